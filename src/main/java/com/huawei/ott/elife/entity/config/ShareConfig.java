/*
 * Stores sharing settings (a web TV URL, a share URL format, and social app ids, secret and
 * callback URL) and turns them into a <shareConfig> XML fragment or fills them from a DOM node.
 * parseSelf merges, keeping any field whose element is missing or empty. envelopSelf escapes
 * ampersands only in the two URL fields and writes the rest raw. It also rewrites url_share_format
 * in place, so after serialising, that field holds the escaped text.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.config.ShareConfigInfo;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 分享参数对象
 */
public class ShareConfig extends ShareConfigInfo {
	
	/**
	 * Fixed version id for Java serialisation of this class.
	 */
	private static final long serialVersionUID = 8463576534062412877L;

	public String envelopSelf()
	  {
	    StringBuilder message = new StringBuilder();
	    message.append("<shareConfig>\r\n");
	    if (url_webtv != null) {
	      // Each & becomes &amp;; for example, a=1&b=2 is written as a=1&amp;b=2, and the field
	      // itself is not changed.
	      message.append("<url_webtv>").append(url_webtv.replace("&", "&amp;")).append("</url_webtv>\r\n");
	    }
	    if (url_share_format != null) {
	    	// normalise to a single level of ampersand escaping
	    	url_share_format = url_share_format.replaceAll("&amp;", "&");
	    	// For example, "a=1&amp;b=2&c=3" becomes "a=1&b=2&c=3" and then "a=1&amp;b=2&amp;c=3".
	    	// Calling envelopSelf again gives the same text, because the first step undoes the
	    	// second.
	    	url_share_format = url_share_format.replaceAll("\\&", "&amp;");
	      message.append("<url_share_format>").append(url_share_format).append("</url_share_format>\r\n");
	    }
	    if (facebook_appid != null) {
	      message.append("<facebook_appid>").append(facebook_appid).append("</facebook_appid>\r\n");
	    }
	    if (twitter_appid != null) {
	      message.append("<twitter_appid>").append(twitter_appid).append("</twitter_appid>\r\n");
	    }
	    if (twitter_secret != null) {
	      message.append("<twitter_secret>").append(twitter_secret).append("</twitter_secret>\r\n");
	    }
	    if (twitter_callbackurl != null) {
	      message.append("<twitter_callbackurl>").append(twitter_callbackurl).append("</twitter_callbackurl>\r\n");
	    }
	    message.append("</shareConfig>\r\n");
	    return message.toString();
	  }
	
	  /**
	   * Text nodes are mapped too, under their DOM names, and the last of duplicate elements wins.
	   */
	  public void parseSelf(Node node) {
	    HashMap<String, String> paraValueMap = new HashMap<String, String>();
	    NodeList childrenNodeList = node.getChildNodes();
	    for (int i = 0; i < childrenNodeList.getLength(); i++) {
	      Node childNode = childrenNodeList.item(i);
	      paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
	    }
	    // getTextContent returns text with entities already decoded by the DOM parser, so a stored
	    // a=1&amp;b=2 arrives here as a=1&b=2.
	    url_webtv = TextUtils.isEmpty(paraValueMap.get("url_webtv")) ? url_webtv : paraValueMap.get("url_webtv");
	    url_share_format = TextUtils.isEmpty(paraValueMap.get("url_share_format")) ? url_share_format : paraValueMap.get("url_share_format");
	    facebook_appid = TextUtils.isEmpty(paraValueMap.get("facebook_appid")) ? facebook_appid : paraValueMap.get("facebook_appid");
	    twitter_appid = TextUtils.isEmpty(paraValueMap.get("twitter_appid")) ? twitter_appid : paraValueMap.get("twitter_appid");
	    twitter_secret = TextUtils.isEmpty(paraValueMap.get("twitter_secret")) ? twitter_secret : paraValueMap.get("twitter_secret");
	    twitter_callbackurl = TextUtils.isEmpty(paraValueMap.get("twitter_callbackurl")) ? twitter_callbackurl : paraValueMap.get("twitter_callbackurl");
	  }
	  
	  @Override
	  public String toString() {
		  // Only the two URLs and the callback URL appear here; the app ids and the secret are
		  // left out.
		  return "url_share_format:" + url_share_format + ",url_webtv:" + url_webtv + "twitter_callbackurl:" + twitter_callbackurl;
	  }
}
