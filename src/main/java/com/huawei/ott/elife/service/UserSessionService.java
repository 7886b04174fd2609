/*
 * On each start, reads a session user id through getSessionUserId and stores it on the application
 * context with setUid; onBind returns null, so clients cannot bind to this service.
 */
package com.huawei.ott.elife.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.ott.elife.MyApplication;

public class UserSessionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        String uid = getSessionUserId();

        // save uid
        MyApplication.getContext().setUid(uid);
    }

    private String getSessionUserId() {
        return null;
    }

}
