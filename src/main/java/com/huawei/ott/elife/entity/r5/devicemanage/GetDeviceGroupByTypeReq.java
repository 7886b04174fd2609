/*
 * Holds a terminal type and serializes it as a GetDeviceGroupByTypeReq XML element.
 */
package com.huawei.ott.elife.entity.r5.devicemanage;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class GetDeviceGroupByTypeReq implements RequestEntity {
    private static final long serialVersionUID = -5882931632805049432L;

    private String terminalType;

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    @Override
    public String envelopSelf() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<GetDeviceGroupByTypeReq>");
        // When terminalType is null, the result is just the empty open and close tags with no
        // child element.
        if(terminalType != null){
            stringBuilder.append("<terminalType>").append(terminalType).append("</terminalType>");
        }
        stringBuilder.append("</GetDeviceGroupByTypeReq>");
        return stringBuilder.toString();
    }
}
