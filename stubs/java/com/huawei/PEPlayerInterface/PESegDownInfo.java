// Stand-in for the segment download info of the native PE player library: one media segment the
// renderer took from the playlist.
package com.huawei.PEPlayerInterface;

public class PESegDownInfo {
    public String url;

    public int durationMs;

    public int bitrate;

    public PESegDownInfo(String url, int durationMs, int bitrate) {
        this.url = url;
        this.durationMs = durationMs;
        this.bitrate = bitrate;
    }
}
