/*
 * Serializable set of eleven boolean switches, each exposed through an is-getter and a setter. Ten
 * switches start true, so a freshly built instance reports true for every switch except
 * isPlaylist, which takes Java's default of false. The accessors drop the field's "is" prefix, so
 * bean tools see properties such as subVerify rather than isSubVerify.
 */
package com.huawei.ott.elife.facade.entity.config;

import java.io.Serializable;

public class HideConfigInfo implements Serializable {
    protected boolean isSubVerify = true;
    protected boolean isUserVerify = true;
    protected boolean isBuyVerify = true;
    protected boolean isPlay = true;
    protected boolean isRemoteControl = true;
    protected boolean isNPVR = true;
    protected boolean isLock = true;
    protected boolean isTSTV = true;
    /**
     * Unlike its neighbours this field has no initializer, so it stays false until
     * setPlaylist(true) is called.
     */
    protected boolean isPlaylist;//是否显示播放列表
    protected boolean isEncrypt = true;//是否加密
    protected boolean isReminder = true;//是否提醒
    public boolean isSubVerify() {
        return isSubVerify;
    }
    public void setSubVerify(boolean isSubVerify) {
        this.isSubVerify = isSubVerify;
    }
    public boolean isUserVerify() {
        return isUserVerify;
    }
    public void setUserVerify(boolean isUserVerify) {
        this.isUserVerify = isUserVerify;
    }
    public boolean isBuyVerify() {
        return isBuyVerify;
    }
    public void setBuyVerify(boolean isBuyVerify) {
        this.isBuyVerify = isBuyVerify;
    }
    public boolean isPlay() {
        return isPlay;
    }
    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }
    public boolean isRemoteControl() {
        return isRemoteControl;
    }
    public void setRemoteControl(boolean isRemoteControl) {
        this.isRemoteControl = isRemoteControl;
    }
    /**
     * isNPVR and setNPVR keep the upper-case run as written, so the bean property derived from
     * them is NPVR; the same holds for TSTV below.
     */
    public boolean isNPVR() {
        return isNPVR;
    }
    public void setNPVR(boolean isNPVR) {
        this.isNPVR = isNPVR;
    }
    public boolean isLock() {
        return isLock;
    }
    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }
    public boolean isTSTV() {
        return isTSTV;
    }
    public void setTSTV(boolean isTSTV) {
        this.isTSTV = isTSTV;
    }
	public boolean isPlaylist() {
		return isPlaylist;
	}
	public void setPlaylist(boolean isPlaylist) {
		this.isPlaylist = isPlaylist;
	}
	public boolean isEncrypt() {
		return isEncrypt;
	}
	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}
	public boolean isReminder() {
		return isReminder;
	}
	public void setReminder(boolean isReminder) {
		this.isReminder = isReminder;
	}
   
    
}
