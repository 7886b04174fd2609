/*
 * Gathers compile-time constants for the VOD and profile screens: numeric category ids and result
 * codes, string keys for passing values between screens and stored settings, request parameters
 * for listing and search, and the profile avatar file names. The class holds no state; the nested
 * VodCategoryConstant groups listing and search request values, and ProfileConstant lists the
 * avatar images.
 */
package com.huawei.pad.elife.common.util;

/**
 * 模块常量定义
 * 提供各个模块的常量
 */
public final class ConstantUtil {
    /**
     * VOD点播分类Id值*
     */
    public static final int VOD_ALL = 100;
    /**
     * Category ids are consecutive, from VOD_ALL at 100 up to VOD_MOST_VIEWED at 105, so each
     * category keeps a distinct value.
     */
    public static final int VOD_RECENTLY_ADDED = 101;
    public static final int VOD_MY_ACTIVE = 102;
    public static final int VOD_LSAT_CHANCE = 103;
    public static final int VOD_RECOMMEND = 104;
    public static final int VOD_MOST_VIEWED = 105;

    public static final String SLIDINGMENU_CATEGORY_ID = "categoryID";

    /**点播播放页返回结果*/
    public static final int VODDETAIL_RESULT = 0xCA;

    public static final int SLIDINGMENU_CATEGORY_HANDLE = 10000;

    public static final String SLINDGMENU_CATEGORY_POSITION = "categoryPosition";

    /**
     * The friend-list markers are ints, 0 and 1, while the gift and recommend markers below are
     * strings, so ints are compared with == and strings with equals.
     */
    public static final int IS_FROM_FRIENDLIST = 0;
    public static final int IS_FROM_FRIENDLIST_RESULT = 1;
    public static final String IS_FROM_GIFT = "GIFT";
    public static final String IS_FROM_RECOMMEND = "RECOMMEND";

    /**点播列表页跳转详情页判断传值KEY*/
    public static final String COME_FROM_VODCATEGORY = "come_from_category";
    public static final String COME_FROM_SEARCH = "come_from_search";
    public static final String COME_FROM_TVFRAGMENT = "come_from_category";

    public static final String VODDETAIL_VOD = "voddetail_vod";

    /**详情页底部存在的tab栏是节目内容还是频道内容*/
    public static final String PLAYER_TAB_INFO_CHANNEL = "channel";
    public static final String PLAYER_TAB_INFO_VOD = "vod";

    /*isSeries	是否是电视剧 1：是0：否*/
    public static final String ISSERIES = "1";

    public static final String AVAILEBLE_REMINDERS = "AVAILEBLE_REMINDERS";
    public static final String AHEAD_REMINDER_TIME = "AHEAD_REMINDER_TIME";
    public static final String REMINDER_TIME = "REMINDER_TIME";

    /**
     * 频道点播
     */
    public static final class VodCategoryConstant {

        /**点播所有节目数量，设为-1*/
        public static final int ALL_COUNT = -1;

        /**
         * Page size is sent as the text "15", unlike SEARCH_COUNT, which is the int 10.
         */
        public static final String VOD_REQUEST_COUNT = "15";
        public static final String ALL = "All";

        /**
         * Sort actions for movie lists are sent as the strings "0", "1" and "2".
         */
        public static final String MOVIE_LATEST_REQUEST_ACTION = "0";
        public static final String MOVIE_TOPRATED_REQUEST_ACTION = "1";
        public static final String MOVIE_TOPWATCHED_REQUEST_ACTION = "2";
        public static final String CONTENT_TYPE_SERIES = "1";
        public static final String CHANNEL_VERSION = "sharepreCountry";

        public static final String FILTER_PRODUCEZON = "producezone";
        public static final String FILTER_PUBLISHDATE = "publishdate";

        public static final int SEARCH_COUNT = 10;

        /**
         * Both offsets are 0, so listings start at the first item.
         */
        public static final int OFFSET = 0;

        public static final int MVOD_OFFSET = 0;

        /**
         * 从详情页登录页面跳转回详情页标志。
         */
        public static final int REQUEST_LOGIN_FROM_DETAIL = 252525;
    }
    /**
     * 新增头像常量
     *
     */
    public static final class ProfileConstant {

        /**  头像文件名数组*/
        public static final String[] imageName = new String[]{
                "head_choose0.png","head_choose1.png",
                "head_choose2.png","head_choose3.png",
                "head_choose4.png","head_choose5.png",
                "head_choose6.png","head_choose7.png",
                "head_choose8.png","head_choose9.png",
        };
    }

}
