/*
 * Carries a user id and an optional device type and turns them into an XML element named
 * GetDeviceReq, not after the class.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * GetDeviceListReqData
 *
 */
public class GetDeviceListReqData implements RequestEntity {
    private static final long serialVersionUID = -7041340331153156823L;
    /**
     * These fields have package access, so classes in the same package can set them without the
     * setters.
     */
    String userid;
    String deviceType;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String envelopSelf() {
        StringBuilder stringBuilder = new StringBuilder();
        // userid is written unconditionally, even when unset, while deviceType is added only when
        // it is not null.
        stringBuilder.append("<GetDeviceReq>")
                .append("<userid>").append(userid).append("</userid>");
        if (deviceType != null) {
            stringBuilder.append("<deviceType>").append(deviceType).append("</deviceType>");
        }
        stringBuilder.append("</GetDeviceReq>");
        return stringBuilder.toString();
    }


}
