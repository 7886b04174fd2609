/*
 * Keeps app settings and cached server data across launches in a set of private Android
 * SharedPreferences files: count limits, parental locks, favourites, reminder time, area and
 * template data, country and rating lists, per-profile bitrate, votes, EPG addresses and login
 * fields. Every store is opened once in a static field initializer, so MyApplication.getContext()
 * must already return a context before the class is first used. Writers open an editor, put values
 * and call commit(), which writes synchronously on the calling thread. Favourite,
 * favourite-channel and lock ids are kept as one comma-separated string per store, and the add,
 * delete and lookup methods rebuild or split that string. The clear and saveToNull methods wipe
 * whole files, and clearSharedPreferences() groups the per-user resets.
 */
package com.huawei.ott.elife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.content.Vod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members, so every store and value here is shared by the whole process.
 */
public class SharedPreferenceUtil {
	private static final String FAVORITEKEY = "favorite_key";
	private static final String VOTEKEY = "vote_key";
	private static final String FAVORITE_LIMIT = "favorite_limit";
	private static final String LOCK_LIMIT = "lock_limit";
	private static final String PROFILE_LIMIT = "profile_limit";
	private static final String BOOKMARK_LIMIT = "bookmark_limit";
	private static final String LOCK_KEY = "lock_key";
	private static final String FAVORITE_CHANNEL_KEY = "favorite_channel_key";
	private static final String CURRENT_USER_NAME = "CURRENT_USER_NAME";
	private static final String CURRENT_USER_PWD = "CURRENT_USER_PWD";
	private static final String CURRENT_PROFILE_ID = "CURRENT_PROFILE_ID";
	private static final String ENCTY_TOKEN = "ENCTY_TOKEN";
	private static final String CNONCE = "CNONCE";
	private static final String GUEST = "GUEST";
	private static final String SESSION_ID = "sessionId";
	private static final String EPG_HTTPS_URL = "EPG_HTTPS_URL";
	private static final String EPG_HTTP_URL = "EPG_HTTP_URL";
    private static final String CATEGORY_CONTENT = "CATEGORYCONTENT";
    public static  String categoryId = "";
    private static final String ALL = "All";
    private static final String CATEGORY_COUNT = "CATEGORYCOUNT";
    
	/**
	 * Holds the four limit strings that saveLimitSharePreference writes together and
	 * clearLimitSharePreference wipes.
	 */
	static SharedPreferences limitInfo = MyApplication.getContext()
			.getSharedPreferences("limit_info", Activity.MODE_PRIVATE);
	static SharedPreferences lockInfo = MyApplication.getContext()
			.getSharedPreferences("lock_info", Activity.MODE_PRIVATE);
	static SharedPreferences remindInfo = MyApplication.getContext()
			.getSharedPreferences("remind_info", Activity.MODE_PRIVATE);
	private static final String REMIND_TIME = "remind_time";
	public static final String AREAID = "areaid_info";
	public static final String TEMPLATENAME = "template_name";
	public static final String USERGROUP = "user_group";
	public static final String PACKAGEID = "package_id"; 
	public static final String SUBNETID = "subnet_id"; 
	public static final String Version = "verion";
	/**
	 * One file, named after the AREAID key, holds the area id, template name, user group, package
	 * id and subnet id. Each of these is written by its own save method with its own commit.
	 */
	public static SharedPreferences areaidInfo = MyApplication.getContext()
			.getSharedPreferences(AREAID, Activity.MODE_PRIVATE);
	static SharedPreferences mVodType = MyApplication.getContext()
			.getSharedPreferences("Vod_Type", Activity.MODE_PRIVATE);
	static SharedPreferences mSharedGuestInfo = MyApplication.getContext()
			.getSharedPreferences("Current_Account_Message",
					Context.MODE_PRIVATE);

	static SharedPreferences favoritePreferences = MyApplication.getContext()
			.getSharedPreferences("FavoriteSharePreference",
					Context.MODE_PRIVATE);
	static SharedPreferences favoriteChannelPreferences = MyApplication.getContext()
			.getSharedPreferences("FavoriteChannelSharePreference",
					Context.MODE_PRIVATE);

	/* series play */
	static SharedPreferences mCurrentEpsPlaySit = MyApplication.getContext()
			.getSharedPreferences("Vod_Play_Sit", Context.MODE_PRIVATE);

	/**
	 * The country list is stored under the keys VOD_COUNTRY1, VOD_COUNTRY2 and so on, and is read
	 * in order until the first missing index.
	 */
	static SharedPreferences countryPreferences = MyApplication.getContext()
			.getSharedPreferences("sharepreCountry", Context.MODE_PRIVATE);
	/**
	 * Maps each rating id to a rating name, one key per id. saveLevelSharedPre rebuilds the whole
	 * file.
	 */
	static SharedPreferences ratingPreferences = MyApplication.getContext()
			.getSharedPreferences("ratinglist", Context.MODE_PRIVATE);

	private static final String EPG = "EPG";

	/**
	 * A single file for the EPG addresses, session id, current user name, password, profile id,
	 * token, cnonce and guest value.
	 */
	static SharedPreferences epgUrlPreferences = MyApplication.getContext()
			.getSharedPreferences(EPG, Context.MODE_PRIVATE);

	private static final String BITERATE = "BITERAETE";

	private static final String ENHANCE_USER_EXPERENCE = "enhance_user_experence";
	private static final String ENHANCE_KEY = "enhance_key";

	static SharedPreferences biratePreferences = MyApplication.getContext()
			.getSharedPreferences("biterate", Context.MODE_PRIVATE);

	private static final String HEARTBIT_VERSION = "heartbitVersion";
	private static final String CHANNEL_VERSION = "channelVersion";
	private static final String SUBSCRIBE_VERSION = "subscribeversion";
	private static final String PPV_VERSION = "PpvVersion";

	/**
	 * Holds the channel, subscribe and PPV version strings. The clear methods set these to "0"
	 * instead of removing them.
	 */
	static SharedPreferences heartBitPreferences = MyApplication.getContext()
			.getSharedPreferences(HEARTBIT_VERSION, Context.MODE_PRIVATE);

	private static final String MACADDRESSEKEY = "macaddress_key";
	/**
	 * Opens the same "EPG" file as epgUrlPreferences, so the MAC address key sits beside the login
	 * data rather than in a file of its own.
	 */
	static SharedPreferences macAddressPreferences = MyApplication.getContext()
			.getSharedPreferences(EPG, Context.MODE_PRIVATE);

	static SharedPreferences enhancePreferences = MyApplication.getContext()
			.getSharedPreferences(ENHANCE_USER_EXPERENCE, Context.MODE_PRIVATE);

	private static final String NGAMPrefrenes = "ngam";
	public static SharedPreferences NGAMPreferences = MyApplication.getContext()
			.getSharedPreferences(NGAMPrefrenes, Context.MODE_PRIVATE);

	public static SharedPreferences votePreferences = MyApplication.getContext()
			.getSharedPreferences(VOTEKEY, Context.MODE_PRIVATE);

	private static final String SUBSCRIBE_INFO = "KEY_SUBSCRIBER_INFO";
	/**
	 * Holds only the subscriber id, under the key "ID".
	 */
	public static SharedPreferences subscribePreferences = MyApplication
			.getContext().getSharedPreferences(SUBSCRIBE_INFO,
					Context.MODE_PRIVATE);

	/**
	 * <获取PageTracker Server Url>
	 */
	public static String getPageTrackerServerUrl()
	{
		// Returns null until savePageTrackerServerUrl has stored a value. The AppID and AppPwd
		// getters share this null default, while the tracker flag defaults to false.
		return NGAMPreferences.getString("pageTrackerServerUrl", null);
	}
	
	/**
	 * <获取App ID>
	 */
	public static String getAppId()
	{
		return NGAMPreferences.getString("AppID", null);
	}
	
	/**
	 * <获取AppPwd>
	 */
	public static String getAppPwd()
	{
		return NGAMPreferences.getString("AppPwd", null);
	}
	
	/**
	 * <get PageTracker flag>
	 */
	public static boolean getPageTrackerFlag()
	{
		return NGAMPreferences.getBoolean("pageTrackerFlag", false);
	}
	/**
	 * <获取MAC地址>
	 */
	public static String getMacAddress() {
		// Starts as "" so the method returns an empty string both when no address was saved and
		// when the read throws.
		String macAddress = "";
		try {
			macAddress = macAddressPreferences.getString(MACADDRESSEKEY, "");
		} catch (Exception exception) {
			Logger.printException(exception);
		}
		return macAddress;
	}

	/**
	 * <save the PageTrackerServerUrl>
	 */
	public static void savePageTrackerServerUrl(String PageTrackerServerUrl)
	{
		// commit() writes to disk synchronously before returning, like every writer in this class.
		NGAMPreferences.edit().putString("pageTrackerServerUrl", PageTrackerServerUrl).commit();
	}
	/**
	 * <save the AppId>
	 */
	public static void saveAppId(String AppId)
	{
		NGAMPreferences.edit().putString("AppID", AppId).commit();
	}
	/**
	 * <save the AppPwd>
	 */
	public static void saveAppPwd(String AppPwd)
	{
		NGAMPreferences.edit().putString("AppPwd", AppPwd).commit();
	}

	/**
	 * <save the PageTrackerFlag>
	 */
	public static void savepageTrackerFlag(boolean falg)
	{
		NGAMPreferences.edit().putBoolean("pageTrackerFlag", falg).commit();
	}
	/**
	 * <保存MAC地址>
	 * @param macAddress
	 */
	public static void saveMacAddressSharePreference(String macAddress) {
		SharedPreferences.Editor mEidtor = macAddressPreferences.edit();
		mEidtor.putString(MACADDRESSEKEY, macAddress);
		mEidtor.commit();
	}

	/**
	 * <保存喜爱>
	 * @param favoriteIds
	 */
	public static void saveFavoriteSharePreference(String favoriteIds) {
		// Replaces the whole favourite list with the given string. getFavite reads it back by
		// splitting on commas, so ids must be comma-separated.
		SharedPreferences.Editor mEidtor = favoritePreferences.edit();
		mEidtor.putString(FAVORITEKEY, favoriteIds);
		mEidtor.commit();
	}

	public static void saveFavoriteChannle(String favoriteIds) {
		SharedPreferences.Editor mEidtor = favoriteChannelPreferences.edit();
		mEidtor.putString(FAVORITE_CHANNEL_KEY, favoriteIds);
		mEidtor.commit();
	}

	/**
	 * <保存加锁>
	 * @param lockIds
	 */
	public static void saveLock(String lockIds) {
		// Replaces the whole lock list; getLock and deleteLock split it on commas.
		SharedPreferences.Editor mEidtor = lockInfo.edit();
		mEidtor.putString(LOCK_KEY, lockIds);
		mEidtor.commit();
	}

	/**
	 * <保存提醒时间>
	 * @param strTime
	 */
	public static void saveRemindTime(String strTime) {
		// getRemindTime reads this value only on its older-version path. When
		// ProtocolUtil.getC29LosuVersion() exceeds 7, the stored value is not consulted.
		SharedPreferences.Editor mEidtor = remindInfo.edit();
		mEidtor.putString(REMIND_TIME, strTime);
		mEidtor.commit();
	}

	/**
	 * <保存EPG中间件区域id>
	 * @param strAreaId
	 */
	public static void saveAreaId(String strAreaId)
	{
		SharedPreferences.Editor mEidtor = areaidInfo.edit();
		mEidtor.putString(AREAID, strAreaId);
		mEidtor.commit();
	}

	    /**
         * <保存用户模板名称>
         * @param templateName
         */
        public static void saveTemplatename(String templateName)
        {
                SharedPreferences.Editor mEidtor = areaidInfo.edit();
                mEidtor.putString(TEMPLATENAME, templateName);
                mEidtor.commit();
        }

		/**
		 * @param strUserGroup 保存用户分组
		 */
		public static void saveUserGroup(String strUserGroup)
		{
				SharedPreferences.Editor mEidtor = areaidInfo.edit();
				mEidtor.putString(USERGROUP, strUserGroup);
				mEidtor.commit();
		}
	    /**
         * <保存package id>
         * @param packageId
         */
        public static void savePackageId(String packageId)
        {
                SharedPreferences.Editor mEidtor = areaidInfo.edit();
                mEidtor.putString(PACKAGEID, packageId);
                mEidtor.commit();
        }
		/**
		 * サブネットIDを保存
		 * @param subnetId
		 */
		public static void saveSubnetId(String subnetId)
		{
				SharedPreferences.Editor mEidtor = areaidInfo.edit();
				mEidtor.putString(SUBNETID, subnetId);
				mEidtor.commit();
		}

	/**
	 * <清除保存的加锁>
	 */
	public static void clearLockSharePreference() {
		SharedPreferences.Editor mEidtor = lockInfo.edit();
		mEidtor.clear();
		mEidtor.commit();
	}

	/**
	 * <清除限制信息>
	 */
	public static void clearLimitSharePreference() {
		SharedPreferences.Editor mEidtor = limitInfo.edit();
		mEidtor.clear();
		mEidtor.commit();
	}

	/**
	 * <保存喜爱、加锁、属性和书签的数目上限>
	 * @param favoriteLimt
	 * @param lockLimit
	 * @param profileLimt
	 * @param bookmarkLimt
	 */
	public static void saveLimitSharePreference(String favoriteLimt,
			String lockLimit, String profileLimt, String bookmarkLimt) {
		// All four limits go into one editor and one commit, so they are written together. They
		// are stored as strings and the getters parse them.
		SharedPreferences.Editor mEidtor = limitInfo.edit();
		mEidtor.putString(FAVORITE_LIMIT, favoriteLimt);
		mEidtor.putString(LOCK_LIMIT, lockLimit);
		mEidtor.putString(PROFILE_LIMIT, profileLimt);
		mEidtor.putString(BOOKMARK_LIMIT, bookmarkLimt);
		mEidtor.commit();
	}

	/**
	 * <获取喜爱数目上限>
	 */
	public static int getFavoriteLimit() {

		// Falls back to 0 both when nothing is stored and when the stored string is not an
		// integer. For example, "abc" throws NumberFormatException, the exception is logged, and 0
		// is returned.
		int favoriteLimt = 0;
		try {
			favoriteLimt = Integer.parseInt(
					limitInfo.getString(FAVORITE_LIMIT, "0"));
		} catch (Exception exception) {
			Logger.printException(exception);
		}
		return favoriteLimt;
	}

	/**
	 * <获取加锁数目上限>
	 */
	public static int getLockLimit() {

		int lockLimt = 0;
		try {
			// The read default here is "1", but a non-numeric stored value still yields the
			// initial 0. The result is 1 only when the key is absent.
			lockLimt = Integer.parseInt(
					limitInfo.getString(LOCK_LIMIT, "1"));
		} catch (Exception exception) {
			Logger.printException(exception);
		}
		return lockLimt;
	}

	/**
	 * <获取提醒时间长>
	 */
	public static int getRemindTime() {
		// 5 is the fallback on both paths.
		int remindTime = 5;
		// newer versions read the lead time from the profile of type "0"
		if (ProtocolUtil.getC29LosuVersion() > 7) {
			// Every profile of the current user is scanned, and each type "0" entry with a
			// parseable lead time overwrites remindTime, so the last such profile wins. If no
			// profile qualifies, 5 is returned.
			ArrayList<ProfileInfo> mProfileInfoList = SQLiteUtils.getInstance()
					.queryProfileInforByUserName(MyApplication.getContext(),
							MyApplication.getContext().getCurrentUserName());

			for (int i = 0; i < mProfileInfoList.size(); i++) {
				ProfileInfo info = mProfileInfoList.get(i);
				if (info != null
						&& "0".equals(info.getmStrProfiletype())) {
					try {
						remindTime = Integer.parseInt(info
								.getmStrLeadTimeForSendReminder());
					} catch (NumberFormatException exception) {
						Logger.printException(exception);
					}
				}
			}
			// Returns here, so the value saved by saveRemindTime is ignored on this path.
			return remindTime;
		}
		try {
			// For example, a stored "10" gives 10, while a stored "" throws and 5 is returned.
			remindTime = Integer.valueOf(remindInfo.getString(REMIND_TIME, "5"));
		} catch (NumberFormatException exception) {
			remindTime = 5;
			Logger.printException(exception);
		}

		return remindTime;
	}

	/**
	 * <获取EPG中间件区域id>
	 */
	public static String getAreaId()
	{

		// Each areaidInfo getter returns "" when the key is absent or the read throws, so callers
		// test for emptiness rather than null.
		String areaid = "";
		try {
			areaid = areaidInfo.getString(AREAID, "");
		} catch (Exception exception) {
			Logger.printException(exception);
		}
		return areaid;
	}

	/**
	 * @return 获取用户模板名称
	 */
	public static String getTemplatename()
	{

		String templateName = "";
		try {
			templateName = areaidInfo.getString(TEMPLATENAME, "");
		} catch (Exception exception) {
			Logger.printException(exception);
		}
		return templateName;
	}

	/**
	 * @return 获取用户组
	 */
	public static String getUserGroup()
	{

		String userGroup = "";
		try {
			userGroup = areaidInfo.getString(USERGROUP, "");
		} catch (Exception exception) {
			Logger.printException(exception);
		}
		return userGroup;
	}

	/**
	 * @return 获取package id
	 */
	public static String getPackageid()
	{

		String packageId = "";
		try {
			packageId = areaidInfo.getString(PACKAGEID, "");
		} catch (Exception exception) {
			Logger.printException(exception);
		}
		return packageId;
	}
	/**
     * @return 获取用户所在子网ID
     */
    public static String getSubnetId()
    {

            String subnetId = "";
            try {
                    subnetId = areaidInfo.getString(SUBNETID, "");
            } catch (Exception exception) {
                    Logger.printException(exception);
            }
            return subnetId;
    }

	/**
	 * <获取属性数目上限>
	 */
	public static int getProfileLimit() {

		int profileLimt = 0;
		try {
			profileLimt = Integer.parseInt(
					limitInfo.getString(PROFILE_LIMIT, "0"));
		} catch (Exception exception) {
			Logger.printException(exception);
		}
		return profileLimt;
	}

	/**
	 * <获取书签数目上限>
	 */
	public static int getBookmarkLimit() {

		int bookmarkLimt = 0;
		try {
			bookmarkLimt = Integer.parseInt(
					limitInfo.getString(BOOKMARK_LIMIT, "0"));
		} catch (Exception exception) {
			Logger.printException(exception);
		}
		return bookmarkLimt;
	}

	/**
	 * <清除喜爱的信息缓存>
	 */
	public static void clearFavoriteSharePreference() {
		SharedPreferences.Editor mEidtor = favoritePreferences.edit();
		mEidtor.clear();
		mEidtor.commit();
	}

	public static void clearFavoriteChannel() {
		SharedPreferences.Editor mEidtor = favoriteChannelPreferences.edit();
		mEidtor.clear();
		mEidtor.commit();
	}

	/**
	 * Writes the string "0" rather than removing the key. resetChannelVersionSharedPreferences
	 * writes the same key with a real value.
	 */
	public static void clearChannelVersion() {
		heartBitPreferences.edit().putString(CHANNEL_VERSION, "0").commit();
	}

	/**
	 * Resets the subscribe version to "0".
	 */
	public static void clearPPvChannel() {
		heartBitPreferences.edit().putString(SUBSCRIBE_VERSION, "0").commit();
	}

	/**
	 * Resets the PPV version to "0".
	 */
	public static void clearPP() {
		heartBitPreferences.edit().putString(PPV_VERSION, "0").commit();
	}

	/**
	 * Returns null, not "", when no favourites were saved or after the file was cleared. The
	 * lookup methods treat null as not found.
	 */
	public static String getFavoriteSharePreference() {

		return favoritePreferences.getString(FAVORITEKEY, null);
	}

	public static String getFavoriteChannel() {

		return favoriteChannelPreferences.getString(FAVORITE_CHANNEL_KEY, null);
	}

	public static String getLockSharePreference() {
		return lockInfo.getString(LOCK_KEY, null);
	}

	public static void saveToNullFavoriteSharePreference(String favoriteIds) {
		// clear() wipes every key in the file, then the new list is written with a second commit.
		// Between the two commits the file is empty.
		clearFavoriteSharePreference();
		saveFavoriteSharePreference(favoriteIds);
	}

	public static void saveToNullFavoriteChannel(String favoriteIds) {
		clearFavoriteChannel();
		saveFavoriteChannle(favoriteIds);
	}

	public static void saveToNullLock(String lockIds) {
		clearLockSharePreference();
		saveLock(lockIds);
	}

	/**
	 * Splits the stored list on commas and compares each element exactly, so "12" does not match
	 * "123". A null strId or an absent list gives false. String.split drops the trailing empty
	 * element left by the final comma, so "34,12," becomes ["34","12"].
	 */
	public static boolean getLock(String strId) {
		String lock = getLockSharePreference();
		if (lock != null) {
			String[] locklist = lock.split(",");
			for (int i = 0; i < locklist.length; i++) {
				if (strId != null && strId.equals(locklist[i])) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Uses the same exact-match lookup as getLock, over the VOD favourite list.
	 */
	public static boolean getFavite(String strId) {
		String favorite = getFavoriteSharePreference();
		if (favorite != null) {
			String[] favoritelist = favorite.split(",");
			for (int i = 0; i < favoritelist.length; i++) {
				if (strId != null && strId.equals(favoritelist[i])) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Uses the same exact-match lookup, over the favourite-channel list.
	 */
	public static boolean getFaviteChannel(String strId) {
		String favorite = getFavoriteChannel();
		if (favorite != null) {
			String[] favoritelist = favorite.split(",");
			for (int i = 0; i < favoritelist.length; i++) {
				if (strId != null && strId.equals(favoritelist[i])) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Appends "id," to the end of the list without checking for duplicates. Starting from an empty
	 * list, addLock("12") then addLock("34") stores "12,34,".
	 */
	public static void addLock(String id) {
		String lock = lockInfo.getString(LOCK_KEY, "");
		lock += id + ",";
		SharedPreferences.Editor mEditor = lockInfo.edit();
		mEditor.putString(LOCK_KEY, lock);
		mEditor.commit();
	}

	/**
	 * mVodDetail must be non-null. The new id is prepended, and only when getFavite finds no exact
	 * match, so through this path an id is stored at most once. For example, adding "34" to "12,"
	 * gives "34,12,".
	 */
	public static void addFavite(Vod mVodDetail) {
		String favorite = favoritePreferences.getString(FAVORITEKEY, "");
		if (!getFavite(mVodDetail.getmStrId())) {
			StringBuffer newfavorites = new StringBuffer();
			newfavorites.append(mVodDetail.getmStrId()).append(",")
					.append(favorite);
			SharedPreferences.Editor mEditor = favoritePreferences.edit();
			mEditor.putString(FAVORITEKEY, newfavorites.toString());
			mEditor.commit();
		}

	}

	/**
	 * Works like addFavite but takes the channel id directly: it prepends "id," only when
	 * getFaviteChannel finds no exact match.
	 */
	public static void addFaviteChannel(String id) {
		String favorite = favoriteChannelPreferences.getString(FAVORITE_CHANNEL_KEY, "");
		if (!getFaviteChannel(id)) {
			StringBuffer newfavorites = new StringBuffer();
			newfavorites.append(id).append(",").append(favorite);
			SharedPreferences.Editor mEditor = favoriteChannelPreferences.edit();
			mEditor.putString(FAVORITE_CHANNEL_KEY, newfavorites.toString());
			mEditor.commit();
		}

	}

	/**
	 * Rebuilds the list, keeping every element that is not exactly id. All copies of id are
	 * dropped and the "id," format is kept, so "12,34,12," with id "12" becomes "34,". The list is
	 * rewritten even when id is absent, and an empty stored list becomes ",", which splits back to
	 * no elements.
	 */
	public static void deleteLock(String id) {
		String locks = lockInfo.getString(LOCK_KEY, "");
		StringBuilder lock = new StringBuilder();
		String[] lockdata = locks.split(",");
		for (int i = 0; i < lockdata.length; i++) {
			if (!lockdata[i].equals(id)) {
				lock.append(lockdata[i]).append(",");
			}
		}
		SharedPreferences.Editor mEditor = lockInfo.edit();
		mEditor.putString(LOCK_KEY, lock.toString());
		mEditor.commit();
	}

	public static void deleteFavite(Vod mVodDetail) {
		String favorite = favoritePreferences.getString(FAVORITEKEY, "");
		// contains() is a substring test that only decides whether to rewrite. The exact
		// per-element comparison below decides what is removed, so "1" matching inside "12,"
		// rewrites the list unchanged.
		if (favorite.contains(mVodDetail.getmStrId())) {
			StringBuilder newfavorite = new StringBuilder();
			String[] favoritedata = favorite.split(",");
			for (int i = 0; i < favoritedata.length; i++) {
				if (!favoritedata[i].equals(mVodDetail.getmStrId())) {
					newfavorite.append(favoritedata[i]).append(",");
				}
			}
			SharedPreferences.Editor mEditor = favoritePreferences.edit();
			mEditor.putString(FAVORITEKEY, newfavorite.toString());
			mEditor.commit();
		}

	}

	/**
	 * Unlike deleteFavite, this always rewrites the list, with the same exact-match filtering and
	 * trailing-comma format.
	 */
	public static void deleteFaviteChannel(String id) {
		String favorite = favoriteChannelPreferences.getString(FAVORITE_CHANNEL_KEY, "");
		StringBuilder newfavorite = new StringBuilder();
		String[] favoritedata = favorite.split(",");
		for (int i = 0; i < favoritedata.length; i++) {
			if (!favoritedata[i].equals(id)) {
				newfavorite.append(favoritedata[i]).append(",");
			}
		}
		SharedPreferences.Editor mEditor = favoriteChannelPreferences.edit();
		mEditor.putString(FAVORITE_CHANNEL_KEY, newfavorite.toString());
		mEditor.commit();
	}

	/**
	 * Opens any preferences file by name and wipes every key in it. It is not tied to one of the
	 * cached fields above.
	 */
	public static void clearSharedPreferences(String name) {

		SharedPreferences remote = MyApplication.getContext()
				.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = remote.edit();
		editor.clear();
		editor.commit();
	}

	public static void saveEpsSitSharedPre(String vodId,
			int mSeriesPlayPosition) {

		SharedPreferences.Editor editor = mCurrentEpsPlaySit.edit();
		// The VOD id itself is the key, so each VOD keeps exactly one saved episode position.
		editor.putInt(vodId, mSeriesPlayPosition);
		editor.commit();
	}

	public static int getEpsSitSharedPreByVodId(String vodId) {
		// Returns -1 when no position has been saved for vodId.
		return mCurrentEpsPlaySit.getInt(vodId, -1);
	}

	/**
	 * Stores each comma-separated zone under "VOD_COUNTRY" + index, starting at 1.
	 * @param produceZoneStr
	 */
	public static void saveCountroySharedPre(String produceZoneStr) {

		// Null or empty input leaves the stored list unchanged.
		if (produceZoneStr == null || "".equals(produceZoneStr)) {
			return;
		}

		// The input is split on commas first, then " &amp; " inside each piece is turned into a
		// comma. An entry such as "A &amp; B" is therefore stored as the single value "A,B".
		String[] produceZoneArr = produceZoneStr.split(",");

		for (int i = 0; i < produceZoneArr.length; i++) {
			String produceZone = produceZoneArr[i];
			produceZone = produceZone.replace(" &amp; ", ",");
			// Each entry commits separately under a 1-based index. Keys above the new count, left
			// from an earlier longer save, stay in place and are still read by
			// getCountroySharedPre.
			countryPreferences.edit()
					.putString("VOD_COUNTRY" + (i + 1), produceZone).commit();
		}
	}

	public static List<String> getCountroySharedPre() {

		List<String> countryList = new ArrayList<String>();
		// Reads VOD_COUNTRY1, VOD_COUNTRY2 and onward until the first missing key, so a gap in the
		// indices ends the list.
		int i = 1;

		while (true) {
			String value = countryPreferences.getString("VOD_COUNTRY" + i, null);
			if (value != null) {
				countryList.add(value);
				i = i + 1;
			} else {
				return countryList;
			}
		}

	}

	/**
	 * Returns, as a string, the 1-based index of the stored entry equal to
	 * StringUtil.untranslation(countryName). It returns "0" when countryName is null or nothing
	 * matches. For example, with VOD_COUNTRY1="A" and VOD_COUNTRY2="B", a name whose untranslation
	 * is "B" yields "2".
	 */
	public static String getCountryCorrespondNo(String countryName) {

		int countryNo = 0;
		String countryTemp = null;

		if (countryName != null) {
			for (countryNo = 1;;countryNo++) {
				countryTemp = countryPreferences.getString(
						"VOD_COUNTRY" + countryNo, null);

				if (countryTemp == null) {
					countryNo = 0;
					break;
				}

				if (StringUtil.untranslation(countryName).equals(countryTemp)) {
					break;
				}

			}
		}

		return "" + countryNo;
	}

	public static String getCountroyByTitleSharedPre(String position) {
		// position is appended as text, so "2" reads VOD_COUNTRY2. The result is null when that
		// key is absent.
		return countryPreferences.getString("VOD_COUNTRY" + position, null);
	}

	/**
	 * @param ids
	 * @param names
	 */
	public static void saveLevelSharedPre(String ids, String names) {

		// ids and names are paired by position. names must split into at least as many parts as
		// ids; otherwise the loop throws ArrayIndexOutOfBoundsException after the old entries have
		// already been cleared.
		String[] id = ids.split(",");
		String[] name = names.split(",");

		// The first commit empties the file, then the same editor collects the new pairs for the
		// second commit.
		SharedPreferences.Editor editor = ratingPreferences.edit();
		editor.clear();
		editor.commit();

		for (int i = 0; i < id.length; i++) {
			editor.putString(id[i], name[i]);
		}

		editor.commit();

	}

	/**
	 * Returns every stored rating pair after dropping null or empty keys. An ids string such as
	 * "1,,2" would produce an empty key.
	 */
	public static HashMap<String, String> getLevelSharedPre() {
		HashMap<String, String> levelString = (HashMap<String, String>) ratingPreferences.getAll();
		Iterator<String> iter = levelString.keySet().iterator();
		while (iter.hasNext()) {
			String str = iter.next();
			if (str == null || "".equals(str)) {
				iter.remove();
			}
		}
		return levelString;
	}

	public static String getLevelByIdSharedPre(String Id) {
		// Returns null when no rating name is stored for Id.
		return ratingPreferences.getString(Id, null);
	}

	/**
	 * voicelist 缓存
	 */
	static SharedPreferences voicePreferences = MyApplication.getContext()
			.getSharedPreferences("voicelist", Context.MODE_PRIVATE);

	/**
	 * Stores one voice value per id and overwrites any earlier value for the same id.
	 */
	public static void saveVoiceSharedPre(String Id, String voiceValue) {
		SharedPreferences.Editor editor = voicePreferences.edit();
		editor.putString(Id, voiceValue);
		editor.commit();
	}

	public static String getVoiceSharedPre(String Id) {
		return voicePreferences.getString(Id, null);
	}

	public static void saveEpgUrlSharedPreferences(String epgurl) {
		SharedPreferences.Editor editor = epgUrlPreferences.edit();
		editor.putString(EPG_HTTP_URL, epgurl);
		editor.commit();
	}

	public static void saveHttpsEpgUrlSharedPreferences(String epgHttpsUrl) {
		SharedPreferences.Editor editor = epgUrlPreferences.edit();
		editor.putString(EPG_HTTPS_URL, epgHttpsUrl);
		editor.commit();
	}

	public static void saveSessionIdSharedPreferences(String sessionId) {
		SharedPreferences.Editor editor = epgUrlPreferences.edit();
		editor.putString(SESSION_ID, sessionId);
		editor.commit();
	}

	public static void saveCurrentUserNameSharedPreferences(
			String CurrentUserName) {
		// Logs the saved user name. The password, token and cnonce writers below log only a fixed
		// text, without the value.
		Logger.d("share save CurrentUserName= " + CurrentUserName);
		SharedPreferences.Editor editor = epgUrlPreferences.edit();
		editor.putString(CURRENT_USER_NAME, CurrentUserName);
		editor.commit();
	}

	public static void saveCurrentUserPasswordSharedPreferences(
			String CurrentUserPassword) {
		Logger.d("share save CurrentUserPassword");
		SharedPreferences.Editor editor = epgUrlPreferences.edit();
		editor.putString(CURRENT_USER_PWD, CurrentUserPassword);
		editor.commit();
	}

	public static void saveCurrentProfileIDSharedPreferences(String CurrentID) {
		Logger.d("share save CurrentID= " +CurrentID);
		SharedPreferences.Editor editor = epgUrlPreferences.edit();
		editor.putString(CURRENT_PROFILE_ID, CurrentID);
		editor.commit();
	}
	public static void saveEnctyTokenSharedPreferences(String EnctyToken) {
		Logger.d("share save EnctyToken");
		SharedPreferences.Editor editor = epgUrlPreferences.edit();
		editor.putString(ENCTY_TOKEN, EnctyToken);
		editor.commit();
	}
	public static void saveCnonceSharedPreferences(String Cnonce) {
		Logger.d("share save Cnonce");
		SharedPreferences.Editor editor = epgUrlPreferences.edit();
		editor.putString(CNONCE, Cnonce);
		editor.commit();
	}
	public static void saveGuestSharedPreferences(String Guest) {
		Logger.d("share save Guest= " + Guest);
		SharedPreferences.Editor editor = epgUrlPreferences.edit();
		editor.putString(GUEST, Guest);
		editor.commit();
	}
	public static void saveBiterateSharedPreferences(int biterateValue) {
		SharedPreferences.Editor editor = biratePreferences.edit();
		// The key is BITERATE followed by the current profile id, so each profile keeps its own
		// bitrate. getBiterateSharedPre must run under the same profile to read it back.
		editor.putInt(BITERATE + MyApplication.getContext().getCurrentProfileId(), biterateValue);
		editor.commit();
	}

	public static void resetChannelVersionSharedPreferences(
			String newChannelVersion) {
		// Overwrites the channel version that clearChannelVersion resets to "0".
		heartBitPreferences.edit().putString(CHANNEL_VERSION, newChannelVersion)
				.commit();
	}

	public static void saveEnhance(boolean isChecked) {
		SharedPreferences.Editor editor = enhancePreferences.edit();
		editor.putBoolean(ENHANCE_KEY, isChecked);
		editor.commit();

	}

	/**
	 * Returns 0 when the current profile has no saved bitrate.
	 */
	public static int getBiterateSharedPre() {

		return biratePreferences.getInt(BITERATE + MyApplication.getContext().getCurrentProfileId(),
				0);
	}

	public static String getEpgUrl() {
		return epgUrlPreferences.getString(EPG_HTTP_URL, null);
	}

	public static String getHttpsEpgUrl() {
		return epgUrlPreferences.getString(EPG_HTTPS_URL, null);
	}

	public static String getSessionId() {
		return epgUrlPreferences.getString(SESSION_ID, null);
	}

	public static String getCurrentUserName() {
		return epgUrlPreferences.getString(CURRENT_USER_NAME, null);
	}

	public static String getCurrentUserPassword() {
		return epgUrlPreferences.getString(CURRENT_USER_PWD, null);
	}
	public static String getCurrentProfileID() {
		return epgUrlPreferences.getString(CURRENT_PROFILE_ID, null);
	}
	public static String getEnctyToken() {
		return epgUrlPreferences.getString(ENCTY_TOKEN, null);
	}
	public static String getCnonce() {
		return epgUrlPreferences.getString(CNONCE, null);
	}
	public static String getGuest() {
		return epgUrlPreferences.getString(GUEST, null);
	}

	public static boolean getEnhance() {
		// Returns false until saveEnhance has stored a value.
		return enhancePreferences.getBoolean(ENHANCE_KEY, false);

	}

	public static void saveVote(String id, float point) {
		SharedPreferences.Editor editor = votePreferences.edit();
		// Stores one float per id in the vote file; a later vote for the same id replaces the
		// earlier one.
		editor.putFloat(id, point);
		editor.commit();
	}

	public static float getVote(String id) {
		// -1 marks an id with no saved vote.
		return votePreferences.getFloat(id, -1);
	}

	public static void clearVoteSharedPreferences() {
		SharedPreferences.Editor mEidtor = votePreferences.edit();
		mEidtor.clear();
		mEidtor.commit();
	}

	/**
	 * Resets per-user data: it wipes favourite channels, favourites, limits, locks and votes, and
	 * sets the subscribe and PPV versions to "0". The channel version, EPG and login fields,
	 * countries, ratings and bitrates are left as they are.
	 */
	public static void clearSharedPreferences() {
		clearFavoriteChannel();
		clearFavoriteSharePreference();
		clearLimitSharePreference();
		clearLockSharePreference();
		clearPPvChannel();
		clearPP();
		clearVoteSharedPreferences();

	}

	public static void setSubscriberID(String sID) {
		SharedPreferences.Editor editor = subscribePreferences.edit();
		// The subscriber id is stored under the fixed key "ID"; getSubscriberID returns null until
		// it is set.
		editor.putString("ID", sID);
		editor.commit();
	}

	public static String getSubscriberID() {
		return subscribePreferences.getString("ID", null);
	}
}
