/*
 * Builds the request for the programs in a recommendation region, writing only those optional
 * elements whose values are set, each followed by CRLF.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * request:: 前推区域内的节目列表
 *
 */
public class QueryRecmdRegionContentReq implements RequestEntity {

    private static final long serialVersionUID = 8948890991488594707L;

    // 区域id
    private String recmdRegionID;

    // 所需节目类型，为null时不发送
    private String contenttype = null ;

    // 起始时间，为null时不发送begintime和count
    private String begintime = null ;

    // 期望获取的内容个数
    private int count = 0 ;

    // 排序方式，为-1时不发送
    private int orderType = 0 ;

    public String getRecmdRegionID() {
        return recmdRegionID;
    }

    public void setRecmdRegionID(String recmdRegionID) {
        this.recmdRegionID = recmdRegionID;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();

        // recmdRegionID is always written; StringBuilder appends a null id as the text null.
        message.append("<QueryRecmdRegionContentReq>\r\n");
        message.append("<recmdRegionID>");
        message.append(this.recmdRegionID);
        message.append("</recmdRegionID>\r\n");

        if(null != contenttype) {
            message.append("<contenttype>");
            message.append(this.contenttype);
            message.append("</contenttype>\r\n");
        }

        // Only -1 suppresses orderType, and the field starts at 0, so by default an orderType of 0
        // is sent.
        if(-1 != orderType) {
            message.append("<orderType>");
            message.append(this.orderType);
            message.append("</orderType>\r\n");
        }

        // begintime and count travel together. With begintime null neither is written and count is
        // ignored; with begintime set, count is sent even at its default 0. Example: with only
        // recmdRegionID set, the body holds recmdRegionID and an orderType of 0, and nothing else.
        if(null != begintime){
            message.append("<begintime>");
            message.append(this.begintime);
            message.append("</begintime>\r\n");
            message.append("<count>");
            message.append(this.count);
            message.append("</count>\r\n");
        }

        message.append("</QueryRecmdRegionContentReq>");
        return message.toString();
    }
}
