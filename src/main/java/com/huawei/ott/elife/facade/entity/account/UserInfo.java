/*
 * Holds one account stored on the device, with the flags that decide automatic login and password
 * keeping; it is not Serializable.
 */
package com.huawei.ott.elife.facade.entity.account;

/**
 * An account stored on the device: name, password and the login choices.
 */
public class UserInfo {
	/**
	 * userId has a setter but no getter, so the id can be assigned but not read back through this
	 * class.
	 */
	private int userId;

	private String userName;

	private String userPsw;

	/**
	 * Both booleans default to false, so a new UserInfo neither logs in automatically nor keeps
	 * the password until they are set.
	 */
	private boolean autoLogin;

	private boolean mbIsRemenberPassword;

	/**
	 * Last login time
	 */
	private String time;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPsw() {
		return userPsw;
	}

	public void setUserPsw(String userPsw) {
		this.userPsw = userPsw;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isMbIsRemenberPassword() {
		return mbIsRemenberPassword;
	}

	public void setMbIsRemenberPassword(boolean mbIsRemenberPassword) {
		this.mbIsRemenberPassword = mbIsRemenberPassword;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
