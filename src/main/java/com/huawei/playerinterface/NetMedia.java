/*
 * Lists the network streaming formats, plus local files, that a player can take.
 */
package com.huawei.playerinterface;

/**
 * Streaming protocol of the media a player plays.
 */
public enum NetMedia {
    HLS,
    HSS,
    DASH,
    FILE
}
