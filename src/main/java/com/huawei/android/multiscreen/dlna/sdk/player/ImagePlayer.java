/*
 * Implements IImagePlayer by launching an activity for local display and by driving a remote
 * renderer through its transport controller. setUri, setNextUri and stop return false until
 * setPlayerDeviceClient has supplied a controller. The UI object set through setImagePlayerUI
 * receives media from onSetUri and onSetNextUri only while className is the top activity.
 * Otherwise onSetUri launches a new screen and onSetNextUri drops the item. State updates go
 * straight to PlayerControllerManager.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IDmcTransportController;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.List;

public class ImagePlayer implements IImagePlayer {
    private static final String TAG = "ImagePlayer";

    public IDmcTransportController dmcTransportController;

    /**
     * Used both to launch the screen and to compare against the top activity; it defaults to
     * ImagePlayerActivity.
     */
    private String className = ImagePlayerActivity.class.getName();

    private IImagePlayerUI imagePlayerUI;

    private PlayerStateChangedListener playerStatelistener;

    public ImagePlayer() {
        String video = VideoPlayerActivity.class.getName();
    }

    @Override
    public void setActivityClass(String packageName) {
        // null restores the default instead of clearing the name, so this setter never leaves
        // className null.
        if (packageName == null) {
            this.className = ImagePlayerActivity.class.getName();
        } else {
            this.className = packageName;
        }
    }

    @Override
    public void runPlayer(Bundle bundle) {
        startUI(bundle);
    }

    /**
     * Subclasses can override this to supply the Intent that startUI fills in.
     */
    protected Intent getIntent() {
        return new Intent();
    }

    /**
     * Any registered UI is closed and dropped first, so the old screen stops receiving calls.
     * FLAG_ACTIVITY_NEW_TASK is added because the context from DlnaManager need not be an
     * activity.
     */
    private void startUI(Bundle extras) {
        if (imagePlayerUI != null) {
            imagePlayerUI.closeUI();
            imagePlayerUI = null;
        }

        Intent in = getIntent();
        in.setClassName(DlnaManager.getInstance().getContext(), className);
        if (extras != null) {
            in.putExtras(extras);
        }
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DlnaManager.getInstance().getContext().startActivity(in);
    }

    @Override
    public void setPlayerDeviceClient(IRemoteDmrDevice remoteDmrDevice) {
        // A null device is ignored and keeps any earlier controller. Otherwise the device is also
        // shared with PlayerControllerManager.
        if (remoteDmrDevice != null) {
            dmcTransportController = remoteDmrDevice.getTransportController();
            PlayerControllerManager.getInstance().setRemoteDmrDevice(remoteDmrDevice);
        }
    }

    @Override
    public void setImagePlayerUI(IImagePlayerUI imagePlayerUI) {
        this.imagePlayerUI = imagePlayerUI;
    }

    @Override
    public void setPlayStateChangedListener(PlayerStateChangedListener listener) {
        this.playerStatelistener = listener;
    }

    @Override
    public void closeUI() {
        if (imagePlayerUI != null) {
            imagePlayerUI.closeUI();
            imagePlayerUI = null;
        }
    }

    @Override
    public void onStop() {
        if (imagePlayerUI != null) {
            imagePlayerUI.onStop();
        }
    }

    @Override
    public void onSetUri(MediaInfo media) {
        // With no registered UI, a screen is launched without extras, so the media itself is not
        // handed over here.
        if (imagePlayerUI == null) {
            startUI(null);
        } else {
            ActivityManager am = (ActivityManager) DlnaManager.getInstance().getContext().
                    getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first running task is read. If its top activity is not className, the image
            // screen is launched again.
            List<RunningTaskInfo> rti = am.getRunningTasks(1);
            String currentTopActivity = rti.get(0).topActivity.getClassName();
            if (className != null && className.equals(currentTopActivity)) {
                imagePlayerUI.onSetUrl(media);
            } else {
                startUI(null);
            }
        }
    }

    @Override
    public void onSetNextUri(MediaInfo media) {

        ActivityManager am = (ActivityManager) DlnaManager.getInstance().getContext().
                getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> rti = am.getRunningTasks(1);
        String currentTopActivity = rti.get(0).topActivity.getClassName();

        if (imagePlayerUI == null || (className != null && !className.equals(currentTopActivity))) {
            DebugLog.w(TAG, "onSetNextUri imagePlayerUi==null 或者 className不对  图片播放器未打开");
        } else {
            imagePlayerUI.onSetNextUri(media);
        }
    }

    @Override
    public boolean setUri(MediaInfo mediainfo) {
        boolean result = false;
        if (mediainfo == null || dmcTransportController == null) {
            DebugLog.w(TAG, "setUri return false! mediaInfo==null or dmcTransprotCtrler==null");
        } else {
            // Pushes from a zero start offset and returns true without looking at the push result.
            dmcTransportController.push(mediainfo, "00:00:00.000");
            result = true;
        }
        return result;
    }

    @Override
    public boolean setNextUri(MediaInfo mediainfo) {
        boolean result = false;
        if (mediainfo == null || dmcTransportController == null) {
            DebugLog.w(TAG, "setNextUri return false! mediaInfo==null or dmcTransprotCtrler==null");
        } else {
            // Unlike setUri, this returns the controller's own result.
            result = dmcTransportController.setNextUri(mediainfo);
        }
        return result;
    }

    @Override
    public boolean stop() {
        boolean result = false;
        if (dmcTransportController != null) {
            result = dmcTransportController.stop();
        } else {
            DebugLog.w(TAG, "stop err! dmcTansportCtrler == null");
        }
        return result;
    }

    @Override
    public void notifyTransportInfo(TransportStateInfo stateInfo) {
        PlayerControllerManager.getInstance().notifyTransportStateChanged(stateInfo);
    }

    @Override
    public void notifyPositionInfo(PositionInfo positionInfo) {
        PlayerControllerManager.getInstance().notifyPositionChanged(positionInfo);
    }

    @Override
    public void notifyMediaChanged(MediaInfo mediainfo) {
        PlayerControllerManager.getInstance().notifyMediaChanged(mediainfo);
    }
}
