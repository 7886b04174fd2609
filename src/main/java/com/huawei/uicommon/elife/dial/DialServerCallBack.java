/*
 * Receives the full tracked server list whenever the finder handles a discovered server.
 */
package com.huawei.uicommon.elife.dial;

public interface DialServerCallBack {
    void onServerFound(TrackedDialServers dialServers);
}
