/*
 * State after content ends in PlayingState: play restarts through BufferState and
 * playAdvertisement goes to AdvertisementState, while pause, seek, buffer, playError and playOver
 * do nothing.
 */
package com.huawei.pad.elife.player.state;

import com.huawei.pad.elife.player.constants.EnumPlayerState;

public class PlayoverState extends PlayerState{

	@Override
	public EnumPlayerState getState() {
		return EnumPlayerState.PLAYOVER_PLAYERSTATE;
	}

	@Override
	public void pause(PlayerStateControl control) {
		
		
	}

	@Override
	public void seek(PlayerStateControl control) {
		
		
	}

	@Override
	public void buffer(PlayerStateControl control) {
		
		
	}

	@Override
	public void playAdvertisement(PlayerStateControl control) {
		PlayerState ps = new AdvertisementState();
		control.setPlayerState(ps);
		
	}

	/**
	 * Replay goes to BufferState rather than PlayingState, so BufferState needs a second play
	 * event before playback is reached.
	 */
	@Override
	public void play(PlayerStateControl control) {
		PlayerState ps = new BufferState();
		control.setPlayerState(ps);
		
	}

	@Override
	public void playError(PlayerStateControl control) {
		
		
	}

	@Override
	public void playOver(PlayerStateControl control) {
		
		
	}

}
