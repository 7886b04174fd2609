/*
 * Sends a periodic recording task to the server together with an action and a series flag, then
 * reports the outcome. handle() wraps the stored task, action and flag in a PeriodPVRManagementReq
 * and posts it to the period PVR address. onHandle() sends a Message with what 27, the return code
 * in arg1 and the return message in obj.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.PeriodPVRManagementReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.PeriodPVRManagementResp;
import com.huawei.ott.elife.entity.r5.pvrmanage.PeriodPVRTask;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class PeriodPvrHandler extends ServiceHandler {
	private PeriodPVRTask periodPvrTask = null;
	private String action = "";
	private boolean isSeriesEnable;

	public PeriodPvrHandler(Handler handler,String action,boolean isSeriesEnable,PeriodPVRTask periodPvrTask){
		this.action = action;
		this.periodPvrTask = periodPvrTask;
		this.isSeriesEnable = isSeriesEnable;
		setHandler(handler);
	}


	@Override
	public void handle() {
		PeriodPVRManagementReq req = new PeriodPVRManagementReq();
		req.setmStrAction(action);
		req.setTask(periodPvrTask);
		req.setSeriesEnable(isSeriesEnable);
		String url = RequestAddress.getInstance().getAddPeriodPvr();
		HttpExecutor.executePostRequest(req, this, url);
	}


	@Override
	public void onHandle(ResponseEntity entity) {
		Message msg = getHandler().obtainMessage();
		msg.what=27;
		PeriodPVRManagementResp resp=(PeriodPVRManagementResp)entity;
		// When the response is null these defaults are sent: arg1 is -1 and obj an empty string.
		// The message from a non-null response is passed on as is and may be null.
		int retCode = -1;
		String message = "";
		if(resp!=null){
		    retCode = resp.getmIntRetcode();
		    message = resp.getmStrRetmsg();
		}
		msg.arg1=retCode;
		msg.obj=message;
		msg.sendToTarget();
	}
}
