/*
 * Plays an advertisement on the media player screen and shows a countdown of its remaining
 * seconds. bindViewControl stores the PlayAD singleton and registers this activity with it.
 * display then routes player notifications only to the ad, hides the player controls, reveals the
 * countdown, and reads the ad URL. Each startPlay call refreshes the countdown, and endPlay
 * reports the ad as finished and closes.
 */
package com.huawei.pad.elife.player.activity;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.common.PlayAD;

public class AdPlayerActivity extends MediaPlayerActivity {
	PlayAD ad;
	String adUrl;
	RelativeLayout adLayout;
	TextView textAdSurplusTime;

	@Override
	public void display() {
		super.display();
		showAdStyle();
		play();
	}

	/**
	 * 广告播放的界面样式
	 */
	void showAdStyle() {
		// Clearing all observers first makes the ad the only listener on the player proxy, and the
		// surface gets no listeners at all.
		mpeplayerProxy.deleteObservers();
		mpeplayerProxy.addObserver(ad);
		mSurface.deleteObservers();

		hidePlayerCtrl();
		showAdSurplusTime();
	}

	/**
	 * 显示广告剩余时间
	 */
	void showAdSurplusTime() {
		adLayout = (RelativeLayout) findViewById(R.id.meida_ad_information);
		textAdSurplusTime = (TextView) findViewById(R.id.media_ad_textview);
		adLayout.setVisibility(View.VISIBLE);
	}

	@Override
	void play() {
		adUrl = ad.getPlayUrl();
	}

	@Override
	public void startPlay(Message msg) {
		contentMaxTime = mHAPlayer.getDuration();
		int playTime = (Integer) msg.obj;
		// Example: a duration of 15000 ms and a position of 12400 ms give 2.6, which rounds to 3;
		// a position past the duration is clamped to 0 below.
		double surplusTimeIndouble = ((double) (contentMaxTime - playTime)) / 1000.00;
		int surplusTime = (int) Math.round(surplusTimeIndouble);
		if (surplusTime < 0) {
			surplusTime = 0;
		}
		textAdSurplusTime.setText(Integer.toString(surplusTime));
	}

	@Override
	public void endPlay() {
		ad.playOver();
		finish();
	}

	@Override
	public void setMediaInfo() {

	}

	@Override
	public void bindViewControl() {
		// showAdStyle and play both dereference ad, so this must run before display.
		ad = PlayAD.getInstance();
		ad.setPlayerInstance(this);
	}

	public void release() {

	}

}
