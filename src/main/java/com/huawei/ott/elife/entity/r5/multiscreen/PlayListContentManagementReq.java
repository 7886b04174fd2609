/*
 * Builds the PlayListContentMgmtReq XML body: an action, an optional playlist id and an optional
 * list of contents, each content written as its id and type.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.facade.entity.content.Content;
import java.util.ArrayList;

/**
 * PlayListContentManagement接口请求：向播放列表添加或删除内容
 */
public class PlayListContentManagementReq implements RequestEntity {

	private static final long serialVersionUID = 1152403053597399085L;

	private String action;
	private String playlistId;
	private ArrayList<Content> contents;

	public void setmStrAction(String action) {
		this.action = action;
	}

	public void setmStrPlaylistId(String playlistId) {
		this.playlistId = playlistId;
	}

	public void setmArrContents(ArrayList<Content> contents) {
		this.contents = contents;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<PlayListContentMgmtReq>\r\n");
		message.append("<action>").append(action).append("</action>\r\n");
		// Only null is skipped here; an empty id still writes <playlistId></playlistId>.
		if (playlistId != null) {
			message.append("<playlistId>").append(playlistId).append("</playlistId>\r\n");
		}
		// A null list omits contentlist; an empty list writes an empty contentlist element.
		if (contents != null) {
			message.append("<contentlist>\r\n");
			for (Content content : contents) {
				message.append("<content>");
				// Id and type are written for every item with no null check; one item with id 5
				// and type t gives <content><id>5</id><type>t</type></content>.
				message.append("<id>").append(content.getmStrId()).append("</id>");
				message.append("<type>").append(content.getmStrType()).append("</type>");
				message.append("</content>\r\n");
			}
			message.append("</contentlist>\r\n");
		}
		message.append("</PlayListContentMgmtReq>\r\n");
		return message.toString();
	}
}
