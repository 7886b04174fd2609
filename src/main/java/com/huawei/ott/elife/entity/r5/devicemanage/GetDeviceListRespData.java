/*
 * Response holder for a list of Device objects, reached through accessors whose names differ from
 * the field name deviceList.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Device;

import java.util.ArrayList;

/**
 * 
 * GetDeviceListRespData
 * 
 */
public class GetDeviceListRespData extends BaseRespData implements
		ResponseEntity {
	private static final long serialVersionUID = 2482906975474265947L;
	private ArrayList<Device> deviceList;

	/**
	 * Returns the stored list itself, which is null until the setter runs.
	 */
	public ArrayList<Device> getmArrDeviceList() {
		return deviceList;
	}

	public void setmArrDeviceList(ArrayList<Device> mArrDeviceList) {
		this.deviceList = mArrDeviceList;
	}

}
