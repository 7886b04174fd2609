/*
 * Holds a DynamicRecmFilm reply: the total as text and the recommended VODs in contentlist.
 */
package com.huawei.ott.elife.entity.r5.recommendengine;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Vod;
import java.util.ArrayList;

/**
 * DynamicRecmFilm接口响应
 */
public class DynamicRecmFilmRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -2600115964812549299L;

	private String counttotal;

	private ArrayList<Vod> contentlist;

	public String getStrCounttotal() {
		return counttotal;
	}

	/**
	 * Returns the stored list itself, or null if it was never filled.
	 */
	public ArrayList<Vod> getArrContentlist() {
		return contentlist;
	}
}
