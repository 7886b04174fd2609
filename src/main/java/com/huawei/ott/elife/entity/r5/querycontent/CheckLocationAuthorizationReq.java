/*
 * Sends a content ID and content type for a location-authorization check. The two setters are the
 * only inputs, and envelopSelf always writes both elements, each on its own CRLF-ended line inside
 * CheckLocationAuthorizationReq.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class CheckLocationAuthorizationReq implements RequestEntity
{
    private static final long serialVersionUID = 1L;
    
    private String contentID;
    
    private String contentType;

    
    public void setContentID(String contentID)
    {
        this.contentID = contentID;
    }

    
    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    @Override
    public String envelopSelf()
    {
        return "<CheckLocationAuthorizationReq>\r\n" + "<contentID>" + contentID
                + "</contentID>\r\n" + "<contentType>" + contentType + "</contentType>\r\n"
                + "</CheckLocationAuthorizationReq>\r\n";
    }

}
