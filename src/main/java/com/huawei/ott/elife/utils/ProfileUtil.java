/*
 * Looks up the current profile of the signed-in user. Each method reads the current user name and
 * profile id from the application context, loads that user's profiles from the local database, and
 * finds the one whose id matches, then returns or changes one of its fields. The lookup is
 * repeated on every call and nothing is cached, except that getCurrentProfileLang keeps its match
 * in a static field. saveCurrentProfilePassword is the only method that writes back, and it uses
 * getCurrentProfile to find the record to update.
 */
package com.huawei.ott.elife.utils;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.UISetting;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;

import java.util.ArrayList;

public class ProfileUtil {

	public static String currentProfilePassword;
	/**
	 * Written only by getCurrentProfileLang and never cleared, so when a later lookup finds no
	 * match it keeps the profile from an earlier call.
	 */
	private static ProfileInfo currentProfile;

	/**
	 * Returns the levels string of the matching profile, or "0" when the query gives null, no
	 * profile matches, or the match has no levels.
	 */
	public static String getCurrentProfileLevel() {

		String mStrProfId = MyApplication.getContext().getCurrentProfileId();
		String mStrUserName = MyApplication.getContext()
				.getCurrentUserName();
		ArrayList<ProfileInfo> mArrProfiles = SQLiteUtils.getInstance()
				.queryProfileInforByUserName(MyApplication.getContext(), mStrUserName);
		
		ProfileInfo profile = null;
		
		if (mArrProfiles == null) {
			return "0";
		}
		if(mArrProfiles != null){
			for (ProfileInfo profileInfo : mArrProfiles) {
				// The stored id is the receiver of equals, so a null current profile id matches
				// nothing and the result falls back to "0".
				if (profileInfo.getmStrId().equals(mStrProfId)) {
					profile = profileInfo;
					break;
				}
			}
		}
		
		return profile != null ? (profile.getmStrLevels() != null) ? profile.getmStrLevels() : "0"
				: "0";}
	
	/**
	 * Returns null when no profile matches. The loop has no break, so if two stored profiles share
	 * the id, the name comes from the last one.
	 */
	public static String getCurrentProfileName() {

		String mStrUserName = MyApplication.getContext()
				.getCurrentUserName();
		String mStrProfId = MyApplication.getContext().getCurrentProfileId();
		ArrayList<ProfileInfo> mArrProfiles = SQLiteUtils.getInstance()
				.queryProfileInforByUserName(MyApplication.getContext(), mStrUserName);
		ProfileInfo profile = null;
		if (mArrProfiles != null) {
			for (ProfileInfo profileInfo : mArrProfiles) {
				if (profileInfo.getmStrId().equals(mStrProfId)) {
					profile = profileInfo;
				}
			}
		}
		return profile == null ? null :profile.getmStrName();
	}
	
	/**
	 * Returns the first profile whose id equals the current profile id, or null when there is none
	 * or the query returns null.
	 */
	public static ProfileInfo getCurrentProfile() {

		String mStrProfId = MyApplication.getContext().getCurrentProfileId();
		String mStrUserName = MyApplication.getContext()
				.getCurrentUserName();
		ArrayList<ProfileInfo> mArrProfiles = SQLiteUtils.getInstance()
				.queryProfileInforByUserName(MyApplication.getContext(), mStrUserName);
		ProfileInfo profile = null;

		if (mArrProfiles == null) {
			mArrProfiles = new ArrayList<ProfileInfo>();
		}
		if (mArrProfiles != null) {
			for (ProfileInfo profileInfo : mArrProfiles) {
				if (profileInfo.getmStrId().equals(mStrProfId)) {
					profile = profileInfo;
					break;
				}
			}
		}
		return profile;
	}


	/**
	 * Reports admin only when a matching profile exists and its profile type is exactly "0". A
	 * missing profile gives false.
	 */
	public static boolean isAdmin() {
		String mStrProfId = MyApplication.getContext().getCurrentProfileId();
		String mStrUserName = MyApplication.getContext()
				.getCurrentUserName();
		ArrayList<ProfileInfo> mArrProfiles = SQLiteUtils.getInstance()
				.queryProfileInforByUserName(MyApplication.getContext(), mStrUserName);
		ProfileInfo profile = null;

		if (mArrProfiles == null) {
			mArrProfiles = new ArrayList<ProfileInfo>();
		}
		if (mArrProfiles != null) {
			for (ProfileInfo profileInfo : mArrProfiles) {
				if (profileInfo.getmStrId().equals(mStrProfId)) {
					profile = profileInfo;
					break;
				}
			}
		}
		return profile == null ? false : "0".equals(profile.getmStrProfiletype());
	}
	
	/**
	 * Chooses the profile's own language and falls back to the language already in the configured
	 * UISetting. It then writes the choice into that UISetting, so later readers of the config see
	 * the profile language.
	 */
	public static String getCurrentProfileLang(){

		ConfigDataUtil dataUtil = ConfigDataUtil.getInstance();
		Config config = dataUtil.getConfig();
		UISetting ui = config.getUISetting();
		String currentProfileId = MyApplication.getContext().getCurrentProfileId();
		String currentUserName = MyApplication.getContext().getCurrentUserName();
		ArrayList<ProfileInfo> mArrProfiles = SQLiteUtils.getInstance()
				.queryProfileInforByUserName(MyApplication.getContext(), currentUserName);
		
		
		if (mArrProfiles == null) {
			mArrProfiles = new ArrayList<ProfileInfo>();
		}
		if (mArrProfiles != null) {
			for (ProfileInfo profileInfo : mArrProfiles) {
				if (profileInfo.getmStrId().equals(currentProfileId)) {
					currentProfile = profileInfo;
					break;
				}
			}
		}
		// Example: a profile language "en" overrides a UI default "fr" and gives "en". A profile
		// with a null language keeps "fr".
		String currnentProfileLang = (currentProfile != null && currentProfile.getmStrLang() != null) ? currentProfile.getmStrLang() : ui.getLanguage();
		config.getUISetting().setLanguage(currnentProfileLang);
		return currnentProfileLang;
	}

	/**
	 * Does nothing when no current profile is found. Otherwise it sets the password on the loaded
	 * record and persists it through updateProfile.
	 */
	public static void saveCurrentProfilePassword(String password) {
		ProfileInfo p = getCurrentProfile();
		if (p != null){
			p.setmStrPassword(password);
			SQLiteUtils.getInstance().updateProfile(MyApplication.getContext(), p);
		}
	}
	
	

}
