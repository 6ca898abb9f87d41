/*
 * Static helpers that report whether a path exists and delete it, each returning the boolean that
 * File gives.
 */
package org.firefox.utils;

import java.io.File;

public class FileUtils {

    public static boolean IsFileExist(String path) {
        return new File(path).exists();
    }

    public static boolean DeleteFile(String path) {
        return new File(path).delete();
    }
}
