/*
 * Holds UI settings such as the reminder lead time and count, the language, the self-registration
 * and password-change addresses, and the home recommendation parameters, and converts them to and
 * from a <UISetting> XML element. The first five settings use XML names that differ from their
 * field names in case (RemindAheadTime for remindAheadTime). parseSelf reads exactly the names
 * envelopSelf writes, so the two round-trip. Parsing merges onto the current values rather than
 * replacing them.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.config.UISettingInfo;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 界面内容参数对象
 */
public class UISetting extends UISettingInfo {
	
	/**
	 * Each setting is written only when non-null, and as its raw text with no escaping.
	 */
	public String envelopSelf()
	{
		StringBuilder message = new StringBuilder();
		message.append("<UISetting>\r\n");
		if (remindAheadTime != null)
		{
		  message.append("<RemindAheadTime>").append(remindAheadTime).append("</RemindAheadTime>\r\n");
		}
		if (remindCount != null)
		{
		  message.append("<RemindCount>").append(remindCount).append("</RemindCount>\r\n");
		}
		if (language != null)
		{
		  message.append("<Language>").append(language).append("</Language>\r\n");
		}
		
		// The tag spelling SlefRegisterAddress must stay identical here and in parseSelf, or the
		// value will not survive a round trip.
		if (slefRegisterAddress != null)
		{
			message.append("<SlefRegisterAddress>").append(slefRegisterAddress).append("</SlefRegisterAddress>\r\n");
		}
		  
		if (modifyPasswordAddress != null)
		{
		  message.append("<ModifyPasswordAddress>").append(modifyPasswordAddress).append("</ModifyPasswordAddress>\r\n");
		}
		
		// These three tags start in lower case, matching their fields.
		if (programRegionID != null) {
		  message.append("<programRegionID>").append(programRegionID).append("</programRegionID>\r\n");
		}
		
		if (homeRecmCategoryID != null) {
		  message.append("<homeRecmCategoryID>").append(homeRecmCategoryID).append("</homeRecmCategoryID>\r\n");
		}
		
		if (homeRecmContentNum != null) {
		  message.append("<homeRecmContentNum>").append(homeRecmContentNum).append("</homeRecmContentNum>\r\n");
		}
		
		message.append("</UISetting>\r\n");
		return message.toString();
	}
	
	  public void parseSelf(Node node) {
	    HashMap<String, String> paraValueMap = new HashMap<String, String>();
	    NodeList childrenNodeList = node.getChildNodes();
	    for (int i = 0; i < childrenNodeList.getLength(); i++) {
	      Node childNode = childrenNodeList.item(i);
	      // Every child, text nodes included, is stored under its node name, and a repeated tag
	      // keeps its last text.
	      paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
	    }
	    // A missing or empty tag leaves the field unchanged; for example,
	    // <RemindCount></RemindCount> keeps the previous count.
	    remindAheadTime = TextUtils.isEmpty(paraValueMap.get("RemindAheadTime")) ? remindAheadTime : paraValueMap.get("RemindAheadTime");
	    remindCount = TextUtils.isEmpty(paraValueMap.get("RemindCount")) ? remindCount : paraValueMap.get("RemindCount");
	    language = TextUtils.isEmpty(paraValueMap.get("Language")) ? language : paraValueMap.get("Language");
	    
	    slefRegisterAddress = TextUtils.isEmpty(paraValueMap.get("SlefRegisterAddress")) ? slefRegisterAddress : paraValueMap.get("SlefRegisterAddress");
	    modifyPasswordAddress = TextUtils.isEmpty(paraValueMap.get("ModifyPasswordAddress")) ? modifyPasswordAddress : paraValueMap.get("ModifyPasswordAddress");
	    programRegionID = TextUtils.isEmpty(paraValueMap.get("programRegionID")) ? programRegionID : paraValueMap.get("programRegionID");
	    homeRecmCategoryID = TextUtils.isEmpty(paraValueMap.get("homeRecmCategoryID")) ? homeRecmCategoryID : paraValueMap.get("homeRecmCategoryID");
	    homeRecmContentNum = TextUtils.isEmpty(paraValueMap.get("homeRecmContentNum")) ? homeRecmContentNum : paraValueMap.get("homeRecmContentNum");
	  }
	  
	  @Override
	  public String toString() {
		  // The two address fields are not included, and the string ends with a newline.
		  return remindAheadTime + "," + remindCount + "," + language +"," + programRegionID+","+homeRecmCategoryID+","+homeRecmContentNum + "\n";
	  }
}
