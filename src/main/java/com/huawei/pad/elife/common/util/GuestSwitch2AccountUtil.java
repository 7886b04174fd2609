/*
 * Holds a process-wide reference to the last constructed instance and its Handler until
 * finishGuestSwitch2Account clears both; showDialog opens LoginActivity with the IS_OTHERPAGE
 * extra set, rather than showing a dialog.
 */
package com.huawei.pad.elife.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.huawei.pad.elife.login.activity.LoginActivity;

public class GuestSwitch2AccountUtil {

    private static GuestSwitch2AccountUtil ins = null;

    /**
     * Returns null before any instance is built or after finishGuestSwitch2Account.
     */
    public static GuestSwitch2AccountUtil getIns() {
        return ins;
    }
    
    private Handler handler = null;

    public GuestSwitch2AccountUtil(Handler handler) {
        ins = this;
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void showDialog(Context act) {
        Intent intent = new Intent();
        intent.setClass(act, LoginActivity.class);
        intent.putExtra("IS_OTHERPAGE", true);
        act.startActivity(intent);
    }

    public void finishGuestSwitch2Account() {
        ins = null;
        handler = null;
    }
}
