/*
 * Test helpers for Robolectric. waitFor lets callbacks posted to the main looper run while
 * background work finishes, tap sends an instant touch, and field reads a declared field by
 * reflection.
 */
package me.evtatia.iguitarenterprise;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests and the start: runs the main looper while background work finishes,
 * taps views and reads private fields.
 */
public class RoboHelper {

    /** Runs the main looper until done answers true, for 5 s at most; answers done. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s bound; each round idles the main looper so callbacks
        // posted from background threads run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs callbacks posted during the final sleep. When done is already true
        // the loop is skipped but this idle still runs, which is how waitFor(() -> true) flushes
        // the looper once.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    public static void tap(View view, float downX, float downY, float upX, float upY) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp with no move events between them, so the view gets a
        // zero-duration gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    public static Object field(Class<?> type, Object o, String name) throws Exception {
        // getDeclaredField searches only the given class, not its superclasses; pass null for o to
        // read a static field.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
