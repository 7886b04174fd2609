/*
 * Holds a single id, given to the constructor or through setStrId, and envelopSelf wraps it,
 * escaped, in an id element inside DelProfileReq.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class DelProfileReqData implements RequestEntity
{
	private static final long serialVersionUID = -4544296223811112730L;
	private String mStrId;

	public DelProfileReqData(String strId)
	{
		mStrId = strId;
		
	}
	public DelProfileReqData()
	{

	}

	/**
	 * Uses the same escaping as the other request classes: &, < and > become entity references and
	 * null stays null.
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

	public void setStrId(String mStrId) {
		this.mStrId = mStrId;
	}

	@Override
	public String envelopSelf()
	{
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<DelProfileReq>\r\n");
		// The id element is written without a null check, so it is always present and the id must
		// be set first.
		strBuilder.append("<id>").append(escapeXml(mStrId)).append("</id>\r\n");
		strBuilder.append("</DelProfileReq>");
		return strBuilder.toString();
	}

}
