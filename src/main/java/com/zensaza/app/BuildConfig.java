package com.zensaza.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zensaza.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 105;
    public static final String VERSION_NAME = "10.5";
}
