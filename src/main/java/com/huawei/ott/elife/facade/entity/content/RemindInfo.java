/*
 * Holds what a device-side programme reminder needs: the alarm time, the channel name and logo,
 * and the programme's id, name and times, all as text. It is not Serializable.
 */
package com.huawei.ott.elife.facade.entity.content;

/**
 * A programme reminder kept on the device.
 */
public class RemindInfo
{
    /**
     * Time the reminder goes off, in milliseconds
     */
    private String remindTime;

    private String channelLogo;

    private String channelName;

    private String programname;

    private String startTime;

    private String programId;

    private String endTime;

    /**
     * Returns milliseconds as text. For example, a reminder ten minutes before a programme
     * starting at 1,000,000 ms holds "400000". Parse it with Long.parseLong, since real clock
     * times exceed the int range.
     */
    public String getRemindTime()
    {
        return remindTime;
    }

    public void setRemindTime(String remindTime)
    {
        this.remindTime = remindTime;
    }

    public String getChannelLogo()
    {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo)
    {
        this.channelLogo = channelLogo;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public String getProgramname()
    {
        return programname;
    }

    public void setProgramname(String programname)
    {
        this.programname = programname;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getProgramId()
    {
        return programId;
    }

    public void setProgramId(String programId)
    {
        this.programId = programId;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
}
