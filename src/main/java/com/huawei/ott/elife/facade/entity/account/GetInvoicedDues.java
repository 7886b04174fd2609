/*
 * Carries an invoiced dues summary for an account as string fields, each reachable through a
 * get/set pair, plus a pid. The fields are named without the mStr prefix, yet every accessor
 * except getPid and setPid keeps that prefix, so callers must use names such as getmStrUsageAmount
 * rather than one built from the field name. parseSelf has an empty body, so the object holds only
 * what its setters were given and every field stays null until then. Nothing links the amounts to
 * one another; no total, balance or duration is computed here.
 */
package com.huawei.ott.elife.facade.entity.account;

import org.w3c.dom.Node;

public class GetInvoicedDues {

	/**
	 * Read and written through getmStrReginCode and setmStrReginCode; GetOnlineDues spells its
	 * region accessors getmStrRegionCode, so code handling both types cannot call them by one
	 * name.
	 */
	private String reginCode;

	private String accountNumber;

	private String userName;

	/**
	 * errorNo and errorMessage are stored on their own, next to the amounts; nothing in this class
	 * ties an error value to whether the amount fields were filled.
	 */
	private String errorNo;

	private String errorMessage;

	/**
	 * Kept as text, so a caller that needs a count must parse it and deal with null or non-numeric
	 * input itself.
	 */
	private String totalNoOfRecs;

	/**
	 * Exposed through getmStrAccounted and setmStrAccounted, not through accessors named after
	 * accountId; GetOnlineDues uses getmStrAccountId for its equivalent.
	 */
	private String accountId;

	/**
	 * All balances and amounts are raw strings; no arithmetic relates the opening, adjustment,
	 * payment, usage or closing values, so any agreement between them depends entirely on whoever
	 * calls the setters.
	 */
	private String openingBalance;

	private String adjustmentAmount;

	private String paymentAmount;

	private String recurringAmount;

	private String usageAmount;

	private String closingBalance;

	private String oneTimeChargeAmount;

	private String reductionAmount;

	private String kioskAmount;

	private String stdAmount;

	private String iddAmount;

	/**
	 * The four duration fields are stored exactly as given; the Hhmmss suffix in their names is
	 * not enforced or parsed anywhere in this class.
	 */
	private String totRoamDurHhmmss;

	private String totChpDurHhmmss;

	private String totNormDurHhmmss;

	private String totCallDurHhmmss;

	private String pid;

	private String roamingAmount;

	private String sharedWebAmount;

	private String pwlanAmount;

	private static final long serialVersionUID = -501996017016058836L;

	public String getPid() {
		return pid;
	}

	public void setPid(String aPid) {
		pid = aPid;
	}

	public void parseSelf(Node aNode) {
	}

	public String getmStrReginCode() {
		return reginCode;
	}

	public String getmStrAccountNumber() {
		return accountNumber;
	}

	public String getmStrUserName() {
		return userName;
	}

	public String getmStrErrorNo() {
		return errorNo;
	}

	public String getmStrErrorMessage() {
		return errorMessage;
	}

	public String getmStrTotalNoOfRecs() {
		return totalNoOfRecs;
	}

	public String getmStrAccounted() {
		return accountId;
	}

	public String getmStrOpeningBalance() {
		return openingBalance;
	}

	public String getmStrAdjustmentAmount() {
		return adjustmentAmount;
	}

	public String getmStrPaymentAmount() {
		return paymentAmount;
	}

	public String getmStrRecurringAmount() {
		return recurringAmount;
	}

	public String getmStrUsageAmount() {
		return usageAmount;
	}

	public String getmStrClosingBalance() {
		return closingBalance;
	}

	public String getmStrOneTimeChargeAmount() {
		return oneTimeChargeAmount;
	}

	public String getmStrReductionAmount() {
		return reductionAmount;
	}

	public String getmStrKioskAmount() {
		return kioskAmount;
	}

	public String getmStrStdAmount() {
		return stdAmount;
	}

	public String getmStrIddAmount() {
		return iddAmount;
	}

	public String getmStrTotRoamDurHhmmss() {
		return totRoamDurHhmmss;
	}

	/**
	 * The accessor name spells Chpdur with a lowercase d while the field is totChpDurHhmmss; the
	 * setter uses the same lowercase spelling.
	 */
	public String getmStrTotChpdurHhmmss() {
		return totChpDurHhmmss;
	}

	public String getmStrTotNormDurHhmmss() {
		return totNormDurHhmmss;
	}

	public String getmStrTotCallDurHhmmss() {
		return totCallDurHhmmss;
	}

	public String getmStrRoamingAmount() {
		return roamingAmount;
	}

	public String getmStrSharedWebAmount() {
		return sharedWebAmount;
	}

	public String getmStrPwlanAmount() {
		return pwlanAmount;
	}

	/**
	 * Setters assign their argument with no checks, so null or empty strings are kept as is, and a
	 * second call replaces the first value.
	 */
	public void setmStrReginCode(String mStrReginCode) {
		this.reginCode = mStrReginCode;
	}

	public void setmStrAccountNumber(String mStrAccountNumber) {
		this.accountNumber = mStrAccountNumber;
	}

	public void setmStrUserName(String mStrUserName) {
		this.userName = mStrUserName;
	}

	public void setmStrErrorNo(String mStrErrorNo) {
		this.errorNo = mStrErrorNo;
	}

	public void setmStrErrorMessage(String mStrErrorMessage) {
		this.errorMessage = mStrErrorMessage;
	}

	public void setmStrTotalNoOfRecs(String mStrTotalNoOfRecs) {
		this.totalNoOfRecs = mStrTotalNoOfRecs;
	}

	public void setmStrAccounted(String mStrAccountId) {
		this.accountId = mStrAccountId;
	}

	public void setmStrOpeningBalance(String mStrOpeningBalance) {
		this.openingBalance = mStrOpeningBalance;
	}

	public void setmStrAdjustmentAmount(String mStrAdjustmentAmount) {
		this.adjustmentAmount = mStrAdjustmentAmount;
	}

	public void setmStrPaymentAmount(String mStrPaymentAmount) {
		this.paymentAmount = mStrPaymentAmount;
	}

	public void setmStrRecurringAmount(String mStrRecurringAmount) {
		this.recurringAmount = mStrRecurringAmount;
	}

	public void setmStrUsageAmount(String mStrUsageAmount) {
		this.usageAmount = mStrUsageAmount;
	}

	public void setmStrClosingBalance(String mStrClosingBalance) {
		this.closingBalance = mStrClosingBalance;
	}

	public void setmStrOneTimeChargeAmount(String mStrOneTimeChargeAmount) {
		this.oneTimeChargeAmount = mStrOneTimeChargeAmount;
	}

	public void setmStrReductionAmount(String mStrReductionAmount) {
		this.reductionAmount = mStrReductionAmount;
	}

	public void setmStrKioskAmount(String mStrKioskAmount) {
		this.kioskAmount = mStrKioskAmount;
	}

	public void setmStrStdAmount(String mStrStdAmount) {
		this.stdAmount = mStrStdAmount;
	}

	public void setmStrIddAmount(String mStrIddAmount) {
		this.iddAmount = mStrIddAmount;
	}

	public void setmStrTotRoamDurHhmmss(String mStrTotRoamDurHhmmss) {
		this.totRoamDurHhmmss = mStrTotRoamDurHhmmss;
	}

	public void setmStrTotChpdurHhmmss(String mStrTotChpdurHhmmss) {
		this.totChpDurHhmmss = mStrTotChpdurHhmmss;
	}

	public void setmStrTotNormDurHhmmss(String mStrTotNormDurHhmmss) {
		this.totNormDurHhmmss = mStrTotNormDurHhmmss;
	}

	public void setmStrTotCallDurHhmmss(String mStrTotCallDurHhmmss) {
		this.totCallDurHhmmss = mStrTotCallDurHhmmss;
	}

	/**
	 * The roaming, shared web and pwlan fields are declared after pid, but they behave like the
	 * other amounts: plain strings set and returned unchanged.
	 */
	public void setmStrRoamingAmount(String mStrRoamingAmount) {
		this.roamingAmount = mStrRoamingAmount;
	}

	public void setmStrSharedWebAmount(String mStrSharedWebAmount) {
		this.sharedWebAmount = mStrSharedWebAmount;
	}

	public void setmStrPwlanAmount(String mStrPwlanAmount) {
		this.pwlanAmount = mStrPwlanAmount;
	}

}
