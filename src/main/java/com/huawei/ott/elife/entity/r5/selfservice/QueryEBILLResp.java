/*
 * Response of the e-bill query: the email address, contact number and preferred language code the
 * server holds, exposed through getters only, with no setters.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * QueryEBILL接口响应：电子账单邮箱、手机号和语言
 */
public class QueryEBILLResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 63749152076842022L;

	private String emailID;

	private String ContactNo;

	private int PreferLang;

	public String getEmailID() {
		return emailID;
	}

	public String getContactNo() {
		return ContactNo;
	}

	public int getPreferLang() {
		return PreferLang;
	}
}
