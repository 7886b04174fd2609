package com.huawei.uicommon.elife.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
	
	/**
	 * Retrieve a string value from SharedPreferences store
	 * 
	 * @param prefName
	 * @param key
	 */
	public static String getString(Context context, String prefName, String key) {
		// Returns null when the key is absent.
		SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}
	
	/**
	 * Persist a string value into SharedPreferences store
	 * 
	 * @param prefName
	 * @param key
	 * @param value
	 * @param writeMode commit mode
	 */
	public synchronized static void setString(Context context, String prefName, String key,
			String value, WriteMode writeMode) {
		// Setters are synchronized on the class, so writes from different threads run one at a
		// time. Getters are not synchronized.
		SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		if (writeMode == WriteMode.Synchronous) {
			// commit writes to disk before it returns, which blocks the caller. Its boolean result
			// is ignored.
			editor.commit();
		} else {
			// apply updates memory at once and writes to disk later. A null writeMode also comes
			// here.
			editor.apply();
		}
	}
	
	/**
	 * Retrieve an int value from SharedPreferences store
	 * 
	 * @param prefName
	 * @param key
	 * @param defaultVal default value to return if none is found
	 */
	public static int getInt(Context context, String prefName, String key, int defaultVal) {
		SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// defaultVal is returned only when the key is absent.
		return prefs.getInt(key, defaultVal);
	}
	
	/**
	 * Persist an int value into SharedPreferences
	 * 
	 * @param prefName
	 * @param key
	 * @param value
	 */
	public synchronized static void setInt(Context context, String prefName, String key,
			int value, WriteMode writeMode) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		if (writeMode == WriteMode.Synchronous) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	/**
	 * Retrieve an boolean value from SharedPreferences store
	 * 
	 * @param prefName
	 * @param key
	 * @param defaultVal value to return if none is found
	 */
	public static boolean getBoolean(Context context, String prefName, String key, boolean defaultVal) {
		SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultVal);
	}

	/**
	 * Persist a boolean value into SharedPreferences
	 * 
	 * @param prefName
	 * @param key
	 * @param value
	 */
	public synchronized static void setBoolean(Context context, String prefName, String key,
			boolean value, WriteMode writeMode) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		if (writeMode == WriteMode.Synchronous) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	/**
	 * Selects commit (Synchronous) or apply (Asynchronous) in the setters.
	 */
	public enum WriteMode {
		Synchronous,
		Asynchronous
	}
}
