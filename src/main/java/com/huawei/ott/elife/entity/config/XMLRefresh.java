/*
 * Holds seventeen refresh settings for XML-backed data such as VOD lists, channel lists, play
 * bills, search and content detail, and maps them to and from an <XMLRefresh> element. Each field
 * has one tag whose name is the field name with a capital first letter. envelopSelf and parseSelf
 * use the same tag set, so output written by one is read back by the other. parseSelf replaces
 * only the fields for which the node carries non-empty text and leaves the others as they were.
 * toString lists all seventeen values in tag order.
 */
package com.huawei.ott.elife.entity.config;

import android.text.TextUtils;

import com.huawei.ott.elife.facade.entity.config.XMLRefreshInfo;

import java.util.HashMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * xml刷新参数对象
 */
public class XMLRefresh extends XMLRefreshInfo {
	/**
	 * Writes one element per non-null field in a fixed order; values go out as raw text without
	 * escaping, and a null field produces no element at all rather than an empty one.
	 */
	public String envelopSelf() {
	    StringBuilder message = new StringBuilder();
	    message.append("<XMLRefresh>\r\n");
	    // A null field is skipped, but an empty string is still written as an empty element, which
	    // parseSelf later treats the same as a missing one.
	    if (recmVodList != null) {
	      message.append("<RecmVodList>").append(recmVodList).append("</RecmVodList>\r\n");
	    }
	    if (queryRecmdRegionContent != null) {
	        message.append("<QueryRecmdRegionContent>").append(queryRecmdRegionContent).append("</QueryRecmdRegionContent>\r\n");
	      }
	    if (recommendChannelList != null) {
			message.append("<RecommendChannelList>").append(recommendChannelList).append("</RecommendChannelList>\r\n");
	    }
	    if (play != null) {
		      message.append("<Play>").append(play).append("</Play>\r\n");
		    }
	    if (categoryList != null) {
	        message.append("<CategoryList>").append(categoryList).append("</CategoryList>\r\n");
	      }
	    if (vodList != null) {
	        message.append("<VodList>").append(vodList).append("</VodList>\r\n");
	      }
	    if (sitcomList != null) {
	        message.append("<SitcomList>").append(sitcomList).append("</SitcomList>\r\n");
	      }
	    if (playBillList != null) {
	        message.append("<PlayBillList>").append(playBillList).append("</PlayBillList>\r\n");
	      }
	    if (contentDetail != null) {
	        message.append("<ContentDetail>").append(contentDetail).append("</ContentDetail>\r\n");
	      }
	    if (playBillContext != null) {
	        message.append("<PlayBillContext>").append(playBillContext).append("</PlayBillContext>\r\n");
	      }
	    if (search != null) {
	        message.append("<Search>").append(search).append("</Search>\r\n");
	      }
	    if (searchHistoryCount != null) {
	        message.append("<SearchHistoryCount>").append(searchHistoryCount).append("</SearchHistoryCount>\r\n");
	      }
	    if (queryPlayBill != null) {
	        message.append("<QueryPlayBill>").append(queryPlayBill).append("</QueryPlayBill>\r\n");
	      }
	    if (channelBoard != null) {
	        message.append("<ChannelBoard>").append(channelBoard).append("</ChannelBoard>\r\n");
	      }
	    if (fullTextSearch != null) {
	        message.append("<FullTextSearch>").append(fullTextSearch).append("</FullTextSearch>\r\n");
	      }
	    if (allChannel != null) {
	        message.append("<AllChannel>").append(allChannel).append("</AllChannel>\r\n");
	      }
		// ChannelList is written last, after AllChannel; adding a new setting needs a matching tag
		// here, a lookup in parseSelf and, if wanted, an entry in toString.
		if (channelList != null) {
		  message.append("<ChannelList>").append(channelList).append("</ChannelList>\r\n");
		}
	    message.append("</XMLRefresh>\r\n");
	    return message.toString();
	  }
	  
	  	/**
	  	 * Collects the children of the node into a name-to-text map, then updates each field from
	  	 * its tag, changing only the fields whose tag has non-empty text.
	  	 */
	  	public void parseSelf(Node node) {
	    	HashMap<String, String> paraValueMap = new HashMap<String, String>();
	    	NodeList childrenNodeList = node.getChildNodes();
	    	for (int i = 0; i < childrenNodeList.getLength(); i++) {
	    		Node childNode = childrenNodeList.item(i);
	    		// Text and comment nodes are stored as well, under DOM names such as #text that
	    		// match no tag and so have no effect; a duplicated tag keeps the text of its last
	    		// occurrence.
	    		paraValueMap.put(childNode.getNodeName(), childNode.getTextContent());
	    	}
	    	// For example, if recmVodList is 30 and the node holds <RecmVodList>60</RecmVodList>,
	    	// it becomes 60; with <RecmVodList/> or no such tag it stays 30, but a single space as
	    	// content is non-empty and replaces it.
	    	recmVodList = TextUtils.isEmpty(paraValueMap.get("RecmVodList")) ? recmVodList : paraValueMap.get("RecmVodList");
	    	queryRecmdRegionContent = TextUtils.isEmpty(paraValueMap.get("QueryRecmdRegionContent")) ? queryRecmdRegionContent : paraValueMap.get("QueryRecmdRegionContent");
	    	recommendChannelList = TextUtils.isEmpty(paraValueMap.get("RecommendChannelList")) ? recommendChannelList : paraValueMap.get("RecommendChannelList");
	    	play = TextUtils.isEmpty(paraValueMap.get("Play")) ? play : paraValueMap.get("Play");
	    	categoryList = TextUtils.isEmpty(paraValueMap.get("CategoryList")) ? categoryList : paraValueMap.get("CategoryList");
	    	vodList = TextUtils.isEmpty(paraValueMap.get("VodList")) ? vodList : paraValueMap.get("VodList");
	    	sitcomList = TextUtils.isEmpty(paraValueMap.get("SitcomList")) ? sitcomList : paraValueMap.get("SitcomList");
	    	playBillList = TextUtils.isEmpty(paraValueMap.get("PlayBillList")) ? playBillList : paraValueMap.get("PlayBillList");
	    	contentDetail = TextUtils.isEmpty(paraValueMap.get("ContentDetail")) ? contentDetail : paraValueMap.get("ContentDetail");
	    	playBillContext = TextUtils.isEmpty(paraValueMap.get("PlayBillContext")) ? playBillContext : paraValueMap.get("PlayBillContext");
	    	search = TextUtils.isEmpty(paraValueMap.get("Search")) ? search : paraValueMap.get("Search");
	    	searchHistoryCount = TextUtils.isEmpty(paraValueMap.get("SearchHistoryCount")) ? searchHistoryCount : paraValueMap.get("SearchHistoryCount");
	    	queryPlayBill = TextUtils.isEmpty(paraValueMap.get("QueryPlayBill")) ? queryPlayBill : paraValueMap.get("QueryPlayBill");
	    	channelBoard = TextUtils.isEmpty(paraValueMap.get("ChannelBoard")) ? channelBoard : paraValueMap.get("ChannelBoard");
	    	fullTextSearch = TextUtils.isEmpty(paraValueMap.get("FullTextSearch")) ? fullTextSearch : paraValueMap.get("FullTextSearch");
	    	allChannel = TextUtils.isEmpty(paraValueMap.get("AllChannel")) ? allChannel : paraValueMap.get("AllChannel");
	    	// The lookup is case-sensitive, so a <channelList> tag would not update this field.
	    	channelList = TextUtils.isEmpty(paraValueMap.get("ChannelList")) ? channelList : paraValueMap.get("ChannelList");
	  	}
	  	
	  	@Override
	  	public String toString() {
	  		// Null fields print as the word null, so every field still occupies its place among
	  		// the comma-separated values.
	  		return recmVodList + "," + queryRecmdRegionContent + ","  + recommendChannelList + "," + play + "," + categoryList + "," + vodList + "," + sitcomList + "," + playBillList
	  		 + "," + contentDetail + "," + playBillContext + "," + search + ","+ searchHistoryCount + "," + queryPlayBill  + "," + channelBoard + "," + fullTextSearch  + "," + allChannel + "," + channelList;
	  	}
}
