// Stand-in for the HTTP download info of the native PE player library: one request the renderer
// made (playlist or key).
package com.huawei.PEPlayerInterface;

public class PEHttpDownInfo {
    public String url;

    public int httpCode;

    public long bytes;

    public long timeMs;

    public PEHttpDownInfo(String url, int httpCode, long bytes, long timeMs) {
        this.url = url;
        this.httpCode = httpCode;
        this.bytes = bytes;
        this.timeMs = timeMs;
    }
}
