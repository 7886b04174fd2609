/*
 * Holds a recommended-film response as a total count and a list of Vod items; beyond the
 * accessors, this class adds no parsing or post-processing of its own.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Vod;

import java.util.List;

/**
 * 动态推荐影片查询响应消息体
 */
public class QueryDynamicRecmFilmRespData extends BaseRespData implements ResponseEntity
{
	private static final long serialVersionUID = 4834379398242719754L;
	private int counttotal;
	private List<Vod> contentlist;
	
	public int getCounttotal() {
		return counttotal;
	}

	public void setCounttotal(int counttotal) {
		this.counttotal = counttotal;
	}

	public List<Vod> getContentlist() {
		return contentlist;
	}

	public void setContentlist(List<Vod> contentlist) {
		this.contentlist = contentlist;
	}
	
}
