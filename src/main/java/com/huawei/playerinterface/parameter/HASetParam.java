/*
 * Lists the property keys that can be written to the player, each with a number from 101 to 112
 * that identifies it on the binder, apart from the 1 to 9 range of HAGetParam. Each key's comment
 * states the value type the receiver expects.
 */
package com.huawei.playerinterface.parameter;

/**
 * Keys of DmpPlayer.setProperties. Each key has a number, used where the key crosses the binder
 * (ServiceBinder.setParameter).
 */
public enum HASetParam {
    /** Integer: 0 VOD, 1 live, 2 time-shift, 3 advert. */
    VIDEO_TYPE(101),
    /** Integer: upper limit of the adaptive bitrate in bit/s, 0 for none. */
    MAX_PLAYER_BITRATE(102),
    /** Integer: lower limit of the adaptive bitrate in bit/s. */
    MIN_BITRATE(103),
    /** Integer: bitrate to play, 0 for adaptive. */
    DESIGNATED_BITRATE(104),
    /** Integer: 0 keeps the aspect ratio, 1 fills the surface. */
    SCALE_MODE(105),
    /** Integer: position in ms to start from (bookmark). */
    HISTORY_PLAY_POINT(106),
    /** Integer: closed captions, 0 off and 1 on. */
    SET_CC_ONOFF(107),
    /** Integer: length of the time-shift window in ms. */
    TSTV_LENGTH(108),
    /** Integer: difference of local time to UTC in seconds. */
    TIME_DIFF_UTC(109),
    /** DRMInfo: CA server, company, device and store path. */
    DRM(110),
    /** String: language code of the audio track to play. */
    SWITCH_AUDIO_TRACK(111),
    /** String: language code of the subtitle track to show, "" for none. */
    SWITCH_SUBTITLES_TRACK(112);

    private final int value;

    HASetParam(int value) {
        this.value = value;
    }

    /**
     * Binder number; e.g. DRM gives 110 while its ordinal() is 9.
     */
    public int getValue() {
        return value;
    }
}
