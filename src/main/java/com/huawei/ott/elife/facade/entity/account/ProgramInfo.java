/*
 * Wraps a single PlayBill so a screen's programme can be passed as one object; unlike most account
 * entities it is not Serializable.
 */
package com.huawei.ott.elife.facade.entity.account;

import com.huawei.ott.elife.facade.entity.content.PlayBill;

/**
 * Holder of the programme a screen shows.
 */
public class ProgramInfo {
	private PlayBill mPlayBill;

	public PlayBill getmPlayBill() {
		return mPlayBill;
	}

	public void setmPlayBill(PlayBill mPlayBill) {
		this.mPlayBill = mPlayBill;
	}
}
