/*
 * Holds the shared constants of the app's screens: String keys and text values, int result and
 * request codes, a five-entry rating array and a list of ten image file names that the static
 * block builds once. Every member is static, so callers read them as UiMacroUtil.NAME without an
 * instance. All fields are final except isFinish, the single piece of mutable shared state. Many
 * int codes and String values repeat across groups, so a bare value cannot tell which constant
 * produced it; compare against the constant meant for that call site.
 */
package com.huawei.ott.elife.utils;

import java.util.ArrayList;

/**
 * Only static members live here; the implicit public constructor still exists, but nothing in the
 * class needs an instance.
 */
public class UiMacroUtil
{
    public static final int SHOW_NET_ERROR_DIALOG = -13;
    
    public static final int FAVORITE_TO_DETAIL = 100;
    
    /**
     * The phone and pad update strings differ only in their middle segment, so a check must
     * compare the full text.
     */
    public final static String PAD_UPDATE = "com.huawei.pad.updateapk";
    
    public final static String PHONE_UPDATE = "com.huawei.phone.updateapk";
    
    // 账号信息常量
    public final static String USERNAME = "username";
    
    /**
     * These hold only key names, such as the text password, never a credential value itself.
     */
    public final static String PASSWORD = "password";
    
    public final static String VOD = "vod";
    
    public final static String CONFIG = "config";
    
    public final static String EXTRA = "extra";
    
    /**
     * The three Current_Account_ keys differ only in their suffix and are case-sensitive Strings,
     * so the exact spelling must match wherever they are used.
     */
    public final static String CURRENT_ACCOUNT_NAME = "Current_Account_Name";
    
    public final static String CURRENT_ACCOUNT_PASSWORD = "Current_Account_Password";
    
    public final static String CURRENT_ACCOUNT_IS_AUTOLOGIN = "Current_Account_Is_AutoLogin";
    
    public final static String CURRENT_ACCOUNT_MESSAGE_SHAREDPREFERENCES_FILE = "Current_Account_Message";
    
    public final static String AUTO_LOGIN_USER_NAME = "Auto_Login_User_Name";
    
    public final static String ACCOUNT_NAME_LIST = "Account_Name_List";
    
    public final static String IS_FROM_SWITCH_LANGUAGE = "Is_From_Switch_Language";
    
    public final static String IS_FROM_SWITCH_PROFILE = "Is_From_Switch_Profile";
    
    public final static String SESSION_EXPIRED = "session_expired";
    
    // C5X相关
    public final static String IS_FROM_MORE = "Is_From_More";
    
    /**
     * IS_FROM_MORE, IS_FROM_MORE_C5X and IS_FROM_MORE_ACCOUNT are three distinct keys; the first
     * is a prefix of the others, so match them with equals rather than startsWith.
     */
    public final static String IS_FROM_MORE_C5X = "Is_From_More_C5X";
    
    public final static String IS_FROM_MORE_ACCOUNT = "Is_From_More_Account";

    public final static String IS_COME_FROM_PLAYLIST_DETAIL = "IsComeFromPlaylistDetail";
    
    public static final String IS_COME_FROM_SEARCHRESULTC5X = "IsComeFromSearchResultC5X";
    
    public final static int SEARCH_ASSOCIATED_WORD_DELAY = 10224;
    
    /** 快速搜索的列表的一页能展示的个数 */
    public static final int SEARCH_EVERY_COUNT = 10;
    
    public final static String MORE_EDIT_PROFILE = "EditProfile";
    
    /**
     * Profile result codes -1002 (add), -1001 (edit) and -1010 (delete) are all negative; the
     * delete code is the negation of DELETE_PLAYLISTDETAIL_ITEM_SUCCESS (1010), so the sign is
     * what separates them.
     */
    public static final int ADD_PROFILE_SUCCESS = -1002;

    public static final int EDIT_PROFILE_SUCCESS = -1001;

    public static final int DELETE_PROFILE_SUCCESS = -1010;

    public static final String EDIT_PROFILE_OBJECT = "Edit_Profile_Object";

    public static final String EDIT_PROFILE = "Edit_Profile";

    public static final String ADD_PLAYLIST_NAME = "AddPlayListName";

    public static final String DELETE_PLAYLISTDETAIL_ITEM_INDEXS = "Delete_Item_Indexs";

    public static final String TOP_TYPE = "topType";
    
    /**
     * A String holding the text 1, not an int, so compare with equals; the same text is held by
     * MSTRPROFILETYPE_MEMBER, VOD_DETAIL_SERIES_IDENTIFY, SITCOM_NUM_FORPLAY, VOD_ISFAVOURITE and
     * VOD_ALL_PROFILE_ID.
     */
    public static final String PLAY_TYPE = "1";
    
    public static final int PREVIEW_SUPPORT = 2342;
    
    public static final int PREVIEW_NOT_SUPPORT = 3454;
    
    public static final int PPV_AUTHORIZATION_SUCCESS = 3455;
    
    /**
     * Network state codes: 1 for Wi-Fi, 0 for mobile data and -1 for no connection, so a test of
     * value >= 0 separates connected from not connected.
     */
    public static final int NETWORK_CONNECTED_WIFI = 1;
    
    public static final int NETWORK_CONNECTED_MOBILE = 0;
    
    public static final int NETWORK_NO_CONNECTED = -1;

    // 播放类型终端VOD调用
    public static final int VOD_BOOKMARK = 0;

    // CPVR书签
    public static final int CPVR_BOOKMARK = 1;

    // nPVR 书签
    public static final int NPVR_BOOKMARK = 2;

    // TVOD书签
    public static final int TVOD_BOOKMARK = 3;

    public static final int LOGIN_TO_VOD_DETAIL_RETURN_RESULT = 287352;

    public static final int VOD_PLOT_STARTACTIVITY_FOR_RESULT = 2457813;

    /**
     * Written in hex: 0xA15 is 2581 in decimal, which no other constant here uses.
     */
    public static final int VOD_PLOT_STARTACTIVITY_FOR_RESULT_RETURN = 0xA15;

    /**
     * Dialog results: 1 for OK and 0 for cancel; OK shares 1 with NETWORK_CONNECTED_WIFI,
     * CPVR_BOOKMARK, VOD_TO_ADDTO_DIALOG and TV_FUTURE, so a value of 1 alone does not identify
     * its source.
     */
    public static final int VOD_ADD_DIALOG_RESULT_OK = 1;

    public static final int VOD_ADD_DIALOG_RESULT_CANCEL = 0;

    // vod detail index
    public static final String VOD_DETAIL_CURRENT_PROFILE_ID = "0";

    public static final String VOD_ROOT_ID = "All";
    
    public static final String VOD_DETAIL_TYPE = "Vod_Type";
    
    public static final String VOD_IS_FROM_ADDTO_BUTTON = "isFromAddToButton";
    
    /**
     * Profile type text: 0 for the parent type and 1 for member; ADMIN_PROFILE_FLAG and
     * VOD_DETAIL_CURRENT_PROFILE_ID also hold 0.
     */
    public static final String MSTRPROFILETYPE_PARENT = "0";
    
    public static final String ADMIN_PROFILE_FLAG = "0";
    
    public static final String MSTRPROFILETYPE_MEMBER = "1";
    
    /**
     * -10201 is the negative of MORE_NEED_FINISH (10201); the two differ only in sign.
     */
    public static final int ADD_PLAYLIST_FLAG = -10201;
    
    /**
     * Playlist item results are adjacent: 1010 for delete and 1011 for add.
     */
    public static final int DELETE_PLAYLISTDETAIL_ITEM_SUCCESS = 1010;

    public static final int ADD_PLAYLISTDETAIL_ITEM_SUCCESS = 1011;

    public static final String PLAY_LIST_ID = "Play_List_ID";

    public static final String PLAY_LIST_NAME = "Play_List_Name";

    public static final String PLAY_LIST_ID_LIST = "PlayListIDList";

    public static final String PLAY_LIST_NAME_LIST = "PlayListNameList";

    public static final String VOD_COME_FROM_HISTORY = "isComeFromHistory";

    public static final String VOD_COME_FROM_FAVORITE = "isComeFromFavorite";

    public static final String VOD_COME_FROM_PLAYLIST = "IsComeFromPlaylist";

    public static final String VOD_IS_CLIPS = "IsClips";

    public static final String VOD_IS_SERIES = "IsSeries";

    public static final String VOD_IS_SUBSCRIBED = "IsSubscribed";
    
    public static final String VOD_History_BeginTime = "HistoryBeginTime";
    
    public static final String VOD_DETAIL_PLAYLIST = "Vod_Play_Sit";
    
    public static final String VOD_DETAIL_SERIES_IDENTIFY = "1";
    
    public static final String VOD_PLAYLIST = "Vod_Play_list";
    
    public static final String VOD_PLAYLIST_NAME = "Vod_Playlist_name";

    public static final String VOD_PLAYLIST_PLAYINDEX = "vod_playlist_playindex";

    /**
     * These TV_ constants hold digit text, not numbers, so they must be compared as Strings.
     */
    public static final String TV_CHANNEL_LOCK = "10086";

    public static final String TV_CONTEXT_PROGID = "97";
    
    public static final String TV_SELECT_TIME = "998";
    
    public static final String TV_IS_SUPPORT_TVOD = "119";
    
    public static final String VOD_PURCHASED_MYPACKAGE_ID = "Vod_Purchased_My_Packages_Id";
    
    public static final String VOD_PURCHASED_MYPACKAGE_NAME = "Vod_Purchased_My_Packages_Name";
    
    public static final String VOD_PURCHASED_MYPACKAGE_HASCHILDREN = "Vod_Purchased_My_Packages_HasChildren";
    
    public static final String VOD_ChILD_NUM = "ChildNum";

    /**
     * The one mutable field: any caller can set it, and every other reader in the process sees the
     * new value; the static block sets it to false once at class initialization and nothing in
     * this class changes it again.
     */
    public static boolean isFinish;

    public static final int MORE_NEED_FINISH = 10201;

    /**
     * Purchase results take 1996 to 2001: cancel 1996, success 1997, then four failure variants
     * 1998 to 2001; BUY_SUBSCIPTION_UNAVAILABLE stands apart at 111.
     */
    public static final int BUY_AUTHORIZATION_FAIL = 1998;
    public static final int BUY_AUTHORIZATION_FAIL_BUYLIST = 1999;
    public static final int BUY_AUTHORIZATION_FAIL_WITHOUT_BUYLIST = 2000;
    public static final int BUY_AUTHORIZATION_FAIL_CONTENT_LIST = 2001;
    public static final int BUY_AUTHORIZATION_SUCCESS = 1997;
    public static final int BUY_CANCEL = 1996;
    public static final int BUY_SUBSCIPTION_UNAVAILABLE = 111;

    // 搜索的tab
    public static final int TAB_TYPE_LATEST = 0;
    
    /**
     * Search tab types run 0 to 4 without gaps: latest, top, guess, genre, history.
     */
    public static final int TAB_TYPE_TOP = 1;
    
    public static final int TAB_TYPE_GUESS = 2;
    
    public static final int TAB_TYPE_GENRE = 3;
    
    public static final int TAB_TYPE_HISTORY = 4;

    // 我的购买 购买内容类型
    public static final String BUY_CONTENT_TYPE_VIDEO_VOD = "VIDEO_VOD";

    /**
     * Each content type String equals its own name after the BUY_CONTENT_TYPE_ prefix, for example
     * VIDEO_CHANNEL.
     */
    public static final String BUY_CONTENT_TYPE_VIDEO_CHANNEL = "VIDEO_CHANNEL";

    public static final String BUY_CONTENT_TYPE_PROGRAM = "PROGRAM";

    public static final String BUY_CONTENT_TYPE_AUDIO_VOD = "AUDIO_VOD";

    public static final String BUY_CONTENT_TYPE_AUDIO_CHANNEL = "AUDIO_CHANNEL";

    public static final String PURCHASE_IS_FROM_TV = "PURCHASE_IS_FROM_TV";
    
    // 业务类型
    public static final int BUY_BUSINESS_TYPE_ALL = 0;
    
    /**
     * Business types run 0 to 10 without gaps, with ALL at 0 and CallerID at 10.
     */
    public static final int BUY_BUSINESS_TYPE_VOD = 1;
    
    public static final int BUY_BUSINESS_TYPE_LIVETV = 2;
    
    public static final int BUY_BUSINESS_TYPE_PPV = 3;
    
    public static final int BUY_BUSINESS_TYPE_PLTV = 4;
    
    public static final int BUY_BUSINESS_TYPE_TVOD = 5;

    public static final int BUY_BUSINESS_TYPE_PVR = 6;

    public static final int BUY_BUSINESS_TYPE_VAS = 7;

    public static final int BUY_BUSINESS_TYPE_NPVR = 8;

    public static final int BUY_BUSINESS_TYPE_CPLTV = 9;

    public static final int BUY_BUSINESS_TYPE_CallerID = 10;
    
    // 业务类型字段
    public static final String BUY_BUSINESS_TYPE = "00003";
    
    /**
     * Field keys are five-digit Strings numbered 00001 to 00005: content id, content type,
     * business type (above), play type and content list; as text the leading zeros are part of the
     * key.
     */
    public static final String BUY_CONTENT_ID = "00001";
    
    public static final String BUY_CONTENT_TYPE = "00002";
    
    public static final String BUY_CONTENT_LIST = "00005";
    
    public static final String BUY_PLAY_TYPE = "00004";
    
    // 播放类型
    public static final int BUY_PLAY_TYPE_VOD = 1;
    
    /**
     * Play types run 1 to 10 and reuse numbers of the business types with other meanings: TVOD is
     * 4 here but 5 as a business type, while LIVETV is 2 in both, so the two sets must not be
     * mixed.
     */
    public static final int BUY_PLAY_TYPE_LIVETV = 2;
    
    public static final int BUY_PLAY_TYPE_NVOD = 3;
    
    public static final int BUY_PLAY_TYPE_TVOD = 4;
    
    public static final int BUY_PLAY_TYPE_PREVIEW = 5;
    
    public static final int BUY_PLAY_TYPE_BOOKMARK = 6;
    
    public static final int BUY_PLAY_TYPE_PLTV = 7;
    
    public static final int BUY_PLAY_TYPE_UNPVR = 8;
    
    public static final int BUY_PLAY_TYPE_PVR = 9;

    public static final int BUY_PLAY_TYPE_VAS = 10;

    /**
     * Location codes 20013 and 300001 are distinct from every other int here.
     */
    public static final int QUERY_LOCATION_RETURN = 20013;

    public static final int CHECKLOCATIONAUTHORIZATION_WHAT = 300001;

    public static final String AREAID_INFO = "areaid_info";

    public static final String LIMIT_INFO = "limit_info";

    public static final String LOCK_INFO = "lock_info";

    public static final String SENSOR_INFO = "sensor_info";

    public static final String REMIND_INFO = "remind_info";

    public static final int MORE_ACTIVITY_NEED_FINISH = -30100;

    public static final int MAX_HISTORY = 20;// 最多保存的搜索历史记录个数

    /**
     * Five rating labels at index 0 to 4 in the order G, PG13, PG15, 15+, 18+; final fixes only
     * the array reference, so writing an element changes it for every reader.
     */
    public static final String[] RATING_STR = { "G", "PG13", "PG15", "15+", "18+" };
    
    public static final String SHRAREPRE_COUNTRY = "sharepreCountry";

    public static final String VOD_COUNTRY = "country";

    public static final String VOD_TYPE = "type";

    public static final String VOD_GENRE = "genre";

    public static final String VOD_DATE = "date";

    public static final String VOD_CREDIT = "credit";

    public static final String VOD_URL = "VodUrl";

    public static final int PARENTSCONTROL_SUCCESS = 154555; // 确定的 标志

    public static final int TV_RENT_CASE = 17755; // 选择节目的
    
    public static final int TV_RENT_BY_CHANNEL = 17758; // 通道的
    
    public static final int TV_RENT_BY_PROGRAM = 17759; // 节目的
    
    /**
     * Derived value: 17755 + 2 = 17757, which fills the gap before TV_RENT_BY_CHANNEL (17758), so
     * all four rent codes stay distinct.
     */
    public static final int TV_RENT_CANCEL = TV_RENT_CASE + 2;
    
    public static final int VOD_TO_ADDTO_DIALOG = 1;
    
    public static final int VOD_TO_PING_DIALOG = 2;

    /**
     * PARENTSCONTROL_SUCCESS 154555, PARENTSCONTROL_CASE 1987587, PARENTSCONTROL_CANCEL 219558 and
     * PARENTSCONTROL_PINFAIL 25454 are all distinct and not in sequence.
     */
    public static final int PARENTSCONTROL_CASE = 1987587;

    public static final int PARENTSCONTROL_CANCEL = 219558;

    public static final int PARENTSCONTROL_PINFAIL = 25454;

    public static final String TV_LIVE_CHANNEL = "Tv_Live_Channel";
    
    public static final String CURRENT_PROFILE_SELECT_ISADMIN = "Current_Profile_isadmin";
    
    public static final String CURRENT_PROFILE_SELECT_LEVEL = "Current_Profile_level";

    public static final String IS_ADMIN_PROFILE = "Is_Admin_Profile";
    
    public static final String VOD_ID = "VodID";
    
    public static final String TV_CHANNEL_NAME = "TV_CHANNEL_NAME";
    
    public static final String TV_CHANNEL_ICON = "TV_CHANNEL_ICON";
    
    public static final String TV_CHANNEL_RATINGID = "TV_CHANNEL_RATINGID";
    
    // NPVR/TVOD 播放信息
    public static final String PLAYER_MEDIA_ID = "media_id";
    
    public static final String PLAYER_START_TIME = "start_time";
    
    public static final String PLAYER_END_TIME = "end_time";
    
    public static final String PLAYER_CHANNEL_LIST = "channel_list";
    
    public static final String PLAYER_NPVR_TASK = "npvr_task";
    
    public static final String PLAYER_TVOD_LIST = "tvod_list";

    public static final String PLAYER_TVOD_COMEFROM = "tvod_come_from";

    public static final String PLAYER_TVOD_ID = "tvod_id";

    public static final String PLAYER_NPVR_ID = "npvr_id";

    public static final String IS_TVOD = "istvod";

    public static final String TV_DETAIL_COME_FOME_SEARCH = "TV_DETAIL_COME_FOME_SEARCH";

    public static final String VOD_TO_PLOT_ISSERIES = "vod_to_plot_isseries";

    public static final String VOD_PLOT_SENDSERIES_ITEM = "playSendSeriesPosition";

    public static final String SITCOM_NUM_FORPLAY = "1";

    public static final String CURRENT_PROFILE_ID = "CurrentProfileID";

    public static final String MUTI_PROFILE_ID = "muti_profile_id";

    public static final String VOD_PLOT_ADD_FAVOURITE_FOLD = "filename";

    public static final String VOD_CATOGRY_STRING = "vod_catogry_string";

    public static final String VOD_CATOGRY_ID = "vod_catogry_id";

    public static final String VOD_CATOGRY_NAME = "vod_catogry_name";

    public static final String CATEGORY_ID = "CATEGORY_ID";

    public static final String VOD_FATHER_NAME = "vod father name";

    public static final String VOD_ISFAVOURITE = "1";

    public static final String ISFAVORITE = "isfavorite";

    public static final String VOD_CHILD_LIST = "vod child list";

    public static final String TV_CURRENT_PROGRAM = "current playbill";
    
    /**
     * TV codes: TV_LIVE1 is 10, TV_VOD 11, TV_LIVE2 12 and TV_FUTURE 1; the two live codes are not
     * adjacent because the VOD code sits between them.
     */
    public static final int TV_LIVE1 = 10;
    
    public static final int TV_LIVE2 = 12;
    
    public static final int TV_VOD = 11;
    
    public static final int TV_FUTURE = 1;

    // logo
    public static final ArrayList<String> LOGO_NATIVE_NAME;

    // 电视剧数目相关
    public static final int VOD_DYNAMIC_NUM = 20;

    public static final String VOD_DURETION_UNIT = "minites";

    public static final String VOD_FATHER_ENDTIME = "Vod_father_endtime";

    public static final String VOD_DETAIL_ID = "id";

    public static final String VOD_PARENT_EMAIL = "ParentEmail";

    public static final String PPV_PREVIEW_TIME = "ppv_preview_time";

    public static final String PPV_PLAY_ENDTIME = "ppv_play_endtime";

    /**
     * VOD_ALL_PROFILE_ID is the text 1, while VOD_DETAIL_CURRENT_PROFILE_ID is 0.
     */
    public static final String VOD_ALL_PROFILE_ID = "1";

    public static final String VOD_ADD_DIALOG_TRANSLISTNAME = "mArrayList";

    public static final String VOD_ADD_DIALOG_POSITION = "mPosition";

    public static final String SERIES_ITEM_PLAY_POSITION = "sereis_item_play_position";

    public static final String PROFILE_LIST = "Profile_List";

    public static final String CHAPTER_START_TIME = "ChapterStartTime";

    public static final String IS_COME_FROM_VODPLOT = "is_come_from_vodplot";

    public static final String IS_FROM_OTHERPAGE = "IS_OTHERPAGE";

    public static final String TV_CHANNEL_ID = "TV_CHANNEL_ID";

    public static final String TV_DETAIL_PROGRAM_START_DATE = "TV_DETAIL_PROGRAM_START_DATE";

    public static final String TV_DETAIL_PROGRAM_ID = "TV_DETAIL_PROGRAM_ID";

    public static final String TV_PROGRAM_NAME = "TV_PROGRAM_NAME";

    public static final String TV_PROGRAM_ID = "TV_PROGRAM_ID";

    public static final String TV_PROGRAM_IS_TVOD = "TV_PROGRAM_IS_TVOD";

    public static final String TV_PROGRAM_START_TIME = "TV_PROGRAM_START_TIME";

    public static final String AUTOLOGIN = "autologin";

    public static final String AUTOLOGIN_PROFILE_SHARED = "AutoLogin_Profile_Shared";

    public static final String AUTOLOGIN_PROFILE_ID = "AutoLogin_Profile_ID";

    public static final String AUTOLOGIN_PROFILE_PSW = "AutoLogin_Profile_PSW";

    /**
     * Runs once when the class is initialized; reading only constant String or int fields does not
     * initialize the class, so this block runs on first use of LOGO_NATIVE_NAME, RATING_STR,
     * isFinish or a similar non-constant member.
     */
    static
    {
        // final fixes only the reference: the ArrayList itself stays mutable, so adding or
        // removing entries changes it for every reader.
        LOGO_NATIVE_NAME = new ArrayList<String>();
        // Ten entries, i from 0 to 9, so index i holds head_choose + i + .png: head_choose0.png
        // first and head_choose9.png last.
        for (int i = 0; i < 10; i++)
        {
            LOGO_NATIVE_NAME.add("head_choose" + i + ".png");
        }
        isFinish = false;
    }

}
