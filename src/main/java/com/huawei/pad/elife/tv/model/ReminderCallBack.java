/*
 * Single-method callback that receives the PlayBill after a successful reminder.
 */
package com.huawei.pad.elife.tv.model;

import com.huawei.ott.elife.facade.entity.content.PlayBill;

public interface ReminderCallBack {
	void reminderSuccess(PlayBill playBill);
}
