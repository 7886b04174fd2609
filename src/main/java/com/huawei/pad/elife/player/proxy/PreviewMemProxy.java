/*
 * Acts as the TV proxy, but tags the ready event with the preview media type first.
 */
package com.huawei.pad.elife.player.proxy;

import com.huawei.pad.elife.player.constants.EnumMediaType;

public class PreviewMemProxy extends TvMemProxy {

    @Override
    public void sendReadyEvent() {
        mediatype = EnumMediaType.PREVIEW_MEDIATYPE;
        super.sendReadyEvent();
    }

}
