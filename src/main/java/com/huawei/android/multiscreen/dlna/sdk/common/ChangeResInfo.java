/*
 * Carries one resource-change report: a system update ID, a list of deleted entries as strings,
 * and a source flag, with no checks on any value.
 */
package com.huawei.android.multiscreen.dlna.sdk.common;

import java.util.ArrayList;
import java.util.List;

public class ChangeResInfo
{
    public ChangeResInfo()
    {
    }

    int systemUpdateID;
    /**
     * Starts as an empty list, so the getter returns null only after setDelList(null).
     */
    List<String> delList = new ArrayList<String>();
    boolean isFromHuaWei = false;

    public void setSystemUpdateID(int systemUpdateID)
    {
        this.systemUpdateID = systemUpdateID;
    }

    public int getSystemUpdateID()
    {
        return systemUpdateID;
    }

    public void setDelList(List<String> delList)
    {
        this.delList = delList;
    }

    public List<String> getDelList()
    {
        return delList;
    }

    public void setIsFromHuaWei(boolean isFromHuaWei)
    {
        this.isFromHuaWei = isFromHuaWei;
    }

    public boolean getIsFromHuaWei()
    {
        return isFromHuaWei;
    }
}
