/*
 * Holds a type string and a password flag. envelopSelf writes them into a single-line
 * QueryProfileReq fragment with no line breaks between elements.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class QueryProfileReqData implements RequestEntity
{

	private static final long serialVersionUID = 8105996057815010794L;
	/**
	 * mStrType and isReturnPwd have package access. getmStrType and setStrType use different name
	 * styles for the same field.
	 */
	String mStrType;

	public String getmStrType() {
		return mStrType;
	}


	public void setStrType(String mStrType) {
		this.mStrType = mStrType;
	}

	boolean isReturnPwd;		//Whether to return password

	public void setReturnPwd(boolean isReturnPwd) {
		this.isReturnPwd = isReturnPwd;
	}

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

	/**
	 * <QueryProfileReq><type></type></QueryProfileReq>
	 */
	@Override
	public String envelopSelf() 
	{
		StringBuilder strBuider = new StringBuilder();
		strBuider.append("<QueryProfileReq>");
		strBuider.append("<type>").append(escapeXml(mStrType)).append("</type>");
		// The isReturnPassword element with value 1 is written only when isReturnPwd is false,
		// which is the boolean default; calling setReturnPwd(true) leaves it out.
		if(!this.isReturnPwd){
			strBuider.append("<isReturnPassword>1</isReturnPassword>");
		}
		// Example: type "2" with the flag left at its default gives
		// <QueryProfileReq><type>2</type><isReturnPassword>1</isReturnPassword></QueryProfileReq>.
		strBuider.append("</QueryProfileReq>");
		return strBuider.toString();
	}

}
