// Stand-in for the bandwidth-switch info of the native PE player library: which bitrate the
// renderer left and which it took.
package com.huawei.PEPlayerInterface;

public class PEBWSwitchInfo {
    public int fromBitrate;

    public int toBitrate;

    public PEBWSwitchInfo(int fromBitrate, int toBitrate) {
        this.fromBitrate = fromBitrate;
        this.toBitrate = toBitrate;
    }

    @Override
    public String toString() {
        return "PEBWSwitchInfo[" + fromBitrate + "->" + toBitrate + "]";
    }
}
