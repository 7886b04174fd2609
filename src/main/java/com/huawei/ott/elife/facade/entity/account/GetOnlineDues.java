/*
 * Carries an online dues summary for an account as string fields with mStr-prefixed names, each
 * with a matching get/set pair, plus a pid. parseSelf has an empty body, so values come only from
 * the setters and stay null until set. Its members largely mirror GetInvoicedDues, but several
 * accessor names differ, so the two types cannot be swapped without renaming calls. No amount or
 * duration is derived from another here.
 */
package com.huawei.ott.elife.facade.entity.account;

import org.w3c.dom.Node;

public class GetOnlineDues {

	/**
	 * Uses RegionCode, where GetInvoicedDues uses getmStrReginCode for its region value.
	 */
	private String mStrRegionCode;

	/**
	 * mStrAccountNumner is the name of the field and both its accessors, unlike
	 * getmStrAccountNumber in GetInvoicedDues.
	 */
	private String  mStrAccountNumner;

	private String mStrUserName;

	private String mStrErrorNo;

	private String mStrErrorMessage;

	/**
	 * The record count is a string; callers must parse it and handle null or non-numeric text
	 * themselves.
	 */
	private String mStrTotalNoOfRecs;

	/**
	 * Accessed through getmStrAccountId and setmStrAccountId, whereas GetInvoicedDues exposes its
	 * equivalent as getmStrAccounted.
	 */
	private String mStrAccountId;

	/**
	 * Balances and amounts are held as raw strings with no arithmetic between them; nothing here
	 * checks that opening, adjustment, payment, usage and closing values agree.
	 */
	private String mStrOpeningBalance;

	private String mStrAdjustmentAmount;

	private String mStrPaymentAmount;

	private String mStrRecurringAmount;

	private String mStrUsageAmount;

	private String mStrClosingBalance;

	private String mStrOneTimeChargeAmount;

	private String mStrReductionAmount;

	private String mStrKioskAmount;

	private String mStrStdAmount;

	private String mStrIddAmount;

	/**
	 * Duration fields are stored as given; the Hhmmss in their names is neither enforced nor
	 * parsed by this class.
	 */
	private String mStrTotRoamDurHhmmss;

	/**
	 * Here the field and its accessors share the lowercase Chpdur spelling, so names match, unlike
	 * GetInvoicedDues, where the field is totChpDurHhmmss.
	 */
	private String mStrTotChpdurHhmmss;

	private String mStrTotNormDurHhmmss;

	private String mStrTotCallDurHhmmss;

	private String pid;

	private String mStrRoamingAmount;

	private String mStrSharedWebAmount;

	private String mStrPwlanAmount;

	private static final long serialVersionUID = -4440900725893239791L;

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

	public String getmStrAccountNumner() {
		return mStrAccountNumner;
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

	public String getmStrTotalNoOfRecs() {
		return mStrTotalNoOfRecs;
	}

	public String getmStrAccountId() {
		return mStrAccountId;
	}

	public String getmStrOpeningBalance() {
		return mStrOpeningBalance;
	}

	public String getmStrAdjustmentAmount() {
		return mStrAdjustmentAmount;
	}

	public String getmStrPaymentAmount() {
		return mStrPaymentAmount;
	}

	public String getmStrRecurringAmount() {
		return mStrRecurringAmount;
	}

	public String getmStrUsageAmount() {
		return mStrUsageAmount;
	}

	public String getmStrClosingBalance() {
		return mStrClosingBalance;
	}

	public String getmStrOneTimeChargeAmount() {
		return mStrOneTimeChargeAmount;
	}

	public String getmStrReductionAmount() {
		return mStrReductionAmount;
	}

	public String getmStrKioskAmount() {
		return mStrKioskAmount;
	}

	public String getmStrRoamingAmount() {
		return mStrRoamingAmount;
	}

	public String getmStrSharedWebAmount() {
		return mStrSharedWebAmount;
	}

	public String getmStrPwlanAmount() {
		return mStrPwlanAmount;
	}

	public String getmStrStdAmount() {
		return mStrStdAmount;
	}

	public String getmStrIddAmount() {
		return mStrIddAmount;
	}

	public String getmStrTotRoamDurHhmmss() {
		return mStrTotRoamDurHhmmss;
	}

	public String getmStrTotChpdurHhmmss() {
		return mStrTotChpdurHhmmss;
	}

	public String getmStrTotNormDurHhmmss() {
		return mStrTotNormDurHhmmss;
	}

	public String getmStrTotCallDurHhmmss() {
		return mStrTotCallDurHhmmss;
	}

	/**
	 * Setters assign their argument with no checks, so null and empty strings are kept, and a
	 * later call replaces the earlier value.
	 */
	public void setmStrRegionCode(String mStrRegionCode) {
		this.mStrRegionCode = mStrRegionCode;
	}

	public void setmStrAccountNumner(String mStrAccountNumner) {
		this.mStrAccountNumner = mStrAccountNumner;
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

	public void setmStrTotalNoOfRecs(String mStrTotalNoOfRecs) {
		this.mStrTotalNoOfRecs = mStrTotalNoOfRecs;
	}

	public void setmStrAccountId(String mStrAccountId) {
		this.mStrAccountId = mStrAccountId;
	}

	public void setmStrOpeningBalance(String mStrOpeningBalance) {
		this.mStrOpeningBalance = mStrOpeningBalance;
	}

	public void setmStrAdjustmentAmount(String mStrAdjustmentAmount) {
		this.mStrAdjustmentAmount = mStrAdjustmentAmount;
	}

	public void setmStrPaymentAmount(String mStrPaymentAmount) {
		this.mStrPaymentAmount = mStrPaymentAmount;
	}

	public void setmStrRecurringAmount(String mStrRecurringAmount) {
		this.mStrRecurringAmount = mStrRecurringAmount;
	}

	public void setmStrUsageAmount(String mStrUsageAmount) {
		this.mStrUsageAmount = mStrUsageAmount;
	}

	public void setmStrClosingBalance(String mStrClosingBalance) {
		this.mStrClosingBalance = mStrClosingBalance;
	}

	public void setmStrOneTimeChargeAmount(String mStrOneTimeChargeAmount) {
		this.mStrOneTimeChargeAmount = mStrOneTimeChargeAmount;
	}

	public void setmStrReductionAmount(String mStrReductionAmount) {
		this.mStrReductionAmount = mStrReductionAmount;
	}

	public void setmStrKioskAmount(String mStrKioskAmount) {
		this.mStrKioskAmount = mStrKioskAmount;
	}

	public void setmStrRoamingAmount(String mStrRoamingAmount) {
		this.mStrRoamingAmount = mStrRoamingAmount;
	}

	public void setmStrSharedWebAmount(String mStrSharedWebAmount) {
		this.mStrSharedWebAmount = mStrSharedWebAmount;
	}

	public void setmStrPwlanAmount(String mStrPwlanAmount) {
		this.mStrPwlanAmount = mStrPwlanAmount;
	}

	public void setmStrStdAmount(String mStrStdAmount) {
		this.mStrStdAmount = mStrStdAmount;
	}

	public void setmStrIddAmount(String mStrIddAmount) {
		this.mStrIddAmount = mStrIddAmount;
	}

	public void setmStrTotRoamDurHhmmss(String mStrTotRoamDurHhmmss) {
		this.mStrTotRoamDurHhmmss = mStrTotRoamDurHhmmss;
	}

	public void setmStrTotChpdurHhmmss(String mStrTotChpdurHhmmss) {
		this.mStrTotChpdurHhmmss = mStrTotChpdurHhmmss;
	}

	public void setmStrTotNormDurHhmmss(String mStrTotNormDurHhmmss) {
		this.mStrTotNormDurHhmmss = mStrTotNormDurHhmmss;
	}

	/**
	 * No setter touches a second field, so a total call duration set here is never compared with
	 * the roaming, normal or chp durations.
	 */
	public void setmStrTotCallDurHhmmss(String mStrTotCallDurHhmmss) {
		this.mStrTotCallDurHhmmss = mStrTotCallDurHhmmss;
	}

}
