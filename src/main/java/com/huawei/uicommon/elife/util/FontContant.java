/*
 * Asset paths for two font families, each with three weights, kept as constants so the file names
 * are spelled out in one place.
 */
package com.huawei.uicommon.elife.util;

public class FontContant {
    public static final String US_LIGHT = "fonts/AM_light.ttf";

    public static final String US_REGULAR = "fonts/AM_regular.ttf";

    public static final String US_MEDIUM = "fonts/AM_medium.ttf";

    public static final String AR_LIGHT = "fonts/GE_SS_Two_Light.ttf";

    public static final String AR_REGULAR = "fonts/GE_SS_Two_Medium.ttf";

    public static final String AR_MEDIUM = "fonts/GE_SS_Two_Bold.ttf";
}
