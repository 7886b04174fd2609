package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.facade.entity.content.PriceObject;
import com.huawei.ott.elife.utils.Logger;

import java.util.ArrayList;

/**
 * 订购请求，Body
 */
public class SubscribeReq implements RequestEntity {

	private static final long serialVersionUID = 556488001227803589L;

	/** 产品ID */
	private String mStrProductid;
	
	/** 服务ID */
	private String mStrServiceid;
	
	/** 续订类型 */
	private String mStrContinuetype;
	
	/**
	 * 内容ID
	 */
	private String mStrContentid;
	
	/**
	 * 内容类型
	 */
	private String mStrContenttype;
	
	/**
	 * 订购类型
	 */
	private String mStrBusinesstype;
	
	/**
	 * 点播主集ID
	 */
	private String mStrFathervodid;
	
	/**
	 * 订购模式
	 */
	private String mStrOrdermode;
	
	/**
	 * 订购密码
	 */
	private String mStrPassword;
	
	/**
	 * 可选的PriceObject
	 */
	private ArrayList<PriceObject> mArrPriceobjects;
	
	/**
	 * All fields start as null.
	 */
	public SubscribeReq(){
		
	}

	/**
	 * @return the mStrProductid
	 */
	public String getmStrProductid() {
		return mStrProductid;
	}

	/**
	 * @return the mStrServiceid
	 */
	public String getmStrServiceid() {
		return mStrServiceid;
	}

	/**
	 * @return the mStrContinuetype
	 */
	public String getmStrContinuetype() {
		return mStrContinuetype;
	}

	/**
	 * @return the mStrContentid
	 */
	public String getmStrContentid() {
		return mStrContentid;
	}

	/**
	 * @return the mStrContenttype
	 */
	public String getmStrContenttype() {
		return mStrContenttype;
	}

	/**
	 * @return the mStrBusinesstype
	 */
	public String getmStrBusinesstype() {
		return mStrBusinesstype;
	}

	/**
	 * @return the mStrFathervodid
	 */
	public String getmStrFathervodid() {
		return mStrFathervodid;
	}

	/**
	 * @return the mStrOrdermode
	 */
	public String getmStrOrdermode() {
		return mStrOrdermode;
	}

	/**
	 * @return the mStrPassword
	 */
	public String getmStrPassword() {
		return mStrPassword;
	}

	/**
	 * @return the mArrPriceobjects
	 */
	public ArrayList<PriceObject> getmArrPriceobjects() {
		// Returns the stored list itself, not a copy.
		return mArrPriceobjects;
	}

	/**
	 * @param mStrProductid the mStrProductid to set
	 */
	public void setmStrProductid(String mStrProductid) {
		this.mStrProductid = mStrProductid;
	}

	/**
	 * @param mStrServiceid the mStrServiceid to set
	 */
	public void setmStrServiceid(String mStrServiceid) {
		this.mStrServiceid = mStrServiceid;
	}

	/**
	 * @param mStrContinuetype the mStrContinuetype to set
	 */
	public void setmStrContinuetype(String mStrContinuetype) {
		// Every call also writes the value to the debug log.
		Logger.d("test set setmStrContinuetype=" + mStrContinuetype);
		this.mStrContinuetype = mStrContinuetype;
	}

	/**
	 * @param mStrContentid the mStrContentid to set
	 */
	public void setmStrContentid(String mStrContentid) {
		this.mStrContentid = mStrContentid;
	}

	/**
	 * @param mStrContenttype the mStrContenttype to set
	 */
	public void setmStrContenttype(String mStrContenttype) {
		this.mStrContenttype = mStrContenttype;
	}

	/**
	 * @param mStrBusinesstype the mStrBusinesstype to set
	 */
	public void setmStrBusinesstype(String mStrBusinesstype) {
		this.mStrBusinesstype = mStrBusinesstype;
	}

	/**
	 * @param mStrFathervodid the mStrFathervodid to set
	 */
	public void setmStrFathervodid(String mStrFathervodid) {
		this.mStrFathervodid = mStrFathervodid;
	}

	/**
	 * @param mStrOrdermode the mStrOrdermode to set
	 */
	public void setmStrOrdermode(String mStrOrdermode) {
		this.mStrOrdermode = mStrOrdermode;
	}

	/**
	 * @param mStrPassword the mStrPassword to set
	 */
	public void setmStrPassword(String mStrPassword) {
		this.mStrPassword = mStrPassword;
	}

	/**
	 * @param mArrPriceobjects the mArrPriceobjects to set
	 */
	public void setmArrPriceobjects(ArrayList<PriceObject> mArrPriceobjects) {
		// Keeps the caller's list, so later changes to it appear in the next envelopSelf output.
		this.mArrPriceobjects = mArrPriceobjects;
	}


	/**
	 * Elements are written in append order. productid, continuetype and businesstype are always
	 * present; a null one is appended as the text null.
	 */
	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<SubscribeReq>\r\n");

		// productid
		message.append("<productid>");
		message.append(mStrProductid);
		message.append("</productid>\r\n");

		// serviceid
		if(null != mStrServiceid) {
			message.append("<serviceid>");
			message.append(mStrServiceid);
			message.append("</serviceid>\r\n");
		}
		
		// continuetype
		message.append("<continuetype>");
		message.append(mStrContinuetype);
		message.append("</continuetype>\r\n");
		
		// contentid
		if (null != mStrContentid) {
			message.append("<contentid>");
			message.append(mStrContentid);
			message.append("</contentid>\r\n");
		}

		// contenttype
		if (null != mStrContenttype) {
			message.append("<contenttype>");
			message.append(mStrContenttype);
			message.append("</contenttype>\r\n");
		}

		// businesstype
		message.append("<businesstype>");
		message.append(mStrBusinesstype);
		message.append(
				"</businesstype>\r\n");

		// fathervodid
		if (null != mStrFathervodid) {
			message.append("<fathervodid>");
			message.append(mStrFathervodid);
			message.append("</fathervodid>\r\n");
		}

		// ordermode
		if (null != mStrOrdermode) {
			message.append("<ordermode>");
			message.append(mStrOrdermode);
			message.append("</ordermode>\r\n");
		}

		// password
		if (null != mStrPassword) {
			message.append("<password>");
			message.append(mStrPassword);
			message.append("</password>\r\n");
		}

		// priceobjects
		if (null != mArrPriceobjects) {
			message.append("<priceobjects>\r\n");
			for (PriceObject oPriceObject : mArrPriceobjects) {
				message.append(oPriceObject.envelopSelf());
			}
			message.append("</priceobjects>\r\n");
		}

		message.append("</SubscribeReq>\r\n");

		return message.toString();
	}
}
