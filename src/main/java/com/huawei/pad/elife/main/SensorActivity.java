/*
 * Adds an opt-in accelerometer trigger alongside BaseActivity's own sensor handling.
 * addSensorListener registers a listener at game rate that calls the given callback whenever the
 * z-axis value exceeds 18, and onPause unregisters it. Nothing registers it again on resume, so
 * events resume only after addSensorListener is called again.
 */
package com.huawei.pad.elife.main;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

public class SensorActivity extends BaseActivity {
	private SensorManager manager;
	private Sensor sensor;
	private SensorEventListener listener;

	protected void addSensorListener(final SensorActionListener actionListener) {
		manager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				// The callback fires on every event above the threshold, so a sustained reading
				// calls it repeatedly at the sensor rate.
				if (event.values[2] > 18) {
					actionListener.sensorResponse();
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}
		};
		manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// manager stays null until addSensorListener has run.
		if (manager != null) {
			manager.unregisterListener(listener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean isInitImageCache() {
		return false;
	}

}
