/*
 * Carries one parse's statements, their parameter rows and the changed-table bits, with no
 * setters; the lists are kept as given, not copied.
 */
package com.huawei.android.multiscreen.dlna.sdk.xml;

import java.util.List;

/**
 * <p>
 * 一页DIDL-Lite的解析结果：按顺序执行的数据库语句、每条语句的参数值和受影响的表
 */
public class ParseResult
{
    private List<String> sqls;

    /**
     * Row i holds the parameters of statement i in sqls.
     */
    private List<String[]> values;

    /** 受影响的表：见DLNAConst的*_TABLE_CHANGE_EVENT */
    private byte event;

    public ParseResult(List<String> sqls, List<String[]> values, byte event)
    {
        this.sqls = sqls;
        this.values = values;
        this.event = event;
    }

    public List<String> getSqls()
    {
        return sqls;
    }

    public List<String[]> getValues()
    {
        return values;
    }

    public byte getEvent()
    {
        return event;
    }
}
