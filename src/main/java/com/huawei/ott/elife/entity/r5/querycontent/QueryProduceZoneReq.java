/*
 * Builds the request for the zones available to a product package; the body is a single empty
 * QueryProduceZoneReq element with no parameters.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * 获取产品包的可用区域列表
 */
public class QueryProduceZoneReq implements RequestEntity {
    private static final long serialVersionUID = -8413692289622363588L;

    @Override
    public String envelopSelf() {
        StringBuilder selfString = new StringBuilder();
        selfString.append("<QueryProduceZoneReq></QueryProduceZoneReq>");
        return selfString.toString();
    }

}
