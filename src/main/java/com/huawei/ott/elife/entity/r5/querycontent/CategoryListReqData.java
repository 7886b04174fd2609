/*
 * Holds the values of a category-list query and turns them into a CategoryListReq XML fragment
 * through envelopSelf. The setters fill four strings, and envelopSelf reads them when it is
 * called, so every value must be set before that call.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class CategoryListReqData implements RequestEntity
{

    private static final long serialVersionUID = 8048553011310500247L;

    private String mStrCategoryid;
    
    private String mStrType;
    
    private String mStrCount;
    
    private String mStrOffset;

    
    public String getStrCategoryid()
    {
        return mStrCategoryid;
    }

    
    public String getStrType()
    {
        return mStrType;
    }

    
    public String getStrCount()
    {
        return mStrCount;
    }

    
    public String getStrOffset()
    {
        return mStrOffset;
    }

    
    public void setStrCategoryid(String mStrCategoryid)
    {
        this.mStrCategoryid = mStrCategoryid;
    }

    
    public void setStrType(String mStrType)
    {
        this.mStrType = mStrType;
    }

    
    public void setStrCount(String mStrCount)
    {
        this.mStrCount = mStrCount;
    }

    
    public void setStrOffset(String mStrOffset)
    {
        this.mStrOffset = mStrOffset;
    }
    
    
    /**
     * Writes one element per line, each ending in CRLF. Only type is optional: categoryid, count
     * and offset are written on every call, and count and offset must already be text. Example:
     * categoryid C1, no type, count 20 and offset 0 give CategoryListReq holding categoryid C1,
     * count 20 and offset 0 on separate lines.
     */
    @Override
    public String envelopSelf()
    {
        StringBuilder message = new StringBuilder();
        
        message.append("<CategoryListReq>\r\n");
        
        
        message.append("<categoryid>");
        message.append(mStrCategoryid);
        message.append("</categoryid>\r\n");
        
        // A null or zero-length type drops the whole type element rather than writing an empty
        // one.
        if (null != mStrType && mStrType.length() > 0)
        {
            message.append("<type>");
            message.append(mStrType);
            message.append("</type>\r\n");
        }
        
        
        message.append("<count>");
        message.append(mStrCount);
        message.append("</count>\r\n");
        
        
        message.append("<offset>");
        message.append(mStrOffset);
        message.append("</offset>\r\n");
        
        message.append("</CategoryListReq>\r\n");
        
        return message.toString();
    }

}
