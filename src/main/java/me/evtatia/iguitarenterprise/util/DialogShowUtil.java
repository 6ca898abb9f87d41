/*
 * Shows a dialog only when it is non-null and not already showing.
 */
package me.evtatia.iguitarenterprise.util;

import android.app.Dialog;

public class DialogShowUtil {

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
