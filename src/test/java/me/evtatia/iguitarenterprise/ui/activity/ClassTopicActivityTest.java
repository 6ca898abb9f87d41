/*
 * Robolectric tests for the classroom topic page. Each test starts a local ClassroomServer, points
 * api.url.base at it, and seeds the user, after-class purchase and classroom helpers through
 * signIn before building the page with open. They check what the page shows from the courseware
 * extra and who sees the ask button and the control menu. They also check where asking leads for
 * one teacher, several teachers or an unpaid student, what the menu writes to the server, and how
 * the page reacts to a bus event and a new intent. Every test signs in before open, because the
 * results depend on the helpers as they stand when the page is built.
 */
package me.evtatia.iguitarenterprise.ui.activity;

import static me.evtatia.iguitarenterprise.RoboHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.Map;

import me.evtatia.app.event.UpdateClassEvent;
import me.evtatia.iguitarenterprise.EvtaTiaEnterpriseApplication;
import me.evtatia.iguitarenterprise.R;
import me.evtatia.iguitarenterprise.helper.ClassroomHelper;
import me.evtatia.iguitarenterprise.helper.UserHelper;
import me.evtatia.iguitarenterprise.model.AfterClassBuyInfo;
import me.evtatia.iguitarenterprise.model.BaseUserInfo;
import me.evtatia.iguitarenterprise.model.ClassRoom;
import me.evtatia.iguitarenterprise.model.Courseware;
import me.evtatia.iguitarenterprise.model.StartModel;
import me.evtatia.iguitarenterprise.ui.dialog.BuyAfterClassDialog;
import me.evtatia.widget.TeacherListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.ClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class ClassTopicActivityTest {

    /**
     * Gson reads these strings leniently, accepting single quotes and unquoted names; this
     * teacher's avatar points at an image file in the project tree.
     */
    private static final String LI = "{id:'t1',uid:'t1',name:'Li',nickname:'Li',avatar:'src/main/res/mipmap/icon_logo_children.png'}";
    /**
     * This teacher has no avatar and is used as the second list entry.
     */
    private static final String WANG = "{id:'t2',uid:'t2',name:'Wang',nickname:'Wang'}";
    /**
     * Two topics, where m2 matches the material_id that signIn gives the classroom.
     */
    private static final String GUITAR = "{id:'cw1',name:'Guitar',topics:[{id:'m1',name:'Tuning'},{id:'m2',name:'Chords'}]}";

    private ClassroomServer server;
    private ActivityController<ClassTopicActivity> controller;

    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * In these tests group 0 acts as a student and 1 as a teacher. The classroom room1 is always
     * on material m2 and started by uid t1, and an afterClassCount of 0 is what makes the ask
     * button offer a purchase.
     */
    private static void signIn(int group, String uid, int afterClassCount, String... teachers) {
        UserHelper.setUser(json("{uid:'" + uid + "',group:" + group + "}", BaseUserInfo.class));
        UserHelper.setAfterClass(json("{count:" + afterClassCount + "}", AfterClassBuyInfo.class));
        // The teacher strings are joined into a JSON array, so passing none gives an empty
        // teachers_info.
        ClassroomHelper.setClassroom(json("{id:'room1',material_id:'m2',start_uid:'t1',teachers_info:["
                + String.join(",", teachers) + "]}", ClassRoom.class));
    }

    private ClassTopicActivity open(String courseware) {
        Intent intent = new Intent();
        // Passing null leaves the extra out, to test a page opened without courseware.
        if (courseware != null) {
            intent.putExtra("courseware", json(courseware, Courseware.class));
        }
        // setup drives the page through create, start and resume; the controller is kept for
        // pause, resume and newIntent.
        controller = Robolectric.buildActivity(ClassTopicActivity.class, intent).setup();
        return controller.get();
    }

    private static String title(ClassTopicActivity page) {
        // Child 0 of the action bar is the back button and child 1 is the title.
        return ((TextView) ((ViewGroup) page.findViewById(R.id.actionBar)).getChildAt(1)).getText().toString();
    }

    private static String row(ClassTopicActivity page, int i) {
        // getChildAt returns laid-out rows, so index i is the i-th topic only while every row fits
        // on screen.
        return ((TextView) ((RecyclerView) page.findViewById(R.id.rvClassTopic)).getChildAt(i)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        server = new ClassroomServer();
        System.setProperty("api.url.base", server.getUrl());
        // Clearing the start model keeps an earlier test's background out; the default sign-in is
        // a student with one purchase and one teacher.
        UserHelper.setStartModel(null);
        signIn(0, "s1", 1, LI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensCoursewareWithTopicsBackgroundAndTeacher() throws Exception {
        // The classroom_detail key selects this page's background image.
        UserHelper.setStartModel(json("{backgrounds:[{key:'classroom_detail',src:'src/main/res/mipmap/login_bg.png'}]}", StartModel.class));
        final ClassTopicActivity page = open(GUITAR);
        final ImageView bg = page.findViewById(R.id.imgBg);
        final ImageView avatar = page.findViewById(R.id.imgTeacherAvatar);
        // getCreatedFromStream is non-null once the bitmap has been decoded from a stream, so this
        // waits for the real background to load and for the avatar to be set.
        assertTrue(waitFor(() -> shadowOf(((BitmapDrawable) bg.getDrawable()).getBitmap()).getCreatedFromStream() != null
                && avatar.getDrawable() != null));

        assertEquals("Guitar", title(page));
        assertEquals("Tuning", row(page, 0));
        assertEquals("Chords", row(page, 1));
        // the classroom's current material is marked
        assertEquals(0x40FF9800, ((ColorDrawable) ((RecyclerView) page.findViewById(R.id.rvClassTopic)).getChildAt(1).getBackground()).getColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnTeacher).getVisibility());
        assertEquals("Li", ((TextView) page.findViewById(R.id.tvTeacherName)).getText().toString());
        // The default user is a student, so the control menu stays hidden.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.vExpand).getVisibility());
    }

    @Test
    public void withoutCoursewareLogsAndStaysOpen() {
        ClassTopicActivity page = open(null);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "You Tree is broken!".equals(l.msg)));
        assertFalse(page.isFinishing());
    }

    @Test
    public void askButtonOnlyForStudentWithTeacherControlOnlyForStartingTeacher() {
        signIn(0, "s1", 1);
        // A student in a classroom without teachers gets no ask button, and the starting teacher
        // gets none either.
        assertEquals(View.GONE, open(GUITAR).findViewById(R.id.btnTeacher).getVisibility());
        signIn(1, "t1", 1, LI);
        assertEquals(View.GONE, open(GUITAR).findViewById(R.id.btnTeacher).getVisibility());
        signIn(1, "t2", 1, LI);
        // A teacher other than the classroom's start_uid does not get the control menu.
        assertEquals(View.INVISIBLE, open(GUITAR).findViewById(R.id.vExpand).getVisibility());
    }

    @Test
    public void backClosesPage() {
        ClassTopicActivity page = open(GUITAR);
        ((ViewGroup) page.findViewById(R.id.actionBar)).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void askOneTeacherOpensChat() {
        ClassTopicActivity page = open(GUITAR);
        page.findViewById(R.id.btnTeacher).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the teacher's id from teachers_info.
        assertEquals("t1", chat.getStringExtra("id"));
    }

    @Test
    public void askSeveralTeachersListsThemAndOpensTappedChat() {
        signIn(0, "s1", 1, LI, WANG);
        ClassTopicActivity page = open(GUITAR);
        page.findViewById(R.id.btnTeacher).performClick();
        TeacherListDialog dialog = (TeacherListDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is the first child of its content frame, and position 1 is the second
        // teacher passed to signIn.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Wang", list.getAdapter().getItem(1));
        // The item click both starts that teacher's chat and dismisses the dialog, as the next two
        // checks expect.
        list.performItemClick(null, 1, 1);
        assertEquals("t2", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void askUnpaidShowsBuyDialogThatOpensPurchase() {
        // Zero after-class purchases makes the ask button offer a purchase instead of a chat.
        signIn(0, "s1", 0, LI);
        ClassTopicActivity page = open(GUITAR);
        page.findViewById(R.id.btnTeacher).performClick();
        BuyAfterClassDialog dialog = (BuyAfterClassDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSure).performClick();
        assertEquals(BuyAfterClassActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startingTeacherControlsClassroom() throws Exception {
        signIn(1, "t1", 1, LI);
        ViewGroup menu = open(GUITAR).findViewById(R.id.vExpand);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The menu entries 0 to 3 in order, each with the server field it sets and the value
        // expected after the click.
        String[][] told = {{"locked", "true"}, {"locked", "false"}, {"synced", "true"}, {"synced", "false"}};
        for (int i = 0; i < told.length; i++) {
            final int toasts = ShadowToast.shownToastCount();
            menu.getChildAt(i).performClick();
            // The test waits for a new toast before reading the server state, so the request has
            // been answered by then.
            assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
            Map<String, String> room = server.getClassroom("room1");
            assertEquals(told[i][1], room.get(told[i][0]));
            // Every control request also carries the open courseware's id and the classroom's
            // material.
            assertEquals("cw1", room.get("courseware_id"));
            assertEquals("m2", room.get("material_id"));
            // Entry 2 turns syncing on, and its success toast text is checked as well.
            if (i == 2) {
                assertEquals("同步成功！", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void syncWithoutAnswerShowsNoTip() throws Exception {
        // Stopping the server before the page opens makes the sync request fail; the page is
        // expected to log the failure and show no toast.
        server.stop();
        signIn(1, "t1", 1, LI);
        ((ViewGroup) open(GUITAR).findViewById(R.id.vExpand)).getChildAt(2).performClick();
        assertTrue(waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("sync_screen failed"))));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void updateClassEventHidesMenuOnlyInFront() {
        signIn(1, "t1", 1, LI);
        View menu = open(GUITAR).findViewById(R.id.vExpand);
        controller.pause();
        // While the page is paused the event leaves the menu as it is; checking right after post
        // relies on the bus delivering on the posting thread.
        EvtaTiaEnterpriseApplication.getSingleBus().post(new UpdateClassEvent());
        assertEquals(View.VISIBLE, menu.getVisibility());
        controller.resume();
        EvtaTiaEnterpriseApplication.getSingleBus().post(new UpdateClassEvent());
        // Once the page is resumed, the same event hides the menu completely.
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void newIntentReloadsTitleAndList() throws Exception {
        ClassTopicActivity page = open(GUITAR);
        controller.newIntent(new Intent().putExtra("courseware",
                json("{id:'cw2',name:'Ukulele',topics:[{id:'u1',name:'Strum'}]}", Courseware.class)));
        // Idling the main looper lets any work posted while handling the new intent run before the
        // checks.
        waitFor(() -> true);
        assertEquals("Ukulele", title(page));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rvClassTopic)).getAdapter().getItemCount());
        // Title, item count and first row all come from the new courseware, replacing the two
        // earlier topics.
        assertEquals("Strum", row(page, 0));
    }
}
