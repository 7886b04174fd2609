package com.huawei.android.multiscreen.dlna.sdk.dlnamanager;

/**
 * @ClassName: ELogLevel
 * @Description: 日志输出级别
 * 
 */
public enum ELogLevel
{
    ERROR(0), WARNING(1), INFO(2), TRACE(3);

    /** 传给协议栈的级别值 */
    private int value;

    private ELogLevel(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
