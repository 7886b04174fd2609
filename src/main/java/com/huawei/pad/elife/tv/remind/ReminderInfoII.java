/*
 * Plain data with one getter and setter per field and no logic of its own. A new entry starts as a
 * program reminder, with isTVms false, and is marked initial.
 */
package com.huawei.pad.elife.tv.remind;

import java.io.Serializable;

/**
 * One pushed reminder as the notifier queues it: a program reminder (channel and program ids) or
 * a TVMS text (content, or a URL to fetch the content from while the entry is not initial).
 */
public class ReminderInfoII implements Serializable {
    /**
     * The fixed serialVersionUID lets serialized entries be read back as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 4118396543140541417L;

    /** NTP time in ms at which the push arrived. */
    private long arrivedTime;

    private String channelId;

    private String programId;

    private String content;

    private String url;

    /**
     * The default is false, so an entry counts as a program reminder until setTVms(true) is
     * called.
     */
    private boolean isTVms = false;

    /** False while the TVMS content still has to be fetched from url. */
    private boolean initial = true;

    public long getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isTVms() {
        return isTVms;
    }

    public void setTVms(boolean isTVms) {
        this.isTVms = isTVms;
    }

    public boolean isInitial() {
        return initial;
    }

    public void setInitial(boolean initial) {
        this.initial = initial;
    }
}
