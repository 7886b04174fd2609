/*
 * Holds the recommended programme list from a RecomPlayBillList reply.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import java.util.ArrayList;

/**
 * RecomPlayBillList接口响应：推荐节目列表
 */
public class RecomPlayBillListResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 806975699374436698L;

	private ArrayList<PlayBill> playbilllist;

	/**
	 * Returns the stored list itself, not a copy, and null if no list was ever filled.
	 */
	public ArrayList<PlayBill> getmArrayPlayBillList() {
		return playbilllist;
	}
}
