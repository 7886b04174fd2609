/*
 * Singleton that registers the device with GCM and reports the token to the gateway, retrying on a
 * two-minute timer until the gateway replies with a success text. checkAndRegister runs once per
 * resetHasRegistered. It checks Google Play services and then starts the loop. Each tick reuses a
 * cached token or registers a new one. The token is cached in private preferences with the app
 * version, an NTP-based expiry and the profile id, and any mismatch makes the cached token count
 * as absent.
 */
package com.huawei.pad.elife.tv.remind;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.service.BaseAsyncTask;
import com.huawei.uicommon.elife.util.DebugLog;
import com.huawei.uicommon.elife.view.CustomDialog;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class GcmRegistration
{
	private static final String TAG = "GcmRegistration";

	/**
	 * Set to true before the availability check, so later calls do nothing until
	 * resetHasRegistered, even when the check failed.
	 */
	private boolean hasRegistered = false;

	private static GcmRegistration instance;

	/**
	 * Holds at most one running loop; startRegisterLooper cancels the old timer before making a
	 * new one.
	 */
	private Timer timer = null;

	private GcmRegistration()
	{
	}

	// Singleton
	public synchronized static GcmRegistration getInstance()
	{
		if (instance == null)
		{
			instance = new GcmRegistration();
		}
		return instance;
	}

	/**
	 * Always returns true. The profile id is captured here and reused by every tick of the loop.
	 */
	public synchronized boolean checkAndRegister(Activity context)
	{
		DebugLog.info(TAG, "checkAndRegister hasRegistered=" + hasRegistered);

		if (!hasRegistered)
		{
			hasRegistered = true;
			String profileId = MyApplication.getContext().getCurrentProfileId();
			int ret = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
			DebugLog.info(TAG, "checkAndRegister ret code=" + ret);
			if (ret == ConnectionResult.SUCCESS)
			{
				startRegisterLooper(context, profileId);
			}
			else
			{
				showCheckFailedDialog(context, ret);
			}
		}
		return true;
	}

	public void resetHasRegistered()
	{
		hasRegistered = false;
	}

	// Without the Google Play Store, show a notice dialog instead of the
	// Google Play services error dialog.
	private void showCheckFailedDialog(Activity activity, int ret)
	{
		// With the Play Store installed, the services error dialog is shown (request code 0);
		// otherwise a plain notice with only an OK button is shown.
		if (isHasGooglePlayStore(activity))
		{
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(ret, activity, 0);
			dialog.show();
		}
		else
		{
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setMessage(R.string.google_notice_msg);
			builder.setTitle(R.string.notice);
			builder.setPositiveButton(R.string.ok, null);
			CustomDialog dialog = builder.create();
			dialog.show();
		}
	}

	private void startRegisterLooper(final Activity activity, final String profileId)
	{
		stopRegisterLooper();

		DebugLog.debug(TAG, "startRegisterLooper ....");
		timer = new Timer();
		// The first run has no delay and then repeats every 1000·60·2 = 120,000 ms on the Timer's
		// own thread.
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				startRegisterAndReport(activity, profileId);
			}
		}, 0, 1000 * 60 * 2);
	}

	private void stopRegisterLooper()
	{
		if (timer != null)
		{
			DebugLog.debug(TAG, "stopRegisterLooper ....");
			timer.cancel();
			timer = null;
		}
	}

	private void startRegisterAndReport(final Activity activity, final String profileId)
	{
		// Guest logins skip the work, but the timer keeps ticking.
		if (!MyApplication.getContext().isGuestLogin())
		{
			String regId = getRegistrationId(activity, profileId);
			DebugLog.info(TAG, "getRegistrationId:" + regId);
			// An empty id means none is cached or it was invalidated by version, expiry or
			// profile.
			if (regId.length() == 0)
			{
				// app register in GCM server and then report to cate gateway.
				registerGcmBackground(activity);
			}
			else
			{
				// app has registered in GCM server,and then report to cate
				// gateway.
				reportToCateWayBackground(activity, regId);
			}
		}
	}

	private void registerGcmBackground(final Activity activity)
	{

		new BaseAsyncTask<String>(activity)
		{
			@Override
			public String call() throws IOException
			{
				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this.context);
				String profileID = MyApplication.getContext().getCurrentProfileId();
				DebugLog.info(TAG, "Device registering, project id=" + GcmConstant.GCMPROJECTID + " profileID:" + profileID);

				String regid = "";
				try
				{
					// On failure regid stays empty, so onSuccess skips the report and the next
					// tick tries again.
					regid = gcm.register(GcmConstant.GCMPROJECTID);
					Log.e(TAG, "GCM registering, registration id=" + regid);
					// Saved before reporting so later ticks reuse this token instead of
					// registering again.
					setRegistrationId(activity, regid, profileID);
				}
				catch (Exception e)
				{
					Logger.printException(e);
				}
				return regid;
			}

			@Override
			protected void onSuccess(String regid)
			{
				// only get GCM token is success,then report to cate gateway.
				if (regid != null && !regid.equals(""))
				{
					Log.e(TAG, "GCM registered, onSuccess" + regid);
					reportToCateWayBackground(activity, regid);
				}
			}

			@Override
			protected void handleOnException(Exception e)
			{
				DebugLog.printException(e);
			}
		}.execute();

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance; the
	 * gateway's result arrives here.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			String ms = (String) msg.obj;
			if (ms != null)
			{
				// Only this exact text stops the loop; any other reply leaves the report repeating
				// every two minutes.
				if (ms.equals("SubmitDeviceInfo success!"))
				{
					Log.e(TAG, "Device registered, Success");
					stopRegisterLooper();
				}
			}
		}
	};

	private void reportToCateWayBackground(final Activity activity, final String regId)
	{
		submitDeviceInfo("ANDROID", regId);
	}

	public int submitDeviceInfo(String deviceType, String deviceToken)
	{
		// The return value is fixed at 0; the real outcome is delivered to the handler.
		R5C03ServiceFactory.createMoreServiceProvider(handler).submitDeviceInfo(deviceType, deviceToken, "");
		return 0;
	}

	private String getRegistrationId(final Activity context, final String profileId)
	{
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(GcmConstant.PROPERTY_REG_ID,
				"");
		if (registrationId.length() == 0)
		{
			DebugLog.warn(TAG, "Registration not found in Preference.");
			return "";
		}
		// app version changed, registration expired or profile changed.
		int registeredVersion = prefs.getInt(GcmConstant.PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);

		if (registeredVersion != currentVersion
				|| isRegistrationExpired(context)
				|| isProfileChanged(context, profileId))
		{
			DebugLog.warn(TAG, "App version changed or registration expired or profile changed.");
			return "";
		}
		return registrationId;
	}

	private void setRegistrationId(final Activity context, final String regId,
			String profileID)
	{
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		DebugLog.info(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(GcmConstant.PROPERTY_REG_ID, regId);
		editor.putInt(GcmConstant.PROPERTY_APP_VERSION, appVersion);
		// The expiry uses NTP time, the same clock isRegistrationExpired compares against.
		long expirationTime = NtpTimeService.queryNtpTime()
				+ GcmConstant.REGISTRATION_EXPIRY_TIME_MS;
		DebugLog.info(TAG, "Setting registration expiry time to "
				+ new Timestamp(expirationTime));
		editor.putLong(GcmConstant.PROPERTY_ON_SERVER_EXPIRATION_TIME,
				expirationTime);
		editor.putString(GcmConstant.PROFILE_ID, profileID);
		editor.commit();
	}

	private SharedPreferences getGCMPreferences(Activity context)
	{
		// Mode 0 is Context.MODE_PRIVATE; the file name is the class's simple name.
		return context.getSharedPreferences(
				GcmRegistration.class.getSimpleName(), 0);
	}

	private int getAppVersion(Activity context)
	{
		try
		{
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Logger.printException(e);
			// A failed lookup gives version 0, which is then saved and compared like any other
			// version.
			return 0;
		}
	}

	private boolean isRegistrationExpired(Activity context)
	{
		final SharedPreferences prefs = getGCMPreferences(context);

		// With no stored expiry the default −1 is used, so the registration counts as expired.
		long expirationTime = prefs.getLong(
				GcmConstant.PROPERTY_ON_SERVER_EXPIRATION_TIME, -1);

		return NtpTimeService.queryNtpTime() > expirationTime;
	}

	private boolean isProfileChanged(Activity context, String profileId)
	{
		final SharedPreferences prefs = getGCMPreferences(context);
		String oldProfileId = prefs.getString(GcmConstant.PROFILE_ID, "");
		DebugLog.info(TAG, "new profileId = " + profileId + " ,"
				+ "old profileId = " + oldProfileId);

		// A null profile id is never treated as a change.
		if (profileId != null)
		{
			if (!profileId.equals(oldProfileId))
			{
				DebugLog.debug(TAG, "profile is changed.");
				return true;
			}
		}

		return false;
	}

	// Checks whether the Google Play Store is installed.
	private boolean isHasGooglePlayStore(final Activity context)
	{
		boolean isHasGoogleStore = false;
		// Scans every installed application for the Play Store package name and stops at the first
		// match.
		List<ApplicationInfo> packages = context.getPackageManager()
				.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages)
		{
			String pkgName = packageInfo.packageName;
			if (GcmConstant.PACKAGE_NAME_GOOGLE_PLAY_STORE.equals(pkgName))
			{
				isHasGoogleStore = true;
				break;
			}
		}
		DebugLog.debug(TAG, "isHasGooglePlayStore:" + isHasGoogleStore);
		return isHasGoogleStore;
	}

}
