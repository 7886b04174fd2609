/*
 * A request entity with no fields; its envelopSelf returns null instead of XML text.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class QueryLocationReqData implements RequestEntity
{
	private static final long serialVersionUID = 2865522498836593699L;

	public QueryLocationReqData()
	{
		
	}
	
	@Override
	public String envelopSelf() 
	{	
		return null;
	}
	
}
