package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class GetAssociatedKeywordsResp extends BaseRespData implements ResponseEntity {
	
	private static final long serialVersionUID = -4646475357112972246L;
	
	private String[] keylist;

	/**
	 * Returns the stored array itself, so a caller's edits show through here. It is null until
	 * set.
	 */
	public String[] getKeylist() {
		return keylist;
	}

	public void setKeylist(String[] keylist) {
		this.keylist = keylist;
	}

}
