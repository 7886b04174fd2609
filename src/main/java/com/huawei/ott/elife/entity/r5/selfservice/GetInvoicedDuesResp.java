/*
 * Holds the GetInvoicedDues reply: a text return code and one GetInvoicedDues object with the
 * dues.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.account.GetInvoicedDues;

/**
 * GetInvoicedDues接口响应：账单欠费信息
 */
public class GetInvoicedDuesResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -3929722125237453993L;

	private String retcode;

	private GetInvoicedDues invoiceddues;

	public String getRetcode() {
		return retcode;
	}

	/**
	 * Returns the held object itself; it is null if it was never filled, so check before use.
	 */
	public GetInvoicedDues getInvoiceddues() {
		return invoiceddues;
	}
}
