/*
 * Holds app-wide constants for VOD recommendation slots and playback, plus category id fields
 * filled from the configuration. The static initializer runs getVodId once, when the class is
 * initialized. getVodId reads the config from ConfigDataUtil and copies the category id of each
 * known menu id into its matching static String field. Fields whose menu id is absent from the
 * config stay null. getInstance lazily creates one shared instance, and its only per-instance
 * member is the vodTypeId array.
 */
package com.huawei.uicommon.elife.util;

import java.util.List;

import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.Menuitem;
import com.huawei.ott.elife.utils.ConfigDataUtil;

public final class CacheDataUtil {
    public static final int MAX_COUNT = 15;

    public static final int TOP_GALLERY_RECOMMEND_COUNT = 10;
    
    public static final int BOTTOM_GALLERY_RECOMMEND_COUNT = 20;

    public static final int OFFSET = 0;
    public static final int C5X_OFFSET = 1;

    public static final int REQUEST_ENABLE_BT = 1;

    /**
     * Slot numbers 0 to 8 for recommendation areas: 0 to 6 on phones, 7 and 8 on pads.
     */
    public static final int PHONE_TOP_RECOMMEND = 0;

    public static final int PHONE_SPORTS_RECOMMEND = 3;
    public static final int PHONE_FEATURE_LIVE_RECOMMEND = 1;

    public static final int PHONE_FEATURE_VOD_RECOMMEND = 2;

    public static final int PHONE_KIDS_RECOMMEND = 4;

    public static final int PHONE_NEWS_RECOMMEND = 5;

    public static final int PHONE_MUSIC_RECOMMEND = 6;

    public static final int PAD_TOP_RECOMMEND = 7;

    public static final int PAD_BOTTOM_RECOMMEND = 8;
    /**
     * Written only by getVodId from the config, so it is null until a menu with the matching id is
     * found.
     */
    public static String CATEGORY_TYPE_MOVIE;
    public static String CATEGORY_TYPE_SERISE;
    public static String CATEGORY_TYPE_KID;
    public static String MOVIE_LATEST_REQUEST;

    public static String MOVIE_TOPRATED_REQUEST;

    public static String MOVIE_HOT_REQUEST;

    public static String MOVIE_ALL_REQUEST;

    public static String SERISE_LATEST_REQUEST;

    public static String SERISE_TOPRATED_REQUEST;

    public static String SERISE_HOT_REQUEST;

    public static String SERISE_ALL_REQUEST;

    public static String KID_LATEST_REQUEST;

    public static String KID_TOPRATED_REQUEST;

    public static String KID_HOT_REQUEST;

    public static String KID_ALL_REQUEST;

    /**
     * An instance field, so it is reachable only through getInstance().
     */
    public final String[] vodTypeId = { "VODSeriesRecm", "VODMovieRecm","VODSportsRecm"
    		,"VODKidsRecm" , "VODNewsRecm" , "VODMusicRecm" };

    public static final String VOD_CONTENT_TYPE = "0";

    public static final String AUTH_VOD_SUCCESS = "0";

    public static final String BUESSTYPE_VOD = "1";

    public static final String PLAY_TYPE = "1";
    public static final int BITAREID = 12345678;
    
    

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static CacheDataUtil inst;

    private CacheDataUtil() {

    }

    public static CacheDataUtil getInstance() {
        if (inst == null) {
            inst = new CacheDataUtil();
        }
        return inst;

    }

    static {
        // Runs on first access to a static method or to a field that is not a compile-time
        // constant. Reading the literal constants above does not trigger it. Any exception thrown
        // here becomes an ExceptionInInitializerError and leaves the class unusable.
        getVodId();
    }

    /**
     * Reads the category ids of the VOD menus from the configuration, keyed by menu id.
     */
    public static void getVodId() {

        Config config = ConfigDataUtil.getInstance().getConfig();
        // If getConfig() or getMenus() returns null, this line throws inside the static
        // initializer.
        List<Menuitem> list = config.getMenus().getMenuitem();

        for (Menuitem item : list) {
            // For example, a menu with id 27 stores its category id in MOVIE_TOPRATED_REQUEST.
            switch (Integer.valueOf(item.getMenuid())) {

                // Ids 23 to 25 give the movie, series and kids category types. Ids 26 to 37 give
                // the latest, top-rated, hot and all lists in blocks of four: 26 to 29 for movies,
                // 30 to 33 for series, 34 to 37 for kids.
                case 23:
                    CacheDataUtil.CATEGORY_TYPE_MOVIE = item.getCategoryid();
                    break;
                case 24:
                    CacheDataUtil.CATEGORY_TYPE_SERISE = item.getCategoryid();
                    break;

                case 25:
                    CacheDataUtil.CATEGORY_TYPE_KID = item.getCategoryid();
                    break;

                case 26:
                    CacheDataUtil.MOVIE_LATEST_REQUEST = item.getCategoryid();
                    break;
                case 27:
                    CacheDataUtil.MOVIE_TOPRATED_REQUEST = item.getCategoryid();
                    break;
                case 28:
                    CacheDataUtil.MOVIE_HOT_REQUEST = item.getCategoryid();
                    break;
                case 29:
                    CacheDataUtil.MOVIE_ALL_REQUEST = item.getCategoryid();
                    break;

                case 30:
                    CacheDataUtil.SERISE_LATEST_REQUEST = item.getCategoryid();
                    break;
                case 31:
                    CacheDataUtil.SERISE_TOPRATED_REQUEST = item.getCategoryid();
                    break;
                case 32:
                    CacheDataUtil.SERISE_HOT_REQUEST = item.getCategoryid();
                    break;
                case 33:
                    CacheDataUtil.SERISE_ALL_REQUEST = item.getCategoryid();
                    break;
                case 34:
                    CacheDataUtil.KID_LATEST_REQUEST = item.getCategoryid();
                    break;
                case 35:
                    CacheDataUtil.KID_TOPRATED_REQUEST = item.getCategoryid();
                    break;
                case 36:
                    CacheDataUtil.KID_HOT_REQUEST = item.getCategoryid();
                    break;
                case 37:
                    CacheDataUtil.KID_ALL_REQUEST = item.getCategoryid();
                    break;
                // Other menu ids are ignored. If an id appears twice, the later item's category id
                // wins.
                default:
                    break;

            }
        }
    }
}
