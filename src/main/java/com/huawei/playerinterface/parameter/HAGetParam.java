/*
 * Lists the property keys that can be read from the player, each with a fixed number from 1 to 9
 * that identifies it on the binder. The numbers must stay unique and unchanged, since the number
 * alone names the key there.
 */
package com.huawei.playerinterface.parameter;

/**
 * Keys of DmpPlayer.getProperties. Each key has a number, used where the key crosses the binder
 * (ServiceBinder.getParameter).
 */
public enum HAGetParam {
    /** Boolean: the player is playing. */
    IS_PLAYING(1),
    /** Integer: play position in ms. */
    CURRENT_POSITION(2),
    /** Integer: media duration in ms. */
    MEDIA_DURATION(3),
    /** Integer: video width of the playing stream. */
    MEDIA_WIDTH(4),
    /** Integer: video height of the playing stream. */
    MEDIA_HEIGHT(5),
    /** int[]: bitrates of the media, ascending, in bit/s. */
    MEDIA_BITRATES(6),
    /** Integer: buffered length ahead of the play position, in ms. */
    BUFFER_LENTH(7),
    /** String[]: language codes of the audio tracks. */
    AUDIO_TRACK_INFO(8),
    /** String[]: language codes of the subtitle tracks. */
    SUBTITLES_TRACK_INFO(9);

    private final int value;

    HAGetParam(int value) {
        this.value = value;
    }

    /**
     * Returns the binder number, not ordinal(); for every key they differ by one, e.g. IS_PLAYING
     * is 1 with ordinal 0.
     */
    public int getValue() {
        return value;
    }
}
