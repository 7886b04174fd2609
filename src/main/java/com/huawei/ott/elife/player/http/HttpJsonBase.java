/*
 * Adapts the callback-style HTTP layer to a JSON request and response flow. Subclasses supply the
 * URL, the JSON body and the conversion of the decoded response text into an object.
 * sendJsonServiceRequest stores the caller's listener and queues a task with a body, a fixed
 * Content-Type and a UTF-8 accept charset. The connection callbacks then forward data, errors and
 * headers to that stored listener.
 */
package com.huawei.ott.elife.player.http;

import android.os.Handler;

import com.huawei.ott.elife.utils.Logger;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;

public abstract class HttpJsonBase implements IHttpListener {
	private final String LOG_TAG = "HttpJsonBase";
	
	private IDataHttpListener mJsonHttpListener;
	
	public void sendJsonServiceRequest(IDataHttpListener dataHttpListener) {
		// The listener must be stored before the task is queued, because every callback below
		// dereferences it. A second call on the same instance replaces it for any request still in
		// flight.
		mJsonHttpListener = dataHttpListener;
		
		HttpConnectionTask connTask = new HttpConnectionTask(initUrl(),this);
		connTask.setAcceptCharset("utf-8");
		
		try {
			connTask.setRequestHeader("Content-Type","application/x-sah-ws-1-call+json");
			// initBody runs here, so a JSONException skips queueing entirely and the listener
			// never hears back. getBytes() with no argument uses the platform default charset.
			connTask.setRequestEntity(initBody().getBytes());
			HttpConnectionManager.getInstance().addRequestTask(connTask);
		} catch (JSONException e) {
			Logger.printException(e);
		}
	}
	
	protected abstract String initUrl();
	
	protected abstract String initBody() throws JSONException;
	
	@Override
	public void onConnSuccess(Handler handler, byte[] data, String charset) {
		try {
			// The charset is the one the connection reports. An unsupported charset is only
			// logged, and the listener gets no callback.
			String respJson = new String(data,charset);
			Object jObj = transferDataStr(respJson);
			mJsonHttpListener.onReceiveData(jObj);
		} catch (UnsupportedEncodingException e) {
			Logger.printException(e);
		}
	}
	
	protected abstract Object transferDataStr(String body);

	@Override
	public void onConnError(Handler handler, int errCode, String desc) {
		mJsonHttpListener.onReceiveError(errCode, desc);
	}

	@Override
	public void onRedirect(Handler handler, String newUrl) {
		// Redirects are ignored.
	}
	
	@Override
	public void onReceiveHeaders(Handler handler, Header[] hs) {
		
		mJsonHttpListener.onReceiveHeaders(hs);
	}
	

}
