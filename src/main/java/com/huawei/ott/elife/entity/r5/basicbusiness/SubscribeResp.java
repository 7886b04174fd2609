package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

/**
 * 订购响应，Body
 */
public class SubscribeResp extends BaseRespData implements ResponseEntity {
	
	private String pid;

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8304590548386796952L;
    
    /** 返回码 */
	private String  	retcode;         
    
    /** 返回描述 */
	private String  	retmsg;         
    
    /** 生效时间 */
	private String  	begintime;      
    
    /** 失效时间 */
	private String  	expiretime;  
    
    /** 费用 */
	private String 		fee;            
    
    /** 产品包订购新增字段，套餐积分值 */
	private String  	totalCredit;  
    
    /** 产品包订购新增字段，套餐积分剩余值 */
	private String  	remanentCredit;   
    
    /** 产品包订购新增字段，套餐可赠送积分值 */
	private String  	totalCreditDuration;
    
    /** 产品包订购新增字段，剩余可赠送积分值 */
	private String 		remanentCreditDuration;
    
    /** 产品包订购新增字段，当前套餐积分依赖的套餐Id */
	private String 		reliantPackageId;
    
    /**
     * 新增字段
     * 0：独立订购
	 * 1：绑定订购
     */
    private String 		purchasetype;


	public String getPid() {
		return pid;
	}


	public void setPid(String pid) {
		this.pid = pid;
	}


	/**
	 * @return the mStrRetcode
	 */
	public String getmStrRetcode() {
		// The code, fee and times are all kept as strings. Callers parse them at the point of use
		// and must handle null when a field is absent.
		return retcode;
	}


	/**
	 * @return the mStrRetmsg
	 */
	public String getmStrRetmsg() {
		return retmsg;
	}


	/**
	 * @return the mStrFee
	 */
	public String getmStrFee() {
		return fee;
	}


	/**
	 * @return the mStrBegintime
	 */
	public String getmStrBegintime() {
		return begintime;
	}


	/**
	 * @return the mStrExpiretime
	 */
	public String getmStrExpiretime() {
		return expiretime;
	}


	/**
	 * @return the mStrPurchasetype
	 */
	public String getmStrPurchasetype() {
		// Per the field note, 0 means independent and 1 means bound. Because the field is a
		// string, compare against "0" and "1", not numbers.
		return purchasetype;
	}


	/**
	 * @param mStrRetcode the mStrRetcode to set
	 */
	public void setmStrRetcode(String mStrRetcode) {
		this.retcode = mStrRetcode;
	}


	/**
	 * @param mStrRetmsg the mStrRetmsg to set
	 */
	public void setmStrRetmsg(String mStrRetmsg) {
		this.retmsg = mStrRetmsg;
	}


	/**
	 * @param mStrFee the mStrFee to set
	 */
	public void setmStrFee(String mStrFee) {
		this.fee = mStrFee;
	}


	/**
	 * @param mStrBegintime the mStrBegintime to set
	 */
	public void setmStrBegintime(String mStrBegintime) {
		this.begintime = mStrBegintime;
	}


	/**
	 * @param mStrExpiretime the mStrExpiretime to set
	 */
	public void setmStrExpiretime(String mStrExpiretime) {
		this.expiretime = mStrExpiretime;
	}


	/**
	 * @param mStrPurchasetype the mStrPurchasetype to set
	 */
	public void setmStrPurchasetype(String mStrPurchasetype) {
		this.purchasetype = mStrPurchasetype;
	}
}
