/*
 * Holds one invoiced call detail record as plain string fields, each with its own getter and
 * setter, plus a separate pid. parseSelf has an empty body and reads nothing from the DOM node it
 * is given. Values therefore enter only through the setters, and each getter hands back exactly
 * the last string stored, or null if none was set. No field depends on another, so the setters may
 * be called in any order.
 */
package com.huawei.ott.elife.facade.entity.account;

import org.w3c.dom.Node;

public class GetInvoicedCallsDtls {

	/**
	 * Every value here, including the date-time, duration, page count and charge fields, is kept
	 * as the raw string supplied; nothing in this class parses, trims or checks it, so callers
	 * that need numbers or dates must convert and handle null themselves.
	 */
	private String mStrCallDateTime;

	private String mStrCalledNumber;

	private String mStrChargeClass;

	/**
	 * Named mStrDestinatinCount here, while GetOnlineCallsDtls has mStrDestinationCountry in the
	 * same place, so code that copies between the two types must map these accessors by hand.
	 */
	private String mStrDestinatinCount;

	private String mStrUsageAmount;

	private String mStrCallIndicator;

	private String mStrCallDuration;

	private String mStrCallIdentity;

	private String mStrTotalCharges;

	private String mStrNoOfPages;

	private String mStrPrintCharges;

	private String pid;

	private static final long serialVersionUID = -8597846701875806994L;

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

	public String getmStrDestinatinCount() {
		return mStrDestinatinCount;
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
	 * Each setter assigns its argument unchanged, so passing null clears the field and a later
	 * call simply overwrites the earlier value.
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

	public void setmStrDestinatinCount(String mStrDestinatinCount) {
		this.mStrDestinatinCount = mStrDestinatinCount;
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
