package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * Result of a bookmark management request. retcode starts at -1, so a response that never sets a
 * result code reads -1 rather than 0.
 */
public class BookmarkManageRespData extends BaseRespData implements
		ResponseEntity {

	private static final long serialVersionUID = -8671752304009585274L;

	@SuppressWarnings("unused")
	private static final String TAG = BookmarkManageRespData.class.getName();
	private String pid;
	/**
	 * Result code
	 */
	private int retcode = -1;

	/**
	 * Result message
	 */
	private String retmsg;

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * 
	 * Getter method
	 * 
	 * @return the mRetCode
	 */
	public int getmRetCode() {
		return retcode;
	}

	/**
	 * 
	 * Setter method
	 *
	 * @param mRetCode
	 *            the mRetCode to set
	 */
	public void setmRetCode(int mRetCode) {
		this.retcode = mRetCode;
	}

	/**
	 * 
	 * Getter method
	 *
	 * @return the mRetMsg
	 */
	public String getmRetMsg() {
		return retmsg;
	}

	/**
	 * 
	 * Setter method
	 *
	 * @param mRetMsg
	 *            the mRetMsg to set
	 */
	public void setmRetMsg(String mRetMsg) {
		this.retmsg = mRetMsg;
	}

}
