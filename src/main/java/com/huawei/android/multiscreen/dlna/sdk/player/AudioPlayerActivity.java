/*
 * Runs the audio playback screen in three player modes: LocalPlayer, DmrPlayer and DmpPlayer. In
 * DmpPlayer mode the track is pushed to a remote device through audioPlayer.push and the local
 * service is paused; in the other modes it plays through the bound AudioPlayerService. onCreate
 * registers audioPlayerUI with the shared audio player so its commands reach this activity.
 * onStart starts and binds the service and registers the broadcast receiver, whose
 * asyncopencomplete branch applies a pending seek and starts the progress loop for a freshly
 * opened track. Handler messages switch the screen between the control bar and a lyric panel,
 * which is filled from an .lrc file next to the track or from an online search with a timeout.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.cache.CacheUtils;
import com.huawei.android.multiscreen.dlna.sdk.common.AudioChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.dms.ShareStateEnum;
import com.huawei.android.multiscreen.dlna.sdk.dms.share.IFilePathCollection;
import com.huawei.android.multiscreen.dlna.sdk.player.lyric.LRCUtil;
import com.huawei.android.multiscreen.dlna.sdk.player.lyric.LyricView;
import com.huawei.android.multiscreen.dlna.sdk.player.lyric.SearchLrc;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.android.multiscreen.dlna.sdk.util.favorite.MyFavoriteManager;

import java.util.Locale;

/**
 * 音乐播放界面
 */
public class AudioPlayerActivity extends BasePlayerActivity implements AudioChangedListener
{
    private static final String TAG = "AudioPlayerActivity";

    private TextView mArtistName;

    private Button mAudioPlayeModeButton;

    private TextView mBeamPlayInfo;

    private Context mContext;

    /**
     * Track length in milliseconds as last read by refreshDuration. A -1 from the service or a
     * missing service stores 0, and the value also becomes the seek bar maximum.
     */
    private long mDuration;

    private LinearLayout mLinearLayoutLyric;

    private TextView mLyricInfo;

    private LyricView mLyricView;

    private Button mMyfavoriteButton;

    private TextView mTrackName;

    private FrameLayout music_imgs_layout;

    /**
     * 音乐图片
     */
    private ImageView mCurrentAlbumImage = null;

    /**
     * 是否被来电打断
     */
    private Boolean isTelephoneBreak = false;

    /**
     * 播放失败标记
     */
    private Boolean isPlayFailed = false;

    /**
     * 是否是我的最爱音乐标记
     */
    private Boolean isMyFavorite = false;

    /**
     * 内部播放器，从后台切前台是否重新打开当前媒资标记
     */
    private Boolean isAlreadyPlay = false;

    /**
     * bind service.
     */
    private IBinder mBinder = null;

    /**
     * DMR传输状态标记
     */
    private ETransportState dlnaTransportStateEnum = ETransportState.INVALID;

    /**
     * Favorites store. setViewsValues reads it, and ALL_SHARE_FLAG marks the current URL as a
     * favorite; updateMyFovorite edits it inside startTransaction/endTransaction pairs.
     */
    protected IFilePathCollection mFileCollection = new MyFavoriteManager();

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Binding completes
     * asynchronously after onStart, so nearly every playback call null-checks it first.
     */
    private AudioPlayerService mAudioPlayerService = null;
    /**
     * Same object as the base class player field, held through its audio interface. It holds the
     * pending seek value, chooses next tracks and performs the remote push.
     */
    private IAudioPlayer audioPlayer;

    /**
     * Position to resume local playback from after remote rendering ends. operateAfterDMRClosed
     * sets it; the receiver's asyncopencomplete branch seeks to it and then resets it to 0.
     */
    private int progressValue = 0;

    /**
     * activity与service交互接口
     */
    public IAudioPlayerUI audioPlayerUI = new IAudioPlayerUI()
    {

        @Override
        public void closeUI()
        {
            // Stops the bound service, if any, before finishing, so closing the UI also ends local
            // playback.
            if (mAudioPlayerService != null)
            {
                mAudioPlayerService.stop();
            }
            getContext().finish();
        }

        /**
         * 设置播放
         */
        @Override
        public void onPlay()
        {
            // Posted so the command runs on the handler's thread in order with the UI messages.
            // Sending UPDATE_PROGERSS restarts the progress refresh that pause removes.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mAudioPlayerService != null)
                    {
                        mAudioPlayerService.start();
                        handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
                        updatePlayPauseButtonStateAndNotifyPlayer();
                    }
                }
            });
        }

        /**
         * stop
         */
        @Override
        public void onStop()
        {
            // Unlike onPlay, this runs directly on the caller's thread without posting to the
            // handler.
            if (mAudioPlayerService != null)
            {
                mAudioPlayerService.stop();
            }
            finish();
        }

        /**
         * 设置播放路径
         * 
         * @param mediaInfo 媒体信息
         */
        @Override
        public void onSetUrl(MediaInfo mediaInfo)
        {
            // DmrPlayer mode is set before opening so that the receiver's asyncopencomplete branch
            // applies audioPlayer's pending seek value rather than progressValue.
            playerManager.setPlayerMode(EPlayerMode.DmrPlayer);
            // Refreshes the base class playlist from the audio player, so later getCurrentMedia
            // calls see the track just requested.
            currentPlayerList = audioPlayer.getCurrnetPlayList();
            Uri uri = Uri.parse(mediaInfo.getUrl());
            if (uri != null)
            {
                // With no bound service, only the service is started here. Once a binding
                // connects, onServiceConnected opens the playlist's current media, not mediaInfo
                // itself.
                if (mAudioPlayerService == null)
                {
                    audioPlayer.startAudioPlayerService();
                }
                else
                {
                    if (mAudioPlayerService != null)
                    {
                        mAudioPlayerService.openFileAsync(uri.toString());
                    }
                }
            }
        }

        /**
         * 设置暂停
         */
        @Override
        public void onPause()
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mAudioPlayerService != null)
                    {
                        mAudioPlayerService.pause();
                        // Removing UPDATE_PROGERSS stops the periodic progress refresh while
                        // paused; onPlay sends it again.
                        handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                        updatePlayPauseButtonStateAndNotifyPlayer();
                    }
                }
            });
        }

        /**
         * 设置播放位置
         * 
         * @param positon 播放位置
         */
        @Override
        public void onSeek(final int positon)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // A seek before the service reports isInitialized is dropped here.
                    // setLocalPlayerProgress instead stores such a value for later.
                    if (mAudioPlayerService != null && mAudioPlayerService.isInitialized())
                    {
                        mAudioPlayerService.seekTo(positon);
                        DebugLog.d(TAG, "onSeek:UPDATE_PROGERSS:" + positon);
                        handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
                    }
                }
            });
        }

        /**
         * 设置音量
         * 
         * @param volume 音量
         */
        @Override
        public void onSetVolume(final int volume)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Maps a 0-100 volume onto 0..maxVolume with rounding. Volume 50 with
                    // maxVolume 15 gives 50*15/100 = 7.5, plus 0.5 = 8.0, which casts to 8.
                    int dmrVolume = (int) (volume * ((double) maxVolume) / 100 + 0.5);
                    // Kept in desiredVolume so that operateAfterDMRClosed can apply it again when
                    // playback returns to the local service.
                    desiredVolume = dmrVolume;

                    DebugLog.d(TAG, "onSetVolume:volume" + volume);

                    setVolume(desiredVolume);
                }
            });

        }

        /**
         * 设置静音
         * 
         * @param isMute 静音
         */
        @Override
        public void onSetMute(final Boolean isMute)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Posted like the other commands so the mute change runs on the handler's
                    // thread.
                    setMute(isMute);
                }
            });
        }

    };

    @Override
    protected void handleMessage(Message msg)
    {
        // Base handling runs first, then this switch adds the audio-specific reactions.
        // HANDLER_OPERATE messages carry their sub-operation in arg1, as playAudio's push thread
        // sends them.
        super.handleMessage(msg);

        switch (msg.what)
        {
            case AVConstant.HANDLER_OPERATE:
                switch (msg.arg1)
                {
                    // Push succeeded. Any pending auto-hide is cancelled and the control bar is
                    // shown with the image slide and no follow-up lyric, and the beam info text
                    // then names the remote device.
                    case AVConstant.START_TOOTHER:// 投放成功
                        handler.removeCallbacks(mHideControlBarRunner);
                        if (controlGroup.getVisibility() != View.VISIBLE)
                        {
                            showControlBar(false);
                        }
                        String newbeamPlayInfo = getContext().getResources()
                                .getString(R.string.audioplayer_filename, playerManager.getRemoteDmrDevice().getName());
                        mBeamPlayInfo.setText(newbeamPlayInfo);
                        mBeamPlayInfo.setVisibility(View.VISIBLE);

                        break;
                    case AVConstant.EXCEPTION:// 投放失败
                        mBeamPlayInfo.setVisibility(View.INVISIBLE);
                        break;
                    // Sent after a successful push in playAudio; it refreshes the title, artist,
                    // album art and favorite state.
                    case AVConstant.PLAY_CHANGE:// 刷新界面
                        setViewsValues();
                        break;
                }
                break;
            case AVConstant.MSG_VISIBLE_LYRIC:// 开始显示歌词
                // Lyrics are shown only when the track does not play remotely, because
                // updateLrcByTime reads from the local service.
                if (playerManager.getPlayerMode() != EPlayerMode.DmpPlayer)
                {
                    updateLrcByTime();
                    mLyricInfo.setVisibility(View.GONE);
                    mLinearLayoutLyric.setVisibility(View.VISIBLE);
                }
                break;
            case AVConstant.MSG_NO_LYRIC:// 无歌词提示
                // Only the text changes here. The search branch of showLyric has already made
                // mLyricInfo visible.
                mLyricInfo.setText(R.string.audioPlayer_nolyric);
                break;
            case AVConstant.MSG_AUTO_HIDDEN_LYRIC:// 无歌词时显示操作条
                // MSG_AUTO_HIDDEN_LYRIC and MSG_HIDDEN_LYRIC act the same: they cancel a pending
                // lyric display and bring back the control bar. Both act only while the bar is
                // hidden, so repeated messages do nothing.
                if (controlGroup.getVisibility() != View.VISIBLE)
                {
                    handler.removeCallbacks(mShowLyricRunner);
                    showControlBar(false);
                }
                break;
            case AVConstant.MSG_HIDDEN_LYRIC:// 显示操作条
                if (controlGroup.getVisibility() != View.VISIBLE)
                {
                    handler.removeCallbacks(mShowLyricRunner);
                    showControlBar(false);
                }
                break;
            default:
                break;
        }

    }

    private BroadcastReceiver mPlaybackServiceStatusReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A null intent returns early and so skips the playStateOnDmr reset at the end of
            // onReceive.
            if (intent == null)
                return;

            String action = intent.getAction();
            // Open finished. onServiceConnected also sends this action itself when the service
            // already holds the requested track, or when the mode is DmpPlayer.
            if (action.equals("com.huawei.android.dlna.sdk.asyncopencomplete"))
            {
                // In DmpPlayer mode the track plays on the remote device, so the local service is
                // paused and only the labels are refreshed. The loading dialog and the progress
                // loop are left untouched.
                if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer)
                {
                    mAudioPlayerService.pause();
                    setViewsValues();
                    return;
                }
                else if (playerManager.getPlayerMode() == EPlayerMode.DmrPlayer)
                {
                    // -1 means no pending seek. A value stored by setLocalPlayerProgress before
                    // the service was ready is applied once and then cleared, so a later open does
                    // not repeat it.
                    if (audioPlayer.getSeekValue() != -1)// 快进功能
                    {
                        mAudioPlayerService.seekTo(audioPlayer.getSeekValue());
                        DebugLog.d(TAG, "onReceive:seekTo--afterInitSeekTarget:" + audioPlayer.getSeekValue());
                        audioPlayer.setSeekValue(-1);
                    }
                }

                closeLoadingDialog();

                setViewsValues();
                updatePlayPauseButtonStateAndNotifyPlayer();
                
                // isAlreadyPlay is true when onServiceConnected found the track already open, and
                // the current position is kept. Otherwise, outside DmrPlayer mode, playback jumps
                // to progressValue, which stays 0 unless operateAfterDMRClosed stored a resume
                // point.
                if (!isAlreadyPlay)
                {
                    if (playerManager.getPlayerMode() != EPlayerMode.DmrPlayer)
                    {
                        mAudioPlayerService.seekTo(progressValue);
                        DebugLog.d(TAG, "BroadcastReceiver:seekTo" + progressBar.getProgress());
                        DebugLog.d(TAG, "mAudioPlayerService:seekTo" + mAudioPlayerService.getCurrentPosition());
                    }
                }
                
                // Cleared after use, so the next open starts from 0 unless a new resume point is
                // stored.
                progressValue = 0;

                isAlreadyPlay = false;

                // 开始更新进度条
                handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
                
                DebugLog.d(TAG, "BroadcastReceiver:UPDATE_PROGERSS" + mAudioPlayerService.getCurrentPosition());
                
                // During a phone call (non-idle call state) or a PAUSED_PLAYBACK renderer state,
                // the track just opened is paused at once and the progress loop just started is
                // cancelled again.
                TelephonyManager tmr = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tmr.getCallState() != TelephonyManager.CALL_STATE_IDLE|| dlnaTransportStateEnum.equals(ETransportState.PAUSED_PLAYBACK))
                {
                    if (mAudioPlayerService != null)
                    {
                        handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                        playStateOnDmr = ETransportState.PLAYING;
                        // Reset so the paused request applies to this open only.
                        dlnaTransportStateEnum = ETransportState.INVALID;
                        mAudioPlayerService.pause();
                        updatePlayPauseButtonStateAndNotifyPlayer();
                        DebugLog.d(TAG, "operateAfterDMRClosed:---mLocalAudioPlayerService:" + String.valueOf(mAudioPlayerService.isPlaying()));
                    }
                }
                
            }
            else if (action.equals("com.huawei.android.dlna.sdk.enter_from_statebar"))
            {
                // Coming back from the status bar needs an initialized service to show anything;
                // without one the screen closes.
                if (mAudioPlayerService != null && mAudioPlayerService.isInitialized())
                {
                    setViewsValues();
                    updatePlayPauseButtonStateAndNotifyPlayer();
                }
                else
                {
                	DebugLog.d(TAG, "BroadcastReceiver1----------------------------------finish()");
                    finish();
                }

                handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
                if (mAudioPlayerService != null)
                {
                    DebugLog.d(TAG, "AudioPlayerService.ENTER_FROM_STATEBAR:UPDATE_PROGERSS" + mAudioPlayerService.getCurrentPosition());
                }
            }
            else if (action.equals("com.huawei.android.dlna.sdk.playbackcomplete"))
            {
            	
                // In DmrPlayer mode a finished track ends the session: the service is stopped and
                // the screen finishes. In every mode the progress then shows 0:00 and local
                // playback is paused.
                if (playerManager.getPlayerMode() == EPlayerMode.DmrPlayer)
                {
                    mAudioPlayerService.stop();
                    audioPlayer.stopAudioPlayerService();
                    finish();
                }
                progressBar.setProgress(0);
                DebugLog.d(TAG, "onReceive()--设置进度条"
                        + progressBar.getProgress());
                currentTime.setText("0:00");
                
                mAudioPlayerService.pause();
                
                // 删除开始更新进度条消息
                handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                
                updatePlayPauseButtonStateAndNotifyPlayer();
                closeLoadingDialog();
                
            }
            else if (action.equals("com.huawei.android.dlna.sdk.playbackerror"))
            {
                // isPlayFailed lets playNextMedia close the screen when an Orderly list runs out
                // after a failure.
                isPlayFailed = true;
                // 删除开始更新进度条消息
                handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                closeLoadingDialog();
                closeErrorDialog();
            }
            else if (action.equals("com.huawei.android.dlna.sdk.openerror"))
            {
                // Unlike playbackerror, an open failure also shows the error dialog. The loading
                // and error dialogs are closed first so two dialogs never stack.
                isPlayFailed = true;
                closeLoadingDialog();
                closeErrorDialog();
                showErrorDialog();

            }
            else if (action.equals("com.huawei.android.dlna.sdk.close_music_activity"))
            {
                // Both dialogs are dismissed before finishing, so none stays attached to the
                // closing activity.
                closeLoadingDialog();
                closeErrorDialog();
                finish();
            }
            // Runs for every non-null intent, whichever branch handled it. That includes
            // registered actions with no branch, such as playbackseekcomplete.
            playStateOnDmr = ETransportState.INVALID;
        }
    };

    /**
     * bind audio player service. this connection will bind with AudioPlayerService.
     * 
     * @see AudioPlayerService
     */
    private ServiceConnection mServiceConnection = new ServiceConnection()
    {
        // Called once the bind from onStart connects. It decides whether the service must open the
        // playlist's current media or whether the track it already holds can be reused.
        @Override
        public void onServiceConnected(ComponentName classname, IBinder binder)
        {
            mAudioPlayerService = ((AudioPlayerService.LocalBinder) binder).getService();
            if (mAudioPlayerService == null)
            {
                return;
            }

            // Assumes a current media exists; onCreate finishes the activity when there is none.
            String url = (currentPlayerList.getCurrentMedia()).getUrl();
            Uri uri = Uri.parse(url);

            isToFinishAfterTimeOut = true;

            if (uri != null)
            {
                // Closing before showing leaves only one loading dialog; the receiver's
                // asyncopencomplete branch closes it.
                closeLoadingDialog();
                showLoadingDialog();

                // The same URL is already loaded, and has a name, so nothing is reopened. The
                // broadcast is delivered asynchronously, so isAlreadyPlay is already true when the
                // receiver runs and stops it from seeking to progressValue.
                if (mAudioPlayerService.getCurrentAudioUrl() != null && mAudioPlayerService.getCurrentAudioName() != null
                        && mAudioPlayerService.getCurrentAudioUrl().equals(uri.toString()))
                {
                    sendBroadcast(new Intent("com.huawei.android.dlna.sdk.asyncopencomplete"));
                    isAlreadyPlay = true;
                    return;
                }
                else
                {
                    // In DmpPlayer mode nothing opens locally; the broadcast only drives the
                    // receiver's DmpPlayer branch, which pauses the service and refreshes the
                    // labels.
                    if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer)
                    {
                        sendBroadcast(new Intent("com.huawei.android.dlna.sdk.asyncopencomplete"));
                        return;
                    }
                    else
                    {
                        mAudioPlayerService.openFileAsync(uri.toString());
                    }
                }
            }
            else
            {
                // Without a URI, an uninitialized service keeps the loading dialog up. An
                // initialized one takes the same path as coming back from the status bar.
                if (!mAudioPlayerService.isInitialized())
                {
                    showLoadingDialog();
                }
                else
                {
                    sendBroadcast(new Intent("com.huawei.android.dlna.sdk.enter_from_statebar"));
                }
            }    
            // onDestroy calls unbindService only when mBinder is non-null and its binder is alive.
            mBinder = binder;
            return;
        }

        @Override
        public void onServiceDisconnected(ComponentName classname)
        {   
            // The service connection was lost: progress polling stops and both references are
            // dropped, so later calls take their null branches.
            handler.removeMessages(AVConstant.UPDATE_PROGERSS);
            mAudioPlayerService = null;
            mBinder = null;
        }
    };

    /**
     * Posted with a delay by delayShowLyric and removed whenever the control bar comes back.
     */
    private Runnable mShowLyricRunner = new Runnable()
    {
        @Override
        public void run()
        {
            showLyric();
        }
    };
    
    /**
     * Hides the control bar with the slide animation. The START_TOOTHER case removes it if it is
     * pending.
     */
    private Runnable mHideControlBarRunner = new Runnable()
    {
        @Override
        public void run()
        {
            hideControlBar(true);
        }
    };

    /**
     * myfavorite button on click.
     */
    private View.OnClickListener mMyfavoriteButtonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            updateMyFovorite();
        }
    };

    /**
     * Audio play mode button on click.
     */
    private View.OnClickListener mAudioPlayeModeButtonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // playMode is a static counter on AudioPlayer, and the mode used is its remainder
            // modulo 4. From playMode 5 a click makes it 6 and selects mode 2. Passing true makes
            // changePlayMode show a toast naming the new mode.
            AudioPlayer.playMode++;
            changePlayMode(AudioPlayer.playMode % 4, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters here: the UI callback is registered first, requestWindowFeature must
        // precede setContentView (an Android rule), and initView must run before any code touches
        // the views.
        super.onCreate(savedInstanceState);
        // The base class player field and audioPlayer refer to the same audio player object.
        player = playerManager.getAudioPlayer();
        audioPlayer = playerManager.getAudioPlayer();
        audioPlayer.setAudioUI(audioPlayerUI);
        mContext = this;
        // Static flag, cleared again in onDestroy.
        AudioPlayer.isAudioActivityUp = true;

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlna_sdk_audio_player);

        initView();
        initListener();

        // With no current media there is nothing to play, so a toast explains why and the activity
        // finishes; the listener and control bar setup below are skipped.
        if (currentPlayerList.getCurrentMedia() == null)
        {
            // The single toast is reused so a new message replaces the old text instead of queuing
            // another toast; every toast in this class follows this pattern.
            if (toast != null)
            {
                toast.setText(getResources().getString(R.string.audioPlayer_ErrorFile));
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            else
            {
                toast = Toast.makeText(getContext(), getResources().getString(R.string.audioPlayer_ErrorFile),
                        Toast.LENGTH_SHORT);
            }
            toast.show();
            DebugLog.d(TAG, "onCreate----------------------------------finish()");
            finish();
        }
        else
        {
            // In DmpPlayer mode the current media is sent at once to the remote device held by the
            // controller manager.
            if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer)
            {
                isToFinishAfterTimeOut = true;
                IRemoteDmrDevice dmr = PlayerControllerManager.getInstance().getRemoteDmrDevice();
                processPlayToOtherDevice(dmr, currentPlayerList.getCurrentMedia());

            }

            audioPlayer.addAudioChangeListener(this);
            // hideControlBar removes 40 px of top padding and showControlBar adds it back, so the
            // pair leaves the padding unchanged. The hide also makes the views invisible, so the
            // show actually fades them in, and passing true makes the fade end by scheduling the
            // lyric display.
            hideControlBar(false);
            showControlBar(true);
        }
    }

    @Override
    protected void onStart()
    {
        // The service is started except in DmpPlayer mode, then bound; BIND_AUTO_CREATE creates it
        // on bind if needed. The receiver is registered only when bindService succeeds, and
        // onDestroy tolerates the case where it was not registered.
        super.onStart();
        if (playerManager.getPlayerMode() != EPlayerMode.DmpPlayer)
        {
            audioPlayer.startAudioPlayerService();
        }
        Intent intent = new Intent();
        intent.setClass(this, AudioPlayerService.class);
        if (bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE))
        {
            IntentFilter f = new IntentFilter();
            f.addAction("com.huawei.android.dlna.sdk.asyncopencomplete");
            f.addAction("com.huawei.android.dlna.sdk.playbackcomplete");
            f.addAction("com.huawei.android.dlna.sdk.playbackerror");
            f.addAction("com.huawei.android.dlna.sdk.playbackseekcomplete");
            f.addAction("com.huawei.android.dlna.sdk.openerror");
            f.addAction("com.huawei.android.dlna.sdk.close_music_activity");
            f.addAction("com.huawei.android.dlna.sdk.enter_from_statebar");
            registerReceiver(mPlaybackServiceStatusReceiver, f);
        }
        else
        {
            if (toast != null)
            {
                toast.setText(getResources().getString(R.string.audioPlayer_ErrorToStartMusicservice));
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            else
            {
                toast = Toast.makeText(this, getResources().getString(R.string.audioPlayer_ErrorToStartMusicservice),
                        Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reapplies the button image and the static mode from the shared counter without a toast.
        changePlayMode(AudioPlayer.playMode % 4, false);

        // Remote playback has no local progress to poll.
        if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer)
        {
            handler.removeMessages(AVConstant.UPDATE_PROGERSS);
        }
        else
        {
            if (mAudioPlayerService != null && mAudioPlayerService.isInitialized())
            {
                // Resumes local playback that onPause stopped because of a phone call.
                if (isTelephoneBreak)
                {
                    mAudioPlayerService.start();
                    isTelephoneBreak = false;
                }

                if (mAudioPlayerService.isPlaying())
                {
                    // If the playlist moved to another track while the screen was away, DmrPlayer
                    // mode opens the new URL; the labels and progress are refreshed below in
                    // either case.
                    if (currentPlayerList.getCurrentMedia() != null
                            && !mAudioPlayerService.getCurrentAudioUrl().equals(
                            (currentPlayerList.getCurrentMedia()).getUrl()))
                    {
                        if (playerManager.getPlayerMode() == EPlayerMode.DmrPlayer)
                        {
                            Uri uri = Uri.parse(currentPlayerList.getCurrentMedia().getUrl());
                            if (uri != null)
                            {
                                mAudioPlayerService.openFileAsync(uri.toString());
                            }
                        }
                    }
                }

                setViewsValues();
                updatePlayPauseButtonStateAndNotifyPlayer();
                handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Both dialogs are dismissed on every pause. In a non-idle call state local playback is
        // paused, and isTelephoneBreak makes onResume start it again.
        closeLoadingDialog();
        closeErrorDialog();
        
        TelephonyManager tmr = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        
        // Guards against getSystemService returning null for the telephony service.
        if (tmr != null)
        {
            if (tmr.getCallState() != TelephonyManager.CALL_STATE_IDLE)
            {
                isTelephoneBreak = true;
                
                if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer)
                {
                    handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                }
                else
                {
                    handler.removeMessages(AVConstant.UPDATE_PROGERSS);
                    if (mAudioPlayerService != null)
                    {
                        mAudioPlayerService.pause();
                    }
                    updatePlayPauseButtonStateAndNotifyPlayer();
                }
            }
        }   
    }

    @Override
    public void onStop()
    {
        // Stops the periodic progress refresh while the screen is not visible; onResume sends it
        // again.
        super.onStop();
        handler.removeMessages(AVConstant.UPDATE_PROGERSS);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // Only replaces the stored intent, so later getIntent calls return it. Playlist and
        // playback are left as they are.
        setIntent(intent);
    }

    @Override
    public void onDestroy()
    {
        // Releases what setup acquired: the static flag, the audio change listener, the service
        // binding, the receiver, the lyric thread and the UI callback.
        super.onDestroy();
        DebugLog.d(TAG, "onDestroy---------------------------------");
        AudioPlayer.isAudioActivityUp = false;
        audioPlayer.removeAudioChangeListener(this);
        if (mBinder != null && mBinder.isBinderAlive())
        {
            unbindService(mServiceConnection);
        }
        // unregisterReceiver throws IllegalArgumentException when onStart did not register the
        // receiver because binding failed, so that case is only logged.
        try
        {
            unregisterReceiver(mPlaybackServiceStatusReceiver);
        }
        catch (IllegalArgumentException e)
        {
            DebugLog.d(TAG, "receiver was not registered");
        }
        mCurrentAlbumImage = null;
        // 停止歌词刷新线程
        mLyricView.setThreadNull();
        // Detaching audioPlayerUI means the shared audio player no longer holds this activity's
        // callback.
        audioPlayer.setAudioUI(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Gestures reach the detector first. A tap is an ACTION_UP less than 500 ms after its
        // down: with the bar hidden a tap shows it, and with the bar shown a tap in the band
        // between the bars switches to lyrics. A control bar top at y=1000 and a top bar at y=50
        // give the band 130 < y < 980.
        if (gestureDetector != null)
        {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                && (event.getEventTime() - event.getDownTime()) < 500)
        {
            DebugLog.d("MyGestureListener", "onTouchEvent");
            if (isTouch && playerManager.getPlayerMode() != EPlayerMode.DmpPlayer)
            {
                if (controlGroup.getVisibility() != View.VISIBLE)
                {
                    // 出现控制条
                    handler.sendEmptyMessage(AVConstant.MSG_HIDDEN_LYRIC);
                }
                else
                {
                    int[] location1 = new int[2];
                    int[] location2 = new int[2];
                    controlGroup.getLocationOnScreen(location1);
                    mTopBar.getLocationOnScreen(location2);
                    if ((event.getY() < (location1[1] - 20))
                            && event.getY() > (location2[1] + 80))
                    {
                        showLyric();
                    }
                }
            }
        }
        // isTouch is set after every event, so tap handling needs it to have been true already.
        // Returning true consumes all touch events.
        isTouch = true;
        return true;
    }

    @Override
    public void onAudioChanged()
    {
        // Called through the listener added in onCreate. Outside DmrPlayer mode the progress shows
        // 0:00, unless the change came from a remote device stopping; the isOtherDeviceStop flag
        // is cleared either way.
        if (!isOtherDeviceStop)
        {
            if (playerManager.getPlayerMode() != EPlayerMode.DmrPlayer)
            {
                progressBar.setProgress(0);
                DebugLog.d(TAG, "onAudioChanged()--设置进度条"
                        + progressBar.getProgress());
                currentTime.setText("0:00");
            }

        }
        isOtherDeviceStop = false;
    }

    @Override
    protected void playPreMedia()
    {
        // The loading dialog is shown up front and closed on each path that ends without a track.
        showLoadingDialog();
        MediaInfo media = null;
        if (AudioPlayer.mAudioPlayeMode == AudioPlayer.AudioPlayeMode.Shuffle)
        {
            // Shuffle may pick any index, the current one included. With 5 tracks Math.random()*5
            // lies in [0,5), and the cast gives 0 to 4.
            int index = (int) (Math.random() * currentPlayerList.size());
            media = currentPlayerList.getMedia(index);
            currentPlayerList.setCurrentIndex(index);
        }
        else if (AudioPlayer.mAudioPlayeMode == AudioPlayer.AudioPlayeMode.RepeatPlaylist)
        {
            // RepeatPlaylist wraps: when moveToPrevious returns null at the start, the last track
            // (size - 1) becomes current.
            media = currentPlayerList.moveToPrevious();
            if (media == null)
            {
                closeLoadingDialog();
                int index = currentPlayerList.size() - 1;
                media = currentPlayerList.getMedia(index);
                currentPlayerList.setCurrentIndex(index);
            }
        }
        else
        {
            // The other modes stop at the first track and show a toast.
            media = currentPlayerList.moveToPrevious();
            if (media == null)
            {
                closeLoadingDialog();
                if (toast != null)
                {
                    toast.setText(getResources().getString(R.string.common_the_first_media));
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(this, getResources().getString(
                            R.string.common_the_first_media), Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        }
        // A chosen track schedules the lyric panel and starts playing through playAudio.
        if (media != null)
        {
            delayShowLyric();
            playAudio(media);
        }
        else
        {
            closeLoadingDialog();
        }
    }

    @Override
    protected void playNextMedia()
    {
        showLoadingDialog();
        // The audio player chooses the next track from the mode and isAuto, a base class flag. A
        // null result is handled below according to the mode.
        MediaInfo media = audioPlayer.getNextAudio(isAuto);
        if (media == null)
        {
            closeLoadingDialog();
            // After a playback failure in Orderly mode, reaching the end stops the service and
            // closes the screen.
            if (AudioPlayer.mAudioPlayeMode == AudioPlayer.AudioPlayeMode.Orderly && isPlayFailed)
            {
                if (mAudioPlayerService != null)
                {
                    mAudioPlayerService.stop();
                }
                DebugLog.d(TAG, "playNextAudio----------------------------------finish()");
                this.finish();
            }
            else if ((AudioPlayer.mAudioPlayeMode == AudioPlayer.AudioPlayeMode.RepeatSingleSong && !isAuto)
                    || (AudioPlayer.mAudioPlayeMode == AudioPlayer.AudioPlayeMode.Orderly && !isPlayFailed))
            {
                // A manual next in RepeatSingleSong mode, or the end of an Orderly list without
                // failure, only shows the last-media toast and clears isPlayFailed.
                if (toast != null)
                {
                    toast.setText(getResources().getString(R.string.common_the_last_media));
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(this, getResources().getString(
                            R.string.common_the_last_media), Toast.LENGTH_SHORT);
                }
                toast.show();
                isPlayFailed = false;
            }
        }
        else
        {
            delayShowLyric();
            playAudio(media);
        }
    }

    @Override
    protected void operateAfterDMRClosed(int time)
    {
        // Playback returns to the local service. The given time is stored in progressValue for the
        // receiver to seek to once the open completes, and the current track is reopened.
        super.operateAfterDMRClosed(time);
        progressValue = time;
        mBeamPlayInfo.setVisibility(View.INVISIBLE);
        Uri uri = Uri.parse(currentPlayerList.getCurrentMedia().getUrl());
        if (uri != null)
        {
            // When no service is bound it is started. mAudioPlayerService is still null right
            // after, so the loading dialog is closed, and the open happens in onServiceConnected
            // if a binding connects.
            if (mAudioPlayerService == null)
            {
                audioPlayer.startAudioPlayerService();
            }
            if (mAudioPlayerService != null)
            {
                mAudioPlayerService.openFileAsync(uri.toString());
            }
            else
            {   
                closeLoadingDialog();
            }
        }

        // Applies the volume last requested through onSetVolume again.
        setVolume(desiredVolume);
        delayShowLyric();
    }

    @Override
    protected boolean isLocalPlayerPlaying()
    {
        // Local-player hooks for the base class. Each returns a neutral value (false, -1 or 0)
        // while no service is bound.
        return mAudioPlayerService != null ? mAudioPlayerService.isPlaying() : false;
    }

    @Override
    protected boolean setLocalPlayerPause()
    {
        if (mAudioPlayerService != null)
        {
            mAudioPlayerService.pause();
            return true;
        }
        return false;
    }

    @Override
    protected boolean setLocalPlayerPlaying()
    {
        if (mAudioPlayerService != null)
        {
            mAudioPlayerService.start();
            return true;
        }
        return false;
    }

    @Override
    protected boolean setLocalPlayerStop()
    {
        if (mAudioPlayerService != null)
        {
            mAudioPlayerService.stop();
            return true;
        }
        return false;
    }

    @Override
    protected int getLocalPlayerCurrentPosition()
    {
        // -1 is returned while the service is missing or not initialized.
        int progress = -1;
        if (mAudioPlayerService != null && mAudioPlayerService.isInitialized())
        {
            // 拖动进度条后，先强制跳到拖动停留的位置并显示该值，避免进度条回跳
            if (isFirst)
            {
                mAudioPlayerService.seekTo(progressBar.getProgress());
                isBehindFirst = true;
                progress = progressBar.getProgress();
            }
            else
            {
                // The next poll seeks once more, 500 ms past the bar, and then reports the real
                // position. A drag to 30000 reports 30000, then seeks to 30500 and reports what
                // the service gives.
                if (isBehindFirst)
                {
                    mAudioPlayerService.seekTo(progressBar.getProgress() + 500);
                }
                isBehindFirst = false;
                progress = mAudioPlayerService.getCurrentPosition();
            }
        }
        return progress;
    }

    @Override
    protected int getLocalPlayerDuration()
    {
        // -1 marks an unknown duration, matching the check in refreshDuration.
        return mAudioPlayerService != null ? mAudioPlayerService.getDuration() : -1;
    }

    @Override
    protected int getLocalPlayerBufferPercentage()
    {
        return mAudioPlayerService != null ? mAudioPlayerService.getSeekSecondaryProgressBufferPercentage() : 0;
    }

    @Override
    protected MediaInfo getNextMedia(boolean isAuto)
    {
        // Asks the audio player with isAuto fixed to true.
        return audioPlayer.getNextAudio(true);
    }

    @Override
    protected void playLocalCurrentMedia()
    {
        // Opens the playlist's current track. With no bound service it starts the service instead
        // and leaves the open to onServiceConnected.
        if (mAudioPlayerService == null)
        {
            audioPlayer.startAudioPlayerService();
        }
        else
        {
            if (mAudioPlayerService != null)
            {
                Uri uri = Uri.parse(currentPlayerList.getCurrentMedia().getUrl());
                mAudioPlayerService.openFileAsync(uri.toString());
            }
        }
    }

    @Override
    protected void setLocalPlayerProgress(int pos)
    {
        // A seek before the service is initialized is stored in the audio player; the receiver's
        // DmrPlayer branch applies it after the open completes.
        if (mAudioPlayerService != null && mAudioPlayerService.isInitialized())
        {
            mAudioPlayerService.seekTo(pos);
        }
        else
        {
            audioPlayer.setSeekValue(pos);
        }
    }

    @Override
    protected boolean isLocalPlayerCanForward()
    {
        // Seeking forward and backward are both allowed for local audio.
        return true;
    }

    @Override
    protected boolean isLocalPlayerCanBackward()
    {
        return true;
    }

    @Override
    protected boolean hasMedia(boolean isAuto)
    {
        // Like getNextMedia, asks the audio player with true.
        return audioPlayer.hasNextAudio(true);
    }

    /**
     * Empty: on this screen the control bar is handled by showControlBar and hideControlBar.
     */
    @Override
    protected void showPlayerControlBar()
    {
        
    }

    @Override
    protected Activity getContext()
    {
        return this;
    }
    
    /**
     * Init view.
     */
    @Override
    protected void initView()
    {
        // Finds the views and sets their starting visibility. controlGroup, progressBar, mTopBar
        // and others are base class fields assigned here, so this must run before any handler
        // message touches them.
        super.initView();

        controlGroup = (LinearLayout) findViewById(R.id.media_bottom_control_bar);
        controlGroup.setVisibility(View.VISIBLE);
        progressBar = (SeekBar) findViewById(R.id.seekbar_progress);
        // The maximum stays 0 until setViewsValues reads the duration after an open completes.
        progressBar.setMax(0);
        currentTime = (TextView) findViewById(R.id.currenttime);
        totalTime = (TextView) findViewById(R.id.totaltime);

        mLinearLayoutSeekBar = (LinearLayout) findViewById(R.id.seekBar);
        mLinearLayoutSeekBar.setVisibility(View.VISIBLE);

        pushPullButton = (ImageView) findViewById(R.id.button_control_beam);
        mBeamPlayInfo = (TextView) findViewById(R.id.audio_play_info);
        mBeamPlayInfo.setVisibility(View.INVISIBLE);

        playPauseButton = (ImageView) findViewById(R.id.button_control_play);
        // Focus starts on play/pause for key navigation.
        playPauseButton.requestFocus();

        mMyfavoriteButton = (Button) findViewById(R.id.button_control_playlist);
        mMyfavoriteButton.setOnClickListener(mMyfavoriteButtonListener);

        mAudioPlayeModeButton = (Button) findViewById(R.id.button_control_replay);
        mAudioPlayeModeButton.setOnClickListener(mAudioPlayeModeButtonListener);

        mTrackName = (TextView) findViewById(R.id.music_name);
        mArtistName = (TextView) findViewById(R.id.music_artist);
        mCurrentAlbumImage = (ImageView) findViewById(R.id.music_left_image);
        music_imgs_layout = (FrameLayout) findViewById(R.id.music_imgs_layout);
        mTopBar = (LinearLayout) findViewById(R.id.top_layout);
        mTopBar.setVisibility(View.VISIBLE);

        mLyricView = (LyricView) findViewById(R.id.music_lyric);
        mLinearLayoutLyric = (LinearLayout) findViewById(R.id.music_lyric_layout);
        // The lyric panel and its status text both stay hidden until showLyric chooses one.
        mLinearLayoutLyric.setVisibility(View.GONE);

        mLyricInfo = (TextView) findViewById(R.id.audio_lyric_info);
        mLyricInfo.setVisibility(View.GONE);
    }
    
    private void showControlBar(final boolean is_Dalay_Needed)
    {
        // Shows the controls and hides the lyric views. Only views not yet visible get the
        // fade-in, but the 40 px top padding is added on every call and must be balanced by
        // hideControlBar. If every view was already visible no fade runs, so no lyric gets
        // scheduled.
        Animation alpha_in = AnimationUtils.loadAnimation(this, R.anim.dlna_sdk_videoplayer_alpha_in);
        alpha_in.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The lyric display is scheduled only after the fade ends, only when asked, and
                // never in DmpPlayer mode.
                if (playerManager.getPlayerMode() != EPlayerMode.DmpPlayer && is_Dalay_Needed)
                {
                    delayShowLyric();
                }
            }

        });
        if (mLinearLayoutLyric.getVisibility() == View.VISIBLE)
        {
            mLinearLayoutLyric.setVisibility(View.GONE);
        }
        if (mLyricInfo.getVisibility() == View.VISIBLE)
        {
            mLyricInfo.setVisibility(View.GONE);
        }
        if (controlGroup.getVisibility() != View.VISIBLE)
        {
            controlGroup.setVisibility(View.VISIBLE);
            controlGroup.startAnimation(alpha_in);
        }
        if (mLinearLayoutSeekBar.getVisibility() != View.VISIBLE)
        {
            mLinearLayoutSeekBar.setVisibility(View.VISIBLE);
            mLinearLayoutSeekBar.startAnimation(alpha_in);
        }
        if (mTrackName.getVisibility() != View.VISIBLE)
        {
            mTrackName.setVisibility(View.VISIBLE);
            mTrackName.startAnimation(alpha_in);
        }
        if (mArtistName.getVisibility() != View.VISIBLE)
        {
            mArtistName.setVisibility(View.VISIBLE);
            mArtistName.startAnimation(alpha_in);
        }
        if (mTopBar.getVisibility() != View.VISIBLE)
        {
            mTopBar.setVisibility(View.VISIBLE);
            mTopBar.startAnimation(alpha_in);
        }
        music_imgs_layout.setPadding(music_imgs_layout.getPaddingLeft(), music_imgs_layout.getPaddingTop() + 40, music_imgs_layout.getPaddingRight(), music_imgs_layout.getPaddingBottom());
        // Without the lyric delay, the album image instead slides down from -28 px over 1 s.
        if(!is_Dalay_Needed){
            //设置动画，从上到下移动多少个像素  
            Animation translateAnimation =new TranslateAnimation(0.0f,0.0f,-28.0f,0.0f);  
            translateAnimation.setDuration(1000);//设置动画持续时间 
            music_imgs_layout.setAnimation(translateAnimation);  //给图像设置动画  
            translateAnimation.startNow();//动画开始  
        }
        
    }

    private void delayShowLyric()
    {
        if (playerManager.getPlayerMode() != EPlayerMode.DmpPlayer)
        {
            // Removing first keeps at most one pending lyric display; each call restarts the
            // CONTROL_LYRIC_SHOW_TIME wait.
            handler.removeCallbacks(mShowLyricRunner);
            handler.postDelayed(mShowLyricRunner, AVConstant.CONTROL_LYRIC_SHOW_TIME);
        }
    }

    private void hideControlBar(boolean is_Animation_Needed)
    {
        // Mirror of showControlBar without a fade. Views become INVISIBLE and so keep their layout
        // space, 40 px of top padding is removed, and with animation the image slides up from +28
        // px.
        if (controlGroup.getVisibility() == View.VISIBLE)
        {
            controlGroup.setVisibility(View.INVISIBLE);
        }
        if (mTopBar.getVisibility() == View.VISIBLE)
        {
            mTopBar.setVisibility(View.INVISIBLE);
        }

        if (mLinearLayoutSeekBar.getVisibility() == View.VISIBLE)
        {
            mLinearLayoutSeekBar.setVisibility(View.INVISIBLE);
        }
        if (mTrackName.getVisibility() == View.VISIBLE)
        {
            mTrackName.setVisibility(View.INVISIBLE);
        }
        if (mArtistName.getVisibility() == View.VISIBLE)
        {
            mArtistName.setVisibility(View.INVISIBLE);
        }

        music_imgs_layout.setPadding(music_imgs_layout.getPaddingLeft(), music_imgs_layout.getPaddingTop() - 40, music_imgs_layout.getPaddingRight(), music_imgs_layout.getPaddingBottom());
        if(is_Animation_Needed){ 
            //设置动画，从上到下移动多少个像素  
            Animation translateAnimation =new TranslateAnimation(0.0f,0.0f,28.0f,0.0f);  
            translateAnimation.setDuration(1000);//设置动画持续时间 
            music_imgs_layout.setAnimation(translateAnimation);  //给图像设置动画  
            translateAnimation.startNow();//动画开始 
        }
    }

    /**
     * Refresh music duration.
     */
    private void refreshDuration()
    {
        // A -1 result and a missing service both give 0.
        if (mAudioPlayerService != null)
        {
            mDuration = mAudioPlayerService.getDuration();
            if (mDuration == -1)
            {
                mDuration = 0;
            }
        }
        else
        {
            mDuration = 0;
        }
    }

    /**
     * Show error dialog.
     */
    private void showErrorDialog()
    {
        // Progress and both time labels are reset before the dialog is built.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        progressBar.setProgress(0);
        progressBar.setMax(0);
        currentTime.setText("0:00");
        totalTime.setText("0:00");
        if (mAudioPlayerService != null)
        {
            handler.removeCallbacks(mShowLyricRunner);
            handler.sendEmptyMessage(AVConstant.MSG_HIDDEN_LYRIC);
            // A failure at position <= 0 and a failure after playback advanced get different
            // messages; a service that is gone gets a third.
            if (mAudioPlayerService.getPlayPosition() <= 0)
            {
                builder.setMessage(getResources().getString(R.string.play_error_dlg_msg_3));
            }
            else
            {
                builder.setMessage(getResources().getString(R.string.play_error_dlg_msg));
            }
        }
        else
        {
            // service已经被杀掉
            builder.setMessage(getResources().getString(R.string.play_error_dlg_msg_2));
        }
        builder.setTitle(getResources().getString(R.string.common_dialog_title_text_error));
        // Not cancelable, so back does not dismiss it and OK is the way out.
        builder.setCancelable(false);
        builder.setNeutralButton(getResources().getString(R.string.common_dialog_btn_text_ok),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1)
                    {
                        dialog.dismiss();
                        // LocalPlayer skips to the next track as a manual step (isAuto false); the
                        // other modes stop the service and close.
                        if (playerManager.getPlayerMode() == EPlayerMode.LocalPlayer)
                        {
                            isAuto = false;
                            playNextMedia();
                        }
                        else
                        {
                            if (mAudioPlayerService != null)
                            {
                                mAudioPlayerService.stop();
                            }
                            finish();
                        }
                    }
                });
        alertDialog = builder.create();
        // The dialog is not shown for an activity that is already finishing.
        if (!isFinishing())
        {
            alertDialog.show();
        }
    }

    /**
     * Close error dialog.
     */
    private void closeErrorDialog()
    {
    	try {
    		// A RuntimeException from isShowing or dismiss is absorbed and the reference is
    		// dropped.
    		if (alertDialog != null && alertDialog.isShowing())
        	{
            	alertDialog.dismiss();
        	}
    	} 
    	catch(RuntimeException re) 
    	{
    		alertDialog = null;
    	}
        
    }

    /**
     * Set views values.
     */
    private void setViewsValues()
    {
        // Duration and seek bar maximum come from the local service only outside DmpPlayer mode.
        // mDuration is in milliseconds and makeTimeString gets seconds, so 185000 becomes 185.
        if (playerManager.getPlayerMode() != EPlayerMode.DmpPlayer)
        {
            refreshDuration();
            String durationString = PlayerUtil.makeTimeString(this, (mDuration / 1000));
            totalTime.setText(durationString);

            progressBar.setMax((int) mDuration);
            // With the controls hidden, a track refresh also refreshes its lyrics.
            if (controlGroup.getVisibility() != View.VISIBLE)
            {
                showLyric();
            }
        }
        if (currentPlayerList.getCurrentMedia() != null)
        {
            mMyfavoriteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // With no current media the favorite button is hidden and the labels are left as they
            // were.
            mMyfavoriteButton.setVisibility(View.INVISIBLE);
            return;
        }
        String path = currentPlayerList.getCurrentMedia().getUrl();

        // isMyFavorite caches the store's answer so updateMyFovorite can toggle without querying
        // again.
        if (mFileCollection.getFileShareState(path) == ShareStateEnum.ALL_SHARE_FLAG)
        {
            isMyFavorite = true;
            mMyfavoriteButton.setBackgroundResource(R.drawable.dlna_sdk_audioplayer_button_myfavorite_in);
        }
        else
        {
            isMyFavorite = false;
            mMyfavoriteButton.setBackgroundResource(R.drawable.dlna_sdk_audioplayer_button_myfavorite_out);
        }

        mTrackName.setText(currentPlayerList.getCurrentMedia().getTitle());
        mArtistName.setText(currentPlayerList.getCurrentMedia().getArtist());
        // Album art loads through CacheUtils, which is also passed the default music bitmap.
        BitmapDrawable defaultImageDrawable = (BitmapDrawable) getResources()
                .getDrawable(R.drawable.dlna_sdk_default_music_image);
        CacheUtils.getImage(currentPlayerList.getCurrentMedia().getIconUri(), mCurrentAlbumImage,
                defaultImageDrawable.getBitmap());
    }

    /**
     * Update my favorite.
     */
    private void updateMyFovorite()
    {

        // Toggles using isMyFavorite from setViewsValues: the button image changes first, then the
        // store is updated in a transaction and a toast confirms.
        if (currentPlayerList.getCurrentMedia() != null)
        {
            if (isMyFavorite)
            {
                mMyfavoriteButton.setBackgroundResource(R.drawable.dlna_sdk_audioplayer_button_myfavorite_out);
                mFileCollection.startTransaction();
                mFileCollection.removePath(currentPlayerList.getCurrentMedia().getUrl());
                mFileCollection.endTransaction();
                // Removing a favorite also removes the current media from the playlist.
                currentPlayerList.removeCurrentMediaFromPlayList();
                isMyFavorite = false;
                if (toast != null)
                {
                    toast.setText(getResources().getString(R.string.audioPlayer_deletefromMyfavorite));
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(this, getResources().getString(R.string.audioPlayer_deletefromMyfavorite),
                            Toast.LENGTH_SHORT);
                }
                toast.show();
            }
            else
            {
                mMyfavoriteButton.setBackgroundResource(R.drawable.dlna_sdk_audioplayer_button_myfavorite_in);
                mFileCollection.startTransaction();
                mFileCollection.addPath(currentPlayerList.getCurrentMedia().getUrl());
                mFileCollection.endTransaction();
                isMyFavorite = true;
                if (toast != null)
                {
                    toast.setText(getResources().getString(R.string.audioPlayer_addtoMyfavorite));
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(this, getResources().getString(R.string.audioPlayer_addtoMyfavorite),
                            Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        }
    }

    /**
     * Change play mode.
     * 
     * @param mode int.
     * @param isOperateByMan Boolean.
     */
    private void changePlayMode(int mode, Boolean isOperateByMan)
    {
        // Maps the mode code from playMode % 4 to a button image and to the static
        // AudioPlayer.mAudioPlayeMode, with a toast only for user clicks. Any other code leaves
        // the mode as it was and shows an error toast even when called from onResume.
        switch (mode)
        {
            case AVConstant.AudioPlayeMode_Orderly:
                mAudioPlayeModeButton.setBackgroundResource(R.drawable.dlna_sdk_audioplayer_button_playmode_orderly);
                AudioPlayer.mAudioPlayeMode = AudioPlayer.AudioPlayeMode.Orderly;
                if (isOperateByMan)
                {
                    if (toast != null)
                    {
                        toast.setText(getResources().getString(R.string.audioPlayer_string_orderly));
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        toast = Toast.makeText(this, getResources().getString(R.string.audioPlayer_string_orderly),
                                Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
                break;
            case AVConstant.AudioPlayeMode_RepeatPlaylist:
                mAudioPlayeModeButton
                        .setBackgroundResource(R.drawable.dlna_sdk_audioplayer_button_playmode_repeatplaylist);
                AudioPlayer.mAudioPlayeMode = AudioPlayer.AudioPlayeMode.RepeatPlaylist;
                if (isOperateByMan)
                {
                    if (toast != null)
                    {
                        toast.setText(getResources().getString(R.string.audioPlayer_string_repeatplaylist));
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        toast = Toast.makeText(this, getResources().getString(R.string.audioPlayer_string_repeatplaylist),
                                Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
                break;
            case AVConstant.AudioPlayeMode_Shuffle:
                mAudioPlayeModeButton.setBackgroundResource(R.drawable.dlna_sdk_audioplayer_button_playmode_shuffle);
                AudioPlayer.mAudioPlayeMode = AudioPlayer.AudioPlayeMode.Shuffle;
                if (isOperateByMan)
                {
                    if (toast != null)
                    {
                        toast.setText(getResources().getString(R.string.audioPlayer_string_shuffle));
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        toast = Toast.makeText(this, getResources().getString(R.string.audioPlayer_string_shuffle),
                                Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
                break;
            case AVConstant.AudioPlayeMode_RepeatSingleSong:
                mAudioPlayeModeButton
                        .setBackgroundResource(R.drawable.dlna_sdk_audioplayer_button_playmode_repeatsinglesong);
                AudioPlayer.mAudioPlayeMode = AudioPlayer.AudioPlayeMode.RepeatSingleSong;
                if (isOperateByMan)
                {
                    if (toast != null)
                    {
                        toast.setText(getResources().getString(R.string.audioPlayer_string_repeatsinglesong));
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        toast = Toast.makeText(this,
                                getResources().getString(R.string.audioPlayer_string_repeatsinglesong),
                                Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
                break;
            default:
                if (toast != null)
                {
                    toast.setText(getResources().getString(R.string.audioPlayer_string_modeerror));
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(this, getResources().getString(R.string.audioPlayer_string_modeerror),
                            Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
        }
    }

    /**
     * Show lyric.
     */
    private void showLyric()
    {
        // Looks for lyrics for the current track and switches the screen to them. A ready .lrc
        // file is used directly; otherwise an online search runs in the background with a timeout.
        final MediaInfo audioinfo = currentPlayerList.getCurrentMedia();

        if (audioinfo != null)
        {
            String name = audioinfo.getUrl();

            int lastPointIndex = name.lastIndexOf(".");
            // No dot, a dot at index 0 or a trailing dot leaves no extension to replace, so the
            // control bar comes back.
            if (lastPointIndex <= 0 || lastPointIndex >= name.length() - 1)
            {
                handler.sendEmptyMessage(AVConstant.MSG_AUTO_HIDDEN_LYRIC);
                return;
            }

            // The extension is replaced with lrc: "/music/song.mp3" gives "/music/song.lrc".
            String lrcName = name.substring(0, lastPointIndex + 1) + "lrc";

            try
            {
                // The controls are hidden before parsing so the lyrics or their status text take
                // their place.
                if (controlGroup.getVisibility() == View.VISIBLE)
                {
                    handler.removeCallbacks(mShowLyricRunner);
                    hideControlBar(true);
                }
                LRCUtil lrcParser = LRCUtil.getInstance();
                // A parsable .lrc file beside the track is shown directly through
                // MSG_VISIBLE_LYRIC.
                Boolean isLrcReady = lrcParser.parserFileToLrc(lrcName);
                if (isLrcReady)
                {
                    handler.sendEmptyMessage(AVConstant.MSG_VISIBLE_LYRIC);
                }
                else
                {
                    // Otherwise a searching message shows while an outer thread runs the online
                    // search on an inner thread and waits at most DOWNLOAD_LYRIC_TIME_OUT for it.
                    mLinearLayoutLyric.setVisibility(View.GONE);
                    mLyricInfo.setVisibility(View.VISIBLE);
                    mLyricInfo.setText(R.string.audioPlayer_lyric_searching);

                    // 搜索歌词超时后提示无歌词
                    Thread timeOutThread = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Thread thread = new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The search is tried only for the Chinese locale with a
                                    // connected network. A refusal or a failed search posts the
                                    // no-lyric message and, 1 s later, the control bar.
                                    if (!isLocalChinese() || !isNetWorkConnect() || !searchLyc(audioinfo))
                                    {
                                        show_No_Lyric();
                                    }
                                }
                            }, "search lyric");
                            thread.start();
                            try
                            {
                                // join with a timeout returns when the search ends or the time
                                // runs out; isAlive tells the two cases apart.
                                thread.join(AVConstant.DOWNLOAD_LYRIC_TIME_OUT);
                            }
                            catch (InterruptedException e)
                            {
                                System.out.println("show lyric normally");
                            }

                            // Timed out: the search is interrupted and the same no-lyric sequence
                            // as show_No_Lyric is posted from this thread.
                            if (thread.isAlive())
                            {
                                thread.interrupt();
                                Message msg = new Message();
                                msg.what = AVConstant.MSG_NO_LYRIC;
                                handler.sendMessage(msg);
                                SystemClock.sleep(1000);
                                handler.sendEmptyMessage(AVConstant.MSG_AUTO_HIDDEN_LYRIC);
                            }
                            else
                            {
                                System.out.println("show lyric normally");
                            }
                        }
                    });
                    timeOutThread.start();

                }
            }
            catch (Exception e)
            {
                // Any exception falls back to the no-lyric text; the 1 s sleep blocks the calling
                // thread before the control bar comes back.
                mLyricInfo.setVisibility(View.VISIBLE);
                mLyricInfo.setText(R.string.audioPlayer_nolyric);
                SystemClock.sleep(1000);
                handler.sendEmptyMessage(AVConstant.MSG_AUTO_HIDDEN_LYRIC);
            }

        }
    }

    public void show_No_Lyric()
    {
        // Called from the search thread; the 1 s sleep keeps the no-lyric text up before
        // MSG_AUTO_HIDDEN_LYRIC brings back the controls.
        Message msg = new Message();
        msg.what = AVConstant.MSG_NO_LYRIC;
        handler.sendMessage(msg);
        SystemClock.sleep(1000);
        handler.sendEmptyMessage(AVConstant.MSG_AUTO_HIDDEN_LYRIC);
    }

    private boolean searchLyc(MediaInfo audioinfo)
    {
        // Returns true only when lyrics were fetched, parsed and posted. An empty title falls back
        // to the name, and an empty title or artist returns false without a request.
        boolean searchedLyc = false;
        String title;
        String artist;

        final String tempUrl = audioinfo.getUrl();
        int lastPointIndex = tempUrl.lastIndexOf(".");
        final String tempLrcName = tempUrl.substring(0, lastPointIndex + 1) + "lrc";

        title = TextUtils.isEmpty(audioinfo.getTitle()) ? audioinfo.getName() : audioinfo.getTitle();
        final String tempData = audioinfo.getUrl();

        artist = audioinfo.getArtist();

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(artist))
        {
            return searchedLyc;
        }

        LRCUtil tempLrcParser = LRCUtil.getInstance();

        SearchLrc search = new SearchLrc(title, artist, tempLrcName);
        String lycText = search.fetchLyric();
        // The track may change while the fetch runs, so the result is used only if the current
        // media still has the searched URL.
        MediaInfo currentMedia = currentPlayerList.getCurrentMedia();
        if (!TextUtils.isEmpty(lycText) && currentMedia != null && tempUrl.equals(currentMedia.getUrl()))
        {
            Boolean tempIsLrcReady = tempLrcParser.paser(lycText);
            if (tempIsLrcReady)
            {
                // Records which URL the parser belongs to and rewinds it to the start before
                // MSG_VISIBLE_LYRIC shows the panel.
                tempLrcParser.setParserUrl(tempData);
                tempLrcParser.setPos(0);
                tempLrcParser.getLRCByPos(0);
                Message msg = new Message();
                msg.what = AVConstant.MSG_VISIBLE_LYRIC;
                handler.sendMessage(msg);
                searchedLyc = true;
            }
        }
        return searchedLyc;
    }

    /**
     * Updata lyc by time position.
     */
    private void updateLrcByTime()
    {
        // Starts the lyric view with the service only while it is playing. Exceptions are
        // swallowed so a lyric failure does not escape into the message handler.
        if (mAudioPlayerService != null )
        {
            try
            {
                if(mAudioPlayerService.isPlaying())
                {
                    mLyricView.startOne(0, 0, mAudioPlayerService);
                }   
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Judge if Network is connected.
     * 
     * @return boolean
     */
    private boolean isNetWorkConnect()
    {
        // True as soon as any network reports CONNECTED; a null array or no connected network
        // gives false.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] info = connManager.getAllNetworkInfo();

        if (info != null)
        {
            for (int j = 0; j < info.length; j++)
            {
                if (info[j].getState() == NetworkInfo.State.CONNECTED)
                {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Judge if Local Language is Chinese.
     * 
     * @return boolean
     */
    private boolean isLocalChinese()
    {
        try
        {
            // Compares the configuration's language code with "zh", so every Chinese region
            // counts. Errors are logged and give false.
            Locale local = this.getResources().getConfiguration().locale;
            if (local.getLanguage().equals("zh"))
            {
                return true;
            }
        }
        catch (Exception ex)
        {
            DebugLog.w(TAG, ex);
        }
        return false;
    }
    private void playAudio(final MediaInfo currentAudio)
    {
        // Resets the progress display to 0:00 with maximum 0, then plays according to the mode.
        progressBar.setProgress(0);
        progressBar.setMax(0);
        
        DebugLog.d(TAG, "playAudio()--设置进度条"
                + progressBar.getProgress());
        currentTime.setText("0:00");
        totalTime.setText("0:00");
        if (currentAudio != null)
        {
            if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer)
            {

                // DmpPlayer: the push runs on a worker thread with startTime and reports through
                // HANDLER_OPERATE, with PLAY_CHANGE on success or EXCEPTION (which hides the beam
                // info) on failure.
                Thread thread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        MediaInfo mediaInfo = currentAudio;
                        if (audioPlayer.push(mediaInfo, startTime))
                        {
                            Message msg = new Message();
                            msg.what = AVConstant.HANDLER_OPERATE;
                            msg.arg1 = AVConstant.PLAY_CHANGE;
                            handler.sendMessage(msg);
                        }
                        else
                        {
                            Message msg = new Message();
                            msg.what = AVConstant.HANDLER_OPERATE;
                            msg.arg1 = AVConstant.EXCEPTION;
                            handler.sendMessage(msg);
                        }
                    }
                }, "localplay:" + currentAudio.getUrl());
                thread.start();
            }
            else
            {
                // In the other modes the service opens the URL asynchronously. With no service it
                // is started, and onServiceConnected opens the playlist's current media, so the
                // playlist must already point at currentAudio.
                if (mAudioPlayerService == null)
                {
                    audioPlayer.startAudioPlayerService();
                }
                else
                {
                    if (mAudioPlayerService != null)
                    {
                        Uri uri = Uri.parse(currentAudio.getUrl());
                        if (uri != null)
                        {
                            mAudioPlayerService.openFileAsync(uri.toString());
                        }
                    }
                }
            }
        }
    }
    
}
