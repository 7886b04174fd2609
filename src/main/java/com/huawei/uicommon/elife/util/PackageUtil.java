package com.huawei.uicommon.elife.util;

import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.uicommon.elife.model.PackageInfo;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Package util
 * 
 */
public class PackageUtil {
	private static final String PACKAGE_INFO_PREFIX = "ET_PACKAGE_INFO";

	private static final int PACKAGE_HIDDEN_FLAG = 1;
	private static final int PACKAGE_SUBSCRIPTION_AVAILABLE_FLAG = 1;

	/**
	 * Null until a load call runs; until then every lookup takes the DEFAULT_ values.
	 */
	private static Hashtable<String, PackageInfo> packageInfoMap;
	private static final boolean DEFAULT_HIDDEN = true;
	private static final boolean DEFAULT_SUBSCRIPTION_AVAILABLE = false;

	/**
	 * To initialize package info with default prefix string
	 * 
	 * @param list
	 */
	public static void loadPackageInfo(ArrayList<NamedParameter> list) {
		// Keys that do not start with this prefix are skipped.
		loadPackageInfo(list, PACKAGE_INFO_PREFIX);
	}

	/**
	 * To initialize package info with message key prefix string
	 * 
	 * @param list extended parameter list
	 * @param prefix
	 */
	public static void loadPackageInfo(ArrayList<NamedParameter> list, String prefix) {
		// Each load replaces the whole map, so only the last loaded list counts. A null list
		// throws.
		packageInfoMap = new Hashtable<String, PackageInfo>();
		for (NamedParameter parameter : list) {
			if (parameter.getKey().startsWith(prefix)) {
				PackageInfo pInfo = PackageInfo.constructPackageInfo(parameter
						.getValue());
				// If two entries share an ID, the later one wins.
				packageInfoMap.put(pInfo.getPackageID(), pInfo);
			}
		}
	}

	public static void loadPackageInfoByProductID(ArrayList<NamedParameter> list, String prefix) {
		packageInfoMap = new Hashtable<String, PackageInfo>();
		for (NamedParameter parameter : list) {
			if (parameter.getKey().startsWith(prefix)) {
				PackageInfo pInfo = PackageInfo.constructPackageInfo(parameter
						.getValue());
				// Keyed by product ID, so after this load the lookups below expect a product ID,
				// not a package ID.
				packageInfoMap.put(pInfo.getProductID(), pInfo);
			}
		}
	}

	/**
	 * If package exist in package list
	 * 
	 * @param packageID package ID
	 * @return true if exist in the list, otherwise false
	 */
	public static boolean isPackageFound(String packageID) {
		return packageInfoMap != null && packageInfoMap.containsKey(packageID);
	}

	/**
	 * If a package should be hidden. If package not in list, return DEFAULT_HIDDEN
	 * 
	 * @param packageID package ID
	 * @return if a package is hidden
	 */
	public static boolean isPackageHidden(String packageID) {
		// An unknown package is hidden (true), and a known one is hidden only when its flag equals
		// 1.
		return (isPackageFound(packageID) ? 
				packageInfoMap.get(packageID).getIsHidden() == PACKAGE_HIDDEN_FLAG
				: DEFAULT_HIDDEN);
	}

	/**
	 * If package is available for online subscription. If package is not listed
	 * the method return DEFAULT_SUBSCRIPTION_AVAILABLE
	 * 
	 * @param packageID
	 */
	public static boolean isPackageAvaiableForSubscription(String packageID) {
		// An unknown package is not offered for subscription, and a known one is offered only when
		// its flag equals 1.
		return (isPackageFound(packageID) ? 
				packageInfoMap.get(packageID).getIsAvailableOnlineSubscription() == PACKAGE_SUBSCRIPTION_AVAILABLE_FLAG
				: DEFAULT_SUBSCRIPTION_AVAILABLE);
	}
}
