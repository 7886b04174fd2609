/*
 * Listens to the player control bar and turns each click, drag and bitrate choice into a UserEvent
 * for observers through sendEvent. Some actions change the bar first, such as swapping the volume
 * bar and the bitrate panels. It keeps shared state across callbacks: timeProgress and
 * lastProgress for the time bar, isShowingVoiceBar for the volume toggle, and currentCheckId with
 * canSetProxy for the bitrate choice. Plain SeekBar and ThirdProgressSeekBar callbacks both lead
 * to the same time-seek handling.
 */
package com.huawei.pad.elife.player.activity.components;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.activity.TstvPlayerActivity;
import com.huawei.pad.elife.player.constants.EnumUserEventId;
import com.huawei.pad.elife.player.event.UserEvent;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.util.GMKProfileUtil;
import com.huawei.uicommon.elife.view.ThirdProgressSeekBar;

public class BarViewControl extends BaseViewControl implements
 ThirdProgressSeekBar.OnThirdProgressSeekBarChangeListener,
		SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	private static final String TAG = "BarViewControl";

	/**
	 * This is the last position the user dragged to, and it is sent again when the drag ends.
	 */
	int timeProgress = 0;
	// 上一次拖动进度条的位置
	private int lastProgress = 0;
	// 音量条是否显示
	public boolean isShowingVoiceBar = false;
	// 是否可以设置切码率 监听，比如首次进入播放 不需要记录
	private boolean canSetProxy = false;
	public int currentCheckId = 0;
	/**
	 * Field initializers run after super(view), so baseview is already set; any view that is not a
	 * PlayerControlBar fails this cast.
	 */
	private PlayerControlBar barView = (PlayerControlBar) baseview;
	
	public BarViewControl(BaseComponentsView view) {
		super(view);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.push_stb_btn:
			handleAirPlayEvent();
			break;

		case R.id.media_play_pre:
			Logger.d(TAG, "onClick -> media_play_pre");
			// The event is sent only when the util does not report a repeat press within 1000 ms.
			if (!DealSecondClickUtil.isFastDoubleClickForNextOrPreBtn(1000L)) {
				handlePrePlayEvent();
			}
			break;

		case R.id.media_pause:
			handlePauseEvent();
			break;

		case R.id.media_play_next:
			// 快速点击两次
			if (!DealSecondClickUtil.isFastDoubleClickForNextOrPreBtn(1000L)) {
				handleNextPlayEvent();
			}
			break;
		// The VOD and live variants of each button share one handler.
		case R.id.audio_btn:
		case R.id.audio_btn_live:
			Logger.d(TAG, "showAllAudios()==>onClick==>");
			handleAudioBtnEvent();
			break;

		case R.id.subtitle_btn:
		case R.id.subtitle_btn_live:
			handleSubtitleBtnEvent();
			break;

		case R.id.imgRecord:// 录制
			sendEvent(EnumUserEventId.RECORD_EVENT);
			break;

		case R.id.media_voice_control:
			handleVoicePressEvent();
			break;
		// Every bitrate view opens the same selector.
		case R.id.bitrate_rela:
		case R.id.media_auto_bitrate:
		case R.id.media_auto_bitrate1:
		case R.id.media_auto_bitrate_live:
		case R.id.media_auto_bitrate1_live:
			handleShowBitrateSelectGroupEvent();
			break;

		default:
			break;
		}
	}

	private void handleShowBitrateSelectGroupEvent() {
		
		// Hiding the volume bar keeps it from overlapping the bitrate selector.
		barView.relativeVoiceControl.setVisibility(View.GONE);
		
		sendEvent(EnumUserEventId.SHOW_CHANGE_BITRATE_EVENT);
	}

	private void handleAirPlayEvent() {
		sendEvent(EnumUserEventId.AIR_PLAY_EVENT);
	}

	private void handlePrePlayEvent() {
		sendEvent(EnumUserEventId.PRE_PLAY_EVENT);
	}

	private void handlePauseEvent() {
		sendEvent(EnumUserEventId.PAUSE_EVENT);
	}

	private void handleNextPlayEvent() {
		sendEvent(EnumUserEventId.NEXT_PLAY_EVENT);
	}

	private void handleSubtitleBtnEvent() {
		sendEvent(EnumUserEventId.SUBTITLE_EVENT);
	}

	private void handleAudioBtnEvent() {
		sendEvent(EnumUserEventId.AUDIO_EVENT);
	}

	private void handleVoicePressEvent() {
		
		// Both bitrate selectors are hidden before the volume bar is toggled, so only one panel is
		// open.
		barView.getRadioGroupBitRate().setVisibility(View.GONE);
		barView.bitrate_linear_live.setVisibility(View.GONE);
		
		// Visibility comes from the old flag, which is then flipped: false gives VISIBLE and the
		// flag becomes true.
		barView.relativeVoiceControl.setVisibility(isShowingVoiceBar ? View.GONE : View.VISIBLE);
		
		isShowingVoiceBar = !isShowingVoiceBar;
		showVoiceSeekbarEvent(EnumUserEventId.SHOW_VOICE_SEEKBAR);
		
	}

	/**
	 * 显示音量调节条
	 */
	public void handleEnterKeyVoicePressEvent() {
		barView.relativeVoiceControl.setVisibility(View.VISIBLE);
		isShowingVoiceBar = true;
	}

	// seekBar的拖动事件
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags count; progress set by code is ignored.
		if (fromUser) {
			switch (seekBar.getId()) {
			case R.id.media_seekbar:
				handleTimeChangedEvent(progress);
				break;
			case R.id.media_voice_seekbar:
				// A progress of 0 or less shows the mute icon.
				changeVoicePic(progress <= 0);
				handleVoiceChangedEvent(progress);
				break;
			default:
				break;
			}
		}
	}// end onProgressChanged

	public void handleVoiceChangedEvent(int progress) {
		sendVoiceSeekbarEvent(EnumUserEventId.VOICE_CHANGE_EVENT, progress);
	}

	private void handleTimeChangedEvent(int progress) {
		// While mVideoType is 2, drags past mMaxLiveProgress are dropped: with a max of 600, a
		// drag to 650 sends nothing and timeProgress keeps its old value.
		if ((barView.activity.mVideoType == 2) && (progress > barView.mMaxLiveProgress)) {
			// do nothing
		} else {
			timeProgress = progress;
			// trackStop is false here, so this is a live update during the drag.
			sendTimeSeekbarEvent(EnumUserEventId.SEEK_EVENT, timeProgress, false, false);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Logger.d("-----------");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) {
		case R.id.media_voice_seekbar:
			sendEvent(EnumUserEventId.VOICE_TOUCH_END_EVENT);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes the touch.
		sendEvent(EnumUserEventId.TOUCH_CONTROL_BAR_EVENT);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In version 1, after changeToAuto, the next selection is swallowed once and the flag is
		// cleared.
		if (1== ConfigDataUtil.getInstance().getVersion() && canSetProxy) {
			canSetProxy = false;
		} else {
			// An event is sent only if the adapter exists, the position differs from the selected
			// one, and the position is within the bitrate list.
			if (null != barView.getBitrateListAdapter() && barView.getBitrateListAdapter().getSelectPosition() != position && barView.getBitrateListAdapter().getBitrateList() != null && barView.getBitrateListAdapter().getBitrateList().size() > position) {
				barView.getBitrateListAdapter().setSelection(position);
				int biterate = barView.getBitrateListAdapter().getBitrateList().get(position);
				currentCheckId = biterate;// 这行必须在sendEvent前设置
				UserEvent event = new UserEvent();
				event.setId(EnumUserEventId.CHANGE_BITRATE_EVENT);
				
				// Only version 0 updates the label and puts the bitrate into the event; otherwise
				// the event has no bitrate.
				if (ConfigDataUtil.getInstance().getVersion() == 0) {
					foriengeChecked(event, biterate);
				}
				sendEvent(event);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (1== ConfigDataUtil.getInstance().getVersion() && canSetProxy) {
			canSetProxy = false;
		} else {
			// currentCheckId also holds bitrate values written by onItemClick; here it is compared
			// with a view id.
			if (currentCheckId != checkedId) {
				
				// 检查 选择的是 点击的自动码率值且之前选择的自动码率 则不做切码率处理
				boolean checkedIsAuto = false;
				// Moving between the first and last child counts as no change: with the last child
				// checked, choosing the first sets currentCheckId and returns without an event.
				if (group.getChildAt(0).getId() == checkedId) {
					if (currentCheckId == group.getChildAt(group.getChildCount() - 1).getId()) {
						checkedIsAuto = true;
					}
				} else {
					if (group.getChildAt(group.getChildCount() - 1).getId() == checkedId) {
						if (currentCheckId == group.getChildAt(0).getId()) {
							checkedIsAuto = true;
						}
					}
				}
				
				// This is updated before the early return, so the next comparison uses the new
				// choice.
				currentCheckId = checkedId;
				if (checkedIsAuto) {
					return;
				}
				
				UserEvent event = new UserEvent();
				event.setId(EnumUserEventId.CHANGE_BITRATE_EVENT);
				
				if (ConfigDataUtil.getInstance().getVersion() == 0) {
					// The checked view id is passed as the bitrate value.
					foriengeChecked(event, checkedId);
				}
				sendEvent(event);
			}
		}
	}

	@SuppressLint("NewApi")
	private void foriengeChecked(UserEvent event, int checkedId) {
		// A value of 0 shows the auto icon; any other value shows its text from GMKProfileUtil.
		// TstvPlayerActivity uses the live views.
		if (checkedId == 0) {
			if (barView.playerActivity instanceof TstvPlayerActivity) {
				barView.media_auto_bitrate1_live.setVisibility(View.GONE);
				barView.textBitrateSelectLive.setVisibility(View.VISIBLE);
				barView.textBitrateSelectLive.setBackgroundResource(R.drawable.play_left_ic_auto);
			} else {
				barView.getTextBitrateSelect1().setVisibility(View.GONE);
				barView.getTextBitrateSelect().setVisibility(View.VISIBLE);
				barView.getTextBitrateSelect().setBackgroundResource(R.drawable.play_left_ic_auto);
			}
		} else {
			if (barView.playerActivity instanceof TstvPlayerActivity) {
				barView.textBitrateSelectLive.setVisibility(View.GONE);
				barView.media_auto_bitrate1_live.setVisibility(View.VISIBLE);
				barView.media_auto_bitrate1_live.setText(GMKProfileUtil.getShowBitrateWithK(checkedId));
			} else {
				barView.getTextBitrateSelect().setVisibility(View.GONE);
				barView.getTextBitrateSelect1().setVisibility(View.VISIBLE);
				// 显示的文本转换
				barView.getTextBitrateSelect1().setText(GMKProfileUtil.getShowBitrateWithK(checkedId));
			}
		}
		// The event gets the value in both branches.
		event.setBitrate(checkedId);
	}

	public void changeVoicePic(boolean voice) {
		if (voice) {
			barView.btnVoiceControl.setBackgroundResource(R.drawable.mute);
		} else {
			barView.btnVoiceControl.setBackgroundResource(R.drawable.icon_vol);
		}
	}

	/**
	 * Arms the one-time skip that the two selection callbacks apply in version 1.
	 */
	public void changeToAuto() {
		// 记录切码率处理是否由changeToAuto触发
		canSetProxy = true;
	}

	// ThirdProgressSeekBar 回放进度的拖动
	@Override
	public void onStopTrackingTouch(ThirdProgressSeekBar seekBar) {
		switch (seekBar.getId()) {

		case R.id.media_seekbar:

			// A drop past the live max snaps to the max and seeks there if the drag began below
			// it. With a max of 600, a start of 400 and a drop at 700 give a seek to 600; a start
			// of 650 returns the bar to 650 with no event.
			if ((barView.activity.mVideoType == 2) && (seekBar.getProgress() > barView.mMaxLiveProgress)) {
				// 如果拖到的位置大于当前设置的回看最大播放位置，重置当前播放进度
				if (lastProgress < barView.mMaxLiveProgress) {
					seekBar.setProgress(barView.mMaxLiveProgress);
					lastProgress = barView.mMaxLiveProgress;
					sendTimeSeekbarEvent(EnumUserEventId.SEEK_EVENT, barView.mMaxLiveProgress, true, false);
				} else {
					seekBar.setProgress(lastProgress);
				}
			} else {
				// 拖到结束位置
				int max = seekBar.getMax();
				Logger.d("MediaPlayer->seekBar->max = " + max + ", timeProgress= " + timeProgress);
				// A drop at or past max is sent with bend true, and timeProgress resets to 0.
				if (Integer.valueOf(timeProgress) >= max) {
					sendTimeSeekbarEvent(EnumUserEventId.SEEK_EVENT, timeProgress, true, true);
					timeProgress = 0;
				} else {
					sendTimeSeekbarEvent(EnumUserEventId.SEEK_EVENT, timeProgress, true, false);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(ThirdProgressSeekBar seekBar) {
		Logger.d("onStartTrackingTouch-----------");
		// This saves the start position for the revert on drop.
		lastProgress = seekBar.getProgress();
	}

	@Override
	public void onProgressChanged(ThirdProgressSeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			switch (seekBar.getId()) {
			case R.id.media_seekbar:
				Logger.d(TAG, "onProgressChanged -> progress = " + progress);
				handleTimeChangedEvent(progress);
				break;
			default:
				break;
			}
		}
	}
}
