/*
 * Holds eleven boolean hide-control flags and converts them to and from a flat XML fragment.
 * envelopSelf writes every flag as an element under <hideConfig>. parseSelf reads the children of
 * a DOM node back into the same flags, so text written by one can be read by the other. Unlike the
 * string-based config classes beside it, parsing here never keeps earlier values: each flag is
 * rebuilt from the node alone.
 */
package com.huawei.ott.elife.entity.config;

import com.huawei.ott.elife.facade.entity.config.HideConfigInfo;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 隐藏控制参数对象
 */
public class HideConfig extends HideConfigInfo {
	/**
	 * Writes every flag unconditionally, as the text of its value, and each element name matches
	 * the key that parseSelf looks up.
	 */
	public String envelopSelf()
	  { 
	    StringBuilder message = new StringBuilder();
	    message.append("<hideConfig>\r\n");
	    message.append("<isSubVerify>").append(isSubVerify).append("</isSubVerify>\r\n");
	    message.append("<isUserVerify>").append(isUserVerify).append("</isUserVerify>\r\n");
	    message.append("<isBuyVerify>").append(isBuyVerify).append("</isBuyVerify>\r\n");
	    message.append("<isPlay>").append(isPlay).append("</isPlay>\r\n");
	    message.append("<isRemoteControl>").append(isRemoteControl).append("</isRemoteControl>\r\n");
	    message.append("<isNPVR>").append(isNPVR).append("</isNPVR>\r\n");
	    message.append("<isLock>").append(isLock).append("</isLock>\r\n");
	    message.append("<isTSTV>").append(isTSTV).append("</isTSTV>\r\n");
	    message.append("<isPlaylist>").append(isPlaylist).append("</isPlaylist>\r\n");
	    message.append("<isEncrypt>").append(isEncrypt).append("</isEncrypt>\r\n");
	    message.append("<isReminder>").append(isReminder).append("</isReminder>\r\n");
	    message.append("</hideConfig>\r\n");
	    return message.toString();
	  }

	  public void parseSelf(Node node) {
	    HashMap<String, String> paraValueMap = new HashMap<String, String>();
	    NodeList childrenNodeList = node.getChildNodes();
	    for (int i = 0; i < childrenNodeList.getLength(); i++) {
	      Node childNode = childrenNodeList.item(i);
	      // Every child goes into the map, text nodes included under their DOM name, and a
	      // repeated element name keeps the last one's text.
	      paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
	    }

	    // Each flag is cleared first and set only on the exact text "true", so a missing element,
	    // "TRUE", or " true " with surrounding whitespace all yield false.
	    isSubVerify = false;
	    if ("true".equals(paraValueMap.get("isSubVerify"))) { 
	    	isSubVerify = true;
	    }
	    isUserVerify = false;
	    if ("true".equals(paraValueMap.get("isUserVerify"))) {
	    	isUserVerify = true;
	    }
	    isBuyVerify = false;
	    if ("true".equals(paraValueMap.get("isBuyVerify"))) {
	    	isBuyVerify = true;
	    }
	    isPlay = false;
	    if ("true".equals(paraValueMap.get("isPlay"))) {
	    	isPlay = true;
	    }
	    isRemoteControl = false;
	    if ("true".equals(paraValueMap.get("isRemoteControl"))) {
	    	isRemoteControl = true;
	    }
	    isNPVR = false;
	    if ("true".equals(paraValueMap.get("isNPVR"))) {
	    	isNPVR = true;
	    }
	    isLock = false;
	    if ("true".equals(paraValueMap.get("isLock"))) {
	    	isLock = true;
	    }
	    isTSTV = false;
	    if ("true".equals(paraValueMap.get("isTSTV"))) {
	    	isTSTV = true;
	    }
	    isPlaylist = false;
	    if ("true".equals(paraValueMap.get("isPlaylist"))) {
	    	isPlaylist = true;
	    }
	    isEncrypt = false;
	    if ("true".equals(paraValueMap.get("isEncrypt"))) {
	    	isEncrypt = true;
	    }
	    isReminder = false;
	    if ("true".equals(paraValueMap.get("isReminder"))) {
	    	isReminder = true;
	    }
	  }
}
