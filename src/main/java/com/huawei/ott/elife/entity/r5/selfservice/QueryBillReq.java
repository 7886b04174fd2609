/*
 * Builds the QueryBillReq XML body from an optional month and profile and two int codes.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * QueryBill接口请求：按月查询账单
 */
public class QueryBillReq implements RequestEntity {

	private static final long serialVersionUID = -1602258828070241630L;

	private String month;
	private String profileID;
	private int orderMode;
	private int productType;

	public void setmStrMonth(String month) {
		this.month = month;
	}

	public void setmStrProfileID(String profileID) {
		this.profileID = profileID;
	}

	public void setmIntOrderMode(int orderMode) {
		this.orderMode = orderMode;
	}

	public void setmIntProductType(int productType) {
		this.productType = productType;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<QueryBillReq>\r\n");
		// month and profileID are each dropped when null or empty, so leaving both unset sends
		// only orderMode and productType.
		if (month != null && !"".equals(month)) {
			message.append("<month>").append(month).append("</month>\r\n");
		}
		if (profileID != null && !"".equals(profileID)) {
			message.append("<profileID>").append(profileID).append("</profileID>\r\n");
		}
		// The two int codes are always written and default to 0; with orderMode 1 and productType
		// 0 the lines read <orderMode>1</orderMode> and <productType>0</productType>.
		message.append("<orderMode>").append(orderMode).append("</orderMode>\r\n");
		message.append("<productType>").append(productType).append("</productType>\r\n");
		message.append("</QueryBillReq>\r\n");
		return message.toString();
	}
}
