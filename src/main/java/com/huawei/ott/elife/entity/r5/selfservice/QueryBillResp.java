/*
 * Holds a QueryBill reply: a text return code, a text message and the bill entries.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Bill;
import java.util.ArrayList;

/**
 * QueryBill接口响应：账单明细
 */
public class QueryBillResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 2076156022855735283L;

	private String retcode;

	private String retmsg;

	private ArrayList<Bill> billlist;

	/**
	 * The code and message stay as text; compare the code with String equals, not ==.
	 */
	public String getmStrRetcode() {
		return retcode;
	}

	public String getmStrRetmsg() {
		return retmsg;
	}

	public ArrayList<Bill> getmArrBilllist() {
		return billlist;
	}
}
