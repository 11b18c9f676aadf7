package com.sec.android.app.qwertyremocon.rccore;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
