/*
 * Sends one request message over HTTP and turns the reply into a ResponseEntity or an error
 * callback on serviceHandler. sendRequest checks the URL, then sends only when the response class
 * reports HttpAgent mode 0, leaving the reply in response. onResponse sorts that reply by httpCode
 * into a null-response, timeout, certificate, success or HTTP-error path. On success
 * getResponseMessage builds the entity from the body. A session-timeout retcode in the body
 * instead cleans the native cache and may broadcast to the UI. Only the success path unregisters
 * the task from RunningTaskTracker.
 */
package com.huawei.ott.elife.mechanic.task;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.mechanic.http.HttpAgent;
import com.huawei.ott.elife.mechanic.pool.RunningTaskTracker;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.IntSequence;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.utils.XppXmlPullParser;
import com.huawei.so.OTTCache;
import com.huawei.uicommon.logger.ReqResLogger;

public class MessageTask extends Task {

    private static final String TAG = "MessageTask";
      /**
       * Per-instance sequence id, generated from the simple class name, used to tie together the
       * log lines of one request.
       */
      private String msgID = IntSequence.getInstance().generateSequence(getClass().getSimpleName());

    @Override
    public void sendRequest() {
        
        String epgUrl = reqMessage.getRequestUrl();
        ReqResLogger.getInstance().log("REQUEST\t"+reqMessage.getRequestUrl()+"\n"+reqMessage.getMessage());
        // Any URL starting with "http" in any case passes, which covers https. Anything else is
        // reported as a timeout with an empty second argument, and nothing is sent.
        if (!epgUrl.toLowerCase().startsWith("http")) {
            Logger.w("-->msgid="+msgID+"-->KPI：send | message---->   request url is illegal,epg address cannot be null :"+epgUrl);
            serviceHandler.runbackTimeoutException(reqMessage.getRequestUrl(), "");
            return;
        }
        Logger.d(TAG, "msgid="+msgID+"：send | message---->" + reqMessage.toString());

        try {
            // The response class is instantiated here only to read its HttpAgent mode. For any
            // mode other than 0 no message is sent and response is not assigned in this method.
            ResponseEntity respEntity = (ResponseEntity) reqMessage.getResponseClazz().newInstance();
            if (respEntity.getHttpAgentMode() == 0) {
                response = HttpAgent.sendMessage(reqMessage);
                
            }
        } catch (Exception e) {
        	Logger.printException(e);
        }

    }

    @Override
    public void onResponse() {
        Logger.d(TAG, "onResponse()");
        // A missing response is reported as a system exception against the request address and
        // this task's id.
        if (null == response) {
            ReqResLogger.getInstance().log("RESPONSE\tNULL\n\t\t"+"RequestURL = "+reqMessage.getRequestUrl());
            serviceHandler.runbackSystemException(reqMessage.getAddress(), getTaskId());
            return;
        } else if (response.httpCode == 0) {
            ReqResLogger.getInstance().log("RESPONSE\tresponse.httpCode = 0"+"\n\t\t"+"RequestURL = "+reqMessage.getRequestUrl());
            
            // httpCode 0 counts as an empty success only for requests to the configured main or
            // backup URL, where the handler gets null; any other URL is reported as a timeout.
            if(!TextUtils.isEmpty(reqMessage.getRequestUrl()) 
                    && (reqMessage.getRequestUrl().startsWith(ConfigDataUtil.getInstance().getURL())
                            ||reqMessage.getRequestUrl().startsWith(ConfigDataUtil.getInstance().getBackURL()))) {
                serviceHandler.onHandle(null);
            }else {
                serviceHandler.runbackTimeoutException(reqMessage.getRequestUrl(), "");
            }
            return;
        } else if (response.httpCode == 51    // 证书校验失败
                    || response.httpCode == 53
                    || response.httpCode == 54
                    || response.httpCode == 58
                    || response.httpCode == 59
                    || response.httpCode == 60
                    || response.httpCode == 77) {

        	Logger.e(TAG, "check certificate failed ,response.httpCode  = " + response.httpCode);
            // Every listed certificate code reaches the same branch and maps to error 105420.
            switch ((int) response.httpCode) {
                case 51:
                case 53:
                case 54:
                case 58:
                case 59:
                case 60:
                case 77:
                default:
                    ReqResLogger.getInstance().log("RESPONSE\tresponse.httpCode = " + response.httpCode+"\n\t\t"+"RequestURL = "+ reqMessage.getRequestUrl());
                    serviceHandler.runbackHttpException(105420, getTaskId());
                    break;
            }
            return;
        } else if (response.httpCode == 200
                || response.httpCode == 1) {
            
                    // Both 200 and 1 are treated as success. A null body skips the session check
                    // and still yields a fresh, unparsed entity.
                    if (response.boady != null) {
                        String reponseXML = new String(response.boady);
                        ReqResLogger.getInstance().log("RESPONSE\tresponse.httpCode = "+response.httpCode+"\n\t\tResponse = "+reponseXML);
                        Logger.d(TAG, "msgid="+msgID+"-->KPI：receive | message---->" + reponseXML);
                        //判断是不是session 超时的错误码，若是这清除底层Session并且判断UI是否可以出发session 超时的错误码。
                        if (reponseXML.contains("<retcode>-2</retcode>") || reponseXML.contains("<retcode>-3</retcode>")) {
                                Logger.d("msgid="+msgID+"-->MessageTask->MEM throw session timeout,the request is: "+reqMessage.getRequestUrl());
                            
                            Logger.i("msgid="+msgID+"-->UI call proxy  OTTCache.native_do_clean_cache()");
                            
                            // Cleaning is tried at most three times and stops at the first result
                            // of 0. For example, results -1, -1, 0 take three calls and end with
                            // success.
                            int reCleanTime = 0;
                            int cleanCacheResult = -1;
                            while (cleanCacheResult != 0) {//0--success, -1--failed
                                if(reCleanTime >= 3) {
                                    break;
                                }
                                cleanCacheResult  = OTTCache.native_do_clean_cache();
                                    Logger.d("msgid="+msgID+"-->UI call proxy : clean cache <0--success,-1--failed>--> cleanCacheResult= " + cleanCacheResult+",  reCleanTime="+reCleanTime);
                                    
                                ++reCleanTime;
                            }
                            
                            Logger.d(TAG, "msgid="+msgID+"-->isAppOnForeground---->" + MyApplication.isAppOnForeground());
                            
                            // The broadcast goes out only when the app both allows a
                            // session-timeout notice and is in the foreground.
                            if (MyApplication.getContext().isCanSendSessionTimeout() && MyApplication.isAppOnForeground()){
                                Logger.d("msgid="+msgID+"-->MessageTask->first time and app is foreground,send broadcase to UI");
                                Intent intent = new Intent("com.huawei.ott.elife.sessiontimeout");
                                MyApplication.getContext().sendBroadcast(intent);
                            }
                            
                            // On a session timeout the service handler gets no callback and the
                            // task stays registered in RunningTaskTracker.
                            return;
                        }
                    }
                    serviceHandler.onHandle(getResponseMessage());
                    RunningTaskTracker.unregistTracker(this);
                    return;
                }
          else {
            Logger.i("httpError");
            int errorCode = 105420;
            int httpCode = (int) response.httpCode;
            Logger.i("httpError","response.httpCode->"+httpCode);
            // Codes 400 to 417 and 500 to 505 are passed through unchanged; any other code, such
            // as 302 or 418, becomes 105420.
            switch (httpCode) {
                case 400:errorCode=400;
                         break;
                case 401:errorCode=401;
                        break;
                case 402:errorCode=402;
                        break;
                case 403:errorCode=403;
                        break;
                case 404:errorCode=404;
                        break;
                case 405:errorCode=405;
                        break;
                case 406:errorCode=406;
                        break;
                case 407:errorCode=407;
                        break;
                case 408:errorCode=408;
                        break;
                case 409:errorCode=409;
                        break;
                case 410:errorCode=410;
                        break;
                case 411:errorCode=411;
                        break;
                case 412:errorCode=412;
                        break;
                case 413:errorCode=413;
                        break;
                case 414:errorCode=414;
                        break;
                case 415:errorCode=415;
                        break;
                case 416:errorCode=416;
                        break;
                case 417:errorCode=417;
                        break;
                case 500:errorCode=500;
                        break;
                case 501:errorCode=501;
                        break;
                case 502:errorCode=502;
                        break;
                case 503:errorCode=503;
                        break;
                case 504:errorCode=504;
                        break;
                case 505:errorCode=505;
                        break;
                default:
                    errorCode=105420;
                    break;
              }
            ReqResLogger.getInstance().log("RESPONSE\thttpCode = " + httpCode + "\n" + " response.httpCode = "
                    + response.httpCode + "\n\t\tRequestURL = " + reqMessage.getRequestUrl());
            serviceHandler.runbackHttpException(errorCode, getTaskId());
            
            return;
        }
       
      


    }


   

    /**
     * Builds a fresh instance of the request's response class. It then either fills it by XML pull
     * parsing of the body or hands the raw bytes to otherRespParse. With a null body the blank
     * instance is returned. On parse errors the exception is logged and the current entity is
     * returned.
     */
    public <T extends ResponseEntity> T getResponseMessage() {

        T responseEntity = null;
        try {
            responseEntity = (T) reqMessage.getResponseClazz().newInstance();
        } catch (InstantiationException e) {
        	Logger.printException(e);
        } catch (IllegalAccessException e) {
        	Logger.printException(e);
        } catch (Exception e) {
        	Logger.printException(e);
        }
        if (response.boady != null) {
	        try {
	            if (responseEntity.isCommonMode()) {
	                XppXmlPullParser<T> pullParser = new XppXmlPullParser<T>(new String(response.boady),
	                        (Class<T>) reqMessage.getResponseClazz());
	                // The parser yields its own entity, which replaces the blank instance created
	                // above; BaseRespData results are told parsing has finished.
	                responseEntity = pullParser.processDocument();
	                if (responseEntity instanceof BaseRespData) {
	                    ((BaseRespData) responseEntity).onParseCompleted(true);
	                }
	            } else {
	                responseEntity.otherRespParse(response.boady);
	            }
	
	        } catch (InstantiationException e) {
	        	Logger.printException(e);
	        } catch (Exception e) {
	        	Logger.printException(e);
	        }
        }

        return responseEntity;
        
    }


}
