/*
 * Tests TunerGuitarView under Robolectric. Each test sets a guitar type, attaches the view to a
 * live activity and idles the main looper so that layout builds the guitar. It then checks three
 * things: the circles drawn on a recording Canvas, the private mGuitar builder read by reflection
 * together with its shadowed SoundPool, and the listener calls collected in heard. Type 1 gives
 * six strings, type 2 gives four, and type 3 builds nothing.
 */
package me.evtatia.widget.tuner;

import static me.evtatia.iguitarenterprise.RoboHelper.field;
import static me.evtatia.iguitarenterprise.RoboHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.immusician.children.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TunerGuitarViewTest {

    // Robolectric's screen is 320 x 470: the 480 x 650 design space scales by 2/3.
    private static final float RATIO = 320f / 480;

    /**
     * JUnit makes a new instance for every test method, so each test gets its own activity and an
     * empty heard list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /**
     * The type is set before the view is attached, so the first layout pass builds that type's
     * guitar. The listener is added only after idling, so heard records just the calls that the
     * test body causes, each as "index play string", e.g. "0 true A4".
     */
    private TunerGuitarView show(TunerGuitarView view, int type) {
        view.setGuitarType(type);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.setOnStringSelectedChangedListener((index, play, string) -> heard.add(index + " " + play + " " + string));
        return view;
    }

    /**
     * Reads the view's mGuitar through the field helper. This is null when the type builds no
     * guitar.
     */
    private static TunerGuitarBuilder guitar(TunerGuitarView view) throws Exception {
        return (TunerGuitarBuilder) field(TunerGuitarView.class, view, "mGuitar");
    }

    /** The circles that the view draws, as "x y radius colour". */
    private static List<String> draw(TunerGuitarView view) {
        // Only drawCircle is overridden, so other drawing is not recorded. The list keeps draw
        // order, so an index picks out a circle.
        final List<String> circles = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // One decimal place rounds 216.666 to 216.7; %08x prints the ARGB colour with its
                // alpha byte first.
                circles.add(String.format("%.1f %.1f %.1f %08x", cx, cy, radius, paint.getColor()));
            }
        });
        return circles;
    }

    @Test
    public void drawsEachTypeScaledInResourceColours() {
        // six tuning points, then six buttons, in the colour resources
        List<String> guitar = draw(show(new TunerGuitarView(activity), 1));
        assertEquals(12, guitar.size());
        // The design values 325, 400 and 20, times 2/3, give 216.7, 266.7 and 13.3.
        assertEquals("216.7 266.7 13.3 ff5d4037", guitar.get(0));
        assertEquals("280.0 266.7 26.7 ffffffff", guitar.get(6));
        List<String> ukulele = draw(show(new TunerGuitarView(activity), 2));
        assertEquals(8, ukulele.size());
        // each ukulele tuning point sits beside its own button: same height, same side
        for (int i = 0; i < 4; i++) {
            // Field 0 of each string is x and field 1 is y. The y values are compared as rounded
            // text, and x > 160 means the right half of the 320-pixel screen.
            String[] point = ukulele.get(i).split(" "), button = ukulele.get(4 + i).split(" ");
            assertEquals(point[1], button[1]);
            assertEquals(Float.parseFloat(point[0]) > 160, Float.parseFloat(button[0]) > 160);
        }
    }

    @Test
    public void xmlColourAttributesOverrideResources() {
        TunerGuitarView view = new TunerGuitarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(me.evtatia.iguitarenterprise.R.attr.state_color_button_select, "#ff0000ff").build());
        show(view, 2).setSelected(0);
        List<String> circles = draw(view);
        // Circle 4 is button 0, which is selected and so takes the XML colour; circle 5 is the
        // unselected button 1 and keeps the default.
        assertTrue(circles.get(4).endsWith(" ff0000ff"));
        assertTrue(circles.get(5).endsWith(" ffffffff"));
    }

    @Test
    public void tapPlaysStringTellsListenerAndSelects() throws Exception {
        TunerGuitarView view = show(new TunerGuitarView(activity), 2);
        // Press and lift happen at the same point, on ukulele button 0 (A4), so one callback
        // arrives with play true and the matching sound is played.
        tap(view, 420 * RATIO, 330 * RATIO, 420 * RATIO, 330 * RATIO);
        assertEquals("[0 true A4]", heard.toString());
        assertTrue(shadowOf(guitar(view).mSoundPool).wasResourcePlayed(R.raw.ukulele_a));
        assertTrue(guitar(view).guitarStringBtns[0].selected);
    }

    @Test
    public void liftingOutsideTheButtonCancels() throws Exception {
        TunerGuitarView view = show(new TunerGuitarView(activity), 2);
        // The press lands on button 1 (G) at 40 px but lifts at 133.3 px, off the button, so there
        // is no callback, no sound and no selection.
        tap(view, 60 * RATIO, 330 * RATIO, 200 * RATIO, 330 * RATIO);
        assertEquals(0, heard.size());
        assertFalse(shadowOf(guitar(view).mSoundPool).wasResourcePlayed(R.raw.ukulele_g));
        assertFalse(guitar(view).guitarStringBtns[1].selected);
    }

    @Test
    public void setSelectedTellsListenerWithoutSound() throws Exception {
        TunerGuitarView view = show(new TunerGuitarView(activity), 1);
        // Selecting in code reports play as false and plays no sound.
        view.setSelected(3);
        assertEquals("[3 false A2]", heard.toString());
        assertFalse(shadowOf(guitar(view).mSoundPool).wasResourcePlayed(R.raw.guitar_a2));
        assertTrue(guitar(view).guitarStringBtns[3].selected);
        // a relayout builds a new guitar that keeps the selection
        TunerGuitarBuilder before = guitar(view);
        // Requesting a layout and then idling runs a second layout pass.
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, guitar(view));
        assertTrue(guitar(view).guitarStringBtns[3].selected);
    }

    @Test
    public void setGuitarTypeSwitchesAndSameTypeKeepsSelection() throws Exception {
        TunerGuitarView view = show(new TunerGuitarView(activity), 1);
        view.setSelected(5);
        TunerGuitarBuilder before = guitar(view);
        // Setting the same type again keeps the same builder, so the selection survives.
        view.setGuitarType(1);
        assertSame(before, guitar(view));
        assertTrue(guitar(view).guitarStringBtns[5].selected);
        // A different type rebuilds the guitar at once, with no idle needed, and the button and
        // sound arrays take the ukulele's four entries.
        view.setGuitarType(2);
        assertEquals(4, guitar(view).guitarStringBtns.length);
        assertEquals(4, guitar(view).soundIds.length);
    }

    @Test
    public void otherTypeDrawsNothingAndIgnoresTaps() throws Exception {
        // With type 3 mGuitar stays null, so drawing, tapping and setSelected must all return
        // without a callback.
        TunerGuitarView view = show(new TunerGuitarView(activity), 3);
        assertNull(guitar(view));
        assertEquals(0, draw(view).size());
        tap(view, 420 * RATIO, 330 * RATIO, 420 * RATIO, 330 * RATIO);
        view.setSelected(0);
        assertEquals(0, heard.size());
    }
}
