/*
 * Builds the PlayListMgmtReq XML body from an action and an optional list of playlists, each
 * written with whichever of its id and name are non-null.
 */
package com.huawei.ott.elife.entity.r5.multiscreen;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.facade.entity.account.PlayList;
import com.huawei.ott.elife.utils.StringUtil;
import java.util.ArrayList;

/**
 * PlayListManagement接口请求：新建或删除播放列表
 */
public class PlayListManagementReq implements RequestEntity {

	private static final long serialVersionUID = 3908480492688177408L;

	private String action;
	private ArrayList<PlayList> playlists;

	public void setmStrAction(String action) {
		this.action = action;
	}

	public void setmArrPlaylists(ArrayList<PlayList> playlists) {
		this.playlists = playlists;
	}

	@Override
	public String envelopSelf() {
		StringBuilder message = new StringBuilder();
		message.append("<PlayListMgmtReq>\r\n");
		message.append("<action>").append(action).append("</action>\r\n");
		// Null omits playlists; an empty list writes an empty playlists element.
		if (playlists != null) {
			message.append("<playlists>\r\n");
			for (PlayList playList : playlists) {
				message.append("<playlist>");
				// A playlist with neither value still writes an empty <playlist></playlist>.
				if (playList.getmStrPlaylistId() != null) {
					message.append("<playlistId>").append(playList.getmStrPlaylistId()).append("</playlistId>");
				}
				if (playList.getmStrPlaylistName() != null) {
					// Only the name goes through StringUtil.translation before it is written; the
					// id is written as is.
					message.append("<playlistName>").append(StringUtil.translation(playList.getmStrPlaylistName())).append("</playlistName>");
				}
				message.append("</playlist>\r\n");
			}
			message.append("</playlists>\r\n");
		}
		message.append("</PlayListMgmtReq>\r\n");
		return message.toString();
	}
}
