/*
 * Builds a single-line UpdatePasswordReq XML body from the old password, the new password and a
 * type.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class UpdatePasswordReq implements RequestEntity {

	private static final long serialVersionUID = -3799830509429853937L;

	private String mStrOldpwd;
	private String mStrNewpwd;
	private String type;

	@Override
	public String envelopSelf() {
		// confirmpwd repeats mStrNewpwd, so the confirmation always matches the new password. No
		// field is null-checked, so any unset one is written as the text null.
		return "<UpdatePasswordReq><oldpwd>" + mStrOldpwd + "</oldpwd><newpwd>"
				+ mStrNewpwd + "</newpwd><confirmpwd>" + mStrNewpwd + "</confirmpwd><type>"+type+"</type></UpdatePasswordReq>";
	}

	public String getmStrOldpwd() {
		return mStrOldpwd;
	}

	public void setmStrOldpwd(String mStrOldpwd) {
		this.mStrOldpwd = mStrOldpwd;
	}

	public String getmStrNewpwd() {
		return mStrNewpwd;
	}

	public void setmStrNewpwd(String mStrNewpwd) {
		this.mStrNewpwd = mStrNewpwd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
