/*
 * Holds a circle's geometry for hit testing and drawing. selected is set by
 * TunerGuitarBuilder.setSelected and picks the circle's colours.
 */
package me.evtatia.widget.tuner;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A filled circle with an optional centred label: a string button or a tuning point. All values
 * are already scaled.
 */
public class GuitarElementCircle {

    private final float radius;
    private final float cx;
    private final float cy;
    private final String text;
    private final float textSize;

    boolean selected;

    /**
     * width and height are the scaled size of the whole instrument.
     */
    public GuitarElementCircle(float width, float height, float radius, float cx, float cy, String text, float textSize) {
        this.radius = radius;
        this.cx = cx;
        this.cy = cy;
        this.text = text;
        this.textSize = textSize;
    }

    public boolean isInButtonTouchArea(float x, float y) {
        // Compares squared distances to avoid a square root. With centre (50, 50) and radius 40,
        // the point (80, 70) gives 900 + 400 = 1300, which is at most 1600, so it is inside.
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius;
    }

    void draw(Canvas canvas, Paint paint, int color, int textColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius, paint);
        if (text != null) {
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Ascent is negative, so this centres the text vertically. An ascent of -30 and a
            // descent of 8 put the baseline at cy + 11.
            canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
