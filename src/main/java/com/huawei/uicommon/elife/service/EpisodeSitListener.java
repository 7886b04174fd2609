/*
 * Callback that receives a Vod together with a string argument.
 */
package com.huawei.uicommon.elife.service;

import com.huawei.ott.elife.facade.entity.content.Vod;

public interface EpisodeSitListener {
    public void episodeSitListener(Vod vod,String string);
}
