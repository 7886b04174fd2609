/*
 * Defines shared int result codes for login, profile, device, guest, PIN, password-change,
 * password-reset and logout outcomes, plus a few string keys. Callers compare received values
 * against these constants. The codes fall into loose bands: small positive numbers for basic login
 * results, the 900s for account, profile, device and guest steps, and negative numbers for PIN,
 * password and logout results.
 */
package com.huawei.ott.elife.utils;

/**
 * Fields in an interface are implicitly public, static and final, so each is a compile-time
 * constant that is copied into code using it; after a value changes, that code must be recompiled.
 */
public interface Login_State
{

    public static final int SUCCESS_LOGIN = 0;

    public static final int NO_USER = 1;

    public static final int WRONG_PASSWORD = 2;

    public static final int ADSL_NO_PASS = 3;

    public static final int MAC_USED = 4;

    public static final int NO_PASS = 5;

    public static final int PROFILE_RESPONSE = 6;

    public static final int SYSTEM_ERROR = 8;

    public static final int USER_FULL = 9;

    /**
     * Declaration order does not follow the values: USER_PAUSE is 7 but is declared after the
     * codes 8 and 9.
     */
    public static final int USER_PAUSE = 7;

    public static final int SYSTEM_BUSY = 10;

    public static final int DEVICE_INVALIDATE_FAIL = 11;

    public static final int REPLACE_DEVICE_FAIL = 12;

    public static final int ILLEGAL_ARG = 21;

    public static final int SYSTEM_EXCEPTION = 22;

    public static final int NO_SERVER = 15;

    public static final int LOGIN_ACCOUNT = 900;

    public static final int PROFILE_SUCCESS = 902;

    public static final int GET_DEVICES_SUCCESS = 905;

    public static final int MAX_DEVICE_NOT_REPLACE = 906;

    public static final int REPLACE_DEVICE_SUCCESS = 907;

    public static final int REPLACE_DEVICE_FAILED = 908;
    
    public static final int DEVICE_LIST_NULL = 909;

    /**
     * Shares the value 5 with NO_PASS, so the two cannot both be case labels in one switch, and a
     * received 5 cannot be told apart by its value alone.
     */
    public static final int USERID_NO_EQUAL_TERMINALID = 5;

    public static final int TERMINALID_WRONG = 66;

    /**
     * These reuse 1 and 2, the same values as NO_USER and WRONG_PASSWORD, so they can be told
     * apart from those login results only by where the code is received.
     */
    public static final int GET_NTPTIME_SUCCESS = 1;

    public static final int GET_NTPTIME_FAIL = 2;

    public static final int LOGIN_GUEST = 55;

    public static final int GET_GUEST_INFO_SUCCESS = 910;

    public static final int GUEST_TO_ACCOUNT_SUCCESS = 911;

    public static final int ACCOUNT_SUCCESS_TO_GUEST = 912;

    public static final int CHANGE_MAIN_PROFILE_NAME__SUCCESS = 913;

    public static final int SWITCH_LOGIN_MODE_SUCCESS = 914;

    public static final int SWITCH_LOGIN_MODE_FAILED = 915;

    public static final int LOGIN_TOAST_USERNAME = 31;

    public static final int LOGIN_TOAST_PASSWORD = 32;

    // PIN
    public static final int PIN_SUCCESS = 101;

    public static final int PIN_FAIL = -1;

    public static final int AUTHENTICATE_SUCCESS = 901;

    public static final int AUTHENTICATE_FAIL = 904;

    public static final int MULTIPLE_PROFILE = 903;

    public static final int CONFIG_SET_NOT_SUPPORT_GUEST = -10001;

    public static final int INSUFFICIENT_PERMISSION_FOR_SUBPROFILE = -123;

    public static final int TIME_OUT = -7;

    //DefaultProfile Key
    public static final String DEFAULT_PROFILE_ID = "default_profile_id";
    
    /**
     * These string values are the key text itself; changing one means anything stored under the
     * old text is no longer found through the constant.
     */
    public static final String MULTI_PROFILE_ID = "mutil_profile_id";
    public static final String LAST_LOGIN_ACCOUNT = "last_login_account";
    public static final String CURRENT_ACCOUNT_ID = "current_accout_id";

    //update password
    public static final int UPDATE_PASS_SUCCESS = -120;
    public static final int UPDATE_PASS_FAIL_PASS = -121;
    public static final int UPDATE_PASS_FAIL_SYSTEM = -122;
    
    //reset password
    public static final int RESET_PASS_SUCCESS = -300;
    public static final int RESET_PASS_FAIL = -301;
    
    //logout
    public static final int LOG_OUT_SUCCESS = -110;
    public static final int LOG_OUT_FAIL= -111;
    public static final int LOG_OUT_FORCE= -112;
}
