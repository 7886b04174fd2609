package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * Result of a favorite management request. retcode is a string here, and errorCode and secondPid
 * are held separately from it. All fields stay null until set.
 */
public class FavoriteManagementRespData extends BaseRespData implements ResponseEntity  {

	private static final long serialVersionUID = -1505302855012698084L;
	private String pid;
	/**
	 * Result code
	 */
	private String retcode;
	
	/**
	 * Result message
	 */
	private String retmsg;
	
	private String secondPid;
	private String errorCode;
	
	public String getSecondPid() {
		return secondPid;
	}

	public void setSecondPid(String secondPid) {
		this.secondPid = secondPid;
	}

	/**
	 * 
	 * Getter method
	 *
	 * @return the mStrRetcode
	 */
	public String getStrRetcode() {
		return retcode;
	}

	/**
	 * 
	 * Getter method
	 *
	 * @return the mStrRetmsg
	 */
	public String getStrRetmsg() {
		return retmsg;
	}

	/**
	 * 
	 * Setter method
	 *
	 * @param mStrRetcode the mStrRetcode to set
	 */
	public void setStrRetcode(String mStrRetcode) {
		this.retcode = mStrRetcode;
	}

	/**
	 * 
	 * Setter method
	 *
	 * @param mStrRetmsg the mStrRetmsg to set
	 */
	public void setStrRetmsg(String mStrRetmsg) {
		this.retmsg = mStrRetmsg;
	}
	
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void setPid(String pid) {
		this.pid = pid;
	}

	@Override
	public String getPid() {
		return pid;
	}


}
