/*
 * Holds a QueryPaymentHistoryStatement reply: a return code, a message and a list of Payment
 * entries. Of these, only the list has a getter.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Payment;

import java.util.ArrayList;

/**
 * QueryPaymentHistoryStatement接口响应
 */
public class QueryPaymentHistoryStatementRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 80377378307564904L;

	// each element of the reply fills the field of its name
	private String retcode;

	private String retmsg;

	private ArrayList<Payment> paymentList;

	/**
	 * Returns the list field itself, not a copy, and null if it was never filled.
	 */
	public ArrayList<Payment> getPaymentList() {
		return paymentList;
	}
}
