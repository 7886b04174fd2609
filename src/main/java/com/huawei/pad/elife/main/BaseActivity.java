/*
 * Common base for the app's activities. On creation it applies the chosen language, gets the
 * shared image fetcher, listens for broadcasts that close it, launches a pending APK install,
 * starts the native picture cache and begins watching the accelerometer. While resumed it
 * registers itself as the application's current activity and shows queued push and e-bill
 * messages. On pause and stop it records whether the app is still in the foreground. Accelerometer
 * readings switch the activity between landscape and reverse landscape, and the application object
 * holds the detected direction so later activities start from it.
 */
package com.huawei.pad.elife.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyListCallBack;
import com.huawei.pad.elife.common.util.SettingLanguageUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.tv.remind.TVMSShowManager;
import com.huawei.pad.elife.tv.util.SubscribeppvUtil;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.so.OTTCache;
import com.huawei.uicommon.elife.ebill.EbillMessage;
import com.huawei.uicommon.elife.service.EpisodeSitListener;
import com.huawei.uicommon.elife.service.PriceCallBack;
import com.huawei.uicommon.elife.util.DebugLog;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.util.PushMessageUtil;

import java.io.File;
import java.util.List;

/**
 * The empty callback implementations below let subclasses override only the ones they need.
 */
public abstract class BaseActivity extends FragmentActivity implements
		PriceCallBack, BuyListCallBack, TvAuthUtil.LocalFailCallBack,
		EpisodeSitListener, SubscribeppvUtil.SubscribeSuccessCallBack, SensorEventListener {
	/**
	 * TAG
	 */
	private static final String TAG = BaseActivity.class.getName();

	private Toast mToast = null;

	private FlushStackBroadcast flushBroad;

	private MyApplication mAppData;

	/**
	 * ImageFetcher
	 */
	private ImageFetcher mImageFetcher;
	/**
	 * SensorManager
	 */
	private SensorManager sensorManager = null;

	/**
	 * Sensor
	 */
	private Sensor sensor = null;

	/**
	 * Last detected tilt: -1 unknown, 0 landscape, 2 reverse landscape. registerListener seeds it
	 * from the application object, and each detection writes it back there.
	 */
	private int normalizedDirection = -1;

	/**
	 * Direction last applied through setRequestedOrientation. Because it starts at -1, the first
	 * detected direction is always applied.
	 */
	private int lastDirection = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The language is applied before the framework's onCreate runs, and again in
		// onConfigurationChanged and onStart, so every entry point re-applies the chosen language.
		SettingLanguageUtil.switchLanguage(this);
		super.onCreate(savedInstanceState);

		// Must be set before registerListener runs, because that method reads the shared direction
		// from it.
		mAppData = MyApplication.getContext();
		initImageCache();
		initFlushStackBroadcast();
		initUpdateAPK();
		initCache();

		registerListener();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.upgrade_popup_msg));
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// to upgrade APK
						String url = "https://play.google.com/store/apps/details?id=com.huawei.phone.elife";
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(url));
						startActivity(intent);

					}
				});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SettingLanguageUtil.switchLanguage(this);
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onStart() {
		SettingLanguageUtil.switchLanguage(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		boolean isCurrentRunningForeground = MyApplication
				.isAppOnForeground();
		if (!isCurrentRunningForeground) {
			Logger.d(TAG, "baseactivity onStop---->>");
		}
		// The flag is stored with commit, which writes synchronously, so it is saved before the
		// activity stops. onPause writes the same key.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isCurrentRunningForeground",
				isCurrentRunningForeground).commit();

		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with clearReferences, which runs in onPause and onDestroy.
		MyApplication.getContext().setCurrentActivity(this);
		if (null != mImageFetcher) {
			mImageFetcher.setExitTasksEarly(false);
		}
		// Runs on every resume, so messages pushed while another activity was in front appear on
		// whichever activity comes forward.
		showMessages();
	}

	public void showMessages() {
		PushMessageUtil pmu = PushMessageUtil.getInstance();
		// Each message is cleared once it is handed to TVMSShowManager, so it is shown only once.
		if (null != pmu.getRawMessage(this)) {
			TVMSShowManager.getInstance(BaseActivity.this).saveTVMSInfo(
					pmu.getRawMessage(this));
			TVMSShowManager.getInstance(BaseActivity.this).getStartHandler()
					.sendEmptyMessage(0);
			pmu.clearMessage(this);
		}
		EbillMessage ebMsg = pmu.getMessage(this, EbillMessage.class);
		// E-bill messages are shown only to admins or guests. For other users the message stays
		// queued, because the clear call sits inside this branch.
		if (null != ebMsg
				&& (ProfileUtil.isAdmin() || MyApplication.getContext()
						.isGuestLogin())) {
			TVMSShowManager.getInstance(BaseActivity.this).saveTVMSInfo(
					MyApplication.getContext().isArLanguage() ? ebMsg
							.getMessageAR()
							: ebMsg.getMessageEN());
			// Guests get handler message 0 and admins get 1.
			TVMSShowManager.getInstance(BaseActivity.this).getStartHandler()
					.sendEmptyMessage(
							MyApplication.getContext().isGuestLogin() ? 0 : 1);
			pmu.clearMessage(this, EbillMessage.class);
		}
	}

	@Override
	public void  handleListener(){
		
	}

	/**
	 * Clears the application's current activity only if it still points at this one, so a
	 * registration made by another activity is kept.
	 */
	private void clearReferences() {
		Activity currActivity = MyApplication.getContext()
				.getCurrentActivity();
		if (this.equals(currActivity))
			MyApplication.getContext().setCurrentActivity(null);
	}

	/**
	 * Does nothing for guests or non-admin profiles, or when no MainActivity instance exists.
	 */
	public void showMessageTab() {
		if (MyApplication.getContext().isGuestLogin()
				|| !ProfileUtil.isAdmin()) {
			return;
		}

		MainActivity sma = MainActivity.getIns();
		if (null != sma) {
			sma.switchToMessages();
		}
	}

	@Override
	protected void onPause() {
		// Dropping the toast here means the next showMessageToast call builds a fresh one.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		// When the front activity of the top task lies outside this app's package, TVMSShowManager
		// is told its work is done.
		if (!getTopActivityName().contains("com.huawei.pad.elife")) {
			TVMSShowManager.getInstance(MyApplication.getContext()).workDone(
					true);
		}
		boolean isCurrentRunningForeground = MyApplication.isAppOnForeground();
		if (!isCurrentRunningForeground) {
			Logger.d(TAG, "baseactivity onPause---->>");
		}
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isCurrentRunningForeground",
				isCurrentRunningForeground).commit();

		clearReferences();

		super.onPause();
	}

	/**
	 * Returns the class name of the front activity in the most recent running task, as
	 * ActivityManager reports it.
	 */
	private String getTopActivityName() {
		ActivityManager systemService = (ActivityManager) MyApplication
				.getContext().getSystemService(ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = systemService
				.getRunningTasks(1);
		RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
		ComponentName componentName = runningTaskInfo.topActivity;
		String topActivityName = componentName.getClassName();
		DebugLog.debug(TAG, "topActivityName = " + topActivityName);
		return topActivityName;
	}

	@Override
	protected void onDestroy() {
		// Undoes the receiver and sensor registrations made in onCreate.
		unregisterReceiver(flushBroad);
		unregisterListener();
		clearReferences();
		super.onDestroy();
	}

	@Override
	public void episodeSitListener(Vod mdetailVod, String position) {

	}

	/**
	 * @param msgId
	 *            int
	 */

	public void showMessageToast(final int msgId) {
		// A single Toast is reused, so rapid calls replace its text instead of queuing several
		// toasts.
		if (null == mToast) {
			mToast = Toast.makeText(this, getResources().getString(msgId),
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msgId);
		}
		mToast.show();
	}

	/**
	 * @param msgStr
	 *            String
	 */
	public void showMessageToast(final String msgStr) {
		// Unlike the resource-id variant, this one builds the toast with the application context.
		if (null == mToast) {
			mToast = Toast.makeText(getApplicationContext(), msgStr,
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msgStr);
		}

		mToast.show();
	}

	@Override
	public void subscribeSuccess(String subscribeType) {
	}

	@Override
	public void authorationSuccess() {
	}

	@Override
	public void localAuthorationFail() {
	}

	/**
	 * Finishes its activity on either action registered in initFlushStackBroadcast. Every instance
	 * registers its own receiver, so one broadcast closes every activity of this base that has not
	 * yet been destroyed.
	 */
	class FlushStackBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	/**
	 * register FlushStackBroadcast
	 */
	private void initFlushStackBroadcast() {
		flushBroad = new FlushStackBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.huawei.tm.flushstack");
		filter.addAction("com.huawei.ott.elife.sessiontimeout");
		this.registerReceiver(flushBroad, filter);
	}

	private void initUpdateAPK() {
		SharedPreferences sp = this.getSharedPreferences("update",
				MODE_PRIVATE);
		boolean isDownLoadCompleted = sp.getBoolean("isDownLoadCompleted",
				false);
		String storeFile = sp.getString("storeFile", "");
		// The update installs only once: the flag is reset before the installer opens, so a later
		// onCreate does not launch it again.
		if (isDownLoadCompleted) {
			Logger.d(TAG, "completed download,begin to installl");
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isDownLoadCompleted", false);
			editor.commit();
			File file = new File(storeFile);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	public ImageFetcher getmImageFetcher() {
		return mImageFetcher;
	}

	private void initImageCache() {
		mImageFetcher = ImageCacheUtil.getImageFetcher(this);
	}

	public abstract boolean isInitImageCache();

	private void initCache() {
		// Integer.parseInt throws NumberFormatException if the configured picture count is not a
		// plain integer, and that would abort onCreate.
		int num = Integer.parseInt(ConfigDataUtil.getInstance().getConfig()
				.getCacheSetting().getPicNum());
		String address = ConfigDataUtil.getInstance().getConfig()
				.getCacheSetting().getPicAddress();
		OTTCache.native_cache_init(address, num, 1, 458, 564, 85);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAccuracyChanged(Sensor changedSensor, int accuracy) {

	}

	/**
	 * registers a listener.
	 */
	private void registerListener() {
		// The manager and sensor are looked up only once. On a device without an accelerometer no
		// listener is registered, and only the stored direction is read.
		if (sensorManager == null) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		}

		if (sensorManager != null && sensor == null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
			Logger.d("registerListener------>>");
		}
		normalizedDirection = mAppData.getNormalizedDirection();
	}

	/**
	 * Unregister the listener.
	 */
	private void unregisterListener() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Does nothing while the system auto-rotate setting is off. A missing setting counts as
		// off.
		if (0 == android.provider.Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0)) {
			return;
		}

		double x = event.values[0];
		double y = event.values[1];
		double z = event.values[2];

		double angle = Math.sqrt(x * x + y * y + z * z);
		angle = Math.asin(z / angle) * 57.295780181884766;

		angle = Math.atan2(y, -x) * 57.295780181884766;

		angle = correctionAngle(90 - (int) Math.round(angle));
		// The angle tested below comes from atan2(y, -z), worked in degrees, subtracted from 90
		// and wrapped into 0 to 360. For example, y = 9.8 and z = 0 give 90, then 0, which means
		// landscape; y = -9.8 gives -90, then 180, which means reverse landscape.
		angle = Math.atan2(y, -z) * 57.295780181884766;
		
		angle = correctionAngle(90 - (int) Math.round(angle));

		// Angles above 45 up to 135, and from 225 to 315, leave the previous direction unchanged,
		// so the screen holds its orientation through intermediate tilts. For example, y = 0 and z
		// = -9.8 give 90, which changes nothing.
		if (angle > 315.0
				|| angle <= 45.0) {// 0-45  --  315-360
			normalizedDirection = 0;
			mAppData.setNormalizedDirection(normalizedDirection);
		} else if (angle > 135.0
				&& angle < 225.0) {// 180
			normalizedDirection = 2;
			mAppData.setNormalizedDirection(normalizedDirection);
		}

		if (normalizedDirection != -1) {
			// Orientation is requested only when the direction differs from the last one applied,
			// so repeated events in the same band do not request it again.
			if (normalizedDirection != lastDirection) {

				if (0 == normalizedDirection) {
					lastDirection = normalizedDirection;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else if (2 == normalizedDirection) {
					lastDirection = normalizedDirection;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
				Logger.d(TAG, "lastDirection-------->>" + lastDirection);
			}
		}
	}

	/**
	 * The input here lies between -90 and 270 (90 minus a rounded atan2 value), so one shift of
	 * 360 brings it into the range 0 up to, but not including, 360. For example, -90 becomes 270.
	 */
	private float correctionAngle(double angle) {
		if (angle >= 360.0) {
			angle -= 360.0;
		} else if (angle < 0.0) {
			angle += 360.0;
		}
		return (float) angle;
	}
}
