/*
 * Describes a four-string ukulele tuner layout for the shared builder: four labelled peg buttons,
 * four small peg points, four string lines, a background image and four sound resources. Every
 * coordinate is a layout value in a 480 by 650 frame, multiplied by the inherited ratio. All
 * arrays use the same index for one string, so index 0 is A, 1 is G, 2 is E and 3 is C throughout,
 * and the sound list follows that order too.
 */
package me.evtatia.widget.tuner;

import android.content.Context;

import com.immusician.children.R;

public class TunerGuitarUkuleleBuilder extends TunerGuitarBuilder {

    /**
     * Passes a count of 4, matching the four entries filled in each array below, and 480 by 650 as
     * the frame, the same size the background is drawn at.
     */
    public TunerGuitarUkuleleBuilder(Context context, int measureWidth, int measureHeight, TunerGuitarColors colors) {
        super(context, 4, 480.0F, 650.0F, measureWidth, measureHeight, colors);
    }

    @Override
    public GuitarElementCircle[] getGuiarElementBtns(float textSize) {
        // Button radius in layout units; with ratio 0.5 a button is drawn with radius 20.
        float radius = 40;

        GuitarElementCircle[] btns = new GuitarElementCircle[stringCount];
        // Pegs sit in two rows, y 330 for A and G and y 170 for E and C. A and E are on the right
        // at x 420 and 430, and G and C are on the left at x 60 and 50.
        btns[0] = new GuitarElementCircle(
                width * ratio,
                height * ratio,
                radius * ratio,
                420 * ratio,
                330 * ratio,
                "A",
                textSize * ratio);
        btns[1] = new GuitarElementCircle(
                width * ratio,
                height * ratio,
                radius * ratio,
                60 * ratio,
                330 * ratio,
                "G",
                textSize * ratio);
        btns[2] = new GuitarElementCircle(
                width * ratio,
                height * ratio,
                radius * ratio,
                430 * ratio,
                170 * ratio,
                "E",
                textSize * ratio);
        btns[3] = new GuitarElementCircle(
                width * ratio,
                height * ratio,
                radius * ratio,
                50 * ratio,
                170 * ratio,
                "C",
                textSize * ratio);
        return btns;
    }

    @Override
    public GuitarElementCircle[] getGuiarElementPoints(float textSize) {
        // Points are unlabelled circles of radius 20, given null text, that sit inward of the
        // button with the same index on the same row; for example, A's button is at x 420 and its
        // point is at x 325.
        GuitarElementCircle[] points = new GuitarElementCircle[stringCount];
        points[0] = new GuitarElementCircle(
                width * ratio,
                height * ratio,
                20 * ratio,
                325 * ratio,
                330 * ratio,
                null,
                textSize * ratio);
        points[1] = new GuitarElementCircle(
                width * ratio,
                height * ratio,
                20 * ratio,
                155 * ratio,
                330 * ratio,
                null,
                textSize * ratio);
        points[2] = new GuitarElementCircle(
                width * ratio,
                height * ratio,
                20 * ratio,
                325 * ratio,
                170 * ratio,
                null,
                textSize * ratio);
        points[3] = new GuitarElementCircle(
                width * ratio,
                height * ratio,
                20 * ratio,
                155 * ratio,
                170 * ratio,
                null,
                textSize * ratio);
        return points;
    }

    @Override
    public GuitarElementLine[] getGuiarElementStrings() {
        // Each line gets its index and three coordinate pairs. The first pair repeats the centre
        // of the point with the same index, and the last two pairs share one x and run from y 470
        // down to y 650, the bottom of the frame.
        GuitarElementLine[] strings = new GuitarElementLine[stringCount];
        // String 0 starts at point A, (325, 330), bends to (305, 470) and runs straight down to
        // (305, 650); the lower x values 305, 180, 263 and 220 keep the four strings apart.
        strings[0] = new GuitarElementLine(
                width * ratio,
                height * ratio,
                0,
                325 * ratio,
                330 * ratio,
                305 * ratio,
                470 * ratio,
                305 * ratio,
                650 * ratio);
        strings[1] = new GuitarElementLine(
                width * ratio,
                height * ratio,
                1,
                155 * ratio,
                330 * ratio,
                180 * ratio,
                470 * ratio,
                180 * ratio,
                650 * ratio);
        strings[2] = new GuitarElementLine(
                width * ratio,
                height * ratio,
                2,
                325 * ratio,
                170 * ratio,
                263 * ratio,
                470 * ratio,
                263 * ratio,
                650 * ratio);
        strings[3] = new GuitarElementLine(
                width * ratio,
                height * ratio,
                3,
                155 * ratio,
                170 * ratio,
                220 * ratio,
                470 * ratio,
                220 * ratio,
                650 * ratio);
        return strings;
    }

    @Override
    public GuitarElementBitmap getGuitarBackground(Context context) {
        // Covers the whole frame, 480 by 650 scaled by the same ratio as the elements drawn on it.
        return new GuitarElementBitmap(
                context,
                width * ratio,
                height * ratio,
                480 * ratio,
                650 * ratio,
                R.mipmap.icon_guitar_ukulele_bg);
    }

    @Override
    protected int[] getVoiceResid() {
        // Order follows the button indices A, G, E, C, so a sound chosen by string index matches
        // the button label.
        return new int[] {
                R.raw.ukulele_a,
                R.raw.ukulele_g,
                R.raw.ukulele_e,
                R.raw.ukulele_c };
    }

}
