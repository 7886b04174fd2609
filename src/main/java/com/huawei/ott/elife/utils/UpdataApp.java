/*
 * Holds one app-update record (app id, version, file name, description, pid and an int
 * force-update value) behind plain getters and setters, and fulfils the ResponseEntity contract.
 * The parse methods have empty bodies, so fields change only through the setters.
 */
package com.huawei.ott.elife.utils;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

import java.io.InputStream;

/**
 * 软件升级实体类
 */

public class UpdataApp implements ResponseEntity
{
    private static final long serialVersionUID = 1L;
    
    private String appid;
    
    private String version;
    
    private String fileName;
    
    private String description;
    
    private String pid;
    
    /**
     * An int, not a boolean; it stays 0 until setForceUpdate is called.
     */
    private int forceUpdate;
    
    public String getAppid()
    {
        return appid;
    }
    
    public void setAppid(String appid)
    {
        this.appid = appid;
    }
    
    public String getVersion()
    {
        return version;
    }
    
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    public String getFileName()
    {
        return fileName;
    }
    
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public int getForceUpdate()
    {
        return forceUpdate;
    }
    
    public void setForceUpdate(int forceUpdate)
    {
        this.forceUpdate = forceUpdate;
    }
    
    public String getPid()
    {
        return pid;
    }
    
    public void setPid(String pid)
    {
        this.pid = pid;
    }
    
    /**
     * Always true; the method reads no field.
     */
    @Override
    public boolean isCommonMode()
    {
        return true;
    }

    /**
     * Leaves the stream unread and every field unchanged.
     */
    @Override
    public void parseSelf(InputStream xmlStream)
    {
    }

    @Override
    public void otherRespParse(byte[] resultBody)
    {
    }

    /**
     * Always 0, whatever the fields hold.
     */
    @Override
    public int getHttpAgentMode()
    {
        return 0;
    }
}
