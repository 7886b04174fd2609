/*
 * Serializes a request to delete one favorites catalog by id, producing a DeleteFavoCatalogReq
 * element with a single favoId child, each line ending in CRLF.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class DeleteFavoCatalogReq implements RequestEntity {
	private static final long serialVersionUID = 1L;
	private String mStrFavoId;

	public String getmStrFavoId() {
		return mStrFavoId;
	}

	public void setmStrFavoId(String mStrFavoId) {
		this.mStrFavoId = mStrFavoId;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<DeleteFavoCatalogReq>\r\n");
		message.append("<favoId>");
		// The id is written as-is, so it must not contain XML-reserved characters.
		message.append(mStrFavoId);
		message.append("</favoId>\r\n");
		message.append("</DeleteFavoCatalogReq>\r\n");
		return message.toString();
	}
}
