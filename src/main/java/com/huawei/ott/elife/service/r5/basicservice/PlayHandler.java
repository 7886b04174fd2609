/*
 * Requests a play URL for a piece of content and hands the result to the caller's Handler as
 * message 4. The four constructors fill different subsets of content id, playbill id, media id,
 * begin time and end time. handle copies these fields into the request and posts it through
 * HttpExecutor, which calls onHandle with the parsed response. A field that a constructor leaves
 * out stays null and is sent as null.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.PlayReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.PlayRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

public class PlayHandler extends ServiceHandler{

	private String contentid;

	//playbill id
	private String playBillID;

	private String begintime;

	private String endtime;

	private String playType;

	private String mediaId;

	public PlayHandler(Handler handler, String playType, String contentId, String mediaId) {
		setHandler(handler);
		this.playType = playType;
		this.contentid = contentId;
		this.mediaId = mediaId;
	}

	public PlayHandler(Handler handler, String contentId, String mediaId, String beginTime, String playType) {
		setHandler(handler);
		this.playType = playType;
		this.begintime = beginTime;
		this.mediaId = mediaId;
		this.contentid = contentId;
	}

	public PlayHandler(Handler handler, String contentid, String playBillID, String begintime, String endtime,
                     String playType) {
		setHandler(handler);
		this.contentid = contentid;
		this.playBillID = playBillID;
		this.begintime = begintime;
		this.endtime = endtime;
		this.playType = playType;
	}

	public PlayHandler(Handler handler, String contentid, String playBillID, String begintime, String endtime,
            String playType, String mediaId) {
		setHandler(handler);
		this.contentid = contentid;
		this.playBillID = playBillID;
		this.begintime = begintime;
		this.endtime = endtime;
		this.playType = playType;
		this.mediaId = mediaId;
	}

	public void handle() {
		PlayReqData reqData = new PlayReqData();
		reqData.setStrContentId(this.contentid);
		// Play type "9" sends the media id and leaves the playbill id unset; any other type sends
		// the playbill id instead. A null play type throws here, so every caller must pass one.
		if(playType.equals("9")){
			reqData.setStrMediaId(mediaId);		//mediaID
		}else{
			reqData.setStrPlaybillId(playBillID);	//playbill id
		}
		reqData.setStrBeginTime(begintime);
		reqData.setStrEndTime(endtime);
		reqData.setStrPlayType(this.playType);
        String  url=RequestAddress.getInstance().getPlayUrl();
		HttpExecutor.executePostRequest(reqData, this,url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		PlayRespData responseData = (PlayRespData)entity;

		// this return code switches the application to login mode 2
		if (responseData != null && responseData.getRetcode()==85983812) {
			MyApplication.getContext().loginMode=2;
		}

		// Message 4 carries the play URL as obj and the server return code as arg2. Without a
		// response, obj is null and arg2 stays at 0.
		Message msg = getHandler().obtainMessage();
		msg.what = 4;
		if (responseData != null) {
			msg.obj = responseData.getStrUrl();
			msg.arg2 = responseData.getRetcode();
		}

		// play type is passed on as arg1 when it is numeric
		try {
			// For example, "9" gives arg1 = 9, while a non-numeric type is logged and arg1 stays
			// at 0.
			msg.arg1 =  Integer.parseInt(playType);
		}catch (Exception e) {
			Logger.printException(e);
		}

		msg.sendToTarget();
	}

}
