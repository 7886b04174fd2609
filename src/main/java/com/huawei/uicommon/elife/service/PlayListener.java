/*
 * Callback for an item selection that carries a Vod and a PlayBill.
 */
package com.huawei.uicommon.elife.service;

import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.Vod;

public interface PlayListener {
    public void onItemClick(Vod vod, PlayBill bill);
}
