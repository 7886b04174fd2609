/*
 * Fetches one page of video channels in a category and passes them to the caller's Handler under
 * what code 11. handle() posts a request with content type VIDEO_CHANNEL, the optional domain, and
 * a cache time from ConfigDataUtil. handle(boolean, int) lets the caller choose the cache policy
 * instead. onHandle copies each channel's logo url into its own field, then sends the list with
 * the total count in arg1 and the tab in arg2, so the receiver can route the reply to the tab that
 * asked.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelListRespData;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

/**
 * EPG节目单频道列表查询 服务类
 */
public class ChannelListHandler extends ServiceHandler {
	private int count;
	private int tab;
	private String categoryid;
	private int offset;
	/**
	 * Only the six-argument constructor sets this; with the five-argument one it stays null and
	 * handle() sends it as null.
	 */
	private String domain;

	/**
	 * 初始化
	 * 
	 * @param handler
	 *            返回到ui线程的handler
	 * @param categoryid
	 *            频道分类id
	 */
	public ChannelListHandler(Handler handler, String categoryid, int count,
			int offset, int tab) {

		this.categoryid = categoryid;
		this.count = count;
		this.offset = offset;
		this.tab = tab;
		setHandler(handler);

	}

	public ChannelListHandler(Handler handler, String categoryid, int count,
			int offset,int tab,String domain) {

		this.categoryid = categoryid;
		this.count = count;
		this.offset = offset;
		this.tab = tab;
		this.domain = domain;
		setHandler(handler);

	}

	@Override
	public void handle() {
		ChannelListReqData reqData = new ChannelListReqData();
		reqData.setStrCategoryId(categoryid);
		reqData.setIntCount(count);
		reqData.setIntOffset(offset);
		reqData.setStrContenttype("VIDEO_CHANNEL");
		reqData.setDomain(domain);
		
		int cacheTime = ConfigDataUtil.getInstance().getAllChannel();
		String url = RequestAddress.getInstance().getChannelList();
		HttpExecutor.executePostRequest(reqData, this, url, 1, cacheTime);
	}

	/**
	 * For callers that pick the cache policy: true posts with the given cacheTime, false uses the
	 * plain post. Unlike handle(), this path never sets domain on the request.
	 */
	public void handle(boolean isUseCache, int cacheTime) {
		ChannelListReqData reqData = new ChannelListReqData();
		reqData.setStrCategoryId(categoryid);
		reqData.setIntCount(count);
		reqData.setIntOffset(offset);
		reqData.setStrContenttype("VIDEO_CHANNEL");

		String url = RequestAddress.getInstance().getChannelList();
		if (isUseCache) {
			HttpExecutor.executePostRequest(reqData, this, url, 0, cacheTime);
		} else {
			HttpExecutor.executePostRequest(reqData, this, url);
		}

	}

	@Override
	public void onHandle(ResponseEntity respData) {
		Message msg = getHandler().obtainMessage();
		msg.what = 11;
		ChannelListRespData mChannelListRespData = (ChannelListRespData) respData;
		// A null response sends no message. Otherwise a message goes out even when the list is
		// null or empty, and obj then carries that null or empty list.
		if (mChannelListRespData != null) {
			ArrayList<Channel> mChannelList = mChannelListRespData
					.getmArrayChannelList();
			if (mChannelList != null && mChannelList.size() > 0) {
				for (Channel mChannel : mChannelList) {
					// Channels without a logo object keep whatever logo url they already had.
					if (mChannel.getChannelLogo() != null) {
						mChannel.setmLogoUrl(mChannel.getChannelLogo()
								.getmStrUrl());
					}
				}
			}
			msg.obj = mChannelList;
			msg.arg1 = mChannelListRespData.getmIntCountTotal();
			msg.arg2 = tab;
			msg.sendToTarget();
		}
	}
}
