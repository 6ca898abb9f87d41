/*
 * Draws one string as two connected segments with a stroke that scales with the instrument width.
 * At ratio 1.5, the scaled width of 720 gives a stroke of 4.5.
 */
package me.evtatia.widget.tuner;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One string: from its tuning point (x1, y1) to the nut (x2, y2), then down the neck to (x3, y3).
 */
public class GuitarElementLine {

    private final float[] points;
    private final float strokeWidth;

    public GuitarElementLine(float width, float height, int index,
                             float x1, float y1, float x2, float y2, float x3, float y3) {
        // drawLines takes four floats per segment, so the nut point is repeated to start the
        // second segment.
        this.points = new float[]{x1, y1, x2, y2, x2, y2, x3, y3};
        // 3 at the 480 design width.
        this.strokeWidth = width / 160;
    }

    void draw(Canvas canvas, Paint paint, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        canvas.drawLines(points, paint);
    }
}
