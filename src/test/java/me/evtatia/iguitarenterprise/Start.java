/*
 * Everything runs in one method whose order matters. The API base property and the helper
 * singletons are set before the page is built. The server stays up through the menu clicks and is
 * stopped before the tuner part. The audio part writes the reference file before openRecord reads
 * it. Results go only to standard output and nothing is asserted, so a sound or toast that never
 * comes shows only as a missing or stale line, while an exception still fails the run.
 */
package me.evtatia.iguitarenterprise;

import static me.evtatia.iguitarenterprise.RoboHelper.field;
import static me.evtatia.iguitarenterprise.RoboHelper.tap;
import static me.evtatia.iguitarenterprise.RoboHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrabex.juce.JuceJNIHelper;
import com.jalrabex.juce.ShadowPcmAudioTrack;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;

import me.evtatia.iguitarenterprise.helper.ClassroomHelper;
import me.evtatia.iguitarenterprise.helper.UserHelper;
import me.evtatia.iguitarenterprise.model.AfterClassBuyInfo;
import me.evtatia.iguitarenterprise.model.BaseUserInfo;
import me.evtatia.iguitarenterprise.model.ClassRoom;
import me.evtatia.iguitarenterprise.model.Courseware;
import me.evtatia.iguitarenterprise.model.StartModel;
import me.evtatia.iguitarenterprise.ui.activity.ClassTopicActivity;
import me.evtatia.widget.tuner.TunerGuitarBuilder;
import me.evtatia.widget.tuner.TunerGuitarView;

import org.cocos2dx.cpp.AudioData;
import org.cocos2dx.cpp.AudioDataHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ClassroomServer;

/**
 * The app's start: mvn -B test -Dtest=Start [-Dstart.data=FILE]. Hands the app what the sign-in
 * and classroom screens would (from the input file), opens the classroom topic page against the
 * server stand-in and prints it, then runs the tuner widget and the audio helper once each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The input file: what the sign-in and classroom screens hand the app. */
    static class Data {
        /**
         * The field names match the JSON keys Gson reads, which is why one of them is after_class.
         */
        BaseUserInfo user;
        StartModel start;
        AfterClassBuyInfo after_class;
        ClassRoom classroom;
        Courseware courseware;
    }

    @Test
    public void start() throws Exception {
        ClassroomServer server = new ClassroomServer();
        // This must be set before the page is built for the page's requests to reach the local
        // server.
        System.setProperty("api.url.base", server.getUrl());
        // Without -Dstart.data the input is read from stubs/start.json relative to the working
        // directory; a missing file throws and ends the run.
        Data data = new Gson().fromJson(new FileReader(System.getProperty("start.data", "stubs/start.json")), Data.class);
        UserHelper.setUser(data.user);
        UserHelper.setStartModel(data.start);
        UserHelper.setAfterClass(data.after_class);
        ClassroomHelper.setClassroom(data.classroom);

        System.out.println("== Classroom topic page");
        Activity page = Robolectric.buildActivity(ClassTopicActivity.class,
                new Intent().putExtra("courseware", data.courseware)).setup().get();
        // The sleep gives background loads time to post their results. waitFor(() -> true) then
        // idles the main looper once, so those results reach the views before printing.
        Thread.sleep(300);
        waitFor(() -> true);
        print(page.getWindow().getDecorView(), "  ");
        if (page.findViewById(R.id.btnTeacher).getVisibility() == View.VISIBLE) {
            System.out.println("== Ask teacher");
            page.findViewById(R.id.btnTeacher).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Several teachers open a list dialog while one teacher starts a chat directly, so
            // both outcomes are looked for and whichever happened is printed.
            if (dialog != null && dialog.isShowing()) {
                print(dialog.getWindow().getDecorView(), "  dialog: ");
            }
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null) {
                // Robolectric only records the started intent, so the target activity is built
                // here from the intent's class name in order to print it.
                Activity opened = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                print(opened.getWindow().getDecorView(), "  opened " + opened.getClass().getSimpleName() + ": ");
            }
        }
        ViewGroup menu = page.findViewById(R.id.vExpand);
        // Visibility is checked again each round, so the loop stops if a click hides the menu;
        // when the menu is not visible, for example for a student, no entry is clicked.
        for (int i = 0; menu.getVisibility() == View.VISIBLE && i < menu.getChildCount(); i++) {
            // Counting toasts before the click lets the wait end on the toast answering this
            // click; after 5 s without one, the line still prints the previous toast's text.
            final int toasts = ShadowToast.shownToastCount();
            menu.getChildAt(i).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            System.out.println("== " + ((TextView) menu.getChildAt(i)).getText() + ": toast " + ShadowToast.getTextOfLatestToast()
                    + ", server: " + server.getClassroom(data.classroom.getId()));
        }
        server.stop();

        System.out.println("== Tuner widget");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // string button centres in the builders' 480 x 650 design space
        float[][] buttons = {{420, 400, 60, 400, 420, 260, 60, 260, 420, 120, 60, 120}, {420, 330, 60, 330, 430, 170, 50, 170}};
        // Type 1 has six string buttons and type 2 has four, matching the 12 and 8 coordinates
        // below.
        for (int type = 1; type <= 2; type++) {
            TunerGuitarView view = new TunerGuitarView(host);
            view.setGuitarType(type);
            host.setContentView(view);
            // Idling the looper lets layout run, so the width and height are set before the ratio
            // is taken.
            waitFor(() -> true);
            view.setOnStringSelectedChangedListener((index, play, string) ->
                    System.out.print("  string " + index + " play " + play + " " + string + " " + string.frequency + " Hz"));
            // Scaling by the smaller ratio keeps the design's shape: a 960 x 1000 view gives
            // min(2, 1.54) = 1.54, so the point (420, 400) is tapped at about (646, 615).
            float ratio = Math.min(view.getWidth() / 480f, view.getHeight() / 650f);
            // The SoundPool is private inside the view's builder, so it is reached through two
            // reflective reads in order to ask its shadow what played.
            SoundPool pool = (SoundPool) field(TunerGuitarBuilder.class, field(TunerGuitarView.class, view, "mGuitar"), "mSoundPool");
            System.out.println("  type " + type + " in " + view.getWidth() + "x" + view.getHeight() + ", ratio " + ratio);
            float[] b = buttons[type - 1];
            for (int i = 0; i < b.length; i += 2) {
                tap(view, b[i] * ratio, b[i + 1] * ratio, b[i] * ratio, b[i + 1] * ratio);
                // Every raw resource id is tested, because the id of the sound that played is not
                // exposed.
                for (Field f : com.immusician.children.R.raw.class.getFields()) {
                    if (shadowOf(pool).wasResourcePlayed(f.getInt(null))) {
                        System.out.println(", sound " + f.getName());
                    }
                }
                // Clearing the played record makes the next tap report only its own sound.
                shadowOf(pool).clearPlayed();
            }
        }

        System.out.println("== Audio helper in " + new File(JuceJNIHelper.getSilencerSoundPcmFilePath()).getParent());
        // reference: 440 Hz; microphone: the reference from 500 ms (16000 samples) on, plus a 660 Hz voice
        short[] reference = new short[64000];
        byte[] bytes = new byte[2 * reference.length];
        for (int i = 0; i < reference.length; i++) {
            reference[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 32000));
            bytes[2 * i] = (byte) reference[i];
            bytes[2 * i + 1] = (byte) (reference[i] >> 8);
        }
        java.nio.file.Files.write(new File(JuceJNIHelper.getSilencerSoundPcmFilePath()).toPath(), bytes);
        float[] mic = new float[5000];
        for (int i = 0; i < mic.length; i++) {
            // Dividing by Short.MIN_VALUE inverts the helper's conversion; peaks stay within 8000
            // + 3000 = 11000, so no sample overflows a short.
            mic[i] = (float) (reference[16000 + i] + 3000 * Math.sin(2 * Math.PI * 660 * i / 32000)) / Short.MIN_VALUE;
        }
        // 500 ms at 32000 samples a second is sample 16000, the same offset the microphone signal
        // was built from.
        JuceJNIHelper.openRecord(true, 500);
        JuceJNIHelper.reciveRecordData(mic, 1000);
        JuceJNIHelper.closeRecord(true);
        // With 2048-sample packages, the 5000 samples fill two full packages, expected at 1000 ms
        // and 1000 + 64 = 1064 ms.
        for (AudioData a; (a = AudioDataHelper.getInstance().getData()) != null; ) {
            System.out.println("  package at " + a.getTime() + " ms, " + a.getData().length + " samples");
        }
        bytes = java.nio.file.Files.readAllBytes(new File(JuceJNIHelper.getProgressPcmFilePath()).toPath());
        double kept = 0, all = 0;
        for (int i = 0; i < bytes.length / 2; i++) {
            // kept is the dot product of the processed samples with the aligned reference, and all
            // is the reference's energy over the same span. Their ratio is the share of reference
            // left: unprocessed input gives about 100%, since the 660 Hz voice barely correlates
            // with the 440 Hz tone, and full cancellation gives about 0%.
            kept += (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8)) * (double) reference[16000 + i];
            all += reference[16000 + i] * (double) reference[16000 + i];
        }
        System.out.printf("  processedPcm.pcm: %d samples, reference left in it: %.1f%%%n", bytes.length / 2, 100 * kept / all);

        JuceJNIHelper.creatWriteFile();
        JuceJNIHelper.startWriteFileThread();
        // A fixed pause gives the writer thread time to start before samples are sent to it.
        Thread.sleep(200);
        JuceJNIHelper.reciveRecordData(mic, 2000);
        File temp = new File(JuceJNIHelper.getRecordSoundPcmFilePath());
        // Two bytes per sample: the wait ends once the file holds all 5000 samples, 10000 bytes,
        // or after 5 s.
        waitFor(() -> temp.length() == 2 * mic.length);
        JuceJNIHelper.stopWriteFile();
        JuceJNIHelper.playRecord();
        System.out.println("  tempPcm.pcm: " + temp.length() + " bytes, played " + ShadowPcmAudioTrack.lastWritten.length + " samples");
    }

    private static void print(View v, String indent) {
        // An invisible or gone view is skipped together with its whole subtree; texts and image
        // ids print in tree order with a single shared indent.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            System.out.println(indent + "[image " + v.getResources().getResourceEntryName(v.getId()) + "]");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
