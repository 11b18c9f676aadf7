package com.sec.smartview.tz;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
