/*
 * Runs one MediaPlayer inside a bound service and reports its state to the shared audio player
 * obtained from PlayerControllerManager. A client binds, gets the service from LocalBinder and
 * calls openFileAsync. The player then prepares in the background, and onPrepared starts playback.
 * onCompletion and onError either move to the next item or broadcast an intent for the UI.
 * mIsInitialized, getDurationFlag and isPlayingFlag are shared by every method and decide which
 * MediaPlayer calls are made. A Timer guards preparation and posts to mHandler when it runs too
 * long. Audio focus is requested and followed only on SDK levels above ECLAIR_MR1.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.PositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerService extends Service implements OnPreparedListener, OnErrorListener,
        OnCompletionListener, OnSeekCompleteListener, OnBufferingUpdateListener, OnInfoListener {
    private static final String TAG = "MusicPlaybackService";
    private static final int MUSIC_PLAYER_NOTIFICATION_ID = 10086; // ID
    /**
     * Prepare timeout: 10 * 1000 = 10000 ms. openFileAsync arms it, and onPrepared, onError, a
     * failed open and onDestroy cancel it.
     */
    private static final long TIMEOUT_DELAY = 10 * 1000; // 音乐缓冲10秒超时
    private static final int HANDLER_SHOW_TIMEOUT_TOAST = 1; // handler标记显示超时的toast
    private static final int HANDLER_PREPARE_TIME_OUT = 2; // handler标记缓冲超时
    private static final int PERCENT = 100;

    /**
     * Fetched once when the service is constructed. The service pushes transport, position and
     * audio-change notices to it, while onCompletion and onError fetch the audio player again from
     * the controller to ask for the next item.
     */
    private IAudioPlayer player = PlayerControllerManager.getInstance().getAudioPlayer();
    private MediaPlayer mMediaPlayer;
    private String mCurrentAudioUrl;
    private String mCurrentAudioName;
    /**
     * Last value read by getCurrentPosition, in milliseconds. openFileAsync resets it to 0, and it
     * becomes -1 when no track is prepared.
     */
    private int playPosition;

    /**
     * Updated only while playing, so it keeps its old value while paused or preparing.
     */
    private int seekSecondaryProgressBufferPercentage;

    private final IBinder mBinder = new LocalBinder();

    /**
     * True from onPrepared until stop, onError or the next openFileAsync. getDuration returns -1
     * while it is false.
     */
    private boolean getDurationFlag = false;
    /**
     * True only between onPrepared and the next reset. While it is false, start, stop, pause,
     * seekTo and getCurrentPosition leave the MediaPlayer alone, because those calls are invalid
     * before preparation.
     */
    private boolean mIsInitialized = false;

    /**
     * Set as soon as an open begins and cleared on errors and on timeout. isPlaying asks
     * MediaPlayer only while it is true.
     */
    private boolean isPlayingFlag = false;
    private OnAudioFocusChangeListener mAudioFocusListener;
    /**
     * Lets a transient focus loss resume playback on AUDIOFOCUS_GAIN, while a permanent loss does
     * not.
     */
    private boolean mPausedByTransientLossOfFocus;
    private AudioManager mAudioManager;
    private int mSDKVersion;
    private Timer mPrepareTimeOutTimer;
    private TimerTask mPrepareTimeOutTimerTask;

    /**
     * The timeout task runs on a Timer thread, so the timeout work and the toast are posted through
     * this handler and run on the main thread with the other player calls.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
            case HANDLER_PREPARE_TIME_OUT:
                // The track never finished preparing, so stop here only clears the url, name and
                // flags. The old player is then released and replaced by a new one with listeners
                // reattached, because a released MediaPlayer cannot be reused.
                stop();
                mMediaPlayer.release();
                isPlayingFlag = false;
                mMediaPlayer = new MediaPlayer();
                setAllMediaPlayerListeners();
                sendBroadcast(new Intent("com.huawei.android.dlna.sdk.close_music_activity"));
                mHandler.sendEmptyMessage(HANDLER_SHOW_TIMEOUT_TOAST);
                break;
            case HANDLER_SHOW_TIMEOUT_TOAST:
                Toast.makeText(DlnaManager.getInstance().getContext(),
                        DlnaManager.getInstance().getContext().getResources().
                        getString(R.string.audio_loading_time_out),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Listeners must be set on each new MediaPlayer, so every place that replaces mMediaPlayer
        // calls setAllMediaPlayerListeners again.
        mMediaPlayer = new MediaPlayer();
        setAllMediaPlayerListeners();

        mSDKVersion = Build.VERSION.SDK_INT;
        // 音频焦点只在更高的SDK版本上可用
        if (mSDKVersion > Build.VERSION_CODES.ECLAIR_MR1) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Only builds the focus listener; focus itself is requested in start. On older levels
            // mAudioManager and the listener stay null, which is why start and onDestroy test the
            // same SDK condition.
            getOnAudioFocusChangeListener();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Flags are set before start so that start passes its mIsInitialized check. The timeout is
        // cancelled so it cannot tear down a player that is already playing.
        mIsInitialized = true;
        getDurationFlag = true;
        isPlayingFlag = true;

        stopPrepareTimeOutTimer();

        //准备结束后，UI才关闭和打开
        player.nofityAudioChange();
        start();
        sendBroadcast(new Intent("com.huawei.android.dlna.sdk.asyncopencomplete"));
    }

    public void onSeekComplete(MediaPlayer mediaplayer) {
        // seek成功以后，通知UI
        sendBroadcast(new Intent("com.huawei.android.dlna.sdk.playbackseekcomplete"));
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        // getNextAudio(true) asks for the next item as an automatic advance. A null result means
        // the list is finished, and the UI is told playback is complete.
        MediaInfo nextItem = PlayerControllerManager.getInstance().getAudioPlayer().getNextAudio(true);
        if (nextItem != null) {
            openFileAsync(nextItem.getUrl());
        } else {
            sendBroadcast(new Intent("com.huawei.android.dlna.sdk.playbackcomplete"));//发送播放完成的Intent给UI
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
        if (isPlaying()) {
            seekSecondaryProgressBufferPercentage = percent;
        }
    }
    
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false leaves info events unhandled.
        return false;
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     * The cases are tried in order. A dead media server rebuilds the player and reopens the same
     * url. With no audio activity up, playback skips to the next item, or stops at the end of the
     * list. Otherwise the UI gets an open error if preparation never finished, or a playback error
     * if it had.
     */
    public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        getDurationFlag = false;
        isPlayingFlag = false;

        stopPrepareTimeOutTimer();

        if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == what) {
            // server misbehaved.
            mediaplayer.release();
            mIsInitialized = false;
            mMediaPlayer = new MediaPlayer();
            setAllMediaPlayerListeners();
            // 重新打开当前曲目
            openFileAsync(mCurrentAudioUrl);
        } else if (!AudioPlayer.isAudioActivityUp) {
            MediaInfo nextItem = PlayerControllerManager.getInstance().getAudioPlayer().getNextAudio(true);
            if (nextItem != null) {
                openFileAsync(nextItem.getUrl());
            } else {
                // 最后一个 发Transport状态改变
                player.nofityAudioChange();
                stop();
            }
        } else if (!mIsInitialized) {
            // 发送播放器打开时出错的Intent给UI
            sendBroadcast(new Intent("com.huawei.android.dlna.sdk.openerror"));
        } else {
            // 发送播放器播放出错的Intent给UI
            sendBroadcast(new Intent("com.huawei.android.dlna.sdk.playbackerror"));
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before release, so a late timeout cannot touch a released player.
        // abandonAudioFocus runs under the same SDK test that created mAudioManager.
        super.onDestroy();
        stop();

        stopPrepareTimeOutTimer();

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (mSDKVersion > Build.VERSION_CODES.ECLAIR_MR1) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }
    }

    public String getCurrentAudioUrl() {
        return mCurrentAudioUrl;
    }

    public String getCurrentAudioName() {
        return mCurrentAudioName;
    }
    
    public int getSeekSecondaryProgressBufferPercentage() {
        return seekSecondaryProgressBufferPercentage;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Queries MediaPlayer only when prepared and caches the result in playPosition, otherwise it
     * returns -1. For example, 12500 ms into a track it returns 12500, and getPlayPosition gives
     * the same value until the next call.
     */
    public int getCurrentPosition() {
        if (!mIsInitialized) {
            playPosition = -1;
        } else {
            playPosition = mMediaPlayer.getCurrentPosition();
        }
        return playPosition;
    }
    
    public int getDuration() {
        if (getDurationFlag) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Checks the flag first so MediaPlayer is not queried after a failed or timed-out open. Any
     * throwable from isPlaying is treated as not playing.
     */
    public boolean isPlaying() {
        boolean result = false;
        if (isPlayingFlag) {
            try {
                result = mMediaPlayer.isPlaying();
            } catch (Throwable e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * A null path is ignored. The player prepares in the background and onPrepared or onError
     * ends the open, so the timeout is armed first and fires if neither comes.
     */
    public void openFileAsync(String path) {
        if (path == null) {
            return;
        }

        // Stored before anything can fail, so a server-died error can reopen this url.
        mCurrentAudioUrl = path;
        playPosition = 0;
        try {
            startPrepareTimeOutTimer();
            // stop is called only on a prepared player. reset then returns any state to idle,
            // which setDataSource requires.
            if (isInitialized()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mIsInitialized = false;
            getDurationFlag = false;
            isPlayingFlag = true;
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();

            // The name is the part after the last slash, so a/b/song.mp3 gives song.mp3. A path
            // with no slash is used whole, because lastIndexOf returns -1 and the substring starts
            // at 0.
            mCurrentAudioName = path.substring(path.lastIndexOf("/") + 1);
        } catch (Exception e) {
            // A failure before prepareAsync returns takes the same choice as onError: skip or stop
            // when no audio activity is up, otherwise report an open error. Skipping recurses
            // through openFileAsync, once for each failing item.
            stopPrepareTimeOutTimer();
            if (!AudioPlayer.isAudioActivityUp) {
                MediaInfo nextItem = PlayerControllerManager.getInstance().getAudioPlayer().getNextAudio(true);
                if (nextItem != null) {
                    openFileAsync(nextItem.getUrl());
                } else {
                    player.nofityAudioChange();
                    stop();
                }
            } else {
                // 发送播放器打开时出错的Intent给UI
                sendBroadcast(new Intent("com.huawei.android.dlna.sdk.openerror"));
            }
        }
    }

    /**
     * Focus is asked for on every start, before MediaPlayer.start, and PLAYING is reported only
     * after start succeeds. On IllegalStateException the player is reset and marked unprepared, so
     * playing again needs a new openFileAsync.
     */
    public void start() {
        if (mIsInitialized) {
            if (mSDKVersion > Build.VERSION_CODES.ECLAIR_MR1) {
                // 请求音频焦点
                mAudioManager.requestAudioFocus(mAudioFocusListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            try {
                mMediaPlayer.start();
                player.notifyTransportInfo(new TransportStateInfo(ETransportState.PLAYING));
            } catch (IllegalStateException e) {
                mMediaPlayer.reset();
                mIsInitialized = false;
            }
        }
    }

    /**
     * Clears the url and name even when nothing was prepared, so getCurrentAudioUrl returns null
     * after any stop. A failed MediaPlayer.stop is ignored because reset follows anyway.
     * stopForeground(false) leaves any notification in place.
     */
    public void stop() {
        if (mIsInitialized) {
            try {
                mMediaPlayer.stop();
                player.notifyTransportInfo(new TransportStateInfo(ETransportState.STOPPED));
                player.notifyPositionInfo(new PositionInfo());
            } catch (IllegalStateException e) {
                // use reset uninitized.
            }
            mMediaPlayer.reset();
            stopForeground(false);
        }

        mIsInitialized = false;
        getDurationFlag = false;
        mCurrentAudioUrl = null;
        mCurrentAudioName = null;
    }

    /**
     * Acts only on a prepared player that is playing; a paused or preparing player is left as it
     * is.
     */
    public void pause() {
        if (mIsInitialized && mMediaPlayer.isPlaying()) {
            try {
                mMediaPlayer.pause();
                player.notifyTransportInfo(new TransportStateInfo(ETransportState.PAUSED_PLAYBACK));
            } catch (IllegalStateException e) {
                mMediaPlayer.reset();
                mIsInitialized = false;
            }
        }
    }

    /**
     * whereto is in milliseconds, as MediaPlayer expects, and completion arrives later through
     * onSeekComplete. A seek before preparation is dropped.
     */
    public void seekTo(int whereto) {
        if (mIsInitialized) {
            try {
                mMediaPlayer.seekTo(whereto);
            } catch (IllegalStateException e) {
                mMediaPlayer.reset();
                mIsInitialized = false;
            }
        }
    }

    /**
     * Lets a client in the same process reach the service object directly after binding.
     */
    public class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    /**
     * Cancels any earlier timer first, so only one timeout is armed per open. It then schedules a
     * single run after TIMEOUT_DELAY on a new timer thread.
     */
    private void startPrepareTimeOutTimer() {
        stopPrepareTimeOutTimer();
        mPrepareTimeOutTimer = new Timer("preparedTimeOut");
        mPrepareTimeOutTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(HANDLER_PREPARE_TIME_OUT);
            }
        };
        mPrepareTimeOutTimer.schedule(mPrepareTimeOutTimerTask, TIMEOUT_DELAY);
    }

    /**
     * Also removes a timeout message that is already posted but not yet handled, so a cancel that
     * races the timer thread still takes effect.
     */
    private void stopPrepareTimeOutTimer() {
        if (mPrepareTimeOutTimer != null) {
            if (mPrepareTimeOutTimerTask != null) {
                mPrepareTimeOutTimerTask.cancel();
            }
            mPrepareTimeOutTimer.purge();
            mPrepareTimeOutTimerTask = null;
            mPrepareTimeOutTimer = null;
        }
        mHandler.removeMessages(HANDLER_PREPARE_TIME_OUT);
    }

    private void setAllMediaPlayerListeners() {
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnInfoListener(this);
    }

    private void getOnAudioFocusChangeListener() {
        mAudioFocusListener = new OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
                // Transient losses, ducking included, pause playback and remember it so that a
                // later gain resumes. A permanent loss pauses and forgets. A gain restarts only
                // after a transient pause.
                switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 临时窃取焦点
                    if (isPlaying()) {
                        mPausedByTransientLossOfFocus = true;
                        pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // 临时窃取焦点
                    if (isPlaying()) {
                        mPausedByTransientLossOfFocus = true;
                        pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 窃取焦点
                    if (isPlaying()) {
                        mPausedByTransientLossOfFocus = false;
                        pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 得到焦点
                    if (!isPlaying() && mPausedByTransientLossOfFocus) {
                        mPausedByTransientLossOfFocus = false;
                        start();
                    }
                    break;
                }
            }
        };
    }

}
