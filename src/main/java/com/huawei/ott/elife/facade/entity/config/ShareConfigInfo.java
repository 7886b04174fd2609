/*
 * Serializable bean with six string settings for web TV links, a share URL format and app
 * identifiers for two social networks. All fields start null and are only stored and returned,
 * with no validation or formatting applied here.
 */
package com.huawei.ott.elife.facade.entity.config;

import java.io.Serializable;

public class ShareConfigInfo implements Serializable {
	/**
	 * Pinning the serial version lets stored or transmitted instances deserialize after
	 * recompiling, provided the field set stays compatible.
	 */
	private static final long serialVersionUID = 3734774689727272728L;
	protected String url_webtv;
	protected String url_share_format;
	protected String facebook_appid;
	protected String twitter_appid;
	protected String twitter_secret;
	protected String twitter_callbackurl;

	public String getUrl_webtv() {
		return url_webtv;
	}

	public void setUrl_webtv(String url_webtv) {
		this.url_webtv = url_webtv;
	}

	public String getUrl_share_format() {
		return url_share_format;
	}

	public void setUrl_share_format(String url_share_format) {
		this.url_share_format = url_share_format;
	}

	public String getFacebook_appid() {
		return facebook_appid;
	}

	public void setFacebook_appid(String facebook_appid) {
		this.facebook_appid = facebook_appid;
	}

	public String getTwitter_appid() {
		return twitter_appid;
	}

	public void setTwitter_appid(String twitter_appid) {
		this.twitter_appid = twitter_appid;
	}

	public String getTwitter_secret() {
		return twitter_secret;
	}

	public void setTwitter_secret(String twitter_secret) {
		this.twitter_secret = twitter_secret;
	}

	public String getTwitter_callbackurl() {
		return twitter_callbackurl;
	}

	public void setTwitter_callbackurl(String twitter_callbackurl) {
		this.twitter_callbackurl = twitter_callbackurl;
	}

}
