package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * GetAssociatedKeywords接口请求：按输入取联想词
 */
public class GetAssociatedKeywordsReq implements RequestEntity {

	private static final long serialVersionUID = 217931556445951159L;

	private String key;

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<GetAssociatedKeywordsReq>\r\n");
		message.append("<key>").append(escapeXml(key)).append("</key>\r\n");
		message.append("</GetAssociatedKeywordsReq>\r\n");
		return message.toString();
	}

	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
