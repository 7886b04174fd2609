/*
 * Request entity that carries no data of its own; its only behaviour is to supply null from
 * envelopSelf.
 */
package com.huawei.ott.elife.entity.r5.basicbusiness;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class AllChanelReqData implements RequestEntity
{
	private static final long serialVersionUID = 390599319565885412L;


    /**
     * 该请求没有包体
     */
    @Override
    public String envelopSelf()
    {
        return null;
    }

}
