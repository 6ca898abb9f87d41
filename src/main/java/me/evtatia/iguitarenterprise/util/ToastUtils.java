/*
 * Shows a short toast with the given text from the given context.
 */
package me.evtatia.iguitarenterprise.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showTip(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
}
