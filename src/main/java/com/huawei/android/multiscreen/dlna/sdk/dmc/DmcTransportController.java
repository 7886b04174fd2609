package com.huawei.android.multiscreen.dlna.sdk.dmc;

import com.huawei.android.multiscreen.dlna.sdk.common.ESyncFailedType;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PlayerStateChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFaildMessage;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFailedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.VolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.sync.IPlayerStateWorker;
import com.huawei.android.multiscreen.dlna.sdk.dmc.sync.ISyncWorkerManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.sync.PlayerStateSynWorker;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 对一个远端DMR的播放控制：命令经协议栈发给设备，同步任务每秒轮询设备的播放状态和进度
 */
public class DmcTransportController implements IDmcTransportController, ISyncWorkerManager
{
    private static final String TAG = "DmcTransportController";

    /** AVTransport实例 */
    private static final int INSTANCE_ID = 0;

    /** 相对时间定位 */
    private static final int DLNA_SEEK_MODE_REL_TIME = 2;

    /** 字符串参数类型 */
    private static final int DLNA_PARA_TYPE_STRING = 0;

    /** 同步间隔 */
    private static final long SYNC_PERIOD_MS = 1000;

    private final int deviceId;

    private IPlayerStateWorker worker;

    /** 当前在DMR上播放的媒体地址 */
    private String currentMedia;

    /** 已设置的下一个媒体地址，设备自己切换到它时不算被抢占 */
    private String nextMedia;

    private PlayerStateChangedListener stateListener;

    private SyncFailedListener failedListener;

    private ScheduledExecutorService syncExecutor;

    private ScheduledFuture<?> syncFuture;

    /** 为false时不同步进度（用户正在拖动进度条） */
    private volatile boolean processSync = true;

    public DmcTransportController(int deviceId)
    {
        this.deviceId = deviceId;
        this.worker = new PlayerStateSynWorker(this, deviceId);
    }

    @Override
    public boolean push(MediaInfo mediaInfo)
    {
        return push(mediaInfo, "00:00:00");
    }

    @Override
    public boolean push(MediaInfo mediaInfo, String playTime)
    {
        if (mediaInfo == null || mediaInfo.getUrl() == null)
        {
            return false;
        }
        nextMedia = null;
        return worker.push(INSTANCE_ID, mediaInfo, playTime);
    }

    @Override
    public boolean setNextUri(MediaInfo mediaInfo)
    {
        if (mediaInfo == null || mediaInfo.getUrl() == null)
        {
            return false;
        }
        if (mediaInfo.isLocalFile())
        {
            String uri = DlnaUniswitch.getInstance().DlnaApiDmcSetPrivateNextAVTransportURI(deviceId, INSTANCE_ID,
                    mediaInfo.getUrl());
            if (uri == null || uri.length() == 0)
            {
                return false;
            }
            nextMedia = uri;
            return true;
        }
        int ret = DlnaUniswitch.getInstance().DlnaApiDMCSendSetNextTransportUri(deviceId, INSTANCE_ID,
                mediaInfo.getUrl(), mediaInfo.getMetaData());
        if (ret == 0)
        {
            nextMedia = mediaInfo.getUrl();
        }
        return ret == 0;
    }

    @Override
    public boolean play()
    {
        return worker.play(INSTANCE_ID);
    }

    @Override
    public boolean pause()
    {
        return worker.pause(INSTANCE_ID);
    }

    @Override
    public boolean stop()
    {
        return worker.stop(INSTANCE_ID);
    }

    @Override
    public boolean seek(String target)
    {
        int ret = DlnaUniswitch.getInstance().DlnaApiDmcSeek(deviceId, INSTANCE_ID, DLNA_SEEK_MODE_REL_TIME,
                DLNA_PARA_TYPE_STRING, target);
        // Progress sync paused by stopProcessSync resumes once the seek is sent.
        processSync = true;
        return ret == 0;
    }

    @Override
    public boolean setVolume(int volume)
    {
        return DlnaUniswitch.getInstance().DlnaApiDmcSetVolume(deviceId, INSTANCE_ID, volume) == 0;
    }

    @Override
    public VolumeInfo getVolume()
    {
        int volume = DlnaUniswitch.getInstance().DlnaApiDmcGetVolume(deviceId, INSTANCE_ID);
        if (volume < 0)
        {
            return null;
        }
        VolumeInfo volumeInfo = new VolumeInfo();
        volumeInfo.setCurrentVolume(volume);
        return volumeInfo;
    }

    @Override
    public PositionInfo getPositionInfo()
    {
        return DlnaUniswitch.getInstance().DlnaApiDmcGetPositionInfo(deviceId, INSTANCE_ID);
    }

    @Override
    public TransportStateInfo getTransportStateInfo()
    {
        return worker.getPlayerState(INSTANCE_ID);
    }

    @Override
    public synchronized void startSync(PlayerStateChangedListener stateListener, SyncFailedListener failedListener)
    {
        this.stateListener = stateListener;
        this.failedListener = failedListener;
        processSync = true;
        if (syncFuture != null && !syncFuture.isCancelled())
        {
            return;
        }
        // A new worker starts without a last state, so the first poll is always reported.
        worker = new PlayerStateSynWorker(this, deviceId);
        if (syncExecutor == null)
        {
            syncExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        syncFuture = syncExecutor.scheduleWithFixedDelay(new Runnable()
        {
            @Override
            public void run()
            {
                syncOnce();
            }
        }, SYNC_PERIOD_MS, SYNC_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void stopSync()
    {
        if (syncFuture != null)
        {
            syncFuture.cancel(false);
            syncFuture = null;
        }
        if (syncExecutor != null)
        {
            syncExecutor.shutdown();
            syncExecutor = null;
        }
    }

    @Override
    public void stopProcessSync()
    {
        processSync = false;
    }

    /**
     * One sync round: the transport state through the worker, then the position, and a check that
     * the renderer still plays what was pushed.
     */
    private void syncOnce()
    {
        try
        {
            worker.runSync(INSTANCE_ID);
            if (!processSync)
            {
                return;
            }
            PositionInfo positionInfo = getPositionInfo();
            PlayerStateChangedListener listener = stateListener;
            if (positionInfo == null || listener == null)
            {
                return;
            }
            String uri = positionInfo.getTrackURI();
            if (uri != null && currentMedia != null && !uri.equals(currentMedia))
            {
                if (uri.equals(nextMedia))
                {
                    // The renderer moved on to the media set as next.
                    currentMedia = nextMedia;
                    nextMedia = null;
                }
                else
                {
                    // Another control point took the renderer over.
                    DebugLog.d(TAG, "media changed on renderer: " + uri);
                    currentMedia = uri;
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.setUrl(uri);
                    mediaInfo.setMetaData(positionInfo.getTrackMetaData());
                    listener.onMediaChanged(mediaInfo);
                    return;
                }
            }
            listener.onPositionChanged(positionInfo);
        }
        catch (Exception e)
        {
            DebugLog.e(TAG, "syncOnce", e);
        }
    }

    @Override
    public String getCurrentMedia()
    {
        return currentMedia;
    }

    @Override
    public void setCurrentMedia(String currentMedia)
    {
        this.currentMedia = currentMedia;
    }

    @Override
    public void performFaild(ESyncFailedType type, SyncFaildMessage message)
    {
        SyncFailedListener listener = failedListener;
        if (listener != null)
        {
            listener.OnFaild(type, message);
        }
    }

    @Override
    public void performTransportStateChanged(TransportStateInfo transportStateInfo)
    {
        PlayerStateChangedListener listener = stateListener;
        if (listener != null)
        {
            listener.onTransportStateChanged(transportStateInfo);
        }
    }
}
