/*
 * Asks the server for the products tied to one piece of content and reports them to a UI Handler.
 * The constructor stores the content ID, content type and product type. handle copies them into a
 * request and posts it to the products-by-content address, passing this object to HttpExecutor.
 * onHandle casts the reply and sends at most one Message.
 */
package com.huawei.ott.elife.service.r5.querycontent;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.GetProductsByContentReqData;
import com.huawei.ott.elife.entity.r5.querycontent.GetProductsByContentRespData;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;

/**
 * 依据内容信息获取产品包信息
 */
public class GetProductsByContentHandler extends ServiceHandler {

	/**
	 * 内容ID
	 */
	private String contentID=null;
	
	/**
	 * 内容类型
	 */
	private String contentType=null;
	
	/**
	 * 产品包类型
	 */
	private int productType;
	
	/**
	 * All three values are stored unchecked, null included, and are read only when handle builds
	 * the request.
	 */
	public GetProductsByContentHandler(Handler handler,String contentID,String contentType,int producttype){
		this.contentID=contentID;
		this.contentType=contentType;
		this.productType=producttype;		
		setHandler(handler);
	}
	
	@Override
	public void handle() {
		GetProductsByContentReqData reqData = new GetProductsByContentReqData();
		reqData.setContentID(contentID);
		reqData.setContentType(contentType);
		reqData.setProductType(productType);
		String url=RequestAddress.getInstance().getProductsByContent();
		HttpExecutor.executePostRequest(reqData, this,url);		

	}

	@Override
	public void onHandle(ResponseEntity entity) {
		GetProductsByContentRespData respData = (GetProductsByContentRespData) entity;
		Message msg = getHandler().obtainMessage();
		// A null reply sends no Message at all, so the receiving Handler hears nothing in that
		// case; a non-null reply sends exactly one.
		if (null != respData) {
			ArrayList<Product> productList = respData.getProductlist();
			// A null list and an empty list both give what 3034 with no payload. Otherwise what is
			// 3033, obj holds the list and arg1 holds the server's total count.
			if(null==productList||productList.isEmpty()){
				msg.what=3034;
			}else{
				msg.what=3033;
				msg.obj=productList;
				msg.arg1=respData.getCounttotal();
			}
			msg.sendToTarget();
		}
	}

}
