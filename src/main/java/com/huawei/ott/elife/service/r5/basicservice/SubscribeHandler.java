/*
 * Places an order for a product or content item and reports the result to the Handler. handle()
 * copies the constructor values into a SubscribeReq, turning the business type and order mode into
 * strings, and posts it. onHandle decodes the return code and uses it directly as msg.what. For
 * success, obj holds a list of order details; for any other code, obj holds the server's return
 * message.
 */
package com.huawei.ott.elife.service.r5.basicservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.SubscribeReq;
import com.huawei.ott.elife.entity.r5.basicbusiness.SubscribeResp;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

/**
 * 订购请求处理类 <br>
 * 处理流程如下：
 * <p>
 * 1.构造订购请求参数<br>
 * 2.发送订购请求<br>
 * 3.按返回码通知Handler
 * </p>
 */
public class SubscribeHandler extends ServiceHandler {

	// 产品ID,String
	private String productid;

	// 内容ID,String
	private String contentid;

	// 连续产品类型,String
	private String continuetype;

	// 内容类型,String
	private String contenttype;

	// 业务类型,int
	private int businesstype;

	// 订购方式,int
	private int ordermode;

	// pin码,String
	private String password;

	public SubscribeHandler(Handler handler, String productid,
			String contentid, String continuetype, String contenttype,
			int businesstype, int ordermode, String password) {

		setHandler(handler);
		this.productid = productid;
		this.contentid = contentid;
		this.continuetype = continuetype;
		this.contenttype = contenttype;
		this.businesstype = businesstype;
		this.ordermode = ordermode;
		this.password = password;
	}

	@Override
	public void handle() {

		SubscribeReq reqData = new SubscribeReq();
		reqData.setmStrProductid(productid);
		reqData.setmStrContentid(contentid);
		reqData.setmStrContinuetype(continuetype);
		reqData.setmStrContenttype(contenttype);
		// The int fields are sent as decimal strings; for example ordermode 1 is sent as "1".
		reqData.setmStrBusinesstype(String.valueOf(businesstype));
		reqData.setmStrPassword(password);
		reqData.setmStrOrdermode(String.valueOf(ordermode));

		String url = RequestAddress.getInstance().getSubscribe();
		HttpExecutor.executePostRequest(reqData, this, url);
	}

	@Override
	public void onHandle(ResponseEntity response) {
		Message msg = getHandler().obtainMessage();
		// With a null response nothing below is set, and the message is still sent with what 0 and
		// a null obj; receivers tell this apart from success only by the null obj.
		SubscribeResp mSubscribeResp = (SubscribeResp) response;

		if (null != mSubscribeResp) {
			// Receivers read this list by position: fee, begin time, expire time and then return
			// message.
			ArrayList<String> stringInfo = new ArrayList<String>();
			stringInfo.add(mSubscribeResp.getmStrFee());
			stringInfo.add(mSubscribeResp.getmStrBegintime());
			stringInfo.add(mSubscribeResp.getmStrExpiretime());
			stringInfo.add(mSubscribeResp.getmStrRetmsg());
			
			String mRetcode = mSubscribeResp.getmStrRetcode();
			// The code is decoded with Add3DES.getDecimalStr before it is compared with the
			// decimal strings of the known codes.
			mRetcode = Add3DES.getDecimalStr(mRetcode);
			
			// Each listed code is forwarded unchanged as msg.what, so a receiver's switch has to
			// use the same numbers.
			if (mRetcode.equals(String.valueOf(0))) {
				msg.what = 0;
				msg.obj = stringInfo;
				
			} else if (mRetcode.equals(String.valueOf(104))) {
				msg.what = 104;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(117637376))) {
				msg.what = 117637376;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(117637632))) {
				msg.what = 117637632;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(117572096))) {
				msg.what = 117572096;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(117637888))) {
				msg.what = 117637888;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(67174404))) {
				msg.what = 67174404;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(67242120))) {
				msg.what = 67242120;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(117440517))) {
				msg.what = 117440517;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(33619970))) {
				msg.what = 33619970;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(85983264))) {
				msg.what = 85983264;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else if (mRetcode.equals(String.valueOf(85983235))) {
				msg.what = 85983235;
				msg.obj = mSubscribeResp.getmStrRetmsg();
				
			} else {
				// Any code not listed above is reported as 117637121, still carrying the server's
				// return message.
				msg.what = 117637121;
				msg.obj = mSubscribeResp.getmStrRetmsg();
			}
			Logger.d("-----------buyed product return pin===================："
					+ mSubscribeResp.getmStrRetcode());
			Logger.d("---------------->buyed product return string=============："
					+ mSubscribeResp.getmStrRetmsg());
		}
		msg.sendToTarget();
	}
}
