/*
 * Holds the logged-in user, the start configuration and the after-class purchase in static fields.
 * It answers role and ownership questions from them together with the classroom kept by
 * ClassroomHelper. Every method tolerates unset fields and answers null or false.
 */
package me.evtatia.iguitarenterprise.helper;

import me.evtatia.iguitarenterprise.model.AfterClassBuyInfo;
import me.evtatia.iguitarenterprise.model.BaseUserInfo;
import me.evtatia.iguitarenterprise.model.ClassRoom;
import me.evtatia.iguitarenterprise.model.StartModel;
import me.evtatia.iguitarenterprise.setting.Cfg;

/**
 * 当前登录的用户, 由登录页和启动页交给这里
 */
public class UserHelper {

    private static BaseUserInfo user;
    private static StartModel startModel;
    private static AfterClassBuyInfo afterClass;

    public static void setUser(BaseUserInfo user) {
        UserHelper.user = user;
    }

    public static void setStartModel(StartModel startModel) {
        UserHelper.startModel = startModel;
    }

    public static void setAfterClass(AfterClassBuyInfo afterClass) {
        UserHelper.afterClass = afterClass;
    }

    public static AfterClassBuyInfo getAfterClass() {
        return afterClass;
    }

    /**
     * 自定义背景, 没有时返回 null
     */
    public static StartModel.CustomBackground getBackGround(String key) {
        if (startModel != null && startModel.getBackgrounds() != null) {
            for (StartModel.CustomBackground bg : startModel.getBackgrounds()) {
                // Returns the first background whose key matches. key must not be null once any
                // background exists, because equals is called on it.
                if (bg != null && key.equals(bg.getKey())) {
                    return bg;
                }
            }
        }
        return null;
    }

    /**
     * 教师以及各级管理员都算老师
     */
    public static boolean isTeacher() {
        // No user means false. Otherwise the group number is compared with the teacher threshold
        // from Cfg.
        return user != null && user.getGroup() >= Cfg.USER_GROUP_TEACHER;
    }

    /**
     * 当前课堂是不是我开始上课的
     */
    public static boolean isMyStartedClassRoom() {
        ClassRoom classRoom = ClassroomHelper.getCurrentClassRoomInfo();
        // A missing uid on the user never matches, even when start_uid is also null.
        return user != null && classRoom != null && user.getUid() != null
                && user.getUid().equals(classRoom.getStart_uid());
    }
}
