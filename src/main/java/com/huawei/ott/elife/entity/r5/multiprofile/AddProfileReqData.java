/*
 * Collects the values for an AddProfileReq and renders them as an XML fragment through
 * envelopSelf, as the RequestEntity contract requires. Callers create the object with the
 * no-argument constructor, fill it through the setters, then call envelopSelf; every field starts
 * null and the class keeps no other state. envelopSelf reads a fixed set of the fields in a fixed
 * order, passes each through escapeXml and wraps it in its element, so the output depends only on
 * which fields are non-null at call time.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.facade.entity.account.EmailConfigData;

public class AddProfileReqData implements RequestEntity
{
	private static final long serialVersionUID = 595382835731141832L;

	/**
	 * 多屏多显自定义属性
	 */
	private String mMultiscreenEnable;
	
	
	/**
	 * getmMultiscreenEable and setmMultiscreenEable read and write mMultiscreenEnable, which
	 * envelopSelf emits as the multiscreenEnable element.
	 */
	public String getmMultiscreenEable() {
		return mMultiscreenEnable;
	}

	/**
	 * getmStrHideMessage and getStrHideMessage return the same field, and setmStrHideMessage and
	 * setStrHideMessage both write it. The receiveADType accessors are paired the same way, so
	 * either setter changes what both getters return.
	 */
	public String getmStrHideMessage() {
		return mStrHideMessage;
	}

	public void setmStrHideMessage(String mStrHideMessage) {
		this.mStrHideMessage = mStrHideMessage;
	}

	public String getmStrReceiveADType() {
		return mStrReceiveADType;
	}

	public void setmStrReceiveADType(String mStrReceiveADType) {
		this.mStrReceiveADType = mStrReceiveADType;
	}

	public void setmMultiscreenEable(String mMultiscreenEable) {
		this.mMultiscreenEnable = mMultiscreenEable;
	}

	private String mStrBirthday;
	private String mStrChannellistType;
	private String mStrEmail;
	private String mStrHideMessage;
	private String mStrIdentityId;
	private String mStrIntroduce;
	private String mStrIsDisplayInfoBar;
	private String mStrLang;
	private String mStrLeadTimeForSendReminder;
	private String mStrLevels;
	private String mStrLogourl;
	private String mStrMobilePhone;
	private String mStrName;
	private String mStrNationality;
	private String mStrNeedSubscriberCnfmFlag;
	private String mStrPassword;
	private String mStrProfileId;
	private String mStrQuota;
	private String mStrReceiveADType;
	private String mStrReminderInterval;
	private String mStrReviceSMS;
	private String mStrSendSMSForReminder;
	private String mStrTemplate;
	/**
	 * mEmailConfig has package access rather than private, so classes in this package can read or
	 * assign it without going through setEmailConfig or getmEmailConfig.
	 */
	EmailConfigData mEmailConfig;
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



	public String getStrProfileId() {
		return mStrProfileId;
	}

	public String getStrIdentityId() {
		return mStrIdentityId;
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

	public String getStrNationality() {
		return mStrNationality;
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



	public void setStrProfileId(String mStrProfileId) {
		this.mStrProfileId = mStrProfileId;
	}

	public void setStrIdentityId(String mStrIdentityId) {
		this.mStrIdentityId = mStrIdentityId;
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

	public void setStrNationality(String mStrNationality) {
		this.mStrNationality = mStrNationality;
	}

	/**
	 * Leaves every field null; values are supplied through the setters before envelopSelf is
	 * called.
	 */
	public AddProfileReqData()
	{

	}

	/**
	 * Replaces &, < and > with entity references so a value cannot open or close a tag. Quotes and
	 * apostrophes pass through unchanged, because element text does not need them escaped. A null
	 * input returns null. For example, "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeXml(String value)
	{
		if (null == value) {
			return null;
		}
		// The initial capacity equals the input length, and the builder grows as needed when
		// entities make the result longer, for example by five characters in place of each single
		// &.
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

	@Override
	public String envelopSelf()
	{
		StringBuilder strBuilder = new StringBuilder();
		// Each element line is followed by CRLF, but the closing root tag at the end is not, so
		// the fragment ends directly after </AddProfileReq>.
		strBuilder.append("<AddProfileReq>\r\n");
		// name is the only element written without a null check, so it appears in every request
		// and should be set before envelopSelf runs.
		strBuilder.append("<name>");
		strBuilder.append(escapeXml(mStrName));
		strBuilder.append("</name>\r\n");
		// From here on each element is written only when its field is non-null. An empty string is
		// not null, so it still yields an empty element such as <introduce></introduce>.
		if (null != mStrIntroduce){
			strBuilder.append("<introduce>");
			strBuilder.append(escapeXml(mStrIntroduce));
			strBuilder.append("</introduce>\r\n");
		}

		// The password is written as escaped element text like every other value; this class
		// applies no further encoding to it.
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
		}
		// The element name multiscreenEnable comes from this literal, not from the accessor names,
		// which spell it differently.
		if (null != mMultiscreenEnable){
			strBuilder.append("<multiscreenEnable>");
			strBuilder.append(escapeXml(mMultiscreenEnable));
			strBuilder.append("</multiscreenEnable>\r\n");
		}
				// The order of the appends fixes the element order in the output: name, introduce,
				// password, quota, logourl, levels, multiscreenEnable, reminderInterval,
				// leadTimeForSendReminder, hidemessage, receiveADType.
				if (null != mStrReminderInterval){
					strBuilder.append("<reminderInterval>");
					strBuilder.append(escapeXml(mStrReminderInterval));
					strBuilder.append("</reminderInterval>\r\n");
				}

				if (null != mStrLeadTimeForSendReminder) {
					strBuilder.append("<leadTimeForSendReminder>");
					strBuilder.append(escapeXml(mStrLeadTimeForSendReminder));
					strBuilder.append("</leadTimeForSendReminder>\r\n");
				}
				if(null != mStrHideMessage){
					strBuilder.append("<hidemessage>");
					strBuilder.append(escapeXml(mStrHideMessage));
					strBuilder.append("</hidemessage>\r\n");
				}
				if(null != mStrReceiveADType){
					strBuilder.append("<receiveADType>");
					strBuilder.append(escapeXml(mStrReceiveADType));
					strBuilder.append("</receiveADType>\r\n");
				}
		// Example: with only name "Kid&Co" and levels "3" set, the result is <AddProfileReq> CRLF
		// <name>Kid&amp;Co</name> CRLF <levels>3</levels> CRLF </AddProfileReq>.
		strBuilder.append("</AddProfileReq>");
		return strBuilder.toString();
	}
}
