/*
 * Shared constant keys, request codes and paging values for the player screens, grouped into
 * nested classes for VOD categories and profile avatars.
 */
package com.huawei.pad.elife.player.util;

public final class ConstantUtil {

	/** 来自猜你喜欢 */
	public static final String IS_FROM_RECOMMEND = "RECOMMEND";
	/** 来自送礼物 */
	public static final String IS_FROM_GIFT = "GIFT";

	public static final int IS_FROM_FRIENDLIST = 0;
	public static final int IS_FROM_FRIENDLIST_RESULT = 1;
    public static final String COME_FROM_TVFRAGMENT = "come_from_category";
    /**
     * Holds the same string as COME_FROM_TVFRAGMENT, so the two keys name the same extra.
     */
    public static final String COME_FROM_VODCATEGORY = "come_from_category";
	
	/**
	 * Has the same value, "1", as VodCategoryConstant.CONTENT_TYPE_SERIES.
	 */
	public static final String ISSERIES = "1";
	public final static String VODDETAIL_VOD = "voddetail_vod";
    public final static int VODDETAIL_RESULT = 202;
    public static final String PLAYER_TAB_INFO_CHANNEL = "channel";
    public static final String PLAYER_TAB_INFO_VOD = "vod";

    public static final String SLINDGMENU_CATEGORY_POSITION = "categoryPosition";
    public static final String SLIDINGMENU_CATEGORY_ID = "categoryID";
    public static final int SLIDINGMENU_CATEGORY_HANDLE = 10000;

	public static final class VodCategoryConstant {
		/**
		 * Both offsets start paging at 0, the first item.
		 */
		public static final int OFFSET = 0;
		public static final int MVOD_OFFSET = 0;
		public static final int ALL_COUNT = -1;// 查询全部，设为负数即可
		public static final int SEARCH_COUNT = 10;
		
		/** 获取最新上线返回结果 */
		public static final String MOVIE_LATEST_REQUEST_ACTION = "0";
		/** 获取评分最高返回结果 */
		public static final String MOVIE_TOPRATED_REQUEST_ACTION = "1";
		/** 获取收看最多返回结果 */
		public static final String MOVIE_TOPWATCHED_REQUEST_ACTION = "2";

		/** 请求VodCategory */
		public final static String ALL = "All";
		public final static String VOD_REQUEST_COUNT = "15";


        public final static int REQUEST_LOGIN_FROM_DETAIL = 252525;

		
		/** vodcategory码流切换参数保存频道的版本变量名 */
	    public static final String CHANNEL_VERSION = "sharepreCountry";
	    /** 按时间进行筛选 */
        public static final String FILTER_PUBLISHDATE = "publishdate";
        /** 按区域进行筛选 */
        public static final String FILTER_PRODUCEZON  = "producezone";
        
        //点播分集ID为1
		public static final String CONTENT_TYPE_SERIES = "1";
	}

	/**
	 * Avatar file names run from index 0 to 9, so an avatar's index picks its file by its position
	 * in imageName.
	 */
	public final static class ProfileConstant {
		/** 头像图标 */
		public final static String[] imageName = { "head_choose0.png",
				"head_choose1.png", "head_choose2.png", "head_choose3.png",
				"head_choose4.png", "head_choose5.png", "head_choose6.png",
				"head_choose7.png", "head_choose8.png", "head_choose9.png" };
	}
}
