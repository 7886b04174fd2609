/*
 * Static stack of MediaPlayerActivity instances shared across the process; getMediaPlayer pops and
 * removes the top one, peekPlayer returns it without removing it, and both return null when the
 * stack is empty.
 */
package com.huawei.pad.elife.player.util;

import com.huawei.pad.elife.player.activity.MediaPlayerActivity;

import java.util.Stack;

public class PlayerInstanceUtil {
	private static Stack<MediaPlayerActivity> playerStack = new Stack<MediaPlayerActivity>();
	
	public static void addPlayer(MediaPlayerActivity mp) {
		if (playerStack != null) {
			playerStack.push(mp);
		}
	}
	
	public static MediaPlayerActivity getMediaPlayer() {
		return playerStack!=null && !playerStack.isEmpty()?playerStack.pop():null;
	}
	
	public static MediaPlayerActivity peekPlayer() {
		return playerStack!=null && !playerStack.isEmpty()?playerStack.peek():null;
	}
	
}
