/*
 * Fetches three playbill lists (pre, current and next) for a channel, data string and type, and
 * gives them to the UI Handler as a map. The request entity is built once in the constructor and
 * posted by handle(). onHandle() files each non-empty list under a fixed key.
 */
package com.huawei.ott.elife.service.r5.mobily;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillContextBatchReqData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillContextBatchRespData;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayBillContextBatchHandler extends ServiceHandler
{

	PlayBillContextBatchReqData reqData;

	public PlayBillContextBatchHandler(Handler handler, String mStrChannelId,
			String mStrData, int mIntType)
	{

		setHandler(handler);

		reqData = new PlayBillContextBatchReqData();

		reqData.setmStrChannelId(mStrChannelId);

		reqData.setmStrData(mStrData);

		reqData.setmIntType(mIntType);
	}

	@Override
	public void handle()
	{

		String url = RequestAddress.getInstance().getPlayBillContextBatch();

		HttpExecutor.executePostRequest(reqData, this, url);

	}

	@Override
	public void onHandle(ResponseEntity entity)
	{

		PlayBillContextBatchRespData mRespData = (PlayBillContextBatchRespData) entity;

		Message msg = this.getHandler().obtainMessage();

		// what 79 is sent in every case. obj stays null when no response was parsed.
		msg.what = 79;

		if (mRespData != null)
		{

			Map<String, ArrayList<PlayBill>> mPlayBillContext = new HashMap<String, ArrayList<PlayBill>>();

			ArrayList<PlayBill> mPlayBillListPre = mRespData
					.getmPlayBillListPre();

			ArrayList<PlayBill> mPlayBillListCurrent = mRespData
					.getmPlayBillListCurrent();

			ArrayList<PlayBill> mPlayBillListNext = mRespData
					.getmPlayBillListNext();

			// A list that is null or empty gets no key, so a receiver must read a missing key as
			// no programs. If all three lists are empty, obj is an empty map rather than null.
			if (mPlayBillListPre != null && mPlayBillListPre.size() > 0)
			{

				mPlayBillContext.put("TV_PRO_BATCH", mPlayBillListPre);
			}

			if (mPlayBillListCurrent != null && mPlayBillListCurrent.size() > 0)
			{

				mPlayBillContext.put("TV_CURRENT_BATCH",
						mPlayBillListCurrent);
			}

			if (mPlayBillListNext != null && mPlayBillListNext.size() > 0)
			{

				mPlayBillContext.put("TV_NEXT_BATCH", mPlayBillListNext);
			}
			msg.obj = mPlayBillContext;

		}
		msg.sendToTarget();
	}

}
