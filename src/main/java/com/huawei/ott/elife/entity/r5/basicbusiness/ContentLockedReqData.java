/*
 * Carries the content type, content id, and locked and controlled flags of a content lock request,
 * and envelopSelf writes all four into a ContentLockedReq XML fragment. The flags are strings and
 * are written exactly as given. The order is contenttype, contentid, islocked, iscontrolled, with
 * each element on its own line ending in CR LF.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class ContentLockedReqData implements RequestEntity{

    private static final long serialVersionUID = -4347090601189867501L;
    
    private String mStrContentType;
    
    private String mStrContentId;
    
    private String mStrIsLocked;
    
    private String mStrIsControlled;

    
    public String getmStrContentType() {
    
        return mStrContentType;
    }

    
    public String getmStrContentId() {
    
        return mStrContentId;
    }

    
    public String getmStrIsLocked() {
    
        return mStrIsLocked;
    }

    
    public String getmStrIsControlled() {
    
        return mStrIsControlled;
    }

    
    public void setmStrContentType(String mStrContentType) {
    
        this.mStrContentType = mStrContentType;
    }

    
    public void setmStrContentId(String mStrContentId) {
    
        this.mStrContentId = mStrContentId;
    }

    
    public void setmStrIsLocked(String mStrIsLocked) {
    
        this.mStrIsLocked = mStrIsLocked;
    }

    
    public void setmStrIsControlled(String mStrIsControlled) {
    
        this.mStrIsControlled = mStrIsControlled;
    }



    @Override
    public String envelopSelf() {
        
        // No element is optional here: an unset field still produces its element, with the text
        // null as its value. For example, with type 1, id 5, islocked 1 and iscontrolled 0, the
        // body holds those four texts in that order.
        StringBuilder sb = new StringBuilder();
        sb.append("<ContentLockedReq>\r\n");
        sb.append("<contenttype>");
        sb.append(mStrContentType);
        sb.append("</contenttype>\r\n");
        sb.append("<contentid>");
        sb.append(mStrContentId);
        sb.append("</contentid>\r\n");
        sb.append("<islocked>");
        sb.append(mStrIsLocked);
        sb.append("</islocked>\r\n");
        sb.append("<iscontrolled>");
        sb.append(mStrIsControlled);
        sb.append("</iscontrolled>\r\n");
        sb.append("</ContentLockedReq>\r\n");
        return sb.toString();
    }
}
