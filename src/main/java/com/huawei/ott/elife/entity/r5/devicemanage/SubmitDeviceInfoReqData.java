/*
 * Collects a device type, a device token and an optional terminal app id through plain setters. It
 * serializes them into a SubmitDeviceInfoReq XML element. Values are inserted as given, so any
 * field meant to be sent must be set before envelopSelf is called.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * SubmitDeviceInfoReqData
 * 
 */
public class SubmitDeviceInfoReqData implements RequestEntity {
    private static final long serialVersionUID = 5985473874587094344L;
    private String deviceType;
    private String deviceToken;
    private String terminalAppId;
    public String getDeviceType() {
        return deviceType;
    }
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    public String getDeviceToken() {
        return deviceToken;
    }
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
    public String getTerminalAppId() {
        return terminalAppId;
    }
    public void setTerminalAppId(String terminalAppId) {
        this.terminalAppId = terminalAppId;
    }

    @Override
    public String envelopSelf() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<SubmitDeviceInfoReq>");
        // deviceType and deviceToken are always written, in this order. Only terminalAppId is
        // skipped when null, so an unset app id produces no terminalAppId element at all.
        stringBuilder.append("<deviceType>").append(deviceType).append("</deviceType>");
        stringBuilder.append("<deviceToken>").append(deviceToken).append("</deviceToken>");
        if (terminalAppId != null) {
            stringBuilder.append("<terminalAppId>").append(terminalAppId).append("</terminalAppId>");
        }
        stringBuilder.append("</SubmitDeviceInfoReq>");
        return stringBuilder.toString();
    }
}
