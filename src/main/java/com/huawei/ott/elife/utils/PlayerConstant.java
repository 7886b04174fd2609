package com.huawei.ott.elife.utils;

/**
 * Player message codes, states and settings. Some values are shared: BOOKMARK_MANAGEMENT_FAILED
 * and MOVIE_BOOKMARK_ADD_FAILED are both -8000, and both success codes are -7000, so a handler
 * cannot tell these pairs apart.
 */
public interface PlayerConstant
{

    // /////////listener message///////
    public int SHOW_ROOTBAR_WHAT = -1000;

    /**
     * Listener message codes run from -1000 down to -1010 with no gaps.
     */
    public int PLAY_BUFFERING_BEGIN_WHAT = -1001;

    public int PLAY_BUFFERING_UPDATE_WHAT = -1002;

    public int PLAY_BUFFERING_COMPLETE_WHAT = -1003;

    public int PLAY_ERROR_WHAT = -1004;

    public int PLAY_COMPLETION_WHAT = -1005;

    public int PLAYING_WHAT = -1006;

    public int MOVIE_SHOW_BAR_WHAT = -1007;

    public int PLAY_VIDEOSIZE_CHANGE_WHAT = -1008;

    public int MOVIE_CHOOSE_CHAPTER_WHAT = -1009;

    public int SHOW_RELATED_INFO_WHAT = -1010;

    /**************** develop begain **************/

    public int POWERENGINE_STATUS_GUARD = 32767;

    /**
     * POWERENGINE_STATUS uses 4 to 8. GUARD is 32767, the largest short value.
     */
    public int POWERENGINE_STATUS_END = 7;

    public int POWERENGINE_STATUS_ERROR = 8;

    public int POWERENGINE_STATUS_PAUSED = 6;

    public int POWERENGINE_STATUS_STARTED = 4;

    public int POWERENGINE_STATUS_STOPED = 5;

    public int PLAYER_TOUCH_LISTENER = -8002;

    public int BOOKMARK_MANAGEMENT_FAILED = -8000;

    public int BOOKMARK_MANAGEMENT_SUCCESS = -7000;

    public int MOVIE_PLAY_SERIALS = -8001;

    /** load so library failed **/
    public int LOAD_SO_FAILED = -8003;

    public int MOVIE_BOOKMARK_ADD_FAILED = -8000;

    public int MOVIE_BOOKMARK_ADD_SUCCESS = -7000;

    /**
     * switch rate
     **/
    public int PLAYER_SWITCH_BITRATE = -8004;

    /**************** develop end **************/

    public int Status_Idle = 1;

    /**
     * Status_ values run 1 to 3, apart from the POWERENGINE_STATUS numbers.
     */
    public int Status_Prepared = 2;

    public int Status_Buffering = 3;

    /**
     * Error code
     **/
    // Unsupport coded
    public int PE_ERROR_UNSUPPORTED_CODEC = 0;

    // Error to connection network
    public int PE_ERROR_CONNECTION_FAILED = 1;

    // Unsupport stream format
    public int PE_ERROR_UNSUPPORTED_FORMAT = 2;

    // Start player error
    public int PE_ERROR_START_FAILED = 3;

    // Seek() return error
    public int PE_ERROR_SEEK_FAILED = 4;

    // Switch() retrun error
    public int PE_ERROR_SWITCH_FAILED = 5;

    // parse stream error
    public int PE_ERROR_PARSE_FAILED = 6;

    // decode stream error
    public int PE_ERROR_DECRYPTOR_FAILED = 7;

    // UE handled error
    public int PE_ERROR_INTERNAL = 8;

    /**
     * bit type
     **/
    // auto
    public int PE_PLAY_AUTO = 0;

    // LD
    public int PE_PLAY_MIN = 1;

    // SD
    public int PE_PLAY_SD = 2;

    // HD
    public int PE_PLAY_HD = 3;

    // FHD
    public int PE_PLAY_FHD = 4;

    // SUHD
    public int PE_PLAY_SU_HD = 5;

}
