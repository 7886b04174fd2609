/*
 * Holds the fields of a subscription cancellation request and turns them into a CancelSubscribeReq
 * XML fragment in envelopSelf. productid and continuetype are always written; starttime,
 * businesstype, contenttype and contentid are written only when not null.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

public class CancelSubscribeReq {

    private String mStrProductid;
    
    private String mStrContinuetype;
    
    private String mStrContentid;
    
    private String mStrContenttype;
    
    private String mStrBusinesstype;
    
    private String mStrStarttime;

    
    public String getmStrProductid() {
    
        return mStrProductid;
    }

    public String getmStrContinuetype() {
    
        return mStrContinuetype;
    }

    public String getmStrContentid() {
    
        return mStrContentid;
    }

    public String getmStrContenttype() {
    
        return mStrContenttype;
    }

    public String getmStrBusinesstype() {
    
        return mStrBusinesstype;
    }

    
    public String getmStrStarttime() {
    
        return mStrStarttime;
    }

    
    public void setmStrProductid(String mStrProductid) {
    
        this.mStrProductid = mStrProductid;
    }

    
    public void setmStrContinuetype(String mStrContinuetype) {
    
        this.mStrContinuetype = mStrContinuetype;
    }

    
    public void setmStrContentid(String mStrContentid) {
    
        this.mStrContentid = mStrContentid;
    }

    
    public void setmStrContenttype(String mStrContenttype) {
    
        this.mStrContenttype = mStrContenttype;
    }

    
    public void setmStrBusinesstype(String mStrBusinesstype) {
    
        this.mStrBusinesstype = mStrBusinesstype;
    }

    
    public void setmStrStarttime(String mStrStarttime) {
    
        this.mStrStarttime = mStrStarttime;
    }

    public String envelopSelf() {
        // Element order is fixed: starttime first when set, then productid and continuetype, then
        // businesstype, contenttype and contentid when set. Each element ends with CR LF.
        StringBuilder message = new StringBuilder();
        message.append("<CancelSubscribeReq>\r\n");

        // For example, with only productid P1 and continuetype 0 set, the output is the opening
        // tag, productid P1, continuetype 0 and the closing tag, in that order.
        if (mStrStarttime != null) {
            message.append("<starttime>");
            message.append(mStrStarttime);
            message.append("</starttime>\r\n");
        }

        // These two elements have no null check, so an unset value is written as the text null.
        message.append("<productid>");
        message.append(mStrProductid);
        message.append("</productid>\r\n");
        
        message.append("<continuetype>");
        message.append(mStrContinuetype);
        message.append("</continuetype>\r\n");
        
        if (mStrBusinesstype != null) {
            message.append("<businesstype>");
            message.append(mStrBusinesstype);
            message.append("</businesstype>\r\n");
        }
        
        if (mStrContenttype != null) {
            message.append("<contenttype>");
            message.append(mStrContenttype);
            message.append("</contenttype>\r\n");
        }
        
        if (mStrContentid != null) {
            message.append("<contentid>");
            message.append(mStrContentid);
            message.append("</contentid>\r\n");
        }

        message.append("</CancelSubscribeReq>\r\n");

        return message.toString();

    }
}
