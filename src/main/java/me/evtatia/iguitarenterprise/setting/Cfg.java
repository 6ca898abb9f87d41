/*
 * Holds the app-wide constants: server base addresses, local storage paths, custom-background
 * keys, and integer codes for course, feed, login, upload, request and user-group kinds. It also
 * holds the two package names that AppHelper compares against to tell the builds apart. Almost
 * every member is static final with a constant value, so the compiler copies it into each caller,
 * and changing one means recompiling its users. FileScheme is the exception: it is a plain mutable
 * static that any code can reassign at run time.
 */
package me.evtatia.iguitarenterprise.setting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Cfg {

    public static final boolean DEBUG = false;

    /**
     * Not final, so unlike its neighbours it can be reassigned while the app runs.
     */
    public static String FileScheme = "file://";

    // 服务器接口根地址
    public static final String API_URL_BASE = "http://api.musicapp.example/";
    public static final String API_URL_BASE1 = "http://back.musicapp.example/";
    // 编译时可以根据需要进行修改。
    public static final String CY_API_URL_BASE ="http://10.0.201.145:6969/";
    public static final String ZQ_API_URL_BASE ="http://10.0.207.134:6969/";
    public static final String API_URL_LOCAL ="http://192.168.10.120:6969/";

    /**
     * 七牛的上传路径
     */
    public static final String API_QINIU_URL_BASE = "http://up-z1.qiniu.com/";

    // 请不要修改这个
    public static final String API_SALT = "";

    // 本地存储路径
    public static final String LocalPathHome = "evtatiaEnterprise/";
    /**
     * Built from LocalPathHome at compile time, giving the relative path
     * "evtatiaEnterprise/dataCache/".
     */
    public static final String LocalPathDataCache = LocalPathHome + "dataCache/";

    public static final String LAST_ID_DEFAULT = "";
    /**
     * LAST_ID_NOMORE and LAST_ID_NOMORE2 hold the same value, so an equals check cannot tell them
     * apart.
     */
    public static final String LAST_ID_NOMORE = ":";
    public static final String LAST_ID_NOMORE2 = ":";
    // 自定义背景的key
    public static final String KEY_BG_COURSEWARE_MAIN = "courseware_main";
    /**
     * These keys are the argument to UserHelper.getBackGround; ClassTopicActivity passes
     * KEY_BG_CLASSROOM_DETAIL to fetch its page background.
     */
    public static final String KEY_BG_COURSEWARE_DETAIL = "courseware_detail";
    public static final String KEY_BG_FEED_MAIN = "discovery_main";
    public static final String KEY_BG_FEED_DETAIL = "discovery_detail";
    public static final String KEY_BG_CLASSROOM_MAIN = "classroom_main";
    public static final String KEY_BG_CLASSROOM_DETAIL = "classroom_detail";
    public static final String KEY_BG_PROFILE_DETAIL = "profie_detail";
    public static final String KEY_BG_PROFILE_MAIN = "profile_main";
    public static final String KEY_BG_REGISTER = "register";

    // --- 课程或作业类型
    public static final int COURSE_TYPE_WEB = 0;
    /**
     * Course codes run from 0 to 6 with no gaps.
     */
    public static final int COURSE_TYPE_MUSIC = 1;
    public static final int COURSE_TYPE_VIDEO = 2;
    public static final int COURSE_TYPE_AUDIO = 3;
    public static final int COURSE_TYPE_CHALLENGE = 4;
    public static final int COURSE_TYPE_GAME = 5;
    public static final int COURSE_TYPE_TEXT_PICTURE=6;//图文类型

    // --- 动态类型
    public static final int DYNAMIC_TYPE_TEXT_PICTURE = 0;
    /**
     * The music, video and audio feed types reuse the course codes, so 1, 2 and 3 mean the same
     * media kind in both sets. Zero does not: it is text-picture here but web for courses.
     */
    public static final int DYNAMIC_TYPE_MUSIC = COURSE_TYPE_MUSIC;
    public static final int DYNAMIC_TYPE_VIDEO = COURSE_TYPE_VIDEO;
    public static final int DYNAMIC_TYPE_AUDIO = COURSE_TYPE_AUDIO;

    //--- 资源动态的类型
    public static final int ACTION_TYPE_TAB_DYNAMIC = 1;
    /**
     * Tab codes start at 1, not 0.
     */
    public static final int ACTION_TYPE_TAB_DYNAMIC_FAVORITE = 2;
    public static final int ACTION_TYPE_TAB_WORKS = 3;
    public static final int ACTION_TYPE_TAB_OFF_LINE = 4;
    public static final int ACTION_TYPE_TAB_DYNAMIC_INDUSTRY = 5;


    // 作品保存类型，服务器或者本地
    public static final int WORK_SAVE_TYPE_SERVER = 0;
    /**
     * Zero means the work is saved on the server and 1 means it is saved locally.
     */
    public static final int WORK_SAVE_TYPE_LOCAL = 1;

    // --- 反馈类型
    public static final int FEEDBACK_TYPE_FEEDBACK_0 = 0;
    public static final int FEEDBACK_TYPE_REPORT_1 = 1;


    // --- 登录方式
    public static final int LOGIN_TYPE_TEL = 0;
    public static final int LOGIN_TYPE_USER = 1;
    public static final int LOGIN_TYPE_WX = 2;
    public static final int LOGIN_TYPE_QQ = 3;
    public static final int LOGIN_TYPE_SINA = 4;
    public static final int LOGIN_TYPE_FACEBOOK = 5;
    public static final int LOGIN_TYPE_TWITTER = 6;
    public static final int LOGIN_TYPE_INSTAGRAM = 7;

    /**
     * A result code of 10 returned to the calling screen signals that the user logged out.
     */
    public static final int ACTIVITY_RESULT_CODE_LOGOUT = 10;//注销退出

    /**
     * 七牛token对应的类型
     */
    public static final int QINIU_TOKEN_TYPE_IMAGE_TYPE = 0;
    /**
     * Upload token kinds run from 0 (image) to 3 (audio).
     */
    public static final int QINIU_TOKEN_TYPE_GTP_TYPE = 1;
    public static final int QINIU_TOKEN_TYPE_VIDEO_TYPE = 2;
    public static final int QINIU_TOKEN_TYPE_AUDIO_TYPE = 3;

    /**
     * ClassTopicActivity passes this as the second argument of syncScreen.
     */
    public static final String INVALID_THING_ID = "000000000000000000000000";

    // --- 请求码
    public final static int REQUEST_REGIST_TEL = 401;// 手机注册请求码
    /**
     * Each request code is distinct, so a screen receiving results can tell which request a
     * returned result belongs to.
     */
    public final static int REQUEST_FIND_PASSWORD = 411;// 找回密码请求码
    public final static int REQUEST_COMPLETE_INFORMATION = 412;// 完善信息请求码
    public final static int REQUEST_SETTINGS = 420;// 设置完善信息请求码
    public final static int REQUEST_LOGIN = 300;// 登陆请求码

    public final static int REQUEST_LOGIN_QQ = 11101;// QQ登陆请求码
    public final static int REQUEST_LOGIN_SINA = 32973;// 新浪微博登陆请求码
    public final static int REQUEST_CLASS_CONTROL_CODE = 500;// 课堂口令输入

    /**
     * Zero is girl, 1 is boy and 2 is undisclosed.
     */
    public static final int SEX_GIRL = 0;//女孩
    public static final int SEX_BOY = 1;//男孩
    public static final int SEX_OTHER = 2;//保密

    public static final String SYSTEM_USER_ID = "10000";//系统用户ID

    public static final int USER_GROUP_STUDENT = 0;//学生
    public static final int USER_GROUP_TEACHER = 1;//教师
    /**
     * User groups rise from 0 (student) to 4, following the notes on each line.
     */
    public static final int USER_GROUP_MANAGER = 2;//管理员
    public static final int USER_GROUP_SUPER_MANAGER = 3;//机构管理员
    public static final int USER_GROUP_ROOT_MANAGER = 4;//超级管理员

    public static final String IMMUICIAN_ORG_ID = "58005c9ec2736a60b041bf6c";
    public static final String IMMUICIAN_ClASSROOM_ID_GUITAR = "5806febcc2736a60bf5d4478";
    public static final String IMMUICIAN_ClASSROOM_ID_UKLL = "5806fecdc2736a60b035d767";

    /**
     * AppHelper compares the running package name against these two values with equals.
     */
    public static final String APP_CHILDREN_MUISCIAN = "com.immusician.children";
    public static final String APP_ZJAN = "com.immusician.zjan";


    /**
     * A user with no organization gets -1, which lies outside the 0 to 4 range of the real groups.
     */
    public static final int USER_GROUP_NO_ORGANIZATION = -1;

    /**
     * SOURCE retention means the compiler drops this annotation, so it never reaches class files.
     * It has no members and nothing here uses it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginType {
    }

    /**
     * emchat传送的扩展字段对应type
     */
    public static final String EMCHAT_EX_TYPE = "type";
    /**
     * A message whose extension field "type" holds 1 carries a work.
     */
    public static final int EMCHAT_EX_TYPE_WORK = 1;//作品


    /**
     * AppHelper.getOrganizationCode returns this code only in the ZJAN build.
     */
    public static final String ZJAN_ORG_CODE ="999999";
}
