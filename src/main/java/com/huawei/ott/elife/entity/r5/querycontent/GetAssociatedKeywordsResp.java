package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

import java.util.ArrayList;
import java.util.Arrays;

public class GetAssociatedKeywordsResp extends BaseRespData implements ResponseEntity {
	
	private static final long serialVersionUID = -4646475357112972246L;
	
	// XppXmlPullParser fills lists but not arrays, so the words are kept in an ArrayList.
	private ArrayList<String> keylist;

	/**
	 * Returns the words as a new array. It is null until set.
	 */
	public String[] getKeylist() {
		return keylist == null ? null : keylist.toArray(new String[keylist.size()]);
	}

	public void setKeylist(String[] keylist) {
		this.keylist = keylist == null ? null : new ArrayList<String>(Arrays.asList(keylist));
	}

}
