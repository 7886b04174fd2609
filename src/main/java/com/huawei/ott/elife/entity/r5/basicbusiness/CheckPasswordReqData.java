/*
 * Carries a password check request and builds a single-line CheckPasswordReq XML holding the
 * password and the numeric type. uid is held with accessors but is not included in that XML.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class CheckPasswordReqData implements RequestEntity {

	private static final long serialVersionUID = -8987253362383123004L;

	private String mStrPassword;
	
	/**
	 * Stays 0 when the no-argument or one-argument constructor is used. It is written as a decimal
	 * number.
	 */
	private int type;
	
	private String uid;
	
	public CheckPasswordReqData() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public CheckPasswordReqData(String mStrPassword) {
		super();
		this.mStrPassword = mStrPassword;
	}
	
	public CheckPasswordReqData(String mStrPassword, int type) {
		super();
		this.mStrPassword = mStrPassword;
		this.type = type;
	}

	
	public String getUid() {
		return uid;
	}

	
	public void setUid(String uid) {
		this.uid = uid;
	}

	
	public String getmStrPassword() {
	
	    return mStrPassword;
	}
	
	
	public void setmStrPassword(String mStrPassword) {
	
	    this.mStrPassword = mStrPassword;
	}

	@Override
	public String envelopSelf() {
	    // There are no line breaks between the elements, and a null password becomes the text
	    // null.
	    String message = "<CheckPasswordReq><password>"+mStrPassword+"</password><type>"+type+"</type></CheckPasswordReq>";
		return message;
	}
}
