/*
 * Adds, deletes or clears a favorite on the server and reports the result to the UI Handler.
 * handle() turns the caller's content type code into the request's content type before posting.
 * onHandle() picks the message what from the stored action and the return code.
 */
package com.huawei.ott.elife.service.r5.multiscreen;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.multiscreen.FavoriteManagementReqData;
import com.huawei.ott.elife.entity.r5.multiscreen.FavoriteManagementRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

public class FavoriteManagementHandler extends ServiceHandler
{

	private String action;
	private String contentId;
	private String contentType;

	public FavoriteManagementHandler(Handler handler, String action,
			String contentId, String contentType)
	{
		this.action = action;
		this.contentId = contentId;
		this.contentType = contentType;
		setHandler(handler);
	}

	@Override
	public void handle()
	{
		FavoriteManagementReqData reqData = new FavoriteManagementReqData();
		reqData.setStrAction(action);
		reqData.setStrContentId(contentId);
		if (contentType != null || "".equals(contentType))
		{
			// Example: "0" is sent as VIDEO_VOD and "1" as VIDEO_CHANNEL. Any other value is sent
			// unchanged.
			if ("0".equals(contentType))
			{
				reqData.setStrContentType("VIDEO_VOD");
			}
			else if ("1".equals(contentType))
			{
				reqData.setStrContentType("VIDEO_CHANNEL");
			}
			else
			{
				reqData.setStrContentType(contentType);
			}
		}

		String url = RequestAddress.getInstance().getFavoriteManagement();
		HttpExecutor.executePostRequest(reqData, this, url);

	}

	@Override
	public void onHandle(ResponseEntity entity)
	{
		FavoriteManagementRespData responseData = (FavoriteManagementRespData) entity;

		Message msg = this.getHandler().obtainMessage();

		// With return code "0", ADD, DELETE and CLEAR give what 1, 2 and 3. With any other code
		// they give -1, -2 and -3. Any other action leaves what at 0 in both cases.
		if (responseData.getStrRetcode() != null
				&& "0".equals(responseData.getStrRetcode()))
		{
			if ("ADD".equals(action))
			{
				msg.what = 1;
			}
			else if ("DELETE".equals(action))
			{
				msg.what = 2;
			}
			else if ("CLEAR".equals(action))
			{
				msg.what = 3;
			}
		}
		else
		{
			if ("ADD".equals(action))
			{
				msg.what = -1;
			}
			else if ("DELETE".equals(action))
			{
				msg.what = -2;
			}
			else if ("CLEAR".equals(action))
			{
				msg.what = -3;
			}
		}
		// obj carries the error code on success and on failure alike.
		msg.obj = responseData.getErrorCode();

		msg.sendToTarget();
	}
}
