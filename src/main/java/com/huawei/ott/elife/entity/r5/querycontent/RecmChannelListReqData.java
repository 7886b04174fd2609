/*
 * Builds the recommended channel list request for a page of channels, optionally limited to one
 * category.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class RecmChannelListReqData implements RequestEntity {

    private static final long serialVersionUID = 6029700028348104466L;
    
    //当前频道的id；为空时不发送
    private String categoryid;
    
    //请求的个数
    private String mStrCount;
    
    //请求的偏移位置
    private String mStrOffset;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getmStrCount() {
        return mStrCount;
    }

    public void setmStrCount(String mStrCount) {
        this.mStrCount = mStrCount;
    }

    public String getmStrOffset() {
        return mStrOffset;
    }

    public void setmStrOffset(String mStrOffset) {
        this.mStrOffset = mStrOffset;
    }

    @Override
    public String envelopSelf() {
        StringBuilder message = new StringBuilder();
        // The root element is RecommendChannelListReq, which differs from the class name.
        message.append("<RecommendChannelListReq>\r\n");
        // categoryid is left out when it is null or empty, and the body then holds only count and
        // offset.
        if(null != categoryid && !"".equals(categoryid)) {
            message.append("<categoryid>");
            message.append(this.categoryid);
            message.append("</categoryid>\r\n");
        }
        // count and offset are sent as the strings given, with no numeric check; a null one
        // appears as the text null.
        message.append("<count>");
        message.append(this.mStrCount);
        message.append("</count>\r\n");
        message.append("<offset>");
        message.append(this.mStrOffset);
        message.append("</offset>\r\n");
        message.append("</RecommendChannelListReq>\r\n"); 
        return message.toString();
    }

}
