/*
 * Holds one billing record's fields as strings. They are filled either through setters or from a
 * key-to-value map whose keys match the field names. Only the content type is changed on the way
 * in: the map constructor passes it through parseType, which swaps a known type name for its
 * numeric code from a lookup table built on first use, and keeps any other value as given.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.HashMap;

public class Bill implements Serializable {
	private static final long serialVersionUID = 2789322012019623055L;
	private String name;
	private String fee;
	private String time;
	private String contenttype;
	private String volume;
	private String producttype;
	private String feetype;
	private String profileId;
	/**
	 * Name-to-code table for content types. getTypeValue creates it on first use and it is then
	 * kept per instance; because the field is not transient, it is part of the serialized state.
	 */
	private HashMap<String, String> billTypeMap;
	
	public Bill() {
		
	}

	/**
	 * A key missing from the map leaves the matching field null. A null map throws
	 * NullPointerException on the first get.
	 */
	public Bill(HashMap<String, String> paraValueMap) {
		this.name = paraValueMap.get("name");
		this.fee = paraValueMap.get("fee");
		this.time = paraValueMap.get("time");
		this.contenttype = parseType(paraValueMap.get("contenttype"));
		this.volume = paraValueMap.get("volume");
		this.producttype = paraValueMap.get("producttype");
		this.feetype = paraValueMap.get("feetype");
	}

	public String getmStrName() {
		return name;
	}

	public String getmStrFee() {
		return fee;
	}

	public String getmStrTime() {
		return time;
	}

	public String getmStrContenttype() {
		return contenttype;
	}

	public String getmStrVolume() {
		return volume;
	}

	public String getmStrProducttype() {
		return producttype;
	}

	public String getmStrFeetype() {
		return feetype;
	}

	public void setmStrName(String mStrName) {
		this.name = mStrName;
	}

	public void setmStrFee(String mStrFee) {
		this.fee = mStrFee;
	}

	public void setmStrTime(String mStrTime) {
		this.time = mStrTime;
	}

	public void setmStrContenttype(String mStrContenttype) {
		this.contenttype = mStrContenttype;
	}

	public void setmStrVolume(String mStrVolume) {
		this.volume = mStrVolume;
	}

	public void setmStrProducttype(String mStrProducttype) {
		this.producttype = mStrProducttype;
	}

	public void setmStrFeetype(String mStrFeetype) {
		this.feetype = mStrFeetype;
	}

	/**
	 * Returns null for null input, the mapped code for a known name, and the input unchanged
	 * otherwise. For example, VOD becomes 10, while 10 or an unknown name such as ABC is kept as
	 * it is.
	 */
	private String parseType(String type) {
		String resultType = null;
		if (type != null) {
			String tempString = getTypeValue(type);
			if (tempString != null) {
				resultType = tempString;
			} else {
				resultType = type;
			}
		}
		return resultType;
	}
	
	/**
	 * Builds the table on the first call only, and later calls reuse it. Returns null for any key
	 * not in the table, which parseType treats as pass-through.
	 */
	private String getTypeValue(String key) {
		if (billTypeMap == null) {
			billTypeMap = new HashMap<String, String>();
			
			billTypeMap.put("VIDEO_VOD", "0");
			billTypeMap.put("VIDEO_CHANNEL", "1");
			billTypeMap.put("AUDIO_CHANNEL", "2");			
			billTypeMap.put("AUDIO_VOD", "4");
			billTypeMap.put("WEB_CHANNEL", "5");
			billTypeMap.put("VOD", "10");
			billTypeMap.put("VAS", "100");
			billTypeMap.put("PROGRAM", "300");
			billTypeMap.put("TELEPLAY_VOD", "441");
			billTypeMap.put("CREDIT_VOD", "484");
			billTypeMap.put("CHANNEL", "529");
			billTypeMap.put("TVOD", "676");
			billTypeMap.put("MIX", "9999");
		}

		return billTypeMap.get(key);
	}
}
