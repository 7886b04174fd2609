package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 同步失败信息：失败描述和失败前最后一次同步到的值
 * 
 */
public class SyncFaildMessage
{
    private String message;

    private Object lastValue;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public Object getLastValue()
    {
        return lastValue;
    }

    public void setLastValue(Object lastValue)
    {
        this.lastValue = lastValue;
    }
}
