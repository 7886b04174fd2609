/*
 * Holds shared constants for the DLNA SDK: page sizes and load thresholds for database reads,
 * cache file naming, table-change bit flags, cache size limits, alpha values, DIDL-Lite markers
 * and the debug switch. The change flags are single bits: folder 0x01, image 0x02, video 0x04
 * (1<<2) and audio 0x08 (1<<3). ALL_TABLE_CHANGE_EVENT, 0x0F, is these four bits OR'ed together,
 * so a mask can be tested bit by bit. CLEAR_CACHE_THRESHOLD_KB equals 153600 KB, which is 150 MB,
 * and SIZE_MB is 1048576 bytes. The four maps link DIDL-Lite or UPnP property names to database
 * column names and are filled once, when the class loads.
 */
package com.huawei.android.multiscreen.dlna.sdk.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用值静态类
 * 
 */
public final class DLNAConst
{
    // 最多从数据库中读取该数量的数据即要发送给DMC端该条数据
    public static final int DATABASE_LOAD_THRESHOLD = 56;

    // 本地搜索结果最多返回该数量
    public static final int DATABASE_LOAD_THRESHOLD_LOCAL = 84;
    
    //数据库分页大小
    public static final int DATABASE_PAGINATION_SIZE = 100;
    
    //本地数据库分页大小
    public static final int DATABASE_PAGINATION_SIZE_LOCAL = 100;

    /**
     * Full-size and thumbnail cache files are told apart by these two prefixes.
     */
    public static final String FULL_IMAGE_CACHEFILE_PREFIX = "FullImage_";

    public static final String THUMBNAILS_IMAGE_CACHEFILE_PREFIX = "Thumbnails_";

    /**
     * The JPEG suffix is shared by both kinds of cache file.
     */
    public static final String JPEG_SUFFIX = ".jpg";

    // 搜索数据范围-->文件夹表
    public static final Map<String, String> FOLDER_MAP = new HashMap<String, String>();

    // 搜索数据范围-->音频表
    public static final Map<String, String> AUDIO_MAP = new HashMap<String, String>();

    // 搜索数据范围-->视频表
    public static final Map<String, String> VIDEO_MAP = new HashMap<String, String>();

    // 搜索数据范围-->图片表
    public static final Map<String, String> IMAGE_MAP = new HashMap<String, String>();

    // 本地数据库表描述变化-->文件夹变化
    public static final byte FOLDER_TABLE_CHANGE_EVENT = 0x01;

    // 本地数据库表描述变化-->音频表变化
    public static final byte AUDIO_TABLE_CHANGE_EVENT = 0x01 << 0x03;

    // 本地数据库表描述变化-->视频表变化
    public static final byte VIDEO_TABLE_CHANGE_EVENT = 0x01 << 0x02;

    // 本地数据库表描述变化-->图片表变化
    public static final byte IMAGE_TABLE_CHANGE_EVENT = 0x02;

    // 本地数据库表描述变化-->所有表变化
    public static final byte ALL_TABLE_CHANGE_EVENT = 0x0F;

    // 缓存清除阈值
    public static final long CLEAR_CACHE_THRESHOLD_KB = 150 * 1024;

    // 1KB大小
    public static final long SIZE_KB = 1024;

    // 1MB大小
    public static final long SIZE_MB = SIZE_KB * 1024;

    // 压缩比例
    public static final int COMPRESS_RATE = 60;

    // 缩略图获取失败重试次数
    public static final int THUMBNAIL_FETCH_RETRY_COUNT_THRESHOLD = 0x06;

    // 缩略图获取等待间隔最长等待时间
    public static final long THUMBNAIL_FETCH_RETRY_WAIT_MAX_DELAY = 200L;

    // 半透明0x80
    public static final int HALF_ALPHA = 0x80;

    // 不透明 0xFF
    public static final int FULL_ALPHA = 0xFF;

    /**
     * DLNA视频类型
     */
    public static final String DLNA_VIDEO_TYPES = "mp4;3gp";
    
    
    /**
     * 异常的文件类型缓存文件名后缀
     */
    public static final String ABNORMAL_FILENAME_SUFFIX="too_long_name";// 异常的文件命名结尾
    
    /**
     * 是否打开调试接口0代表关闭，1代表开启
     */
    public static int isDebug= -1;
    
    
    /**
     * DIDL-Lite 开始字符串
     */
    public static final String DIDL_LITE_START = "<DIDL-Lite";
    
    /**
     * DIDL-Lite 结束字符串
     */
    public static final String DIDL_LITE_END = "</DIDL-Lite>";
    /**
     * This runs once when the class initializes, so the maps are filled before any other code can
     * read them. After that they are plain HashMaps with no copy or guard.
     */
    static
    {
        // 搜索数据范围-->文件夹表
        FOLDER_MAP.put("id", "folder_id");
        // In the folder table dc:title maps to _display_name, but every item map below maps it to
        // title.
        FOLDER_MAP.put("dc:title", "_display_name");
        FOLDER_MAP.put("parentID", "parent_id");

        // 搜索数据范围-->音频表
        AUDIO_MAP.put("id", "item_id");
        AUDIO_MAP.put("res", "_data");
        AUDIO_MAP.put("size", "_size");
        AUDIO_MAP.put("protocolInfo", "mime_type");
        AUDIO_MAP.put("validityStart", "date_added");
        AUDIO_MAP.put("validityEnd", "date_modified");
        AUDIO_MAP.put("dc:title", "title");
        AUDIO_MAP.put("dc:date", "date_created");
        AUDIO_MAP.put("duration", "duration");
        AUDIO_MAP.put("upnp:artist", "artist");
        // upnp:producer appears only in the audio map, where it maps to the composer column.
        AUDIO_MAP.put("upnp:producer", "composer");
        // For audio, album maps to an album id column, while the video map sends it to a plain
        // album column.
        AUDIO_MAP.put("upnp:album", "album_id");
        AUDIO_MAP.put("upnp:originalTrackNumber", "track");
        AUDIO_MAP.put("upnp:bookmarkID", "bookmark");
        AUDIO_MAP.put("parentID", "parent_id");
        AUDIO_MAP.put("refID", "ref_id");
        AUDIO_MAP.put("upnp:albumArtURI", "albumart_uri");
        AUDIO_MAP.put("upnp:class", "upnp_class");
        // 搜索数据范围-->视频表
        VIDEO_MAP.put("id", "item_id");
        VIDEO_MAP.put("res", "_data");
        VIDEO_MAP.put("size", "_size");
        VIDEO_MAP.put("protocolInfo", "mime_type");
        VIDEO_MAP.put("validityStart", "date_added");
        VIDEO_MAP.put("validityEnd", "date_modified");
        VIDEO_MAP.put("dc:title", "title");
        VIDEO_MAP.put("dc:date", "date_created");
        VIDEO_MAP.put("duration", "duration");
        VIDEO_MAP.put("upnp:artist", "artist");
        // For video, album maps to the plain album column, unlike the album id column used for
        // audio.
        VIDEO_MAP.put("upnp:album", "album");
        // The resolution and dc:language keys appear only in the video map.
        VIDEO_MAP.put("resolution", "resolution");
        VIDEO_MAP.put("dc:description", "description");
        VIDEO_MAP.put("dc:language", "language");
        VIDEO_MAP.put("upnp:bookmarkID", "bookmark");
        VIDEO_MAP.put("parentID", "parent_id");
        VIDEO_MAP.put("refID", "ref_id");
        VIDEO_MAP.put("upnp:albumArtURI", "albumart_uri");
        VIDEO_MAP.put("upnp:class", "upnp_class");
        // 搜索数据范围-->图片表
        IMAGE_MAP.put("id", "item_id");
        IMAGE_MAP.put("res", "_data");
        IMAGE_MAP.put("size", "_size");
        IMAGE_MAP.put("protocolInfo", "mime_type");
        IMAGE_MAP.put("validityStart", "date_added");
        IMAGE_MAP.put("validityEnd", "date_modified");
        IMAGE_MAP.put("dc:title", "title");
        IMAGE_MAP.put("dc:date", "date_created");
        // The image map has dc:description but no duration, artist or album keys. A lookup for
        // those keys in images returns null.
        IMAGE_MAP.put("dc:description", "description");
        IMAGE_MAP.put("parentID", "parent_id");
        IMAGE_MAP.put("refID", "ref_id");
        IMAGE_MAP.put("upnp:albumArtURI", "albumart_uri");
        // upnp:class maps to upnp_class in all three item maps, but the folder map has no such
        // key.
        IMAGE_MAP.put("upnp:class", "upnp_class");
    }
}
