/*
 * Holds four identifiers, set through the four-argument constructor or the setters. envelopSelf
 * renders id, categoryid and channelid as escaped child elements of LimitProfileReq. There is no
 * other state, so the output reflects whatever the fields hold when envelopSelf is called.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class LimitProfileReqData implements RequestEntity
{
	private static final long serialVersionUID = -1917541154689680538L;
	private String mStrId;
	private String mStrCategoryId;
	private String mStrChannelId;
	private String mStrVasId;


	public LimitProfileReqData()
	{

	}

	/**
	 * Escapes &, < and > for element text. Null stays null. For example, "x&y" becomes "x&amp;y".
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


	public String getStrId() {
		return mStrId;
	}


	public String getStrCategoryId() {
		return mStrCategoryId;
	}


	public String getStrChannelId() {
		return mStrChannelId;
	}


	public String getStrVasId() {
		return mStrVasId;
	}


	public void setStrId(String mStrId) {
		this.mStrId = mStrId;
	}


	public void setStrCategoryId(String mStrCategoryId) {
		this.mStrCategoryId = mStrCategoryId;
	}


	public void setStrChannelId(String mStrChannelId) {
		this.mStrChannelId = mStrChannelId;
	}


	public void setStrVasId(String mStrVasId) {
		this.mStrVasId = mStrVasId;
	}


	/**
	 * Arguments are taken in the order id, category, channel, vas. All are strings, so swapping
	 * two of them still compiles and silently changes which element each value lands in.
	 */
	public LimitProfileReqData(String strId, String strCatId, String strChannelId, String strVasId)
	{
		mStrId = strId;
		mStrCategoryId = strCatId;
		mStrChannelId = strChannelId;
		mStrVasId = strVasId;
	}


	@Override
	public String envelopSelf()
	{
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<LimitProfileReq>\r\n");
		// None of the three elements is null-checked, so all three always appear, in this order.
		strBuilder.append("<id>").append(escapeXml(mStrId)).append("</id>\r\n");
		strBuilder.append("<categoryid>").append(escapeXml(mStrCategoryId)).append("</categoryid>\r\n");
		strBuilder.append("<channelid>").append(escapeXml(mStrChannelId)).append("</channelid>\r\n");
		// Example: id "7", category "a&b" and channel "9" give <LimitProfileReq> CRLF <id>7</id>
		// CRLF <categoryid>a&amp;b</categoryid> CRLF <channelid>9</channelid> CRLF
		// </LimitProfileReq>.
		strBuilder.append("</LimitProfileReq>");
		return strBuilder.toString();
	}
}
