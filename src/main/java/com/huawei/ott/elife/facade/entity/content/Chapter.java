/*
 * Implements MediaInterface so a chapter can be handled like other media items through its id,
 * type, name and picture accessors, and adds the chapter's start offset.
 */
package com.huawei.ott.elife.facade.entity.content;

import com.huawei.ott.elife.entity.r5.base.MediaInterface;

/**
 * One chapter of a VOD: its name, still picture and the offset where it starts.
 */
public class Chapter implements MediaInterface
{
    private static final long serialVersionUID = -3135263532316402117L;

    private String id;

    private String type;

    private String name;

    private Picture picture;

    /**
     * Start of the chapter in whole seconds from the beginning of the VOD
     */
    private String offtime;

    @Override
    public String getmStrId()
    {
        return id;
    }

    @Override
    public String getmStrType()
    {
        return type;
    }

    @Override
    public String getmStrName()
    {
        return name;
    }

    @Override
    public Picture getmPicture()
    {
        return picture;
    }

    /**
     * Returns text such as "90" for a chapter that starts one minute thirty seconds into the VOD;
     * parse it before seeking.
     */
    public String getmStrOfftime()
    {
        return offtime;
    }
}
