/*
 * Callbacks an image screen implements; ImagePlayer calls them only while one is registered.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

import com.huawei.android.multiscreen.dlna.sdk.common.MediaInfo;

public interface IImagePlayerUI {
    void onStop();

    void onSetUrl(MediaInfo media);

    void onSetNextUri(MediaInfo media);

    void closeUI();
}
