/*
 * Submits a user score for a VOD content item and reports the server's return code to the caller's
 * Handler. The constructor builds the request with content type VIDEO_VOD. handle() posts it, and
 * onHandle() turns the response retcode into the message's what field.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.ScoreContentReqData;
import com.huawei.ott.elife.entity.r5.querycontent.ScoreContentRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

public class ScoreContentHandler extends ServiceHandler {

	private ScoreContentReqData reqData;
	/*
	 * int socre 评分
	 */
	public ScoreContentHandler(Handler handler, String ID, int socre) {
		setHandler(handler);
		
		reqData = new ScoreContentReqData();
		reqData.setmStrScore(String.valueOf(socre));
		reqData.setmStrContentid(ID);
		reqData.setmStrContentType("VIDEO_VOD");
        
	}
	@Override
	public void handle() {

        String url = RequestAddress.getInstance().getScoreContent();
        HttpExecutor.executePostRequest(reqData, this, url);
        
	}

	@Override
	public void onHandle(ResponseEntity entity) {
		Logger.d("scored successfully");
		ScoreContentRespData resp = (ScoreContentRespData)entity;
		// retCode stays 0 when the response or its retcode is null. Otherwise the retcode is
		// passed through Add3DES.getDecimalStr and parsed as an int, so what carries the server's
		// code.
		int retCode = 0;
		if(resp != null && resp.getRetcode() !=null){
			retCode = Integer.parseInt(Add3DES.getDecimalStr(resp.getRetcode()));
		}
		
		Message msg = this.getHandler().obtainMessage();
		msg.what = retCode;		
		msg.sendToTarget();
		
	}

}
