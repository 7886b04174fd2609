/*
 * Declares TV operations: adding reminders from a list, downloading a channel logo at a given
 * size, and releasing resources.
 */
package com.huawei.ott.elife.facade.provider;

import com.huawei.ott.elife.facade.entity.account.ReminderInfo;

import java.util.ArrayList;

/**
 * Tv接口
 */
public interface TvServiceProvider {

    public void addReminder(ArrayList<ReminderInfo> reminderInfo);

    /**
     * Unlike the other downloadPicture declarations, this one takes a channel id and a logo
     * address instead of a URL and a save path.
     */
    public void downloadPicture(String tvChannelId, String logoAddr, int width, int height);

    public void releasRunableResoure();
}
