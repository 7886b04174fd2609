package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class FavoriteManagementReqData implements RequestEntity {
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 6306799259316124880L;

	/**
	 * Action
	 */
	private String mStrAction;

	/**
	 * Content Id
	 */
	private String mStrContentId;

	/**
	 * Content type
	 */
	private String mStrContentType;

	/**
	 * Favorite Id
	 */
	private String mStrFavoId;

	/**
	 * 
	 * Getter method
	 *
	 * @return the mStrAction
	 */
	public String getStrAction() {
		return mStrAction;
	}

	/**
	 * 
	 * Getter method
	 *
	 * @return the mStrContentId
	 */
	public String getStrContentId() {
		return mStrContentId;
	}

	/**
	 * 
	 * Getter method
	 *
	 * @return the mStrContentType
	 */
	public String getStrContentType() {
		return mStrContentType;
	}

	/**
	 * 
	 * Setter method
	 *
	 * @param mStrAction
	 *            the mStrAction to set
	 */
	public void setStrAction(String mStrAction) {
		this.mStrAction = mStrAction;
	}

	/**
	 * 
	 * Setter method
	 *
	 * @param mStrContentId
	 *            the mStrContentId to set
	 */
	public void setStrContentId(String mStrContentId) {
		this.mStrContentId = mStrContentId;
	}

	/**
	 * 
	 * Setter method
	 *
	 * @param mStrContentType
	 *            the mStrContentType to set
	 */
	public void setStrContentType(String mStrContentType) {
		this.mStrContentType = mStrContentType;
	}

	public String getmStrFavoId() {
		return mStrFavoId;
	}

	public void setmStrFavoId(String mStrFavoId) {
		this.mStrFavoId = mStrFavoId;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		// Elements always follow this order: action, contentid, contenttype, favoId, autoCover.
		// Each element ends with CRLF.
		message.append("<FavoMgmtReq>\r\n");
		
		// Action
		message.append("<action>");
		message.append(mStrAction);
		message.append("</action>\r\n");

		// Content ID
		if (!"CLEAR".equals(mStrAction)) {
			if(mStrContentId != null && !"".equals(mStrContentId)){
				message.append("<contentid>");
				message.append(mStrContentId);
				message.append("</contentid>\r\n");
			}
			
		}

		// Content Type
		if (!"CLEAR".equals(mStrAction)) {
			if(mStrContentType != null && !"".equals(mStrContentType)){
				message.append("<contenttype>");
				message.append(mStrContentType);
				message.append("</contenttype>\r\n");
			}
			
		}
		// FavoID
		if(mStrFavoId != null && !"".equals(mStrFavoId)){
			message.append("<favoId>");
			message.append(mStrFavoId);
			message.append("</favoId>\r\n");
		}
		// ADD always sends autoCover with value 1. Other actions send no autoCover element.
		if("ADD".equals(mStrAction)){
			message.append("<autoCover>");
			message.append("1");
			message.append("</autoCover>\r\n");
		}

		message.append("</FavoMgmtReq>\r\n");
		return message.toString();
	}
}
