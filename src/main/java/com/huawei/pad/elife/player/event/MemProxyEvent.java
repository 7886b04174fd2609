/*
 * Holds the id and media type of one notification that BaseMemProxy passes to its observers.
 */
package com.huawei.pad.elife.player.event;

import com.huawei.pad.elife.player.constants.EnumMediaType;
import com.huawei.pad.elife.player.constants.EnumMemProxyEventId;

/**
 * memProxy事件 .
 */
public class MemProxyEvent
{
    /**
     * 事件ID
     */
    private EnumMemProxyEventId eventId = null;
    /**
     * Stays null for events sent by id only; sendReadyEvent and sendRePlayEvent fill it from the
     * proxy's mediatype.
     */
    private EnumMediaType mediaType = null;
    
    public void setId(EnumMemProxyEventId eventId)
    {
        this.eventId = eventId;
    }
    
    public EnumMemProxyEventId getId()
    {
        return eventId;
    }
    
    public void setMediaType(EnumMediaType mediaType)
    {
        this.mediaType = mediaType;
    }
    
    public EnumMediaType getMediaType()
    {
        return mediaType;
    }
}
