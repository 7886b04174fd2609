/*
 * Shared string keys, device labels and numeric codes, all public static final so that callers can
 * use them as compile-time constants. The constants fall into groups: credential keys, operation
 * and log names, device type labels, business type codes, content source codes, and a second set
 * of keys with different capitalisation.
 */
package com.huawei.ott.elife.ngam.sdk.model;

public class NGAMConstants
{
  /**
   * Lower-case credential keys, distinct from the capitalised AppID and AppPwd keys further down.
   */
  public static final String APPID = "appid";
  public static final String APPPWD = "apppwd";
  public static final String SEARCH_CONTENT = "searchContent";
  public static final String BROWSE_CONTENT_LIST = "browseContentList";
  public static final String VIEW_CONTENT_DETAIL = "viewContentDetail";
  public static final String COMMON_EVENT_LOG = "commonEventLog";
  public static final String BROWSE_CONTENT_LOG = "browseContentLog";
  public static final String BROWSE_PAGE_LOG = "browsePageLog";
  public static final String DEVICE_APAD = "ANDROID PAD";
  public static final String DEVICE_APHONE = "ANDROID PHONE";
  /**
   * Business type codes run from 1 to 7 with no gaps, so no content kind uses 0.
   */
  public static final int BUSINESS_TYPE_VOD = 1;
  public static final int BUSINESS_TYPE_LIVETV = 2;
  public static final int BUSINESS_TYPE_TSTV = 3;
  public static final int BUSINESS_TYPE_CATCHUPTV = 4;
  public static final int BUSINESS_TYPE_VAS = 5;
  public static final int BUSINESS_TYPE_CATEGORY = 6;
  public static final int BUSINESS_TYPE_PROGRAM = 7;
  /**
   * Content source codes run from 1 to 4, and 4 is the catch-all for any other source.
   */
  public static final int SOURCE_CONTENT_SEARCH_KEYWORD = 1;
  public static final int SOURCE_BROWSING_CONTENT_EPG_PAGE = 2;
  public static final int SOURCE_PERSONALISED_RECOMMENDATION = 3;
  public static final int SOURCE_OTHERS = 4;
  /**
   * The case of these keys differs from appid and apppwd above, so each set matches only its own
   * spelling.
   */
  public static final String TMU_APPID = "AppID";
  public static final String TMU_APP_PWD = "AppPwd";
  public static final String TMU_PAGE_TRACKER_FLAG = "pageTrackerFlag";
  public static final String TMU_PAGE_TRACKER_SERVER_URL = "pageTrackerServerUrl";
}
