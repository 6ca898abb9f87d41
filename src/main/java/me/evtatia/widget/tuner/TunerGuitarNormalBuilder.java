/*
 * Places the guitar's six strings in design units and scales every coordinate by ratio. The
 * parallel arrays share one index per string, matching the button order in GuitarTunerUtils and
 * the voice order below.
 */
package me.evtatia.widget.tuner;

import android.content.Context;

import com.immusician.children.R;

/**
 * Guitar layout with six strings, three tuning points a side, in the same 480 x 650 design space
 * as the ukulele. Index i is the same string for button, point, string and voice: right side
 * from the bottom up e, B, G, left side E, A, D.
 */
public class TunerGuitarNormalBuilder extends TunerGuitarBuilder {

    private static final String[] NAMES = {"E", "E", "B", "A", "G", "D"};
    /**
     * Even indices sit on the right and odd ones on the left, paired at the same height. Every
     * pair of x values sums to 480, mirroring around the design centre of 240.
     */
    private static final float[] BUTTON_X = {420, 60, 420, 60, 420, 60};
    private static final float[] POINT_X = {325, 155, 325, 155, 325, 155};
    private static final float[] Y = {400, 400, 260, 260, 120, 120};
    // Where each string crosses the nut at y 470.
    private static final float[] NUT_X = {310, 170, 282, 198, 254, 226};

    public TunerGuitarNormalBuilder(Context context, int measureWidth, int measureHeight, TunerGuitarColors colors) {
        super(context, 6, 480.0F, 650.0F, measureWidth, measureHeight, colors);
    }

    @Override
    public GuitarElementCircle[] getGuiarElementBtns(float textSize) {
        GuitarElementCircle[] btns = new GuitarElementCircle[stringCount];
        for (int i = 0; i < stringCount; i++) {
            // Buttons have radius 40, so at ratio 2 button 0 is centred at (840, 800) with radius
            // 80.
            btns[i] = new GuitarElementCircle(width * ratio, height * ratio, 40 * ratio,
                    BUTTON_X[i] * ratio, Y[i] * ratio, NAMES[i], textSize * ratio);
        }
        return btns;
    }

    @Override
    public GuitarElementCircle[] getGuiarElementPoints(float textSize) {
        GuitarElementCircle[] points = new GuitarElementCircle[stringCount];
        for (int i = 0; i < stringCount; i++) {
            // Points have half the button radius and carry no label.
            points[i] = new GuitarElementCircle(width * ratio, height * ratio, 20 * ratio,
                    POINT_X[i] * ratio, Y[i] * ratio, null, textSize * ratio);
        }
        return points;
    }

    @Override
    public GuitarElementLine[] getGuiarElementStrings() {
        GuitarElementLine[] strings = new GuitarElementLine[stringCount];
        for (int i = 0; i < stringCount; i++) {
            // String 0 runs from its point (325, 400) to the nut at (310, 470), then straight down
            // to (310, 650), all times ratio.
            strings[i] = new GuitarElementLine(width * ratio, height * ratio, i,
                    POINT_X[i] * ratio, Y[i] * ratio, NUT_X[i] * ratio, 470 * ratio, NUT_X[i] * ratio, 650 * ratio);
        }
        return strings;
    }

    @Override
    public GuitarElementBitmap getGuitarBackground(Context context) {
        return new GuitarElementBitmap(context, width * ratio, height * ratio, 480 * ratio, 650 * ratio,
                R.mipmap.icon_guitar_normal_bg);
    }

    @Override
    protected int[] getVoiceResid() {
        // Must stay in the same order as NAMES, because soundIds follows this array by index.
        return new int[] {
                R.raw.guitar_e4,
                R.raw.guitar_e2,
                R.raw.guitar_b3,
                R.raw.guitar_a2,
                R.raw.guitar_g3,
                R.raw.guitar_d3 };
    }
}
