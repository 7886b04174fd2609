/*
 * Broadcast receiver that opens LoginOccasionActivity when the app is in the foreground and only
 * logs otherwise.
 */
package com.huawei.pad.elife.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.common.activity.LoginOccasionActivity;

public class LoginOccasion extends BroadcastReceiver{
	private static final String TAG = "LoginOccasion";
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.d(TAG, "LoginOccasion_BroadcastReceiver");
		if (MyApplication.isAppOnForeground()) {
			Logger.d(TAG, "App is run in foreground UI.");
			Intent mIntent = new Intent();
			// NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
			// clears activities above an existing instance in that task.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.setClass(context, LoginOccasionActivity.class);
			context.startActivity(mIntent);
		}else{
			Logger.d(TAG, "App is run in background UI.");
		}
	}

}
