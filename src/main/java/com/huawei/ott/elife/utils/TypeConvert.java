/*
 * Translates category or play type names into numeric code strings through a static lookup table
 * filled once at class load.
 */
package com.huawei.ott.elife.utils;

import java.util.HashMap;

/**
 * Category or Play type convert
 * 
 */
public class TypeConvert {
	
	private static HashMap<String, String> categoryTypeMap = new HashMap<String, String>();
	
	static{
		categoryTypeMap.put("VIDEO_VOD", "0");
		categoryTypeMap.put("VIDEO_CHANNEL", "1");
		categoryTypeMap.put("AUDIO_CHANNEL", "2");
		categoryTypeMap.put("AUDIO_VOD", "4");
		categoryTypeMap.put("WEB_CHANNEL", "5");
		categoryTypeMap.put("VOD", "10");
		categoryTypeMap.put("VAS", "100");
		categoryTypeMap.put("PROGRAM", "300");
		categoryTypeMap.put("TELEPLAY_VOD", "441");
		categoryTypeMap.put("CREDIT_VOD", "484");
		categoryTypeMap.put("CHANNEL", "529");
		categoryTypeMap.put("TVOD", "676");
		categoryTypeMap.put("MIX", "9999");
	}

	/**
	 * Parse type
	 * @param type
	 * @return
	 */
	public static String parseType(String type){
		String resultType = null; 
		if (type != null) {
			String tempString = categoryTypeMap.get(type);
			// Unknown names pass through unchanged and the lookup is case-sensitive: "VOD" gives
			// "10", while "vod" or "XYZ" come back as given. A null input stays null.
			resultType = (tempString != null ? tempString : type);
		}
		return resultType;
	}
	
}
