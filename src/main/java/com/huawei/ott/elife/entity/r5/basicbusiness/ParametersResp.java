/*
 * Carries the body of the system-parameter response as plain fields, most of them strings even
 * where they hold counts, addresses, intervals or flags. It extends BaseRespData and implements
 * ResponseEntity, so it can be handed to code that expects either type. No method here converts or
 * checks a value. Each getter returns the field exactly as last set, and a field never set stays
 * null, or 0 for the int fields.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * 获取系统参数，Body
 *
 */
public class ParametersResp extends BaseRespData implements ResponseEntity {

	/**
	 * Explicit serialVersionUID, the value Java compares when deserializing. Changing it makes
	 * instances serialized with the old value unreadable.
	 */
	private static final long serialVersionUID = -4969149982494171267L;
	
	private String pid;
	
	/**
	 * This field and the next three are ints, so an instance that never had them set reports 0
	 * rather than null.
	 */
	private int pltvDelay;
	
	private int DVBEanble;//是否开启数字电视标志：0：不开启；1：开启。

	private int restartTVOffset;// 回看本频道允许起播时间，单位为秒

	private int repeatTVLength;// 回看本频道欲加载的回看录制内容的长度，单位为秒

	/**
	 * The limits are kept as String, so a caller must parse them, for example
	 * Integer.parseInt("50") gives 50. A caller must also handle null when the value was never
	 * set.
	 */
	private String favouritelimit; // 收藏节目最大条数
	
	private String bookmarklimit; // 书签最大条数
	
	/**
	 * Kept as the raw 14-character timestamp string. Nothing in this class parses or validates it.
	 */
	private String locklimit; // 锁定/个人保护设置时间 yyyymmddhhmmss
	
	private String profilelimit; // 当前版本的profile最大条数
	
	private String mashupaddress; // Mashup返回的CSP地址
	
	private String tvmsheartbiturl; // 直播EVENT上报服务器地址
	
	private String tvmsvodheartbiturl; // 点播EVENE上报服务器地址
	
	/**
	 * The interval and the delay length below are stored as unparsed strings, and no unit
	 * conversion is done here.
	 */
	private String tvmsheartbitinterval; // 上报间隔
	
	private String tvmsdelaylength; // 起播定时起播延时长度
	
	private String issupportpublicad; // 是否支持公共广告位
	
	private String adplatformurl; // 广告平台地址，播放时传递给电视终端
	
	private String adpublicstrategyurl; // 获取广告策略URL，播放时传递给电视终端
	
	private String adplayovernotifyurl; // 广告播放完发送给广告平台的Url，播放时传递给电视终端
	
	private String bitband; // IPTV 终端媒体播放码率带宽
	
	private String sqmurl; // IPTV 终端媒体播放SQM上报地址
	
	private String giftLoyaltyByBrowseAd;//观看广告送忠诚度积分
	
	private String giftLoyaltyByReceiveAdWithSMS;//短信接收广告送忠诚度积分
	
	private String giftLoyaltyByReceiveAdWithEmail;//邮件接收广告送忠诚度积分
	
	/** 
	 * 收藏夹个数限制
	 */
	private String favoCatalogLimit;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getmStrFavouritelimit() {
		return favouritelimit;
	}

	public String getmStrBookmarklimit() {
		return bookmarklimit;
	}

	public String getmStrLocklimit() {
		return locklimit;
	}

	public String getmStrProfilelimit() {
		return profilelimit;
	}

	public String getmStrMashupaddress() {
		return mashupaddress;
	}

	public String getmStrTvmsheartbiturl() {
		return tvmsheartbiturl;
	}

	public String getmStrTvmsvodheartbiturl() {
		return tvmsvodheartbiturl;
	}

	public String getmStrTvmsheartbitinterval() {
		return tvmsheartbitinterval;
	}

	public String getmStrTvmsdelaylength() {
		return tvmsdelaylength;
	}

	public String getmStrIssupportpublicad() {
		return issupportpublicad;
	}

	public String getmStrAdplatformurl() {
		return adplatformurl;
	}

	public String getmStrAdpublicstrategyurl() {
		return adpublicstrategyurl;
	}

	public String getmStrAdplayovernotifyurl() {
		return adplayovernotifyurl;
	}

	public String getmStrBitband() {
		return bitband;
	}

	public void setmStrFavouritelimit(String mStrFavouritelimit) {
		this.favouritelimit = mStrFavouritelimit;
	}

	public void setmStrBookmarklimit(String mStrBookmarklimit) {
		this.bookmarklimit = mStrBookmarklimit;
	}

	public void setmStrLocklimit(String mStrLocklimit) {
		this.locklimit = mStrLocklimit;
	}

	public void setmStrProfilelimit(String mStrProfilelimit) {
		this.profilelimit = mStrProfilelimit;
	}

	public void setmStrMashupaddress(String mStrMashupaddress) {
		this.mashupaddress = mStrMashupaddress;
	}

	public void setmStrTvmsheartbiturl(String mStrTvmsheartbiturl) {
		this.tvmsheartbiturl = mStrTvmsheartbiturl;
	}

	public void setmStrTvmsvodheartbiturl(String mStrTvmsvodheartbiturl) {
		this.tvmsvodheartbiturl = mStrTvmsvodheartbiturl;
	}

	public void setmStrTvmsheartbitinterval(String mStrTvmsheartbitinterval) {
		this.tvmsheartbitinterval = mStrTvmsheartbitinterval;
	}

	public void setmStrTvmsdelaylength(String mStrTvmsdelaylength) {
		this.tvmsdelaylength = mStrTvmsdelaylength;
	}

	public void setmStrIssupportpublicad(String mStrIssupportpublicad) {
		this.issupportpublicad = mStrIssupportpublicad;
	}

	public void setmStrAdplatformurl(String mStrAdplatformurl) {
		this.adplatformurl = mStrAdplatformurl;
	}

	public void setmStrAdpublicstrategyurl(String mStrAdpublicstrategyurl) {
		this.adpublicstrategyurl = mStrAdpublicstrategyurl;
	}

	public void setmStrAdplayovernotifyurl(String mStrAdplayovernotifyurl) {
		this.adplayovernotifyurl = mStrAdplayovernotifyurl;
	}

	public void setmStrBitband(String mStrBitband) {
		this.bitband = mStrBitband;
	}

	/**
	 * The three loyalty-point getters return the raw strings. Turning them into a points number is
	 * left to the caller.
	 */
	public String getmStrGiftLoyaltyByBrowseAd() {
		return giftLoyaltyByBrowseAd;
	}

	public String getmStrGiftLoyaltyByReceiveAdWithSMS() {
		return giftLoyaltyByReceiveAdWithSMS;
	}

	public String getmStrGiftLoyaltyByReceiveAdWithEmail() {
		return giftLoyaltyByReceiveAdWithEmail;
	}

	public void setmStrGiftLoyaltyByBrowseAd(String mStrGiftLoyaltyByBrowseAd) {
		this.giftLoyaltyByBrowseAd = mStrGiftLoyaltyByBrowseAd;
	}

	public void setmStrGiftLoyaltyByReceiveAdWithSMS(
			String mStrGiftLoyaltyByReceiveAdWithSMS) {
		this.giftLoyaltyByReceiveAdWithSMS = mStrGiftLoyaltyByReceiveAdWithSMS;
	}

	public void setmStrGiftLoyaltyByReceiveAdWithEmail(
			String mStrGiftLoyaltyByReceiveAdWithEmail) {
		this.giftLoyaltyByReceiveAdWithEmail = mStrGiftLoyaltyByReceiveAdWithEmail;
	}
}
