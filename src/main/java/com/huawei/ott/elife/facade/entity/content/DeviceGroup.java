/*
 * Serializable wrapper around one group id, giving a typed element for lists of groups instead of
 * bare strings.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * A device group a channel or VOD may be played on.
 */
public class DeviceGroup implements Serializable
{
    private static final long serialVersionUID = 5123317218924470542L;

    private String groupId;

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }
}
