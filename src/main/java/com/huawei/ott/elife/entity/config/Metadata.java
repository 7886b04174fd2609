/*
 * Holds one category entry and converts it both ways: envelopSelf writes the non-null fields as a
 * metadata element, and parseSelf reads a node's children back into the fields by name. Both use
 * the same element names, so a written entry parses back to the same values, apart from trimming
 * and empty values.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 栏目配置项：<categorys> 中 category_channel、category_vod、category_svod 的一项。 menuid 是界面菜单的编号，
 * menustrid 是菜单的名字 (如 All、Recommend、more)，categoryid 是平台上的栏目编号。
 */
public class Metadata implements Serializable {

	private static final long serialVersionUID = 1L;

	private String menuid;

	private String menustrid;

	private String categoryid;

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getMenustrid() {
		return menustrid;
	}

	public void setMenustrid(String menustrid) {
		this.menustrid = menustrid;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	/**
	 * Each non-null field becomes one child element of <metadata>, named as parseSelf reads it.
	 */
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<metadata>");
		if (menuid != null) {
			message.append("<menuid>").append(menuid).append("</menuid>");
		}
		if (menustrid != null) {
			message.append("<menustrid>").append(menustrid).append("</menustrid>");
		}
		if (categoryid != null) {
			message.append("<categoryid>").append(categoryid).append("</categoryid>");
		}
		message.append("</metadata>");
		return message.toString();
	}

	/**
	 * A missing or empty child keeps the field's current value.
	 */
	public void parseSelf(Node node) {
		// Later children overwrite earlier ones with the same name; text nodes land under #text
		// and are never read.
		HashMap<String, String> paraValueMap = new HashMap<String, String>();
		NodeList childrenNodeList = node.getChildNodes();
		for (int i = 0; i < childrenNodeList.getLength(); i++) {
			Node childNode = childrenNodeList.item(i);
			paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
		}
		// isEmpty covers null and "", but whitespace-only text is not empty: "  " trims to "" and
		// replaces the current value.
		menuid = TextUtils.isEmpty(paraValueMap.get("menuid")) ? menuid : paraValueMap.get("menuid").trim();
		menustrid = TextUtils.isEmpty(paraValueMap.get("menustrid")) ? menustrid : paraValueMap.get("menustrid").trim();
		categoryid = TextUtils.isEmpty(paraValueMap.get("categoryid")) ? categoryid : paraValueMap.get("categoryid").trim();
	}

	@Override
	public String toString() {
		// Unset fields print as null, e.g. "1:All:null".
		return menuid + ":" + menustrid + ":" + categoryid;
	}
}
