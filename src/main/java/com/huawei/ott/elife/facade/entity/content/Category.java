/*
 * Holds a content category's attributes as strings plus an optional Picture, filled from a
 * key-to-value map or through setters. Unlike Bill, the constructor stores the type text
 * unchanged. The class also has a parseType helper that turns a type name or numeric text into an
 * int, using the same name-to-code table, which is rebuilt on every lookup.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.HashMap;

public class Category implements Serializable {
	private static final long serialVersionUID = 8799129933358911117L;
	private String id;
	private String name;
	private String type;
	private String introduce;
	/**
	 * Not set by the map constructor: only setPicture fills it, so it stays null after map
	 * construction until set.
	 */
	private Picture picture;
	private String haschildren;
	private String ratingid;
	private String issubscribed;
	private String foreignsn;
	private String parentCategoryId;
	/**
	 * Like picture, this is filled only through its setter.
	 */
	private String parentCategoryName;

	public Category() {
	}

	/**
	 * Reads parentCategoryId from the all-lowercase key parentcategoryid, and absent keys give
	 * null fields.
	 */
	public Category(HashMap<String, String> paraValueMap) {
		this.id = paraValueMap.get("id");
		this.name = paraValueMap.get("name");
		this.type = paraValueMap.get("type");
		this.introduce = paraValueMap.get("introduce");
		this.haschildren = paraValueMap.get("haschildren");
		this.ratingid = paraValueMap.get("ratingid");
		this.issubscribed = paraValueMap.get("issubscribed");
		this.foreignsn = paraValueMap.get("foreignsn");
		this.parentCategoryId = paraValueMap.get("parentcategoryid");
	}

	public String getParentCategoryName() {
		return parentCategoryName;
	}

	public void setParentCategoryName(String parentCategoryName) {
		this.parentCategoryName = parentCategoryName;
	}

	public String getStrId() {
		return id;
	}

	public void setStrId(String mStrId) {
		this.id = mStrId;
	}

	public String getStrName() {
		return name;
	}

	public void setStrName(String mStrName) {
		this.name = mStrName;
	}

	public String getStrType() {
		return type;
	}

	public void setStrType(String mStrType) {
		this.type = mStrType;
	}

	public String getStrIntroduce() {
		return introduce;
	}

	public void setStrIntroduce(String mStrIntroduce) {
		this.introduce = mStrIntroduce;
	}

	public Picture getPicture() {
		return picture;
	}

	public void setPicture(Picture mPicture) {
		this.picture = mPicture;
	}

	public String getStrHaschildren() {
		return haschildren;
	}

	public void setStrHaschildren(String mStrHaschildren) {
		this.haschildren = mStrHaschildren;
	}

	public String getStrRatingid() {
		return ratingid;
	}

	public void setStrRatingid(String mStrRatingid) {
		this.ratingid = mStrRatingid;
	}

	public String getStrIssubscribed() {
		return issubscribed;
	}

	public void setStrIssubscribed(String mStrIssubscribed) {
		this.issubscribed = mStrIssubscribed;
	}

	public String getStrForeignsn() {
		return foreignsn;
	}

	public void setStrForeignsn(String mStrForeignsn) {
		this.foreignsn = mStrForeignsn;
	}   
	
	public String getStrParentCategoryId() {
		return parentCategoryId;
	}

	public void setStrParentCategoryId(String mStrParentCategoryId) {
		this.parentCategoryId = mStrParentCategoryId;
	}	

	/**
	 * Returns -1 for null. Otherwise it parses the mapped code if the name is known, or else the
	 * input itself, so TVOD gives 676 and 12 gives 12. Text that is neither a known name nor an
	 * integer, such as abc, makes Integer.parseInt throw NumberFormatException.
	 */
	@SuppressWarnings("unused")
	private int parseType(String type) {
		int intType = -1;
		if (type != null) {
			String tempString = getTypeValue(type);
			if (tempString != null) {
				intType = Integer.parseInt(tempString);
			} else {
				intType = Integer.parseInt(type);
			}
		}

		return intType;
	}

	/**
	 * Creates and fills a fresh map on each call, and returns null for unknown keys, which
	 * parseType then parses as numeric text.
	 */
	private String getTypeValue(String key) {
		HashMap<String, String> categoryTypeMap = new HashMap<String, String>();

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

		return categoryTypeMap.get(key);
	}
}
