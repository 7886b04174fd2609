/*
 * Holds a channel logo's URL, display, location and size strings, built empty or copied from a
 * string map whose keys match the field names. Only the URL getter replaces null, returning an
 * empty string, while the other getters return null for absent values.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 
 * 频道Logo实体类
 * 
 */
public class ChannelLogo implements Serializable
{
    private static final long serialVersionUID = 1721113574129682664L;
    
    /**
     * url
     */
    private String url;
    
    /**
     * 显示类型
     */
    private String display;
    
    /**
     * 位置
     */
    private String location;
    
    /**
     * 尺寸
     */
    private String size;
    
    public ChannelLogo()
    {
        
    }
    
    /**
     * Absent keys leave their fields null; a null map throws NullPointerException on the first
     * lookup.
     */
    public ChannelLogo(HashMap<String,String> paraValueMap) {
        
        this.url = paraValueMap.get("url");
        this.display = paraValueMap.get("display");
        this.location = paraValueMap.get("location");
        this.size = paraValueMap.get("size");
    }
    
    /**
     * Returns "" instead of null, including after setmStrUrl(null), so callers can use the result
     * without a null check.
     */
    public String getmStrUrl()
    {
    	if (url == null) return "";
        return url;
    }
    
    public void setmStrUrl(String mStrUrl)
    {
        this.url = mStrUrl;
    }
    
    public String getmStrDisplay()
    {
        return display;
    }
    
    public void setmStrDisplay(String mStrDisplay)
    {
        this.display = mStrDisplay;
    }
    
    public String getmStrLocation()
    {
        return location;
    }
    
    public void setmStrLocation(String mStrLocation)
    {
        this.location = mStrLocation;
    }
    
    public String getmStrSize()
    {
        return size;
    }
    
    public void setmStrSize(String mStrSize)
    {
        this.size = mStrSize;
    }
}
