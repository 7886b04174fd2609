/*
 * Holds one online call detail record as plain string fields, each with a getter and setter, plus
 * a separate pid. parseSelf has an empty body and ignores its DOM node. The object therefore holds
 * only what the setters put in, and each getter returns that string, or null before any set. The
 * fields are independent, so setters can run in any order and none updates another.
 */
package com.huawei.ott.elife.facade.entity.account;

import org.w3c.dom.Node;

public class GetOnlineCallsDtls {

	/**
	 * Call date-time, duration, charges and page count are all stored as raw strings; this class
	 * never converts or validates them, so formatting and numeric checks belong to the caller.
	 */
	private String mStrCallDateTime;

	private String mStrCalledNumber;

	private String mStrChargeClass;

	/**
	 * Named mStrDestinationCountry here, while GetInvoicedCallsDtls has mStrDestinatinCount in the
	 * same place, so copying between the two types needs explicit mapping.
	 */
	private String mStrDestinationCountry;

	private String mStrUsageAmount;

	private String mStrCallIndicator;

	private String mStrCallDuration;

	private String mStrCallIdentity;

	private String mStrPrintCharges;

	private String mStrNoOfPages;

	private String mStrTotalCharges;

	private String pid;

	private static final long serialVersionUID = 3282869640158687500L;

	public String getPid() {
		return pid;
	}

	public void setPid(String aPid) {
		pid = aPid;
	}

	public void parseSelf(Node aNode) {
	}

	public String getmStrCallDateTime() {
		return mStrCallDateTime;
	}

	public String getmStrCalledNumber() {
		return mStrCalledNumber;
	}

	public String getmStrChargeClass() {
		return mStrChargeClass;
	}

	public String getmStrDestinationCountry() {
		return mStrDestinationCountry;
	}

	public String getmStrUsageAmount() {
		return mStrUsageAmount;
	}

	public String getmStrCallIndicator() {
		return mStrCallIndicator;
	}

	public String getmStrCallDuration() {
		return mStrCallDuration;
	}

	public String getmStrCallIdentity() {
		return mStrCallIdentity;
	}

	public String getmStrPrintCharges() {
		return mStrPrintCharges;
	}

	public String getmStrNoOfPages() {
		return mStrNoOfPages;
	}

	public String getmStrTotalCharges() {
		return mStrTotalCharges;
	}

	/**
	 * Each setter stores its argument unchanged; null is accepted and simply makes the matching
	 * getter return null.
	 */
	public void setmStrCallDateTime(String mStrCallDateTime) {
		this.mStrCallDateTime = mStrCallDateTime;
	}

	public void setmStrCalledNumber(String mStrCalledNumber) {
		this.mStrCalledNumber = mStrCalledNumber;
	}

	public void setmStrChargeClass(String mStrChargeClass) {
		this.mStrChargeClass = mStrChargeClass;
	}

	public void setmStrDestinationCountry(String mStrDestinationCountry) {
		this.mStrDestinationCountry = mStrDestinationCountry;
	}

	public void setmStrUsageAmount(String mStrUsageAmount) {
		this.mStrUsageAmount = mStrUsageAmount;
	}

	public void setmStrCallIndicator(String mStrCallIndicator) {
		this.mStrCallIndicator = mStrCallIndicator;
	}

	public void setmStrCallDuration(String mStrCallDuration) {
		this.mStrCallDuration = mStrCallDuration;
	}

	public void setmStrCallIdentity(String mStrCallIdentity) {
		this.mStrCallIdentity = mStrCallIdentity;
	}

	public void setmStrPrintCharges(String mStrPrintCharges) {
		this.mStrPrintCharges = mStrPrintCharges;
	}

	public void setmStrNoOfPages(String mStrNoOfPages) {
		this.mStrNoOfPages = mStrNoOfPages;
	}

	public void setmStrTotalCharges(String mStrTotalCharges) {
		this.mStrTotalCharges = mStrTotalCharges;
	}

}
