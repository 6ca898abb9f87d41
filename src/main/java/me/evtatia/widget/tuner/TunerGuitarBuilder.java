/*
 * Base for an instrument's tuner drawing. The constructor fixes the scale and then calls the
 * subclass factories for the background, strings, tuning points and buttons. It also loads one
 * sound per voice resource into a SoundPool. setSelected marks one button, and draw paints all
 * elements with one shared Paint in back-to-front order, using the colours passed in.
 */
package me.evtatia.widget.tuner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Builds one instrument for TunerGuitarView: its background, strings, tuning points and string
 * buttons, scaled from the design size into the measured size, and one sound per string.
 */
public abstract class TunerGuitarBuilder {

    /**
     * Given in design units, and subclasses multiply it by ratio.
     */
    protected static final float TEXT_SIZE = 36;

    protected final int stringCount;
    // Design size; ratio scales it to fit the measured size.
    protected final float width;
    protected final float height;
    protected final float ratio;

    private final TunerGuitarColors colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final GuitarElementBitmap background;
    final GuitarElementLine[] guitarStrings;
    final GuitarElementCircle[] guitarStringPoints;
    final GuitarElementCircle[] guitarStringBtns;

    final SoundPool mSoundPool;
    // SoundPool sample ids, in button order.
    final int[] soundIds;

    public TunerGuitarBuilder(Context context, int stringCount, float designWidth, float designHeight,
                              int measureWidth, int measureHeight, TunerGuitarColors colors) {
        this.stringCount = stringCount;
        this.width = designWidth;
        this.height = designHeight;
        // The smaller ratio keeps the whole design visible. Design 480 by 650 in a 960 by 1000
        // view gives min(2.0, 1.538), which is 1.538, so the height limits the size.
        this.ratio = Math.min(measureWidth / designWidth, measureHeight / designHeight);
        this.colors = colors;

        // The overrides run inside this constructor, before any subclass instance fields are set.
        // They may rely only on static data and the fields assigned above.
        background = getGuitarBackground(context);
        guitarStrings = getGuiarElementStrings();
        guitarStringPoints = getGuiarElementPoints(TEXT_SIZE);
        guitarStringBtns = getGuiarElementBtns(TEXT_SIZE);

        // At most one stream per string can play at once.
        mSoundPool = new SoundPool(stringCount, AudioManager.STREAM_MUSIC, 0);
        int[] voices = getVoiceResid();
        soundIds = new int[voices.length];
        for (int i = 0; i < voices.length; i++) {
            // load runs asynchronously and returns the sample id at once. soundIds keeps the same
            // index as the voice array.
            soundIds[i] = mSoundPool.load(context, voices[i], 1);
        }
    }

    public abstract GuitarElementCircle[] getGuiarElementBtns(float textSize);

    public abstract GuitarElementCircle[] getGuiarElementPoints(float textSize);

    public abstract GuitarElementLine[] getGuiarElementStrings();

    public abstract GuitarElementBitmap getGuitarBackground(Context context);

    protected abstract int[] getVoiceResid();

    /**
     * Marks the button at index selected and every other one not.
     */
    public void setSelected(int index) {
        for (int i = 0; i < guitarStringBtns.length; i++) {
            // An index outside the range, such as -1, leaves every button unselected.
            guitarStringBtns[i].selected = i == index;
        }
    }

    public void draw(Canvas canvas) {
        // Later drawings cover earlier ones, so buttons end up on top of points, strings and
        // background.
        background.draw(canvas, paint);
        for (GuitarElementLine string : guitarStrings) {
            string.draw(canvas, paint, colors.colorLineDefault);
        }
        for (GuitarElementCircle point : guitarStringPoints) {
            point.draw(canvas, paint, colors.colorPoints, colors.colorPoints);
        }
        for (GuitarElementCircle btn : guitarStringBtns) {
            btn.draw(canvas, paint,
                    btn.selected ? colors.colorButtonSelect : colors.colorButtonDefault,
                    btn.selected ? colors.colorTextSelect : colors.colorTextDefault);
        }
    }

    /**
     * Plain colour holder filled through setters. A colour that is never set stays 0, which
     * Android draws as fully transparent.
     */
    public static class TunerGuitarColors {
        int colorPoints;
        int colorButtonDefault;
        int colorButtonSelect;
        int colorButtonRight;
        int colorTextDefault;
        int colorTextSelect;
        int colorTextRight;
        int colorLineDefault;
        int colorLineRight;

        public void setColorPoints(int color) {
            colorPoints = color;
        }

        public void setStateColorButtonDefault(int color) {
            colorButtonDefault = color;
        }

        public void setStateColorButtonSelect(int color) {
            colorButtonSelect = color;
        }

        public void setStateColorButtonRight(int color) {
            colorButtonRight = color;
        }

        public void setStateColorTextDefault(int color) {
            colorTextDefault = color;
        }

        public void setStateColorTextSelect(int color) {
            colorTextSelect = color;
        }

        public void setStateColorTextRight(int color) {
            colorTextRight = color;
        }

        public void setStateColorLineDefault(int color) {
            colorLineDefault = color;
        }

        public void setStateColorLineRight(int color) {
            colorLineRight = color;
        }
    }
}
