/*
 * Gathers paging, category, sort order and an optional filter for a VOD list request, and builds a
 * VodListReq XML body in envelopSelf. The filter adds its own envelopSelf text to that body.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class VodListReqData implements RequestEntity {

	private static final long serialVersionUID = -8736877918725115898L;

	/**
	 * 栏目ID
	 */
	private String mStrCategoryid;
	/**
	 * 请求的数量
	 */
	private String mStrCount;
	/**
	 * 请求的开始位置
	 */
	private String mStrOffset;
	
	 /**
     * 排序方式
     * 
     */
    private String orderType;
    /**
    * 过滤器列表
    */
    private NamedParameterReq filterlist;
    
	public NamedParameterReq getFilterlist() {
		return filterlist;
	}
	public void setFilterlist(NamedParameterReq filterlist) {
		this.filterlist = filterlist;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getStrCategoryid() {
		return mStrCategoryid;
	}
	public String getStrCount() {
		return mStrCount;
	}
	public String getStrOffset() {
		return mStrOffset;
	}
	public void setStrCategoryid(String mStrCategoryid) {
		this.mStrCategoryid = mStrCategoryid;
	}
	public void setStrCount(String mStrCount) {
		this.mStrCount = mStrCount;
	}
	public void setStrOffset(String mStrOffset) {
		this.mStrOffset = mStrOffset;
	}
	@Override
	public String envelopSelf() {		
		StringBuilder message = new StringBuilder();
		// count and offset are always written, even when null, and StringBuilder renders null as
		// the text null. This body has no line breaks.
		message.append("<VodListReq>");
		message.append("<count>");
		message.append(mStrCount);
		message.append("</count>");
		message.append("<offset>");
		message.append(mStrOffset);
		message.append("</offset>");	
		// Unlike the search request, only null leaves out these elements; an empty string still
		// gives an empty element such as <categoryid></categoryid>.
		if(mStrCategoryid != null)
		{
			message.append("<categoryid>");
			message.append(mStrCategoryid);
			message.append("</categoryid>");
		}
		if(orderType != null){
			message.append("<orderType>");
			message.append(orderType);
			message.append("</orderType>");
		}
		if(filterlist != null){
			// The filter text is inserted as returned, after orderType and just before the closing
			// tag, so the filter always comes last.
			message.append(filterlist.envelopSelf());
		}
		
		message.append("</VodListReq>");
		
		return message.toString();
	}
	
}
