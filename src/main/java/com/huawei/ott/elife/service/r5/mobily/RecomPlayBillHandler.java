/*
 * Requests a list of recommended programs for a category ID and a begin and end time, and passes
 * the list to the UI Handler. The constructor fixes type 0 and offset 0, so the request asks for
 * the first count entries. handle() posts the request with a value taken from the config.
 * onHandle() always sends a non-null list.
 */
package com.huawei.ott.elife.service.r5.mobily;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.RecomPlayBillListReq;
import com.huawei.ott.elife.entity.r5.querycontent.RecomPlayBillListResp;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

/**
 * 推荐节目列表
 * 
 * @ClassName: RecomPlayBillHandler
 * 
 */
public class RecomPlayBillHandler extends ServiceHandler
{

	private RecomPlayBillListReq reqData;

	public RecomPlayBillHandler(Handler handler, String categoryid,String startTime,String endTime, int count)
	{
		setHandler(handler);

		reqData = new RecomPlayBillListReq();

		reqData.setStrChannelId(categoryid);// 类别ID
		
		reqData.setStrBeginTime(startTime);// 开始时间
		
		reqData.setStrEndTime(endTime);//结束时间
		
		reqData.setIntType(0);// 类型
		
		reqData.setIntCount(count);// 取多少条
		
		reqData.setIntOffset(0);//取推荐节目的偏移量
	}

	@Override
	public void handle()
	{

		String url = RequestAddress.getInstance().getRecomPlayBillList();

		// This ConfigDataUtil value becomes the last argument of executePostRequest, held here as
		// cacheTime. The argument before it is 0.
		int cacheTime = ConfigDataUtil.getInstance().getAllChannel();

		HttpExecutor.executePostRequest(reqData, this, url, 0, cacheTime);
	}

	@Override
	public void onHandle(ResponseEntity entity)
	{

		Message msg = this.getHandler().obtainMessage();

		RecomPlayBillListResp mPlayBillListRespData = (RecomPlayBillListResp) entity;

		ArrayList<PlayBill> mPlayBillList = mPlayBillListRespData == null ? null
				: mPlayBillListRespData.getmArrayPlayBillList();

		msg.what = 59;

		// A missing response, a null list and an empty list all end with an empty ArrayList as
		// obj. The receiver of what 59 can therefore iterate obj without a null check.
		if (mPlayBillList != null && mPlayBillList.size() > 0)
		{
			Logger.d("------------------->program list size："
					+ mPlayBillList.size());
			msg.obj = mPlayBillList;

		}
		else
		{
			ArrayList<PlayBill> pbs = new ArrayList<PlayBill>();
	        msg.obj = pbs;
		}
		
        msg.sendToTarget();
	}
}
