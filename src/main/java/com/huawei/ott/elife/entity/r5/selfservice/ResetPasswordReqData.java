/*
 * Builds a ResetPasswordReq XML body on a single line with no line breaks. It uses a user id, an
 * optional type and an optional reset password.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class ResetPasswordReqData implements RequestEntity {

	private static final long serialVersionUID = -3795269509429853937L;

	private String mStrUserID;
	private String mStrResetpwd;
	private String type;

	@Override
	public String envelopSelf() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<ResetPasswordReq>");
		
		// userId is always written, so an unset id becomes the text null. type and resetpwd are
		// left out when null; when present, they follow userId in that order.
		sb.append("<userId>");
		sb.append(mStrUserID);
		sb.append("</userId>");
		if (type != null) {
			sb.append("<type>").append(type).append("</type>");
		}
		if (mStrResetpwd != null) {
			sb.append("<resetpwd>").append(mStrResetpwd).append("</resetpwd>");
		}

		sb.append("</ResetPasswordReq>");

		return sb.toString();
	}
	

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getmStrUserID() {
		return mStrUserID;
	}

	public void setmStrUserID(String mStrUserID) {
		this.mStrUserID = mStrUserID;
	}

	public String getmStrResetpwd() {
		return mStrResetpwd;
	}

	public void setmStrResetpwd(String mStrResetpwd) {
		this.mStrResetpwd = mStrResetpwd;
	}
}
