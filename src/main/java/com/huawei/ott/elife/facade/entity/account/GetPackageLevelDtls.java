/*
 * Holds a package description and four amount strings plus a pid, each with a plain getter and
 * setter, and derives no amount from another. parseSelf leaves the object untouched, so values
 * arrive only through the setters and are null before that.
 */
package com.huawei.ott.elife.facade.entity.account;

import org.w3c.dom.Node;

public class GetPackageLevelDtls {

	private String mStrPackageDesc;

	private String mStrTotalCurAmount;

	private String mStrOutstandingAmount;

	private String mStrChargedAmount;

	/**
	 * The spelling mStrAdjustementAmount, with an extra e, is shared by the field and both
	 * accessors, while the dues types use AdjustmentAmount.
	 */
	private String mStrAdjustementAmount;

	private String pid;

	private static final long serialVersionUID = -5765037876076513129L;

	public String getPid() {
		return pid;
	}

	public void setPid(String aPid) {
		pid = aPid;
	}

	public void parseSelf(Node aNode) {
	}

	public String getmStrPackageDesc() {
		return mStrPackageDesc;
	}

	public String getmStrTotalCurAmount() {
		return mStrTotalCurAmount;
	}

	public String getmStrOutstandingAmount() {
		return mStrOutstandingAmount;
	}

	public String getmStrChargedAmount() {
		return mStrChargedAmount;
	}

	public String getmStrAdjustementAmount() {
		return mStrAdjustementAmount;
	}

	public void setmStrPackageDesc(String mStrPackageDesc) {
		this.mStrPackageDesc = mStrPackageDesc;
	}

	public void setmStrTotalCurAmount(String mStrTotalCurAmount) {
		this.mStrTotalCurAmount = mStrTotalCurAmount;
	}

	public void setmStrOutstandingAmount(String mStrOutstandingAmount) {
		this.mStrOutstandingAmount = mStrOutstandingAmount;
	}

	public void setmStrChargedAmount(String mStrChargedAmount) {
		this.mStrChargedAmount = mStrChargedAmount;
	}

	public void setmStrAdjustementAmount(String mStrAdjustementAmount) {
		this.mStrAdjustementAmount = mStrAdjustementAmount;
	}

}
