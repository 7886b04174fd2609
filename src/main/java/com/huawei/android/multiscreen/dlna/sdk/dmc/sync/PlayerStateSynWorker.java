/*
 * Drives playback on one remote DLNA renderer, picked by a device id, and tracks that renderer's
 * transport state. The command methods (push, play, pause, stop) and the periodic runSync all take
 * one ReentrantLock with a bounded wait, so commands and polls never overlap. If the lock is not
 * free within the wait, a command returns false and a poll simply returns. runSync reads the state
 * from the native layer, drops STOPPED reports that arrive shortly after a play or push, and
 * passes only state changes to the ISyncWorkerManager. Repeated read failures are reported to the
 * manager once. The timestamp that play and push write is what the poll reads to hold back those
 * early STOPPED reports.
 */
package com.huawei.android.multiscreen.dlna.sdk.dmc.sync;

import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.ESyncFailedType;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.SyncFaildMessage;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaProductType;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDevice;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.util.Util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class PlayerStateSynWorker implements IPlayerStateWorker {
    /**
     * 字符串参数类型
     */
    private static final int DLNA_PARA_TYPE_STRING = 0;
    /**
     * 相对时间定位
     */
    private static final int DLNA_SEEK_MODE_REL_TIME = 2;
    /**
     * cast:播放速度设置为1
     */
    private static final String TRANSPORT_PLAYSPEED = "1";
    /**
     * 线程等待lock时间
     */
    private static final long TIME_OUT_LOCK = 4900;
    /**
     * 播放后，轮询状态OFFSET时间
     */
    private static final int OFFSET_TIME = 5000;
    /**
     * 最后同步失败
     */
    protected boolean isLastFailed = false;
    /**
     * Tag.
     */
    private static final String TAG = "PlayerStateSynWorker";
    /**
     * Receives state-change and failure callbacks, and stores the current media URI after a
     * successful push.
     */
    protected ISyncWorkerManager manager;
    /**
     * State last stored by the change check. It is null until the first PLAYING, STOPPED or
     * PAUSED_PLAYBACK state is processed, and it is attached to failure messages.
     */
    private TransportStateInfo lastPlayStateValue;
    /**
     * Time in ms of the last successful play or push. STOPPED states polled within OFFSET_TIME of
     * it are ignored.
     */
    private long lastSetplaytime;
    /**
     * Every user acquires this with tryLock and TIME_OUT_LOCK, and unlocks in finally only when
     * the acquisition succeeded.
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * 连续错误次数
     */
    private int errorTimes = 0;

    /**
     * Native device handle passed to every DlnaUniswitch call. It is fixed by the constructor.
     */
    private int deviceId = -1;

    public PlayerStateSynWorker(ISyncWorkerManager manager, int deviceId) {
        this.manager = manager;
        this.deviceId = deviceId;
    }

    /**
     * Runs one poll. A null state counts as a failure and increments errorTimes, and from the
     * third consecutive failure notifyFailed is called on each further one. That call reports only
     * once until a successful poll clears isLastFailed. Example: null, null, null sends one
     * report; a fourth null sends none; the next success resets both counters. A lock not gained
     * within the wait skips the poll without counting it as a failure.
     */
    @Override
    public void runSync(int instanceId) {
        boolean tryResult = false;
        try {
            tryResult = lock.tryLock(TIME_OUT_LOCK, TimeUnit.MILLISECONDS);
            if (!tryResult) {
                return;
            }
            DebugLog.d(TAG, "runSync->begin,getTransportInfo");

            TransportStateInfo tsi = getTransportStateInfo(instanceId);

            DebugLog.d(TAG, "runSync,getPlayerState:" + tsi);
            if (tsi != null) {
                this.errorTimes = 0;
                this.isLastFailed = false;
                syncPlayStateCheck(tsi);
            } else {
                this.errorTimes++;
                DebugLog.e(TAG, "获取播放状态出错");
                if (this.errorTimes >= 3) {
                    this.notifyFailed();
                }
            }

        } catch (Exception e) {
            // Exceptions, including an interrupt while waiting for the lock, are logged and
            // swallowed so the caller's polling continues.
            DebugLog.e(TAG, e.getMessage(), e);
        } finally {
            if (tryResult) {
                lock.unlock();
            }
        }
    }

    /**
     * Sends play at speed "1" and returns true only when the native call returns 0. A success
     * stamps lastSetplaytime, which holds back STOPPED reports for the next OFFSET_TIME ms.
     */
    @Override
    public boolean play(int instanceId) {
        boolean result = false;
        boolean locked = false;
        try {
            locked = lock.tryLock(TIME_OUT_LOCK, TimeUnit.MILLISECONDS);
            if (!locked) {
                return false;
            }
            /**
             * 开始播放
             */
            int value = DlnaUniswitch.getInstance().DlnaApiDMCSendPlay(deviceId, instanceId, TRANSPORT_PLAYSPEED);
            if (value == 0) {
                result = true;
            }
            DebugLog.d(TAG, "play:" + manager.getCurrentMedia());
            if (result) {
                lastSetplaytime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "play() has Exception:" + e.getMessage());
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
        DebugLog.d(TAG, "play:" + result);
        return result;
    }

    /**
     * Loads the media and starts it, then seeks to playtime if that is needed. The steps run in
     * this order: a stop for renderers of Unknown product type, then set URI, then play, then
     * seek. A failure in set URI or play returns false at once.
     */
    @Override
    public boolean push(int instanceId, MediaInfo mediaInfo, String playtime) {
        boolean result = false;
        boolean locked = false;
        try {
            locked = lock.tryLock(TIME_OUT_LOCK, TimeUnit.MILLISECONDS);
            if (!locked) {
                return false;
            }

            IRemoteDevice device = DlnaManager.getInstance().getDmcManager().getDeviceById(deviceId);
            if (device != null) {
                if (device.getProductType() == EDlnaProductType.Unknown) {
                    DlnaUniswitch.getInstance().DlnaApiDMCSendStop(deviceId, instanceId);
                }
            }

            /**
             * 设置播放地址
             */
            if (mediaInfo.isLocalFile()) {
                /* 设置播放源 */
                String pushMediaUri = DlnaUniswitch.getInstance().DlnaApiDmcSetPrivateAVTransportURI(deviceId,
                        instanceId, mediaInfo.getUrl());

                /* 标志，播放本地文件（图片、音频、视频） */
                if (null != pushMediaUri && pushMediaUri.length() > 0) {
                    // A non-empty URI from the private call means the local file was accepted. The
                    // URI returned by that call, not the original path, becomes the current media.
                    result = true;
                    manager.setCurrentMedia(pushMediaUri);
                    /* 点击时间戳 */
                    lastSetplaytime = System.currentTimeMillis();
                } else {
                    return false;
                }
            } else {
                // Remote URLs are sent together with their metadata, and the URL itself becomes
                // the current media when the call returns 0.
                int value = DlnaUniswitch.getInstance().DlnaApiDMCSendSetTransportUri(deviceId, instanceId,
                        mediaInfo.getUrl(), mediaInfo.getMetaData());
                if (value == 0) {
                    result = true;
                    manager.setCurrentMedia(mediaInfo.getUrl());
                    /* 点击时间戳 */
                    lastSetplaytime = System.currentTimeMillis();
                } else {
                    return false;
                }
            }
            /**
             * 直接开始播放
             */
            if (result) {
                int value = DlnaUniswitch.getInstance().DlnaApiDMCSendPlay(deviceId, instanceId,
                        TRANSPORT_PLAYSPEED);
                if (value == 0) {
                    result = true;
                } else {
                    return false;
                }
            }

            /* 前进 */
            if (0 != Util.timeStr2TimeSecond(playtime) && result) {
                /* 类型为视频或者音频，才可以快进和快退 */
                if (mediaInfo.getMediaInfoType() != EMediaInfoType.IMAGE
                        && mediaInfo.getMediaInfoType() != EMediaInfoType.FOLDER) {
                    // A seek is sent only once the renderer reports PLAYING. This loop checks up
                    // to 6 times, 500 ms apart, which is about 3 s. If PLAYING never appears, the
                    // loop ends and push still returns true without seeking.
                    for (int i = 0; i < 6; ++i) {
                        /* 获取播放状态，等待设备开始播放 */
                        TransportStateInfo playState = getTransportStateInfo(instanceId);
                        if (null != playState && playState.getTransportState() == ETransportState.PLAYING) {
                            // Seeks in relative-time mode with a string-typed parameter, passing
                            // playtime unchanged. Only this native result decides the return value
                            // on this path.
                            int value = DlnaUniswitch.getInstance().DlnaApiDmcSeek(deviceId, instanceId,
                                    DLNA_SEEK_MODE_REL_TIME, DLNA_PARA_TYPE_STRING, playtime);
                            if (value != 0) {
                                return false;
                            }
                            return true;
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (InterruptedException e) {
            // tryLock interrupted: fall through and report the current result
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
        DebugLog.d(TAG, "play:" + mediaInfo.getUrl() + "," + playtime + "result:" + result);
        // Restamped on every path that reaches this line, so the STOPPED grace period counts from
        // the end of push, including any time spent waiting for PLAYING.
        lastSetplaytime = System.currentTimeMillis();
        return result;
    }

    /**
     * Returns true only when the native stop returns 0. The timestamp is left alone, so the
     * resulting STOPPED state is reported once any grace period from the last play has passed.
     */
    @Override
    public boolean stop(int instanceid) {
        boolean result = false;
        boolean locked = false;
        try {
            locked = lock.tryLock(TIME_OUT_LOCK, TimeUnit.MILLISECONDS);
            if (!locked) {
                return false;
            }
            int stopResult = DlnaUniswitch.getInstance().DlnaApiDMCSendStop(deviceId, instanceid);
            if (stopResult == 0) {
                result = true;
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "stop() has Exception:" + e.getMessage());
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
        DebugLog.d(TAG, "sendStop:" + result);
        return result;
    }

    /**
     * Returns true only when the native pause returns 0. The state change reaches the manager
     * later, through runSync.
     */
    @Override
    public boolean pause(int instanceId) {
        boolean result = false;
        boolean locked = false;
        try {
            locked = lock.tryLock(TIME_OUT_LOCK, TimeUnit.MILLISECONDS);
            if (!locked) {
                return false;
            }
            int stopResult = DlnaUniswitch.getInstance().DlnaApiDmcPause(deviceId, instanceId);
            if (stopResult == 0) {
                result = true;
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "pause() has Exception:" + e.getMessage());
        } finally {
            if (locked) {
                lock.unlock();
            }
        }
        DebugLog.d(TAG, "pause:" + result);
        return result;
    }

    /**
     * Reads the state directly, without the lock, and without updating lastPlayStateValue or
     * notifying the manager.
     */
    @Override
    public TransportStateInfo getPlayerState(int instanceId) {
        TransportStateInfo result = null;
        result = getTransportStateInfo(instanceId);
        return result;
    }

    @Override
    public Object getLastValue() {
        return lastPlayStateValue;
    }

    /**
     * Returns null when the native call gives null or a non-zero return value. Otherwise each
     * native state maps to the ETransportState of the same name, and any other value maps to
     * INVALID.
     */
    private TransportStateInfo getTransportStateInfo(int instanceId) {
        TransportStateInfo result = null;
        DLNATransportInfo tsi = DlnaUniswitch.getInstance().DlnaApiDmcGetTransportInfo(deviceId, instanceId);
        if (tsi != null && tsi.getReturnValue() == 0) {
            result = new TransportStateInfo();
            switch (tsi.getTranState()) {
                case INVALID:
                    result.setTransportState(ETransportState.INVALID);
                    break;
                case STOPPED:
                    result.setTransportState(ETransportState.STOPPED);
                    break;
                case PLAYING:
                    result.setTransportState(ETransportState.PLAYING);
                    break;
                case PAUSED_PLAYBACK:
                    result.setTransportState(ETransportState.PAUSED_PLAYBACK);
                    break;
                case PAUSED_RECODING:
                    result.setTransportState(ETransportState.PAUSED_RECODING);
                    break;
                case NO_MEDIA_PRESENT:
                    result.setTransportState(ETransportState.NO_MEDIA_PRESENT);
                    break;
                default:
                    result.setTransportState(ETransportState.INVALID);
                    break;
            }
        }
        return result;
    }

    /**
     * 播放状态的同步检查<br/>
     * 对于播放和暂停等状态，直接通知。 特殊处理，当状态为StopState的时候，因为还未来得及更新状态，会马上上报一个StopState,
     * 所以在给终端设备下发播放或推送动作的时候，需要一定的OFFSET时间，这边设定为5秒。
     *
     * @param status 状态
     */
    private void syncPlayStateCheck(TransportStateInfo status) {
        // Only PLAYING, STOPPED and PAUSED_PLAYBACK go further. INVALID, NO_MEDIA_PRESENT and
        // PAUSED_RECODING are dropped without touching the stored state.
        if (status.getTransportState().equals(ETransportState.PLAYING)
                || status.getTransportState().equals(ETransportState.STOPPED)
                || status.getTransportState().equals(ETransportState.PAUSED_PLAYBACK)) {
            if (status.getTransportState().equals(ETransportState.STOPPED)) {
                long nowTime = System.currentTimeMillis();
                DebugLog.d(TAG, "stop between play time:" + (nowTime - lastSetplaytime));
                // Example: a play at t=10,000 ms and a STOPPED poll at t=13,000 give 3,000 <
                // 5,000, so the report is dropped. A poll at t=16,000 gives 6,000, so it is
                // forwarded.
                if (nowTime - lastSetplaytime < OFFSET_TIME) {
                    return;
                }
            }
            nofityChanged(status);
        }
    }

    /**
     * Sends a System failure to the manager once per run of failures. Only a successful poll in
     * runSync clears the flag again.
     */
    private void notifyFailed() {
        if (!this.isLastFailed) {
            this.isLastFailed = true;
            SyncFaildMessage sfm = new SyncFaildMessage();
            sfm.setLastValue(this.lastPlayStateValue);
            sfm.setMessage("call JNI->getPlayStateInfo faild");
            manager.performFaild(ESyncFailedType.System, sfm);
        }
    }

    /**
     * 通知变化
     *
     * @param newvalue 新值
     */
    private void nofityChanged(TransportStateInfo newvalue) {
        // The first state, and any state that differs from the stored one, go to notifyChanged. A
        // repeated state only replaces the stored object, so the manager hears each transition
        // once.
        ETransportState newState = newvalue.getTransportState();
        if (this.lastPlayStateValue == null) {
            this.notifyChanged(newvalue);
        } else {
            ETransportState oldState = this.lastPlayStateValue.getTransportState();
            if (oldState != null && oldState.equals(newState)) {
                this.lastPlayStateValue = newvalue;
            } else {
                this.notifyChanged(newvalue);
            }
        }
    }

    /**
     * 进行变更通知
     *
     * @param newTransportInfo 新值
     */
    private void notifyChanged(TransportStateInfo newTransportInfo) {
        // Stored before the callback, so getLastValue already returns the new state while the
        // manager handles it.
        this.lastPlayStateValue = newTransportInfo;
        manager.performTransportStateChanged(newTransportInfo);
    }
}
