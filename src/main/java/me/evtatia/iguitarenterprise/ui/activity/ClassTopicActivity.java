/*
 * Shows the topics of one courseware as a vertical list. The courseware arrives in the
 * "courseware" intent extra, and the page adds an ask-teacher button for students and a
 * screen-control menu for the teacher who started the class. onCreate reads the intent, builds the
 * UI, then builds the teacher chooser from the teacher list that initUI filled. onNewIntent reads
 * the new intent and rebuilds only the UI. Menu events send lock, unlock, sync and cancel-sync
 * requests keyed by the current classroom id, courseWareId and materialId, and show a toast when a
 * reply arrives. The page listens on the app's event bus only while resumed, and any class
 * start/stop event then hides the menu.
 */
package me.evtatia.iguitarenterprise.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.evtatia.app.event.UpdateClassEvent;
import me.evtatia.iguitarenterprise.EvtaTiaEnterpriseApplication;
import me.evtatia.iguitarenterprise.R;
import me.evtatia.iguitarenterprise.base.BaseActivity;
import me.evtatia.iguitarenterprise.helper.ClassroomHelper;
import me.evtatia.iguitarenterprise.helper.UserHelper;
import me.evtatia.iguitarenterprise.model.APIResult;
import me.evtatia.iguitarenterprise.model.AfterClassBuyInfo;
import me.evtatia.iguitarenterprise.model.BaseUser;
import me.evtatia.iguitarenterprise.model.BaseUserInfo;
import me.evtatia.iguitarenterprise.model.Courseware;
import me.evtatia.iguitarenterprise.model.StartModel;
import me.evtatia.iguitarenterprise.network.API;
import me.evtatia.iguitarenterprise.network.APIEvent;
import me.evtatia.iguitarenterprise.setting.Cfg;
import me.evtatia.iguitarenterprise.ui.adapter.ClassTopicAdapter;
import me.evtatia.iguitarenterprise.ui.adapter.base.IRecycleItemClick;
import me.evtatia.iguitarenterprise.ui.dialog.BuyAfterClassDialog;
import me.evtatia.iguitarenterprise.util.DialogShowUtil;
import me.evtatia.iguitarenterprise.util.ImageHelper;
import me.evtatia.iguitarenterprise.util.ListUtil;
import me.evtatia.iguitarenterprise.util.LogUtil;
import me.evtatia.iguitarenterprise.util.ToastUtils;
import me.evtatia.widget.ActionBarLayout;
import me.evtatia.widget.CircleImageView;
import me.evtatia.widget.ExpandMenuView;
import me.evtatia.widget.TeacherListDialog;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

/**
 * 课堂第二页
 */
public class ClassTopicActivity extends BaseActivity {
    /**
     * Filled once in onCreate before any other method reads it.
     */
    private Views views;

    /**
     * Replaced with a new adapter each time initUI gets past the courseware check.
     */
    private ClassTopicAdapter topicAdapter;
    private BuyAfterClassDialog buyAfterClassDialog;

    /**
     * Set only when the viewer is not a teacher and a classroom exists, otherwise it stays null.
     * Every reader checks it with ListUtil.isEmpty before use.
     */
    List<BaseUserInfo> teacherList;
    /**
     * Stays null unless initAskTeacherDialog found teachers. goAsk shows it only when there is
     * more than one teacher.
     */
    private TeacherListDialog teacherListDialog;

    /**
     * When this is empty, all four screen-control handlers return without sending anything.
     */
    private String courseWareId;
    // 当前课堂正在上的教材
    private String materialId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_topic);
        views = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);

        StartModel.CustomBackground detailBg = UserHelper.getBackGround(Cfg.KEY_BG_CLASSROOM_DETAIL);
        // A custom background is applied only when one is stored under the classroom-detail key
        // with a non-empty source; otherwise the layout's own background stays.
        if (detailBg != null && !TextUtils.isEmpty(detailBg.getSrc())) {
            ImageHelper.displayImage(this, views.imgBg, R.mipmap.login_bg, detailBg.getSrc());
        }


        initData(getIntent());
        // 初始化
        // 确保看到真正数据后, 再做下面的事
        if (null != this.courseware) {
            this.courseWareId = this.courseware.getId();
        }
        // initUI must run before initAskTeacherDialog, because it fills the teacherList that the
        // dialog is built from.
        initUI();
        initAskTeacherDialog();
        loadBackground();

    }

    private void initData(Intent intent) {
        if (null != intent) {
            // startAction stores the extra under this same key.
            this.courseware = (Courseware) intent.getSerializableExtra("courseware");
            // When the extra is missing, courseware becomes null but courseWareId keeps whatever
            // value it held before.
            if (null != this.courseware) {
                this.courseWareId = this.courseware.getId();
            }
        }
    }

    private Courseware courseware;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // initUI is rerun for the new courseware, but initAskTeacherDialog is not called again.
        initData(intent);
        // 初始化
        initUI();
    }

    private void loadBackground() {

        if (null != this.courseware) {
            this.courseware.getBackground();
        }
    }

    private void initUI() {
        // The button starts hidden and becomes visible only when a usable first teacher is found
        // below.
        views.btnTeacher.setVisibility(View.GONE);
        buyAfterClassDialog = new BuyAfterClassDialog(this);
        // Confirming the buy dialog opens BuyAfterClassActivity.
        buyAfterClassDialog.setOnClickSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassTopicActivity.this, BuyAfterClassActivity.class);
                startActivity(intent);
            }
        });

        // Only non-teachers get the ask button. The first teacher in the list supplies the name
        // and avatar shown on it.
        if (!UserHelper.isTeacher() && ClassroomHelper.getClassroom() != null) {
            teacherList = ClassroomHelper.getClassroom().getTeachers_info();
            if (!ListUtil.isEmpty(teacherList)) {
                BaseUserInfo teacher = teacherList.get(0);
                if (teacher != null && !TextUtils.isEmpty(teacher.getId())) {
                    views.btnTeacher.setVisibility(View.VISIBLE);
                    views.tvTeacherName.setText(teacher.getName());
                    ImageHelper.displayImage(this, views.imgTeacherAvatar, teacher.getAvatar());
                }
            }
        }

        views.actionBar.setOnClickActionBar(new ActionBarLayout.OnClickActionBar() {
            @Override
            public void onClickBack(View v) {
                finish();
            }

        });
        // Without a courseware the back button still works, but the title, list, ask-button click
        // and menu listeners are never set up.
        if (courseware == null) {
            LogUtil.dv("You Tree is broken!");
            return;
        }
        views.actionBar.setTitle(courseware.getName());



        //初始化响应式列表
        views.rvClassTopic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        topicAdapter = new ClassTopicAdapter(this);
        // Taken from the current classroom info without a null check, so that info must exist
        // whenever a courseware is present.
        materialId = ClassroomHelper.getCurrentClassRoomInfo().getMaterial_id();
        //当前课堂的id
        topicAdapter.setClassroomId(ClassroomHelper.getCurrentClassRoomInfo().getId());
        topicAdapter.setMaterialId(ClassroomHelper.getCurrentClassRoomInfo().getMaterial_id());
        views.rvClassTopic.setAdapter(topicAdapter);


        topicAdapter.setCourseware(courseware);
        topicAdapter.notifyDataSetChanged();

        //问老师按钮的点击事件
        views.btnTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no purchase info the click does nothing. When canSend is false the buy
                // dialog is shown instead of starting the ask flow.
                AfterClassBuyInfo info = UserHelper.getAfterClass();
                if (info != null) {
                    if (!info.canSend()) {
                        DialogShowUtil.showDialog(buyAfterClassDialog);
                    } else {
                        goAsk();
                    }
                }


            }
        });
        // 显示课堂控制
        if (UserHelper.isTeacher() && UserHelper.isMyStartedClassRoom()) {
            views.vExpand.setVisibility(View.VISIBLE);
        } else {
            views.vExpand.setVisibility(View.INVISIBLE);
        }
        // Each menu event name is wired to one callback field. Those fields are set when the
        // activity is constructed, so they are already non-null when initUI runs.
        views.vExpand.AddEventListener("click_lock_screen", onBtnLockScreen);
        views.vExpand.AddEventListener("click_unlock_screen", onBtnUnlockScreen);
        views.vExpand.AddEventListener("click_sync_screen", onBtnSyncScreen);
        views.vExpand.AddEventListener("click_async_screen", onBtnAsyncScreen);


    }

    public void goAsk() {
        // With several teachers the user picks one from the dialog; with exactly one, a chat with
        // that teacher opens directly.
        if (ClassroomHelper.getClassroom() != null && !ListUtil.isEmpty(teacherList)) {
            if (teacherList.size() > 1) {
                // 显示老师数组
                String[] item = new String[teacherList.size()];
                int i = 0;
                for (BaseUserInfo user : teacherList) {
                    // A null entry leaves its slot in the array null, and the index still
                    // advances, so the array stays aligned with teacherList.
                    if (user != null) {
                        item[i] = user.getName();
                    }
                    i++;
                }
                // The dialog was built by initAskTeacherDialog from the same teacherList.
                DialogShowUtil.showDialog(teacherListDialog);
            } else {
                BaseUserInfo teacher = teacherList.get(0);
                // The chat opens only when the teacher has a non-empty id.
                if (teacher != null && !TextUtils.isEmpty(teacher.getId())) {

                    startActivity(ChatActivity.newInstance(this, teacher.getId(), teacher.getName(), teacher.getAvatar()));
                }
            }
        }
    }

    private void initAskTeacherDialog() {

        // Each entry is copied into a BaseUser using its nickname and uid, while the ask button
        // shows getName. The list keeps teacherList's order, so a dialog position maps straight
        // back to the same index in teacherList.
        List<BaseUser> baseUserList = new ArrayList<>();
        if (!ListUtil.isEmpty(teacherList)) {
            for (BaseUserInfo baseUserInfo : teacherList) {
                BaseUser user = new BaseUser();
                user.setAvatar(baseUserInfo.getAvatar());
                user.setNickname(baseUserInfo.getNickname());
                user.setUid(baseUserInfo.getUid());
                baseUserList.add(user);
            }
            teacherListDialog = new TeacherListDialog(this, baseUserList);
            teacherListDialog.setItemClick(new IRecycleItemClick() {
                @Override
                public void onItemClick(int pos) {
                    // The position is checked against the list size before get, so an out-of-range
                    // position does nothing.
                    if (pos < teacherList.size()) {
                        BaseUserInfo teacher = teacherList.get(pos);
                        if (teacher != null && !TextUtils.isEmpty(teacher.getId())) {

                            startActivity(ChatActivity.newInstance(ClassTopicActivity.this, teacher.getId(), teacher.getName(), teacher.getAvatar()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Launching through this method puts the courseware into the extra that initData reads.
     */
    public static void startAction(BaseActivity activity, Courseware courseware) {
        Intent intent = new Intent(activity, ClassTopicActivity.class);
        intent.putExtra("courseware", courseware);
        activity.startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the bus registration paired,
        // so events posted while the page is paused are not delivered.
        EvtaTiaEnterpriseApplication.getSingleBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EvtaTiaEnterpriseApplication.getSingleBus().unregister(this);

    }

    @Subscribe
    public void onFinishClassEvent(UpdateClassEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 开始上课/停止上课
                if (views != null && views.vExpand != null) {
                    // 因为在这个视图中是没有菜单延时 隐藏的。
                    views.vExpand.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 同步老师屏目-Event
     */
    public ICallBack onBtnSyncScreen = new ICallBack() {
        @Override
        public void CallBackFunction(Object o) {

            if (!TextUtils.isEmpty(courseWareId)) {
                // Uses its own inline callback whose toast text matches the sync message; a null
                // reply gives no toast.
                API api = getAPIRequest(new ICallBack<APIEvent<APIResult>>() {

                    @Override
                    public void CallBackFunction(APIEvent<APIResult> info) {

                        if (info != null) {

                            LogUtil.dv(info.rawString);
                            ToastUtils.showTip(ClassTopicActivity.this, "同步成功！");
                        }
                    }

                });
                // The arguments are the application's classroom id, Cfg.INVALID_THING_ID, false,
                // the courseware id and the material id, in that order.
                api.syncScreen(EvtaTiaEnterpriseApplication.getInstance().getClassRoomId(),
                        Cfg.INVALID_THING_ID,
                        false,
                        courseWareId,
                        materialId);
            }
        }
    };

    /**
     * 锁定学生屏幕-Event
     */
    public ICallBack onBtnLockScreen = new ICallBack() {
        @Override
        public void CallBackFunction(Object o) {
            if (!TextUtils.isEmpty(courseWareId)) {
                // lockScreen with true locks the students' screens, and the same call with false
                // in the next handler unlocks them.
                getAPIRequest(getTipCallBack("锁屏成功！")).lockScreen(
                        EvtaTiaEnterpriseApplication.getInstance().getClassRoomId(), true, courseWareId, materialId);
            }
        }
    };

    /**
     * 解锁学生屏幕-Event
     */
    public ICallBack onBtnUnlockScreen = new ICallBack() {
        @Override
        public void CallBackFunction(Object o) {
            if (!TextUtils.isEmpty(courseWareId)) {
                getAPIRequest(getTipCallBack("解锁成功！")).lockScreen(
                        EvtaTiaEnterpriseApplication.getInstance().getClassRoomId(), false, courseWareId, materialId);
            }
        }
    };

    /**
     * 取消同步老师屏目-Event
     */
    public ICallBack onBtnAsyncScreen = new ICallBack() {
        @Override
        public void CallBackFunction(Object o) {
            if (!TextUtils.isEmpty(courseWareId)) {
                // Cancels a sync using the same classroom, courseware and material ids as the
                // other handlers.
                getAPIRequest(getTipCallBack("取消同步成功！")).asyncScreen(
                        EvtaTiaEnterpriseApplication.getInstance().getClassRoomId(), courseWareId, materialId);
            }
        }
    };

    /**
     * Shared by the lock, unlock and cancel-sync handlers: it logs the raw reply and shows the
     * given tip, and a null reply produces neither.
     */
    private ICallBack<APIEvent<APIResult>> getTipCallBack(final String tip) {
        return new ICallBack<APIEvent<APIResult>>() {
            @Override
            public void CallBackFunction(APIEvent<APIResult> info) {
                if (info != null) {
                    LogUtil.dv(info.rawString);
                    ToastUtils.showTip(ClassTopicActivity.this, tip);
                }
            }
        };
    }

    /**
     * Holder whose fields GetViewUtils fills from the window in onCreate.
     */
    public class Views {
        ImageView imgBg;
        ActionBarLayout actionBar;
        RecyclerView rvClassTopic;
        CircleImageView imgTeacherAvatar;
        TextView tvTeacherName;
        View btnTeacher;

        ExpandMenuView vExpand;

    }
}
