/*
 * Response holder for the product package zone query, keeping a result string and the package id.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class QueryProduceZoneResp extends BaseRespData implements ResponseEntity {
    private static final long serialVersionUID = -3902238093270595312L;
    private static final String TAG = QueryProduceZoneResp.class.getName();

    /**
     * Exposed through getmResult and setmResult, so the accessor names do not match the field
     * name.
     */
    private String result;
    private String pid;

    public String getmResult() {
        return result;
    }

    public void setmResult(String mResult) {
        this.result = mResult;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }
}
