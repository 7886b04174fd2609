/*
 * Serialises and restores cache settings as a <cacheSetting> element. The four string fields
 * inherited from CacheSettingInfo become child elements, and an optional nested XMLRefresh object
 * writes and parses its own child element. parseSelf hands an XMLRefresh child to a fresh
 * XMLRefresh instance and records all other children by name and text.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.config.CacheSettingInfo;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CacheSetting extends CacheSettingInfo {

	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<cacheSetting>\r\n");
		if (picNum != null) {
			message.append("<PicNum>");
			message.append(picNum);
			message.append("</PicNum>\r\n");
		}
		if (picAddress != null) {
			message.append("<PicAddress>");
			message.append(picAddress);
			message.append("</PicAddress>\r\n");
		}
		if (limitSize != null) {
			message.append("<limitSize>");
			message.append(limitSize);
			message.append("</limitSize>\r\n");
		}
		if (picRefresh != null) {
			message.append("<PicRefresh>");
			message.append(picRefresh);
			message.append("</PicRefresh>\r\n");
		}
		// The nested object supplies its own tags, so no wrapper element is added here.
		if (xMLRefresh != null) {
			message.append(xMLRefresh.envelopSelf());
		}
		message.append("</cacheSetting>\r\n");
		return message.toString();
	}

	public void parseSelf(Node node) {
		Map<String, String> paraValueMap = new HashMap<String, String>();
		NodeList childrenNodeList = node.getChildNodes();
		for (int i = 0; i < childrenNodeList.getLength(); i++) {
			Node childNode = childrenNodeList.item(i);
			
			// A later XMLRefresh child replaces an earlier one, because each one gets a new
			// object.
			if("XMLRefresh".equals(childNode.getNodeName())){
				XMLRefresh oneMenuitem = new XMLRefresh();
				oneMenuitem.parseSelf(childNode);
				this.xMLRefresh = oneMenuitem;
			}else{
				paraValueMap.put(childNode.getNodeName(),
						childNode.getTextContent());
			}
			
			// These assignments run on every loop pass, not once after it, so a field ends with
			// the most recent non-empty value seen. With <PicNum>5</PicNum> followed by an empty
			// <PicNum/>, the first pass sets 5 and the second keeps it because the map entry is
			// now empty.
			picNum = TextUtils.isEmpty(paraValueMap.get("PicNum"))?picNum:paraValueMap.get("PicNum");
			picAddress = TextUtils.isEmpty(paraValueMap.get("PicAddress"))?picAddress:paraValueMap.get("PicAddress");
			limitSize = TextUtils.isEmpty(paraValueMap.get("limitSize"))?limitSize:paraValueMap.get("limitSize");
			picRefresh = TextUtils.isEmpty(paraValueMap.get("PicRefresh"))?picRefresh:paraValueMap.get("PicRefresh");
		}
	}

	public String toString() {
		return "PicNum:" + picNum + ",PicAddress:" + picAddress
				+ ",limitSize:" + limitSize + ",PicRefresh:" + picRefresh
				+ ",xMLRefresh:" + xMLRefresh.toString();
	}

	private static final long serialVersionUID = -5971575281864192431L;

}
