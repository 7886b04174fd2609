/*
 * Writes and reads the base connection settings edsIP, edsSecIP, CA, CAPort and ComName as a small
 * XML fragment; these values are held in fields inherited from BaseConfigInfo. envelopSelf emits a
 * <BaseConfig> element with one child per non-null field. parseSelf fills the fields back from
 * such an element's children and keeps a field's current value when its child is missing or empty.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.config.BaseConfigInfo;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseConfig extends BaseConfigInfo {
    
	/**
	 * Null fields are left out entirely rather than written as empty tags, and values are appended
	 * as they are, with no XML escaping.
	 */
	public String envelopSelf(){
		StringBuilder message = new StringBuilder();
		message.append("<BaseConfig>\r\n");
		if(this.edsIP != null){
			message.append("<edsIP>");
			message.append(edsIP);
			message.append("</edsIP>\r\n");
		}
		if(this.edsSecIP != null){
			message.append("<edsSecIP>");
			message.append(edsSecIP);
			message.append("</edsSecIP>\r\n");
		}
		if(this.CA != null){
			message.append("<CA>");
			message.append(CA);
			message.append("</CA>\r\n");
		}
		if(this.CAPort != null){
			message.append("<CAPort>");
			message.append(CAPort);
			message.append("</CAPort>\r\n");
		}
		if(this.comName != null){
			message.append("<ComName>");
			message.append(comName);
			message.append("</ComName>\r\n");
		}
		message.append("</BaseConfig>\r\n");
		return message.toString();
	}
	
	/**
	 * Collects every child node's name and text into a map, so for repeated names the last one
	 * wins. Text and other non-element nodes are stored too but are never looked up.
	 */
	public void parseSelf(Node node){
		Map<String,String> paraValueMap = new HashMap<String,String>(); 
		NodeList childrenNodeList = node.getChildNodes();
		for (int i = 0; i < childrenNodeList.getLength(); i++) {
			Node childNode = childrenNodeList.item(i);
			paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
		}
		
		edsIP = TextUtils.isEmpty(paraValueMap.get("edsIP"))?edsIP:paraValueMap.get("edsIP");
		edsSecIP = TextUtils.isEmpty(paraValueMap.get("edsSecIP"))?edsSecIP:paraValueMap.get("edsSecIP");		
		CA = TextUtils.isEmpty(paraValueMap.get("CA"))?CA:paraValueMap.get("CA");		
		CAPort = TextUtils.isEmpty(paraValueMap.get("CAPort"))?CAPort:paraValueMap.get("CAPort");
		// The XML name is ComName while the field is comName; this mapping and envelopSelf must be
		// changed together.
		comName = TextUtils.isEmpty(paraValueMap.get("ComName"))?comName:paraValueMap.get("ComName");
	}
	
	public String toString(){
		return "edsIP:" + edsIP + ",edsSecIP:" + edsSecIP + ",CA:" + CA + ",CAPort:" + CAPort + ",ComName:" + comName;
	}
	
    private static final long serialVersionUID = -1823887096938723499L;
}
