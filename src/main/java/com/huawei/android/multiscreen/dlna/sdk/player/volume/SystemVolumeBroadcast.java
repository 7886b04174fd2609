/*
 * Listens for the platform volume-changed broadcast, converts the current music stream volume into
 * a 0 to 100 value and hands it to PlayerControllerManager as a VolumeInfo. The receiver is one
 * static instance, and nothing is reported until registerVolumeReceiver has registered it.
 */
package com.huawei.android.multiscreen.dlna.sdk.player.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;

public class SystemVolumeBroadcast {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static AudioManager audioManager;

    private static BroadcastReceiver mVolmueInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The AudioManager comes from DlnaManager's context on each broadcast, not from the
            // context passed to onReceive.
            audioManager = (AudioManager) DlnaManager
                    .getInstance().getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            if (VOLUME_CHANGED_ACTION.equals(action)) {
                Log.e("VOLUME", "volme" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)); // 当前的媒体音量
                int maxVolume = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                // Scales to a percentage with integer division, e.g. volume 7 of a maximum 15
                // gives 700 / 15 = 46.
                int currentSysVolumn = (currentVolume * 100) / maxVolume;
                VolumeInfo volumeInfo = new VolumeInfo();
                volumeInfo.setCurrentVolume(currentSysVolumn);
                PlayerControllerManager.getInstance().notifyVolumeChanged(volumeInfo);
            }
        }
    };
   
    /**
     * 注册音量改变广播接收者
     * @param context
     */
    public static void registerVolumeReceiver(Context context) {
        // The filter matches only the volume-changed action, and onReceive checks the action again
        // before reading volumes.
        IntentFilter filter = new IntentFilter(VOLUME_CHANGED_ACTION);
        context.registerReceiver(mVolmueInfoReceiver, filter);
    }
}
