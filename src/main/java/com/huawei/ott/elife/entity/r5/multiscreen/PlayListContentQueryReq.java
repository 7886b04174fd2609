/*
 * Builds the PlayListContentQueryReq XML body naming one playlist.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;

/**
 * PlayListContentQuery接口请求：查询一个播放列表的内容
 */
public class PlayListContentQueryReq implements RequestEntity {

	private static final long serialVersionUID = 4590654672249324759L;

	private String playlistId;

	public void setmStrPlaylistId(String playlistId) {
		this.playlistId = playlistId;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<PlayListContentQueryReq>\r\n");
		// A null id gives an empty request body, while "" still writes an empty playlistId
		// element.
		if (playlistId != null) {
			message.append("<playlistId>").append(playlistId).append("</playlistId>\r\n");
		}
		message.append("</PlayListContentQueryReq>\r\n");
		return message.toString();
	}
}
