/*
 * Builds one batch request body that wraps several requests in a requestList element. Each
 * interface name is paired with the request entity at the same list index. Each inner entity
 * serializes itself through its own envelopSelf, and that output goes into a param element next to
 * its name.
 */
package com.huawei.ott.elife.entity.r5.batch;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

import java.util.ArrayList;

public class ExecuteBatchReq implements RequestEntity {
    private static final long serialVersionUID = 2729739147127643195L;
    private ArrayList<String> interfaceNames = null;
    private ArrayList<RequestEntity> requestParams = null;
    @Override
    public String envelopSelf() {
        StringBuilder sb = new StringBuilder();

        sb.append("<requestList>");
        // The name list drives the loop, so both lists must be set before this call, and
        // requestParams must hold at least as many entries as interfaceNames.
        final int size = this.interfaceNames.size();

        for (int i = 0; i < size; i++) {
            String name = this.interfaceNames.get(i);
            RequestEntity req = this.requestParams.get(i);

            sb.append("<request>");
            sb.append("<name>");
            sb.append(name);
            sb.append("</name>");
            sb.append("<param>");
            sb.append(req.envelopSelf());
            sb.append("</param>");
            sb.append("</request>");
        }
        sb.append("</requestList>");

        return sb.toString();
    }

    public ArrayList<String> getInterfaceNames() {
        return interfaceNames;
    }

    public void setInterfaceNames(ArrayList<String> interfaceNames) {
        this.interfaceNames = interfaceNames;
    }

    public ArrayList<RequestEntity> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(ArrayList<RequestEntity> requestParams) {
        this.requestParams = requestParams;
    }
}
