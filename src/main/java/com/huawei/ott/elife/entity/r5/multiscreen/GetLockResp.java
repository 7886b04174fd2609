/*
 * Response bean carrying the locked Content list, read through getmArrLocklist.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.Content;
import java.util.ArrayList;

/**
 * GetLock接口响应：被锁定的内容列表
 */
public class GetLockResp extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 872715345056340910L;

	/**
	 * Null until assigned; callers get the list itself, not a copy.
	 */
	private ArrayList<Content> locklist;

	public ArrayList<Content> getmArrLocklist() {
		return locklist;
	}
}
