/*
 * Parses one package entry of the customize config into its four fields by position, with no
 * validation. Each field keeps its default when its position is missing: "" for the two IDs and 0
 * for the two flags.
 */
package com.huawei.uicommon.elife.model;

/**
 * One package entry of the customize config (keys ET_PACKAGE_INFO..., ET_NPVR_PACKAGE...). Its
 * value lists the package ID, the product ID, the hidden flag and the online-subscription flag,
 * separated by commas, e.g. "1001,2001,0,1". A missing or non-numeric flag reads as 0 and a
 * missing ID as "".
 */
public class PackageInfo {

    private static final String SEPARATOR = ",";

    private String packageID = "";

    private String productID = "";

    private int isHidden;

    private int isAvailableOnlineSubscription;

    public static PackageInfo constructPackageInfo(String value) {
        PackageInfo info = new PackageInfo();
        // A null value yields an entry with all defaults rather than null.
        if (value == null) {
            return info;
        }
        // Limit -1 keeps trailing empty fields, so "1001,,1," splits into four parts and gives
        // packageID "1001", productID "", hidden 1 and subscription 0.
        String[] parts = value.split(SEPARATOR, -1);
        if (parts.length > 0) {
            // An empty value still gives one part, "", so packageID becomes "".
            info.packageID = parts[0].trim();
        }
        if (parts.length > 1) {
            info.productID = parts[1].trim();
        }
        if (parts.length > 2) {
            info.isHidden = toInt(parts[2]);
        }
        if (parts.length > 3) {
            info.isAvailableOnlineSubscription = toInt(parts[3]);
        }
        return info;
    }

    /**
     * Spaces around a number are allowed (" 1 " gives 1); an empty or non-numeric part such as "x"
     * gives 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPackageID() {
        return packageID;
    }

    public String getProductID() {
        return productID;
    }

    public int getIsHidden() {
        return isHidden;
    }

    public int getIsAvailableOnlineSubscription() {
        return isAvailableOnlineSubscription;
    }
}
