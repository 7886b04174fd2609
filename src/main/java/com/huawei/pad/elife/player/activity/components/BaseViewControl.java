/*
 * Publishes UI actions to observers as UserEvent objects. Each helper builds an event with an id
 * and an optional payload (volume, seek position and flags, chapter) and passes it to
 * sendEvent(UserEvent), which marks a change and notifies. Click and touch handling is empty here
 * for subclasses to override, and the observable reports the player-activity id.
 */
package com.huawei.pad.elife.player.activity.components;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.pad.elife.player.constants.EnumObservableId;
import com.huawei.pad.elife.player.constants.EnumUserEventId;
import com.huawei.pad.elife.player.event.UserEvent;
import com.huawei.pad.elife.player.observer.OttObservable;

public class BaseViewControl extends OttObservable implements View.OnClickListener,
		View.OnTouchListener {

	public BaseComponentsView baseview;

	public BaseViewControl(BaseComponentsView base) {
		this.baseview = base;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning false leaves the touch unconsumed; BarViewControl overrides this to return
		// true.
		return false;
	}

	@Override
	public EnumObservableId getObservableId() {
		return EnumObservableId.PLAYER_ACTIVITY_OBSERVABLEID;
	}

	/**
	 * 事件通知
	 * 
	 * @param eventId
	 *            事件Id
	 */
	public void sendEvent(EnumUserEventId eventId) {
		UserEvent event = new UserEvent();
		event.setId(eventId);
		sendEvent(event);
	}

	/*
	 * 声音seekbar触发
	 */
	public void sendVoiceSeekbarEvent(EnumUserEventId id, int voice) {
		UserEvent event = new UserEvent();
		event.setId(id);
		// Numeric payloads are stored as strings, so 35 becomes "35".
		event.setVoice(Integer.toString(voice));
		sendEvent(event);
	}

	public void showVoiceSeekbarEvent(EnumUserEventId id) {
		UserEvent event = new UserEvent();
		event.setId(id);
		
		sendEvent(event);
	}

	/**
	 * 快进seekbar触发
	 * 
	 * @param id
	 *            事件ID
	 * @param seekPosition
	 *            seekbar的progress值
	 * @param bStopTrack
	 *            滑动是否结束
	 */
	public void sendTimeSeekbarEvent(EnumUserEventId id, int seekPosition,
			boolean bStopTrack, boolean bend) {
		UserEvent event = new UserEvent();
		event.setId(id);
		event.setSeekPosition(Integer.toString(seekPosition));
		event.setTrackStop(bStopTrack);
		// bend is true only when BarViewControl reports a drop at or past the end of the bar.
		event.setBend(bend);
		sendEvent(event);
	}

	/**
	 * 发送跳转到某一chapter事件
	 * 
	 * @param id
	 *            ChapterSkip事件ID
	 * @param chapterId
	 *            chapterId
	 */
	public void sendChapterEvent(EnumUserEventId id, int chapterId) {
		UserEvent event = new UserEvent();
		event.setId(id);
		event.setChapterId(chapterId);
		sendEvent(event);
	}

	/**
	 * 通知MediaPlayerActivity
	 * 
	 * @param event
	 */
	public void sendEvent(UserEvent event) {
		// Every helper goes through this path, so observers receive all events alike.
		setChanged();
		notifyObservers(event);
	}

}
