/*
 * Sends a recording task's new status and end time to the server and reports the result. The
 * constructor stores the id, end time and status, handle() posts them in an UpdatePVRStatusReq,
 * and onHandle() sends a Message with what 26, the return code in arg1 and the return message in
 * obj.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.UpdatePVRStatusReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.UpdatePVRStatusResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 修改录制任务的停止时间
 */
public class UpdatePvrStatusHandler extends ServiceHandler{
	private String mStrPvrId;
	private int mIntStatus = -1;
	private String mStrEndTime;
	
	/**
	 * The int parameter named mIntType is stored as the status sent in the request.
	 */
	public UpdatePvrStatusHandler(Handler handler,String mStrPvrId,String mStrEndTime,int mIntType){
		this.mStrEndTime = mStrEndTime;
		this.mIntStatus = mIntType;
		this.mStrPvrId = mStrPvrId;
		setHandler(handler);
	}

	@Override
	public void handle() {
		UpdatePVRStatusReq req = new UpdatePVRStatusReq();
		req.setmStrEndTime(mStrEndTime);
		req.setmIntStatus(mIntStatus);
		req.setmStrPvrId(mStrPvrId);
		String url = RequestAddress.getInstance().getUpdatePvrStatus();
		HttpExecutor.executePostRequest(req, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		Message msg = getHandler().obtainMessage();
		msg.what = 26;
		UpdatePVRStatusResp resp = (UpdatePVRStatusResp)entity;
		// A null response gives arg1 -1 and an empty obj string; a null return message also falls
		// back to the empty string.
		int retCode = -1;
		String message = "";
		if(resp!=null){
		    retCode = resp.getmIntRetcode();
		    if(null != resp.getmStrRetmsg())
		    {
		        message = resp.getmStrRetmsg();
		    }
		}
		msg.arg1 = retCode;
		msg.obj = message;
		msg.sendToTarget();
	}

}
