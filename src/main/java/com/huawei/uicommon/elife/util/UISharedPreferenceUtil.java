/*
 * Provides three application-wide preference stores, each opened once from the application context
 * when the class loads. Static helpers read, write and clear string and boolean entries in
 * whichever store the caller passes in. Writes use commit, so each save blocks until the change is
 * persisted. Reads fall back to an empty string or false when a key is absent.
 */
package com.huawei.uicommon.elife.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.utils.Logger;

public class UISharedPreferenceUtil {
    private static final String TAG = UISharedPreferenceUtil.class.getName();
    private static final String RATE_SHAREPREFERENCE = "rate_sharepreferences";
    private static final String LOGIN_PHONNUMBER_SHAREPREFERENCE = "loginPhonNumber_sharepreferences";
    private static final String CDN_SHAREPREFERENCE = "cdn_sharepreferences";
    
    /**
     * Opened during class initialization, so MyApplication.getContext() must already return a
     * context the first time any member of this class is touched; each name maps to its own
     * private preference file.
     */
    public static final SharedPreferences rate_sharepreference = MyApplication.getContext().getSharedPreferences(RATE_SHAREPREFERENCE,Context.MODE_PRIVATE);
    public static final SharedPreferences login_phonnumber_sharepreference = MyApplication.getContext().getSharedPreferences(LOGIN_PHONNUMBER_SHAREPREFERENCE,Context.MODE_PRIVATE);
    public static final SharedPreferences cdn_sharepreference = MyApplication.getContext().getSharedPreferences(CDN_SHAREPREFERENCE,Context.MODE_PRIVATE);
    
    public static String getStringSharedPreferences(SharedPreferences mSharedPreferences,String key){
        Logger.d(TAG, "GetStringSharedPreferences");
        // A missing key yields the empty string, so callers cannot tell an absent value from one
        // saved as empty.
        return mSharedPreferences.getString(key, "");
    }
    
    public static void saveStringSharedPreferences(SharedPreferences mSharedPreferences,String key,String value){
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(key, value);
        // commit writes synchronously on the calling thread and returns a success flag that is
        // ignored here.
        mEditor.commit();
    }
    
    public static void clearStringSharedPreferences(SharedPreferences mSharedPreferences){
        Logger.d(TAG, "ClearStringSharedPreferences");
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();
    }
    
    public static void saveBooleanSharedPreferences(SharedPreferences mSharedPreferences,String key,boolean value){
        Logger.d(TAG, "SaveBooleanSharedPreferences");
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }
    
    public static boolean getBooleanSharedPreferences(SharedPreferences mSharedPreferences,String key){
        Logger.d(TAG, "getBooleanSharedPreferences");
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * Same effect as clearStringSharedPreferences but without logging; clear removes every key in
     * the store, not only string entries.
     */
    public static void clearSharedPreferences(SharedPreferences mSharedPreferences){
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();
    }
}
