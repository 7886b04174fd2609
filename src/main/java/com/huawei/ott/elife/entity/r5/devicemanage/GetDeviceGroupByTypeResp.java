/*
 * Response bean with a String retcode and the list of DeviceGroup entries, both read-only through
 * getters.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.DeviceGroup;
import java.util.ArrayList;

/**
 * GetDeviceGroupByType接口响应：该终端类型所属的设备组
 */
public class GetDeviceGroupByTypeResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -3624857329630262968L;

	private String retcode;

	/**
	 * The getter returns the list itself, so changes made by callers show in this response.
	 */
	private ArrayList<DeviceGroup> deviceGroups;

	public String getRetcode() {
		return retcode;
	}

	public ArrayList<DeviceGroup> getDeviceGroups() {
		return deviceGroups;
	}
}
