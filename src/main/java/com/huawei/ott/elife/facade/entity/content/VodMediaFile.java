/*
 * Read-only description of one encoding; id, length and definition are text and are null when the
 * reply omits them.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * One media file (encoding) of a VOD or of its clips.
 */
public class VodMediaFile implements Serializable
{
    private static final long serialVersionUID = -2392700317566406071L;

    private String id;

    /**
     * Length in seconds
     */
    private String elapsetime;

    /**
     * "1" for HD, "3" for SD
     */
    private String definition;

    public String getmStrId()
    {
        return id;
    }

    public String getmStrElapsetime()
    {
        return elapsetime;
    }

    /**
     * Compare with "1" or "3" as text; any other value, including null, matches neither.
     */
    public String getmStrDefinition()
    {
        return definition;
    }
}
