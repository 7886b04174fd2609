/*
 * Wraps the native OTTProxy calls for one URL. open initialises the proxy and opens the URL with a
 * content type, getNewQuickSeek reads back a seek offset, and close shuts the proxy. Because of
 * the opened flag, close does nothing unless the last open succeeded, so it may be called more
 * than once.
 */
package com.huawei.playerinterface;

import com.huawei.dmpbase.PlayerLog;
import com.huawei.so.OTTProxy;

/**
 * The stream proxy (EPP) a network player reads its media through. It opens the URL in the proxy
 * and answers the proxy's quick-seek offset after a time-shift seek.
 */
public class PlayerProxy {
    private static final String TAG = "HAPlayer_PlayerProxy";

    private final String url;

    private boolean opened = false;

    public PlayerProxy(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @param contentType 0 VOD, 1 live, 2 time-shift
     * @return true when the proxy took the URL
     */
    public boolean open(int contentType) {
        // The native init runs on every open, not once per process.
        OTTProxy.native_proxy_init();
        int ret = OTTProxy.native_proxy_tsOpen(url, contentType, 0L, 1.0F);
        PlayerLog.i(TAG, "proxy open type:" + contentType + " ret:" + ret);
        // Only a return of 0 counts as success. After a failed open, close will not call the
        // native close.
        opened = ret == 0;
        return opened;
    }

    /**
     * @return the offset in s behind live where the proxy's last quick seek landed
     */
    public int getNewQuickSeek() {
        return OTTProxy.native_proxy_get_new_quick_seek();
    }

    public void close() {
        if (opened) {
            OTTProxy.native_proxy_tsClose();
            opened = false;
        }
    }
}
