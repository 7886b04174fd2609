/*
 * Asks the server to delete a recording task, identified by PVR id, status, STB PVR id and type,
 * and reports the return code to the UI Handler. handle() builds and posts the request from the
 * stored fields. onHandle() sends what 21 with the code in arg1.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.DeletePVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.DeletePVRResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 删除录制
 * 
 * @ClassName: DeletePvrHandler
 * 
 */
public class DeletePvrHandler extends ServiceHandler
{

	private String mStrPvrId;

	private String mStrStatus;

	private String mStrStbPvrId;

	private int mIntType;

	public DeletePvrHandler(Handler handler, String mStrPvrId,
			String mStrStatus, String mStrStbPvrId, int mIntType)
	{

		this.mStrPvrId = mStrPvrId;

		this.mStrStatus = mStrStatus;

		this.mStrStbPvrId = mStrStbPvrId;
		
		this.mIntType = mIntType;

		setHandler(handler);

	}

	@Override
	public void handle()
	{
		DeletePVRReq req = new DeletePVRReq();
		req.setmStrPvrId(mStrPvrId);
		req.setmStrStatus(mStrStatus);
		req.setmStrStbPvrId(mStrStbPvrId);
		req.setmIntType(mIntType);
		
		String url = RequestAddress.getInstance().getDeletePvr();
		HttpExecutor.executePostRequest(req, this, url);

	}

	@Override
	public void onHandle(ResponseEntity entity)
	{

		DeletePVRResp resp = (DeletePVRResp) entity;

		Message msg = this.getHandler().obtainMessage();

		msg.what = 21;

		// Stays -1 when no response or no code arrives, so the receiver sees -1 for both cases.
		int retCode = -1;

		if (resp != null)
		{
			if (resp.getmStrRetcode() != null)
			{
				// The code string goes through Add3DES.getDecimalStr before parsing. A non-numeric
				// result throws NumberFormatException.
				retCode = Integer
						.parseInt(Add3DES.getDecimalStr(resp.getmStrRetcode()));
			}
		}

		msg.arg1 = retCode;

		msg.sendToTarget();

	}
}
