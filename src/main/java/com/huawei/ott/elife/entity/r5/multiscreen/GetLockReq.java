/*
 * Builds the GetLockReq XML body with an optional profile id.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * GetLock接口请求：profileId为空时查询当前profile的锁定列表
 */
public class GetLockReq implements RequestEntity {

	private static final long serialVersionUID = 4341691510604231112L;

	private String profileId;

	public void setmStrProfileId(String profileId) {
		this.profileId = profileId;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<GetLockReq>\r\n");
		// Null and "" both omit the element, giving an empty GetLockReq; " " is not empty and is
		// written as is.
		if (profileId != null && !"".equals(profileId)) {
			message.append("<profileId>").append(profileId).append("</profileId>\r\n");
		}
		message.append("</GetLockReq>\r\n");
		return message.toString();
	}
}
