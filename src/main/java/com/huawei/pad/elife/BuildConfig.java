package com.huawei.pad.elife;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
