/*
 * Requests content details by up to five identifiers: vod, channel, category, vas and playbill.
 * envelopSelf serializes whichever of them are set into a ContentDetailReq fragment.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class ContentDetailReqData implements RequestEntity
{
    private static final long serialVersionUID = -1061995700944381984L;
    private String mStrVod;
    private String mStrChannel;
    private String mStrCategory;
    private String mStrVas;
    private String mStrPlayBill;

    
    public String getStrVod()
    {
        return mStrVod;
    }
    
    public String getStrChannel()
    {
        return mStrChannel;
    }
    
    public String getStrCategory()
    {
        return mStrCategory;
    }

    public String getStrVas()
	{
		return mStrVas;
	}

	public String getStrPlayBill()
	{
		return mStrPlayBill;
	}

	
    public void setStrVod(String mStrVod)
    {
        this.mStrVod = mStrVod;
    }

    
    public void setStrChannel(String mStrChannel)
    {
        this.mStrChannel = mStrChannel;
    }

    
    public void setStrCategory(String mStrCategory)
    {
        this.mStrCategory = mStrCategory;
    }

    public void setStrVas(String mStrVas) {
		this.mStrVas = mStrVas;
	}
	
	
	public void setStrPlayBill(String mStrPlayBill) {
		this.mStrPlayBill = mStrPlayBill;
	}

	/**
	 * Each identifier becomes its own CRLF-ended element only if it is non-null and non-empty. The
	 * order is always vod, channel, category, vas, playbill, whatever order the setters were
	 * called in. With nothing set, the result is only the opening and closing ContentDetailReq
	 * lines. Example: vod V1 and playbill P9 set, others null, give ContentDetailReq containing
	 * vod V1 and then playbill P9.
	 */
	@Override
    public String envelopSelf()
    {
        StringBuilder message = new StringBuilder();
        
        message.append("<ContentDetailReq>\r\n");
        
        // Both tests are needed. "".equals(null) is false, so without the null test a null vod
        // would pass and be written.
        if (mStrVod != null && !"".equals(mStrVod))
        {
            message.append("<vod>");
            message.append(mStrVod);
            message.append("</vod>\r\n");
        }
        
        if (mStrChannel != null && !"".equals(mStrChannel))
        {
            message.append("<channel>");
            message.append(mStrChannel);
            message.append("</channel>\r\n");
        }
        
        if (mStrCategory != null && !"".equals(mStrCategory))
        {
            message.append("<category>");
            message.append(mStrCategory);
            message.append("</category>\r\n");
        }
        
        if (mStrVas != null && !"".equals(mStrVas))
        {
        	message.append("<vas>");
        	message.append(mStrVas);
        	message.append("</vas>\r\n");
        }
        
        if (mStrPlayBill != null && !"".equals(mStrPlayBill))
        {
        	message.append("<playbill>");
        	message.append(mStrPlayBill);
        	message.append("</playbill>\r\n");
        }
        
        
        message.append("</ContentDetailReq>\r\n");
        
        return message.toString();
    }

}
