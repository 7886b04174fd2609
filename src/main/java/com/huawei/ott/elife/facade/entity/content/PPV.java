/*
 * Serializable record linking a programme sold on its own to its channel and product, with names
 * and times kept as text. Every field has a matching getmStr/setmStr pair. Nothing here ties the
 * values together, so a caller must set channel, programme and product consistently.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;

/**
 * A pay-per-view event: the programme of a channel that is sold on its own.
 */
public class PPV implements Serializable
{
    private static final long serialVersionUID = 4476130153127930542L;

    private String channelid;

    private String programid;

    private String ppvname;

    /**
     * contenttype is free text and is not checked against any list of content type names.
     */
    private String contenttype;

    private String starttime;

    private String endtime;

    private String productId;

    public String getmStrChannelid()
    {
        return channelid;
    }

    public void setmStrChannelid(String channelid)
    {
        this.channelid = channelid;
    }

    public String getmStrProgramid()
    {
        return programid;
    }

    public void setmStrProgramid(String programid)
    {
        this.programid = programid;
    }

    public String getmStrPpvname()
    {
        return ppvname;
    }

    public void setmStrPpvname(String ppvname)
    {
        this.ppvname = ppvname;
    }

    public String getmStrContenttype()
    {
        return contenttype;
    }

    public void setmStrContenttype(String contenttype)
    {
        this.contenttype = contenttype;
    }

    /**
     * Start and end are kept as text in whatever format was set; check for null before comparing
     * or parsing them.
     */
    public String getmStrStarttime()
    {
        return starttime;
    }

    public void setmStrStarttime(String starttime)
    {
        this.starttime = starttime;
    }

    public String getmStrEndtime()
    {
        return endtime;
    }

    public void setmStrEndtime(String endtime)
    {
        this.endtime = endtime;
    }

    public String getmStrProductId()
    {
        return productId;
    }

    public void setmStrProductId(String productId)
    {
        this.productId = productId;
    }
}
