/*
 * Holds a location-authorization reply: return code and message, both as strings, plus location,
 * IP and region. The class has getters but no setters and no parseStartTag override of its own.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

public class CheckLocationAuthorizationResp extends BaseRespData implements ResponseEntity
{

    
    private String retcode;
    
    
    private String retmsg;
    
    private String location;
    
    private String IP;
    
    private String region;
    
    
    public String getRetcode()
    {
        return retcode;
    }

    
    public String getRetmsg()
    {
        return retmsg;
    }

    
    public String getLocation()
    {
        return location;
    }

    
    public String getIP()
    {
        return IP;
    }

    
    public String getRegion()
    {
        return region;
    }

}
