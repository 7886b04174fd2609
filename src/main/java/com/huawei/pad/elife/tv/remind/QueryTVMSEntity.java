/*
 * Adds two string fields, each with a getter and setter, to the fields inherited from
 * BaseRespData; it has no logic of its own.
 */
package com.huawei.pad.elife.tv.remind;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;

/**
 * Answer of a TVMS text query: the text read from the pushed URL, and that URL, so the receiver
 * can tell which queued reminder it belongs to.
 */
public class QueryTVMSEntity extends BaseRespData {
    private static final long serialVersionUID = -2650733717045447371L;

    private String msg;

    private String url;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
