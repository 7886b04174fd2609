/*
 * Holds the list of product services from a GetServicesByType reply.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.ProductService;
import java.util.ArrayList;

/**
 * GetServicesByType接口响应：业务及其产品列表
 */
public class GetServicesByTypeResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -1815838358023452308L;

	private ArrayList<ProductService> servicelist;

	/**
	 * Returns the stored list itself, so edits by one caller are seen by all later readers; null
	 * if it was never filled.
	 */
	public ArrayList<ProductService> getServicelist() {
		return servicelist;
	}
}
