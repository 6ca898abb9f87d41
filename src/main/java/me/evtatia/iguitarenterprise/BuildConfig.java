package me.evtatia.iguitarenterprise;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean LOG_OUTPUT = false;
    public static final String APPLICATION_ID = "com.immusician.children";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "childrenXiaomiChannel";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
