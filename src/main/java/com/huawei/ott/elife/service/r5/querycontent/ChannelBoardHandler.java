/*
 * Queries a channel ranking board with a caller-chosen type, count, offset, order type and content
 * type. handle() passes the cache time from ConfigDataUtil to HttpExecutor. onHandle() sends what
 * 0 with the channel list in obj and the total count in arg2. It copies cid into arg1, so the
 * receiver can tell which request a reply answers.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelBoardReqData;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelBoardRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 频道榜查询接口服务类
 */
public class ChannelBoardHandler extends ServiceHandler {
	/**
	 * The only constructor overwrites these defaults, so the values written here never reach a
	 * request.
	 */
	private int count = -1;
	private int offset = 0;
	private int orderType = 0;
	private String contenttype = "CHANNEL";

	private int type;
	private int cid;

	public ChannelBoardHandler(Handler handler, int type, int count, int offset,
			int orderType, String contenttype, int cid) {

		this.type = type;
		this.count = count;
		this.offset = offset;
		this.orderType = orderType;
		this.contenttype = contenttype;
		this.cid = cid;
		setHandler(handler);
	}

	@Override
	public void handle() {
		ChannelBoardReqData reqData = new ChannelBoardReqData();
		reqData.setType(type);
		reqData.setCount(count);
		reqData.setOffset(offset);
		reqData.setOrderType(orderType);
		reqData.setContenttype(contenttype);

		String url = RequestAddress.getInstance().getChannelBoard();
		int cacheTime = ConfigDataUtil.getInstance().getChannelBoardCacheTime();
		HttpExecutor.executePostRequest(reqData, this, url, 0, cacheTime);
	}

	@Override
	public void onHandle(ResponseEntity responseData) {
		ChannelBoardRespData respData = (ChannelBoardRespData) responseData;
		Message msg = getHandler().obtainMessage();
		msg.what = 0;

		// For a null response, what is still 0, while obj and arg2 stay unset.
		if (null != respData) {
			msg.obj = respData.getChannellist();
			msg.arg2 = respData.getCounttotal();
		}

		// -1 means the caller gave no tag; arg1 is then left as obtained rather than set to -1.
		if (-1 != cid) {
			msg.arg1 = cid;
		}

		msg.sendToTarget();
	}

}
