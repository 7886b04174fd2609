/*
 * Base listener for messages from the TV connection. Subclasses supply getPlayAction, and this
 * class sends that action through the ConnectManager whenever the TV reports a successful login or
 * a logged-in user. It disconnects on authentication failure or termination. The manager is
 * fetched in the constructor when the activity already has a base context, otherwise on first use
 * through manager().
 */
package com.huawei.pad.elife.connect;

import android.app.Activity;

import com.huawei.ott.elife.utils.Logger;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.MessageListenAdapter;
import com.huawei.uicommon.elife.connect.actions.BaseAction;

/**
 * The reactions every screen shares to the messages of the connected TV: once the TV reports a
 * signed-in user, it is sent what this screen plays (getPlayAction); a failed authentication or a
 * terminated session ends the connection. Screens override the rest.
 */
public abstract class BasicTVMessageAdapter extends MessageListenAdapter {
    protected static final String TAG = "BasicTVMessageAdapter";

    /** Status 0 in a TV reply means success. */
    protected static final int STATUS_OK = 0;

    protected Activity mActivity;

    /** The connection to the TV this screen talks through. */
    protected ConnectManager castManager;

    public BasicTVMessageAdapter(Activity activity) {
        mActivity = activity;
        // an activity that makes its listener while it is being built has no context yet
        if (activity.getBaseContext() != null) {
            castManager = ConnectManager.getManager(activity);
        }
    }

    private ConnectManager manager() {
        // Every use goes through here, so a listener built before the activity had a context still
        // gets the manager.
        if (castManager == null) {
            castManager = ConnectManager.getManager(mActivity);
        }
        return castManager;
    }

    /**
     * @return the action that plays on the TV what this screen shows, or null for none
     */
    protected abstract BaseAction getPlayAction();

    private void sendPlayAction() {
        BaseAction action = getPlayAction();
        // A screen with nothing to play returns null, and nothing is sent.
        if (action != null) {
            manager().SendAction(action, null);
        }
    }

    @Override
    public void onLogin(int status) {
        Logger.d(TAG, "onLogin status = " + status);
        if (status == STATUS_OK) {
            sendPlayAction();
        }
    }

    @Override
    public void onGetLoginStatus(String profileName, String profileId, String username, int status) {
        Logger.d(TAG, "onGetLoginStatus status = " + status + ", user = " + username);
        // Status 0 alone is not enough; a null user name sends nothing.
        if (status == STATUS_OK && username != null) {
            sendPlayAction();
        }
    }

    @Override
    public void onAuthFail() {
        manager().disconnect();
    }

    @Override
    public void onTerminated() {
        manager().disconnect();
    }
}
