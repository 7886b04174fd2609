/*
 * Response entity carrying a price object's id, type and name, which envelopSelf writes out as an
 * XML fragment.
 */
package com.huawei.ott.elife.facade.entity.content;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class PriceObject extends BaseRespData implements ResponseEntity
{

    private static final long serialVersionUID = -2958011498925553576L;

    private String id;

    private String pid;
    
    private String type;

    private String name;
    
    private String contentid;
    
    private String contenttype;
    
    private boolean newParserTest;
    
    public PriceObject() { 
    	
    }

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getmStrId() {
		return id;
	}

	public String getmStrType() {
		return type;
	}

	public String getmStrName() {
		return name;
	}

	public void setmStrId(String mStrId) {
		this.id = mStrId;
	}

	public void setmStrType(String mStrType) {
		this.type = mStrType;
	}

	public void setmStrName(String mStrName) {
		this.name = mStrName;
	}


    /**
     * The priceobject element is written with CRLF line endings, and values are appended as they
     * are, without XML escaping.
     */
    public String envelopSelf()
    {
        StringBuilder message = new StringBuilder();
        message.append("<priceobject>\r\n");
        
        // name is written only when non-null, but id and type are always written, so a null there
        // appears as the text null. For example, id 7, type A and no name give <priceobject>,
        // <id>7</id>, <type>A</type>, </priceobject>, each on its own line.
        if(this.name != null)
        {
            message.append("<name>");
            message.append(this.name);
            message.append("</name>\r\n");
        }
        
        message.append("<id>");
        message.append(this.id);
        message.append("</id>\r\n");
        
        message.append("<type>");
        message.append(this.type);
        message.append("</type>\r\n");
        
      
        message.append("</priceobject>\r\n");
        
        return message.toString();
    
    } // envelopSelf()
    
}
