/*
 * Serializable pair of a play list id and its name. Both are read and written only through the
 * getmStr and setmStr accessors.
 */
package com.huawei.ott.elife.facade.entity.account;

import java.io.Serializable;

/**
 * A user play list: id and name.
 */
public class PlayList implements Serializable {
	/**
	 * Changing this value makes PlayList objects serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 2245218716402551871L;

	private String playlistId;

	private String playlistName;

	public String getmStrPlaylistId() {
		return playlistId;
	}

	public void setmStrPlaylistId(String playlistId) {
		this.playlistId = playlistId;
	}

	public String getmStrPlaylistName() {
		return playlistName;
	}

	public void setmStrPlaylistName(String playlistName) {
		this.playlistName = playlistName;
	}
}
