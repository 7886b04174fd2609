/*
 * Callback that SensorActivity runs on a strong accelerometer z reading.
 */
package com.huawei.pad.elife.main;

public interface SensorActionListener {

	void sensorResponse();
	
}
