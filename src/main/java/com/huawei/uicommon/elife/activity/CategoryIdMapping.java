/*
 * Keeps a process-wide queue of category ids for each vod id. addId appends to the queue, and
 * getId removes and returns the oldest entry, so ids come back in insertion order and each one
 * only once.
 */
package com.huawei.uicommon.elife.activity;

import com.huawei.ott.elife.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记录每个影片在哪些分类里显示过
 */
public class CategoryIdMapping {
	private final static String TAG = CategoryIdMapping.class.getName();
	private static HashMap<String, List<String>> categoryIdMap = new HashMap<String, List<String>>();

	

	public synchronized static void addId(String vodId, String categoryId) {
		if (categoryIdMap.containsKey(vodId)) {
			List<String> list = categoryIdMap.get(vodId);
			Logger.d(TAG, vodId + " already showed up in another category id.");
			list.add(categoryId);
		} else {
			List<String> list = new ArrayList<String>();
			list.add(categoryId);
			categoryIdMap.put(vodId, list);
		}
	}

	/**
	 * Returns null when the vod id was never added or its queue is already drained; duplicate
	 * category ids are kept and returned separately.
	 */
	public synchronized static String getId(String vodId) {
		List<String> list = categoryIdMap.get(vodId);
		if (list == null || list.size() == 0) {
			return null;
		}
		return list.remove(0);
	}
}
