/*
 * Builds the JSON body of a remote-control request sent to the URL given at construction, and
 * parses the reply text back into a JSON object. The three overrides supply the URL, the body and
 * the reply parsing to HttpJsonBase. The type passed to the constructor decides whether the body
 * injects a fixed key or injects text made from the content type followed by the content ID.
 */
package com.huawei.ott.elife.player.http;

import android.util.Log;

import com.huawei.ott.elife.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AirPlayHttpAdapter extends HttpJsonBase {
    private static final String LOG_TAG = "AirPlayHttpAdapter";
    private String requestUrl;
    private String conentType;
    private int requestType;
    private String contentId;
    private String startTime;
    private static final int KEY_REQUEST = 1;
    private static final int VALUE_QEQUEST = 2;
    
    public AirPlayHttpAdapter(String requestUrl,String conentType,String contentId,String startTime,int type){
        this.requestUrl   = requestUrl;
        this.conentType   = conentType;
        this.contentId    = contentId;
        this.startTime    = startTime;
        this.requestType  = type;
    }
    
    @Override
    protected String initUrl() {
        return requestUrl;
    }

    @Override
    protected String initBody() throws JSONException {
        JSONObject json   = new JSONObject();
        try {
            json.put("service", "com.softathome.System.RemoteControl");
            JSONObject parameters = new JSONObject();
            // Only the value 1 selects key injection; any other type, not just 2, sends text, so
            // type "vod" with ID "123" sends the text vod123.
            if(requestType == KEY_REQUEST){
                json.put("method","Inject");
                parameters.put("key","SHARP");
            }else{
                json.put("method","InjectText");
                parameters.put("text",conentType + contentId);
                Logger.d(LOG_TAG, "Type+Id:" + conentType + contentId);
            }
            json.put("parameters",parameters);
            Logger.d(LOG_TAG,"json:" + json.toString());
        } catch (Exception e) {
            Logger.printException(e);
        }
       return json.toString();
    }

    @Override
    protected Object transferDataStr(String responseStr) {
        Log.d(LOG_TAG,"responseStr:" + responseStr);
        JSONObject responseJson = null;
        try {
             // Returns null after logging when the reply is not valid JSON.
             responseJson   =new JSONObject(responseStr);
        } catch (JSONException e) {
             Logger.printException(e);
        }
        return responseJson;
    }
}
