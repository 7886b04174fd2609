/*
 * Collects the values for a ModifyProfileReq and renders them as an XML fragment through
 * envelopSelf. The id element is always written, while the other elements are written only when
 * their fields are non-null, so a request carries just the values the caller set. Values arrive
 * through the eight-argument constructor, the setters, or both, and every field starts null.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.facade.entity.account.EmailConfigData;

public class ModifyProfileReqData implements RequestEntity
{
	private static final long serialVersionUID = -5050473313739563337L;
	private String mStrBirthday;
	private String mStrChannellistType;
	private String mStrDeviceid;
	private String mStrEmail;
	private String mStrHideMessage;
	private String mStrId;
	private String mStrIsDisplayInfoBar;
	private String mStrLeadTimeForSendReminder;
	private String mStrMobilePhone;
	private String mStrNationality;
	private String mStrNeedSubscriberCnfmFlag;
	private String mStrReceiveADType;
	private String mStrReminderInterval;
	private String mStrReviceSMS;
	private String mStrSendSMSForReminder;
	private String mStrTemplate;
	/**
	 * mEmailConfig has package access, unlike the private fields, so other classes in this package
	 * can reach it directly.
	 */
	EmailConfigData mEmailConfig;
	private String mStrName;
	private String mStrIntroduce;
	private String mStrPassword;
	private String mStrQuota;
	private String mStrLogourl;
	private String mStrLevels;
	private String mMultiscreenEable;
	private String mStrLang;

	/**
	 * Leaves all fields null, including the id, which should be set through setStrId before
	 * envelopSelf.
	 */
	public ModifyProfileReqData()
	{
		
	}

	/**
	 * Escapes &, < and > so field values cannot alter the element structure. Null returns null.
	 * For example, "<b>" becomes "&lt;b&gt;".
	 */
	private static String escapeXml(String value)
	{
		if (null == value) {
			return null;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	public String getmMultiscreenEable() {
		return mMultiscreenEable;
	}

	public void setmMultiscreenEable(String mMultiscreenEable) {
		this.mMultiscreenEable = mMultiscreenEable;
	}

	/**
	 * Sets name, introduce, password, quota, logourl, levels, the multiscreen value and lang, in
	 * that parameter order. All are strings, so a swapped argument still compiles. The id is not a
	 * parameter and stays null until setStrId is called.
	 */
	public ModifyProfileReqData(String strName, String strIntroduce, String strPassword, String strQuota, String strLogourl, String strLevels, String mMultiscreenEable, String mStrLang)
	{
		mStrName = strName;
		mStrIntroduce = strIntroduce;
		mStrPassword = strPassword;
		mStrQuota = strQuota;
		mStrLogourl = strLogourl;
		mStrLevels = strLevels;
		this.mMultiscreenEable = mMultiscreenEable;
		this.mStrLang = mStrLang;
	}


	public String getStrId() {
		return mStrId;
	}


	public String getStrName() {
		return mStrName;
	}


	public String getStrIntroduce() {
		return mStrIntroduce;
	}


	public String getStrPassword() {
		return mStrPassword;
	}


	public String getStrQuota() {
		return mStrQuota;
	}


	public String getStrLogourl() {
		return mStrLogourl;
	}


	public String getStrLevels() {
		return mStrLevels;
	}


	public String getStrHideMessage() {
		return mStrHideMessage;
	}


	public String getStrTemplate() {
		return mStrTemplate;
	}


	public String getStrLang() {
		return mStrLang;
	}


	


	public String getStrMobilePhone() {
		return mStrMobilePhone;
	}


	public String getStrReviceSMS() {
		return mStrReviceSMS;
	}


	public String getStrNeedSubscriberCnfmFlag() {
		return mStrNeedSubscriberCnfmFlag;
	}


	public String getStrEmail() {
		return mStrEmail;
	}


	public String getStrIsDisplayInfoBar() {
		return mStrIsDisplayInfoBar;
	}


	public String getStrChannellistType() {
		return mStrChannellistType;
	}


	public EmailConfigData getmEmailConfig() {
		return mEmailConfig;
	}


	public String getStrReceiveADType() {
		return mStrReceiveADType;
	}


	public String getStrBirthday() {
		return mStrBirthday;
	}


	public String getStrSendSMSForReminder() {
		return mStrSendSMSForReminder;
	}


	public String getStrReminderInterval() {
		return mStrReminderInterval;
	}


	public String getStrLeadTimeForSendReminder() {
		return mStrLeadTimeForSendReminder;
	}


	public String getStrDeviceid() {
		return mStrDeviceid;
	}


	public String getStrNationality() {
		return mStrNationality;
	}


	public void setStrId(String mStrId) {
		this.mStrId = mStrId;
	}


	public void setStrName(String mStrName) {
		this.mStrName = mStrName;
	}


	public void setStrIntroduce(String mStrIntroduce) {
		this.mStrIntroduce = mStrIntroduce;
	}


	public void setStrPassword(String mStrPassword) {
		this.mStrPassword = mStrPassword;
	}


	public void setStrQuota(String mStrQuota) {
		this.mStrQuota = mStrQuota;
	}


	public void setStrLogourl(String mStrLogourl) {
		this.mStrLogourl = mStrLogourl;
	}


	public void setStrLevels(String mStrLevels) {
		this.mStrLevels = mStrLevels;
	}


	public void setStrHideMessage(String mStrHideMessage) {
		this.mStrHideMessage = mStrHideMessage;
	}


	public void setStrTemplate(String mStrTemplate) {
		this.mStrTemplate = mStrTemplate;
	}


	public void setStrLang(String mStrLang) {
		this.mStrLang = mStrLang;
	}


	public void setStrMobilePhone(String mStrMobilePhone) {
		this.mStrMobilePhone = mStrMobilePhone;
	}


	public void setStrReviceSMS(String mStrReviceSMS) {
		this.mStrReviceSMS = mStrReviceSMS;
	}


	public void setStrNeedSubscriberCnfmFlag(String mStrNeedSubscriberCnfmFlag) {
		this.mStrNeedSubscriberCnfmFlag = mStrNeedSubscriberCnfmFlag;
	}


	public void setStrEmail(String mStrEmail) {
		this.mStrEmail = mStrEmail;
	}


	public void setStrIsDisplayInfoBar(String mStrIsDisplayInfoBar) {
		this.mStrIsDisplayInfoBar = mStrIsDisplayInfoBar;
	}


	public void setStrChannellistType(String mStrChannellistType) {
		this.mStrChannellistType = mStrChannellistType;
	}


	public void setEmailConfig(EmailConfigData mEmailConfig) {
		this.mEmailConfig = mEmailConfig;
	}


	public void setStrReceiveADType(String mStrReceiveADType) {
		this.mStrReceiveADType = mStrReceiveADType;
	}


	public void setStrBirthday(String mStrBirthday) {
		this.mStrBirthday = mStrBirthday;
	}


	public void setStrSendSMSForReminder(String mStrSendSMSForReminder) {
		this.mStrSendSMSForReminder = mStrSendSMSForReminder;
	}


	public void setStrReminderInterval(String mStrReminderInterval) {
		this.mStrReminderInterval = mStrReminderInterval;
	}


	public void setStrLeadTimeForSendReminder(String mStrLeadTimeForSendReminder) {
		this.mStrLeadTimeForSendReminder = mStrLeadTimeForSendReminder;
	}


	public void setStrDeviceid(String mStrDeviceid) {
		this.mStrDeviceid = mStrDeviceid;
	}


	public void setStrNationality(String mStrNationality) {
		this.mStrNationality = mStrNationality;
	}


	@Override
	public String envelopSelf()
	{
		// As in the other request classes, each element line ends with CRLF and the closing root
		// tag does not.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<ModifyProfileReq>\r\n");
		// id has no null check, so it appears in every request, and setStrId should be called
		// before envelopSelf.
		strBuilder.append("<id>").append(escapeXml(mStrId)).append("</id>\r\n");
		// From here on each element is guarded by a null check, so an unset field is left out
		// entirely. An empty string still produces an empty element such as <name></name>.
		if (null != mStrName){
			strBuilder.append("<name>");
			strBuilder.append(escapeXml(mStrName));
			strBuilder.append("</name>\r\n");
		}

		if (null != mStrIntroduce){
			strBuilder.append("<introduce>");
			strBuilder.append(escapeXml(mStrIntroduce));
			strBuilder.append("</introduce>\r\n");
		}

		// The password travels as escaped element text like every other value; this class applies
		// no further encoding.
		if (null != mStrPassword){
			strBuilder.append("<password>");
			strBuilder.append(escapeXml(mStrPassword));
			strBuilder.append("</password>\r\n");
		}

		if (null != mStrQuota){
			strBuilder.append("<quota>");
			strBuilder.append(escapeXml(mStrQuota));
			strBuilder.append("</quota>\r\n");
		}

		if (null != mStrLogourl){
			strBuilder.append("<logourl>");
			strBuilder.append(escapeXml(mStrLogourl));
			strBuilder.append("</logourl>\r\n");
		}

		if (null != mStrLevels){
			strBuilder.append("<levels>");
			strBuilder.append(escapeXml(mStrLevels));
			strBuilder.append("</levels>\r\n");
		}if (null != mStrLang){
			// lang comes right after levels and ahead of the reminder elements, because the order
			// of the appends is the element order in the output.
			strBuilder.append("<lang>");
			strBuilder.append(escapeXml(mStrLang));
			strBuilder.append("</lang>\r\n");
		}
		if (null != mStrReminderInterval){
			strBuilder.append("<reminderInterval>");
			strBuilder.append(escapeXml(mStrReminderInterval));
			strBuilder.append("</reminderInterval>\r\n");
		}

		// leadTimeForSendReminder is the last optional element, so any element appended after it
		// lands just before the closing tag.
		if (null != mStrLeadTimeForSendReminder) {
			strBuilder.append("<leadTimeForSendReminder>");
			strBuilder.append(escapeXml(mStrLeadTimeForSendReminder));
			strBuilder.append("</leadTimeForSendReminder>\r\n");
		}
		// Example: id "12" and name "A<B" with everything else null give <ModifyProfileReq> CRLF
		// <id>12</id> CRLF <name>A&lt;B</name> CRLF </ModifyProfileReq>.
		strBuilder.append("</ModifyProfileReq>");
		return strBuilder.toString();
	}
}
