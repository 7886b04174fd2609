/*
 * Maps server, player and HTTP error codes to user-facing text. A static initializer fills two
 * lookup tables once, and each entry pairs a string resource, read through the application
 * context, with a resolve hint. Keys are either a scenario prefix glued to the numeric code, such
 * as "Authenticate" + "67174404", or the bare code alone for platform codes. The one-argument
 * getErrCodeString reads map and falls back to a generic text on a miss. The two-argument
 * getErrCodeString also reads map, getErrCodeMessageString reads errorCodeMap, and both return
 * only the detail text or null. Because entries are built at class load, the application context
 * must exist before any member of this class is touched.
 */
package com.huawei.uicommon.elife.util;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.uicommon.elife.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeStringUtil {
    /**
     * Main table, read by both getErrCodeString overloads. Being public and mutable, it lets any
     * caller add or replace entries, and later lookups see the change.
     */
    public static final Map<String, ErrorCodeString> map = new HashMap<String, ErrorCodeString>();
    /**
     * Second table, read only by getErrCodeMessageString, so its keys are never found by the
     * getErrCodeString methods. One code can sit in both tables under different prefixes: 67174404
     * is in map as Authenticate67174404 and in errorCodeMap as Authorization67174404.
     */
    public static final Map<String, ErrorCodeString> errorCodeMap = new HashMap<String, ErrorCodeString>();
    /**
     * Resolve text shared by most entries; only a handful of platform codes below pass their own
     * English hint instead.
     */
    private static final String NORMER_SUGGESTION = "";

    /**
     * Pair of display text and resolve hint whose fields are set once in the constructor and never
     * changed. The detail is read from resources when the object is built, so it keeps the text
     * that the resources gave at that moment.
     */
    public static class ErrorCodeString {

        private String err_detail;

        private String err_resolve;

        /**
         * Precondition: MyApplication.getContext() must return a live context and resId must name
         * an existing string resource, otherwise this throws, and a throw here during the static
         * initializer makes class loading fail.
         */
        public ErrorCodeString(int resId, String errResolve) {

            err_detail = MyApplication.getContext().getString(resId);

            // The hint is stored exactly as passed and is not read from resources, unlike the
            // detail.
            err_resolve = errResolve;

        }

        public String getErrDetail() {

            return err_detail;

        }

        public String getErrResolve() {

            return err_resolve;

        }
    }

    static {

        // Runs once, on first use of the class. An exception while building any entry surfaces as
        // ExceptionInInitializerError, and later uses of the class then get NoClassDefFoundError.
        initErrorCode();

    }

    /**
     * Fills both tables with put, so a second call replaces every listed key with a freshly built
     * object, re-reading texts from the current context, while keeping any extra keys callers
     * added. Within one table a later put of the same key wins.
     */
    public static void initErrorCode() {
        // 认证 Authenticate
        map.put("Authenticate67174404", new ErrorCodeString(R.string.Authenticate_67174404,
            NORMER_SUGGESTION));
        // This group is read with scenarioId "Authenticate". The entries put into map answer
        // getErrCodeString(scenarioId, code), while those put into errorCodeMap answer only
        // getErrCodeMessageString.
        map.put("Authenticate33620481", new ErrorCodeString(R.string.Authenticate_33620481,
            NORMER_SUGGESTION));
        map.put("Authenticate33620231", new ErrorCodeString(R.string.Authenticate_33620231,
            NORMER_SUGGESTION));

        map.put("Authenticate33620232", new ErrorCodeString(R.string.Authenticate_33620231,
            NORMER_SUGGESTION));

        map.put("Authenticate85983860", new ErrorCodeString(R.string.Authenticate_85983860,
            NORMER_SUGGESTION));
        
        // From here the Authenticate codes go to errorCodeMap. For example,
        // getErrCodeMessageString("Authenticate", "33620483") finds this entry, yet
        // getErrCodeString("Authenticate", "33620483") returns null because map has no such key.
        errorCodeMap.put("Authenticate33620483", new ErrorCodeString(R.string.Authenticate_33620483,
            NORMER_SUGGESTION));
        errorCodeMap.put("Authenticate33620482", new ErrorCodeString(R.string.Authenticate_33620482,
            NORMER_SUGGESTION));
        errorCodeMap.put("Authenticate33620486", new ErrorCodeString(R.string.Authenticate_33620486,
            NORMER_SUGGESTION));

        errorCodeMap.put("Authenticate33619970", new ErrorCodeString(R.string.Authenticate_33619970,
                NORMER_SUGGESTION));
        errorCodeMap.put("Authenticate85983265", new ErrorCodeString(R.string.Authenticate_85983265,
                NORMER_SUGGESTION));

        errorCodeMap.put("Authenticate33619984", new ErrorCodeString(R.string.Authenticate_33619984,
                NORMER_SUGGESTION));

        errorCodeMap.put("Authenticate127506841", new ErrorCodeString(R.string.Authenticate_127506841,
                NORMER_SUGGESTION));
        errorCodeMap.put("Authenticate33620485", new ErrorCodeString(R.string.Authenticate_33620485,
                NORMER_SUGGESTION));
        errorCodeMap.put("Authenticate85983391", new ErrorCodeString(R.string.Authenticate_85983391,
                NORMER_SUGGESTION));
        // 鉴权
        map.put("Authorization117571585", new ErrorCodeString(R.string.Authorization_117571585,
            NORMER_SUGGESTION));
        // Authorization codes split the same way: these three answer the map lookups, and the ones
        // after them answer only getErrCodeMessageString.
        map.put("Authorization85983382", new ErrorCodeString(R.string.Authorization_85983382,
                NORMER_SUGGESTION));
        map.put("Authorization85983383", new ErrorCodeString(R.string.Authorization_85983383,
                NORMER_SUGGESTION));

        errorCodeMap.put("Authorization117571586", new ErrorCodeString(R.string.Authorization_117571586,
            NORMER_SUGGESTION));
        errorCodeMap.put("Authorization117571840", new ErrorCodeString(R.string.Authorization_117571840,
            NORMER_SUGGESTION));
        errorCodeMap.put("Authorization117572096", new ErrorCodeString(R.string.Authorization_117572096,
            NORMER_SUGGESTION));
        errorCodeMap.put("Authorization67174404", new ErrorCodeString(R.string.Authorization_67174404,
            NORMER_SUGGESTION));
        errorCodeMap.put("Authorization67176601", new ErrorCodeString(R.string.Authorization_67176601,
            NORMER_SUGGESTION));
        errorCodeMap.put("Authorization67242120", new ErrorCodeString(R.string.Authorization_67242120,
            NORMER_SUGGESTION));
        // 订购管理
        map.put("Subscribe117637892", new ErrorCodeString(R.string.Subscribe_117637892,
            NORMER_SUGGESTION));
        // Subscribe codes are only in map, so getErrCodeMessageString returns null for every one
        // of them.
        map.put("Subscribe85983264", new ErrorCodeString(R.string.Subscribe_85983264,
            NORMER_SUGGESTION));
        map.put("Subscribe85983299", new ErrorCodeString(R.string.Subscribe_85983299,
            NORMER_SUGGESTION));
        map.put("Subscribe117637888", new ErrorCodeString(R.string.Subscribe_117637888,
            NORMER_SUGGESTION));
        map.put("Subscribe85983430", new ErrorCodeString(R.string.Subscribe_85983430,
            NORMER_SUGGESTION));
        map.put("Subscribe85983429", new ErrorCodeString(R.string.Subscribe_85983429,
            NORMER_SUGGESTION));
        // 多用户管理 profilemanagement
        map.put("AddProfile3", new ErrorCodeString(R.string.AddProfile_3,
            NORMER_SUGGESTION));
        // 修改密码 updatepassword
        map.put("UpdatePassword85983235", new ErrorCodeString(R
            .string.UpdatePassword_85983235, NORMER_SUGGESTION));
        map.put("UpdatePassword85983237", new ErrorCodeString(R
            .string.UpdatePassword_85983237, NORMER_SUGGESTION));
        // 85983236 goes to errorCodeMap while its neighbours 85983235 and 85983237 are in map, so
        // a caller must use the method that reads the table holding the code it expects.
        errorCodeMap.put("UpdatePassword85983236", new ErrorCodeString(R
            .string.UpdatePassword_85983236, NORMER_SUGGESTION));

        errorCodeMap.put("QueryOrder117833729", new ErrorCodeString(R
                .string.QueryOrder_117833729, NORMER_SUGGESTION));

        // 收藏管理
        map.put("FavoriteManagement85983254", new ErrorCodeString(R.string.FavoriteManagement_85983254, NORMER_SUGGESTION));

        // 预约管理
        map.put("ReminderManagement85983254", new ErrorCodeString(R.string.ReminderManagement_85983254,
            NORMER_SUGGESTION));
        // The same bare code can carry different texts per scenario. 85983254 is registered under
        // FavoriteManagement, ReminderManagement and LockManagement, each with its own resource,
        // which is why the prefix is part of the key.
        map.put("ReminderManagement85983284", new ErrorCodeString(R.string.ReminderManagement_85983284,
            NORMER_SUGGESTION));

        errorCodeMap.put("ReminderManagement85983283", new ErrorCodeString(R.string.ReminderManagement_85983283,
            NORMER_SUGGESTION));
        // 锁管理
        map.put("LockManagement85983254", new ErrorCodeString(R.string.LockManagement_85983254,
            NORMER_SUGGESTION));
        // 添加预约
        map.put("AddPVR85983274", new ErrorCodeString(R.string.AddPVR_85983274,
            NORMER_SUGGESTION));
        // 85983282 is registered under both AddPVR and UpdatePVR, each pointing at a separate
        // resource.
        map.put("AddPVR85983282", new ErrorCodeString(R.string.AddPVR_85983282,
            NORMER_SUGGESTION));
        // 更新预约
        map.put("UpdatePVR85983263", new ErrorCodeString(R.string.UpdatePVR_85983263,
            NORMER_SUGGESTION));
        map.put("UpdatePVR85983282", new ErrorCodeString(R.string.UpdatePVR_85983282,
            NORMER_SUGGESTION));
        // 预约管理
        map.put("PeriodPVRMgmt85983287", new ErrorCodeString(R.string.PeriodPVRMgmt_85983287,
            NORMER_SUGGESTION));
        map.put("PeriodPVRMgmt85983280", new ErrorCodeString(R.string.PeriodPVRMgmt_85983280,
            NORMER_SUGGESTION));
        // iha
        map.put("IHAPlayer107003", new ErrorCodeString(R
            .string.IHAPlayer_107003,
            NORMER_SUGGESTION));
        // Player codes are read with scenarioId "IHAPlayer"; getErrCodeString("IHAPlayer",
        // "107003") builds the key "IHAPlayer107003" and finds the entry above.
        map.put("IHAPlayer107004", new ErrorCodeString(R
            .string.IHAPlayer_107004,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107005", new ErrorCodeString(R
            .string.IHAPlayer_107005,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107002", new ErrorCodeString(R
            .string.IHAPlayer_107002,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107001", new ErrorCodeString(R
            .string.IHAPlayer_107001,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107400", new ErrorCodeString(R
            .string.IHAPlayer_107400,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107403", new ErrorCodeString(R
            .string.IHAPlayer_107403,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107404", new ErrorCodeString(R
            .string.IHAPlayer_107404,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107500", new ErrorCodeString(R
            .string.IHAPlayer_107500,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107503", new ErrorCodeString(R
            .string.IHAPlayer_107503,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107000", new ErrorCodeString(R
            .string.IHAPlayer_107000,
            NORMER_SUGGESTION));
        map.put("IHAPlayer107006", new ErrorCodeString(R
            .string.IHAPlayer_107006,
            NORMER_SUGGESTION));
        map.put("IHAPlayer105405", new ErrorCodeString(R
                .string.IHAPlayer_105405,
                NORMER_SUGGESTION));
        map.put("IHAPlayer105401", new ErrorCodeString(R
                        .string.IHAPlayer_105401,
                NORMER_SUGGESTION));
        map.put("IHAPlayer105402", new ErrorCodeString(R
                        .string.IHAPlayer_105402,
                NORMER_SUGGESTION));
        map.put("IHAPlayer105403", new ErrorCodeString(R
                        .string.IHAPlayer_105403,
                NORMER_SUGGESTION));
        map.put("IHAPlayer105404", new ErrorCodeString(R
                        .string.IHAPlayer_105404,
                NORMER_SUGGESTION));
        map.put("IHAPlayer107007", new ErrorCodeString(R
                        .string.IHAPlayer_107007,
                NORMER_SUGGESTION));
        map.put("IHAPlayer107008", new ErrorCodeString(R
                        .string.IHAPlayer_107008,
                NORMER_SUGGESTION));
        map.put("IHAPlayer107009", new ErrorCodeString(R
                        .string.IHAPlayer_107009,
                NORMER_SUGGESTION));
        // http
        map.put("HTTP400", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        // Every HTTP key, both the status codes 400 to 505 and the 1054xx codes below, uses
        // error_default. With scenarioId "HTTP" the two-argument lookup therefore returns that
        // generic text for these codes, but returns null for a status that is not listed, such as
        // 418.
        map.put("HTTP401", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP402", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP403", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP404", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP405", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP406", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP407", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP408", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP409", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP410", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP411", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP412", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP413", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP414", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP415", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP416", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP417", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP500", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP501", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP502", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP503", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP504", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));
        map.put("HTTP505", new ErrorCodeString(R.string.error_default,
            NORMER_SUGGESTION));

        map.put("HTTP105421", new ErrorCodeString(R.string.error_default,
                NORMER_SUGGESTION));
        map.put("HTTP105422", new ErrorCodeString(R.string.error_default,
                NORMER_SUGGESTION));
        map.put("HTTP105423", new ErrorCodeString(R.string.error_default,
                NORMER_SUGGESTION));
        map.put("HTTP105424", new ErrorCodeString(R.string.error_default,
                NORMER_SUGGESTION));
        map.put("HTTP105425", new ErrorCodeString(R.string.error_default,
                NORMER_SUGGESTION));
        map.put("HTTP105426", new ErrorCodeString(R.string.error_default,
                NORMER_SUGGESTION));
        map.put("HTTP105420", new ErrorCodeString(R.string.error_default,
                NORMER_SUGGESTION));

        // 平台错误码转换
        map.put("201008", new ErrorCodeString(R.string.error_201008,
            NORMER_SUGGESTION));
        // Platform codes are stored bare, with no scenario prefix, and are found by passing the
        // code alone to getErrCodeString(errcode), which returns the whole entry including its
        // resolve hint.
        map.put("204016", new ErrorCodeString(R.string.error_204016,
            NORMER_SUGGESTION));
        map.put("205201", new ErrorCodeString(R.string.error_205201,
            NORMER_SUGGESTION));
        map.put("300101", new ErrorCodeString(R.string.error_300101,
            NORMER_SUGGESTION));
        map.put("301008", new ErrorCodeString(R.string.error_301008,
            NORMER_SUGGESTION));
        map.put("301105", new ErrorCodeString(R.string.error_301105,
            NORMER_SUGGESTION));
        map.put("301110", new ErrorCodeString(R.string.error_301110,
            NORMER_SUGGESTION));
        map.put("301111", new ErrorCodeString(R.string.error_301111,
            NORMER_SUGGESTION));
        // This entry carries its own hint. getErrResolve yields it only on the object from
        // getErrCodeString(errcode), since the two-argument methods hand back just the detail
        // text.
        map.put("301201", new ErrorCodeString(R.string.error_301201,
            "You can view the content now."));
        map.put("301202", new ErrorCodeString(R.string.error_301202,
            NORMER_SUGGESTION));
        map.put("301206", new ErrorCodeString(R.string.error_301206,
            "You can view the content now."));
        map.put("301207", new ErrorCodeString(R.string.error_301207,
            NORMER_SUGGESTION));
        map.put("301209", new ErrorCodeString(R.string.error_301209,
            "Try again or view other content."));
        map.put("301214", new ErrorCodeString(R.string.error_301214,
            NORMER_SUGGESTION));
        map.put("301301", new ErrorCodeString(R.string.error_301301,
            NORMER_SUGGESTION));
        map.put("307201", new ErrorCodeString(R.string.error_307201,
            NORMER_SUGGESTION));
        map.put("307202", new ErrorCodeString(R.string.error_307202,
            NORMER_SUGGESTION));
        map.put("307203", new ErrorCodeString(R.string.error_307203,
            NORMER_SUGGESTION));
        map.put("307204", new ErrorCodeString(R.string.error_307204,
            NORMER_SUGGESTION));
        map.put("307205", new ErrorCodeString(R.string.error_307205,
            NORMER_SUGGESTION));
        map.put("307206", new ErrorCodeString(R.string.error_307206,
            NORMER_SUGGESTION));
        map.put("308131", new ErrorCodeString(R.string.error_308131,
            NORMER_SUGGESTION));
        map.put("308301", new ErrorCodeString(R.string.error_308301,
            NORMER_SUGGESTION));
        map.put("308302", new ErrorCodeString(R.string.error_308302,
            NORMER_SUGGESTION));
        map.put("308303", new ErrorCodeString(R.string.error_308303,
            NORMER_SUGGESTION));
        map.put("308304", new ErrorCodeString(R.string.error_308304,
            NORMER_SUGGESTION));
        map.put("308305", new ErrorCodeString(R.string.error_308305,
            NORMER_SUGGESTION));
        map.put("308401", new ErrorCodeString(R.string.error_308401,
            NORMER_SUGGESTION));
        map.put("308402", new ErrorCodeString(R.string.error_308402,
            NORMER_SUGGESTION));
        map.put("308403", new ErrorCodeString(R.string.error_308403,
            NORMER_SUGGESTION));
        map.put("308601", new ErrorCodeString(R.string.error_308601,
            "Please enter the correct password."));
        map.put("308701", new ErrorCodeString(R.string.error_308701,
            NORMER_SUGGESTION));
        map.put("308901", new ErrorCodeString(R.string.error_308901,
            "Please log out one of the device to allow current device access."));
        map.put("308902", new ErrorCodeString(R.string.error_308902,
            NORMER_SUGGESTION));
        map.put("500101", new ErrorCodeString(R.string.error_500101,
            NORMER_SUGGESTION));
        map.put("500201", new ErrorCodeString(R.string.error_500201,
            NORMER_SUGGESTION));
        map.put("500204", new ErrorCodeString(R.string.error_500204,
            NORMER_SUGGESTION));
        map.put("500207", new ErrorCodeString(R.string.error_500207,
            NORMER_SUGGESTION));
        map.put("500210", new ErrorCodeString(R.string.error_500210,
            "Try again and ensure that they are the same."));
        map.put("500301", new ErrorCodeString(R.string.error_500301,
            NORMER_SUGGESTION));
        map.put("500304", new ErrorCodeString(R.string.error_500304,
            NORMER_SUGGESTION));
        map.put("500306", new ErrorCodeString(R.string.error_500306,
            NORMER_SUGGESTION));
        map.put("500307", new ErrorCodeString(R.string.error_500307,
            "Try again and ensure that they are the same."));
        map.put("500003", new ErrorCodeString(R.string.error_500003,
            NORMER_SUGGESTION));
        map.put("308601003", new ErrorCodeString(R.string.error_308601003,
            "Please enter the correct old password."));
        map.put("500401", new ErrorCodeString(R.string.error_500401,
            "Delete some programs from favorites."));
        map.put("5000501", new ErrorCodeString(R.string.error_5000501,
            "Unlock some channels"));
        map.put("500601", new ErrorCodeString(R.string.error_500601,
            "Delete some reminders."));
        map.put("500701", new ErrorCodeString(R.string.error_500701,
            "Enter the keywords or click hot searches to search for content quickly."));
        map.put("500801", new ErrorCodeString(R.string.error_500801,
            NORMER_SUGGESTION));
        map.put("500802", new ErrorCodeString(R.string.error_500802,
            NORMER_SUGGESTION));
        map.put("501001", new ErrorCodeString(R.string.error_501001,
            NORMER_SUGGESTION));
        map.put("501102", new ErrorCodeString(R.string.error_501102,
            "Click this message to update your eLifeTV plug-in."));
        map.put("501201", new ErrorCodeString(R.string.error_501201,
            NORMER_SUGGESTION));

        map.put("85983233", new ErrorCodeString(R.string.error_85983233,
            NORMER_SUGGESTION));

        map.put("85983243", new ErrorCodeString(R.string.error_85983243,
                NORMER_SUGGESTION));
        map.put("87097346", new ErrorCodeString(R.string.error_87097346,
                NORMER_SUGGESTION));
        map.put("85983252", new ErrorCodeString(R.string.error_85983252,
                NORMER_SUGGESTION));
        map.put("100101", new ErrorCodeString(R.string.error_100101,
                NORMER_SUGGESTION));
    }

    /**
     * Looks up the exact string given, so a caller may pass a bare platform code or an already
     * prefixed key such as "HTTP404". It never returns null: a miss, including a null errcode,
     * yields a temporarily_unavailable entry.
     */
    public static ErrorCodeString getErrCodeString(String errcode) {
        ErrorCodeString errCodeString = map.get(errcode);
        // ErrorCodeString does not override toString, so the log shows the default object text on
        // a hit and "null" on a miss.
        Logger.d("ErrorCodeStringUtil", "---errcode = " + errcode + "errCodeString : " + errCodeString);
        // The fallback is built anew on every miss and never stored in map, so each unknown code
        // reads the resource again on each call.
        if (errCodeString == null) {
            Logger.d("ErrorCodeStringUtil", " has no mapping errcode:" + errcode);
            // 出现不认识的错误码以temporarily unavailable
            errCodeString = new ErrorCodeString(R.string.temporarily_unavailable, NORMER_SUGGESTION);
        }
        return errCodeString;
    }
    
    //根据场景获取错误码描述
    public static String getErrCodeString(String scenarioId, String errcode) {
        // The key is a plain concatenation with no separator, so "Subscribe" + "85983264" gives
        // "Subscribe85983264". A null argument turns into the text "null", which matches no key
        // and leads to the null return.
        ErrorCodeString errCodeString = map.get(scenarioId + errcode);
        Logger.d("ErrorCodeStringUtil", "---errcode = " + errcode + "errCodeString : " + errCodeString);
        if (errCodeString == null) {
            Logger.d("ErrorCodeStringUtil", " has no mapping errcode:" + errcode);
            // Unlike the one-argument form, a miss returns null, so callers must supply their own
            // default text.
            return null;
        }
        // Only the detail text is returned; the entry's resolve hint is dropped.
        return errCodeString.getErrDetail();
    }

    /**
     * Same lookup as the two-argument getErrCodeString but against errorCodeMap.
     * ("ReminderManagement", "85983283") finds an entry here, while getErrCodeString with the same
     * arguments returns null.
     */
    public static String getErrCodeMessageString(String scenarioId, String errcode) {
        ErrorCodeString errCodeString = errorCodeMap.get(scenarioId + errcode);
        Logger.d("ErrorCodeStringUtil", "---errcode = " + errcode + "errCodeString : " + errCodeString);
        if (errCodeString == null) {
            Logger.d("ErrorCodeStringUtil", " has no mapping errcode:" + errcode);
            return null;
        }
        return errCodeString.getErrDetail();
    }
}
