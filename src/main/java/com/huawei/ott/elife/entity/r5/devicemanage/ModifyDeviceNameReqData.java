/*
 * Write-only request that serializes a device id and a new device name into a ModifyDeviceNameReq
 * XML element.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class ModifyDeviceNameReqData implements RequestEntity{

	private static final long serialVersionUID = -6431470185112754207L;
	private String deviceid;
	private String deviceName;
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	@Override
	public String envelopSelf() {
		StringBuilder stringBuilder = new StringBuilder();
        // Both child elements are always written, with no null check, in the order deviceid then
        // deviceName.
        stringBuilder.append("<ModifyDeviceNameReq>")
                .append("<deviceid>").append(deviceid).append("</deviceid>");
        stringBuilder.append("<deviceName>").append(deviceName).append("</deviceName>");
        stringBuilder.append("</ModifyDeviceNameReq>");
        return stringBuilder.toString();
	}
}
