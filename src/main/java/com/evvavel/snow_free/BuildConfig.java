package com.evvavel.snow_free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
