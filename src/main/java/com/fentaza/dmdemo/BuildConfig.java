package com.fentaza.dmdemo;

/**
 * Build constants, the ones an Android build generates; the values follow AndroidManifest.xml.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.fentaza.dmdemo";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";
}
