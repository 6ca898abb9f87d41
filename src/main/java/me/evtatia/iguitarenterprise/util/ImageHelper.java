/*
 * Loads an image into an ImageView off the main thread, from a remote address or a local file
 * path, after optionally showing a placeholder resource.
 */
package me.evtatia.iguitarenterprise.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class ImageHelper {

    public static void displayImage(Context context, ImageView view, String url) {
        displayImage(context, view, 0, url);
    }

    /**
     * 先显示占位图, 再在后台加载地址上的图片; 没有协议的地址当作本地文件
     */
    public static void displayImage(Context context, final ImageView view, int placeholder, final String url) {
        // Zero means no placeholder, so the view keeps whatever it showed.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An address containing :// opens as a URL. Anything else, such as
                    // /sdcard/a.png, is treated as a file path.
                    InputStream is = (url.contains("://") ? new URL(url) : new File(url).toURI().toURL()).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap != null) {
                        // The bitmap is set on the view's thread, and an undecodable stream gives
                        // null and changes nothing. When two loads target one view, the one that
                        // finishes last wins.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.dv("load image " + url + " failed: " + e);
                }
            }
        }).start();
    }
}
