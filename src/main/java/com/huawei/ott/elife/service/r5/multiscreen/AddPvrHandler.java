/*
 * Asks the server to create a recording for a program on a channel and reports the result to the
 * UI Handler. The constructor stores every field, and handle() copies them into an AddPVRReq and
 * posts it. onHandle() turns the response into one what 19 message carrying the return code, the
 * message text and the new PVR id.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.AddPVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.AddPVRResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.RequestAddress;

/**
 * 新增录制
 * 
 * @ClassName: AddPvrHandler
 * 
 */
public class AddPvrHandler extends ServiceHandler
{

	private String mediaId;
	private String mStrChannelNo;
	private String mStrProgramId;
	private String mStrName;
	private String mStrBeginTime;
	private String mStrEndTime;
	private String mStrDeviceId;

	/**
	 * Starts at 2, but the constructor always overwrites it with the caller's value.
	 */
	private int mIntType = 2;

	private String mStrStbPvrId;

	private String mStrProfileId;

	public AddPvrHandler(Handler handler, String mStrChannelNo,
			String mStrProgramId, String mStrName, String mediaId,
			String mStrBeginTime, String mStrEndTime, String mStrDeviceId,
			int mIntType, String mStrStbPvrId, String mStrProfileId)
	{
		this.mStrChannelNo = mStrChannelNo;

		this.mStrProgramId = mStrProgramId;

		this.mStrName = mStrName;

		this.mediaId = mediaId;

		this.mStrBeginTime = mStrBeginTime;

		this.mStrEndTime = mStrEndTime;

		this.mStrDeviceId = mStrDeviceId;

		this.mIntType = mIntType;

		this.mStrStbPvrId = mStrStbPvrId;

		this.mStrProfileId = mStrProfileId;

		setHandler(handler);
	}

	@Override
	public void handle()
	{
		AddPVRReq req = new AddPVRReq();
		req.setmStrChannelNo(mStrChannelNo);
		req.setmStrProgramId(mStrProgramId);
		req.setmStrName(mStrName);
		req.setMediaId(mediaId);
		req.setmStrBeginTime(mStrBeginTime);
		req.setmStrEndTime(mStrEndTime);
		req.setmStrDeviceId(mStrDeviceId);
		req.setmIntType(mIntType);
		req.setmStrStbPvrId(mStrStbPvrId);
		req.setmStrProfileId(mStrProfileId);

		String url = RequestAddress.getInstance().getAddPvr();
		HttpExecutor.executePostRequest(req, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity)
	{
		Message msg = getHandler().obtainMessage();
		msg.what = 19;

		AddPVRResp resp = (AddPVRResp) entity;

		// These defaults apply when no response or no code arrives: arg1 is -1 and obj is an empty
		// string, never null.
		int retCode = -1;
		String message = "";

		if (resp != null)
		{
			if (resp.getmStrRetcode() != null)
			{
				// The return code string goes through Add3DES.getDecimalStr, and the result is
				// parsed as an int. A non-numeric result throws NumberFormatException.
				retCode = Integer
						.parseInt(Add3DES.getDecimalStr(resp.getmStrRetcode()));
			}

			if (resp.getmStrRetmsg() != null)
			{
				message = resp.getmStrRetmsg();
			}

			// The PVR id, a decimal int string, comes only with a recording made; an error has none.
			if (resp.getPvrId() != null)
			{
				msg.arg2 = Integer.parseInt(resp.getPvrId());
			}
		}

		// arg2 stays 0 whenever no PVR id came back.
		msg.arg1 = retCode;
		msg.obj = message;

		msg.sendToTarget();
	}

}
