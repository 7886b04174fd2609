/*
 * Starting state set by PlayerStateControl.initPlayerState: buffer leads to BufferState,
 * playAdvertisement to AdvertisementState and playError to PlayerErrorState; pause, seek, play and
 * playOver do nothing.
 */
package com.huawei.pad.elife.player.state;

import com.huawei.pad.elife.player.constants.EnumPlayerState;

public class IdleState extends PlayerState{

	@Override
	public EnumPlayerState getState() {
		return EnumPlayerState.IDLE_PLAYERSTATE;
	}

	@Override
	public void pause(PlayerStateControl control) {
		
		
	}

	@Override
	public void seek(PlayerStateControl control) {
		
		
	}

	@Override
	public void buffer(PlayerStateControl control) {
		PlayerState ps = new BufferState();
		control.setPlayerState(ps);
		
	}

	@Override
	public void playAdvertisement(PlayerStateControl control) {
		PlayerState ps = new AdvertisementState();
		control.setPlayerState(ps);
		
	}

	/**
	 * A play event while idle is ignored; playback is reached through buffer, and BufferState then
	 * accepts play.
	 */
	@Override
	public void play(PlayerStateControl control) {
		
		
	}

	@Override
	public void playError(PlayerStateControl control) {
		// An error while idle moves to PlayerErrorState.
		PlayerState ps = new PlayerErrorState();
		control.setPlayerState(ps);
		
	}

	@Override
	public void playOver(PlayerStateControl control) {
		
		
	}

}
