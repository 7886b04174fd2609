/*
 * Holds the RecmVodList reply: the total count as text and the returned VOD list.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Vod;
import java.util.ArrayList;

/**
 * RecmVodList接口响应
 */
public class RecmVodListRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 1124050852656848942L;

	private String counttotal;

	private ArrayList<Vod> vodlist;

	/**
	 * The total is left as text; a caller that parses it with Integer.parseInt must handle null
	 * and non-numeric values.
	 */
	public String getStrCounttotal() {
		return counttotal;
	}

	public ArrayList<Vod> getArrVodlist() {
		return vodlist;
	}
}
