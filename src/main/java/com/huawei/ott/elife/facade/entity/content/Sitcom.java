package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Sitcom entity class
 */
public class Sitcom implements Serializable
{
    private static final long serialVersionUID = 3572297387839537130L;
    
    /**
     * VOD ID
     */
    private String vodid;
    
    /**
     * Sitcom number
     */
    private String sitcomnum;
    
    /**
     * blank constructor
     */
    public Sitcom()
    {
        
    }
    
    /**
     * parameter constructor
     * 
     * @param paraValueMap
     */
    public Sitcom(HashMap<String, String> paraValueMap)
    {
        // Both values are copied as strings with no parsing. Absent keys leave them null.
        this.vodid = paraValueMap.get("vodid");
        this.sitcomnum = paraValueMap.get("sitcomnum");
    }
    
    /**
     * @return the vodid
     */
    public String getmStrVodid()
    {
        // The accessor names carry the mStr prefix while the fields are vodid and sitcomnum.
        // Callers use these accessor names.
        return vodid;
    }
    
    /**
     * @return the sitcomnum
     */
    public String getmStrSitcomnum()
    {
        return sitcomnum;
    }
    
    /**
     * @param mStrVodid
     *            the mStrVodid to set
     */
    public void setmStrVodid(String mStrVodid)
    {
        this.vodid = mStrVodid;
    }
    
    /**
     * @param mStrSitcomnum
     *            the mStrSitcomnum to set
     */
    public void setmStrSitcomnum(String mStrSitcomnum)
    {
        this.sitcomnum = mStrSitcomnum;
    }
    
}
