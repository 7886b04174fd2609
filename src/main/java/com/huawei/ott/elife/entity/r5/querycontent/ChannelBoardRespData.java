/*
 * Holds the reply to a ChannelBoard query: the ranked channels and their total count. Both are
 * only read through getters, and they sit on top of whatever BaseRespData carries.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Channel;
import java.util.ArrayList;

/**
 * ChannelBoard接口响应：排行榜中的频道
 */
public class ChannelBoardRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 3784590597563496321L;

	private int counttotal;

	private ArrayList<Channel> channellist;

	public int getCounttotal() {
		return counttotal;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by one caller are seen by every
	 * later reader of this object.
	 */
	public ArrayList<Channel> getChannellist() {
		return channellist;
	}
}
