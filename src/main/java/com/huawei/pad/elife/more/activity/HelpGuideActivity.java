/*
 * Paged help guide in a ViewPager with a circle page indicator, Skip and Next buttons, and
 * accelerometer-driven switching between landscape and reverse landscape. Next moves
 * currentPosition and the pager itself, while listen gets page changes from the indicator and
 * syncs currentPosition and the button looks unless clickMode marks a Next-driven move. On the
 * last page Skip is hidden and Next ends the guide. Skip, Next on the last page and Back all call
 * loginProfileSuccess, which starts the background services and MainActivity unless the guide was
 * opened from settings, then finishes. The sensor listener registered in onCreate is removed in
 * onDestroy.
 */
package com.huawei.pad.elife.more.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.service.PPVRemindService;
import com.huawei.pad.elife.common.service.RemindService;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.more.adapter.HelpGuideFragmentAdapter;
import com.huawei.pad.elife.more.view.HelpCirclePageIndicator;
import com.huawei.pad.elife.more.view.HelpPageIndicator;

public class HelpGuideActivity extends FragmentActivity implements
		View.OnClickListener, HelpCirclePageIndicator.MyPageListener, SensorEventListener {

	HelpGuideFragmentAdapter mAdapter;
	ViewPager mPager;
	TextView tv_skip;
	TextView tv_next;
	HelpPageIndicator mIndicator;
	private int currentPosition = 0;
	/**
	 * True while onClick moves the pager, so any listen call made during that move leaves
	 * currentPosition and the buttons alone.
	 */
	private boolean clickMode = false;
	private boolean isFromMore;
	private boolean isfromSettingView = false;

	private SensorManager sensorManager = null;
	private Sensor sensor = null;

	private MyApplication mAppData;
	/**
	 * -1 means no direction known yet; otherwise it holds Surface.ROTATION_0 or ROTATION_180, and
	 * lastDirection holds the last one acted on.
	 */
	private int normalizedDirection = -1;
	private int lastDirection = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_guide);
		mAppData = MyApplication.getContext();

		isFromMore = getIntent().getBooleanExtra("Is_From_More",
				false);

		mAdapter = new HelpGuideFragmentAdapter(getSupportFragmentManager());
		isfromSettingView = getIntent().getBooleanExtra(
				"isFromSettingHelp", false);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		mIndicator = (HelpCirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		((HelpCirclePageIndicator) mIndicator).setMyPageListener(this);

		tv_skip = (TextView) findViewById(R.id.tv_skip);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_skip.setOnClickListener(this);
		tv_next.setOnClickListener(this);

		// mAppData must already be set, because registerListener reads the saved direction from
		// it.
		registerListener();

	}

	private void loginProfileSuccess() {
		// When opened from settings the guide only finishes, returning to the caller without
		// starting services or MainActivity.
		if (!isfromSettingView) {
			MyApplication.getContext().startAppService(this,
					HeartBitService.class, null);
			MyApplication.getContext().startAppService(this,
					RemindService.class, null);
			MyApplication.getContext().startAppService(this,
					PPVRemindService.class, null);
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			if (isFromMore) {
				intent.putExtra("Is_From_More", true);
			}
			// CLEAR_TOP makes an existing MainActivity in the task come forward with the
			// activities above it removed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_skip:
			loginProfileSuccess();
			break;
		case R.id.tv_next: {
			clickMode = true;
			if (currentPosition == mAdapter.getCount() - 1) {
				loginProfileSuccess();
			} else {
				// Button looks are set for the page about to show: with 4 pages at position 2, the
				// next page 3 is the last, so Skip hides and Next gets the enjoy background.
				if (currentPosition + 1 == mAdapter.getCount() - 1) {
					tv_skip.setVisibility(View.GONE);
					tv_next.setBackgroundResource(R.drawable.help_enjoy_selector);
				} else {
					tv_skip.setVisibility(View.VISIBLE);
					tv_next.setBackgroundResource(R.drawable.help_next_selector);
				}
				currentPosition++;
				mPager.setCurrentItem(currentPosition);
				clickMode = false;
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void listen(int position) {
		// Swipes reach here with clickMode false, so a swipe onto the last page gives the same
		// buttons as pressing Next onto it.
		if (!clickMode) {
			currentPosition = position;
			if (currentPosition == mAdapter.getCount() - 1) {
				tv_skip.setVisibility(View.GONE);
				tv_next.setBackgroundResource(R.drawable.help_enjoy_selector);
			} else {
				tv_skip.setVisibility(View.VISIBLE);
				tv_next.setBackgroundResource(R.drawable.help_next_selector);
			}
		}

	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// With system auto-rotate off, or the setting absent, which reads as 0, sensor events are
		// ignored and the current orientation stays.
		if (Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
			return;
		} else {
			float[] values = event.values;
			double gravity;
			double X = values[0];
			double Y = values[1];
			double Z = values[2];
			gravity = Math.sqrt(X * X + Y * Y + Z * Z);
			// radians to degrees
			double the = Math.asin(Z / gravity) * 57.29578f;
			double the_angle = Math.atan2(Y, -X) * 57.29578f;
			double the_angle_flat = correctionAngle(90 - (int) Math
					.round(the_angle));
			// Tilt in the Y-Z plane, mapped to [0, 360): Y=9.8, Z=0 gives atan2 of 90 degrees, so
			// 90-90=0 and ROTATION_0; Y=-9.8, Z=0 gives -90, so 180 and ROTATION_180.
			the_angle = Math.atan2(Y, -Z) * 57.29578f;
			the_angle = correctionAngle(90 - (int) Math.round(the_angle));
			// Angles in (45, 135] or [225, 315] leave normalizedDirection unchanged, so a sideways
			// tilt keeps the previous orientation.
			if (the_angle > 315 || the_angle <= 45) {
				normalizedDirection = Surface.ROTATION_0;
				mAppData.setNormalizedDirection(normalizedDirection);

			} else if (the_angle > 135 && the_angle < 225) {
				normalizedDirection = Surface.ROTATION_180;
				mAppData.setNormalizedDirection(normalizedDirection);

			}
			Logger.d("guide----->>" + the_angle + ":" + normalizedDirection);
			// Orientation is requested only on a change of direction, not on every event;
			// lastDirection starts at -1, so the first known direction, even one restored from
			// mAppData, is applied.
			if (normalizedDirection != -1
					&& normalizedDirection != lastDirection) {
				if (normalizedDirection == Surface.ROTATION_0) {
					lastDirection = normalizedDirection;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else if (normalizedDirection == Surface.ROTATION_180) {
					lastDirection = normalizedDirection;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}

		}

	}

	private void registerListener() {
		if (sensorManager == null) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorManager != null && sensor == null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		// Seeds the direction from the app-wide value the sensor handler stores, so a direction
		// saved earlier is applied on the first sensor event that passes the auto-rotate check.
		normalizedDirection = mAppData.getNormalizedDirection();
	}

	@Override
	protected void onDestroy() {
		unregisterListener();
		super.onDestroy();
	}

	private void unregisterListener() {
		// Relies on registerListener having created sensorManager in onCreate.
		sensorManager.unregisterListener(this);
	}

	/**
	 * Wraps by one step only, so inputs in [-360, 720) land in [0, 360); here the input is 90
	 * minus an angle in [-180, 180], so it lies in [-90, 270].
	 */
	private float correctionAngle(double angle) {
		if (angle >= 360) {
			angle -= 360;
		} else {
			if (angle < 0) {
				angle += 360;
			}
		}
		return (float) angle;

	}

	@Override
	public void onBackPressed() {
		// Back ends the guide the same way as Skip, starting the main screen unless opened from
		// settings.
		loginProfileSuccess();
		super.onBackPressed();
	}

}
