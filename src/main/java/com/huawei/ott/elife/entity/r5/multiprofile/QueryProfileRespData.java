/*
 * Holds a parsed profile-query response: a list of ProfileInfo entries and a subscriber id. Both
 * are plain fields with no checks, so either may be null until it is set.
 */
package com.huawei.ott.elife.entity.r5.multiprofile;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;

import java.util.ArrayList;

public class QueryProfileRespData extends BaseRespData implements ResponseEntity{
    
	private static final long serialVersionUID = 7376206223202479238L;
	/**
	 * Profile Info list
	 */
	private ArrayList<ProfileInfo> profilelist;

	/**
	 * Subscriber id
	 */
	private String subscriberId;
	
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show through this
	 * object.
	 */
	public ArrayList<ProfileInfo> getmArrProfileList() {
		return profilelist;
	}

	public void setmArrProfileList(ArrayList<ProfileInfo> mArrProfileList) {
		this.profilelist = mArrProfileList;
	}

	public String getmStrSubscriberId() {
		return subscriberId;
	}

	public void setmStrSubscriberId(String mStrSubscriberId) {
		this.subscriberId = mStrSubscriberId;
	}
}
