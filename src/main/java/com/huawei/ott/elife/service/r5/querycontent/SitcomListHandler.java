/*
 * Fetches one page of episodes for a VOD id and hands them to the caller's Handler, together with
 * the total and the page number. The constructor turns count and page into an offset. handle()
 * builds the request at call time and posts it with mode 1 and the sitcom list setting from
 * ConfigDataUtil.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.SitcomListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.SitcomListRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

public class SitcomListHandler extends ServiceHandler {

	private String vodId;
	private int count;
	private int offset;
	private int page;

	public SitcomListHandler(Handler handler, String classificationId, int count, int page) {
		setHandler(handler);
		this.vodId = classificationId;
		this.count = count;
		// A count of -1 forces offset 0. Otherwise offset is count times page, so count 20 and
		// page 2 give 40.
		if(count == -1)
		{
			offset = 0;
		}
		else
		{
			offset = count * page;
		}	
		this.page = page;	
	}

	@Override
	public void handle() {

		SitcomListReqData reqData = new SitcomListReqData();
		reqData.setStrVodid(vodId);
		reqData.setStrCount(String.valueOf(count));
		reqData.setStrOffset(String.valueOf(offset));

        String url = RequestAddress.getInstance().getSitcomList();
        HttpExecutor.executePostRequest(reqData, this, url, 1, ConfigDataUtil.getInstance().getSitcomList());

	}

	@Override
	public void onHandle(ResponseEntity entity) {

		SitcomListRespData responseData = (SitcomListRespData) entity;
    	Logger.d("Sitcom list count total:" + responseData.getStrCounttotal());
    	Message msg = this.getHandler().obtainMessage();
    	msg.what =  64;  
		// If the total is not a number, the exception is logged and arg1 is left unset, and the
		// message is still sent.
		try {
			msg.arg1 = Integer.valueOf(responseData.getStrCounttotal());
		} catch (Exception e) {
			Logger.printException(e);
		}
    	if(responseData.getArrVodlist() == null){
    		msg.obj = new ArrayList<>();
    	}else{
    		msg.obj = responseData.getArrVodlist();
    	}
    	// page is echoed in arg2 so the receiver can tell which page a reply belongs to.
    	msg.arg2 = page;
    	msg.sendToTarget();		
	}
}
