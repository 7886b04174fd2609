/*
 * Models one side-menu entry with an id, description, type, category id and icon, and moves it
 * between object form and a <menuitem> XML element. Menus builds one instance per <menuitem> child
 * and calls parseSelf on it, then later joins each entry's envelopSelf output. Parsing merges:
 * fields keep their old values where the node has nothing for them.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.config.MenuitemInfo;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 左边栏节目单
 */
public class Menuitem extends MenuitemInfo{
	/**
	 * The accessors below only read or assign the inherited fields directly.
	 */
	@Override
	public String getMenuid() {
		return menuid;
	}

	@Override
	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getCategoryid() {
		return categoryid;
	}

	@Override
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Null fields are skipped, so parsing the output later leaves those fields as they were.
	 */
	public String envelopSelf()
	  {
	    StringBuilder message = new StringBuilder();
	    message.append("<menuitem>\r\n");
	    if (menuid != null) {
	      message.append("<menuid>").append(menuid).append("</menuid>\r\n");
	    }
	    if (description != null) {
	      // Only the description is HTML-encoded; the other values are written as they are.
	      message.append("<description>").append(TextUtils.htmlEncode(description)).append("</description>\r\n");
	    }
	    if (type != null) {
	      message.append("<type>").append(type).append("</type>\r\n");
	    }
	    if (categoryid != null) {
	      message.append("<categoryid>").append(categoryid).append("</categoryid>\r\n");
	    }
	    if (icon != null) {
	      message.append("<icon>").append(icon).append("</icon>\r\n");
	    }
	    message.append("</menuitem>\r\n");
	    return message.toString();
	  }
	
	  
	  public void parseSelf(Node node) {
	    HashMap<String, String> paraValueMap = new HashMap<String, String>();
	    NodeList childrenNodeList = node.getChildNodes();
	    for (int i = 0; i < childrenNodeList.getLength(); i++) {
	      Node childNode = childrenNodeList.item(i);
	      // All child nodes are stored by node name, and for duplicate elements the later one
	      // wins.
	      paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
	    }
	    // Empty or missing text keeps the existing id, so re-parsing a partial node does not clear
	    // fields.
	    menuid = TextUtils.isEmpty(paraValueMap.get("menuid")) ? menuid : paraValueMap.get("menuid");
	    description = TextUtils.isEmpty(paraValueMap.get("description")) ? description : paraValueMap.get("description");
	    type = TextUtils.isEmpty(paraValueMap.get("type")) ? type : paraValueMap.get("type");
	    categoryid = TextUtils.isEmpty(paraValueMap.get("categoryid")) ? categoryid : paraValueMap.get("categoryid");
	    icon = TextUtils.isEmpty(paraValueMap.get("icon")) ? icon : paraValueMap.get("icon");
	  }

	  @Override
	  public String toString() {
		  // The type field is left out of this colon-joined form.
		  return menuid + ":" + description + ":" + categoryid + ":" + icon;
	  }
	
}
