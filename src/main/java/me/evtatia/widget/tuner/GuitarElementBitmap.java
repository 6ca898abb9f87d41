/*
 * Decodes one drawable resource at construction and draws it scaled into a fixed rectangle.
 */
package me.evtatia.widget.tuner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The instrument's background picture, drawn from the top left corner at its scaled size.
 */
public class GuitarElementBitmap {

    private final Bitmap bitmap;
    private final RectF bounds;

    public GuitarElementBitmap(Context context, float width, float height, float bitmapWidth, float bitmapHeight, int resId) {
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        this.bounds = new RectF(0, 0, bitmapWidth, bitmapHeight);
    }

    void draw(Canvas canvas, Paint paint) {
        // A null source rectangle takes the whole bitmap. TunerGuitarNormalBuilder passes 480 by
        // 650 design units times ratio, so at ratio 2 the bitmap fills 960 by 1300.
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }
}
