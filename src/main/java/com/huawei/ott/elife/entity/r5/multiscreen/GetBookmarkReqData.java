/*
 * Builds the request that fetches bookmarks, optionally filtered by type.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

public class GetBookmarkReqData implements RequestEntity {
	private static final long serialVersionUID = -8914730536129506381L;

	/**
	 * bookmark type
	 */
	private String mStrBookMarkType = "-1";

	public String getStrBookMarkType() {
		return mStrBookMarkType;
	}

	public void setStrBookMarkType(String mStrBookMarkType) {
		this.mStrBookMarkType = mStrBookMarkType;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<GetBMReq>\r\n");

		// The type defaults to "-1", so this element is sent unless a caller sets null or an empty
		// string, which leaves the filter element out entirely.
		if (mStrBookMarkType != null && !"".equals(mStrBookMarkType)) {
			message.append("<bookMarkType>");
			message.append(mStrBookMarkType);
			message.append("</bookMarkType>\r\n");
		}
		
		message.append("</GetBMReq>");
		return message.toString();
	}
}
