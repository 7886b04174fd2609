/*
 * Holds a login response: the epgurl and epghttpsurl values, enctytoken with its encryptiontype,
 * platformcode, version and rootCerAddr. Each is a string behind its own getter and setter. pid
 * overrides the accessors declared for BaseRespData.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class LoginRespData extends BaseRespData implements ResponseEntity {

    private static final long serialVersionUID = -3373394738153393189L;

    private String pid;
    
    private String epgurl;

    private String enctytoken;

    private String encryptiontype;
    
    private String platformcode;
    /**
     * Its accessors use the mRootCerAddr names rather than the Str prefix of most other fields.
     */
    private String rootCerAddr;

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStrEnctytoken() {

        return enctytoken;
    }

    public void setStrEnctytoken(String mStrEnctytoken) {

        this.enctytoken = mStrEnctytoken;
    }

    public String getStrEncryptiontype() {

        return encryptiontype;
    }

    public void setStrEncryptiontype(String mStrEncryptiontype) {

        this.encryptiontype = mStrEncryptiontype;
    }

    public String getStrPlatformcode() {

        return platformcode;
    }

    public void setStrPlatformcode(String mStrPlatformcode) {

        this.platformcode = mStrPlatformcode;
    }

    
    public String getStrEpgurl() {
    
        return epgurl;
    }

    
    public void setStrEpgurl(String mStrEpgurl) {
    
        this.epgurl = mStrEpgurl;
    }

    private String version;

    
    public String getStrVersion() {
    
        return version;
    }

    
    public void setStrVersion(String mStrVersion) {
    
        this.version = mStrVersion;
    }
    
    /**
     * Declared apart from epgurl and read through getmEpghttpsurl. The two fields are not linked,
     * so setting one leaves the other unchanged.
     */
    private String epghttpsurl;

    public String getmEpghttpsurl() {
    
        return epghttpsurl;
    }

    
    public void setmEpghttpsurl(String mEpghttpsurl) {
    
        this.epghttpsurl = mEpghttpsurl;
    }

    
    public String getmRootCerAddr() {
    
        return rootCerAddr;
    }

    
    public void setmRootCerAddr(String mRootCerAddr) {
    
        this.rootCerAddr = mRootCerAddr;
    }

}
