/*
 * Queries a page of the sub-recordings of one periodic recording task, chosen by status and a
 * filter flag. handle() copies the stored values into a QuerySubPVRReq and posts it to the sub-PVR
 * address. onHandle() sends a Message without setting what, with the return code in arg1 and the
 * sub-recording list in obj.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.QuerySubPVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.QuerySubPVRResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.RequestAddress;

public class QuerySubPvrHandler extends ServiceHandler {
	private String mStrStatus;

	private int mIntCount;

	private int mIntOffset;
	private String periodPVRId;
	private int isFilter;

	public QuerySubPvrHandler(Handler handler, String periodPVRId, String status, int count, int offset, int isFilter) {
		this.mStrStatus = status;
		this.mIntCount = count;
		this.mIntOffset = offset;
		this.periodPVRId = periodPVRId;
		this.isFilter = isFilter;
		setHandler(handler);
	}

	@Override
	public void handle() {
		QuerySubPVRReq req = new QuerySubPVRReq();
		req.setPeriodPVRId(periodPVRId);
		req.setmStrStatus(mStrStatus);
		req.setIsFilter(isFilter);
		req.setmIntOffset(mIntOffset);
		req.setmIntCount(mIntCount);

		String url = RequestAddress.getInstance().querySubPvr();
		HttpExecutor.executePostRequest(req, this, url);
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		QuerySubPVRResp resp = (QuerySubPVRResp) entity;
		Message msg = getHandler().obtainMessage();
		int retCode = -1;
		// The string return code is passed through Add3DES.getDecimalStr and then
		// Integer.parseInt; a null response or null code leaves arg1 at -1 and obj null.
		if (resp != null && resp.getmStrRetcode() != null) {
			retCode = Integer.parseInt(Add3DES.getDecimalStr(resp.getmStrRetcode()));
			msg.obj = resp.getmArrPvrlist();
		}
		msg.arg1 = retCode;
		msg.sendToTarget();
	}

}
