/*
 * Keeps one shared instance that sends the user past an ad step to a target activity and relays
 * proxy events. play stores the calling activity and at once calls playOver, which starts the
 * target class if one was given. update sends memory-proxy events to the ad flow: list ready leads
 * to a URL request, ready-for-play opens AdPlayerActivity, and no ad leads to playOver. Player
 * events go to the AdPlayerActivity registered through setPlayerInstance.
 */
package com.huawei.pad.elife.player.common;

import android.app.Activity;
import android.content.Intent;

import com.huawei.pad.elife.player.activity.AdPlayerActivity;
import com.huawei.pad.elife.player.constants.EnumMemProxyEventId;
import com.huawei.pad.elife.player.constants.EnumObservableId;
import com.huawei.pad.elife.player.constants.EnumPEPlayerProxyEventId;
import com.huawei.pad.elife.player.event.MemProxyEvent;
import com.huawei.pad.elife.player.event.PEPlayerEvent;
import com.huawei.pad.elife.player.observer.OttObservable;
import com.huawei.pad.elife.player.proxy.AdMemProxy;
import com.huawei.pad.elife.player.proxy.PEPlayerProxy;

import java.util.Observable;
import java.util.Observer;

public class PlayAD implements Observer{
	private static PlayAD ad = null;
	final boolean bShowAd = false;
	boolean bReadyForVodList = false;
	Activity instance;
	PEPlayerProxy player;
	String adUrl;
	Class<?> activityClass = null;
	private AdPlayerActivity playerActivity;
	AdMemProxy proxy;

	private PlayAD()
	{
	}

	public static synchronized PlayAD getInstance()
	{
		if(ad == null)
		{
			ad = new PlayAD();
		}
		return ad;
	}
	public void play(Activity context)
	{
		instance = context;

		// 没有广告直接跳过广告页
		playOver();
	}
	
	/**
	 * The target is stored before play runs so the immediate playOver call can start it.
	 */
	public void play(Activity context,Class<?> c)
	{
		activityClass = c;
		play(context);
	}
	private void getAdContentUrl()
	{
		if (null != proxy)
		{
			proxy.requestAdPlayUrl();
		}
	}
	
	@Override
	public void update(Observable obervable, Object observableEvent)
	{
		if (null == obervable)
		{
			return;
		}

		// Assumes every observable is an OttObservable and that each event matches its source:
		// MemProxyEvent for the memory proxy, PEPlayerEvent for the player proxy.
		EnumObservableId observableId = ((OttObservable) obervable).getObservableId();
		switch (observableId)
		{
		case MEM_PROXY_OBSERVABLEID:
		{
			MemProxyEvent event = (MemProxyEvent) observableEvent;
			handleMemEvent(event);
			break;
		}
		case PE_PLAYER_PROXY_OBSERVABLEID :
		{
			PEPlayerEvent event = (PEPlayerEvent) observableEvent;
			handlePEPlayerEvent(event);
			break;
		}
		default:
			break;
		}
	}


	private void handleMemEvent(MemProxyEvent event) {

		EnumMemProxyEventId id = event.getId();
		switch(id)
		{
			case READY_FOR_PLAY:
			{
				handleReadyForPlayEvent();
				break;
			}
			case READY_FOR_AD_LIST_EVENT:
			{
				handleAdListReadyEvent();
				break;
			}
			case NO_AD_EVENT:
				handleNoAdEvent();
				break;
			default:
				break;
		}
	}
	/**
	 * Each case calls the activity given to setPlayerInstance, so it must be set before player
	 * events arrive.
	 */
	private void handlePEPlayerEvent(PEPlayerEvent event) {

		EnumPEPlayerProxyEventId id = event.getId();

		switch (id)
		{
			case PLAY_ERROR_EVENT :
				playerActivity.playError();
				break;
			case START_BUFFERING_EVENT :
				playerActivity.startBuffering();
				break;
			case END_BUFFERING_EVENT :
				playerActivity.endBuffering();
				break;
			case UPDATE_BUFFERING_PERCENT_EVENT :
				playerActivity.updateBufferingPercent();
				break;
			case END_PLAY_EVENT :
				playerActivity.endPlay();
				break;
			case START_PLAYING_EVENT :
			{
				playerActivity.startPlay(event.getMessage());
				break;
			}
			case LOAD_SO_ERROR_EVENT :
			{
				playerActivity.loadSOError();
				break;
			}
			default:
				break;
		}

	}


	void handleAdListReadyEvent()
	{
		// Marks the ad list as ready, then requests a play URL if a proxy is held.
		bReadyForVodList = true;
		getAdContentUrl();
	}

	void handleReadyForPlayEvent()
	{
		if(null != proxy)
		{
			adUrl = proxy.getUrl();
		}

		// Uses the activity stored by play, so play must have run first.
		Intent intent = new Intent(instance, AdPlayerActivity.class);
		instance.startActivity(intent);
	}

	void handleNoAdEvent()
	{
		playOver();
	}
	public void playOver()
	{
		if(null != activityClass)
		{
			if(null != instance){
				Intent intent = new Intent(instance, activityClass);
				instance.startActivity(intent);
				// Clearing the class makes later playOver calls do nothing, so the target starts
				// once; it stays set if no activity was stored.
				activityClass = null;
			}
		}
	}
	public void setPlayerInstance(AdPlayerActivity playerInsance)
	{
		playerActivity = playerInsance;
	}
	public String getPlayUrl(){
		return adUrl;
	}
}
