/*
 * Ends a timed-out session. On creation it stops the remind services, cancels every stored program
 * alarm and shows the text for error code 300101. The OK button then runs sessionTimeOut, which
 * clears caches and login state, turns off auto-login for the last account, closes MainActivity
 * and restarts at StartupActivity. While the notice is shown, an accelerometer listener registered
 * in onCreate and removed in onDestroy switches between landscape and reverse landscape, sharing
 * the chosen direction with MyApplication. The two handlers at the end send messages either to
 * sessionTimeOut or to profileSuccess, which restarts the heartbeat service and returns to
 * MainActivity.
 */
package com.huawei.pad.elife.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.service.r5.basicservice.UpdateConfigTask;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.common.service.PPVRemindService;
import com.huawei.pad.elife.common.service.RemindService;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.TvRemindAlarmUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.so.OTTCache;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.UISharedPreferenceUtil;

import java.util.ArrayList;

public class SessionTimeOutActivity extends Activity implements
		SensorEventListener {
	private static final String TAG = SessionTimeOutActivity.class.getName();
	private TextView titleTextView, msgTextView;
	private Button okBtn, cancelBtn;

	private SensorManager sensorManager = null;
	private Sensor sensor = null;

	/**
	 * -1 means no direction chosen, 0 means landscape and 2 means reverse landscape; lastDirection
	 * starts at -1, so the first chosen direction always applies an orientation.
	 */
	private int normalizedDirection = -1;
	private int lastDirection = -1;
	private MyApplication mAppData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session);
		mAppData = MyApplication.getContext();
		initView();
		registerListener();
	}
	
	/**
	 * The empty body means a back press cannot dismiss the notice; only the OK button leads on.
	 */
	@Override
	public void onBackPressed() {
	};

	/**
	 * Stops the remind services, cancels program alarms and shows the session timeout notice.
	 */
	private void initView() {
		titleTextView = (TextView) findViewById(R.id.title);
		msgTextView = (TextView) findViewById(R.id.message);
		okBtn = (Button) findViewById(R.id.positiveButton);
		cancelBtn = (Button) findViewById(R.id.negativeButton);
		// An empty click listener makes the root layout clickable, so touches on the background
		// are consumed without effect.
		this.findViewById(R.id.session_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		stopService(new Intent(this, RemindService.class));
		// Shuts down the singleton's scheduled executor as well as stopping the service through
		// the system, so the per-minute PPV check no longer runs.
		PPVRemindService.getInstance().stopService();
		stopService(new Intent(this, PPVRemindService.class));
		titleTextView.setText(R.string.notice);
		// The message is the detail text of code 300101 followed directly by its resolution text.
		ErrorCodeStringUtil.ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString("300101");
        msgTextView.setText(errString.getErrDetail()+errString.getErrResolve());
		ArrayList<String> remindlist = SQLiteUtils.getInstance().queryAllProgramId(SessionTimeOutActivity.this);
		// Each stored program id is parsed as an integer to cancel its alarm; a non-numeric id
		// would throw NumberFormatException here.
		for (int i = 0; i < remindlist.size(); i++) {
			Logger.i("cancelAlarm: " + remindlist.get(i));
			TvRemindAlarmUtil.cancelAlarm(SessionTimeOutActivity.this, Integer.valueOf(remindlist.get(i)));
		}
		cancelBtn.setVisibility(View.GONE);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sessionTimeOut();
			}
		});
	}

	/**
	 * Runs from the OK button or from any mHandler message. State is cleared and the heartbeat and
	 * NTP services are stopped before the old screens close, and StartupActivity is started before
	 * this activity finishes.
	 */
	void sessionTimeOut() {
		UISharedPreferenceUtil
				.clearSharedPreferences(SharedPreferenceUtil.votePreferences);
		OTTCache.native_do_clean_cache();
		MyApplication.getContext().setCanSendSessionTimeout(false);
		MyApplication.getContext().setGuestLogin(true);
		MyApplication.getContext().sendBroadcast(
				new Intent("com.huawei.tm.flushstack"));
		stopService(new Intent(this, HeartBitService.class));
		stopService(new Intent(this, NtpTimeService.class));
		// Writes "0" to the auto-login column of the last account, read from the CACHE_OBJ
		// preferences, only when that account currently has auto-login with a non-empty password.
		if (existAutoLoginAccount()) {
			String lastAccountName = MyApplication.getContext()
					.getSharedPreferences("CACHE_OBJ", MODE_PRIVATE)
					.getString("last_login_account", null);
			SQLiteUtils.getInstance().updateUserinfoAutologInByUsername(
					MyApplication.getContext(), "0", lastAccountName);
		}
		// The null check covers the case where no MainActivity instance is registered; otherwise
		// finishAll runs before MainActivity itself finishes.
		if (null != MainActivity.getIns()) {
			MainActivity.getIns().finishAll();
			MainActivity.getIns().finish();
		}
		Intent intent = new Intent(SessionTimeOutActivity.this,
				StartupActivity.class);
		// The is_session_timeout extra tells StartupActivity that it was opened from this screen.
		intent.putExtra("is_session_timeout", true);
		startActivity(intent);
		finish();
		// The config update task is stopped last, after this activity has been asked to finish.
		UpdateConfigTask.getInstance().stop();
	}

	/**
	 * whether an auto login account with a saved password exists.
	 * 
	 * @return true if the last login account has auto login enabled and a password
	 */
	private boolean existAutoLoginAccount() {
		// Returns false when no last account name is stored, when no user row matches it, when
		// auto-login is off, or when the stored password is null or empty.
		boolean hasAccount = false;
		String lastAccountName = MyApplication.getContext()
				.getSharedPreferences("CACHE_OBJ", MODE_PRIVATE)
				.getString("last_login_account", null);
		if (lastAccountName != null) {
			UserInfo userInfo = SQLiteUtils.getInstance()
					.queryUserInfoByUserName(MyApplication.getContext(),
							lastAccountName);
			if (userInfo != null && userInfo.isAutoLogin()
					&& userInfo.getUserPsw() != null
					&& !"".equals(userInfo.getUserPsw())) {
				hasAccount = true;
			}
		}
		return hasAccount;
	}

	/**
	 * Restarts the heartbeat service through MyApplication before returning to MainActivity and
	 * closing this notice.
	 */
	private void profileSuccess() {
		MyApplication.getContext().startAppService(this, HeartBitService.class,
				null);
		goMainActivity();
		finish();
	}


	private void goMainActivity() {
		Intent mainIntent = new Intent(SessionTimeOutActivity.this,
				MainActivity.class);
		// CLEAR_TOP brings an existing MainActivity forward by clearing the activities above it;
		// the from_Session_TimeOut extra marks where the return came from.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainIntent.putExtra("from_Session_TimeOut", true);
		startActivity(mainIntent);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The orientation is only adjusted while the system auto-rotate setting is on; otherwise
		// every reading is ignored.
		if (Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) != 0) {
			float[] values = event.values;
			double X = (double) values[0];
			double Y = (double) values[1];
			double Z = (double) values[2];

			double magnitude = Math.sqrt(X * X + Y * Y + Z * Z);// magnitude是平方和开根号，也就是向量的模。

			final double RADIANS_TO_DEGREES = 57.295780181884766;// 这个可以将弧度转换成度

			// 计算出与地面所成的角度
			double inclinationDegree = RADIANS_TO_DEGREES * Math.asin(Z / magnitude);
			// 计算出左右倒的角度
			double XdirectionDegree = RADIANS_TO_DEGREES * Math.atan2(Y, -X);
			double calXdirectionDegreeValue = correctionAngle(90 - (int) Math.round(XdirectionDegree));
			double YdirectionDegree = RADIANS_TO_DEGREES * Math.atan2(Y, -Z);
			// roll comes from the Y and Z components. With Y = 9.8 and Z = 0, atan2 gives 90
			// degrees and 90 - 90 = 0, so the landscape band applies. With Y = -9.8 it gives -90
			// degrees, 90 + 90 = 180, so reverse landscape applies.
			double roll = correctionAngle(90 - (int) Math.round(YdirectionDegree));

			// Rolls in (45, 135] or [225, 315] match neither band and keep the previous direction,
			// which leaves a dead zone around the switch points.
			if ((roll > 315) || (roll <= 45)) {
				normalizedDirection = 0;
				// Stored in MyApplication so that a later registerListener call starts from this
				// direction.
				mAppData.setNormalizedDirection(normalizedDirection);
			} else if (roll > 135 && roll < 225) {
				normalizedDirection = 2;
				mAppData.setNormalizedDirection(normalizedDirection);
			}
			Logger.d("guide----->>" + roll + ":" + normalizedDirection);

			if (normalizedDirection != -1) {
				// setRequestedOrientation is only called when the direction changes, not on every
				// sensor event.
				if (normalizedDirection != lastDirection) {
					if (normalizedDirection == 0) {
						lastDirection = normalizedDirection;
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else if (normalizedDirection == 2) {
						lastDirection = normalizedDirection;
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					}
				}
			}

		}
	}

	private void registerListener() {
		if (sensorManager == null)
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The sensor lookup is skipped when no SensorManager is available; without an
		// accelerometer nothing is registered and the orientation is left as it is.
		if (sensorManager != null && sensor == null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		// Starts from the direction last saved in MyApplication. Because lastDirection is still
		// -1, the first reading under auto-rotate applies a saved direction even when the roll is
		// in the dead zone.
		normalizedDirection = mAppData.getNormalizedDirection();
	}

	@Override
	protected void onDestroy() {
		unregisterListener();
		super.onDestroy();
	}

	private void unregisterListener() {
		// Removes this listener from every sensor it was registered for.
		sensorManager.unregisterListener(this);
	}

	/**
	 * Wraps an angle into [0, 360) with a single correction. Inputs here are 90 minus a rounded
	 * atan2 result, so they lie in [-90, 270] and only the negative branch applies: 90 - 200 =
	 * -110 becomes 250.
	 */
	private float correctionAngle(double degree) {

		if (degree >= 360.0f) {
			degree = degree - 360.0f;
		} else if (degree < 0) {
			degree = degree + 360;
		}
		return (float) degree;
	}
	
	/**
	 * Any message sent here, whatever its what code, runs sessionTimeOut.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				sessionTimeOut();
				break;
			}
		}
	};
	private LoginServiceProviderR5 mLoginProviderR5;
	private Handler loginHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// 901 only logs. 902 re-enables session-timeout notices and goes to MainActivity
			// through profileSuccess. 910 authenticates with the guest name and password held by
			// MyApplication. -114 shows an HTTP error dialog. -101 and every other code go to
			// profileSuccess as guest without re-enabling notices.
			switch (msg.what) {
			case 901:
				Logger.d(TAG, "AUTHENTICATE_SUCCESS");
				break;
			case 902:// profile success
				Logger.d(TAG, "PROFILE_SUCCESS");
				MyApplication.getContext().setCanSendSessionTimeout(true);
				MyApplication.getContext().setGuestLogin(true);
				profileSuccess();
				break;
				
			case 910://认证
				mLoginProviderR5.authenticateHandler(MyApplication.getContext()
						.getGuestUserName(), MyApplication.getContext().getGuestUserPassword());
				break;
			case -114://http
				// The HTTP status in arg1 selects the message; when no text exists no dialog is
				// shown and the activity stays as it is.
				String errHttpString = ErrorCodeStringUtil
						.getErrCodeString("HTTP",
								String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(
							SessionTimeOutActivity.this,
							errHttpString, String.valueOf(msg.arg1));
				}
				break;
				
			case -101://time_out
				Logger.d(TAG, "TIME_OUT");
				MyApplication.getContext().setGuestLogin(true);
				profileSuccess();
				break;
			default:
				Logger.d(TAG, "msg.what=" + msg.what);
				MyApplication.getContext().setGuestLogin(true);
				profileSuccess();
				break;
			}
		};
	};
	

}
