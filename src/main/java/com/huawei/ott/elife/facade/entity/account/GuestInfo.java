/*
 * Holds a guest id, name and Psw string with plain accessors; until set, the id is 0, the strings
 * are null, and no value is ever checked.
 */
package com.huawei.ott.elife.facade.entity.account;

public class GuestInfo{
	private int mIntGuestId;
	private String mStrGuestName;
	private String mStrGuestPsw;
	
	public int getmIntGuestId() {
		return mIntGuestId;
	}
	public void setmIntGuestId(int mIntGuestId) {
		this.mIntGuestId = mIntGuestId;
	}
	public String getmStrGuestName() {
		return mStrGuestName;
	}
	public void setmStrGuestName(String mStrGuestName) {
		this.mStrGuestName = mStrGuestName;
	}
	public String getmStrGuestPsw() {
		return mStrGuestPsw;
	}
	public void setmStrGuestPsw(String mStrGuestPsw) {
		this.mStrGuestPsw = mStrGuestPsw;
	}
}
