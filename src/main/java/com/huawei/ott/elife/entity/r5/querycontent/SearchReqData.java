/*
 * Holds the parameters of a content search and turns them into a SearchReq XML body through
 * envelopSelf. Callers set the fields with the setters first. envelopSelf only reads them, so
 * calling it again gives the same text. Only the search key passes through escapeXml; every other
 * value is appended as it stands.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class SearchReqData implements RequestEntity {

	private static final long serialVersionUID = -1703315088877854988L;
	
	/**
	 * 搜索关键字
	 */
	private String mStrsearchKey;
	/**
	 * 0  节目
     * 1 频道（不提供该种类型）
     * 2 电子节目
     * 3系列剧
	 */
	private String mIntcontenttype;
	/**
	 * 0  精确匹配 
	 * 1 模糊匹配
	 */
	private int mInttype;
	/**
	 * 请求数量
	 */
	private int mIntCount;
	/**
	 * 请求开始位置
	 */
	private int mIntOffset;
	/**
	 * 排序方式是否按照流行排序
	 */
	private String mStrorder;
	/**
	 * 栏目ID
	 */
	private String categoryid;
	
	public String getmStrsearchKey() {
		return mStrsearchKey;
	}
	public void setmStrsearchKey(String mStrsearchKey) {
		this.mStrsearchKey = mStrsearchKey;
	}
	public String getmIntcontenttype() {
		return mIntcontenttype;
	}
	public void setmIntcontenttype(String mIntcontenttype) {
		this.mIntcontenttype = mIntcontenttype;
	}
	public int getmInttype() {
		return mInttype;
	}
	public void setmInttype(int mInttype) {
		this.mInttype = mInttype;
	}
	public int getmIntCount() {
		return mIntCount;
	}
	public void setmIntCount(int mIntCount) {
		this.mIntCount = mIntCount;
	}
	public int getmIntOffset() {
		return mIntOffset;
	}
	public void setmIntOffset(int mIntOffset) {
		this.mIntOffset = mIntOffset;
	}
	public String getmStrorder() {
		return mStrorder;
	}
	public void setmStrorder(String mStrorder) {
		this.mStrorder = mStrorder;
	}
	
	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	@Override
	public String envelopSelf() {
		// Elements are written in a fixed order: key, contenttype, type, count and offset, then
		// the optional order and categoryid. For example, key a&b, contenttype "0", type 1, count
		// 10, offset 0, with no order or category, gives
		// <SearchReq><key>a&amp;b</key><contenttype>0</contenttype><type>1</type><count>10</count><offset>0</offset></SearchReq>.
		StringBuilder message = new StringBuilder();
		message.append("<SearchReq>");
		message.append("<key>");
		// A null key stays null after escapeXml, and StringBuilder then writes the four letters
		// null inside the key element.
		message.append(escapeXml(mStrsearchKey));
		message.append("</key>");
		message.append("<contenttype>");
		// This value is appended unescaped; a null contenttype also shows up as the text null.
		message.append(mIntcontenttype);
		message.append("</contenttype>");
		message.append("<type>");
		message.append(mInttype);
		message.append("</type>");
		message.append("<count>");
		message.append(mIntCount);
		message.append("</count>");
		message.append("<offset>");
		message.append(mIntOffset);
		message.append("</offset>");
		// The order element is left out entirely when mStrorder is null or empty, rather than sent
		// as an empty element.
		if(mStrorder != null && !"".equals(mStrorder))
		{
			message.append("<order>");
			message.append(mStrorder);
			message.append("</order>");
		}
		// The same rule applies to categoryid: null or "" leaves out the whole element.
		if(categoryid != null && !"".equals(categoryid))
		{
			message.append("<categoryid>");
			message.append(categoryid);
			message.append("</categoryid>");
		}
		
		message.append("</SearchReq>");
		return message.toString();
	}

	/**
	 * Replaces the five characters XML reserves with entities, e.g. a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;. Null is returned as null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The builder starts at the input length; each replaced character adds five more
		// characters, and the builder grows as needed.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
