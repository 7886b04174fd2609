/*
 * Carries the settings of one outgoing request, from its URL and body to the class the reply is
 * parsed into. The tasks read these settings back through plain getters. Fields keep their
 * defaults until they are set.
 */
package com.huawei.ott.elife.mechanic.task;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.RequestAddress;

public class RequestMessage {

    public int getAutoRedirect() {
        return autoRedirect;
    }

    public void setAutoRedirect(int autoRedirect) {
        this.autoRedirect = autoRedirect;
    }

    private int         reqeustMode;                     // 消息请求模式

    private String      requestUrl;                      // 消息请求URL

    /**
     * Must have an accessible no-argument constructor, since the tasks build the reply through
     * newInstance on it. MessageTask also casts the result to ResponseEntity.
     */
    private Class<?>    responseClazz; // 消息返回的实体

    private String      message;                         // 请求消息

    private int         isUseCache       = 1;        // 是否使用缓存

    private int         cacheTime        = 0;        // 缓存过期时间

    private int         autoRedirect     = 1;        // 选择是否使用重定向,1使用，0不使用

    private RequestAddress.Address address;              // 请求地址

    /**
     * Picture size defaults to 0 for both width and height until set.
     */
    private int         picWidth         = 0;

    private int         picHeight        = 0;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getReqeustMode() {
        return reqeustMode;
    }

    public void setReqeustMode(int reqeustMode) {
        this.reqeustMode = reqeustMode;
    }


    public Class<?> getResponseClazz() {
        return responseClazz;
    }

    public void setResponseClazz(Class<?> responseClazz) {
        this.responseClazz = responseClazz;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIsUseCache() {
        return isUseCache;
    }

    public void setIsUseCache(int isUseCache) {
        this.isUseCache = isUseCache;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public RequestAddress.Address getAddress() {
        return address;
    }

    public void setAddress(RequestAddress.Address address) {
        this.address = address;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    @Override
    public String toString() {
        // The buffer is sized for 100 characters up front. The session id comes from the
        // application context, so that context must be available whenever this is logged.
        StringBuffer buf = new StringBuffer(100);
        buf.append("[Url:").append(requestUrl);
        buf.append(", RequestMode:").append(reqeustMode);
        buf.append(", Sessionid:").append(MyApplication.getContext().getSessonID());
        return buf.toString();
    }
}
