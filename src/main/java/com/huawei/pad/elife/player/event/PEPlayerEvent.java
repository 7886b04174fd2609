/*
 * Pairs an EnumPEPlayerProxyEventId with an optional android.os.Message; getMessage returns null
 * until setMessage is called.
 */
package com.huawei.pad.elife.player.event;

import android.os.Message;

import com.huawei.pad.elife.player.constants.EnumPEPlayerProxyEventId;

/**
 * pePlayerProxy事件定义 . pePlayerProxy有两种事件，一种是原始的消息，另外一种是转化过后的事件。
 * 消息类型的事件，传递的时候，会传递消息内容，转换后的事件，不携带额外的消息内容。
 */
public class PEPlayerEvent
{
    /**
     * 事件ID
     */
    private EnumPEPlayerProxyEventId eventId = null;
    /**
     * 消息
     */
    private Message message = null;
    
    public void setId(EnumPEPlayerProxyEventId eventId)
    {
        this.eventId = eventId;
    }
    
    public EnumPEPlayerProxyEventId getId()
    {
        return this.eventId;
    }
    
    /**
     * Stores the Message reference itself, not a copy, so later changes to that Message show
     * through.
     */
    public void setMessage(Message msg)
    {
        this.message = msg;
    }
    
    public Message getMessage()
    {
        return this.message;
    }
}
