package com.huawei.android.multiscreen.dlna.sdk.constant;

/**
 * DLNA协议静态类
 * 
 */
public class DLNAProtocol
{

    /**
     * DMS设备类型
     */
    public static final String DEVICE_TYPE_DMS = "DMS";

    /**
     * DMS设备类型整型
     */
    public static final int DEVICE_TYPE_DMS_INT = 0x00;

    /**
     * DMR设备类型
     */
    public static final String DEVICE_TYPE_DMR = "DMR";

    /**
     * DMR设备类型整型
     */
    public static final int DEVICE_TYPE_DMR_INT = 0x01;

    /**
     * 播放状态
     */
    public static final String PLAYING = "PLAYING";

    /**
     * 停止状态
     */
    public static final String STOPPED = "STOPPED";

    /**
     * 文件(File)
     */
    public static final String FILE = "file";

    /**
     * 视频(Video)
     */
    public static final String VIDEO = "video";

    /**
     * 电影(Movie)
     */
    public static final String MOVIE = "movie";

    /**
     * 相片(Photo)
     */
    public static final String PHOTO = "photo";

    /**
     * 音频(Audio)
     */
    public static final String AUDIO = "audio";

    /**
     * 音乐(Music)
     */
    public static final String MUSIC = "music";

    /**
     * 图片(Image)
     */
    public static final String IMAGE = "image";
}
