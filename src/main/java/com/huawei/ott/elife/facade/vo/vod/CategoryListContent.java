package com.huawei.ott.elife.facade.vo.vod;

import com.huawei.ott.elife.facade.entity.content.Vod;

import java.util.ArrayList;

/**
 * The VODs of one category, as a recommendation reply hands them on.
 */
public class CategoryListContent {
	private ArrayList<Vod> mVodList;

	public ArrayList<Vod> getmVodList() {
		return mVodList;
	}
}
