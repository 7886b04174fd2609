/*
 * Holds the ordered list of side-menu entries and converts it to and from a <menus> element by
 * handing each entry to Menuitem.
 */
package com.huawei.ott.elife.entity.config;

import com.huawei.ott.elife.facade.entity.config.MenusInfo;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 左边栏节目单
 */
public class Menus extends MenusInfo{
	public String envelopSelf()
	  {
	    StringBuilder message = new StringBuilder();
	    message.append("<menus>\r\n");
	    for (int i = 0; i < menuitem.size(); i++) {
	      message.append(menuitem.get(i).envelopSelf());
	    }
	    message.append("</menus>\r\n");
	    return message.toString();
	  }
	
	  public void parseSelf(Node node) {
		 // A new list replaces any earlier entries, so parsing twice does not append duplicates;
		 // envelopSelf relies on this list being non-null.
		 menuitem = new ArrayList<>();
	    NodeList childrenNodeList = node.getChildNodes();
	    for (int i = 0; i < childrenNodeList.getLength(); i++) {
	      Node childNode = childrenNodeList.item(i);
	      // Children with any other name, including whitespace text nodes, are ignored, and
	      // document order is kept.
	      if ("menuitem".equals(childNode.getNodeName())) {
	        Menuitem oneMenuitem = new Menuitem();
	        oneMenuitem.parseSelf(childNode);
	        menuitem.add(oneMenuitem);
	      }
	    }
	  }
	  
	  @Override
	  public String toString() {
		  return menuitem.toString();
	  }

}
