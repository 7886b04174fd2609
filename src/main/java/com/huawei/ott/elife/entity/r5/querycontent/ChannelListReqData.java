/*
 * Carries the values of a channel-list query. envelopSelf writes them as one ChannelListReq string
 * with no line breaks.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

import org.w3c.dom.Node;

public class ChannelListReqData implements RequestEntity
{
    private static final long serialVersionUID = 2559625945282459212L;

    private String mStrCategoryId;
    
    private int mIntCount;
    
    private int mIntOffset;
    
    private String domain;
    
    private String mStrContenttype;

    public void parseSelf(Node node)
    {
        
    }

    
    public String getStrCategoryId()
    {
        return mStrCategoryId;
    }

    
    public void setStrCategoryId(String mStrCategoryId)
    {
        this.mStrCategoryId = mStrCategoryId;
    }

    
    public int getIntCount()
    {
        return mIntCount;
    }

    
    public void setIntCount(int mIntCount)
    {
        this.mIntCount = mIntCount;
    }

    
    public int getIntOffset()
    {
        return mIntOffset;
    }

    
    public void setIntOffset(int mIntOffset)
    {
        this.mIntOffset = mIntOffset;
    }

    
    public String getStrContenttype() {
		return mStrContenttype;
	}

	
	public void setStrContenttype(String mStrContenttype) {
		this.mStrContenttype = mStrContenttype;
	}

	public String getDomain() 
	{
		return domain;
	}

	public void setDomain(String domain) 
	{
		this.domain = domain;
	}

	/**
	 * categoryid is left out only when it is null, so an empty string still gives an empty
	 * categoryid element. count and offset are ints written in decimal and are 0 if never set.
	 * domain is written on every call. Example: no category, count 10, offset 20 and domain d give
	 * ChannelListReq with count 10, offset 20 and domain d, in that order.
	 */
	@Override
    public String envelopSelf()
    {

        StringBuilder selfString = new StringBuilder("<ChannelListReq>");
         
        if (null != this.mStrCategoryId)
        {
            selfString.append("<categoryid>");
            selfString.append(mStrCategoryId);
            selfString.append("</categoryid>");
        }
        selfString.append("<count>");
        selfString.append(this.mIntCount);
        selfString.append("</count><offset>");
        selfString.append(this.mIntOffset);
        selfString.append("</offset><domain>");
        selfString.append(this.domain);
        selfString.append("</domain>");
        selfString.append("</ChannelListReq>");

        return selfString.toString();
        
        
    }

}
