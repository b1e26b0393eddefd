package com.fentaza.dmdemo;

/**
 * The build constant an Android build generates that the app reads: a debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
