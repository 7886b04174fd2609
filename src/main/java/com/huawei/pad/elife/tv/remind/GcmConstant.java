/*
 * Shared keys and fixed values for GCM registration and its cached state in preferences.
 */
package com.huawei.pad.elife.tv.remind;

public interface GcmConstant
{
	String GCMPROJECTID = "YOUR_GCM_PROJECT_ID";
	String PROPERTY_REG_ID = "registration_id";
	String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROFILE_ID = "profileId";
	public static final String PACKAGE_NAME_GOOGLE_PLAY_STORE = "com.android.vending";
	/**
	 * Seven days in ms: 1000·3600·24·7 = 604,800,000, which still fits in an int.
	 */
	public static final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7;
	public static final String PROPERTY_ON_SERVER_EXPIRATION_TIME =
			"onServerExpirationTimeMs";
}
