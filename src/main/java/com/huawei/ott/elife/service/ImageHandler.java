package com.huawei.ott.elife.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.utils.Logger;

/**
 * Posts a downloaded bitmap, or a failure, to the caller's Handler. Every constructor starts the
 * download at once.
 */
public class ImageHandler{
	
	private static final String TAG = ImageHandler.class.getName();
	
	private Handler handler;
    
	private String contentId;
	
	private String categoryId;

    /**
     * get Handler
     * @return<br>
     * handler
     */
    public Handler getHandler() {
    	return handler;
    }

    /**
     * set Handler<br>
     * @param handler
     */
    public void setHandler(Handler handler) {
    	this.handler = handler;
    }
	
	/**
	 * Starts downloading the image.
	 * @param handler handler that receives the result
	 * @param url image URL
	 * @param contentId content ID
	 * @param picWidth image width
	 * @param picHeight image height
	 */
	public ImageHandler(Handler handler, String url, String contentId,
			int picWidth, int picHeight) {
		super();
		this.contentId = contentId;
		setHandler(handler);
		// contentId and the handler are set before the download starts because onHandle reads
		// both.
		HttpExecutor.executeDownloadImage(this, url, contentId, picWidth, picHeight);
	}
	
	/**
	 * @param handler
	 * @param url
	 * @param contentId
	 * @param processId
	 * @param picWidth
	 * @param picHeight
	 */
	public ImageHandler(Handler handler, String url, String contentId,
			String processId,int picWidth, int picHeight) {
		super();
		this.contentId = contentId;
		setHandler(handler);
		HttpExecutor.executeDownloadImage(this, url, contentId, processId, picWidth, picHeight);
	}
	
	/**
	 * Only this constructor sets categoryId, which onHandle sends as arg2.
	 */
	public ImageHandler(Handler handler, String url, String contentId,
			int picWidth, int picHeight, String categoryId) {
		super();
		this.categoryId = categoryId;
		this.contentId = contentId;
		setHandler(handler);
		HttpExecutor.executeDownloadImage(this, url, contentId, picWidth, picHeight);
	}
	
	public void handle(){
	
	}
	
	/**
	 * Sends the downloaded bitmap, or a failure, to the handler.
	 * 
	 * @param response
	 */
	public void onHandle(Bitmap response) {
		
		Message message = handler.obtainMessage();
		if (null == response) {
			// -1003 means no bitmap. -1004 means the bitmap is in obj.
			message.what = -1003;
		} else {
			message.what = -1004;
			message.obj  = response;
		}
		
		
		// arg1 carries contentId only when it is all digits and fits in an int. For example,
		// "2147483648" is only logged and arg1 stays 0. The "id" Bundle entry always holds the
		// full string.
		if(!TextUtils.isEmpty(contentId) && TextUtils.isDigitsOnly(contentId)) {
			if (Long.parseLong(contentId) <= Integer.MAX_VALUE) {
				message.arg1 = Integer.parseInt(contentId);
				if(categoryId!=null){
				    try {
				        message.arg2=Integer.parseInt(categoryId);
				    } catch (NumberFormatException e) {
				        Logger.w(TAG, "category error, not a Integer, categoryId: " + categoryId);
				    }
				}
			} else {
				Logger.w(TAG, "overflow error, contentId: " + contentId);
			}
		} else {
			Logger.w(TAG, "content error, not a Integer, contentId: " + contentId);
		}
		
		Bundle b = new Bundle();
		b.putString("id", contentId);
		message.setData(b);
		message.sendToTarget();
		
	}
	
	
	
	
	

}
