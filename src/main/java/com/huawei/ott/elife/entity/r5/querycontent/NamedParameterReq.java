/*
 * Turns a map of filter names to values into a filterlist XML fragment, one filter element per
 * entry, with no line breaks.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

import java.util.HashMap;
import java.util.Iterator;

public class NamedParameterReq implements RequestEntity{

	private static final long serialVersionUID = -4333282523286324226L;
	private HashMap<String, String> filterlist;
	
	
	public HashMap<String, String> getFilterlist() {
		return filterlist;
	}


	public void setFilterlist(HashMap<String, String> filterlist) {
		this.filterlist = filterlist;
	}


	@Override
	public String envelopSelf() {
		
		// A null or empty map yields an empty string, so nothing is emitted, not even an empty
		// filterlist.
		if(null == filterlist || 0 >= filterlist.size()) return "";
	        StringBuilder message = new StringBuilder();
	        message.append("<filterlist>");
	        
	        // HashMap iteration order is unspecified, so filters can come out in any order.
	        // Example: genre mapped to news gives filterlist, then filter with key genre and value
	        // news.
	        Iterator<String> iterator = filterlist.keySet().iterator();
	        while (iterator.hasNext())
	        {
	            String key = iterator.next();
	            
	            String value = filterlist.get(key);
	            
	            message.append("<filter>");
	            message.append("<key>");
	            message.append(key);
	            message.append("</key>");
	            message.append("<value>");
	            message.append(value);
	            message.append("</value>");
	            message.append("</filter>");
	        }
	        
	        message.append("</filterlist>");
	        
	        return message.toString();
	}

}
