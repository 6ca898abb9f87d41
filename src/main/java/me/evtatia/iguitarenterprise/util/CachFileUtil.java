/*
 * Builds the recording directory under external storage from AppHelper's cache root plus sound.
 */
package me.evtatia.iguitarenterprise.util;

import android.os.Environment;

import java.io.File;

import me.evtatia.iguitarenterprise.helper.AppHelper;

public class CachFileUtil {

    /**
     * 录音文件目录, 在外部存储的应用缓存根目录下, 没有时创建
     */
    public static String getSoundDirPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), AppHelper.getCachFileRoot() + File.separator + "sound");
        // Creates any missing parents too, and does nothing if the directory already exists.
        dir.mkdirs();
        return dir.getPath();
    }
}
