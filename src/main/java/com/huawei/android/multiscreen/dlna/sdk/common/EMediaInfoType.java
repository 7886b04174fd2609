package com.huawei.android.multiscreen.dlna.sdk.common;

/**
 * 媒体类型
 * 
 */
public enum EMediaInfoType
{
    /** 图片 */
    IMAGE,
    /** 音频 */
    AUDIO,
    /** 视频 */
    VIDEO,
    /** 图片和视频 */
    IMAGE_VIDEO,
    /** 文件夹 */
    FOLDER
}
