/*
 * Wraps one PlayerTabInfo built over the given layout, and each constructor fills it for one kind
 * of content. initChannelAndPlaybill passes a channel and programme to it after construction.
 */
package com.huawei.pad.elife.player.common;

import android.view.View;

import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.pad.elife.player.activity.MediaPlayerActivity;
import com.huawei.pad.elife.player.view.PlayerTabInfo;

/**
 * The information panel of the player (the control bar's info layout), filled through
 * PlayerTabInfo from what the player plays: a VOD, a channel with its programme, or a recording.
 */
public class ShowInfoWindow {

    /**
     * Public, so callers can set data on the panel or act on it directly.
     */
    public PlayerTabInfo infoView;

    private final MediaPlayerActivity mActivity;

    /**
     * A panel whose content comes later, through initChannelAndPlaybill or infoView.setData.
     */
    public ShowInfoWindow(MediaPlayerActivity activity, View infoLayout) {
        mActivity = activity;
        infoView = new PlayerTabInfo(activity, infoLayout);
        // Only this constructor calls initView; the others go straight to setData.
        infoView.initView();
    }

    public ShowInfoWindow(MediaPlayerActivity activity, Vod vod, View infoLayout) {
        mActivity = activity;
        infoView = new PlayerTabInfo(activity, infoLayout);
        infoView.setData(vod);
    }

    public ShowInfoWindow(MediaPlayerActivity activity, Channel channel, PlayBill playBill, View infoLayout) {
        mActivity = activity;
        infoView = new PlayerTabInfo(activity, infoLayout);
        infoView.setData(channel, playBill);
    }

    public ShowInfoWindow(MediaPlayerActivity activity, PVRTask task, View infoLayout) {
        mActivity = activity;
        infoView = new PlayerTabInfo(activity, infoLayout);
        infoView.setData(task);
    }

    public void initChannelAndPlaybill(Channel channel, PlayBill playBill) {
        // Passes the pair to the same panel that was built in the constructor.
        infoView.setData(channel, playBill);
    }
}
