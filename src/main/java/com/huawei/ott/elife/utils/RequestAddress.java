/*
 * Builds the full request URLs that the client sends to its EPG server and to one mashup server.
 * Each public method joins a base address, read fresh from the application context on every call,
 * with a path. The path comes either from getAddress, which maps an Address enum value to a fixed
 * string, or from a literal in the method itself. The base is either getEpgUrl or getSafeUrl,
 * which switches to the HTTPS address when the context asks for it. Paths holding {0} or {1} are
 * filled with caller IDs through MessageFormat. The object holds no per-instance state, so any
 * instance from getInstance yields the same URLs.
 */
package com.huawei.ott.elife.utils;

import com.huawei.ott.elife.MyApplication;

import java.text.MessageFormat;

public final class RequestAddress {
	/**
	 * Shared instance handed out by getInstance; it stays null until the first getInstance call
	 * creates it.
	 */
	private static RequestAddress address = null;

	/**
	 * Private so callers go through getInstance; the class keeps nothing per instance, so the
	 * constructor has no work to do.
	 */
	private RequestAddress() {

	}

	/**
	 * Terminal kinds that getType turns into the strings used for them, for example ANDROIDPAD to
	 * "AndroidPad".
	 */
	public enum Type {
		IPHONE, IPAD, ANDROIDPHONE, ANDROIDPAD
	}

	/**
	 * Keys for getAddress. A value added here without a matching case in getAddress gets a null
	 * path, and the URL getters would then append the text "null" after the base.
	 */
	public enum Address {
		EDS, LOGIN_EPG, LOG_OUT, EPG, GET_DEVICES, UPDATE_PASSWORD, REPLACE_DEVICE, PLAY_URL, REMIND_QUERY, QUERY_PROFILE, CHECK_PIN, SWITCH_PROFILE, All_CHANNEL, CHANNEL_LIST, VOD_LIST, REMIND_MANAGE, RECM_VOD_LIST, SEARCH_RECM_VOD_LIST, SITCOM_LIST, PLAY, CONTENT_DETAIL, GET_BOOKMARK, SEARCH, PLAYBILL_LIST, BOOKMARK_MANAGE, SCORE_CONTENT, PLAY_RECORD, HEARTBIT, CATEGORY_LIST, ADD_PROFILE, MODIFY_PROFILE, LIMIT_PROFILE, DEL_PROFILE, ACTIVE_DYNAMIC_RECM, DYNAMIC_RECM, FAVOURITE_MANAGEMENT, GET_FAVOUTITE, SORT_FAVOURITE, ALL_PLAYBILL_LIST, RATING_LIST, STATIC_RECM_FILM, GET_FAVORITE, PLAYBILL_CONTEST, ADD_FAVO_CATALOG, DELETE_FAVO_CATALOG, UPDATE_FAVO_CATALOG, QUERY_FAVO_CATALOG, PLAY_LIST_MANAGEMENT, PLAY_LIST_QUERY, PLAY_LIST_CONTENT_MANAGEMENT, PLAY_LIST_CONTENT_QUERY, RECM_Channel_LIST, GET_LOCK, SUBSCRIBE, LOCK_MANAGEMENT, Add_PVR, UPDATE_PVR, DELETE_PVR, DELETE_SUB_PVR, QUERY_PVR_SPACE, QUERY_PVR, QUERY_SUB_PVR, QUERY_ORDER, GET_SERVICES_BY_TYPE, UPDATE_PVR_STRATEGY, QUERY_PVR_STRATEGY, UPDARE_PVR_STATUS, PERIOD_PVR_MANAGEMENT, QUERY_PERIOD_PVR, QUERY_BILL, GET_CHANNEL_LIST, AUTHORIZATION, QUERY_MY_CONTENT, CANCEL_SUBSCRIBE, RECMDREGION, QUERY_PRODUCE_ZONE, GET_GUESTINFO, GET_PPVLIST, QUERY_FREE_CONTENT, UPDATE_OTT, QUERY_SUGGESTION, VOD_SEARCH, RECOM_PLAYBILLLIST, RANDOM_VOD_LIST, VOD_SEARCH_EXTEND, CHECK_PASSWORD, PALYBILL_CONTENXT_BATCH, QUERY_HOTKEY, SEARCH_C58, GET_FRIEND_LIST, GET_USERINFO, GET_VOD_DETAIL, GET_VOD_BOOK_MARK, GET_SERIES_BOOK_MARK, ADD_BOOK_MARK, ADD_FAVORITE, DELETE_FAVORITE, GET_FAVORITES, GET_REMINDER, ADD_REMINDER, DELETE_REMINDER, GET_SERIES_DETAIL, DELETE_BOOK_MARK, GET_FRIEND_RECOMMAND, GET_FRIEND_GIFT, DELETE_FRIEND_RECOMMAND, DELETE_FRIREND_GIFT, POST_FIND_FRIEND, ADD_FRIEND_RECOMMAND, ADD_FRIEND_GIFT, GET_VIDEO_SUBSCRIBE_LIST, GET_SERIES_SUBSCRIBE_LIST, GET_SUB_CATEGORY, GET_ASSOCIATED_KEYWORDS, GET_HOT_KEYWORDS, GET_CUSTOMIZE_CONFIG, UPDATE_RATING, USER_LOCATION, CURRENT_BILLSTATEMENT, HISTORY_PAYMENTSTATEMENT, RESET_PASSWORD, GET_INVOICEDDUES, REPLACE_PRODDEVICE, CHANNLE_BOARD, QUERY_ERRORCODE, SubmitDeviceInfo, GetISOCodeTable, AdPlay, QueryVideoAD, QueryDynamicRecmFilm, GET_DEVICE_BY_TERMINALTYPE, STATE_CONTENT_PLAY, ETPOINTS, SWITCH_LOGIN_MODE, QUERY_EBILL, UPDATE_EBILL,VAS_LIST
	}

	/**
	 * Lazily creates the instance on first use with a plain null check and no locking; because
	 * every instance builds identical URLs, callers see no difference whichever instance they get.
	 */
	public static RequestAddress getInstance() {
		if (address == null) {
			address = new RequestAddress();
		}
		return address;
	}

	/**
	 * Reads the plain EPG base from the context on each call rather than caching it, so a base
	 * changed at runtime is used by the very next URL built.
	 */
	public String getEpgUrl() {
		return MyApplication.getContext().getEpgUrl();
	}

	/**
	 * Picks the HTTPS base when the context's useHttps flag is true, otherwise the same plain base
	 * as getEpgUrl. Getters built on this method switch scheme whenever the flag changes, with no
	 * other change needed.
	 */
	public String getSafeUrl() {
		return MyApplication.getContext().useHttps() ? MyApplication.getContext().getEpgHttpsUrl() : MyApplication.getContext().getEpgUrl();
	}

	/**
	 * @return mashup地址
	 */
	private String getMashupAddress() {
		// The mashup base is read only by getInquiryUrl; every other URL uses an EPG base.
		return MyApplication.getContext().getMashupAddress();
	}

	/**
	 * Every getter of this shape returns base plus path. String.valueOf turns a null base into the
	 * text "null", so with no base set the result starts with "null" rather than throwing.
	 * Example: with base B, this returns B + "/EPG/XML/ContentDetail".
	 */
	public String getContentDetailUrl() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.CONTENT_DETAIL)).toString();
	}

	public String getSearchRecmVodList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.SEARCH_RECM_VOD_LIST)).toString();
	}

	/**
	 * Builds the same URL as getQueryProduceZone, since both look up QUERY_PRODUCE_ZONE on the
	 * plain base.
	 */
	public String getProduceZone() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QUERY_PRODUCE_ZONE)).toString();
	}

	public String getSitcomList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.SITCOM_LIST)).toString();
	}

	public String getRecmVodList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.RECM_VOD_LIST)).toString();
	}

	public String getVodList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.VOD_LIST)).toString();
	}

	public String getCategoryList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.CATEGORY_LIST)).toString();
	}

	public String getBookmarkManage() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.BOOKMARK_MANAGE)).toString();
	}

	/**
	 * Uses the switchable base, so the play request goes over HTTPS when useHttps is on. PLAY and
	 * PLAY_URL map to the same "/EPG/XML/Play" path.
	 */
	public String getPlayUrl() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.PLAY)).toString();
	}

	public String getDynamicRecm() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.DYNAMIC_RECM)).toString();
	}

	public String getActiveDynamicRecm() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.ACTIVE_DYNAMIC_RECM)).toString();
	}

	public String getScoreContent() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.SCORE_CONTENT)).toString();
	}

	public String getPlayList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.PLAY_LIST_QUERY)).toString();
	}

	public String getPlayListContentManage() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.PLAY_LIST_CONTENT_MANAGEMENT)).toString();
	}

	public String getFavoriteManagement() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.FAVOURITE_MANAGEMENT)).toString();
	}

	public String getFavorite() {
		// GET_FAVORITE and GET_FAVOUTITE both map to "/EPG/XML/GetFavorite", so either key gives
		// this path. This getter uses the switchable base, while getFavoriteManagement uses the
		// plain one.
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.GET_FAVORITE)).toString();
	}

	public String getRandomVodList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.RANDOM_VOD_LIST)).toString();
	}

	/**
	 * Authorization goes through getSafeUrl, unlike most query getters, which stay on the plain
	 * EPG base.
	 */
	public String getAuthorization() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.AUTHORIZATION)).toString();
	}

	public String getChannelList() {
		// GET_CHANNEL_LIST and CHANNEL_LIST both map to "/EPG/XML/ChannelList".
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_CHANNEL_LIST)).toString();
	}

	public String getQueryBill() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QUERY_BILL)).toString();
	}

	public String getQueryMyContent() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.QUERY_MY_CONTENT)).toString();
	}

	public String getLock() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.GET_LOCK)).toString();
	}

	public String getPlaybillContext() {
		// PLAYBILL_CONTEST is the enum's own spelling and maps to "/EPG/XML/PlayBillContext".
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.PLAYBILL_CONTEST)).toString();
	}

	public String getAllPlaybillList() {
		// ALL_PLAYBILL_LIST shares "/EPG/XML/PlayBillList" with PLAYBILL_LIST, so this equals a
		// URL built from either key.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.ALL_PLAYBILL_LIST)).toString();
	}

	public String getRecomPlayBillList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.RECOM_PLAYBILLLIST)).toString();
	}

	public String getSubscribe() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.SUBSCRIBE)).toString();
	}

	public String getRemindQuery() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.REMIND_QUERY)).toString();
	}

	public String getRemindManage() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.REMIND_MANAGE)).toString();
	}

	public String getPlayBillContextBatch() {
		// PALYBILL_CONTENXT_BATCH maps to "/EPG/XML/PlayBillContextBatch", the batch form of
		// getPlaybillContext.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.PALYBILL_CONTENXT_BATCH)).toString();
	}

	public String getLockManagement() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.LOCK_MANAGEMENT)).toString();
	}

	public String getPlaylistContentQuery() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.PLAY_LIST_CONTENT_QUERY)).toString();
	}

	public String getPlaylistManagement() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.PLAY_LIST_MANAGEMENT)).toString();
	}

	/**
	 * Adding and modifying a profile use the switchable base, but deleteProfile below stays on the
	 * plain EPG base whatever useHttps says.
	 */
	public String addProfile() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.ADD_PROFILE)).toString();
	}

	public String modifyProfile() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.MODIFY_PROFILE)).toString();
	}

	public String deleteProfile() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.DEL_PROFILE)).toString();
	}

	public String queryProfile() {
		// Returns exactly what getQueryProfile returns: both use QUERY_PROFILE on the switchable
		// base.
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.QUERY_PROFILE)).toString();
	}

	public String getCheckPassword() {
		// CHECK_PASSWORD and CHECK_PIN both map to "/EPG/XML/CheckPassword".
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.CHECK_PASSWORD)).toString();
	}

	public String getGuestInfo() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.GET_GUESTINFO)).toString();
	}

	public String getSearch() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.SEARCH)).toString();
	}

	public String getAddPvr() {
		// Every PVR getter in this group (add, update, status, delete, query) uses the switchable
		// base.
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.Add_PVR)).toString();
	}

	public String getUpdatePvr() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.UPDATE_PVR)).toString();
	}

	public String getUpdatePvrStatus() {
		// UPDARE_PVR_STATUS is the enum name as spelled; it maps to "/EPG/XML/UpdatePVRStatus".
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.UPDARE_PVR_STATUS)).toString();
	}

	public String getDeletePvr() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.DELETE_PVR)).toString();
	}

	public String getDeleteSubPvr() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.DELETE_SUB_PVR)).toString();
	}

	public String queryPvr() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.QUERY_PVR)).toString();
	}

	public String querySubPvr() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.QUERY_SUB_PVR)).toString();
	}

	public String getPPVList() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.GET_PPVLIST)).toString();
	}

	public String getSearch_C58() {
		// SEARCH_C58 maps to an interEpg feed path rather than an /EPG/XML path, though it still
		// uses the plain EPG base.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.SEARCH_C58)).toString();
	}

	public String querySuggestion() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QUERY_SUGGESTION)).toString();
	}

	public String queryHotkey() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QUERY_HOTKEY)).toString();
	}

	public String getAssociatedKeywords() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_ASSOCIATED_KEYWORDS)).toString();
	}
	public String getHotKeywords() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_HOT_KEYWORDS)).toString();
	}
	
	public String getBookmark() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.GET_BOOKMARK)).toString();
	}
	

	public String getRatingList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.RATING_LIST)).toString();
	}

	public String getQueryProfile() {
		// Returns the same URL as queryProfile.
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.QUERY_PROFILE)).toString();
	}

	public String getSwitchProfile() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.SWITCH_PROFILE)).toString();
	}

	public String getDeviceList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_DEVICES)).toString();
	}

	public String getCustomizeConfig() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_CUSTOMIZE_CONFIG)).toString();
	}
	
	public String getVasList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.VAS_LIST)).toString();
	}

	public String getReplaceDevice() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.REPLACE_DEVICE)).toString();

	}

	public String modifyDeviceName() {
		// The path is a literal here and has no Address key, so getAddress cannot produce it;
		// changing this path means editing this method.
		return new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/XML/ModifyDeviceName").toString();
	}

	public String getQueryProduceZone() {
		// Same result as getProduceZone.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QUERY_PRODUCE_ZONE)).toString();
	}

	public String getAuthCode() {
		// OAuth authorize endpoint on the switchable base; certificateLogin below uses the token
		// endpoint beside it.
		return new StringBuilder(String.valueOf(getSafeUrl())).append("/EPG/oauth/v2/authorize").toString();
	}

	public String certificateLogin() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append("/EPG/oauth/v2/token").toString();
	}

	public String getChannel() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/interEpg/feeds/standardfeeds/channels").toString();
	}

	public String getAllChannel() {
		// All_CHANNEL maps to "/EPG/XML/AllChannel", which differs from the interEpg channel feed
		// that getChannel returns.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.All_CHANNEL)).toString();
	}

	public String getAuthenticate() {
		// The Address value EPG maps to "/EPG/XML/Authenticate", on the switchable base.
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.EPG)).toString();
	}

	public String getCategory(String cid) {
		// The whole URL, base included, becomes the MessageFormat pattern, so an apostrophe or
		// brace in the base would be read as pattern syntax. The ID is inserted verbatim, without
		// URL encoding, and a null ID becomes "null". Example: cid "C1" gives B +
		// "/EPG/interEpg/category/C1/contents".
		return MessageFormat.format(new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/interEpg/category/{0}/contents").toString(), cid);

	}

	public String getRelatedVod(String cid) {
		// Same shape as getCategory: the base is part of the pattern, and the one placeholder
		// takes the video ID.
		return MessageFormat.format(new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/interEpg/video/{0}/related").toString(), cid);

	}

	public String getRelatedSeries(String cid) {
		return MessageFormat.format(new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/interEpg/series/{0}/related").toString(), cid);

	}

	public String getUserRelated() {
		// Fixed "default" user segment; no ID is substituted.
		return new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/interEpg/user/default/related").toString();

	}

	public String getFavoriteList() {
		// Same path as the ADD_FAVORITE and GET_FAVORITES keys, but written as a literal here.
		return new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/interEpg/user/default/favorites").toString();
	}

	public String playAuthorize() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/interEpg/user/default/authorize").toString();
	}

	public String queryOrder() {
		// Order queries go over the switchable base.
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.QUERY_ORDER)).toString();
	}

	public String getServicesByType() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.GET_SERVICES_BY_TYPE)).toString();
	}

	public String queryRecmdRegionContent() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.RECMDREGION)).toString();
	}

	public String getInvoicedDues() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_INVOICEDDUES)).toString();
	}

	public String checkLocationAuthorization() {
		// Literal path with no Address key, like modifyDeviceName.
		return new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/XML/CheckLocationAuthorization").toString();
	}

	public String QueyContentRegion() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/XML/QueyContentRegion").toString();
	}

	public String getSeriesDetail(String seriesID) {
		// Only the path is formatted here, and the base is appended afterwards, so characters in
		// the base are never read as pattern syntax. Example: seriesID "S7" gives B +
		// "/EPG/interEpg/series/S7/entry".
		return new StringBuilder(String.valueOf(getEpgUrl())).append(MessageFormat.format(getAddress(Address.GET_SERIES_DETAIL), seriesID)).toString();
	}

	public String getFriendList() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_FRIEND_LIST)).toString();
	}

	public String getUserInfo(String uid) {
		// Fills the {0} in the user path first, then prefixes the base. For example, uid "U2"
		// gives "/EPG/interEpg/user/U2/entry".
		String url = MessageFormat.format(getAddress(Address.GET_USERINFO), uid);
		return new StringBuilder(String.valueOf(getEpgUrl())).append(url).toString();
	}

	public String getSeriesEpisodes(String cid) {
		// The base is inside the pattern again, as in getCategory.
		return MessageFormat.format(new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/interEpg/series/{0}/episodes").toString(), cid);

	}

	public String getReminder() {
		// GET_REMINDER and ADD_REMINDER share one path, so this equals getAddReminder.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_REMINDER)).toString();
	}

	public String replaceProdDevice() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.REPLACE_PRODDEVICE)).toString();
	}

	public String getChannelBoard() {
		// CHANNLE_BOARD is the enum spelling; it maps to "/EPG/XML/ChannelBoard".
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.CHANNLE_BOARD)).toString();
	}

	public String queryErrorCode() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QUERY_ERRORCODE)).toString();
	}

	public String submitDeviceInfo() {
		// SubmitDeviceInfo and the next few keys use mixed-case enum names, but getAddress handles
		// them the same way as the others.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.SubmitDeviceInfo)).toString();
	}

	public String getISOCodeTable() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GetISOCodeTable)).toString();
	}

	public String getAdPlayUrl() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.AdPlay)).toString();
	}

	public String queryVideoAD() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QueryVideoAD)).toString();
	}

	public String queryDynamicRecmFilm() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QueryDynamicRecmFilm)).toString();
	}

	public String getDeleteBookmark(String uid, String contentID) {
		// Two placeholders, with uid first and contentID second. Example: ("U1","C5") gives B +
		// "/EPG/interEpg/bookmark/U1,C5/entry", the comma coming from the stored path.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(MessageFormat.format(getAddress(Address.DELETE_BOOK_MARK), uid, contentID)).toString();
	}

	public String getInquiryUrl() {
		// The only URL built on the mashup base rather than an EPG base.
		return new StringBuilder(String.valueOf(getMashupAddress())).append("/mGear/DEWAServlet").toString();
	}

	public String getProductsByContent() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/XML/GetProductsByContent").toString();
	}

	public String getAddPeriodPvr() {
		// Despite the "Add" in the name, this returns the PERIOD_PVR_MANAGEMENT path
		// "/EPG/XML/PeriodPVRMgmt" on the switchable base.
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.PERIOD_PVR_MANAGEMENT)).toString();
	}

	/**
	 * Maps each key to a path that starts with "/", ready to append to a base with no trailing
	 * slash. A null key makes the enum switch throw NullPointerException. Several keys share a
	 * path, so editing one case leaves its twins as they were.
	 */
	public String getAddress(Address address_name) {
		// Stays null if no case matches, and that null is what getAddress returns.
		String name = null;
		switch (address_name) {
		case EDS:
			name = "/EDS/XML/Login";
			break;
		case LOGIN_EPG:
			name = "/EPG/XML/Login";
			break;
		case LOG_OUT:
			name = "/EPG/XML/Logout";
			break;
		case EPG:
			name = "/EPG/XML/Authenticate";
			break;
		case GET_DEVICES:
			name = "/EPG/XML/GetDeviceList";
			break;
		case UPDATE_PASSWORD:
			name = "/EPG/XML/UpdatePassword";
			break;
		case REPLACE_DEVICE:
			name = "/EPG/XML/ReplaceDevice";
			break;

		// Same path as PLAY further down; getPlayUrl uses PLAY.
		case PLAY_URL:
			name = "/EPG/XML/Play";
			break;
		case REMIND_QUERY:
			name = "/EPG/XML/ReminderQuery";
			break;
		case QUERY_PROFILE:
			name = "/EPG/XML/QueryProfile";
			break;
		case CHECK_PIN:
			// Same path as CHECK_PASSWORD.
			name = "/EPG/XML/CheckPassword";
			break;
		case SWITCH_PROFILE:
			name = "/EPG/XML/SwitchProfile";
			break;
		case All_CHANNEL:
			name = "/EPG/XML/AllChannel";
			break;
		case CHANNEL_LIST:
			name = "/EPG/XML/ChannelList";
			break;
		case VOD_LIST:
			name = "/EPG/XML/VodList";
			break;
		case REMIND_MANAGE:
			name = "/EPG/XML/ReminderManagement";
			break;
		case RECM_VOD_LIST:
			name = "/EPG/XML/RecmVodList";
			break;
		case SEARCH_RECM_VOD_LIST:
			// Same path as STATIC_RECM_FILM.
			name = "/EPG/XML/StaticRecmFilm";
			break;
		case SITCOM_LIST:
			name = "/EPG/XML/SitcomList";
			break;
		case PLAY:
			name = "/EPG/XML/Play";
			break;
		case CONTENT_DETAIL:
			name = "/EPG/XML/ContentDetail";
			break;
		case GET_BOOKMARK:
			name = "/EPG/XML/GetBookmark";
			break;
		case SEARCH:
			name = "/EPG/XML/Search";
			break;
		case PLAYBILL_LIST:
			name = "/EPG/XML/PlayBillList";
			break;
		case BOOKMARK_MANAGE:
			name = "/EPG/XML/BookmarkManagement";
			break;
		case SCORE_CONTENT:
			name = "/EPG/XML/ScoreContent";
			break;
		case PLAY_RECORD:
			name = "/EPG/XML/PlayRecord";
			break;
		case HEARTBIT:
			name = "/EPG/XML/HeartBit";
			break;
		case CATEGORY_LIST:
			name = "/EPG/XML/CategoryList";
			break;
		case ADD_PROFILE:
			name = "/EPG/XML/AddProfile";
			break;
		case MODIFY_PROFILE:
			name = "/EPG/XML/ModifyProfile";
			break;
		case LIMIT_PROFILE:
			name = "/EPG/XML/LimitProfile";
			break;
		case DEL_PROFILE:
			name = "/EPG/XML/DelProfile";
			break;
		case ACTIVE_DYNAMIC_RECM:
			name = "/EPG/XML/ActiveDynamicRecmFilm";
			break;
		case DYNAMIC_RECM:
			name = "/EPG/XML/DynamicRecmFilm";
			break;
		case FAVOURITE_MANAGEMENT:
			name = "/EPG/XML/FavoriteManagement";
			break;
		case GET_FAVOUTITE:
			// Same path as GET_FAVORITE.
			name = "/EPG/XML/GetFavorite";
			break;
		case SORT_FAVOURITE:
			name = "/EPG/XML/SortFavorite";
			break;
		case ALL_PLAYBILL_LIST:
			// Same path as PLAYBILL_LIST.
			name = "/EPG/XML/PlayBillList";
			break;
		case RATING_LIST:
			name = "/EPG/XML/RatingList";
			break;
		case STATIC_RECM_FILM:
			name = "/EPG/XML/StaticRecmFilm";
			break;
		case GET_FAVORITE:
			name = "/EPG/XML/GetFavorite";
			break;
		case PLAYBILL_CONTEST:
			name = "/EPG/XML/PlayBillContext";
			break;
		case ADD_FAVO_CATALOG:
			name = "/EPG/XML/AddFavoCatalog";
			break;
		case DELETE_FAVO_CATALOG:
			name = "/EPG/XML/DeleteFavoCatalog";
			break;
		case UPDATE_FAVO_CATALOG:
			name = "/EPG/XML/UpdateFavoCatalog";
			break;
		case QUERY_FAVO_CATALOG:
			name = "/EPG/XML/QueryFavoCatalog";
			break;
		case PLAY_LIST_MANAGEMENT:
			name = "/EPG/XML/PlayListManagement";
			break;
		case PLAY_LIST_QUERY:
			name = "/EPG/XML/PlayListQuery";
			break;
		case PLAY_LIST_CONTENT_MANAGEMENT:
			name = "/EPG/XML/PlayListContentManagement";
			break;
		case PLAY_LIST_CONTENT_QUERY:
			name = "/EPG/XML/PlayListContentQuery";
			break;
		case RECM_Channel_LIST:
			name = "/EPG/XML/RecommendChannelList";
			break;
		case GET_LOCK:
			name = "/EPG/XML/GetLock";
			break;
		case SUBSCRIBE:
			name = "/EPG/XML/Subscribe";
			break;
		case LOCK_MANAGEMENT:
			name = "/EPG/XML/LockManagement";
			break;
		case Add_PVR:
			name = "/EPG/XML/AddPVR";
			break;
		case UPDATE_PVR:
			name = "/EPG/XML/UpdatePVR";
			break;
		case DELETE_PVR:
			name = "/EPG/XML/DeletePVR";
			break;
		case DELETE_SUB_PVR:
			name = "/EPG/XML/DeleteSubPVR";
			break;
		case QUERY_PVR_SPACE:
			name = "/EPG/XML/QueryPVRSpace";
			break;
		case QUERY_PVR:
			name = "/EPG/XML/QueryPVR";
			break;
		case QUERY_SUB_PVR:
			name = "/EPG/XML/QuerySubPVR";
			break;
		case QUERY_ORDER:
			name = "/EPG/XML/QueryOrder";
			break;
		case GET_SERVICES_BY_TYPE:
			name = "/EPG/XML/GetServicesByType";
			break;
		case UPDATE_PVR_STRATEGY:
			name = "/EPG/XML/UpdatePVRStrategy";
			break;
		case QUERY_PVR_STRATEGY:
			name = "/EPG/XML/QueryPVRStrategy";
			break;
		case UPDARE_PVR_STATUS:
			name = "/EPG/XML/UpdatePVRStatus";
			break;
		case PERIOD_PVR_MANAGEMENT:
			name = "/EPG/XML/PeriodPVRMgmt";
			break;
		case QUERY_PERIOD_PVR:
			name = "/EPG/XML/QueryPeriodPVR";
			break;
		case QUERY_BILL:
			name = "/EPG/XML/QueryBill";
			break;
		case GET_CHANNEL_LIST:
			// Same path as CHANNEL_LIST.
			name = "/EPG/XML/ChannelList";
			break;
		case AUTHORIZATION:
			name = "/EPG/XML/Authorization";
			break;
		case QUERY_MY_CONTENT:
			name = "/EPG/XML/QueryMyContent";
			break;
		case CANCEL_SUBSCRIBE:
			name = "/EPG/XML/CancelSubscribe";
			break;
		case RECMDREGION:
			name = "/EPG/XML/QueryRecmdRegionContent";
			break;
		case QUERY_PRODUCE_ZONE:
			name = "/EPG/XML/QueryProduceZone";
			break;
		case GET_GUESTINFO:
			name = "/EPG/XML/GetGuestInfo";
			break;
		case GET_PPVLIST:
			name = "/EPG/XML/QueryPPV";
			break;
		case QUERY_FREE_CONTENT:
			name = "/EPG/XML/QueryFreeContent";
			break;
		case UPDATE_OTT:
			// One of only two paths under "/EDS" rather than "/EPG", the other being the EDS
			// login; it is still appended to whatever base the caller uses.
			name = "/EDS/jsp/upgrade.jsp";
			break;
		case QUERY_SUGGESTION:
			name = "/EPG/XML/QuerySuggestion";
			break;
		case VOD_SEARCH:
			name = "/EPG/XML/VODSearch2";
			break;
		case RECOM_PLAYBILLLIST:
			name = "/EPG/XML/RecomPlayBillList";
			break;
		case RANDOM_VOD_LIST:
			// RANDOM_VOD_LIST maps to "/EPG/XML/RelativeVodList", the path getRandomVodList
			// requests.
			name = "/EPG/XML/RelativeVodList";
			break;
		case VOD_SEARCH_EXTEND:
			name = "/EPG/XML/VODSearch";
			break;
		case CHECK_PASSWORD:
			name = "/EPG/XML/CheckPassword";
			break;
		case PALYBILL_CONTENXT_BATCH:
			name = "/EPG/XML/PlayBillContextBatch";
			break;
		case QUERY_HOTKEY:
			name = "/EPG/XML/QueryHotKey";
			break;
		case SEARCH_C58:
			// From here through GET_SUB_CATEGORY the paths are interEpg paths, and some hold
			// MessageFormat placeholders that callers must fill before the URL is usable.
			name = "/EPG/interEpg/feeds/search/contents";
			break;
		case GET_FRIEND_LIST:
			name = "/EPG/interEpg/user/default/friends";
			break;
		case GET_USERINFO:
			// {0} is the user ID; getUserInfo formats it, and any caller that skips formatting
			// sends the literal braces.
			name = "/EPG/interEpg/user/{0}/entry";
			break;
		case GET_VOD_DETAIL:
			// {0} is the video ID, filled by getVodDetail.
			name = "/EPG/interEpg/video/{0}/entry";
			break;
		case GET_VOD_BOOK_MARK:
			// GET_VOD_BOOK_MARK and ADD_BOOK_MARK share this path, so getVodBookMark and
			// getAddBookMark return the same URL.
			name = "/EPG/interEpg/user/default/bookmarks";
			break;
		case GET_SERIES_BOOK_MARK:
			name = "/EPG/interEpg/user/default/seriesbookmarks";
			break;
		case ADD_BOOK_MARK:
			name = "/EPG/interEpg/user/default/bookmarks";
			break;
		case ADD_FAVORITE:
			// ADD_FAVORITE and GET_FAVORITES share this path.
			name = "/EPG/interEpg/user/default/favorites";
			break;
		case DELETE_FAVORITE:
			// Two comma-separated placeholders; getDeleteFavorite passes the user ID as {0} and
			// the content ID as {1}.
			name = "/EPG/interEpg/favorite/{0},{1}/entry";
			break;
		case GET_FAVORITES:
			name = "/EPG/interEpg/user/default/favorites";
			break;
		case GET_REMINDER:
			name = "/EPG/interEpg/user/default/reminders";
			break;
		case ADD_REMINDER:
			name = "/EPG/interEpg/user/default/reminders";
			break;
		case DELETE_REMINDER:
			// Same two-placeholder form as DELETE_FAVORITE, filled by getDeleteReminder.
			name = "/EPG/interEpg/reminder/{0},{1}/entry";
			break;
		case GET_SERIES_DETAIL:
			name = "/EPG/interEpg/series/{0}/entry";
			break;
		case DELETE_BOOK_MARK:
			name = "/EPG/interEpg/bookmark/{0},{1}/entry";
			break;
		case GET_FRIEND_RECOMMAND:
			// GET_FRIEND_RECOMMAND and ADD_FRIEND_RECOMMAND share this path, as the two gift keys
			// do below.
			name = "/EPG/interEpg/user/default/shares";
			break;
		case GET_FRIEND_GIFT:
			name = "/EPG/interEpg/user/default/gifts";
			break;
		case DELETE_FRIEND_RECOMMAND:
			// Filled by getDeleteRecommand with the user ID and content ID.
			name = "/EPG/interEpg/share/{0},{1}/entry";
			break;
		case DELETE_FRIREND_GIFT:
			// Filled by getDeleteGift with the sending user and content ID.
			name = "/EPG/interEpg/gift/{0},{1}/entry";
			break;
		case POST_FIND_FRIEND:
			name = "/EPG/interEpg/user/default/aufriends";
			break;
		case ADD_FRIEND_RECOMMAND:
			name = "/EPG/interEpg/user/default/shares";
			break;
		case ADD_FRIEND_GIFT:
			name = "/EPG/interEpg/user/default/gifts";
			break;
		case GET_VIDEO_SUBSCRIBE_LIST:
			// {0} is the content ID; the series variant two cases down has the same shape.
			name = "/EPG/interEpg/video/{0}/products";
			break;
		case GET_SERIES_SUBSCRIBE_LIST:
			name = "/EPG/interEpg/series/{0}/products";
			break;
		case GET_SUB_CATEGORY:
			// {0} is the parent category ID, filled by getSubCategory.
			name = "/EPG/interEpg/category/{0}/categories";
			break;
		case GET_ASSOCIATED_KEYWORDS:
			// The remaining keys return to /EPG/XML paths with no placeholders.
			name = "/EPG/XML/GetAssociatedKeywords";
			break;
		case GET_HOT_KEYWORDS:
			name = "/EPG/XML/GetHotKeywords";
			break;
		case GET_CUSTOMIZE_CONFIG:
			name = "/EPG/XML/GetCustomizeConfig";
			break;
		case UPDATE_RATING:
			name = "/EPG/XML/UpdateRating";
			break;
		case USER_LOCATION:
			name = "/EPG/XML/QueryLocation";
			break;
		case CURRENT_BILLSTATEMENT:
			name = "/EPG/XML/QueryCurrentBillStatement";
			break;
		case HISTORY_PAYMENTSTATEMENT:
			name = "/EPG/XML/QueryPaymentHistoryStatement";
			break;
		case RESET_PASSWORD:
			name = "/EPG/XML/ResetPassword";
			break;
		case GET_INVOICEDDUES:
			name = "/EPG/XML/GetInvoicedDues";
			break;
		case REPLACE_PRODDEVICE:
			name = "/EPG/XML/ReplaceProdDevice";
			break;
		case CHANNLE_BOARD:
			name = "/EPG/XML/ChannelBoard";
			break;
		case QUERY_ERRORCODE:
			name = "/EPG/XML/QueryErrorCode";
			break;
		case SubmitDeviceInfo:
			name = "/EPG/XML/SubmitDeviceInfo";
			break;
		case GetISOCodeTable:
			name = "/EPG/XML/GetISOCodeTable";
			break;
		case AdPlay:
			name = "/EPG/XML/AdPlay";
			break;
		case QueryVideoAD:
			name = "/EPG/XML/QueryVideoAD";
			break;
		case QueryDynamicRecmFilm:
			name = "/EPG/XML/QueryDynamicRecmFilm";
			break;
		case GET_DEVICE_BY_TERMINALTYPE:
			name = "/EPG/XML/GetDeviceGroupByType";
			break;
		case STATE_CONTENT_PLAY:
			name = "/EPG/XML/StatContentPlay";
			break;
		case ETPOINTS:
			name = "/EPG/XML/QueryETPoints";
			break;

		case SWITCH_LOGIN_MODE:
			name = "/EPG/XML/SwitchLoginMode";
			break;
			
		case QUERY_EBILL:
			name = "/EPG/XML/QueryEBILL";
			break;
			
		case UPDATE_EBILL:
			name = "/EPG/XML/UpdateEBILL";
			break;
			
		case VAS_LIST:
			name = "/EPG/XML/VasList";
			break;
			
		// Reached only by a key with no case above; name then stays null.
		default:
			break;
		}
		// Can be null, and then callers that append it produce a URL ending in "null", while
		// callers that pass it to MessageFormat.format fail.
		return name;
	}

	/**
	 * Turns a terminal kind into its string; a null argument makes the switch throw
	 * NullPointerException.
	 */
	public String getType(Type type_name) {
		String name = null;
		switch (type_name) {
		case IPHONE:
			name = "Iphone";
			break;
		case IPAD:
			name = "Ipad";
			break;
		case ANDROIDPHONE:
			name = "AndroidPhone";
			break;
		case ANDROIDPAD:
			name = "AndroidPad";
			break;

		// No matching type leaves the result null.
		default:
			break;
		}
		return name;
	}

	public String getVodDetail(String vodID) {
		// The path alone is the pattern. Example: vodID "V3" gives B +
		// "/EPG/interEpg/video/V3/entry".
		return new StringBuilder(String.valueOf(getEpgUrl())).append(MessageFormat.format(getAddress(Address.GET_VOD_DETAIL), vodID)).toString();
	}

	public String getVodBookMark() {
		// The same URL as getAddBookMark, since both keys share one path.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_VOD_BOOK_MARK)).toString();
	}

	public String getSeriesBookMark() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_SERIES_BOOK_MARK)).toString();
	}

	public String getAddBookMark() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.ADD_BOOK_MARK)).toString();
	}

	public String getAddFavorite() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.ADD_FAVORITE)).toString();
	}

	public String getDeleteFavorite(String uid, String cid) {
		// Unlike getDeleteBookmark, the base is part of the MessageFormat pattern here. Example:
		// ("U1","C9") gives B + "/EPG/interEpg/favorite/U1,C9/entry".
		return MessageFormat.format(new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.DELETE_FAVORITE)).toString(), uid, cid);
	}

	public String getAddReminder() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.ADD_REMINDER)).toString();
	}

	public String getDeleteReminder(String uid, String cid) {
		// Same pattern-includes-base form as getDeleteFavorite, with the user ID first and the
		// content ID second.
		return MessageFormat.format(new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.DELETE_REMINDER)).toString(), uid, cid);

	}

	public String getPlayRecord() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.PLAY_RECORD)).toString();
	}

	public String getLogout() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.LOG_OUT)).toString();
	}

	public String getUpdatePassword() {
		// Password update and reset use the switchable base.
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.UPDATE_PASSWORD)).toString();
	}

	public String getResetPassword() {
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.RESET_PASSWORD)).toString();
	}

	public String getQueryFreeContent() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QUERY_FREE_CONTENT)).toString();
	}

	public String getUpdateRating() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.UPDATE_RATING)).toString();
	}

	public String getUserLocation() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.USER_LOCATION)).toString();
	}

	public String getEBillQuery() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.QUERY_EBILL)).toString();
	}

	public String getUpdateEbill() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.UPDATE_EBILL)).toString();
	}

	public String getCurrentBillStatement() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.CURRENT_BILLSTATEMENT)).toString();
	}

	public String getPaymentHistoryStatement() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.HISTORY_PAYMENTSTATEMENT)).toString();
	}

	public String getDeviceByTerminalType() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_DEVICE_BY_TERMINALTYPE)).toString();
	}

	public String stateContentPlay() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.STATE_CONTENT_PLAY)).toString();
	}

	public String getETPoints() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.ETPOINTS)).toString();
	}

	public String getExecuteBatch() {
		// Literal batch path with no Address key.
		return new StringBuilder(String.valueOf(getEpgUrl())).append("/EPG/XML/ExecuteBatch").toString();
	}

	public String getSwitchLoginMode() {
		// Login mode switching goes over the switchable base.
		return new StringBuilder(String.valueOf(getSafeUrl())).append(getAddress(Address.SWITCH_LOGIN_MODE)).toString();
	}

	public String getSubCategory(String superCategoryID) {
		// Formats only the path with the parent category ID, then prefixes the base.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(MessageFormat.format(getAddress(Address.GET_SUB_CATEGORY), superCategoryID)).toString();
	}

	public String getGetVideoSubscribeList(String contentID) {
		// contentID fills {0} in the video products path; the series variant below works the same
		// way.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(MessageFormat.format(getAddress(Address.GET_VIDEO_SUBSCRIBE_LIST), contentID)).toString();
	}

	public String getGetSeriesSubscribeList(String contentID) {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(MessageFormat.format(getAddress(Address.GET_SERIES_SUBSCRIBE_LIST), contentID)).toString();
	}

	public String getAddFriendGift() {
		// Same URL as the GET_FRIEND_GIFT lookup in getFrienDGift, because both keys share one
		// path.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.ADD_FRIEND_GIFT)).toString();
	}

	public String getAddFriendRecommand() {
		// Same URL as getFrienDRecommand.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.ADD_FRIEND_RECOMMAND)).toString();

	}

	public String getFindFriend() {
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.POST_FIND_FRIEND)).toString();

	}

	public String getDeleteRecommand(String userID, String contentID) {
		// userID fills {0} and contentID fills {1}, joined by the comma in the stored path.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(MessageFormat.format(getAddress(Address.DELETE_FRIEND_RECOMMAND), userID, contentID)).toString();

	}

	public String getDeleteGift(String fromUser, String contentID) {
		// fromUser fills {0} and contentID fills {1} in the DELETE_FRIREND_GIFT path.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(MessageFormat.format(getAddress(Address.DELETE_FRIREND_GIFT), fromUser, contentID)).toString();

	}

	public String getFrienDRecommand() {
		// Plain share-list URL on the EPG base, with no placeholders.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_FRIEND_RECOMMAND)).toString();
	}

	public String getFrienDGift() {
		// Plain gift-list URL on the EPG base, with no placeholders.
		return new StringBuilder(String.valueOf(getEpgUrl())).append(getAddress(Address.GET_FRIEND_GIFT)).toString();

	}

}
