/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package me.evtatia.iguitarenterprise.util;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "EvtaTia";

    public static void dv(String msg) {
        Log.d(TAG, msg);
    }
}
