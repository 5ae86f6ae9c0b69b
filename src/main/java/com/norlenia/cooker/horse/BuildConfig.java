package com.norlenia.cooker.horse;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
