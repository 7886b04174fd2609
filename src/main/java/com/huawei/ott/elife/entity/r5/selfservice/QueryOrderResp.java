/*
 * Holds an order query response: a return code and message, a list of SubscriptionInfo entries, a
 * pid and a total count.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;

import java.util.ArrayList;

public class QueryOrderResp extends BaseRespData implements ResponseEntity {
	private static final long serialVersionUID = -5727863889122625329L;
	private String retcode;
	private String retmsg;
	/**
	 * getmArrProductlist returns this same list object, so any change a caller makes to it shows
	 * in the response.
	 */
	private ArrayList<SubscriptionInfo> productlist;
	private String pid;
	/**
	 * Unlike the string counts in the other responses, this count is an int. It has a getter but
	 * no setter here and defaults to 0.
	 */
	private int counttotal;
	
	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getmStrRetcode() {
		return retcode;
	}

	public String getmStrRetmsg() {
		return retmsg;
	}

	public ArrayList<SubscriptionInfo> getmArrProductlist() {
		return productlist;
	}

	public void setmStrRetcode(String mStrRetcode) {
		this.retcode = mStrRetcode;
	}

	public void setmStrRetmsg(String mStrRetmsg) {
		this.retmsg = mStrRetmsg;
	}

	public void setmArrProductlist(
			ArrayList<SubscriptionInfo> mArrProductlist) {
		this.productlist = mArrProductlist;
	}

	public int getCounttotal() {
		return counttotal;
	}
}
