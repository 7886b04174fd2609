package com.huawei.pad.elife.home.activity;

import android.app.Activity;

/** The page the main screen shows in its content area (its embedded activity), for tests of other packages. */
public final class MainPages {
    private MainPages() {
    }

    public static Activity current(MainActivity main) {
        return main.getLocalActivityManager().getCurrentActivity();
    }
}
