/*
 * Links a DLNA player UI to the transport controller of a remote renderer, and relays events both
 * ways. setDevice must run first to store dmcTransportController. Until then every control method
 * returns false, null or an empty info object without doing anything. startSyncWorker registers
 * this object as both the state and the failure callback, so sync updates come back through the
 * on*Changed and OnFaild methods. Those methods forward to the listeners given to the setters.
 * Playback commands aimed at the UI (onPlay, onSetUri, onSeek and the rest) go to videoUI, which
 * stays null until setVideoUI is called; onSetUri also relaunches the player Activity when that
 * Activity is not in front.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.multiscreen.dlna.sdk.common.ESyncFailedType;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFaildMessage;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFailedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IDmcTransportController;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;

import java.util.List;

/**
 * Android平台播放器内核实现
 * <p>
 * 提供投屏播放控制，并向播放器UI转发通知
 * </p>
 */
public class VideoPlayer implements IVideoPlayer, PlayerStateChangedListener, SyncFailedListener
{
    /**
     * log标志
     */
    private static final String TAG = "VideoPlayer";

    /**
     * 包含全名路径的类名
     */
    private String className = VideoPlayerActivity.class.getName();

    /**
     * 播放器UI
     */
    IVideoPlayerUI videoUI;

    /**
     * 投屏调度器实例
     */
    public IDmcTransportController dmcTransportController;

    /**
     * Last position passed to onSeek. It is -1 until the first seek notification arrives, and it
     * is read back through getSeekValue.
     */
    private int onSeekValue = -1;

    /**
     * 启动播放器界面
     * <p>
     * 运行播放器并启动UI界面
     * </p>
     * 
     * @param bundle 播放器UI启动所需数据
     */
    @Override
    public void runPlayer(Bundle bundle)
    {
        // Only launches the Activity. The UI object that receives later notifications must still
        // be registered through setVideoUI.
        startUI(bundle);
    }

    /**
     * 启动UI
     * 
     * @param bundle 数据包，可以传递给Activity
     */
    private void startUI(Bundle bundle)
    {
        Intent intent = new Intent();

        // The class name defaults to VideoPlayerActivity and can be replaced through
        // setActivityClass. The same name is compared against the foreground Activity in onSetUri.
        intent.setClassName(DlnaManager.getInstance().getContext(), className);
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        // The new-task flag is needed because the context from DlnaManager may not be an Activity,
        // and Android refuses to start an Activity from such a context without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        DlnaManager.getInstance().getContext().startActivity(intent);
    }

    /**
     * 关闭UI
     * <p>
     * 关闭且销毁播放器UI界面
     * </p>
     */
    @Override
    public void closeUI()
    {
        if (null != videoUI)
        {
            videoUI.closeUI();
            // Clearing the reference makes later UI notifications do nothing, and it makes the
            // next onSetUri launch the Activity again.
            videoUI = null;
        }
    }

    /**
     * 设置播放器界面的Activity类名
     * 
     * @param activityClass
     */
    @Override
    public void setActivityClass(String activityClass)
    {
        // Takes effect only for later launches and for the foreground check in onSetUri. An
        // Activity that is already running is not affected.
        className = activityClass;
    }

    /**
     * 配置播放器UI
     * 
     * @param playerUI 播放器UI接口
     */
    @Override
    public void setVideoUI(IVideoPlayerUI playerUI)
    {
        videoUI = playerUI;
    }

    private PlayerStateChangedListener playerStateListener;

    /**
     * 播放器状态监听器
     * 
     * @param playerStateChangedListener 媒体播放状态接口
     */
    @Override
    public void setPlayStateChangedListener(PlayerStateChangedListener playerStateChangedListener)
    {
        // Only one listener is kept. A new call replaces the previous one, and null turns off
        // forwarding of state changes.
        this.playerStateListener = playerStateChangedListener;
    }

    private SyncFailedListener syncFailedListener;

    /**
     * 同步播放失败回调
     * 
     * @param syncFailedListener 同步任务失败监听器
     */
    @Override
    public void setFaildListener(SyncFailedListener syncFailedListener)
    {
        this.syncFailedListener = syncFailedListener;
    }

    /**
     * 设置目标远程DMR接收端信息
     * 
     * @param device DMR设备端
     */
    @Override
    public void setDevice(IRemoteDmrDevice device)
    {
        // The manager is updated before the controller is read. A null device therefore hands null
        // to the manager and then throws NullPointerException.
        PlayerControllerManager.getInstance().setRemoteDmrDevice(device);
        this.dmcTransportController = device.getTransportController();
    }

    /**
     * 推流
     * 
     * @param currentMediaInfo 待播放对象
     * @param position 播放位置
     * @return boolean
     */
    @Override
    public boolean push(MediaInfo currentMediaInfo, String position)
    {
        boolean isSetUrlSuccess = false;
        if (!(null == dmcTransportController))
        {
            // Returns false when no device has been set, without trying to push anything.
            isSetUrlSuccess = dmcTransportController.push(currentMediaInfo, position);
        }
        return isSetUrlSuccess;
    }

    /**
     * 启动同步Worker
     */
    @Override
    public void startSyncWorker()
    {
        if (!(null == dmcTransportController))
        {
            // This object serves as both callbacks, so position, state, media and volume updates
            // and sync failures all arrive through the methods below.
            dmcTransportController.startSync(this, this);
        }
    }

    /**
     * 关闭同步Worker
     * 
     */
    @Override
    public void closeSyncWorker()
    {
        if (!(null == dmcTransportController))
        {
            // Calls stopSync on the controller, while stopProcessSync below calls a different
            // controller method.
            dmcTransportController.stopSync();
        }
    }

    /**
     * 停止同步
     * 
     */
    @Override
    public void stopProcessSync()
    {
        if (dmcTransportController != null)
        {
            dmcTransportController.stopProcessSync();
        }
    }

    /**
     * 切换播放状态为暂停
     */
    @Override
    public boolean pause()
    {
        boolean result = false;
        if (!(null == dmcTransportController))
        {
            result = dmcTransportController.pause();
        }
        return result;
    }

    /**
     * 切换播放状态为播放
     * 
     * @return boolean
     */
    @Override
    public boolean play()
    {
        boolean result = false;
        if (!(null == dmcTransportController))
        {
            result = dmcTransportController.play();
        }
        return result;
    }

    /**
     * 切换播放状态为停止
     */
    @Override
    public boolean stop()
    {
        boolean result = false;
        if (!(null == dmcTransportController))
        {
            // Sync is stopped after the stop command whatever that command returned, so no further
            // updates reach the listeners. The returned value reflects only stop().
            result = dmcTransportController.stop();

            dmcTransportController.stopSync();
        }
        return result;
    }

    /**
     * 设置音量
     * 
     * @param desiredVolume 目标音量
     */
    @Override
    public boolean setVolume(int desiredVolume)
    {
        boolean result = false;
        if (!(null == dmcTransportController))
        {
            result = dmcTransportController.setVolume(desiredVolume);
        }
        return result;
    }

    /**
     * Seek至具体播放时间
     * 
     * @param relTime 播放时刻点
     * @return boolean
     */
    @Override
    public boolean seek(String relTime)
    {
        boolean result = false;
        if (!(null == dmcTransportController))
        {
            result = dmcTransportController.seek(relTime);
        }
        return result;
    }

    /**
     * 获取播放传输状态信息
     * 
     * @return TransportStateInfo
     */
    @Override
    public TransportStateInfo getTransportInfo()
    {
        TransportStateInfo transportStateInfo = null;
        if (!(null == dmcTransportController))
        {
            transportStateInfo = dmcTransportController.getTransportStateInfo();
        }
        return transportStateInfo;
    }

    /**
     * 获取播放位置信息
     * 
     * @return PositionInfo
     */
    @Override
    public PositionInfo getPositionInfo()
    {
        // Without a controller this returns an empty PositionInfo rather than null.
        // getTransportInfo above returns null in the same situation.
        PositionInfo postionInfo = new PositionInfo();
        if (!(null == dmcTransportController))
        {
            postionInfo = dmcTransportController.getPositionInfo();
        }
        return postionInfo;
    }

    /**
     * 获取当前音频音量信息
     * 
     * @return VolumeInfo
     */
    @Override
    public VolumeInfo getVolumeInfo()
    {
        // As with position info, callers get a new empty VolumeInfo when no device has been set.
        VolumeInfo volumeInfo = new VolumeInfo();
        if (!(null == dmcTransportController))
        {
            volumeInfo = dmcTransportController.getVolume();
        }
        return volumeInfo;
    }

    /**
     * 播放位置发生变化
     * 
     * @param positionInfo 媒体播放位置的媒体播放位置信息
     */
    @Override
    public void onPositionChanged(PositionInfo positionInfo)
    {
        // Called by the sync worker started in startSyncWorker. The update is dropped when no
        // state listener has been set.
        if (null != this.playerStateListener)
        {
            playerStateListener.onPositionChanged(positionInfo);
        }
    }

    /**
     * 媒体播放状态发生变化
     * 
     * @param transportinfo 媒体播放的传输状态信息
     */
    @Override
    public void onTransportStateChanged(TransportStateInfo transportinfo)
    {
        if (null != this.playerStateListener)
        {
            playerStateListener.onTransportStateChanged(transportinfo);
        }
    }

    /**
     * 播放的媒体发生变化
     * 
     * @param mediaInfo 媒体播放信息
     */
    @Override
    public void onMediaChanged(MediaInfo mediaInfo)
    {
        if (null != this.playerStateListener)
        {
            playerStateListener.onMediaChanged(mediaInfo);
        }
    }

    /**
     * 音量大小发生变化
     * 
     * @param volumeInfo 媒体播放的音量信息
     */
    @Override
    public void onVolumeChanged(VolumeInfo volumeInfo)
    {
        if (null != this.playerStateListener)
        {
            playerStateListener.onVolumeChanged(volumeInfo);
        }
    }

    /**
     * 同步任务失败
     * 
     * @param failedType 同步失败错误类型
     * @param message 用来描述失败的错误信息
     */
    @Override
    public void OnFaild(ESyncFailedType failedType, SyncFaildMessage message)
    {
        // Failure reports from the sync worker are forwarded unchanged. They are ignored when no
        // failure listener has been set.
        if (null != this.syncFailedListener)
        {
            syncFailedListener.OnFaild(failedType, message);
        }
    }

    /**
     * 播放组件向播放器UI发送播放通知
     */
    @Override
    public void onPlay()
    {
        if (!(null == videoUI))
        {
            videoUI.onPlay();
        }
    }

    /**
     * 播放组件向播放器UI发送设置播放地址通知
     * <p>
     * 播放器界面不在前台时重新启动界面
     * </p>
     *
     * @param playerModel 播放媒体信息
     */
    @Override
    public void onSetUri(MediaInfo playerModel)
    {
        // With no UI registered, the Activity is launched without a bundle and the media is not
        // handed over in this call.
        if (videoUI == null)
        {
            startUI(null);
        }
        else
        {
            //获取当前显示的Activity
            ActivityManager am = (ActivityManager)DlnaManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task and reads the top Activity of the first one. The code
            // expects the list to contain at least one entry.
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
            ComponentName cn = runningTaskInfo.topActivity;
            String currentActivity = cn.getClassName();

            // The media goes straight to the UI only when the top Activity's class name exactly
            // equals className. In every other case the Activity is started again without the
            // media.
            if (className.equals(currentActivity))
            {
                videoUI.onSetUrl(playerModel);
            }
            else
            {
                startUI(null);
            }

        }
    }

    /**
     * 向播放器UI发送停止播放通知
     */
    @Override
    public void onStop()
    {
        if (!(null == videoUI))
        {
            videoUI.onStop();
        }
    }

    /**
     * 向播放器UI发送暂停通知
     */
    @Override
    public void onPause()
    {
        if (!(null == videoUI))
        {
            videoUI.onPause();
        }
    }

    /**
     * 向播放器UI发送Seek操作通知
     * 
     * @param position Seek指令
     */
    @Override
    public void onSeek(int position)
    {
        // The position is stored before the UI check, so getSeekValue reports it even when no UI
        // is registered.
        setSeekValue(position);

        if (!(null == videoUI))
        {
            videoUI.onSeek(position);
        }
    }

    /**
     * 向播放器UI发送设置音量通知
     * 
     * @param percent 音量值
     */
    @Override
    public void onSetVolume(int percent)
    {
        if (!(null == videoUI))
        {
            videoUI.onSetVolume(percent);
        }
    }

    /**
     * 向播放器UI发送消音操作通知
     * 
     * @param isMute 是否消音
     */
    @Override
    public void onSetMute(Boolean isMute)
    {
        if (!(null == videoUI))
        {
            videoUI.onSetMute(isMute);
        }
    }

    /**
     * Transport state is sent to PlayerControllerManager, not to the playerStateListener set on
     * this object.
     */
    @Override
    public void notifyTransportInfo(TransportStateInfo transportInfo)
    {
        PlayerControllerManager.getInstance().notifyTransportStateChanged(transportInfo);

    }

    /**
     * Position updates likewise go to PlayerControllerManager rather than to the local listener.
     */
    @Override
    public void notifyPositionInfo(PositionInfo positionInfo)
    {
        PlayerControllerManager.getInstance().notifyPositionChanged(positionInfo);

    }

    @Override
    public void setSeekValue(int positon)
    {
        // Overwritten by every onSeek call, so only the most recent seek position is kept.
        onSeekValue = positon;
    }

    @Override
    public int getSeekValue()
    {
        return onSeekValue;
    }
}
