/*
 * Fetches the full channel list and mirrors it into the local SQLite channel table. handle() posts
 * a request with an empty category id, count -1 and offset 0. On the first response, onHandle()
 * clears the table. It then tags each channel with a comma-joined string of its device group ids,
 * stores the list and sends it to the caller's Handler. The receiver gets what 60 with the list
 * when a response arrived, or 61 with no obj when the clear fails or the response is null.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelListRespData;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.DeviceGroup;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class AllChannelHandler extends ServiceHandler
{
	private static final String TAG = AllChannelHandler.class.getName();

	/**
	 * These values are sent exactly as set here; nothing in this class changes them.
	 */
	private int count = -1;
	private int offset = 0;

	/**
	 * Stays true until a table clear succeeds. onHandle then flips it to false, so later responses
	 * on the same instance add to the table instead of wiping it again.
	 */
	private boolean IS_NEED_CLEAR = true;

	public AllChannelHandler(Handler handler)
	{
		setHandler(handler);
	}

	@Override
	public void handle()
	{
		ChannelListReqData reqData = new ChannelListReqData();
		reqData.setStrCategoryId("");
		reqData.setIntCount(count);
		reqData.setIntOffset(offset);

		String url = RequestAddress.getInstance().getChannelList();
		HttpExecutor.executePostRequest(reqData, this, url, 1, 0);
	}

	@Override
	public void onHandle(ResponseEntity responseData)
	{
		Message msg = getHandler().obtainMessage();
		msg.what = 61;
		ChannelListRespData mChannelListRespData = (ChannelListRespData) responseData;
		SQLiteUtils SQLite = SQLiteUtils.getInstance();
		Context context = MyApplication.getContext();
		if (IS_NEED_CLEAR)
		{
			// If the delete fails, the message goes out as 61 with no obj and the flag stays true,
			// so the next response on this instance tries the clear again.
			boolean bollst = SQLite.deleteChannel(context);
			if (!bollst)
			{
				msg.sendToTarget();
				return;// 失败
			}
			IS_NEED_CLEAR = !IS_NEED_CLEAR;
		}

		if (mChannelListRespData != null)
		{
			ArrayList<Channel> mChannelList = mChannelListRespData
					.getmArrayChannelList();
			if (mChannelList != null)
			{
				Logger.i(TAG, " Channel total count ===> " + mChannelList.size());
				if (mChannelList != null && mChannelList.size() > 0)
				{
					for (Channel mChannel : mChannelList)
					{
						// Example: a channel whose groups have ids A and B gets the group buffer
						// "A,B," with the trailing comma kept. A channel with no device groups
						// keeps whatever group buffer it already had.
						StringBuffer buffer = new StringBuffer();
						ArrayList<DeviceGroup> devicegroups = mChannel
								.getDeviceGroups();
						if (devicegroups != null && devicegroups.size() > 0)
						{
							for (int i = 0; i < devicegroups.size(); i++)
								buffer.append(devicegroups.get(i).getGroupId()
										+ ",");

							mChannel.setGroupBuffer(buffer.toString());
						}
					}
				}

				// The insert also runs for an empty list. A null list skips the insert but still
				// reaches what 60, with obj null.
				SQLite.insertChannelListInfo(context, mChannelList);
			}
			msg.what = 60;
			msg.obj = mChannelList;
		}
		msg.sendToTarget();
	}

}
