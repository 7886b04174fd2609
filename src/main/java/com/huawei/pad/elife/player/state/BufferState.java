/*
 * State while buffering: play moves to PlayingState, playError to PlayerErrorState, and a further
 * buffer swaps in a fresh BufferState; pause, seek, playAdvertisement and playOver do nothing.
 */
package com.huawei.pad.elife.player.state;

import com.huawei.pad.elife.player.constants.EnumPlayerState;

public class BufferState extends PlayerState{

	@Override
	public EnumPlayerState getState() {
		return EnumPlayerState.BUFFERING_PLAYERSTATE;
	}

	@Override
	public void pause(PlayerStateControl control) {
		
		
	}

	@Override
	public void seek(PlayerStateControl control) {
		
		
	}

	@Override
	public void buffer(PlayerStateControl control) {
		//连续的缓冲
		PlayerState ps = new BufferState();
		// The replacement reports the same enum value, so getState and isBuffering give the same
		// answer as before.
		control.setPlayerState(ps);
		
	}

	@Override
	public void playAdvertisement(PlayerStateControl control) {
		
		
	}

	@Override
	public void play(PlayerStateControl control) {
		PlayerState ps = new PlayingState();
		control.setPlayerState(ps);
		
	}

	@Override
	public void playError(PlayerStateControl control) {
		PlayerState ps = new PlayerErrorState();
		control.setPlayerState(ps);
		
	}

	/**
	 * Ignored here; among these states only PlayingState and AdvertisementState act on playOver.
	 */
	@Override
	public void playOver(PlayerStateControl control) {
		
		
	}

}
