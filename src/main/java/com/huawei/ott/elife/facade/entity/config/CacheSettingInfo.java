package com.huawei.ott.elife.facade.entity.config;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.XMLRefresh;

import java.io.Serializable;

/**
 * cacheSetting 节点的设置
 */ 
public class CacheSettingInfo implements Serializable {
	
	/**
	 * Numbers are kept as strings, for example picNum 25, limitSize 100 and picRefresh 24; callers
	 * must parse them.
	 */
	protected String picNum = "25";
	
	protected String picAddress = "/data/data/com.huawei.pad.elife/";
	
	protected String limitSize = "100";
	
	protected String picRefresh = "24";

	
	protected XMLRefresh xMLRefresh = new XMLRefresh();
	
	public CacheSettingInfo(){
		
	}

	/**
	 * @return the picNum
	 */
	public String getPicNum() {
		return picNum;
	}

	/**
	 * @param picNum the picNum to set
	 */
	public void setPicNum(String picNum) {
		this.picNum = picNum;
	}

	/**
	 * @return the picAddress
	 */
	public String getPicAddress() {
		// The stored value is overwritten on every call. The pad package gets the pad path and any
		// other package gets the phone path, so a value from setPicAddress never comes back from
		// this getter.
		String packageInfo = MyApplication.getContext().getPackageName();
		if ("com.huawei.pad.elife".equals(packageInfo)) {
			picAddress = "/data/data/com.huawei.pad.elife/";
		} else {
			picAddress = "/data/data/com.huawei.phone.elife/";
		}
		return picAddress;
	}

	/**
	 * @param picAddress the picAddress to set
	 */
	public void setPicAddress(String picAddress) {
		this.picAddress = picAddress;
	}

	/**
	 * @return the limitSize
	 */
	public String getLimitSize() {
		return limitSize;
	}

	/**
	 * @param limitSize the limitSize to set
	 */
	public void setLimitSize(String limitSize) {
		this.limitSize = limitSize;
	}

	/**
	 * @return the picRefresh
	 */
	public String getPicRefresh() {
		return picRefresh;
	}

	/**
	 * @param picRefresh the picRefresh to set
	 */
	public void setPicRefresh(String picRefresh) {
		this.picRefresh = picRefresh;
	}

	/**
	 * @return the xMLRefresh
	 */
	public XMLRefresh getxMLRefresh() {
		return xMLRefresh;
	}

	/**
	 * @param xMLRefresh the xMLRefresh to set
	 */
	public void setxMLRefresh(XMLRefresh xMLRefresh) {
		this.xMLRefresh = xMLRefresh;
	}
	
}
