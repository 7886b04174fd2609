/*
 * Holds the hot keyword reply and hands the words out as an array.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import java.util.ArrayList;

/**
 * GetHotKeywords接口响应：热词列表
 */
public class GetHotKeywordsResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 2110550910865855961L;

	private ArrayList<String> keylist;

	/**
	 * 以数组形式返回热词，未返回时为null
	 */
	public String[] getKeylist() {
		if (keylist == null) {
			return null;
		}
		// Each call copies into a fresh array sized to the list, so a caller may change the array
		// without touching keylist; an empty list gives a zero-length array.
		return keylist.toArray(new String[keylist.size()]);
	}

}
