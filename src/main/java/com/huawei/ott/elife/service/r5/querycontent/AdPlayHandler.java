/*
 * Asks the server for an ad play address tied to a content url and hands the returned url back to
 * the caller's Handler. The url goes in msg.obj under what code 0.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.AdPlayReqData;
import com.huawei.ott.elife.entity.r5.querycontent.AdPlayRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class AdPlayHandler extends ServiceHandler
{

	private String contenturl;

	public AdPlayHandler(Handler handler, String contenturl)
	{
		this.contenturl = contenturl;
		setHandler(handler);
	}

	@Override
	public void handle()
	{
		// The request is rebuilt on each handle() call from the contenturl stored by the
		// constructor.
		AdPlayReqData reqData = new AdPlayReqData();
		reqData.setContenturl(contenturl);

		String url = RequestAddress.getInstance().getAdPlayUrl();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity responseData)
	{
		AdPlayRespData respData = (AdPlayRespData) responseData;
		Message msg = getHandler().obtainMessage();
		msg.what = 0;

		// A null response still sends a message with what 0, only with obj null. The receiver can
		// tell a missing address from a real one by obj, not by what.
		if (respData != null)
		{
			msg.obj = respData.getUrl();
		}

		msg.sendToTarget();
	}

}
