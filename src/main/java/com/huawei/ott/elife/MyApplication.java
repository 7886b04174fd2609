/*
 * Holds process-wide state for the app as its Application object. The constructor publishes the
 * instance in a static field, so any code can reach it through getContext. onCreate opens native
 * logging and runs init, which compares the stored version code with the installed one, clears
 * selected preference files when they differ, checks the network and, for config version 1, loads
 * the server XML and derives the EPG addresses; it then installs the crash handler and the image
 * loader. Session values such as session ID, user name, password, cnonce and token are cached in
 * fields, written through to SharedPreferenceUtil on set, and read back from preferences when the
 * field is null.
 */
package com.huawei.ott.elife;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.dmpbase.DmpBase;
import com.huawei.ott.elife.Log.CrashHandler;
import com.huawei.ott.elife.config.tools.XmlParser;
import com.huawei.ott.elife.config.xmlbeans.Memcfg;
import com.huawei.ott.elife.config.xmlbeans.Servers;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.service.UserSessionService;
import com.huawei.ott.elife.service.r5.basicservice.UpdateConfigTask;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.so.OTTCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyApplication extends Application {
	/**
	 * Null means not loaded yet; getSessonID then reads the stored value once and keeps it.
	 */
	private String					sessonID			= null;
	private String					enctytoken;
	private String					encryptionType;
	private String					cnonce;
	private String					refresh_token;
	private String					access_token;
	private long					expires_in;
	private String					currentUserName;
	private String					currentUserPassword;
	private String					currentAccountPassword;
	private String					currnentProfileLang;
	private String					currentProfileLang;
	/**
	 * Static, so the value is shared process-wide and is not tied to this instance.
	 */
	private static String			type;
	private String					profileType;
	private String					currentProfileId;
	private String					epgUrl;
	private String					epgHttpsUrl;
	private String					rootCerAddr;
	private String					defaultEPGURL;
	public static boolean			isTvod						= false;
	private Locale					local;
	/**
	 * Kept as a string flag that starts as "1" until setIsOpenRemote changes it.
	 */
	private String					isOpenRemote				= "1";
	private boolean					isNeedUpdate;
	private String					phoneNumber;
	private String					mVersion;
	private String					ntpDomain;
	private String					ntpdomainbackup;
	/**
	 * Assigned in the constructor and again in init, and returned by getContext.
	 */
	private static MyApplication	instance;
	/**
	 * Stays null until onCreate creates it, so startAppService and getUid's service start must not
	 * run before onCreate.
	 */
	private List<Intent>			serviceIntents				= null;
	private static final String		TAG							= MyApplication.class.getName();

	private static boolean			isChecked					= false;

	private static boolean			success						= false;

	public boolean					isResume					= false;
	/**
	 * Holds -1 until setNormalizedDirection stores a value.
	 */
	private int						normalizedDirection			= -1;
	public int						loginMode					= 0;
	public boolean					isVIPUser					= false;
	public boolean					isnPvrPackageSubscribed		= false;

	/**
	 * Publishes this object at construction time, so getContext returns it before onCreate runs;
	 * calls that need the base context still depend on the framework having attached it.
	 */
	public MyApplication() {
		super();
		MyApplication.instance = this;
	}

	public boolean isResume() {
		return isResume;
	}

	public void setResume(boolean isResume) {
		this.isResume = isResume;
	}

	public int getNormalizedDirection() {
		return normalizedDirection;
	}

	public void setNormalizedDirection(int normalizedDirection) {
		this.normalizedDirection = normalizedDirection;
	}

	public static String getPackagePath() {
		return packagePath;
	}

	/**
	 * The same folder name appears in the log directory that onCreate passes to DmpBase.open.
	 */
	private static String	packagePath				= "ElifeOn";

	/**
	 * useHttps checks this first and returns false whenever it is false, whatever the EPG address
	 * is.
	 */
	public static boolean	isCertificationFail		= true;

	private static boolean	isUseMainUpgrade		= true;

	private static String	upgradeRedirectUrl		= null;

	public static String	serverVersion			= "";

	public static boolean	BEIN_ENABLE				= false;

	public static boolean isUseMainUpgrade() {
		return isUseMainUpgrade;
	}

	public static void setUseMainUpgrade(boolean isUseMainUpgrade) {
		MyApplication.isUseMainUpgrade = isUseMainUpgrade;
	}

	public static String getUpgradeRedirectUrl() {
		return upgradeRedirectUrl;
	}

	public static void setUpgradeRedirectUrl(String upgradeRedirectUrl) {
		MyApplication.upgradeRedirectUrl = upgradeRedirectUrl;
	}

	public String getCurrentAccountPassword() {
		return currentAccountPassword;
	}

	public void setCurrentAccountPassword(String currentAccountPassword) {
		this.currentAccountPassword = currentAccountPassword;
	}

	public boolean isCanSendSessionTimeout() {
		return canSendSessionTimeout;
	}

	public void setCanSendSessionTimeout(boolean canSendSessionTimeout) {
		Logger.d("MyApplication->setCanSendSessionTimeout:" + canSendSessionTimeout);
		this.canSendSessionTimeout = canSendSessionTimeout;
	}

	/**
	 * Starts as true; the setter logs every change before storing it.
	 */
	private boolean	canSendSessionTimeout	= true;

	public static MyApplication getContext() {
		return MyApplication.instance;
	}


	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;

	@Override
	public void onCreate() {
		super.onCreate();

		// The list is created before init and the other setup steps, so services started after
		// this point are recorded for onTerminate.
		serviceIntents = new ArrayList<Intent>();
		// 打开日志
		DmpBase.open(this, 0, Environment.getExternalStorageDirectory().getPath() + "/ElifeOn/LOG/");
		// init must run before ConfigDataUtil-dependent work elsewhere, because it loads memcfg
		// and sets the EPG addresses.
		init();

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		// ImageLoader.getInstance is used as a configured singleton afterwards, so it is set up
		// once here for the whole process.
		initImageLoader(getApplicationContext());
		Logger.d(TAG, "versionName:" + getVersionName());
	}

	/**
	 * Requires both a non-empty access token and a non-empty uid; it reads the uid field directly,
	 * so unlike getUid it never starts UserSessionService.
	 */
	public boolean isLogin() {
		if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(uid)) {
			return true;
		}
		return false;
	}

	/**
	 * Static so clearChche can compare it with the installed version after init has filled it.
	 */
	private static String	lastedVersion;

	public void init() {
		MyApplication.instance = this;

		SharedPreferences sharedpreference = getContext().getSharedPreferences("verion",
				Context.MODE_PRIVATE);
		// The installed version code is the default, so on a first run with nothing stored the two
		// match and nothing is cleared.
		lastedVersion = sharedpreference.getString("lastedVersion", getVersionCode());

		// For example, stored "12" against installed "13" calls clear(); the stored value itself
		// is not updated here.
		if (lastedVersion != null && getVersionCode() != null
				&& !lastedVersion.equals(getVersionCode())) {
			clear();
		}
		// Replaced with an empty map on every init, so any earlier entries are dropped.
		this.activityMap = new HashMap<String, Activity>();
		checkNetWorkStatus(this);
		// Only config version 1 loads the XML; for any other version memcfg stays null and
		// getEDSURL returns null.
		if (ConfigDataUtil.getInstance().getVersion() == 1) {
			parseServerConfig();
			initEPG();
		}
	}

	public String getDefaultEPGURL() {
		return defaultEPGURL;
	}

	/**
	 * Does nothing without parsed servers. When the EDS address is empty, the EPG address becomes
	 * the active EPG URL and is saved to preferences; a non-empty EPG address is always kept as
	 * defaultEPGURL. Example: EDS empty and EPG set gives both; EDS set gives only the default.
	 */
	private void initEPG() {
		if (memcfg == null || memcfg.getServers() == null)
			return;
		String epg = memcfg.getServers().getMem_ipport_epg();

		if (TextUtils.isEmpty(memcfg.getServers().getMem_ipport_eds())) {
			setEpgUrl(epg);
		}
		if (!TextUtils.isEmpty(epg))
			defaultEPGURL = epg;
	}

	/**
	 * Returns null when no config was parsed or it has no servers section; otherwise the EDS
	 * address as parsed, which may itself be empty.
	 */
	public String getEDSURL() {
		String eds = null;
		if (memcfg != null) {
			Servers servers = memcfg.getServers();
			if (servers != null)
				eds = servers.getMem_ipport_eds();
		}
		return eds;
	}

	private Memcfg	memcfg;

	/**
	 * Prefers a servercfg-new.xml in the app's internal files folder and falls back to the bundled
	 * servercfg.xml asset. An IOException is only logged and leaves memcfg as it was, which is
	 * null on the first load.
	 */
	private void parseServerConfig() {
		InputStream is = null;
		try {
			File file = new File(this.getFilesDir() + "/servercfg-new.xml");
			if (file.exists()) {
				is = new BufferedInputStream(new FileInputStream(file));
			} else {
				is = getContext().getAssets().open("servercfg.xml");
			}

			memcfg = (Memcfg) XmlParser.parseXml(Memcfg.class, is);
		} catch (IOException e) {
			Logger.printException(e);
		} finally {
			// The stream is closed in finally so it is released on both the success path and the
			// exception path; a failed close is only logged.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Logger.printException(e);
				}
			}
		}
	}

	@Override
	public void onTerminate() {
		// Stops recorded services first, then the UpdateConfigTask singleton, before handing over
		// to the framework.
		if (null != serviceIntents && serviceIntents.size() != 0) {
			stopAppService();
		}
		UpdateConfigTask.getInstance().stop();
		super.onTerminate();
	}

	/**
	 * Any bundle travels under the extra key "bundle". Every call appends its intent, duplicates
	 * included, so stopAppService can later stop each one.
	 */
	public void startAppService(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (null != bundle) {
			intent.putExtra("bundle", bundle);
		}
		serviceIntents.add(intent);
		startService(intent);
	}

	/**
	 * 停止service
	 */
	public void stopAppService() {
		if (null == serviceIntents || serviceIntents.size() == 0) {
			return;
		}
		// Null entries are skipped; the list is not emptied afterwards, so a second call sends the
		// stop requests again.
		for (int i = 0; i < serviceIntents.size(); i++) {
			if (null != serviceIntents.get(i)) {
				stopService(serviceIntents.get(i));
			}
		}
	}

	public static String getType() {
		return type;
	}

	public static void setType(String type) {
		MyApplication.type = type;
	}

	public String getEpgUrl() {
		// Falls back to preferences on each call without caching, unlike getEpgHttpsUrl, which
		// keeps the value it reads.
		return epgUrl != null ? epgUrl : SharedPreferenceUtil.getEpgUrl();
	}

	public void setEpgUrl(String epgUrl) {
		// Writes through to preferences, so the value survives a restart; a null argument is saved
		// as well.
		this.epgUrl = epgUrl;
		SharedPreferenceUtil.saveEpgUrlSharedPreferences(epgUrl);
	}

	public String getEpgHttpsUrl() {
		// Loads from preferences only while the field is null; a stored null leads to another read
		// on the next call.
		if (epgHttpsUrl == null) {
			epgHttpsUrl = SharedPreferenceUtil.getHttpsEpgUrl();
		}
		return epgHttpsUrl;
	}

	public void setEpgHttpsUrl(String epgHttpsUrl) {
		this.epgHttpsUrl = epgHttpsUrl;
		SharedPreferenceUtil.saveHttpsEpgUrlSharedPreferences(epgHttpsUrl);
	}

	public String getRootCerAddr() {
		return rootCerAddr;
	}

	public void setRootCerAddr(String rootCerAddr) {
		this.rootCerAddr = rootCerAddr;
	}

	public String getEncryptionType() {
		return encryptionType;
	}

	public void setEncryptionType(String encryptionType) {
		this.encryptionType = encryptionType;
	}

	public String getEnctytoken() {
		// Same lazy pattern as the session ID: field first, preferences only while the field is
		// null.
		if (this.enctytoken == null) {
			this.enctytoken = SharedPreferenceUtil.getEnctyToken();
		}
		return this.enctytoken;
	}

	public void setEnctytoken(String enctytoken) {
		this.enctytoken = enctytoken;
		SharedPreferenceUtil.saveEnctyTokenSharedPreferences(enctytoken);
	}

	public String getSessonID() {

		// Once set or loaded, later preference changes made elsewhere are not seen through this
		// getter.
		if (sessonID == null) {
			sessonID = SharedPreferenceUtil.getSessionId();
		}
		return sessonID;
	}

	public void setSessonID(String sessonID) {
		this.sessonID = sessonID;
		SharedPreferenceUtil.saveSessionIdSharedPreferences(sessonID);
	}


	public String getCurrentUserName() {

		if (currentUserName == null) {
			currentUserName = SharedPreferenceUtil.getCurrentUserName();
		}
		return currentUserName;
	}

	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
		SharedPreferenceUtil.saveCurrentUserNameSharedPreferences(currentUserName);
	}

	public String getCurrentUserPassword() {
		if (currentUserPassword == null) {
			currentUserPassword = SharedPreferenceUtil.getCurrentUserPassword();
		}
		return currentUserPassword;
	}

	public void setCurrentUserPassword(String currentUserPassword) {
		this.currentUserPassword = currentUserPassword;
		SharedPreferenceUtil.saveCurrentUserPasswordSharedPreferences(currentUserPassword);

	}

	public String getCurrentUserLang() {
		// Reads and writes currentProfileLang only; the similarly named currnentProfileLang field
		// is not touched here.
		return currentProfileLang;
	}

	public void setCurrentUserLang(String currentLang) {
		this.currentProfileLang = currentLang;
	}

	public void setLocal(Locale local) {
		this.local = local;
	}

	public Locale getLocal() {
		return local;
	}

	public String getIsOpenRemote() {
		return isOpenRemote;
	}

	public void setIsOpenRemote(String isOpenRemote) {
		this.isOpenRemote = isOpenRemote;
	}

	public boolean isNeedUpdate() {
		return isNeedUpdate;
	}

	public void setNeedUpdate(boolean isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public String getmVersion() {
		return mVersion;
	}

	public void setmVersion(String mVersion) {
		this.mVersion = mVersion;
	}

	/**
	 * Returns null when the package lookup throws NameNotFoundException.
	 */
	public static String getVersionName() {
		String pakageName = getContext().getPackageName();
		String versionName = null;
			try {
				PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(pakageName,
						PackageManager.GET_CONFIGURATIONS);
				versionName = packageInfo.versionName;

			} catch (PackageManager.NameNotFoundException e) {
				Logger.printException(e);
			}
			return versionName;
	}

	/**
	 * Returns the versionCode as decimal text, or "1" when the package lookup fails; with no
	 * instance the package name stays empty.
	 */
	public static String getVersionCode() {
		String version;
		String pakageName = "";
		if (getContext() != null) {
			pakageName = getContext().getPackageName();
		}

		try {
			PackageInfo packageInfo = getContext().getPackageManager()
					.getPackageInfo(pakageName, PackageManager.GET_CONFIGURATIONS);
			version = String.valueOf(packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.printException(e);
			Logger.i("From myapplication get the version is  :error");
			version = "1";
		}
		return version;
	}

	public String getNtpDomain() {
		return ntpDomain;
	}

	public void setNtpDomain(String ntpDomain) {
		this.ntpDomain = ntpDomain;
	}

	public String getNtpdomainbackup() {
		return ntpdomainbackup;
	}

	public void setNtpdomainbackup(String ntpdomainbackup) {
		this.ntpdomainbackup = ntpdomainbackup;
	}

	public String getCurrentProfileId() {
		// Falls back to the stored profile ID whenever the field is null, without caching it.
		return currentProfileId != null ? currentProfileId : SharedPreferenceUtil.getCurrentProfileID();
	}

	public void setCurrentProfileId(String currentProfileId) {
		this.currentProfileId = currentProfileId;
		SharedPreferenceUtil.saveCurrentProfileIDSharedPreferences(currentProfileId);
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public String getCnonce() {
		if (cnonce == null) {
			cnonce = SharedPreferenceUtil.getCnonce();
		}
		return cnonce;
	}

	public void setCnonce(String cnonce) {
		this.cnonce = cnonce;
		SharedPreferenceUtil.saveCnonceSharedPreferences(cnonce);
	}

	/**
	 * True only when isCertificationFail is true, the config's issafetranlate is not "0", and the
	 * HTTPS EPG address starts with "https"; a missing issafetranlate counts as enabled.
	 */
	public boolean useHttps() {
		if (isCertificationFail) {
			Config config = ConfigDataUtil.getInstance().getConfig();
			boolean isSafeTranlate = true;
			String strSafeTranlate = config.getIssafetranlate();
			if (strSafeTranlate != null && "0".equals(strSafeTranlate)) {
				isSafeTranlate = false;
			}
			boolean useHttps = isSafeTranlate && getEpgHttpsUrl() != null && getEpgHttpsUrl().indexOf("https") == 0;
			return useHttps;
		} else {
			return false;
		}
	}

	/**
	 * Joins password, a fixed literal, user name, token and cnonce whatever useHttps returns; each
	 * getter may load its part from preferences, and Java string concatenation turns a null part
	 * into the text "null".
	 */
	public String getAESKeyS() {
		String aesKey = this.getCurrentUserPassword() + "99991231" + this.getCurrentUserName() + this.getEnctytoken() + getCnonce();
		Logger.i("aesKey generated");
		return aesKey;
	}

	/**
	 * Builds the same string as getAESKeyS, but only when useHttps is true; otherwise it returns
	 * null.
	 */
	public String getAESKey() {
		String aesKey = null;
		if (this.useHttps()) {
			aesKey = this.getCurrentUserPassword() + "99991231" + this.getCurrentUserName() + this.getEnctytoken() + getCnonce();
			Logger.i("aesKey generated");
		} else {
			Logger.i("aesKey is null");
		}
		return aesKey;
	}

	/**
	 * Both are static although reached through instance methods, so every caller shares one value.
	 */
	private static String	terminalType;

	private static String	loginOccasion;

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String type) {
		terminalType = type;
	}

	public String getLoginOccasion() {
		return loginOccasion;
	}

	public void setLoginOccasion(String loginoccasion) {
		loginOccasion = loginoccasion;
	}

	public static boolean isChecked() {
		return isChecked;
	}

	public static void setChecked(boolean isChecked) {
		MyApplication.isChecked = isChecked;
	}

	private static String	fileName;

	public static String getFileName() {
		return fileName;
	}

	public static void setFileName(String fileName) {
		MyApplication.fileName = fileName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getUid() {
		// When a token exists but the uid is still empty, each call starts UserSessionService and
		// appends another intent to serviceIntents. It returns the current uid at once, so the
		// result can still be empty.
		if (!TextUtils.isEmpty(access_token) && TextUtils.isEmpty(uid)) {
			startAppService(this, UserSessionService.class, null);
		}
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	private String	uid;

	public Memcfg getMemcfg() {
		return memcfg;
	}

	public void setMemcfg(Memcfg memcfg) {
		this.memcfg = memcfg;
	}

	public int getMorePopLastPos() {
		return morePopLastPos;
	}

	public void setMorePopLastPos(int morePopLastPos) {
		this.morePopLastPos = morePopLastPos;
	}

	private int	morePopLastPos	= 0;

	/**
	 * Gives the same result as getEDSURL by the same null checks.
	 */
	public String geEDSURL() {
		String eds = null;
		if (memcfg != null) {
			Servers servers = memcfg.getServers();
			if (servers != null)
				eds = servers.getMem_ipport_eds();
		}
		return eds;
	}

	public static boolean checkNetWorkStatus(Context context) {
		// The result is also kept in the static success field.
		success = NetUtil.checkNetWorkStatus(context);
		return success;
	}

	/**
	 * Scans running processes for one named after this package with foreground importance; a null
	 * process list gives false.
	 */
	public static boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 清除sharepreferences
	 */
	private void clear() {
		// Wipes eight named preference files; the "verion" file holding the stored version is not
		// among them.
		SharedPreferenceUtil.clearSharedPreferences("count");
		SharedPreferenceUtil.clearSharedPreferences("REMOTE_SETTRINGS");
		SharedPreferenceUtil.clearSharedPreferences("type");
		SharedPreferenceUtil.clearSharedPreferences("channelVersion");
		SharedPreferenceUtil.clearSharedPreferences("VOD_VOICE_SETTING");
		SharedPreferenceUtil.clearSharedPreferences("sharepreCountry");
		SharedPreferenceUtil.clearSharedPreferences("rate_sharepreferences");
		SharedPreferenceUtil.clearSharedPreferences("Vod_Ad_Rrl");
	}

	/**
	 * Cleans the native cache and the stored version preferences when the
	 * installed version differs from the last stored one.
	 */
	public static void clearChche() {
		// Before init has run, lastedVersion is null and nothing happens. After the "verion" file
		// is cleared, the next init reads the installed code as its default, so the versions match
		// and nothing is cleared again.
		if (lastedVersion != null && getVersionCode() != null
				&& !lastedVersion.equals(getVersionCode())) {
			Logger.i("clearChche........");
			OTTCache.native_do_clean_cache();
			SharedPreferenceUtil.clearSharedPreferences("verion");

		}
	}

	/**
	 * Activities keyed by class name.
	 */
	HashMap<String, Activity>	activityMap	= null;

	/**
	 * Looks up by fully qualified class name; a null class returns null without touching the map.
	 */
	public Activity getActivityByClass(Class<?> cla) {
		if (cla == null)
			return null;

		return activityMap.get(cla.getName());
	}

	/**
	 * 获取当前最上层Activity的名字
	 */
	public String getCurrentActivityName() {
		// Reads the top activity of the first running task and returns its short class name.
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		return cn.getShortClassName();
	}

	protected Activity	currentActivity;

	public void setCurrentActivity(Activity act) {
		// Holds whatever the callers last passed in; this class never clears it.
		currentActivity = act;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}


	private String	guestUserName;
	private String	guestUserPassword;
	/**
	 * Guest mode starts as true and not logged in until the setters change it.
	 */
	private boolean	isGuestLogin	= true;
	private boolean	isLogined		= false;
	private boolean	isAccountLogout	= false;

	public String getGuestUserName() {
		return guestUserName;
	}

	public void setGuestUserName(String guestUserName) {
		this.guestUserName = guestUserName;
	}

	public String getGuestUserPassword() {
		return guestUserPassword;
	}

	public void setGuestUserPassword(String guestUserPassword) {
		this.guestUserPassword = guestUserPassword;

	}

	public boolean isGuestLogin() {
		return isGuestLogin;
	}

	public void setGuestLogin(boolean isGuestLogin) {
		this.isGuestLogin = isGuestLogin;
	}

	public boolean isLogined() {
		return isLogined;
	}

	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	public boolean isAccountLogout() {
		return isAccountLogout;
	}

	public void setAccountLogout(boolean isAccountLogout) {
		this.isAccountLogout = isAccountLogout;
	}

	private String	deviceId;

	public String getPlatformDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * On logout only the device ID is cleared; exitClearMes clears the guest credentials instead.
	 */
	public void logoutClearMes() {
		setDeviceId(null);
	}

	public void exitClearMes() {
		setGuestUserName(null);
		setGuestUserPassword(null);
	}

	/**
	 * 获取当前语言
	 */
	public String getCurrentLanguage() {
		// Falls back to "en" when no language has been saved.
		SharedPreferences sp = getSharedPreferences(SETTING_CONFIG,
				MODE_PRIVATE);
		return sp.getString(CURRENT_LANGUAGE, "en");
	}

	public static final String SETTING_CONFIG = "SETTING_CONFIG";
	public static final String CURRENT_LANGUAGE = "CURRENT_LANGUAGE";

	/**
	 * Opens the address from getBeinURL with ACTION_VIEW through the caller's context, so that
	 * context must be able to start activities.
	 */
	public void openBeinURL(Context mContext) {
		String bein = getBeinURL();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(bein));
		mContext.startActivity(intent);
	}

	private String getBeinURL() {
		return "https://play.google.com/store/apps/details?id=ptv.bein.mena";
	}

	private String	mashupAddress	= null;

	public String getMashupAddress() {
		return mashupAddress;
	}

	public void setMashupAddress(String mashupAddress) {
		this.mashupAddress = mashupAddress;
	}

	public boolean isArLanguage() {
		SharedPreferences sp = getSharedPreferences(SETTING_CONFIG,
				MODE_PRIVATE);
		// Uses the same preference file and key as getCurrentLanguage; only the exact value "ar"
		// returns true.
		String current = sp.getString(CURRENT_LANGUAGE, "en");
		return "ar".equals(current);
	}

	@SuppressWarnings("deprecation")
	public static void initImageLoader(Context context) {
		int memoryCacheSize;
		// The memory cache is an eighth of the memory class in whole megabytes: 64 gives 8, or
		// 8388608 bytes, while 60 gives 7 through integer division. SDK levels below 5 get a fixed
		// 2 MB.
		if (Build.VERSION.SDK_INT >= 5) {
			int memClass = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			memoryCacheSize = (memClass / 8) * 1024 * 1024; // 1/8 of app memory
															// limit
		} else {
			memoryCacheSize = 2 * 1024 * 1024;
		}

		// Runs loader threads below normal priority, serves the newest requests first (LIFO),
		// keeps one size of each image in memory and names disk cache files by MD5.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(memoryCacheSize)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.enableLogging()
				.build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * Wraps a key and an untyped value into an Android Pair.
	 */
	public static Pair<String, Object> pairOf(String key, Object value) {
		return new Pair<String, Object>(key, value);
	}
}
