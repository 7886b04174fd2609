/*
 * Plays the current playlist entry full-screen in a VideoView, or, in DmpPlayer mode, pushes
 * entries to a remote renderer and shows a banner. Commands from the video player arrive through
 * the ui callback object, and each is posted to the handler so the VideoView is driven on the
 * handler's thread. onPause records a VideoViewStatus snapshot, and onResume uses it to resume,
 * seek or reload. The INVALID status also gates onPrepared, so only a freshly set path sets up the
 * progress bar and auto-starts. Taps toggle the top and bottom bars, which hide again through a
 * delayed runnable.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.huawei.android.multiscreen.dlna.sdk.R;
import com.huawei.android.multiscreen.dlna.sdk.common.EPlayerMode;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.TransportStateInfo;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.MediaPlayListManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implements five MediaPlayer listeners, but initView registers only the completion, prepared and
 * error listeners on the VideoView.
 */
public class VideoPlayerActivity extends BasePlayerActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener {
	/**
	 * Taken from playerManager in onCreate and also stored in the base class's player field; it
	 * receives the ui callbacks, transport state and a pending seek value where -1 means none.
	 */
	private IVideoPlayer videoPlayer;
	private static final String TAG = "VideoPlayerActivity";
	public static final String PUSH_DMR_ID = "PushDmrId";
	public static final String VIDEOPUSHTYPE = "VideoPushType";
	private TextView fileName;
	private TextView mBeamPlayInfo;
	private VideoView videoView;
	/**
	 * While false, onCompletion finishes the activity instead of moving to the next playlist
	 * entry.
	 */
	private boolean autoPlayNext = false;
	Context mContext;
	/**
	 * When true, running off the end of the playlist in playNextVideo finishes the activity
	 * silently instead of showing the last-media toast.
	 */
	protected boolean isAutoBeamNext = false;
	/**
	 * Counts the reload attempts onError makes for .mp4 and .3gp sources; retries stop once it
	 * reaches 3.
	 */
	private int videoRepeatPlayNumber = 0;
	ScheduledExecutorService singeVolumeThreadExecutor = Executors
			.newSingleThreadScheduledExecutor();

	/**
	 * Written by onPause and read by onResume; playVideo and onResume reset it to INVALID so the
	 * next onPrepared initializes duration, title and playback.
	 */
	private VideoViewStatus mVideoViewStatus = VideoViewStatus.INVALID;
	private enum VideoViewStatus {
		Playing, Paused, Stoped, INVALID;
	}

	protected MediaInfo currentVideoItemInfo;

	/**
	 * Each callback posts its work to the handler rather than touching the VideoView on the
	 * caller's thread.
	 */
	public IVideoPlayerUI ui = new IVideoPlayerUI() {

		@Override
		public void onPause() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (videoView != null) {
						videoView.pause();

						// 32: 刷新进度的消息
						handler.removeMessages(AVConstant.UPDATE_PROGERSS);

						// Removing the progress message first leaves the seek bar frozen at the
						// paused position.
						updatePlayPauseButtonStateAndNotifyPlayer();
					}
				}
			});
		}

		@Override
		public void onPlay() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A play command is ignored until some media has been set.
					if (videoView != null && currentVideoItemInfo != null) {
						videoView.start();

						handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
						updatePlayPauseButtonStateAndNotifyPlayer();
					}
				}
			});
		}

		@Override
		public void onSeek(final int position) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					DebugLog.d(TAG, "onSeek.run:"+position);
					if (videoView != null) {
						// The position goes straight to VideoView.seekTo, so it is in
						// milliseconds.
						videoView.seekTo(position);
						handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);

					}
				}
			});
		}

		@Override
		public void onSetUrl(MediaInfo media) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (videoView != null) {

						// The media argument is not used; the current entry of the DMR play list
						// is loaded instead.
						currentVideoItemInfo = MediaPlayListManager.getInstance()
								.getDmrPlayList().getCurrentMedia();
						if (currentVideoItemInfo != null) {
							videoView.setVideoPath(currentVideoItemInfo
									.getUrl());
							progressBar.setProgress(0);

							if (pushPullButton != null) {
								pushPullButton.setVisibility(View.GONE);
								// With the detector cleared, onTouchEvent stops forwarding
								// gestures and only toggles the bars.
								gestureDetector = null;
							}

						}
					}
				}
			});
		}

		@Override
		public void onStop() {
			handler.post(new Runnable() {
				@Override
				public void run() {

					if (videoView != null) {
						// Progress refresh is cancelled before playback stops and the activity
						// finishes, so no further update is queued.
						handler.removeMessages(AVConstant.UPDATE_PROGERSS);

						videoView.stopPlayback();
						videoView.setVisibility(View.INVISIBLE);
						finish();
					}
				}
			});
		}

		@Override
		public void onSetVolume(final int percentage) {
			handler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@Override
		public void onSetMute(final Boolean mute) {
			handler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@Override
		public void closeUI() {
			VideoPlayerActivity.this.finish();
		}
	};

	private Runnable mHideControlBarRunner = new Runnable() {
		@Override
		public void run() {
			hideControlBar();
		}
	};

	/**
	 * 重写父类的handleMessage方法
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The superclass handles the message first; here only HANDLER_OPERATE is acted on, with
		// arg1 coming from the push thread in playVideo (PLAY_CHANGE or EXCEPTION) or
		// START_TOOTHER.
		switch (msg.what) {

		// 33: 更新媒体信息, arg1 为投屏结果
		case AVConstant.HANDLER_OPERATE: {
			switch (msg.arg1) {
			case AVConstant.START_TOOTHER: {
				// The string resource is formatted with the media name and the remote device name,
				// and then parsed as HTML; focus plus the selected state is what lets a marquee
				// TextView scroll.
				String beamPlayInfo = getResources().getString(
						R.string.videoplayer_filename,
						currentVideoItemInfo.getName(),
						playerManager.getRemoteDmrDevice().getName());
				Spanned sp = Html.fromHtml(beamPlayInfo);
				mBeamPlayInfo.setText(sp);
				mBeamPlayInfo.setVisibility(View.VISIBLE);
				mBeamPlayInfo.requestFocus();
				mBeamPlayInfo.setSelected(true);
			}
				break;
			// A push of a new item succeeded: the progress display is reset, and the banner is
			// rebuilt with the title rather than the name.
			case AVConstant.PLAY_CHANGE: {
				fileName.setText(currentVideoItemInfo.getTitle());
				progressBar.setProgress(0);
				progressBar.setSecondaryProgress(0);
				currentTime.setText("0:00");

				String newbeamPlayInfo = getResources().getString(
						R.string.videoplayer_filename,
						currentVideoItemInfo.getTitle(),
						playerManager.getRemoteDmrDevice().getName());
				Spanned spnew = Html.fromHtml(newbeamPlayInfo);
				mBeamPlayInfo.setText(spnew);
				mBeamPlayInfo.setVisibility(View.VISIBLE);
				mBeamPlayInfo.requestFocus();
				mBeamPlayInfo.setSelected(true);

			}
				break;
			// The push failed: the banner is hidden and the player closes.
			case AVConstant.EXCEPTION: {
				mBeamPlayInfo.setVisibility(View.INVISIBLE);
				finish();
			}
				break;
			default:
				break;
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 重写父类的initView方法
	 */
	@Override
	protected void initView() {
		// This binds the widgets the base class drives (time labels, seek bar, bars, buttons), so
		// it must run after setContentView.
		super.initView();

		fileName = (TextView) findViewById(R.id.videoplayer_textview_filename);
		currentTime = (TextView) findViewById(R.id.videoplayer_textview_current_time);
		totalTime = (TextView) findViewById(R.id.videoplayer_textview_total_time);
		progressBar = (SeekBar) findViewById(R.id.videoplayer_seekbar_progress_bar);
		controlGroup = (ViewGroup) findViewById(R.id.videoplayer_relativelayout_control_bar);
		mTopBar = (LinearLayout) findViewById(R.id.videoplayer_linearlayout_top_bar);
		videoView = (VideoView) findViewById(R.id.videoplayer_videoview_video);
		videoView.setOnCompletionListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		videoView.setVisibility(View.VISIBLE);

		playPauseButton = (ImageView) findViewById(R.id.videoplayer_imageview_play);
		pushPullButton = (ImageView) findViewById(R.id.videoplayer_imageview_play_to_other_device);
		// The push button is hidden when this screen runs in DmrPlayer mode.
		if (playerManager.getPlayerMode() == EPlayerMode.DmrPlayer) {
			pushPullButton.setVisibility(View.GONE);
		}

		mBeamPlayInfo = (TextView) this
				.findViewById(R.id.videoplayer_textview_video_text);
		mBeamPlayInfo.setVisibility(View.GONE);
	}

	/**
	 * 重写父类的onCreate方法
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		videoPlayer = playerManager.getVideoPlayer();
		videoPlayer.setVideoUI(ui);
		// Sharing the same object with the base class makes its generic controls act on this video
		// player.
		player = videoPlayer;
		mContext = this;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);// 绑定控制音量的按钮

		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.dlna_sdk_videoplayer_layout_main);

		// Without a current media entry the screen shows a toast and returns before initView, so
		// no views are bound; the toast object is reused if one already exists.
		if (currentPlayerList != null) {
			// 获取当前要播放的视频
			currentVideoItemInfo = currentPlayerList.getCurrentMedia();
			if (currentVideoItemInfo == null) {
				if (null != toast) {
					toast.setText(getResources().getString(
							R.string.videoplayer_not_valid_media_info));
					toast.setDuration(Toast.LENGTH_SHORT);
				} else {
					toast = Toast.makeText(
							VideoPlayerActivity.this,
							getResources().getString(
									R.string.videoplayer_not_valid_media_info),
							Toast.LENGTH_SHORT);
				}

				toast.show();
				finish();
				return;
			}
		} else {
			this.finish();
		}

		// The auto-hide is scheduled first; hideControlBar then sets both bars GONE, so
		// showControlBar always finds them hidden and fades them in, whatever the layout's default
		// visibility.
		handler.postDelayed(mHideControlBarRunner, AVConstant.CONTROL_BAR_HIDE_TIME);
		initView();
		super.initListener();

		hideControlBar();
		showControlBar();
	}

	/**
	 * 重写父类的onResume方法
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Resume handling is skipped in DmpPlayer mode, where playback runs on the remote device.
		if (playerManager.getPlayerMode() != EPlayerMode.DmpPlayer) {
			DebugLog.d(TAG, "onResume:isPlayingToOtherDevice:"
					+ playerManager.getPlayerMode()+ "mVideoViewStatus:" + mVideoViewStatus);

			videoView.setVisibility(View.VISIBLE);
			// If the playlist's current URL changed while paused, the new path is loaded and the
			// status reset to INVALID for onPrepared; otherwise the view seeks back to the saved
			// seek-bar position, restarts and reports PLAYING.
			if (mVideoViewStatus == VideoViewStatus.Playing) {
				if (!currentVideoItemInfo.getUrl().equals(
						currentPlayerList.getCurrentMedia().getUrl())) {
					currentVideoItemInfo = currentPlayerList.getCurrentMedia();
					videoView.setVideoPath(currentVideoItemInfo.getUrl());
					mVideoViewStatus = VideoViewStatus.INVALID;
				} else {
					videoView.seekTo(progressBar.getProgress());
					videoView.start();
					playPauseButton.setImageResource(R.drawable.dlna_sdk_common_pause);
					TransportStateInfo transportStateInfo = new TransportStateInfo();
					transportStateInfo.setTransportState(ETransportState.PLAYING);

					videoPlayer.notifyTransportInfo(transportStateInfo);
				}
			} else if (mVideoViewStatus == VideoViewStatus.Paused) {// 当前暂停，seek一下
				videoView.seekTo(progressBar.getProgress());

			} else if (mVideoViewStatus == VideoViewStatus.INVALID) {// dmp断开后
				isToFinishAfterTimeOut = true;
				showLoadingDialog();
				if (!TextUtils.isEmpty(currentVideoItemInfo.getUrl())) {
					videoView.setVideoPath(currentVideoItemInfo.getUrl());// 包括停止的情况
				}
			}
			handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
		}
	}

	/**
	 * 重写父类的onPause方法
	 */
	@Override
	protected void onPause() {
		// The status is classified as follows. If the view is playing, it is Playing. If not
		// playing with nonzero progress, it is Paused; for example, paused at 12000 ms gives
		// Paused, and onResume seeks back to 12000. If progress is zero, it is Stoped.
		handler.removeMessages(AVConstant.UPDATE_PROGERSS);
		if (videoView != null) {
			if (this.videoView.isPlaying()) {
				mVideoViewStatus = VideoViewStatus.Playing;
			} else if (progressBar.getProgress() != 0) {// 有可能在播放的过程中，重新选择了DMR进行UPNP的播放的情况。
				mVideoViewStatus = VideoViewStatus.Paused;
			} else {
				mVideoViewStatus = VideoViewStatus.Stoped;
			}
		} else {
			mVideoViewStatus = VideoViewStatus.INVALID;
		}

		// PAUSED_PLAYBACK is reported on every pause, whatever status was recorded.
		videoPlayer.notifyTransportInfo(new TransportStateInfo(ETransportState.PAUSED_PLAYBACK));
		super.onPause();
	}

	/**
	 * 重写父类的onDestroy方法
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Detaching the ui stops player callbacks from reaching this destroyed activity.
		videoPlayer.setVideoUI(null);

	}

	/**
	 * 重写父类的onTouchEvent方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first. On ACTION_UP the bars toggle, and a manual
		// hide also cancels the pending auto-hide. Returning true consumes every event.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if (controlGroup.getVisibility() != View.VISIBLE) {
				showControlBar();
			} else {
				handler.removeCallbacks(mHideControlBarRunner);
				hideControlBar();
			}
			break;
		}
		return true;
	}

	/**
	 * 显示工具栏的动画
	 */
	private void showControlBar() {
		Animation alpha_in = AnimationUtils.loadAnimation(this,
				R.anim.dlna_sdk_videoplayer_alpha_in);
		// The listener has empty bodies; the animation has no completion side effects.
		alpha_in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		// Only a bar that is not already visible is made visible and faded in, so repeated calls
		// do not restart the animation.
		if (controlGroup.getVisibility() != View.VISIBLE) {
			controlGroup.setVisibility(View.VISIBLE);
			controlGroup.startAnimation(alpha_in);
		}
		if (mTopBar.getVisibility() != View.VISIBLE) {
			mTopBar.setVisibility(View.VISIBLE);
			mTopBar.startAnimation(alpha_in);
		}
	}

	/**
	 * 延时3s隐藏控制条
	 */
	private void delayHideControlBar() {
		if (playerManager.getPlayerMode() != EPlayerMode.DmpPlayer) {

			// Removing before posting keeps a single pending hide runner, so the 3 s delay
			// restarts from now; nothing is scheduled in DmpPlayer mode.
			handler.removeCallbacks(mHideControlBarRunner);
			handler.postDelayed(mHideControlBarRunner, AVConstant.CONTROL_BAR_HIDE_TIME);
		}
	}

	/**
	 * 隐藏控制条的动画
	 */
	private void hideControlBar() {
		Animation alpha_out = AnimationUtils.loadAnimation(this,
				R.anim.dlna_sdk_videoplayer_alpha_out);
		if (controlGroup.getVisibility() == View.VISIBLE) {
			// The fade-out is started before the view is set GONE, so the animation still plays.
			controlGroup.startAnimation(alpha_out);
			controlGroup.setVisibility(View.GONE);
		}
		if (mTopBar.getVisibility() == View.VISIBLE) {
			mTopBar.startAnimation(alpha_out);
			mTopBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		handler.sendEmptyMessage(AVConstant.UPDATE_PROGERSS);
		// The seek-bar maximum is the duration in ms, while the label gets seconds; for example,
		// 125000 ms is passed as 125. Local files are treated as fully buffered. A pending seek
		// value is applied once and then reset to -1.
		if (mVideoViewStatus == VideoViewStatus.INVALID) {
			String duration = PlayerUtil.makeTimeString(this,
					videoView.getDuration() / 1000);
			progressBar.setMax(videoView.getDuration());
			totalTime.setText(duration);
			fileName.setText(currentVideoItemInfo.getTitle());
			if (currentVideoItemInfo.isLocalFile()) {// 本地文件计算一次缓冲
				progressBar.setSecondaryProgress(videoView.getDuration());
			}
			videoView.start();
			updatePlayPauseButtonStateAndNotifyPlayer();
			if (videoPlayer.getSeekValue() != -1) {
				videoView.seekTo(videoPlayer.getSeekValue());
				videoPlayer.setSeekValue(-1);
			}
			closeLoadingDialog();
		}

	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		handler.removeMessages(AVConstant.UPDATE_PROGERSS);
		// The player advances only when autoPlayNext is set and the current entry is not the last;
		// for example, with size 3 and index 2 it finishes.
		if (autoPlayNext) {
			int currentPlayingIndex = currentPlayerList.getCurrentIndex();
			if (currentPlayingIndex != (currentPlayerList.size() - 1)) {
				playNextVideo();
			} else {
				this.finish();
			}
		} else {
			this.finish();
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mediaPlayer, int i, int j) {
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The URL is split at the last '/' and the last '.'. For example, "/sdcard/movies/a.mp4"
		// gives "/sdcard/movies/", "a.mp4" and ".mp4". Only an exact lowercase .mp4 or .3gp is
		// reloaded, up to three times (counter 0, 1, 2). Everything else is handed to an external
		// ACTION_VIEW activity, with http URLs passed as-is and other URLs as a file URI.
		String Url = currentVideoItemInfo.getUrl();
		int slashPoint = Url.lastIndexOf("/");
		int suffixPoint = Url.lastIndexOf(".");
		String strUrl = Url.substring(0, slashPoint + 1);
		String strName = Url.substring(slashPoint + 1, Url.length());
		String strFormat = suffixPoint >= 0 ? Url.substring(suffixPoint, Url.length()) : "";
		if (videoRepeatPlayNumber < 3
				&& (strFormat.equals(".mp4") || strFormat.equals(".3gp"))) {
			this.videoView.stopPlayback();
			this.videoView.setVideoPath(currentVideoItemInfo.getUrl());
			this.videoView.start();
			videoRepeatPlayNumber++;
		} else {
			File file = new File(strUrl, strName);
			Intent itn = new Intent();
			itn.setAction(Intent.ACTION_VIEW);
			if (Url.startsWith("http")) {
				itn.setDataAndType(Uri.parse(Url), "video/*");
			} else {
				itn.setDataAndType(Uri.fromFile(file), "video/*");
			}
			this.finish();
			startActivity(itn);
		}
		// Returning true marks the error handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		DebugLog.v("", "onSeekComplete");
	}

	@Override
	protected void operateAfterDMRClosed(int prevProgress) {
		// A renderer that stopped within 2000 ms of the end counts as finished; for example, with
		// a max of 600000 and prevProgress 598500 the gap is 1500, so the view stops and the
		// activity finishes. Otherwise the player switches to local mode and resumes locally at
		// prevProgress.
		if ((this.progressBar.getMax() - prevProgress) <= 2000) {// 当已经播完
			videoView.stopPlayback();
			videoView.setVisibility(View.GONE);
			finish();
		}
		playerManager.setPlayerMode(EPlayerMode.LocalPlayer);
		isToFinishAfterTimeOut = true;
		closeLoadingDialog();
		showLoadingDialog();
		progressBar.setProgress(prevProgress);
		DebugLog.d(TAG, "operateAfterDMRClosed--设置进度条"
				+ progressBar.getProgress());
		pushPullButton.setImageResource(R.drawable.dlna_sdk_common_push);
		mBeamPlayInfo.setVisibility(View.GONE);
		handler.postDelayed(mHideControlBarRunner, AVConstant.CONTROL_BAR_HIDE_TIME);
		setVolume(desiredVolume);
		videoView.setVisibility(View.VISIBLE);
		videoView.setVideoPath(currentVideoItemInfo.getUrl());
		videoView.start();
		videoView.seekTo(prevProgress);
		// The hide runner was posted earlier in this method; removeCallbacks drops every pending
		// copy, so exactly one remains after the repost.
		handler.removeCallbacks(mHideControlBarRunner);
		handler.postDelayed(mHideControlBarRunner, AVConstant.CONTROL_BAR_HIDE_TIME);
	}

	protected void playPrevVideo() {
		showLoadingDialog();
		// moveToPrevious returns null at the first entry, which leads to the first-media toast
		// instead of playback.
		MediaInfo prevAudioItemInfo = currentPlayerList.moveToPrevious();
		if (prevAudioItemInfo != null) {
			playVideo(prevAudioItemInfo);
		} else {
			closeLoadingDialog();
			if (null != toast) {
				toast.setText(getResources().getString(
						R.string.common_the_first_media));
				toast.setDuration(Toast.LENGTH_SHORT);
			} else {
				toast = Toast.makeText(
						VideoPlayerActivity.this,
						getResources().getString(
								R.string.common_the_first_media),
						Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}

	private void playVideo(MediaInfo itemInfo) {
		if (itemInfo != null) {

			// Updating currentVideoItemInfo before playing keeps onPrepared, onError and the
			// banners pointing at the new entry.
			currentVideoItemInfo = itemInfo;
			playVideo(itemInfo.getUrl(), itemInfo.getMetaData(), itemInfo);
		}
	}

	private void playVideo(final String url, final String metadata,
			final MediaInfo mediaInfo) {
		// The progress display is reset before either path, so stale values never show while the
		// new item loads.
		progressBar.setProgress(0);
		progressBar.setMax(0);
		DebugLog.d(TAG, "playVideo()--设置进度条" + progressBar.getProgress());
		currentTime.setText("0:00");
		totalTime.setText("0:00");

		if (playerManager.getPlayerMode() == EPlayerMode.DmpPlayer) {
			// In DmpPlayer mode the push runs on its own thread, and its result returns to the
			// handler as HANDLER_OPERATE; the loading dialog is closed here only on success, and
			// the EXCEPTION path finishes the activity.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					boolean result = videoPlayer.push(mediaInfo, startTime);
					if (result == true) {
						closeLoadingDialog();
					}
					Message msg = new Message();
					msg.what = AVConstant.HANDLER_OPERATE;
					msg.arg1 = result ? AVConstant.PLAY_CHANGE : AVConstant.EXCEPTION;
					handler.sendMessage(msg);
				}
			}, "localplay:" + url);
			thread.start();
		} else {
			isToFinishAfterTimeOut = true;
			videoView.stopPlayback();
			// Resetting to INVALID lets onPrepared set the duration, title and play state for the
			// new path.
			mVideoViewStatus = VideoViewStatus.INVALID;
			videoView.setVideoPath(url);
			videoView.start();
			updatePlayPauseButtonStateAndNotifyPlayer();

		}
	}

	protected void playNextVideo() {
		showLoadingDialog();
		// moveToNext returns null past the last entry; the dialog is closed, and the screen then
		// either finishes or shows the last-media toast, depending on isAutoBeamNext.
		MediaInfo nextVideoItemInfo = currentPlayerList.moveToNext();
		if (nextVideoItemInfo != null) {
			playVideo(nextVideoItemInfo);
		} else {
			closeLoadingDialog();
			if (isAutoBeamNext) {
				finish();
			} else {
				if (null != toast) {
					toast.setText(getResources().getString(
							R.string.common_the_last_media));
					toast.setDuration(Toast.LENGTH_SHORT);
				} else {
					toast = Toast
							.makeText(VideoPlayerActivity.this,
									getResources().getString(
											R.string.common_the_last_media),
									Toast.LENGTH_SHORT);
				}
				toast.show();
			}
		}
	}

	/**
	 * This class supplies no next media to the base class; playlist moves go through playNextMedia
	 * and playPreMedia instead.
	 */
	@Override
	protected MediaInfo getNextMedia(boolean isAuto) {
		return null;
	}

	@Override
	protected boolean isLocalPlayerPlaying() {
		return videoView.isPlaying();
	}

	/**
	 * These hooks let the base class drive local playback; each maps straight onto the VideoView.
	 */
	@Override
	protected boolean setLocalPlayerPause() {
		videoView.pause();
		return true;
	}

	@Override
	protected boolean setLocalPlayerPlaying() {
		videoView.start();
		return true;
	}

	@Override
	protected boolean setLocalPlayerStop() {
		// Stopping also hides the view, so a stopped video leaves no last frame on screen.
		if (videoView != null) {

			videoView.stopPlayback();
			videoView.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	@Override
	protected int getLocalPlayerCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	@Override
	protected int getLocalPlayerDuration() {
		return videoView.getDuration();
	}

	@Override
	protected void setLocalPlayerProgress(int pos) {
		videoView.seekTo(pos);
	}

	@Override
	protected void playLocalCurrentMedia() {
	}

	@Override
	protected boolean isLocalPlayerCanForward() {
		return videoView.canSeekForward();
	}

	@Override
	protected boolean isLocalPlayerCanBackward() {
		return videoView.canSeekBackward();
	}

	@Override
	protected int getLocalPlayerBufferPercentage() {
		return videoView.getBufferPercentage();
	}

	@Override
	protected void playNextMedia() {
		playNextVideo();
	}

	@Override
	protected void playPreMedia() {
		playPrevVideo();
	}

	@Override
	protected boolean hasMedia(boolean isAuto) {
		// Always reporting no media means any base-class check through this hook finds nothing to
		// advance to.
		return false;
	}

	@Override
	protected void showPlayerControlBar() {
		// Cancelling the pending auto-hide keeps the bar up until the next tap or explicit hide.
		handler.removeCallbacks(mHideControlBarRunner);
		showControlBar();
	}

}
