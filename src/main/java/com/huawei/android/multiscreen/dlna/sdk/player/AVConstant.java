/*
 * Holds shared constants for the player package: action strings under one common prefix, fling
 * thresholds, delays, handler message codes, stop reasons, play states and play-mode numbers. It
 * has no methods and no mutable state. Every member is a static final value.
 */
package com.huawei.android.multiscreen.dlna.sdk.player;

public class AVConstant {
    /**
     * Each action string below is distinct and starts with the same prefix, so each one matches on
     * its full text.
     */
    public static final String PLAYBACK_COMPLETE = "com.huawei.android.dlna.sdk.playbackcomplete";

    public static final String PLAYBACK_SEEK_COMPLETE = "com.huawei.android.dlna.sdk.playbackseekcomplete";

    public static final String META_CHANGED = "com.huawei.android.dlna.sdk.metachanged";

    public static final String QUEUE_CHANGED = "com.huawei.android.dlna.sdk.queuechanged";

    public static final String PLAYSTATE_CHANGED = "com.huawei.android.dlna.sdk.playstatechanged";

    public static final String ASYNC_OPEN_COMPLETE = "com.huawei.android.dlna.sdk.asyncopencomplete";

    public static final String PLAYBACK_ERROR = "com.huawei.android.dlna.sdk.playbackerror";

    public static final String OPEN_ERROR = "com.huawei.android.dlna.sdk.openerror";

    public static final String CLOSE_MUSIC_ACTIVITY = "com.huawei.android.dlna.sdk.close_music_activity";

    public static final String ENTER_FROM_STATEBAR = "com.huawei.android.dlna.sdk.enter_from_statebar";

    /**
     * FLING_MIN_DISTANCE, declared further down, holds the same 120 as FLING_MIN_X_DISTANCE.
     */
    public static final int FLING_MIN_X_DISTANCE = 120;

    public static final int FLING_MIN_Y_DISTANCE = 10;

    public static final int FLING_THRESHOLD_VELOCITY = 200;

    /**
     * Protected constants are visible only inside this package and to subclasses, unlike the
     * public ones around them.
     */
    protected static final int REFURBISH_SLOT = 500;

    protected static final int CONTROL_BAR_HIDE_TIME = 3000;

    public static final int CONTROL_LYRIC_SHOW_TIME = 5000;

    /**
     * EXCEPTION, START_TOOTHER, PLAY_CHANGE, CLOSEDIALOG, SETPLAYIMAGE and SETPAUSEIMAGE use the
     * distinct codes 41 to 46, so they never clash in one switch.
     */
    protected static final int EXCEPTION = 43;

    protected static final int START_TOOTHER = 41;

    protected static final int PLAY_CHANGE = 42;

    protected static final int CLOSEDIALOG = 44;

    public static final int SETPLAYIMAGE = 45;

    public static final int SETPAUSEIMAGE = 46;

    /**
     * Stop reasons use 21 to 25, which keeps them apart from the play states 11 to 13 and the
     * codes 41 to 46.
     */
    public static final int STOP_REASON_STATESTOP = 21;

    public static final int STOP_REASON_DEVICESTEAL = 22;

    public static final int STOP_REASON_DEVICEDOWN = 23;

    public static final int STOP_REASON_SYNCERROR = 24;

    public static final int STOP_REASON_SYNCSYSTEM = 25;

    public static final int DEVICE_DOWN_EVENT = 155;

    public static final int PROGRESS_MAX = 1000;

    /**
     * 15 * 1000 evaluates to 15000. TIMEOUT_DELAY holds the same value as a long.
     */
    public static final int DOWNLOAD_LYRIC_TIME_OUT = 15 * 1000;

    public static final int MSG_VISIBLE_LYRIC = 0x00c9;

    public static final int MSG_HIDDEN_LYRIC = 0x00ca;

    public static final int MSG_NO_LYRIC = 0x00cb;

    public static final int MSG_AUTO_HIDDEN_LYRIC = 0x00cc;

    public static final int FLING_MIN_DISTANCE = 120;

    public static final long TIMEOUT_DELAY = 15 * 1000L;

    /**
     * These four values equal the ordinals of AudioPlayer.AudioPlayeMode in declaration order, so
     * a mode's ordinal() matches its int here.
     */
    public static final int AudioPlayeMode_Orderly = 0;
    public static final int AudioPlayeMode_RepeatPlaylist = 1;
    public static final int AudioPlayeMode_Shuffle = 2;
    public static final int AudioPlayeMode_RepeatSingleSong = 3;

    public static final int PLAY_STATE_PLAYING = 11;

    public static final int PLAY_STATE_STOP = 12;

    public static final int PLAY_STATE_PAUSE = 13;

    /**
     * The hex codes 0x1f to 0x21 (31 to 33) and 0x33 to 0x35 (51 to 53) are distinct from each
     * other and from the lyric codes 0xc9 to 0xcc.
     */
    public static final int UPDATE_PROGERSS = 0x0020;

    public static final int HANDLER_OPERATE = 0x0021;

    public static final int HANDLER_LOADINGTIMEOUT = 0x001f;

    public static final int HANDLER_SET_PLAYINGSTATUS = 0x0033;

    public static final int HANDLER_SET_PLAYINGPOSITION = 0x0034;

    public static final int HANDLER_SET_VOLUMEPOSITION = 0x0035;

}
