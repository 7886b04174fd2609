/*
 * Drives the shared player screen for local and pushed (DMR) playback: it keeps a seek bar, time
 * labels and play/pause and push/pull buttons in step with either the local player (abstract hooks
 * the subclasses provide) or a remote renderer reached through an IAVPlayer. Worker threads and
 * listener callbacks never touch views; they post Message codes to one Handler, and handleMessage
 * does every UI change on the main thread. The current mode comes from the shared
 * IPlayerControllerManager and decides at each step whether a command goes to the local player or
 * the renderer. A loading dialog with a timer-backed timeout covers every remote operation until a
 * reply message closes it. Subclasses must assign player, the views and audio hooks, then call
 * initListener.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.ESyncFailedType;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFaildMessage;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFailedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.DeviceChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.player.popup.DMRListPopupWindow;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.IPlayerControllerManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayList;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.util.GlobalVariables;
import com.huawei.android.multiscreen.dlna.sdk.util.Util;
import com.huawei.uicommon.elife.view.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * abstract class for show player UI
 * 
 */
public abstract class BasePlayerActivity extends Activity
{
    private static final String TAG = "BasePlayerActivity";

    protected ImageView playPauseButton;

    protected ImageView pushPullButton;

    protected ImageView volumeButton;

    protected TextView currentTime;

    protected TextView totalTime;

    protected SeekBar progressBar;

    protected Dialog loadingDialog;

    protected AlertDialog alertDialog;

    /**
     * Recreated on every showLoadingDialog call, because a java.util.Timer cannot schedule again
     * once cancelled; timer and timerTask are always cancelled together.
     */
    protected Timer timer;

    protected TimerTask timerTask;

    protected AudioManager audioManager;

    /**
     * Last volume asked for, in the system music-stream scale from 0 to maxVolume; converted to a
     * percentage before it is sent to a renderer.
     */
    protected int desiredVolume;

    protected int maxVolume;

    /**
     * Chosen once in onCreate from the player mode; its current media is what gets pushed and what
     * position reports describe.
     */
    protected MediaPlayList currentPlayerList;

    /**
     * One Toast reused by every message in this class, so a new message replaces the text of the
     * one on screen instead of queueing behind it.
     */
    protected Toast toast = null;

    // ********加载超时后的操作********
    // ********true 退出activity
    // ********false 关闭loading，取消请求
    protected boolean isToFinishAfterTimeOut = false;

    /**
     * Local position in milliseconds, captured in playToOtherDevice just before a push and sent as
     * the start offset so the renderer resumes where the phone was.
     */
    protected int localPosition = 0;

    /**
     * 推送到终端存在是否暂停而停止推送
     */
    protected Boolean isOtherDeviceStop = false;

    /**
     * 获取到的当前设备的播放播放的进度的时间
     */
    protected String startTime = "00:00:00.000";

    /**
     * 控制媒体的接口
     */
    protected IPlayerControllerManager playerManager;

    /**
     * 判断是否正在改变音量
     */
    protected Boolean isChangingVolum = false;

    protected GestureDetector gestureDetector;

    protected IAVPlayer player;

    /**
     * 接收HANDLER的时间，判断是否正在拖动标志等；
     */
    protected Boolean isTouch = false;

    protected Boolean isAuto = true;

    /**
     * 音量设置任务的计数
     */
    protected int firstNum = 0;

    /**
     * 音量设置任务的计数
     */
    protected int endNum = 0;

    protected AlertDialog loseDeviceDialog;

    protected IRemoteDmrDevice remoteDevice;

    protected Boolean isMultiPush = false;

    /**
     * Set while the end-of-track hand-off in handleStopMsg runs, so repeated STOP reports during
     * that window start only one stop-and-next thread.
     */
    protected Boolean isOperateAfterPlayOver = false;
    /**
     * 实例化一个线程池，提交的任务支持延迟操作
     */
    protected ScheduledExecutorService singeVolumeThreadExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * 判断是否播放是第一次初始化
     */
    protected boolean isFirst = false;

    /**
     * 判断播放是否进入后面的流程
     */
    protected boolean isBehindFirst = false;

    /**
     * 媒体播放控制栏
     */
    protected ViewGroup controlGroup;

    /**
     * Last transport state known for the renderer; in DmpPlayer mode this, not the local player,
     * picks the play/pause icon.
     */
    protected ETransportState playStateOnDmr;

    protected PlayerStateChangedListener playerListener;

    protected VerticalSeekBar volumeBar;

    protected ViewGroup volumeBarLayout;

    protected ViewGroup mLinearLayoutSeekBar;

    protected LinearLayout mTopBar;

    /**
     * One instance of each listener kept per activity, so the same object can be registered with
     * the player and later identified.
     */
    protected AVPlayerStateChangedListener avPlayerStateChangedListener = new AVPlayerStateChangedListener();

    protected AVSyncFailedListener avSyncFailedListener = new AVSyncFailedListener();

    protected AVDeviceChangedListener avDeviceChangedListener = new AVDeviceChangedListener();

    /**
     * Returns the activity itself, used wherever a Context or an Activity window (for the popup
     * anchor) is needed.
     */
    protected Activity getContext()
    {
        return this;
    }

    /**
     * A no-argument Handler bound to the thread that builds the activity, the main thread; it only
     * forwards to the overridable handleMessage so subclasses can add their own message codes.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            BasePlayerActivity.this.handleMessage(msg);
        }
    };

    /**
     * Handles a renderer STOP report. Near the end of the track with a next item it chains to that
     * item on the renderer; otherwise it returns playback to the phone and shows why.
     */
    protected void handleStopMsg(Message msg)
    {
        // Bar values are milliseconds (setMax receives ms in HANDLER_SET_PLAYINGPOSITION), so this
        // tests for a stop within 3 s of the end; with max 240000 and progress 238500 the gap is
        // 1500 and the track counts as finished. A zero max means no duration was ever synced.
        if (progressBar.getMax() != 0
                && ((progressBar.getMax() - progressBar.getProgress()) <= 3000)
                && hasMedia(true)) {
            // Guarded so a burst of STOP callbacks for the same track end starts one hand-off
            // only; the flag clears on the main thread after playNextMedia.
            if (!isOperateAfterPlayOver) {
                isOperateAfterPlayOver = true;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Stopping and restarting the sync worker are network calls, hence the
                        // worker thread; the worker is restarted so the next item's state keeps
                        // arriving.
                        player.stop();
                        player.startSyncWorker();
                        // playNextMedia touches views, so it is posted back to the main thread
                        // rather than called here.
                        handler.post(new Runnable() {
                            @Override
                            public void run()
                            {
								//自动或手动播放下一首
                                playNextMedia();
                                isOperateAfterPlayOver = false;
                            }
                        });
                    }
                }, "PLAY_STATE_STOP");
                thread.start();
            }
        } else {
            // A stop mid-track, a device steal, a lost device or a sync failure all end remote
            // syncing and resume from the last synced bar position.
            player.closeSyncWorker();
            operateAfterDMRClosed(progressBar.getProgress());

            // arg2 carries the stop reason code, turned into text by getErrorMsg.
            if (toast != null) {
                toast.setText(getErrorMsg(msg.arg2));
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(getContext(), getErrorMsg(msg.arg2), Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /**
     * Central dispatcher run on the main thread; msg.what selects the event, and for
     * HANDLER_OPERATE and HANDLER_SET_PLAYINGSTATUS msg.arg1 selects the sub-case.
     */
    protected void handleMessage(Message msg)
    {

        switch (msg.what) {
            // 加载超时的处理
            case AVConstant.HANDLER_LOADINGTIMEOUT:
                if (toast != null) {
                    toast.setText(getResources().getString(R.string.common_loading_timeout));
                    toast.setDuration(Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(getContext(),
                            getResources().getString(R.string.common_loading_timeout),
                            Toast.LENGTH_SHORT);
                }
                toast.show();
                // On a timeout the pending remote operation is abandoned: syncing stops and the
                // mode falls back to local before the flag picks between leaving and just hiding
                // the dialog.
                player.closeSyncWorker();
                playerManager.setPlayerMode(EPlayerMode.LocalPlayer);
                // isToFinishAfterTimeOut is only true between the points that set it and the next
                // closeLoadingDialog, which clears it.
                if (isToFinishAfterTimeOut) {
                    setLocalPlayerStop();
                    finish();
                    break;
                } else {
                    closeLoadingDialog();
                }
                break;
            // 设置进度条播放地进度
            case AVConstant.UPDATE_PROGERSS:
                // 更新进度条
                freshProgressBar();
                // Removing pending UPDATE_PROGERSS messages before posting the next one keeps a
                // single refresh loop however often it is sent. Stopping the loop then takes only
                // removeMessages(UPDATE_PROGERSS).
                handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                Message message = handler.obtainMessage(AVConstant.UPDATE_PROGERSS);
                // 500毫秒之后更新进度条
                handler.sendMessageDelayed(message, AVConstant.REFURBISH_SLOT);
                break;
            // 操作后的返回结果
            case AVConstant.HANDLER_OPERATE:
                switch (msg.arg1) {
                    // 推送成功
                    case AVConstant.START_TOOTHER: {
                        // Push succeeded: mode switches first so every later check, including the
                        // icon updates below, sees DmpPlayer.
                        playerManager.setPlayerMode(EPlayerMode.DmpPlayer);
                        setLocalPlayerStop();
                        playStateOnDmr = ETransportState.PLAYING;
                        // Position now comes from the renderer through
                        // HANDLER_SET_PLAYINGPOSITION, so the local 500 ms refresh loop is stopped
                        // to keep the two from writing the bar.
                        handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                        updatePlayPauseButtonStateAndNotifyPlayer();
                        updatePushState();
                        closeLoadingDialog();
                        // Starts the worker whose callbacks feed AVPlayerStateChangedListener with
                        // renderer position and state.
                        player.startSyncWorker();
                        // Buffer progress only has meaning for the local player, so the secondary
                        // track is cleared while pushed.
                        progressBar.setSecondaryProgress(0);
                    }
                        break;
                    // 推送失败
                    case AVConstant.EXCEPTION:
                        // Push failed: mode goes back to local immediately so button clicks act on
                        // the phone player.
                        playerManager.setPlayerMode(EPlayerMode.LocalPlayer);
                        closeLoadingDialog();
                        if (toast != null) {
                            toast.setText(getResources().getString(
                                    R.string.common_PlaytoOtherDevice_Failed));
                            toast.setDuration(Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(getContext(),
                                    getResources()
                                            .getString(R.string.common_PlaytoOtherDevice_Failed),
                                    Toast.LENGTH_SHORT);
                        }
                        toast.show();
                        // The dialog covers the worker thread that stops the renderer and its
                        // sync, which may block on the network.
                        showLoadingDialog();
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run()
                            {
                                player.stop();
                                player.closeSyncWorker();
                            }
                        }, "PlayToOtherDevice-EXCEPTION");
                        thread.start();
                        updatePushState();
                        // If the local player had been stopped for the push it is restarted; the
                        // flag is set so a timeout during that restart would end the activity.
                        if (!isLocalPlayerPlaying()) {
                            isToFinishAfterTimeOut = true;
                            playLocalCurrentMedia();
                        }
                        closeLoadingDialog();
                        break;
                    case AVConstant.CLOSEDIALOG:
                        closeLoadingDialog();
                        break;
                    case AVConstant.SETPLAYIMAGE:
                        updatePlayPauseButtonStateAndNotifyPlayer();
                        closeLoadingDialog();
                        break;
                    case AVConstant.SETPAUSEIMAGE:
                        updatePlayPauseButtonStateAndNotifyPlayer();
                        closeLoadingDialog();
                        break;
                    default:
                        break;
                }
                break;
            // 获得远程设备的返回的位置、状态、信息
            case AVConstant.HANDLER_SET_PLAYINGSTATUS:
                switch (msg.arg1) {
                    // 服务端返回播放状态
                    case AVConstant.PLAY_STATE_PLAYING:
                        playStateOnDmr = ETransportState.PLAYING;
                        updatePlayPauseButtonStateAndNotifyPlayer();
                        closeLoadingDialog();
                        break;
                    // 服务端返回停止状态
                    case AVConstant.PLAY_STATE_STOP:
                        handleStopMsg(msg);
                        break;
                    // 服务端返回暂停状态
                    case AVConstant.PLAY_STATE_PAUSE:
                        playStateOnDmr = ETransportState.PAUSED_PLAYBACK;
                        updatePlayPauseButtonStateAndNotifyPlayer();
                        closeLoadingDialog();
                        break;
                    default:
                        break;
                }
                break;
            // 设置同步的位置
            case AVConstant.HANDLER_SET_PLAYINGPOSITION:
                // arg1 and arg2 arrive in milliseconds from onPositionChanged; zero values are
                // skipped so a report without data does not reset the bar or labels. A total of
                // 185000 ms shows as 185 seconds.
                int totaltime = msg.arg2;
                if (totaltime != 0) {
                    progressBar.setMax(totaltime);
                    totalTime.setText(PlayerUtil.makeTimeString(getContext(), totaltime / 1000));
                }
                int currentTime = msg.arg1;
                // 过滤进度条为0的情况
                if (currentTime != 0) {
                    progressBar.setProgress(currentTime);
                    DebugLog.d(TAG, "HANDLER_SET_PLAYINGPOSITION--设置进度条" + progressBar.getProgress());
                    this.currentTime.setText(PlayerUtil.makeTimeString(getContext(),
                            currentTime / 1000));
                }
                closeLoadingDialog();
                break;
            case AVConstant.DEVICE_DOWN_EVENT:
                // msg.obj is the device passed by onDeviceDown for the media source that went
                // away.
                IRemoteDevice dev = (IRemoteDevice) msg.obj;
                showLoseDMSDialog(dev);
                break;
            default:
                break;
        }

    }

    /**
     * 初始化监听器
     */
    protected void initListener()
    {
        // The player must already be assigned by the subclass; the state and failure listeners
        // turn renderer events into handler messages.
        player.setPlayStateChangedListener(avPlayerStateChangedListener);
        player.setFaildListener(avSyncFailedListener);

        progressBar.setOnSeekBarChangeListener(seekBarChangeListener);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onPlayPauseClick();
            }
        });
        pushPullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onPushClick();
            }
        });
    }

    protected void initView()
    {

    }

    /**
     * audioManager is only assigned in onCreate when there is current media, hence the null guard
     * here and in setVolume.
     */
    protected void setMute(boolean mute)
    {
        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
        }
    }

    protected int getVolume()
    {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    protected void setVolume(int value)
    {
        if (audioManager != null) {
             audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value,
             AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 更新进度条
     */
    protected void freshProgressBar()
    {
        // Runs every 500 ms while the local refresh loop is active. Exceptions are logged and
        // swallowed so the UPDATE_PROGERSS case still reschedules the next tick.
        try {
            int curTime = 0;
            curTime = getLocalPlayerCurrentPosition();
            // Any refresh clears the first-initialisation flag that operateAfterDMRClosed set.
            isFirst = false;
            // 同步过来的时间不为空
            if (curTime != -1) {
                int totalTime = getLocalPlayerDuration();
                // Clamped so the label never shows more than the duration; curTime is still
                // written to the bar unchanged.
                int showTime = Math.min(curTime, totalTime);
                currentTime.setText(PlayerUtil.makeTimeString(getContext(), showTime / 1000));
                // The secondary (buffer) track is shown only when not pushed to a renderer.
                if (playerManager.getPlayerMode() != EPlayerMode.DmpPlayer) {
                    // 手机端需要显示缓冲的时间
                    if (getLocalPlayerBufferPercentage() != 0) {
                        // Percentage to milliseconds: 40 percent of a 200000 ms track gives 40 *
                        // 200000 / 100 = 80000. Multiplying first keeps integer precision.
                        int percent = getLocalPlayerBufferPercentage()
                                * getLocalPlayerDuration() / 100;
                        progressBar.setSecondaryProgress(percent);
                    }
                }
                progressBar.setProgress(curTime);
                DebugLog.d(TAG, "freshProgressBar()--设置进度条" + progressBar.getProgress());
                // Publishes the local position through the player (relative time, duration, URL
                // and metadata of the current item) so the player can expose local progress in its
                // own position format.
                PositionInfo positionInfo = new PositionInfo();
                positionInfo.setRelTime(Util.timeMs2TimeStr(curTime));
                positionInfo.setTrackDur(PlayerUtil.makeTimeString(this,
                        getLocalPlayerDuration() / 1000));
                positionInfo.setTrackURI(currentPlayerList.getCurrentMedia().getUrl());
                positionInfo.setTrackMetaData(currentPlayerList.getCurrentMedia().getMetaData());
                player.notifyPositionInfo(positionInfo);
            }

        } catch (Exception e) {
            DebugLog.e(TAG, "freshProgressBar", e);
        }

    }

    /**
     * 播放或者暂停
     */
    protected void onPlayPauseClick()
    {

        // 已推送到播放端
        if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
            // Remote play/pause: the dialog stays up until the PLAY/PAUSE status message posted
            // below is handled and closes it.
            showLoadingDialog();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run()
                {
                    // The renderer is asked for its real state instead of trusting playStateOnDmr,
                    // so a toggle still works if a sync report was missed.
                    ETransportState state = player.getTransportInfo().getTransportState();
                    if (ETransportState.PLAYING == state) {
                        player.pause();
                        Message msg = new Message();
                        msg.what = AVConstant.HANDLER_SET_PLAYINGSTATUS;
                        msg.arg1 = AVConstant.PLAY_STATE_PAUSE;
                        handler.sendMessage(msg);
                    } else {
                        player.play();
                        Message msg = new Message();
                        msg.what = AVConstant.HANDLER_SET_PLAYINGSTATUS;
                        msg.arg1 = AVConstant.PLAY_STATE_PLAYING;
                        handler.sendMessage(msg);
                    }
                }
            }, "PlayPause");
            thread.start();
        } else {
            // Local toggle: the refresh loop only starts or stops if the player call reports
            // success, so a failed pause keeps the bar moving.
            boolean isPlaying = isLocalPlayerPlaying();
            if (isPlaying) {
                if (setLocalPlayerPause()) {// 暂停--AndSeekbar
                    handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                }
            } else {
                if (setLocalPlayerPlaying()) {// 播放--AndSeekbar
                    handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
                }
            }
            updatePlayPauseButtonStateAndNotifyPlayer();
        }

    }

    protected void onPushClick()
    {
        // The same button pushes when local and pulls back when pushed; updatePushState swaps its
        // icon to match.
        if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
            stopPlayToOtherDevice();
        } else {
            playToOtherDevice(false);
        }
    }

    protected void onVolumeClick()
    {

    }

    // 推送视频到其他设备
    protected void playToOtherDevice(boolean isFlingUp)
    {

        // Reset on every push attempt.
        isMultiPush = false;
        // Captured on the main thread before any worker starts, so the start offset reflects the
        // moment the user asked to push.
        localPosition = getLocalPlayerCurrentPosition();
        // No renderers: only a toast. Exactly one: it is used without asking. More than one: a
        // chooser is shown, or the first entry is used for a fling.
        if (DlnaManager.getInstance().getDmcManager().getRemoteDmrDeviceList().size() == 0) {
            if (toast != null) {
                toast.setText(getResources().getString(R.string.common_no_renderer_exist));
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(getContext(), getResources()
                        .getString(R.string.common_no_renderer_exist), Toast.LENGTH_SHORT);
            }
            toast.show();
        } else if (DlnaManager.getInstance().getDmcManager().getRemoteDmrDeviceList().size() == 1) {
            IRemoteDevice dmr = DlnaManager.getInstance().getDmcManager()
                    .getRemoteDmrDeviceList().get(0);
            processPlayToOtherDevice(dmr, currentPlayerList.getCurrentMedia());
        } else {

            // A copy is made so reordering does not change the manager's list.
            List<IRemoteDmrDevice> devices = new ArrayList<IRemoteDmrDevice>();
            devices.addAll(DlnaManager.getInstance().getDmcManager().getRemoteDmrDeviceList());

            // The device last pushed to, if still known by id, is moved to the front; it becomes
            // the popup's first entry and the fling-up target.
            IRemoteDmrDevice device = (IRemoteDmrDevice) DlnaManager.getInstance().getDmcManager()
                    .getDeviceById(GlobalVariables.getLastPushDMR());
            if (device != null) {
                devices.remove(device);
                devices.add(0, device);// 上次推送设备放到第一个
            }

            // A fling-up skips the chooser and pushes to the first entry, which is the last-used
            // renderer when one was found.
            if (isFlingUp) {
                processPlayToOtherDevice(devices.get(0), currentPlayerList.getCurrentMedia());
            } else {
                // The popup is anchored to the activity's decor view and centred; choosing a
                // device dismisses it before pushing.
                final DMRListPopupWindow dmrListPopup = new DMRListPopupWindow(getContext(),
                        devices);
                dmrListPopup
                        .setDMRListPopupWidowListener(new DMRListPopupWindow.DMRListPopupWidowListener() {
                            @Override
                            public void onSelected(IRemoteDmrDevice device)
                            {
                                dmrListPopup.dismiss();
                                processPlayToOtherDevice(device, currentPlayerList.getCurrentMedia());
                            }
                        });
                dmrListPopup.showAtLocation(getContext().getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Pushes media to a renderer on a worker thread and reports the outcome as a HANDLER_OPERATE
     * message; a null device is handled at once as a failure without a thread.
     */
    public void processPlayToOtherDevice(final IRemoteDevice dmr, final MediaInfo currentItemInfo)
    {
        if (dmr == null) { // 播放失败
            playerManager.setPlayerMode(EPlayerMode.LocalPlayer);
            if (toast != null) {
                toast.setText(getResources().getString(R.string.common_PlaytoOtherDevice_Failed));
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(getContext(), getResources()
                        .getString(R.string.common_PlaytoOtherDevice_Failed), Toast.LENGTH_SHORT);
            }
            toast.show();
        } else {
            showLoadingDialog();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run()
                {
                    MediaInfo mediaInfo = currentItemInfo;
                    // The device is set on the player before push, so push and the later sync
                    // worker target this renderer.
                    player.setDevice((IRemoteDmrDevice) dmr);
                    // localPosition is converted from milliseconds to the time string push
                    // expects, so the renderer starts at the phone's position.
                    if (player.push(mediaInfo, Util.timeMs2TimeStr(localPosition))) {
                        // Remembered only on success, so the next multi-device push lists this
                        // renderer first.
                        GlobalVariables.setLastPushDMR(dmr.getDeviceId());
                        Message msg = new Message();
                        msg.what = AVConstant.HANDLER_OPERATE;
                        msg.arg1 = AVConstant.START_TOOTHER;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = AVConstant.HANDLER_OPERATE;
                        msg.arg1 = AVConstant.EXCEPTION;
                        handler.sendMessage(msg);
                    }
                }
            }, "PlayToOtherDevice:" + currentItemInfo.getUrl());
            thread.start();
        }

    }

    // 取消推送
    protected void stopPlayToOtherDevice()
    {
        // Pull back: the network calls run on a worker, then the mode switch and UI updates are
        // posted to the main thread.
        showLoadingDialog();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                player.stop();
                player.closeSyncWorker();
                // The bar still holds the last position synced from the renderer, which becomes
                // the local resume point.
                handler.post(new Runnable() {
                    @Override
                    public void run()
                    {
						operateAfterDMRClosed(progressBar.getProgress());
                    }
                });

            }
        }, "stopPlayToOtherDevice");
        thread.start();
    }

    // 推送至服务器后，停止推送后的操作
    protected void operateAfterDMRClosed(int time)
    {
        // Shared tail for every way remote playback ends: mode back to local, flags for the
        // subclass's resume logic, and a fresh loading dialog until local playback reports in.
        playerManager.setPlayerMode(EPlayerMode.LocalPlayer);
        // 发送推送至终端同步过来的时间，设置进度条的值
        isFirst = true;
        isToFinishAfterTimeOut = true;
        isOtherDeviceStop = true;
        // Closing before showing cancels any running timer and dialog, so the show below always
        // starts a new full timeout.
        closeLoadingDialog();
        showLoadingDialog();
        // The bar keeps the renderer's last position, logged here before and after setting.
        progressBar.setProgress(time);
        DebugLog.d(TAG, "operateAfterDMRClosed()--time" + time);
        DebugLog.d(TAG, "operateAfterDMRClosed()--设置进度条" + progressBar.getProgress());
        updatePlayPauseButtonStateAndNotifyPlayer();
        updatePushState();
    }

    protected void updatePushState()
    {
        // 根据本地设置、播放端播放切换按钮图标
        if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
            // Pull icon while pushed (tapping brings playback back), push icon while local.
            pushPullButton.setImageResource(R.drawable.dlna_sdk_common_pull);
        } else {
            pushPullButton.setImageResource(R.drawable.dlna_sdk_common_push);
        }
    }

    /**
     * 状态改变
     */
    protected void updatePlayPauseButtonStateAndNotifyPlayer()
    {
        // The icon shows the next action: pause while playing, play otherwise.
        TransportStateInfo transportStateInfo = new TransportStateInfo();
        // In DmpPlayer mode the state comes from playStateOnDmr; any state other than PLAYING is
        // shown and reported as PAUSED_PLAYBACK.
        if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
            // 播放端播放
            if (playStateOnDmr == ETransportState.PLAYING) {
                playPauseButton.setImageResource(R.drawable.dlna_sdk_common_pause);
                transportStateInfo.setTransportState(ETransportState.PLAYING);
            } else {
                playPauseButton.setImageResource(R.drawable.dlna_sdk_common_play);
                transportStateInfo.setTransportState(ETransportState.PAUSED_PLAYBACK);
            }
        } else {
            // 本地端播放的操作
            if (isLocalPlayerPlaying()) {
                playPauseButton.setImageResource(R.drawable.dlna_sdk_common_pause);
                transportStateInfo.setTransportState(ETransportState.PLAYING);
            } else {
                playPauseButton.setImageResource(R.drawable.dlna_sdk_common_play);
                transportStateInfo.setTransportState(ETransportState.PAUSED_PLAYBACK);
            }
        }

        // The result is also reported through the player, so the transport state there matches the
        // button.
        player.notifyTransportInfo(transportStateInfo);
    }

    /**
     * 显示加载进度对话框
     */
    protected void showLoadingDialog()
    {
        // Any earlier timeout is cancelled first, so only the newest operation can time out.
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            timer.cancel();
        }
        // A new Timer is needed because a cancelled Timer cannot schedule again.
        timer = new Timer("preparedTimeOut");
        timerTask = new TimerTask() {
            @Override
            public void run()
            {
                handler.sendEmptyMessage(AVConstant.HANDLER_LOADINGTIMEOUT);
            }
        };
        // Drops a timeout already queued by a timer that fired just before cancellation, so it
        // cannot close this new dialog.
        handler.removeMessages(AVConstant.HANDLER_LOADINGTIMEOUT);
        // 设置加载的超时时间为15s
        timer.schedule(timerTask, AVConstant.TIMEOUT_DELAY);
        // The dialog is built once and reused; it is dropped only when closeLoadingDialog catches
        // an exception.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getContext(), R.style.common_dialog_noborder);
            loadingDialog
                    .setContentView(R.layout.dlna_sdk_common_layout_progress_dialog_fullscreen);
            loadingDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    boolean flag = false;
                    // Back while loading leaves the screen instead of just hiding the dialog;
                    // other keys go to normal dialog handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                        flag = true;
                    }
                    return flag;
                }
            });
        }
        // Showing a dialog for a finishing activity is skipped.
        if (!isFinishing() && null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载进度对话框
     */
    protected void closeLoadingDialog()
    {
        // The flag is cleared on every close, so a later timeout will only hide the dialog unless
        // the flag is set again.
        isToFinishAfterTimeOut = false;
        try {
            if (timer != null && timerTask != null) {
                timerTask.cancel();
                timer.cancel();
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (RuntimeException e) {
            // If cancel or dismiss throws, the dialog reference is dropped so the next
            // showLoadingDialog builds a fresh one.
            loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The mode decides the list: as a DMR the renderer playlist is used, otherwise the local
        // one.
        playerManager = PlayerControllerManager.getInstance();
        if (playerManager.getPlayerMode() == EPlayerMode.DmrPlayer) {
            currentPlayerList = MediaPlayListManager.getInstance().getDmrPlayList();
        } else {
            currentPlayerList = MediaPlayListManager.getInstance().getLocalPlayList();
        }

        // With no current media the activity finishes at once and the audio and gesture setup
        // below is skipped.
        if (currentPlayerList.getCurrentMedia() == null) {
            finish();
        } else {
            // The system music-stream volume and its maximum are the scale later converted to
            // percentages for renderers.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            desiredVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Swipe gestures are not set up when the phone itself acts as the renderer.
            if (playerManager.getPlayerMode() != EPlayerMode.DmrPlayer) {
                gestureDetector = new GestureDetector(getContext(), new MyGestureListener());
            }

        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The progress loop is stopped so no queued tick runs freshProgressBar against a destroyed
        // activity.
        handler.removeMessages(AVConstant.UPDATE_PROGERSS);
        TransportStateInfo transportStateInfo = new TransportStateInfo();
        transportStateInfo.setTransportState(ETransportState.STOPPED);
        boolean notify = true;
        // The renderer playlist's current item is checked against this screen's type: a
        // VideoPlayerActivity only reports STOPPED for video, an AudioPlayerActivity only for
        // audio. With no current item, STOPPED is always reported.
        MediaInfo mediaInfo = MediaPlayListManager.getInstance().getDmrPlayList().getCurrentMedia();
        if (mediaInfo != null) {
            if (this instanceof VideoPlayerActivity) {
                if (mediaInfo.getMediaInfoType() != EMediaInfoType.VIDEO) {
                    notify = false;
                }
            } else if (this instanceof AudioPlayerActivity) {
                if (mediaInfo.getMediaInfoType() != EMediaInfoType.AUDIO) {
                    notify = false;
                }
            }
        }

        if (notify) {
            // 当前媒体与本播放界面类型一致时才通知停止
            player.notifyTransportInfo(transportStateInfo);
        }

        // A pending loading timeout is cancelled so it cannot post to this activity after destroy.
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            timer.cancel();
        }
        if (!singeVolumeThreadExecutor.isShutdown()) {
            // 退出activity，取消volum改变线程
            singeVolumeThreadExecutor.shutdownNow();
        }
        handler.removeMessages(AVConstant.UPDATE_PROGERSS);

        // Remote syncing stops only if the screen closes while still pushed.
        if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
            player.closeSyncWorker();
        }
    }

    protected void showLoseDMSDialog(final IRemoteDevice mSelectedDevice)
    {
        // The dialog is built on the first device-down event and reused, so later shows keep the
        // first device's name in the message.
        if (loseDeviceDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            String deviceName = mSelectedDevice.getName();
            builder.setTitle(R.string.common_dialog_title_text_tip);
            // The device name fills the placeholder in the localized message.
            builder.setMessage(String.format(getResources().getString(R.string.play_lose_dms_msg),
                    deviceName));
            builder.setPositiveButton(R.string.common_dialog_btn_text_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // OK sets the shared device-down flag before leaving, so a later
                            // onDeviceDown for the same source finishes at once instead of showing
                            // this dialog.
                            GlobalVariables.setmCurrentDeviceDown(true);
                            DebugLog.d(TAG, "showLoseDMSDialog----------------------------------finish()");
                            finish();
                        }
                    });
            loseDeviceDialog = builder.create();
        }
        if (loseDeviceDialog != null && !loseDeviceDialog.isShowing()) {
            loseDeviceDialog.show();
        }
    }

    /**
     * Converts renderer sync callbacks into handler messages; it never touches views itself, so
     * its callers may run on any thread.
     */
    public class AVPlayerStateChangedListener implements PlayerStateChangedListener
    {

        @Override
        public void onPositionChanged(PositionInfo positionInfo)
        {
            if (positionInfo != null) {
                if (positionInfo != null) {
                    String totalTime = positionInfo.getTrackDur();
                    String currentTime = positionInfo.getRelTime();
                    // 通知handler处理进度显示
                    Message msg = new Message();
                    // Time strings become whole seconds and then milliseconds, the bar's unit: a
                    // duration of 90 seconds becomes 90000. The int cast applies before the
                    // multiplication.
                    msg.arg2 = (int) Util.timeStr2TimeSecond(totalTime) * 1000;
                    msg.arg1 = (int) Util.timeStr2TimeSecond(currentTime) * 1000;
                    msg.what = AVConstant.HANDLER_SET_PLAYINGPOSITION;
                    handler.sendMessage(msg);
                }
                DebugLog.d(TAG, "ESyncType.Progress--同步时间：" + positionInfo.getRelTime() + "----同步总时间"
                        + positionInfo.getTrackDur() + "----进度条：" + progressBar.getProgress());
            }
        }

        @Override
        public void onTransportStateChanged(TransportStateInfo transportInfo)
        {
            /** 同步控制 */
            Message msg = new Message();
            if (transportInfo != null) {
                switch (transportInfo.getTransportState()) {
                    // 停止，跳转到控制界面更新播放状态
                    case STOPPED:
                        // STOPPED carries reason STOP_REASON_STATESTOP in arg2, which getErrorMsg
                        // turns into the toast text.
                        msg.what = AVConstant.HANDLER_SET_PLAYINGSTATUS;
                        msg.arg1 = AVConstant.PLAY_STATE_STOP;
                        msg.arg2 = AVConstant.STOP_REASON_STATESTOP;
                        handler.sendMessage(msg);

                        break;
                    // 播放，跳转到视频播放界面
                    case PLAYING:
                        msg.what = AVConstant.HANDLER_SET_PLAYINGSTATUS;
                        msg.arg1 = AVConstant.PLAY_STATE_PLAYING;
                        handler.sendMessage(msg);
                        // The renderer is playing, so any local refresh tick still queued is
                        // dropped to leave the bar to position reports.
                        handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                        break;
                    // 暂停，跳转到控制界面更新播放状态
                    case PAUSED_PLAYBACK:
                        msg.what = AVConstant.HANDLER_SET_PLAYINGSTATUS;
                        msg.arg1 = AVConstant.PLAY_STATE_PAUSE;
                        handler.sendMessage(msg);

                        break;
                    default:
                        break;
                }
            }

        }

        @Override
        public void onMediaChanged(MediaInfo media)
        {
            // Any media change reported by the renderer is treated as a stop with the device-steal
            // reason, handing playback back to the phone.
            Message msg = new Message();
            msg.arg1 = AVConstant.PLAY_STATE_STOP;
            msg.arg2 = AVConstant.STOP_REASON_DEVICESTEAL;
            msg.what = AVConstant.HANDLER_SET_PLAYINGSTATUS;
            handler.sendMessage(msg);
        }

        @Override
        public void onVolumeChanged(VolumeInfo volumeInfo)
        {
            if (volumeInfo != null) {
                Integer currentVolume = volumeInfo.getCurrentVolume();
                Message msg = new Message();
                // The base handleMessage has no case for this code, so it falls to default there.
                msg.what = AVConstant.HANDLER_SET_VOLUMEPOSITION;
                msg.arg1 = currentVolume;
                handler.sendMessage(msg);
            }

        }

    };

    public class AVSyncFailedListener implements SyncFailedListener
    {

        @Override
        public void OnFaild(ESyncFailedType type, SyncFaildMessage value)
        {
            // Every sync failure becomes a STOP status; only System failures get
            // STOP_REASON_SYNCERROR in arg2, other types leave arg2 at the Message default.
            Message msg = new Message();
            msg.arg1 = AVConstant.PLAY_STATE_STOP;
            // The reason decides the toast text in handleStopMsg.
            if (type == ESyncFailedType.System) {
                msg.arg2 = AVConstant.STOP_REASON_SYNCERROR;
            }
            msg.what = AVConstant.HANDLER_SET_PLAYINGSTATUS;
            handler.sendMessage(msg);
        }

    };

    public class AVDeviceChangedListener implements DeviceChangedListener
    {

        @Override
        public void onDeviceUp(IRemoteDevice device)
        {

        }

        @Override
        public void onDeviceDown(IRemoteDevice device)
        {
            // Only the renderer that received the push, matched against the stored last-pushed id,
            // ends remote playback.
            if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer
                    && device.getDeviceId() == GlobalVariables.getLastPushDMR()) {
                Message msg = new Message();
                msg.arg1 = AVConstant.PLAY_STATE_STOP;
                msg.arg2 = AVConstant.STOP_REASON_DEVICEDOWN;
                msg.what = AVConstant.HANDLER_SET_PLAYINGSTATUS;
                handler.sendMessage(msg);
            }

            // The media source going away is reported once with a dialog; the shared flag makes
            // later calls close the screen directly.
            if (device.getDeviceId() == PlayerUtil.getCurrentDMSDeviceId()) {
                if (!GlobalVariables.ismCurrentDeviceDown()) {
                    GlobalVariables.setmCurrentDeviceDown(true);
                    Message deviceChangeMsg = new Message();
                    deviceChangeMsg.what = AVConstant.DEVICE_DOWN_EVENT;
                    deviceChangeMsg.obj = device;
                    handler.sendMessage(deviceChangeMsg);
                } else {
                    // 如果onDeviceDown多次被调用(因为view未释放调用多次),只响应一次.
                    BasePlayerActivity.this.finish();
                }
            }

        }

    }

    /**
     * Horizontal swipes change tracks, vertical swipes push or pull; the vertical branches require
     * a horizontal travel below FLING_MIN_X_DISTANCE while the horizontal ones require more than
     * it, so one fling never triggers both kinds.
     */
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {

            // A fling ends any touch in progress.
            isTouch = false;
            // Swipes are consumed and ignored while a remote operation is pending.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return true;
            }
            // 手势操作制定
            // 手指从右往左移动
            if (e1.getX() - e2.getX() > AVConstant.FLING_MIN_X_DISTANCE && Math.abs(velocityX) > AVConstant.FLING_THRESHOLD_VELOCITY) {
                // Marks the change as user-driven before moving to the next item; the
                // right-to-left swipe below does the same for the previous item.
                isAuto = false;
                playNextMedia();
            }
            // 手指从左往右移动
            if (e2.getX() - e1.getX() > AVConstant.FLING_MIN_X_DISTANCE && Math.abs(velocityX) > AVConstant.FLING_THRESHOLD_VELOCITY) {
                isAuto = false;
                playPreMedia();
            }

            // 手指从底部往上移动
            if (e1.getY() - e2.getY() > AVConstant.FLING_MIN_Y_DISTANCE && Math.abs(velocityY) > AVConstant.FLING_THRESHOLD_VELOCITY
                    && Math.abs(e1.getX() - e2.getX()) < AVConstant.FLING_MIN_X_DISTANCE) {
                // Swipe up pushes to the first listed renderer without the chooser; when already
                // pushed it only shows a toast.
                if (playerManager.getPlayerMode() != EPlayerMode.DmpPlayer) {
                    playToOtherDevice(true);
                } else {
                	//已推送到其他设备，不响应上滑操作
                    if (toast != null) {
                        toast.setText(getResources().getString(
                                R.string.common_alreadyplaytootherdevice));
                        toast.setDuration(Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(getContext(),
                                getResources().getString(R.string.common_alreadyplaytootherdevice),
                                Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }

            }
            // 推送状态时，取消推送
            if (e2.getY() - e1.getY() > AVConstant.FLING_MIN_Y_DISTANCE && Math.abs(velocityY) > AVConstant.FLING_THRESHOLD_VELOCITY
                    && Math.abs(e1.getX() - e2.getX()) < AVConstant.FLING_MIN_X_DISTANCE) {
                // Swipe down pulls playback back from the renderer; in local mode it only shows a
                // toast.
                if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
                    stopPlayToOtherDevice();
                } else {
                	//本地播放，不响应下滑操作
                    if (toast != null) {
                        toast.setText(getResources().getString(R.string.common_notinbeam));
                        toast.setDuration(Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(getContext(),
                                getResources().getString(R.string.common_notinbeam),
                                Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            }

            return true;
        }
    }

    /**
     * 监听进度改变，在进度改变时显示当前时间
     */
    protected SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            // Progress is read on the main thread and captured as final for the seek worker.
            final int progress = seekBar.getProgress();
            /** 同步控制 */
            if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
                // Remote seeks are network calls, so they run on a thread; a drag to 0 is sent as
                // 1000 ms.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        int p = progress;
                        if (p == 0) {// 拖到起始点时改为从1秒处开始
                            p = 1000;
                        }
                        player.seek(Util.timeMs2TimeStr(p));
                    }
                }, "seek");
                thread.start();
            } else {
                // && binds tighter than ||, so a seek happens only forward when forward seeking is
                // allowed or backward when backward seeking is allowed; dropping on the current
                // position does nothing.
                if (progress > getLocalPlayerCurrentPosition() && isLocalPlayerCanForward()
                        || progress < getLocalPlayerCurrentPosition() && isLocalPlayerCanBackward()) {
                    // 有缓冲时不超过已缓冲的位置
                    if (getLocalPlayerBufferPercentage() != 0) {
                        // The target is clamped to the buffered point: a drop at 120000 with 80000
                        // buffered seeks to 80000.
                        if (progress > seekBar.getSecondaryProgress()) {
                            setLocalPlayerProgress(seekBar.getSecondaryProgress());
                        } else {
                            setLocalPlayerProgress(progress);
                        }
                    } else {
                        setLocalPlayerProgress(progress);
                    }

                }
                // The refresh loop restarts whether or not a seek happened, so the bar snaps back
                // to the real position after a rejected drag.
                handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            // While dragging, position updates are held back (remote sync paused, or the local
            // loop stopped) so they do not pull the thumb away.
            if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
                player.stopProcessSync();
            } else {
                handler.removeMessages(AVConstant.UPDATE_PROGERSS);
            }
        }

        /**
         * 当改变进度条的时候，表示时间的文字更改为改变后的时间。
         * 
         * @param seekBar
         * @param progress 0-total
         * @param fromUser
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Only user drags update the label; programmatic setProgress calls set the text
            // themselves.
            if (fromUser) {
                currentTime.setText(PlayerUtil.makeTimeString(getContext(), progress / 1000));
            }

        }
    };

    public String getErrorMsg(int stopCode)
    {
        // Maps a stop-reason code from msg.arg2 to localized text; an unlisted code yields an
        // empty string.
        String ret = "";
        switch (stopCode) {
            case AVConstant.STOP_REASON_STATESTOP:
                ret = getContext().getResources().getString(R.string.common_sync_dmr_stop);
                break;
            case AVConstant.STOP_REASON_DEVICESTEAL:
                ret = getContext().getResources().getString(R.string.common_sync_dmr_steal);
                break;
            case AVConstant.STOP_REASON_DEVICEDOWN:
                ret = getContext().getResources().getString(R.string.common_sync_dmr_down);
                break;
            case AVConstant.STOP_REASON_SYNCERROR:
                ret = getContext().getResources().getString(R.string.common_sync_dmr_syncerror);
                break;
            case AVConstant.STOP_REASON_SYNCSYSTEM:
                ret = getContext().getResources().getString(R.string.common_sync_dmr_systemerror);
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int key, KeyEvent event)
    {
        // Keys handled here return true so the default handling is skipped; only other keys reach
        // super.onKeyUp.
        boolean result = true;
        if (key == KeyEvent.KEYCODE_BACK) {
            // While pushed, Back asks for confirmation first; choosing exit closes the loading
            // dialog and finishes.
            if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
                AlertDialog mDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.common_dialog_title_text_tip)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(R.string.audioPlayer_menu_exit_Content)
                        .setPositiveButton(R.string.mainactivity_menu_exit,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        closeLoadingDialog();
                                        DebugLog.d(TAG, "onKeyUp1----------------------------------finish()");
                                        finish();
                                    }
                                })
                        .setNegativeButton(R.string.common_dialog_btn_text_cancel, null).create();
                mDialog.show();

            } else {
                closeLoadingDialog();
                DebugLog.d(TAG, "onKeyUp2----------------------------------finish()");
                finish();
            }

        } else if (key == KeyEvent.KEYCODE_VOLUME_DOWN || key == KeyEvent.KEYCODE_VOLUME_UP) {
            isChangingVolum = true;
            // On key-up the system has already applied the volume step, so the new stream volume
            // is read back here.
            desiredVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            //如果是播放端播放
            if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
                // The single-thread executor runs volume commands one at a time in order, so the
                // renderer ends on the latest value.
                singeVolumeThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Stream scale to percent with integer division: volume 7 of maximum 15
                        // gives 7 * 100 / 15 = 46.
                        int p = desiredVolume * 100 / maxVolume;
                        if (player != null) {
                            player.setVolume(p);
                            DebugLog.d(TAG, "onkeyUp-设置音量：" + desiredVolume);
                            isChangingVolum = false;
                        }

                    }
                });
            } else {
                isChangingVolum = false;
            }
        } else {
            result = super.onKeyUp(key, event);
        }
        return result;
    }

    /**
     * 滑竿改变监听类
     */
    protected VerticalSeekBar.OnSeekBarChangeListener volumeBarListener = new VerticalSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(VerticalSeekBar seekbar)
        {

        }

        @Override
        public void onStartTrackingTouch(VerticalSeekBar seekbar)
        {

        }

        @Override
        public void onProgressChanged(VerticalSeekBar seekbar, int progress, boolean toucher)
        {
            if (toucher) {
                // The bar's progress is taken as the desired stream volume, the same scale as
                // maxVolume.
                desiredVolume = seekbar.getProgress();
                isChangingVolum = true;
                if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
                    // While pushed the phone volume is left alone and only the renderer is set;
                    // locally the system stream is set directly.
                    singeVolumeThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run()
                        {
                            // firstNum counts started tasks and endNum is set equal at the end of
                            // each, so they differ only while a task is running.
                            firstNum++;
                            try {
                                // The short delay lets rapid drag events queue up, and
                                // desiredVolume is read after it, so each task sends the latest
                                // value.
                                Thread.sleep(50L);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Volume reports already queued are dropped so an older renderer value
                            // cannot move the bar back.
                            handler.removeMessages(AVConstant.HANDLER_SET_VOLUMEPOSITION);
                            int p = desiredVolume * 100 / maxVolume;
                            player.setVolume(p);
                            isChangingVolum = false;
                            DebugLog.d(TAG, "onProgressChanged-设置音量：" + p);
                            endNum = firstNum;
                        }
                    });
                } else {
                    //手机端调整手机系统音量
                    isChangingVolum = false;
                    // In local mode the drag sets the system music stream directly, with
                    // FLAG_PLAY_SOUND.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, desiredVolume,AudioManager.FLAG_PLAY_SOUND);
                }

            }
        }
    };
    
    /**
     * 得到本地播放器的缓冲百分比
     * @return
     */
    protected abstract int getLocalPlayerBufferPercentage();

    protected abstract void showPlayerControlBar();
    
    /**
     * Called when playback moves to a renderer and when a timeout ends the screen.
     */
    protected abstract boolean setLocalPlayerStop();
    
    protected abstract void playPreMedia();
    
    /**
     * 播放本地的当前视频
     */
    protected abstract void playLocalCurrentMedia();

    /**
     * 本地视频暂停
     * 
     * @return
     */
    protected abstract boolean setLocalPlayerPause();

    /**
     * 本地视频播放
     * 
     * @return
     */
    protected abstract boolean setLocalPlayerPlaying();

    /**
     * 本地视频位置设置
     * 
     * @param pos
     */
    protected abstract void setLocalPlayerProgress(int pos);

    /**
     * 获取本地视频的总时长
     * 
     * @return
     */
    protected abstract int getLocalPlayerDuration();

    /**
     * 获取本地视频的当前位置
     * 
     * @return
     */
    protected abstract int getLocalPlayerCurrentPosition();

    /**
     * Drives the local branch of the play/pause toggle and icon, and the check after a failed
     * push.
     */
    protected abstract boolean isLocalPlayerPlaying();

    /**
     * 获取下一个媒体
     * 
     * @param auto
     * @return
     */
    protected abstract MediaInfo getNextMedia(boolean auto);

    /**
     * hasMedia(true) decides in handleStopMsg whether a finished remote track chains to the next
     * item.
     */
    protected abstract boolean hasMedia(boolean isNext);

    /**
     * 是否可以向前快速播放
     * 
     * @return
     */
    protected abstract boolean isLocalPlayerCanForward();

    /**
     * 是否可以向后快速播放
     * 
     * @return
     */
    protected abstract boolean isLocalPlayerCanBackward();
    
    /**
     * Called on the main thread, both after a remote track ends and on a right-to-left swipe.
     */
    protected abstract void playNextMedia();
}
