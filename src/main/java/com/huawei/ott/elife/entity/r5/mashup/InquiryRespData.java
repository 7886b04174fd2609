/*
 * Holds the fields of a response: a return code, an error message, a total amountDue and several
 * separate amount and status strings, each exposed through a plain getter and setter. It extends
 * BaseRespData and implements ResponseEntity. It does no parsing, conversion or checking, so
 * values are stored and returned exactly as they were set.
 */
package com.huawei.ott.elife.entity.r5.mashup;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class InquiryRespData extends BaseRespData implements ResponseEntity {
	private static final long serialVersionUID = -6180791762472971827L;
	private String retCode = null;
	/**
	 * amountDue is the only field with a non-null default. It starts as the string "0", so a
	 * response whose amount was never set still reads as zero, while every other field starts
	 * null.
	 */
	private String amountDue = "0";
	private String errorMessage = null;
	/** 账户累计欠费更新时间 */
	private String ReplyDateTimeStamp = null;

	/** 水费欠费金额 */
	private String Water = null;

	/** 电费欠费金额 */
	private String Electricity = null;

	/** 污水处理费欠费金额 */
	private String Sewerage = null;

	/** 住房维修基金欠费金额 */
	private String DM = null;

	private String Category = null;

	private String AccountStatus = null;

	private String TransactionID = null;

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(String amountDue) {
		this.amountDue = amountDue;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getReplyDateTimeStamp() {
		return ReplyDateTimeStamp;
	}

	/**
	 * The field name is capitalized and the parameter is not, so this plain assignment writes the
	 * field. The other capitalized setters below rely on the same difference.
	 */
	public void setReplyDateTimeStamp(String replyDateTimeStamp) {
		ReplyDateTimeStamp = replyDateTimeStamp;
	}

	public String getWater() {
		return Water;
	}

	public void setWater(String water) {
		Water = water;
	}

	public String getElectricity() {
		return Electricity;
	}

	public void setElectricity(String electricity) {
		Electricity = electricity;
	}

	public String getSewerage() {
		return Sewerage;
	}

	public void setSewerage(String sewerage) {
		Sewerage = sewerage;
	}

	public String getDM() {
		return DM;
	}

	public void setDM(String dM) {
		DM = dM;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public String getAccountStatus() {
		return AccountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		AccountStatus = accountStatus;
	}

	public String getTransactionID() {
		return TransactionID;
	}

	public void setTransactionID(String transactionID) {
		TransactionID = transactionID;
	}
	
}
