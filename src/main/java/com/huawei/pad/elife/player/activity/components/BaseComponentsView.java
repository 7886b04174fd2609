/*
 * Base for player UI components: it keeps the owning activity and a BaseViewControl, then calls
 * the initViews and setListeners hooks from the constructor, so subclass overrides run before the
 * subclass's own field initializers.
 */
package com.huawei.pad.elife.player.activity.components;

import com.huawei.pad.elife.player.activity.MediaPlayerActivity;

/**
 * 界面组件的基类
 * 
 */
public class BaseComponentsView {
	// 父播放界面
	public MediaPlayerActivity playerActivity;
	public BaseViewControl baseviewCtrl;

	public BaseComponentsView(MediaPlayerActivity activity) {
		this.playerActivity = activity;
		baseviewCtrl = new BaseViewControl(this);

		initViews();
		setListeners();
	}

	public void initViews() {

	}

	public void setListeners() {

	}

	public void setDefault() {

	}

	public void show() {

	}

	public void hide() {

	}

}
