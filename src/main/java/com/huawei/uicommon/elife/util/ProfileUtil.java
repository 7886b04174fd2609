/*
 * Finds the current profile by querying SQLite for the profiles of MyApplication's current user
 * name, then matching the current profile id. Each public method repeats this lookup on its own,
 * so every call reads fresh data. The callers then reduce the match to a level rank, a name, the
 * profile itself, an admin flag, or a language.
 */
package com.huawei.uicommon.elife.util;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.UISetting;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;

import java.util.ArrayList;

/**
 * Profile Utility
 * 
 */
public class ProfileUtil {
	/**
	 * Only getCurrentProfileLang writes this field; getCurrentProfileLevel uses a local variable
	 * of the same name.
	 */
	private static ProfileInfo currentProfile;
	public static String currentProfilePassword;
	
	/**
	 * To get the current profile level rank.
	 * 
	 * @return Current profile level rank.
	 */
	public static String getCurrentProfileLevel() {
		// This local hides the static field, so this method leaves it unchanged.
		ProfileInfo currentProfile = null;
		String currentProfileID = MyApplication.getContext()
				.getCurrentProfileId();
		String currentProfileName = MyApplication.getContext()
				.getCurrentUserName();
		ArrayList<ProfileInfo> mArrProfiles = null;

		mArrProfiles = SQLiteUtils.getInstance().queryProfileInforByUserName(
				MyApplication.getContext(), currentProfileName);
		// A null query gives "0"; an empty list also gives "0", because nothing matches below.
		if (mArrProfiles == null) {
			return "0";
		} else {

			if (mArrProfiles != null) {
				for (ProfileInfo pro : mArrProfiles) {
					if (pro.getmStrId().equals(currentProfileID)) {
						currentProfile = pro;
						break;
					}
				}
			}
			if(currentProfile!=null){
				// get max profile levelId.
				int level = 0;
				String profileLevels =currentProfile.getmStrLevels();
				if(profileLevels!=null){
					// Returns the largest entry, and level starts at 0: "3,7,x,5" gives 7, with
					// "x" logged and skipped. If every entry is negative or unparsable, the result
					// is "0".
					String levelId[] = profileLevels.split(",");
					for(int i=0; i< levelId.length; i++){
						try {
							if(Integer.parseInt(levelId[i]) > level){
								level = Integer.parseInt(levelId[i]);
							}
						} catch (Exception e) {
            				Logger.printException(e);
            			}
					}
				}
				return String.valueOf(level);
			}else{
				return "0";
			}
		}
	}
	/**
	 * To get the current profile name.
	 * 
	 * @return Current profile name.
	 */
	public static String getCurrentProfileName() {
		ProfileInfo currProfile = null;
		String currUseName = MyApplication.getContext().getCurrentUserName();
		String currProfileId = MyApplication.getContext().getCurrentProfileId();
		ArrayList<ProfileInfo> profileList = new ArrayList<ProfileInfo>();

		profileList = SQLiteUtils.getInstance().queryProfileInforByUserName(
				MyApplication.getContext(), currUseName);

		if (profileList != null) {
			// There is no break here, so with duplicate ids the last match wins; the other methods
			// stop at the first match.
			for (ProfileInfo profile : profileList) {
				if (profile.getmStrId().equals(currProfileId)) {
					currProfile = profile;
				}
			}
		}

		// Returns null when the id matches no stored profile.
		if (currProfile == null) {
			return null;
		} else {
			return currProfile.getmStrName();
		}
	}

	/**
	 * To get the current information about the profile.
	 * 
	 * @return Profile info.
	 */
	public static ProfileInfo getCurrentProfile() {
		ProfileInfo result = null;
		String currentProfileID = MyApplication.getContext()
				.getCurrentProfileId();
		String currentProfileName = MyApplication.getContext()
				.getCurrentUserName();

		ArrayList<ProfileInfo> mArrProfiles = null;

		mArrProfiles = SQLiteUtils.getInstance().queryProfileInforByUserName(
				MyApplication.getContext(), currentProfileName);
		// A null query result is swapped for an empty list, so the loop is skipped and null is
		// returned.
		if (mArrProfiles == null) {
			mArrProfiles = new ArrayList<ProfileInfo>();
		}
		if (mArrProfiles != null) {
			for (ProfileInfo pro : mArrProfiles) {
				if (pro.getmStrId().equals(currentProfileID)) {
					result = pro;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Only a matched profile whose type is exactly "0" counts as admin; no match gives false.
	 */
	public static  boolean isAdmin(){
		ProfileInfo result = null;
		String currentProfileID = MyApplication.getContext()
				.getCurrentProfileId();
		String currentProfileName = MyApplication.getContext()
				.getCurrentUserName();

		ArrayList<ProfileInfo> mArrProfiles = null;

		mArrProfiles = SQLiteUtils.getInstance().queryProfileInforByUserName(
				MyApplication.getContext(), currentProfileName);
		if (mArrProfiles == null) {
			mArrProfiles = new ArrayList<ProfileInfo>();
		}
		if (mArrProfiles != null) {
			for (ProfileInfo pro : mArrProfiles) {
				if (pro.getmStrId().equals(currentProfileID)) {
					result = pro;
					break;
				}
			}
		}

		if (result == null) { 
			return false;
		}else{ 
         // Calling equals on the literal keeps a null profile type at false instead of throwing.
         if("0".equals(result.getmStrProfiletype())){
        	 return true;
         } else{
        	 return false;
         }
		}
	}

	/**
	 * To get the language settings for the current profile.
	 * 
	 * @return Current profile language.
	 */
	public static String getCurrentProfileLang() {
		// The config is read first because its UI language is the fallback below.
		ConfigDataUtil configDataUtil = ConfigDataUtil.getInstance();
		Config config = configDataUtil.getConfig();
		UISetting settings = config.getUISetting();

		String currProfileId = MyApplication.getContext().getCurrentProfileId();
		String currProfileName = MyApplication.getContext()
				.getCurrentUserName();
		ArrayList<ProfileInfo> profileList = new ArrayList<ProfileInfo>();

		profileList = SQLiteUtils.getInstance().queryProfileInforByUserName(
				MyApplication.getContext(), currProfileName);
		if (profileList == null) {
			profileList = new ArrayList<ProfileInfo>();
		}
		if (profileList != null) {
			for (ProfileInfo profile : profileList) {
				if (profile.getmStrId().equals(currProfileId)) {
					currentProfile = profile;
					break;
				}
			}
		}

		String currnentProfileLang;
		// Falls back to the UI setting's language when no profile is held or the profile has no
		// language.
		if (currentProfile == null || currentProfile.getmStrLang() == null) {
			currnentProfileLang = settings.getLanguage();
		} else {
			currnentProfileLang = currentProfile.getmStrLang();
		}
		// store current language in the UI settings
		config.getUISetting().setLanguage(currnentProfileLang);
		return currnentProfileLang;
	}

}
