/*
 * Read-only record of one package. With no setters, fields come in by field name and are null when
 * absent.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * A VOD package (a subscribable category).
 */
public class PackageContent implements Serializable
{
    private static final long serialVersionUID = 7394129412904216512L;

    private String id;

    private String name;

    private String introduce;

    private String endtime;

    /**
     * Number of sub-categories, "0" when none
     */
    private String haschildren;

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getIntroduce()
    {
        return introduce;
    }

    public String getEndtime()
    {
        return endtime;
    }

    /**
     * Returns the sub-category count as text, for example "0" for none or "4" for four, so parse
     * it before comparing numerically.
     */
    public String getHaschildren()
    {
        return haschildren;
    }
}
