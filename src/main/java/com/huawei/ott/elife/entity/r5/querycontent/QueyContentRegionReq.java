/*
 * Builds the request for the region of one content item, identified by its id and type.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class QueyContentRegionReq implements RequestEntity {

    private static final long serialVersionUID = 1L;

    private String contentID;

    private String contentType;

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String envelopSelf() {
        // Both elements are always written, a null value as the text null; there are no getters,
        // so values can only be set and sent.
        StringBuilder message = new StringBuilder();
        message.append("<QueyContentRegionReq>\r\n");
        message.append("<contentID>").append(contentID).append("</contentID>\r\n");
        message.append("<contentType>").append(contentType).append("</contentType>\r\n");
        message.append("</QueyContentRegionReq>\r\n");
        return message.toString();
    }
}
