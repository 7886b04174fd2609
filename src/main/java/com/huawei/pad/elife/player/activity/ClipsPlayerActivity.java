/*
 * Plays a short clip or preview VOD with most of the control bar locked. showStyle adds the
 * preview layout on top of the parent's style, and the overridden showBusinessButtons disables
 * seeking and play/pause. getVodUrl takes the URL from the proxy and shows an error dialog with a
 * fixed code when no URL results. play is empty here, so calls that reach it virtually start
 * nothing.
 */
package com.huawei.pad.elife.player.activity;

import android.view.View;

import com.huawei.pad.elife.login.util.LoginDialogUtil;
import com.huawei.pad.elife.player.common.UrlGenerator;
import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.proxy.ClipsMemProxy;
import com.huawei.pad.elife.player.proxy.VodMemProxy;

public class ClipsPlayerActivity extends VodPlayerActivity {
	@Override
	void setMemProxy() {
		mediaProxy = (ClipsMemProxy) memMediaInfo;
	}

	@Override
	public void showStyle() {
		super.showStyle();
		showPreviewStyle();
		super.showBusinessButtons();
	}

	@Override
	protected void getVodUrl() {
		// This is a fallback for when setMemProxy has not assigned the proxy yet.
		if (null == mediaProxy)
			mediaProxy = (VodMemProxy) memMediaInfo;
		playUrl = mediaProxy.getVodUrl();
		playUrl = UrlGenerator.pretreatUrl(playUrl);
		mVideoType = 0;

		if (null == playUrl) {
			LoginDialogUtil.createNoDisplayErrorCodeDialog(this, String.valueOf("501202"),
					OnClickListener).show();
		}
	}

	void isdoControl(){
		play();
	}

	/**
	 * 显示缩略播放的界面元素
	 */
	void showPreviewStyle() {
		// Credit media also hides the seek time and the live pointer and sets isCreditVod.
		if (EnumMediaType.CREDIT_MEDIATYPE == mediaProxy.mediatype) {
			mplayerCtrlBar.seekBarTime.setVisibility(View.GONE);
			mplayerCtrlBar.mLivePointer.setVisibility(View.GONE);
			isCreditVod = true;
		}

		// 时间
		mplayerCtrlBar.textBeginTime.setVisibility(View.GONE);
		mplayerCtrlBar.textEndTime.setVisibility(View.VISIBLE);
		
		// 设置播放控制按钮不可用
		mplayerCtrlBar.disable();
	}

	@Override
	public void play() {
		
	}
	
	/**
	 * showStyle calls super.showBusinessButtons directly to get the parent's buttons; this
	 * override runs for any other call.
	 */
	@Override
	public void showBusinessButtons() {
		mplayerCtrlBar.setSeekBarEnable(false);
		mplayerCtrlBar.setBtnPlayPauseEnable(false);
	}

	void addBookmark() {
	}
	
}
