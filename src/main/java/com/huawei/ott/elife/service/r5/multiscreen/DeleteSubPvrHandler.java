/*
 * Asks the server to delete a sub-task of a periodic recording, given the periodic PVR id and a
 * status, and reports the result to the UI Handler. handle() builds and posts the request from the
 * fields set by the constructor. onHandle() answers with a what 42 message.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.DeleteSubPVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.DeleteSubPVRResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 删除录制子任务 request
 * 
 * @ClassName: DeleteSubPvrHandler
 * 
 */

public class DeleteSubPvrHandler extends ServiceHandler
{

	private String mPeriodPvrId;
	private String mStatus;

	public DeleteSubPvrHandler(Handler handler, String mPeriodPvrId,
			String mStatus)
	{

		this.mPeriodPvrId = mPeriodPvrId;

		this.mStatus = mStatus;

		setHandler(handler);

	}

	@Override
	public void handle()
	{
		DeleteSubPVRReq req = new DeleteSubPVRReq();
		req.setmPeriodPvrId(mPeriodPvrId);
		req.setmStatus(mStatus);

		String url = RequestAddress.getInstance().getDeleteSubPvr();
		HttpExecutor.executePostRequest(req, this, url);

	}

	@Override
	public void onHandle(ResponseEntity entity)
	{

		DeleteSubPVRResp resp = (DeleteSubPVRResp) entity;

		Message msg = this.getHandler().obtainMessage();

		msg.what = 42;

		// arg1 is -1 when no response or no return code arrives. Otherwise the code is converted
		// through Add3DES.getDecimalStr and parsed as an int, which throws NumberFormatException
		// on a non-numeric result.
		int retCode = -1;

		if (resp != null)
		{
			if (resp.getmStrRetcode() != null)
			{
				retCode = Integer
						.parseInt(Add3DES.getDecimalStr(resp.getmStrRetcode()));
			}
		}

		msg.arg1 = retCode;

		msg.sendToTarget();

	}
}
