/*
 * A request entity with no fields; envelopSelf returns null, so it produces no XML body text.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class QueryPaymentHistoryStatementReqData  implements RequestEntity {
	private static final long serialVersionUID = 2865211498836593699L;

	public QueryPaymentHistoryStatementReqData()
	{
		
	}
	
	@Override
	public String envelopSelf() 
	{	
		return null;
	}
}
