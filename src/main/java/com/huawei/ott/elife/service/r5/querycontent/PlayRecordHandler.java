/*
 * Sends a play record to the server and reports nothing back. The request object is built once in
 * a constructor, either from four strings or from a name-value Pair array handed to
 * PlayRecordReq.initWithParams. handle posts that same object each time it runs.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.util.Pair;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.PlayRecordReq;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class PlayRecordHandler extends ServiceHandler {
	/**
	 * 数据入参
	 */
	private PlayRecordReq reqData;
	
	public PlayRecordHandler(Handler handler, String recordtype,String channelID, String playtype,
			String nextchannelid){
		setHandler(handler);
		reqData=new PlayRecordReq();
		reqData.setRecordtype(recordtype);
		reqData.setChannel(channelID);
		reqData.setPlaytype(playtype);
		reqData.setNextchannel(nextchannelid);
	}
	
	public PlayRecordHandler(Handler handler, Pair<String , Object>[] args){
		setHandler(handler);
		reqData=new PlayRecordReq().initWithParams(args);
	}
	
	@Override
	public void handle() {
		String url=RequestAddress.getInstance().getPlayRecord();
		HttpExecutor.executePostRequest(reqData, this,url);
	}

	/**
	 * The reply is discarded and no Message is sent, so the Handler given at construction gets
	 * nothing from this request.
	 */
	@Override
	public void onHandle(ResponseEntity entity) {
	}

}
