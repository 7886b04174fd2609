/*
 * Holds the app's shared constants in one final class with no methods. The ints include codes
 * named for handler callbacks and numeric result codes. Parameter values and key strings sit
 * beside them, some grouped in nested static classes and two interfaces. Every field except
 * QUERY_LOCATION_RETURN is static final with a literal initializer. Java copies such values into
 * each class that reads them, so after changing one, recompile every user. Several groups hold the
 * same values in different forms, and those pairings are noted where they occur.
 */
package com.huawei.ott.elife.utils;

public final class MacroUtil {
    public static final String MULTI = "0";

    /**
     * This field is not final, so it is not a compile-time constant. It cannot be a switch case
     * label, its value is read at run time, and any code can reassign it, which changes what every
     * later reader sees.
     */
    public static int QUERY_LOCATION_RETURN = 20013;

    /**
     * The 3000xx codes stay clear of the small codes further down, which reuse values such as 0, 1
     * and 101 many times.
     */
    public static final int CHECKLOCATIONAUTHORIZATION_WHAT = 300001;

    public static final int MODIFYDEVICENAME_WHAT = 300002;

    public static final int HANDLER_RUNBACK_CATEGORY_GET_HOME_RECM_CATEGORY = 300003;

    public static final int HANDLER_RUNBACK_GET_PROGRAM_REGION_ID = 300004;

    public static final int QUEYCONTENTREGIN_WHAT = 300006;

    /**
     * AUTHORIZATION_SUCCESS and AUTHORIZATION_SUCCESS_CHANNEL are both 0, so a 0 cannot tell them
     * apart. Only AUTHORIZATION_SUCCESS_PLAYBILL (1) differs from plain success.
     */
    public static final int AUTHORIZATION_SUCCESS = 0;

    public static final int AUTHORIZATION_FAILED = -1;

    public static final int AUTHORIZATION_SUCCESS_PLAYBILL = 1;

    public static final int AUTHORIZATION_SUCCESS_CHANNEL = 0;

    public static final String TIME_STRING = "timestring";

    /**
     * The order values are the strings "1", "4" and "8", not ints. Compare them with equals,
     * because == on strings compares references.
     */
    public static final String ORDER_BY_TITEL_INCRE = "1";

    public static final String ORDER_BY_INCRE_TIME = "4";

    public static final String ORDER_BY_DEC = "8";

    public static final String SPORT_TEAM = "Team VS Team";

    /**
     * AUTHORIZATION_PARMETER_ERR and SUBSCRIBE_PARMETER_ERR both equal 117440517.
     * OPERATION_TIMED_OUT and SUBSCRIBE_OPERATE_TIMEOUT both equal 117572096. Java rejects two
     * case labels with one value in the same switch, so only one name of each pair can be a label
     * there.
     */
    public static final int AUTHORIZATION_PARMETER_ERR = 117440517;

    public static final int AUTHORIZATION_FAIL_WITHOUT_PRODUCT = 117571585;

    public static final int AUTHORIZATION_FAIL_MSG = 117571586;

    public static final int CONTENT_NOT_EXIST_NEW = 117571589;

    public static final int AUTHORIZATION_FAIL_LIST = 117577474;

    public static final int BALANCE_NOT_ENOUGH = 117637892;

    public static final int REPEAT_SUBSCRIBE = 117637888;

    public static final int SUBSCRIBE_DATABASE_EXCEPTION = 117637376;

    public static final int SUBSCRIBE_PARMETER_ERR = 117440517;

    public static final int DATABASE_EXCEPTION = 117571840;

    public static final int OPERATION_TIMED_OUT = 117572096;

    public static final int SUBSCRIBE_OPERATE_TIMEOUT = 117572096;

    public static final int SUBSCRIBE_NETWORK_EXCEPTION = 117637632;

    public static final int SUBSCRIBE_FAILED = 117637121;

    public static final int PLAYER_MODE = 1;

    public static final int Search_RECM_ACTION = 1;

    public static final int Search_RECM_HOT = 4;

    public static final int Search_RECM_V1R5_ACTION = 6;

    public static final String CREDIT_VOD = "CREDIT_VOD";

    /**
     * Nested holders group codes by feature and are reached through their holder, as in
     * MacroUtil.Common.HANDLER_CALL_BACK_SYSTEM_ERROR. Common's -101 and -103 equal the top-level
     * ALL_PLAYLIST_CONTENT_ID_COMPLETE and PLAYLIST_CONTENT_ID_COMPLETE, so the qualified name
     * separates them in source but not at run time.
     */
    public static class Common {
        public static final int HANDLER_CALL_BACK_CONNECTION_TIME_OUT = -101;

        public static final int HANDLER_CALL_BACK_SYSTEM_ERROR = -103;
    }

    public static class Login {
        /**
         * Login.HANDLER_GET_USER_INFO (29999) and Personal.HANDLER_GET_USER_INFO (19998) share a
         * simple name but not a value. If both holders are statically imported, the bare name
         * becomes ambiguous, so qualify it.
         */
        public static final int HANDLER_GET_USER_INFO = 29999;

        public static final int HANDLER_GET_CARRIER_ICON = 39209;

        public static final int HANDLER_GET_CHANNEL_CATEGORY = 39329;

        public static final int CONFIG_SET_NOT_SUPPORT_GUEST = -1;
    }

    /**
     * Personal's result codes are banded by tens: 1000x for friend lists, 1001x for
     * recommendations and 1002x for gifts. Reminder deletion is 10031 and bookmark deletion is
     * 10041. User info and friend matching use 19998 and 19999 instead. For example, the next free
     * gift value after 10025 is 10026.
     */
    public static class Personal {
        public static final int HANDLER_GET_USER_INFO = 19998;

        public static final int HANDLER_MATCH_FRIEND_RESULT = 19999;

        public static final int HANDLER_GET_FRIEND_LIST_RESULT = 10001;

        public static final int HANDLER_GET_FRIEND_PAGE_LIST_RESULT = 10002;

        public static final int HANDLER_DELETE_FRIEND_RECOMMAND_RESULT = 10013;

        public static final int HANDLER_ADD_FRIEND_RECOMMAND_RESULT = 10014;

        public static final int HANDLER_GET_FRIEND_RECOMMAND_LIST_RESULT = 10011;

        public static final int HANDLER_GET_FRIEND_RECOMMAND_PAGE_LIST_RESULT = 10012;

        public static final int HANDLER_GET_FRIEND_GIFT_LIST_RESULT = 10021;

        public static final int HANDLER_GET_FRIEND_GIFT_PAGE_LIST_RESULT = 10022;

        public static final int HANDLER_DELETE_FRIEND_GIFT_RESULT = 10023;

        public static final int HANDLER_ADD_FRIEND_GIFT_RESULT = 10024;

        public static final int HANDLER_ADD_FRIEND_GIFT_RESULT_FAIL = 10025;

        public static final int HANDLER_DELETE_REMINDER_RESULT = 10031;

        public static final int HANDLER_DELETE_BOOK_MARK_RESULT = 10041;

        public static final String PHONE_NUMBER_AES_KEY = "PLACEHOLDER_AES_KEY";

    }

    /**
     * HANDLER_RUNBACK_SEARCH_VOD_LIST_COMPLETED (1000) equals the top-level
     * QUERY_DYNAMICRECMFILM_RUNBACK, so the two cannot both be labels in one switch.
     */
    public static class VodConstant {
        public static final int HANDLER_RUNBACK_CATEGORY_GET_SUB_CATEGORY_BY_ID = 1011;

        public static final int HANDLER_RUNBACK_CATEGORY_GET_AD_CATEGORY = 1012;

        public static final int HANDLER_RUNBACK_CATEGORY_GET_RECOMMAND_CATEGORY_LIST = 1013;

        public static final int HANDLER_RUNBACK_SEARCH_VOD_LIST_COMPLETED = 1000;

        public static final int HANDLER_RUNBACK_SEARCH_VOD_LIST_ERROR = 1001;

    }

    /**
     * HANDLER_SEARCH_STATIS (17) and HANDLER_SEARCH_RESULT_OK (18) are repeated with the same
     * values at top level. The range 15 to 21 here also overlaps TV_GENRE_LIST (15),
     * TV_PLAYBILL_CONTEST_LIST (16), TV_PLAY_RUNBACK (17) and Add_PVR_SUCCES (19).
     */
    public static class SearchConstant {
        public static final int HANDLER_SEARCH_ASSOCIATEDWORD = 15;

        public static final int HANDLER_SEARCH_SEARCH_WORD = 16;

        public static final int HANDLER_SEARCH_STATIS = 17;

        public static final int HANDLER_SEARCH_RESULT_OK = 18;

        public static final int QUERY_HOTKEY_RUNBACK = 19;

        public static final int GET_ASSOCIATED_KEYWORDS_RUNBACK = 20;

        public static final int GET_HOT_KEYWORDS_RUNBACK = 21;

        public static final String SEARCH_TYPE_DEFAULT = "All";
    }

    /**
     * Player authorization parameters are all strings of digits, so they are compared with equals,
     * not as numbers.
     */
    public static class PlayerConstant {
        public static final String TV_PlAYER_AUTHOR_TID = "-1";

        public static final String TV_PlAYER_AUTHOR_SUPERCID = "";

        /**
         * Business types are "1", "2", "4" and "5"; no constant here holds "3".
         */
        public static final String TV_PLAYER_AUTHOR_BUSINESSTYPE_VOD = "1";

        public static final String TV_PLAYER_AUTHOR_BUSINESSTYPE_LIVE_TV = "2";

        public static final String TV_PLAYER_AUTHOR_BUSINESSTYPE_LIVE_PLTV = "4";

        public static final String TV_PLAYER_AUTHOR_BUSINESSTYPE_TVOD = "5";

        /**
         * The play types repeat the GET_PLAY_URL_PLAYTYPE_* strings: VOD "1", TV "2" (LIVETV
         * there), TVOD "4", BOOK_MARK "6" and PLTV "7". Either set yields equal strings.
         */
        public static final String TV_PLAYER_AUTHOR_PLAYTYPE_VOD = "1";

        public static final String TV_PLAYER_AUTHOR_PLAYTYPE_BOOK_MARK = "6";

        public static final String TV_PLAYER_AUTHOR_PLAYTYPE_TV = "2";

        public static final String TV_PLAYER_AUTHOR_PLAYTYPE_TVOD = "4";

        public static final String TV_PLAYER_AUTHOR_PLAYTYPE_PLTV = "7";

        /**
         * These content-type strings are the string forms of the ints CATEGORY_TYPE_VOD (10),
         * CATEGORY_TYPE_CHANNEL (3) and CATEGORY_TYPE_PROGRAM (300). Integer.parseInt of each
         * gives the matching int.
         */
        public static final String TV_PLAYER_AUTHOR_CONTENTTYPE_VOD = "10";

        public static final String TV_PLAYER_AUTHOR_CONTENTTYPE_CHANNEL_LIVE = "3";

        public static final String TV_PLAYER_AUTHOR_CONTENTTYPE_CHANNEL_TVOD = "300";
    }

    /**
     * TVConstant is the only nested holder declared final. Its single value, 1, equals
     * RECORD_STATUS_RECORD_SUCCESS further down.
     */
    public static final class TVConstant {
        public static final int TV_PLAY_BILL_STATUS_RECORD_SUCCESS = 1;
    }

    /**
     * Many codes from here on share one int space and reuse values. VOD_CATEGORY_LIST_RUNBACK and
     * TV_RUNBACK_EXECPTION are both 101. CATEGORY_LIST_RUNBACK and RECOM_PLAYBILL_LIST are both
     * 59. Before adding a case to a switch, check that its value is not already a label there.
     */
    public static final int VOD_RUNBACK_TYPE = 290;

    public static final int VOD_RUNBACK_STATIC_RECOMMEND = 289;

    public static final int VOD_CATEGORY_LIST_RUNBACK = 101;

    public static final int VOD_LIST_BY_TYPE_RUNBACK = 102;

    public static final int RANDOM_VOD_LIST_RUNBACK = 103;

    public static final int VOD_SITCOM_LIST_RUNBACK = 64;

    /**
     * The generic detail code is negative (-1024), while the per-type codes are 1255 to 1258 plus
     * 61 and 62. CHANNEL_CONTENT_DETAIL_RUNBACK's 61 equals ALL_CHANNEL_RUNBACK_FAILED.
     */
    public static final int CONTENT_DETAIL_RUNBACK = -1024;

    public static final int VOD_CONTENT_DETAIL_RUNBACK = 1256;

    public static final int NO_CONTENT_DETAIL_RUNBACK = 1255;

    public static final int VAS_CONTENT_DETAIL_RUNBACK = 1258;

    public static final int CHANNEL_CONTENT_DETAIL_RUNBACK = 61;

    public static final int PLAYBILL_CONTENT_DETAIL_RUNBACK = 62;

    public static final int CATEGORY_CONTENT_DETAIL_RUNBACK = 1257;

    public static final int GET_STATCONTENT_RUNBACK = 1277;

    public static final int VAS_LIST_RUNBACK = 1729;

    public static final int VOD_DYNAMIC_RECOMMEND_RUNBACK = 144;

    /**
     * Many codes share zero: CHANNEL_BOARD_RUNBACK, VOD_RECOMMEND_LIST_RUNBACK,
     * QUERY_VIDEOAD_RUNBACK, and the five from GET_MSGTASK_RUNBACK to SUBMIT_DEVICEINFO_RUNBACK. A
     * 0 by itself identifies none of them.
     */
    public static final int GET_PPV_LIST_RUNBACK = 0;

    public static final int QUERY_ERRORCODE_RUNBACK = 99999;

    public static final int VOD_RUNBACK_EXECPTION = 343;

    public static final int TV_RUNBACK_EXECPTION = 101;

    public static final int VOD_RUNBACK_QUERY_PLAYLIST = 324;

    public static final int TV_LIST = 51;

    public static final int VOD_RUNBACK_RATING_LIST = 196;

    public static final int UPDATE_RATING_SUCCESS = 118554620;

    public static final int UPDATE_RATING_FAIL = 118554626;

    /**
     * TV_PLAYBILL_CORRESPOND_CHANNEL (60) equals ALL_CHANNEL_RUNBACK_SUCCESS.
     */
    public static final int TV_PLAYBILL_CORRESPOND_CHANNEL = 60;

    public static final int CHANNEL_RECOMMEND_LIST_RUNBACK = 1;

    public static final int CHANNEL_BOARD_RUNBACK = 0;

    public static final int RECOM_PLAYBILL_LIST = 59;

    public static final int PERIOD_PVR_MANGEMENT = 27;

    /**
     * PARAMETER_ERR is one of a 500 to 504 band. The rest of it comes later: PROCEEING_FAILURE
     * (500), SERVICE_NOT_EXIST (502), DEADLINE_OUT (503) and PRODUCT_NOT_EXIST (504).
     */
    public static final int PARAMETER_ERR = 501;

    public static final int OPERATE_PLAYLIST_NOT_EXIST = 85983252;

    public static final int OPERATE_PLAYLIST_OPERATE_TYPE_ERROR = 83886081;

    public static final int VOD_RUNBACK_QUERY_PLAYLIST_CONTENT = 361;

    public static final int VOD_RUNBACK_PLAYLIST_CONTENT_MANAGE_SUCCEED = 441;

    public static final int VOD_RUNBACK_PLAYLIST_CONTENT_MANAGE_FAILED = 442;

    public static final int CATEGORY_LIST_RUNBACK = 59;

    /**
     * TV codes 11 to 17 are consecutive. They collide with VOD_GETBOOKMARK_RUNBACK and
     * HANDLER_SEARCH_OK (11), BOOKMARK_FROM_MEM_RUNBACK and HANDLER_SEARCH_NODATA (12),
     * VOD_DOWNLOAD_IMAGE_RUNBACK and HANDLER_SEARCH_IMG (13), and HANDLER_SEARCH_CHANNEL_IMG (14).
     */
    public static final int TV_ALL_CHENNEL_LIST = 11;

    public static final int TV_ALL_PLAYBILL_LIST = 12;

    public static final int TV_CHANNEL_DETAIL = 13;

    public static final int TV_PLAYBILL_INFO_LIST = 14;

    public static final int TV_GENRE_LIST = 15;

    public static final int TV_PLAYBILL_CONTEST_LIST = 16;

    public static final int TV_PLAY_RUNBACK = 17;

    /**
     * Reminder management success is 39 and its failure, declared further down, is 40.
     */
    public static final int TV_REMINDER_MANAGEMENT_SUCCESS = 39;

    public static final int TV_FAVORITE_LIST = 37;

    /**
     * The favourite codes sit apart: list 37, add 57, delete 58. TV_GET_LOCK takes 38, between the
     * list code and the reminder codes.
     */
    public static final int TV_FAVORITE_ADD = 57;

    public static final int TV_FAVORITE_DELETE = 58;

    public static final int TV_GET_LOCK = 38;

    public static final int LOCK_MANAGEMENT_RUNBACK = -169;

    public static final int TV_REMINDER_MANAGEMENT_FAIL = 40;

    public static final int VOD_SORT_FILTER_RUNBACK = 105;

    public static final int VOD_SCORE_CONTENT_RUNBACK = 10;

    public static final int VOD_GETBOOKMARK_RUNBACK = 11;

    /**
     * Each image-download result has three forms, VOD, TV and a generic negative one. Each form
     * has a matching time-out code: 13 with 123, 55 with 50, and -1004 with -1003.
     */
    public static final int VOD_DOWNLOAD_IMAGE_RUNBACK = 13;

    public static final int TV_DOWNLOAD_IMAGE_RUNBACK = 55;

    public static final int DOWNLOAD_IMAGE_RUNBACK = -1004;

    public static final int VOD_DOWNLOAD_IMAGE_RUNBACK_TIME_OUT = 123;

    public static final int TV_DOWNLOAD_IMAGE_RUNBACK_TIME_OUT = 50;

    public static final int DOWNLOAD_IMAGE_RUNBACK_TIME_OUT = -1003;

    /**
     * Cancel-subscription success is 52 and failure is 53. QUER_MY_CONTENT takes 54 after them.
     */
    public static final int CANCELSUBCRIBE_SUCCESS = 52;

    public static final int QUER_MY_CONTENT = 54;

    public static final int CANCELSUBCRIBE_FAIL = 53;

    /**
     * VOD_TYPE (0) and VODTYPE (1) differ only by an underscore but hold different values, so the
     * exact name matters.
     */
    public static final int VOD_TYPE = 0;

    public static final int VODTYPE = 1;

    public static final int CACHE = 0;

    public static final int NOT_CACHE = 1;

    public static final int VOD_RECOMMEND_LIST_RUNBACK = 0;

    public static final int VOD_GET_FAVOURITE_RUNBACK = 121;

    public static final String CACHE_OBJ = "CACHE_OBJ";

    /**
     * These key strings must be read and written through the constants, because any retyped
     * literal must match the value exactly. TV_PRE_BATCH's value is "TV_PRO_BATCH", not its own
     * name.
     */
    public static final String TV_CURRENT_PROGRAM = "currentGrogram";

    public static final String TV_NEXT_PROGRAM = "nextGrogram";

    public static final String TV_PRO_PROGRAM = "proGrogram";

    public static final String TV_CURRENT_BATCH = "TV_CURRENT_BATCH";

    public static final String TV_NEXT_BATCH = "TV_NEXT_BATCH";

    public static final String TV_PRE_BATCH = "TV_PRO_BATCH";

    public static final int CHECK_PASSWORD = -111;

    /**
     * ADMIN, MULTI, RESPONSE_SUCCESS and TV_GET_FAVORITE_SUCCESS are all the string "0", so equals
     * cannot tell which constant produced a value.
     */
    public static final String ADMIN = "0";

    public static final int GET_FAVOURITE_CONTENT_RUNBACK = 122;

    /**
     * The top-level search codes are OK 11, NODATA 12, IMG 13, CHANNEL_IMG 14, STATIS 17 and
     * RESULT_OK 18. HANDLER_SEARCH_TIMEOUT is -13, the negation of HANDLER_SEARCH_IMG.
     */
    public static final int HANDLER_SEARCH_NODATA = 12;

    public static final int HANDLER_SEARCH_IMG = 13;

    public static final int HANDLER_SEARCH_OK = 11;

    public static final int HANDLER_SEARCH_TIMEOUT = -13;

    public static final int HANDLER_SEARCH_RESULT_OK = 18;

    public static final int HANDLER_SEARCH_CHANNEL_IMG = 14;

    public static final int HANDLER_SEARCH_STATIS = 17;

    /**
     * Verification, login and logout results are 0, 1 and 2, the same values as other small codes
     * in this class.
     */
    public static final int HANDLER_GET_VERIFICATION_CODE_OK = 0;

    public static final int HANDLER_USER_LOGIN_OK = 1;

    public static final int HANDLER_USER_LOGIN_OUT_OK = 2;

    public static final String RATING_LIST = "ratinglist";

    public static final String VOICE_LIST = "voicelist";

    public static final int VOD_DYNAMIC_NUM = 10;

    /**
     * TV_GET_COUNT and SEARCHCOUNT are both -1, and TV_GET_OFFSET and SEARCHOFFSET are both 0.
     */
    public static final int TV_GET_COUNT = -1;

    public static final String SEARCH_IS_VOD_SERACH_NO_RESULT = "is_vod_search_no_result";

    public static final String SEARCH_REASULT_TOTAL = "seachResultTotal";

    public static final String SRARCH_REASULT_CHANNEL = "seachResultChannel";

    public static final String SRARCH_REASULT_CONTENT = "seachResultVod";

    public static final String SEARCH_TOTAL_RESULT_NUM = "search_total_num";

    public static final String SEARCH_RESULT_LIST = "search_result_list";

    public static final String SEARCH_KEY_WORD = "search_key_word";

    public static final String SEARCH_RESULT_TO_SEARCH_MAIN = "search_result_to_search_main";

    /**
     * SEARCHBYTITLE (1), SEARCH_TYPE_BY_GENRE (2), SEARCH_TYPE_BY_CAST (8) and ALLTYPE_DIRECTOR
     * (16) are each a single bit. ALLTYPE (1023, that is 2^10 - 1) has all ten low bits set, so
     * (ALLTYPE & 8) is 8.
     */
    public static final int SEARCHBYTITLE = 1;

    public static final int SEARCHCOUNT = -1;

    public static final int SEARCHOFFSET = 0;

    public static final int SEARCH_EVERY_COUNT = 10;

    public static final int SEARCH_TYPE_BY_GENRE = 2;

    public static final int SEARCH_TYPE_BY_CAST = 8;

    /**
     * Table names are plain strings; editing one changes which table name the code uses, not any
     * stored data.
     */
    public static final String PLAYLIST_FILE_TABLE_NAME = "PlayListInfo";

    public static final String PLAYLIST_CONTENT_TABLE_NAME = "playListContent";

    public static final String TV_REMIND_TABLE_NAME = "tvremind";

    public static final int ADD_PLAYLIST_RESULT = -106;

    public static final int DELETE_PLAYLIST_RESULT = -105;

    public static final String PLAY_TYPE = "playtype";

    public static final int TVLive = 0;

    public static final int TVOD = 1;

    public static final int LTVTYPE = 8;

    public static final int GET_PLAYLIST_CONTENT = -104;

    /**
     * ALLCONTENTTYPE is 63, that is 2^6 - 1, so it has only the six low bits set.
     */
    public static final int ALLTYPE = 1023;

    public static final int ALLTYPE_DIRECTOR = 16;

    public static final int ALLCONTENTTYPE = 63;

    /**
     * DELETE_PLAYLIST_ITEM_FAILED (-1070) and OPERATE_PLAYLIST_NEED_REFRESH (-1071) are -107 with
     * a digit appended. The account codes do the same: GET_USER_ACCOUNT_SUCCESS (-1080) and FAILED
     * (-1081) extend GET_USER_ACCOUNT_RUNBACK (-108).
     */
    public static final int DELETE_PLAYLIST_ITEM_SUCCESS = -107;

    public static final int DELETE_PLAYLIST_ITEM_FAILED = -1070;

    public static final int OPERATE_PLAYLIST_NEED_REFRESH = -1071;

    public static final String NATIVE_PLAYLIST_INFO = "native_playlist_info";

    public static final int GET_USER_ACCOUNT_SUCCESS = -1080;

    public static final int GET_USER_ACCOUNT_FAILED = -1081;

    public static final int ADD_USER_ACCOUNT_RUNBACK = -109;

    public static final int GET_USER_ACCOUNT_RUNBACK = -108;

    public static final int DELETE_USER_ACCOUNT_RUNBACK = -110;

    public static final int GET_VERSION_RUNBACK = -113;

    public static final int VOD_SORT_FAVOURITE_RUNBACK_SUCCEED = 169;

    public static final int VOD_SORT_FAVOURITE_RUNBACK_FAILED = 170;

    /**
     * The -102xx favourite codes run -10200 get success, -10201 get failure, -10202 manage success
     * and -10203 manage failure. The -103xx playlist codes alternate success and failure in the
     * same way.
     */
    public static final int FAVOURITE_MANAGE_SUCCESS = -10202;

    public static final int FAVOURITE_MANAGE_FAILED = -10203;

    public static final String FAVORITES_FILE_ID_LIST = "Favorites_File_ID_List";

    public static final String FAVORITES_FILE_LEVEL_LIST = "Favorites_File_Level_List";

    public static final int PASSWORD_ERR = 85983235;

    public static final int MONEY_NOT_ENOUGH = 85983264;

    public static final int CAN_NOT_DETELE_SELF = 85983266;

    /**
     * USER_NOT_EXIST and SUBSCRIBE_USER_NOT_EXIST are int 67174404, while NO_USER holds the same
     * digits as a String. A code kept as text must be parsed before it is compared with the int
     * form, or compared with equals to the String form.
     */
    public static final int USER_NOT_EXIST = 67174404;

    public static final String NO_USER = "67174404";

    public static final String USER_PAUSE = "33619970";

    public static final String WRONG_PASSWORD = "33620481";

    public static final String USERID_NO_EQUAL_TERMINALID = "33620482";

    public static final String MAC_USED = "33620483";

    public static final String TERMINALID_WRONG = "33620486";

    public static final String ADSL_NO_PASS = "33620484";

    /**
     * SUCCESS_ADD, SUCCESS_DELETE and SUCCESS_MODIFY are all 0. FAIL_MODIFY (1) is the only one
     * that differs.
     */
    public static final int SUCCESS_ADD = 0;

    public static final int FAIL_MODIFY = 1;

    public static final int SUCCESS_DELETE = 0;

    /**
     * The image flags are the strings "1" and "0", while TV_GET_DIRECT is the int 1; they are not
     * interchangeable without conversion.
     */
    public static final String TV_DOWNLOAD_IMG = "1";

    public static final String TV_NOT_DOWNLOAD_IMG = "0";

    public static final int TV_GET_DIRECT = 1;

    public static final String USER_INFO_TABLE_NAME = "userInfo";

    public static final String GUEST_INFO_TABLE_NAME = "guestInfo";

    public static final String CHANNEL_INFO_TABLE_NAME = "channelInfo";

    public static final String CHANNELLOGO_INFO_TABLE_NAME = "channelLogo";

    public static final String VOD_HISTORY_TABLE_NAME = "vodhistory";

    public static final String C5X_VOD_HISTORY_TABLE_NAME = "c58vodhistory";

    public static final String EBILL_TABLE = "EbillTable";

    public static final String EBILL_LANG_TABLE = "EbillLangTable";

    public static final String PROFILE_AUTOLOGIN_TABLE_NAME = "profileAutoLoginInfo";

    public static final String MATCHING_C58_INFO_TABLE_NAME = "matchingC58Info";

    public static final String MATCHED_FRIENDS_TEL_POS_C58_INFO_TABLE_NAME = "matchedFriendsTelPosC58Info";

    public static final String UNMATCHED_FRIENDS_TEL_C58_INFO_TABLE_NAME = "unMatchedFriendsTelC58Info";

    public static final String USER_C58_CERTIFICATE = "userC58Certificate";

    public static final String USER_C58_INFO_TABLE_NAME = "userC58Info";

    public static final int LAST_TVLIVE = 2;

    public static final int LOGIN_REGISTER = 152;

    public static final int LOGIN_FORGOT_PASSWORD = 151;

    /**
     * All five strings start with this class's package name minus its last segment. The sender and
     * receiver of each must use the identical string.
     */
    public static final String LOGIN_MODE_RECEIVER = "com.huawei.ott.elife.loginmode";

    public static final String CHECKCERTIFICATE_PHONE_ACTION = "com.huawei.ott.elife.phone.CHECKCERTIFICATE";

    public static final String CHECKCERTIFICATE_PAD_ACTION = "com.huawei.ott.elife.pad.CHECKCERTIFICATE";

    public static final String CHECKCERTIFICATE_RELOGIN_ACTION = "com.huawei.ott.elife.RELOGIN";

    public static final String CHECKCERTIFICATE_ACTION = "com.huawei.ott.elife.CHECKCERTIFICATE";

    public static final String TERMINAL_PHONE_TYPE = "AndroidPhone";

    public static final String TERMINAL_PAD_TYPE = "AndroidPad";

    public static final int BOOKMARK_FROM_MEM_RUNBACK = 12;

    public static final int ISP_FAIL = 85983858;

    public static final int LOCATION_FAILED = 85983372;

    public static final int CONTENT_NOT_PLAY = 85983382;

    public static final int NOT_SUPPORT_ONLINE = 85983299;

    public static final int REMINDER_MANAGEMENT_RUNBACK = -121;

    public static final int REMINDER_QUERY_RUNBACK = -144;

    /**
     * The playlist operations are declared in the order delete, add, update, but their values are
     * add 0, delete 1, update 2.
     */
    public static final int PLAYLIST_DELETE = 1;

    public static final int PLAYLIST_ADD = 0;

    public static final int PLAYLIST_UPDATE = 2;

    public static final int PLAYLIST_CONTENT_MANAGE_SUCCEED = 0;

    /**
     * The negative playlist codes run from -99 to -103 in steps of one: get failed, get succeeded,
     * all content IDs, all content names, content IDs.
     */
    public static final int PLAYLIST_CONTENT_ID_COMPLETE = -103;

    public static final int ALL_PLAYLIST_CONTENT_NAME_COMPLETE = -102;

    public static final int ALL_PLAYLIST_CONTENT_ID_COMPLETE = -101;

    public static final int GET_PLAYLIST_SUCCESS = -100;

    public static final int GET_PLAYLIST_FAILED = -99;

    public static final String PLAYLIST_NAME_LIST = "Playlist_Name_List";

    public static final String PLAYLIST_CONTENT_NAME_LIST = "Playlist_Content_Name_List";

    public static final String PLAYLIST_COVER_ID_LIST = "Playlist_Cover_ID_List";

    public static final String PLAYLIST_CONTENT_ID_LIST = "Playlist_Content_ID_List";

    public static final String PLAYLIST_ID_LIST = "Playlist_ID_List";

    public static final String CURRENT_PROFILE_SELECT_ID = "Current_Profile_ID";

    public static final String ALL_PLAYLIST_CONTENT_ID_LIST = "All_Playlist_Content_ID_List";

    public static final String ALL_PLAYLIST_CONTENT_NAME_LIST = "All_Playlist_Content_Name_List";

    /**
     * GET_RESOURCE_SUCCESS_NO_ELEMENT (-1010) sits just before these two, so -1010, -1011 and
     * -1012 form a run.
     */
    public static final int GET_PLAYLIST_CONTENT_SUCCESS = -1011;

    public static final int GET_PLAYLIST_CONTENT_FAILED = -1012;

    public static final int ALL_CHANNEL_RUNBACK_SUCCESS = 60;

    public static final int ALL_CHANNEL_RUNBACK_FAILED = 61;

    /**
     * The search page size differs by device class: 12 per search on a phone, 28 on a pad.
     */
    public static final int EACH_SEARCH_MAX_NUM_PHONE = 12;

    public static final int EACH_SEARCH_MAX_NUM_PAD = 28;

    public static final int GET_SERVICES_BY_TYPE = 41;

    public static final int GET_LOCK_RUNBACK = -196;

    public static final int DELETE_SUB_PVR = 42;

    public static final int SYSTEM_EXCEPTION = 2;

    public static final int ILLEGAL_ARG = 1;

    /**
     * These codes are held as strings rather than ints. SYSTEM_TIMEOUT has six digits and the
     * others have eight or nine, so no fixed width can be assumed.
     */
    public static final String SYSTEM_BUSY = "127506841";

    public static final String SYSTEM_ERROR = "117506049";

    public static final String SYSTEM_TIMEOUT = "300299";

    public static final String DEVICE_INVALIDATE_FAIL = "85983240";

    /**
     * EXIT_TYPE is "1" and LOGOUT_TYPE is "0"; both are strings.
     */
    public static final String EXIT_TYPE = "1";

    public static final String LOGOUT_TYPE = "0";

    public static final String IS_SESSION_TIMEOUT = "is_session_timeout";

    public static final String SEARCH_KEY = "searchkey";

    /**
     * Free, pay-per-view and preview come as yes/no pairs 201/202, 203/204 and 205/206, with the
     * yes value always odd. PPV_LIST (301) is outside that range.
     */
    public static final int CONTENT_IS_FREE = 201;

    public static final int CONTENT_IS_NOT_FREE = 202;

    public static final int PPV_SUPPORT = 203;

    public static final int PPV__NOT_SUPPORT = 204;

    public static final int PPV_LIST = 301;

    public static final int PREVIEW_SUPPORT = 205;

    public static final int PREVIEW_NOT_SUPPORT = 206;

    /**
     * The bill content types spell variants differently from the VOD_CATEGORY_LIST_TYPE_* strings.
     * Here it is "VOD_VIDEO" and "CHANNEL_AUDIO"; there it is "VOD" and "AUDIO_CHANNEL". A value
     * from one set never equals its counterpart in the other.
     */
    public static final String SUBSCRIBE_PLAYBILL = "playBill";

    public static final String BILL_CONTENT_TYPE_VOD = "VOD";

    public static final String BILL_CONTENT_TYPE_CHANNEL_VIDEO = "CHANNEL_VIDEO";

    public static final String BILL_CONTENT_TYPE_CHANNEL_AUDIO = "CHANNEL_AUDIO";

    public static final String BILL_CONTENT_TYPE_VOD_VIDEO = "VOD_VIDEO";

    public static final String BILL_CONTENT_TYPE_VOD_AUDIO = "VOD_AUDIO";

    public static final String BILL_CONTENT_TYPE_CHANNEL = "CHANNEL";

    public static final String BILL_CONTENT_TYPE_PROGRAM = "PROGRAM";

    public static final String BILL_CONTENT_TYPE_SUBJECT = "SUBJECT";

    public static final String BILL_CONTENT_TYPE_VAS = "VAS";

    public static final String BILL_CONTENT_TYPE_MIXED = "MIXED";

    public static final int ACCESS_MODE = 2;

    public static final int PROFILE_OVER = 3;

    public static final int NO_PROFILE = 4;

    public static final int QUERY_PROFILE = 5;

    public static final int PROCEEING_FAILURE_PLACEHOLDER_UNUSED_REMOVED = 0;

    public static final int PRODUCT_NOT_EXIST = 504;

    public static final int SERVICE_NOT_EXIST = 502;

    /**
     * CONTENT_NOT_EXIST (67242120) and CONTENT_NOT_EXIST_NEW (117571589) are different codes, so a
     * check for one does not match the other.
     */
    public static final int CONTENT_NOT_EXIST = 67242120;

    public static final String RESPONSE_SUCCESS = "0";

    public static final int GET_FAVOURITE_RUNBACK = -1002;

    public static final int FAVOURITE_MANAGEMENT_RUNBACK = -1001;

    public static final int FAVOURITE_MANAGEMENT_RETCODE_SUCCEED = 0;

    public static final int FAVOURITE_MANAGEMENT_RETCODE_FAILED = -1;

    public static final int GET_FAVOURITE_FAILED = -10201;

    public static final int GET_FAVOURITE_SUCCESS = -10200;

    public static final int SORT_FAVOURITE_SUCCEED = 0;

    public static final int DEADLINE_OUT = 503;

    public static final int PROCEEING_FAILURE = 500;

    public static final String USER_FULL = "33619984";

    public static final int VISIT_EXTRAL_EXCEPTION = 87097345;

    public static final int USER_ILLEGAL = 4010899;

    public static final int SUCCESS_LIMITPROFILE = 0;

    public static final String PROFILE_INFO = "profile_info";

    /**
     * The reminder errors occupy 3001 to 3003 and 3011 to 3012, plus 1099.
     * REMINDER_ACS_DISASTER_RECOVERY's 3012 equals UPDATA_APP_DOWON_INI.
     */
    public static final int REMINDER_ILLEGAL_CONTENT_TYPE = 3002;

    public static final int REMINDER_ILLEGAL_CONTENT_ID = 3001;

    public static final int REMINDER_ILLEGAL_ARG = 3003;

    public static final int REMINDER_ACS_DISASTER_RECOVERY = 3012;

    public static final int REMINDER_TYPE_ILLEGAL = 3011;

    public static final int REMINDER_INEXISTENCE_OPERATION_TYPE = 1099;

    /**
     * The favourite results mirror each other by sign: add, delete and clear succeed as 1, 2 and 3
     * and fail as -1, -2 and -3. A failure code is therefore the negated success code.
     */
    public static final int ADD_FAVOROATE_SUCCESS = 1;

    public static final int DELETE_FAVOROATE_SUCCESS = 2;

    public static final int CLEAR_FAVOROATE_SUCCESS = 3;

    public static final int NO_PRODUCT_SUBSCRIBE = 2002;

    /**
     * This String holds the same digits as the int REMINDER_NUM_LIMIT (85983254).
     */
    public static final String ADD_FAVORIATE_MAX_LIMITE = "85983254";

    public static final int ADD_FAVORIATE_FAILED = -1;

    public static final int DELETE_FAVORIATE_FAILED = -2;

    public static final int CLEAR_FAVORIATE_FAILED = -3;

    public static final String RELEASE_VERSION = "1";

    public static final String PACK_VOD_FINISH = "PACK_VOD_FINISH";

    public static final String BITERATE = "biterate";

    public static final int OTT_UPGRADE_REQUIRED = 80111;

    /**
     * Fields in an interface are implicitly public static final. BillType and ServiceType hold
     * identical strings, so BillType.MOBILE.equals(ServiceType.MOBILE) is true, and the same holds
     * for each pair.
     */
    public interface BillType {
        public static final String MOBILE = "GSM";
        public static final String BROADBAND = "BROADBAND";
        public static final String TELEPHONE = "DIALUP";
        public static final String DEWA = "DewaBillService";
        public static final String ELIFE_BUNDLES = "ELIFE";
    }

    public interface ServiceType {
        public static final String MOBILE = "GSM";
        public static final String BROADBAND = "BROADBAND";
        public static final String TELEPHONE = "DIALUP";
        public static final String DEWA = "DewaBillService";
        public static final String ELIFE_BUNDLES = "ELIFE";
    }

    /**
     * The channel type strings are the text forms of ints declared nearby. "1" and "2" match
     * VIDEO_CHANNEL_TYPE and AUDIO_CHANNEL_TYPE, "5" matches CATEGORY_TYPE_WEB_CHANNEL, and "100"
     * matches CATEGORY_TYPE_VAS.
     */
    public static final int CHANNEL_TYPE = 1;

    public static final String CHANNEL_TYPE_VIDEO = "1";

    public static final String CHANNEL_TYPE_AUDIO = "2";

    public static final String CHANNEL_TYPE_VAS = "100";

    public static final String CHANNEL_TYPE_WEB = "5";

    public static final int VIDEO_CHANNEL_TYPE = 1;

    public static final int AUDIO_CHANNEL_TYPE = 2;

    public static final int VIDEO_VOD_TYPE = 0;

    public static final int AUDIO_VOD_TYPE = 4;

    /**
     * The category types and the CONTENT_TYPE_INT_* values below share numbers for the same kinds:
     * 0, 1, 2, 4, 100 and 9999. CATEGORY_TYPE_PROGRAM and CONTENT_TYPE_INT_PLAYBILL are both 300.
     */
    public static final int CATEGORY_TYPE_VOD_VIDEO = 0;

    public static final int CATEGORY_TYPE_CHANNEL_VIDEO = 1;

    public static final int CATEGORY_TYPE_CHANNEL_AUDIO = 2;

    public static final int CATEGORY_TYPE_CHANNEL = 3;

    public static final int CATEGORY_TYPE_VOD_AUDIO = 4;

    public static final int CATEGORY_TYPE_WEB_CHANNEL = 5;

    public static final int CATEGORY_TYPE_VOD = 10;

    public static final int CATEGORY_TYPE_VAS = 100;

    public static final int CATEGORY_TYPE_PROGRAM = 300;

    public static final int CATEGORY_TYPE_MIX = 9999;

    public static final int CONTENT_TYPE_INT_VOD_VIDEO = 0;

    public static final int CONTENT_TYPE_INT_CHANNEL_VIDEO = 1;

    public static final int CONTENT_TYPE_INT_CHANNEL_AUDIO = 2;

    public static final int CONTENT_TYPE_INT_VOD_AUDIO = 4;

    public static final int CONTENT_TYPE_INT_VAS = 100;

    public static final int CONTENT_TYPE_INT_PLAYBILL = 300;

    public static final int CONTENT_TYPE_INT_MIX = 9999;

    public static final int GET_RESOURCE_SUCCESS_NO_ELEMENT = -1010;

    public static final int ADD_PLAYLISTS_SUCCESS = -10300;

    public static final int ADD_PLAYLISTS_FAILED = -10301;

    public static final int DELETE_PLAYLISTS_SUCCESS = -10302;

    public static final int DELETE_PLAYLISTS_FAILED = -10303;

    /**
     * The recommend actions run 1 to 6. The recommend types leave gaps and are not in value order:
     * 0, 1, 3, 4, 10, then 8.
     */
    public static final int VOD_RECOMMEND_ACTION_RECOMMEND = 1;

    public static final int VOD_RECOMMEND_ACTION_LATEST = 2;

    public static final int VOD_RECOMMEND_ACTION_ENDING_SOON = 3;

    public static final int VOD_RECOMMEND_ACTION_TOP = 4;

    public static final int VOD_RECOMMEND_ACTION_WEEKLY_TOP = 5;

    public static final int VOD_RECOMMEND_ACTION_GUESS = 6;

    public static final int VOD_RECOMMEND_TYPE_COMMON_VOD = 0;

    public static final int VOD_RECOMMEND_TYPE_SUPER_VOD = 1;

    public static final int VOD_RECOMMEND_TYPE_CLIP = 3;

    public static final int VOD_RECOMMEND_TYPE_AOD = 4;

    public static final int VOD_RECOMMEND_TYPE_ADS = 10;

    public static final int VOD_RECOMMEND_TYPE_PACKAGE = 8;

    public static final int CHANNEL_PREVIEW_DISABLE = 0;

    public static final int CHANNEL_PREVIEW_ENABLE = 1;

    /**
     * The lock flags are 10 for locked and 1 for not locked, so 0 is neither.
     */
    public static final int CHANNEL_IS_LOCKED = 10;

    public static final int CHANNEL_IS_NOT_LOCKED = 1;

    /**
     * The four stream-setting results give one code to each of the four enable/disable
     * combinations in the names. They use every value from 0 to 3 exactly once.
     */
    public static final int CHANNEL_FCC_DISABLE_RET_DISABLE = 0;

    public static final int CHANNEL_FCC_DISABLE_RET_ENABLE = 3;

    public static final int CHANNEL_FCC_ENABLE_RET_DISABLE = 2;

    public static final int CHANNEL_FCC_ENABLE_RET_ENABLE = 1;
    /**
     * The HTTP method codes are the contiguous values 0 to 3, so each is also a valid index into a
     * four-element array.
     */
    public static final int HTTP_POST = 0;
    public static final int HTTP_GET = 1;
    public static final int HTTP_PUT = 2;
    public static final int HTTP_DELETE = 3;

    public static final String MORE_ID = "more_id";

    public static final String MORE_HELP = "more_help";

    public static final String MORE_ACCOUNT = "more_account";

    /**
     * This limit is a float; comparing it with an int or long size promotes that size to float.
     * 200000 is stored exactly.
     */
    public static final float MAX_IMG_SIZE = 200000;

    public static final int MAX_HISTORY = 20;

    /**
     * The favourite-list success and failure ints are 35 and 36, while TV_GET_FAVORITE_FAIL and
     * _SUCCESS below are the strings "-1" and "0".
     */
    public static final int TV_GET_FAVORITE_LIST_SUCCESS = 35;

    public static final int TV_GET_FAVORITE_LIST_FAIL = 36;

    public static final int TV_GET_OFFSET = 0;

    public static final String TV_GET_FAVORITE_FAIL = "-1";

    public static final String TV_GET_FAVORITE_SUCCESS = "0";

    /**
     * These subscription keys are strings, separate from the ints SUBSCRIBE_MONTH (0) and
     * SUBSCRIBE_ONCE (1) declared further down.
     */
    public static final String SUBSCRIBE_ONCE_CHANNEL = "onceChannel";

    public static final String SUBSCRIBE_MONTH_CHANNEL = "monthChannel";

    public static final String SUBSCRIBE_ONCE_VOD = "onceVod";

    public static final String SUBSCRIBE_MONTH_VOD = "monthVod";

    public static final int SUBSCRIBE_SUCCESS = 0;

    public static final int SUBSCRIBE_FAIL = 56;

    public static final int SUBSCRIBE_USER_NOT_EXIST = 67174404;

    /**
     * SUBSCRIBE_USER_PAUSE is the int form of the USER_PAUSE string above.
     */
    public static final int SUBSCRIBE_USER_PAUSE = 33619970;

    public static final int REMINDER_PROGRAM_EXCITED = 85983283;

    public static final int REMINDER_GET_OFFSET_ILLEGAL = 83886088;

    public static final int REMINDER_NUM_LIMIT = 85983254;

    public static final int REMINDER_SUCCESS = 84;

    public static final int SUCCESS_MODIFY = 0;

    public static final int TV_GET_CHANNEL_LIST = 29;

    public static final int ALREADY_SUBSCRIBED = 104;

    public static final String IS_PPV_CHANNEL = "isppvchannel";

    public static final String FREE_CONTENTLIST_INFO = "free_content_info";

    public static final String PPVCHANNEL_INFO = "ppvChannel";

    public static final String PPV_LIST_INFO = "ppv_list_info";

    public static final int PARENTSCONTROL_SUCCESS = 1545;

    public static final int PARENTSCONTROL_CASE = 1988;

    public static final int PPV_AUTHORIZATION_SUCCESS = 1546;

    public static final int PREVIEW_SUCCESS = 1776;

    public static final int BUY_CANCEL = 1996;

    public static final int BUY_AUTHORIZATION_SUCCESS = 1997;

    public static final int VOD_PRODUCT_EXIT = 3033;

    public static final int VOD_PRODUCT_NO_EXIT = 3034;

    /**
     * EXCEED_REMINDER_TIME (85983284) is one more than REMINDER_PROGRAM_EXCITED (85983283).
     */
    public static final int EXCEED_REMINDER_TIME = 85983284;

    public static final int GET_INVOICEDDUES = 83;

    public static final int QUERY_BILL = 31;

    /**
     * The PVR codes 22 to 28 are consecutive once PERIOD_PVR_MANGEMENT (27) from above is counted.
     * Add_PVR_SUCCES, UPDATE_PVR and DELETE_PVR sit elsewhere at 19 to 21.
     */
    public static final int QUERY_PVR_SPACE = 22;

    public static final int QUERY_PVR = 23;

    public static final int UPDATE_PVR_STRATEGY = 24;

    public static final int QUERY_PVR_STRATEGY = 25;

    public static final int UPDATE_PVR_STATUS = 26;

    public static final int PLAYBILL_CONTEXT_BATCH = 79;

    public static final int QUERY_PERIOD_PVR = 28;

    public static final int QUERY_ORDER = 32;

    public static final int PLAY_URL_RUNBACK = 4;

    public static final int QUERY_REMINDER = 34;

    public static final String LOG_DEBUG = "debug";

    public static final String LOG_WARN = "warn";

    public static final String LOG_ERROR = "error";

    public static final int QUERY_DYNAMICRECMFILM_RUNBACK = 1000;

    public static final int QUERY_VIDEOAD_RUNBACK = 0;

    public static final String QUERY_DYNAMICRECMFILM_SCENARIO_SIMILAR = "MOVIE_INFO_SIMILAR";

    public static final String VOD_FAVORITE_LIST = "vod_favorite_list";

    public static final int RECMVODCOUNT = 10;

    /**
     * VOD_CATEGORY_LIST_TYPE_VOD and VOD_CATEGORY_LIST_TYPE_VOD_VIDEO are both "VOD", so they
     * cannot be told apart once passed on.
     */
    public static final String VOD_CATEGORY_LIST_TYPE_VOD = "VOD";

    public static final String VOD_CATEGORY_LIST_TYPE_VOD_VIDEO = "VOD";

    public static final String VOD_CATEGORY_LIST_TYPE_VOD_AUDIO = "AUDIO_VOD";

    public static final String VOD_CATEGORY_LIST_TYPE_MIX = "MIX";

    public static final String VOD_CATEGORY_LIST_TYPE_CHANNEL = "CHANNEL";

    public static final String VOD_CATEGORY_LIST_TYPE_CHANNEL_VIDEO = "VIDEO_CHANNEL";

    public static final String VOD_CATEGORY_LIST_TYPE_CHANNEL_AUDIO = "AUDIO_CHANNEL";

    public static final String VOD_CATEGORY_LIST_TYPE_PROGRAM = "PROGRAM";

    public static final String VOD_CATEGORY_LIST_TYPE_VAS = "VAS";

    public static final int GET_MSGTASK_RUNBACK = 0;

    public static final int GET_AD_PLAYURL_RUNBACK = 0;

    public static final int GET_ISOCODETABLE_RUNBACK = 0;

    public static final int INQUIRY_RUNBACK = 0;

    public static final int SUBMIT_DEVICEINFO_RUNBACK = 0;

    public static final int GET_ETPOINTS_RUNBACK = 2222;

    public static final int RUNBACK_RECMD_REGION_DATA = 99;

    public static final String VOD_ID_STR = "id";

    public static final String ISSERIES = "1";

    public static final String SEARCH_PLAYBILL = "searchPlayBill";

    public static final String SEARCH_VOD = "searchVod";

    /**
     * The play URL types are the strings "1" to "10" plus "12"; no constant here holds "11".
     */
    public static final String GET_PLAY_URL_PLAYTYPE_VOD = "1";

    public static final String GET_PLAY_URL_PLAYTYPE_LIVETV = "2";

    public static final String GET_PLAY_URL_PLAYTYPE_NVOD = "3";

    public static final String GET_PLAY_URL_PLAYTYPE_TVOD = "4";

    public static final String GET_PLAY_URL_PLAYTYPE_CLIPS = "5";

    public static final String GET_PLAY_URL_PLAYTYPE_BOOKMARK = "6";

    public static final String GET_PLAY_URL_PLAYTYPE_PLTV = "7";

    public static final String GET_PLAY_URL_PLAYTYPE_NONPVRMENU = "8";

    public static final String GET_PLAY_URL_PLAYTYPE_PVRMENU = "9";

    public static final String GET_PLAY_URL_PLAYTYPE_VAS = "10";

    public static final String GET_PLAY_URL_FOR_LOGIN_MODE = "12";

    public static final String C2X_SEARCH_VOD = "1";

    public static final String C2X_SEARCH_PLAYBILL = "24";

    /**
     * These three codes and QUERY_ERRORCODE_RUNBACK (99999) form the consecutive run 99996 to
     * 99999.
     */
    public static final int AUTHENTICATE_BLOCK_IP = 99996;

    public static final int UPDATE_PASS_ERROR_RUNBACK = 99997;

    public static final int AUTHENTICATE_ERROR_RUNBACK = 99998;

    public static final int LOGIN_ACCESS_MODE = 85983812;
    public static final String MAX_DEVICE_NOT_REPLACE = "85983272";
    public static final int NO_HAVE_DEVICE = 85983383;

    public static final String PROFILE_ID = "profile_id";

    public static final int VOD_CURRENT_PROFILE_ID = 6;

    public static final int QUERY_HISTORY_BILLING = 200102;

    public static final int QUERY_CURRENT_BILLING = 200101;

    public static final String SEARCH_BUNDLE = "searchBundle";

    public static final String SEARCH_CHANNEL = "searchChannel";

    /**
     * Some search type strings repeat under other names. SEARCH_TYPE_CHANNEL and
     * V1R5_SEARCH_CHANNEL_TYPE are both "CHANNEL", and SEARCH_CONTENT_TYPE_PROGRAM_TVOD and
     * V1R5_SEARCH_PLAYBILL_AND_TVOD are both the single string "PROGRAM,TVOD".
     */
    public static final String SEARCH_TYPE_CHANNEL = "CHANNEL";

    public static final String SEARCH_TYPE_VOD = "VOD";

    public static final String SEARCH_CONTENT_TYPE_PROGRAM_TVOD = "PROGRAM,TVOD";

    public static final String V1R5_SEARCH_VOD_TYPE = "VOD";

    public static final String V1R5_SEARCH_PLAYBILL = "PROGRAM";

    public static final String V1R5_SEARCH_PLAYBILL_AND_TVOD = "PROGRAM,TVOD";

    public static final String V1R5_SEARCH_CHANNEL_TYPE = "CHANNEL";

    public static final int OPERATE_PLAYLIST_PORTION_FAILED = 1;

    public static final int OPERATE_PLAYLIST_SUCCESS = 0;

    public static final int OPERATE_PLAYLIST_FAILED = 2;

    public static final int UPDATA_APP_DOWON_INI = 3012;

    public static final int UPDATE_EBILL_SUCCESS = 0;

    public static final int UPDATE_EBILL_FAIL = -1;

    /**
     * The query and update e-bill codes are consecutive (6627440 and 6627441).
     * UPDATE_EBILL_SUCCESS and UPDATE_EBILL_FAIL above are 0 and -1.
     */
    public static final int QUERY_EBILL_RETURN = 6627440;

    public static final int UPDATE_EBILL_RETURN = 6627441;

    public static final String BOOKMARK_DELETE = "DELETE";

    public static final String BOOKMARK_CLEAR = "CLEAR";

    public static final String BOOKMARK_ADD = "ADD";

    public static final String SEARCH_HISTORY_LIST = "searchHistoryList";

    /**
     * The record status values cover 0 to 5 with no gaps. Code that indexes by status therefore
     * needs six slots.
     */
    public static final int RECORD_STATUS_RECORD_SUCCESS = 1;

    public static final int RECORD_STATUS_RECORD_FAIL = 2;

    public static final int RECORD_STATUS_RECORD_DELETEING = 3;

    public static final int RECORD_STATUS_RECORD_DELETE_FAIL = 4;

    public static final int RECORD_STATUS_RECORD_DELETE_SUCCESS = 5;

    public static final int RECORD_STATUS_NOT_RECORD = 0;

    public static final int SUBSCRIBE_MONTH = 0;

    public static final int SUBSCRIBE_ONCE = 1;

    /**
     * Add_PVR_SUCCES (19) equals SearchConstant.QUERY_HOTKEY_RUNBACK, and UPDATE_PVR (20) and
     * DELETE_PVR (21) equal the next two search codes.
     */
    public static final int Add_PVR_SUCCES = 19;

    public static final int UPDATE_PVR = 20;

    public static final int DELETE_PVR = 21;

    /**
     * The message task types are the contiguous values 0 to 3.
     */
    public static final int MESSAGE_TASK_TYPE_INFORM = 0;

    public static final int MESSAGE_TASK_TYPE_LIVETV = 1;

    public static final int MESSAGE_TASK_TYPE_VOD = 2;

    public static final int MESSAGE_TASK_TYPE_POWERON = 3;

    public static final String VOD_COUNTRY = "VOD_COUNTRY";
}
