/*
 * Keeps the app language as a code in private shared preferences, and applies it by pushing a
 * Configuration carrying that locale into Resources. The String overload saves a new choice and
 * updates the application resources. The Context overload reads the saved code back and applies it
 * to both the application and a given screen, so screens call it to pick up a saved change.
 */
package com.huawei.pad.elife.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.huawei.ott.elife.MyApplication;

import java.util.Locale;

public class SettingLanguageUtil
{

    /**
     * Name of the preferences file both methods use; CURRENT_LANGUAGE is the key inside it.
     */
    public final static String SETTING_CONFIG = "SETTING_CONFIG";

    public final static String CURRENT_LANGUAGE = "CURRENT_LANGUAGE";

    /**
     * Applies the saved language to the application resources and to the screen's own (from Android 7
     * on, each activity has resources of its own). Falls back to "en" when nothing has been stored yet.
     */
    public static void switchLanguage(Context screen)
    {
        Context context = MyApplication.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING_CONFIG, Context.MODE_PRIVATE);
        String language = sharedPreferences.getString(
                CURRENT_LANGUAGE, "en");

        Locale myLocale = new Locale(language);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = new Configuration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        screen.getResources().updateConfiguration(conf, dm);
    }

    public static void switchLanguage(String language)
    {
        Locale l = new Locale(language);
        Context context = MyApplication.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEdit = sharedPreferences.edit();
        shareEdit.putString(CURRENT_LANGUAGE, language);
        // commit writes synchronously, so a later switchLanguage(Context) reads the new code at
        // once.
        shareEdit.commit();
        
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = new Configuration();
        conf.locale = l;
        // Only the application resources change here; open screens keep their own until
        // switchLanguage(Context) runs for them.
        res.updateConfiguration(conf, dm);
    }

}
