/*
 * Holds seven string values (region code, account number, user name, error number and message, a
 * record count and a pid), each with a plain getter and setter. parseSelf does nothing with its
 * node, so every field stays null until its setter runs, and a getter returns the last value set.
 */
package com.huawei.ott.elife.facade.entity.account;

import org.w3c.dom.Node;

public class GetOnlineCalls {

	private String mStrRegionCode;

	private String mStrAccountNumber;

	private String mStrUserName;

	private String mStrErrorNo;

	private String mStrErrorMessage;

	/**
	 * The field and both of its accessors use the name mStrRotalNoOfRecs, unlike mStrTotalNoOfRecs
	 * in the dues types; the count is kept as unparsed text.
	 */
	private String mStrRotalNoOfRecs;

	private String pid;

	private static final long serialVersionUID = 1650454627667604412L;

	public String getPid() {
		return pid;
	}

	public void setPid(String aPid) {
		pid = aPid;
	}

	public void parseSelf(Node aNode) {
	}

	public String getmStrRegionCode() {
		return mStrRegionCode;
	}

	public String getmStrAccountNumber() {
		return mStrAccountNumber;
	}

	public String getmStrUserName() {
		return mStrUserName;
	}

	public String getmStrErrorNo() {
		return mStrErrorNo;
	}

	public String getmStrErrorMessage() {
		return mStrErrorMessage;
	}

	public String getmStrRotalNoOfRecs() {
		return mStrRotalNoOfRecs;
	}

	public void setmStrRegionCode(String mStrRegionCode) {
		this.mStrRegionCode = mStrRegionCode;
	}

	public void setmStrAccountNumber(String mStrAccountNumber) {
		this.mStrAccountNumber = mStrAccountNumber;
	}

	public void setmStrUserName(String mStrUserName) {
		this.mStrUserName = mStrUserName;
	}

	public void setmStrErrorNo(String mStrErrorNo) {
		this.mStrErrorNo = mStrErrorNo;
	}

	public void setmStrErrorMessage(String mStrErrorMessage) {
		this.mStrErrorMessage = mStrErrorMessage;
	}

	public void setmStrRotalNoOfRecs(String mStrRotalNoOfRecs) {
		this.mStrRotalNoOfRecs = mStrRotalNoOfRecs;
	}

}
