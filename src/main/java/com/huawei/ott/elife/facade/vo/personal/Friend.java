/*
 * Serializable contact record whose three values are plain text with simple getters and setters.
 * The fixed serialVersionUID keeps stored objects readable as long as the fields stay compatible.
 */
package com.huawei.ott.elife.facade.vo.personal;

import java.io.Serializable;

/**
 * 通讯录好友 (C58)：本地记录编号、手机号与证书
 */
public class Friend implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String mobileNumber;
    private String certificate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}
