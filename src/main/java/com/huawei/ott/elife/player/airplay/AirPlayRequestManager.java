/*
 * Sends AirPlay HTTP requests through AirPlayHttpAdapter and passes each JSON reply to one shared
 * Handler. The lazily created singleton holds that Handler, so setHandler must be called before
 * replies arrive. A reply becomes a Message carrying the raw data, the parsed result.status and
 * the request type.
 */
package com.huawei.ott.elife.player.airplay;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.player.http.AirPlayHttpAdapter;
import com.huawei.ott.elife.player.http.IDataHttpListener;
import com.huawei.ott.elife.utils.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AirPlayRequestManager {
	private static AirPlayRequestManager instance = null;
	private Handler handler;
	private int requestType;
	
	private static final int AIR_PLAY_SUCCESS = 200;
	
	/**
	 * Synchronized, so concurrent first calls still build only one instance.
	 */
	public static synchronized AirPlayRequestManager getInstance(){
		if (instance == null) {
	       instance = new AirPlayRequestManager();
	    }
		
		return instance;
	}
	
	private AirPlayRequestManager(){
		
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	public void sendAirPlayRequest(String requestUrl, String conentType, String contentId, 
			String startTime, int type){
		// Kept per request and reported in onReceiveData as msg.arg2, so each response
		// carries the type of the request it answers.
		requestType = type;
		// Copied into a final local so the listener reports this call's type, even if a later call
		// reassigns requestType first.
		final int currentRequestType = type;
		AirPlayHttpAdapter mAirPlayHttpAdapter = new AirPlayHttpAdapter(requestUrl, conentType
				,contentId,startTime,type);
		mAirPlayHttpAdapter.sendJsonServiceRequest(new IDataHttpListener() {
			
			@Override
			public void onReceiveHeaders(Header[] headers) {
				
			}
			
			@Override
			public void onReceiveError(int errorCode, String errorMessage) {
			}
			
			@Override
			public void onReceiveData(Object data) {
				// With no handler set, the reply is dropped without being parsed.
				if(handler != null)
				{
					try {
						// A reply lacking result or result.status throws JSONException, which is
						// logged, and no message is sent.
						JSONObject result = new JSONObject(String.valueOf(data));
						int status = result.getJSONObject("result").getInt("status");
						Logger.d("AirPlayRequestManager","onReceiveData");
						Message msg = Message.obtain();
						// what is 200 for every parsed reply; receivers tell outcomes apart by
						// arg1.
						msg.what = AIR_PLAY_SUCCESS;
						msg.obj = data;
						msg.arg1 = status;
						msg.arg2 = currentRequestType;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						Logger.printException(e);
					}
				}
			}
		});
	}

}
