package com.huawei.pad.elife.vod.activity;

import com.huawei.ott.elife.facade.entity.content.Vod;

/**
 * Callback for a click on a movie item.
 */
public interface VodMovieListener
{
    /**
     * @param vod movie item subjects
     * @param position The position of the view in the list
     */
    public void onItemClick(Vod vod, int position);
}
