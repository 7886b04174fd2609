package com.huawei.pad.elife.common.util;

import android.content.Context;

import com.huawei.ott.elife.MyApplication;
import com.huawei.uicommon.elife.util.SharedPrefUtil;

public class EbillLanguagePref {

	// Default language setting
	public static int preferredLanguage = EbillLanguagePref.LANGUAGE_EN;
	/**
	 * These ints are persisted, so renumbering them changes the meaning of stored choices.
	 */
	public static final int LANGUAGE_AR = 0;
	public static final int LANGUAGE_EN = 1;
	
	/**
	 * key to be used in shared prefs
	 */
	private static final String EBILL_LANG_KEY = "EBILL_LANG_KEY";
	/**
	 * Shared pref name
	 */
	private static final String  EBILL_LANG_PREF = "EBILL_LANG_PREF";

	/**
	 * Save lang to shared pref
	 * 
	 * @param context
	 * @param lang
	 */
	public static void saveLanguage(Context context, int lang) {
		// The key ends with the current user name, so each user keeps a separate choice. The write
		// is synchronous.
		SharedPrefUtil.setInt(context, EBILL_LANG_PREF, EBILL_LANG_KEY + MyApplication.getContext().getCurrentUserName(),
				lang, SharedPrefUtil.WriteMode.Synchronous);
	}

	/**
	 * Returns the saved lang from shared pref
	 * 
	 * @param context
	 * @return
	 */

	public static int getLanguage(Context context) {
		// Returns LANGUAGE_EN when nothing has been saved for this user.
		return SharedPrefUtil.getInt(context, EBILL_LANG_PREF, EBILL_LANG_KEY + MyApplication.getContext()
				.getCurrentUserName(), LANGUAGE_EN);
	}
}
