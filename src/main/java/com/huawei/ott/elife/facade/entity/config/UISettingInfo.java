/*
 * Serializable bag of UI settings kept entirely as strings, with defaults from the field
 * initializers. Numeric-looking values such as the reminder count and the recommended content
 * number stay text, so any arithmetic needs parsing first, and the setters accept malformed input
 * unchecked.
 */
package com.huawei.ott.elife.facade.entity.config;

import java.io.Serializable;

public class UISettingInfo implements Serializable {
    /**
     * Comma-separated list with five entries by default; splitting on commas yields "0", "1", "2",
     * "5" and "10" as separate strings.
     */
    protected String remindAheadTime = "0,1,2,5,10";
    protected String remindCount = "65535";
    protected String language = "1";    
    //自助注册地址
    protected String slefRegisterAddress = "";
    //修改密码地址
    protected String modifyPasswordAddress = "";
    
    /** 首页推荐栏目ID*/
    protected String homeRecmCategoryID;
    /** 首页推荐内容数*/
    protected String homeRecmContentNum = "20";
    
    /** 节目单自定义面板中的地区ID*/
    protected String programRegionID;
    
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
	public String getSlefRegisterAddress() {
		return slefRegisterAddress;
	}
	public void setSlefRegisterAddress(String slefRegisterAddress) {
		this.slefRegisterAddress = slefRegisterAddress;
	}
	public String getModifyPasswordAddress() {
		return modifyPasswordAddress;
	}
	public void setModifyPasswordAddress(String modifyPasswordAddress) {
		this.modifyPasswordAddress = modifyPasswordAddress;
	}
	public String getRemindCount() {
		return remindCount;
	}
	public void setRemindCount(String remindCount) {
		this.remindCount = remindCount;
	}
	public String getRemindAheadTime() {
		return remindAheadTime;
	}
	public void setRemindAheadTime(String remindAheadTime) {
		this.remindAheadTime = remindAheadTime;
	}
	public String getProgramRegionID() {
		return programRegionID;
	}
	public void setProgramRegionID(String programRegionID) {
		this.programRegionID = programRegionID;
	}
    
	public String getHomeRecmCategoryID()
	{
	    return homeRecmCategoryID;
	}
	public void setHomeRecmCategoryID(String homeRecmCategoryID)
	{
	    this.homeRecmCategoryID = homeRecmCategoryID;
	}
	public String getHomeRecmContentNum()
	{
	    return homeRecmContentNum;
	}
	public void setHomeRecmContentNum(String homeRecmContentNum)
	{
	    this.homeRecmContentNum = homeRecmContentNum;
	}
	
	

    
}
