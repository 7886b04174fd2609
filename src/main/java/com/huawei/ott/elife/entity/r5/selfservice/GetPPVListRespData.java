/*
 * Holds the PPV list from a QueryPPV reply.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.PPV;
import java.util.ArrayList;

/**
 * QueryPPV接口响应：用户的PPV节目列表
 */
public class GetPPVListRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 4539012418391151145L;

	private ArrayList<PPV> ppvlist;

	/**
	 * Returns the list field itself, not a copy, and null if it was never filled.
	 */
	public ArrayList<PPV> getmArrPPVList() {
		return ppvlist;
	}
}
