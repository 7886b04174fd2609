/*
 * Paused state entered from PlayingState.pause: play resumes into PlayingState, seek and buffer
 * both move to BufferState, and playError to PlayerErrorState; pause, playAdvertisement and
 * playOver do nothing.
 */
package com.huawei.pad.elife.player.state;

import com.huawei.pad.elife.player.constants.EnumPlayerState;

public class PauseingState extends PlayerState{

	@Override
	public EnumPlayerState getState() {
		return EnumPlayerState.PAUSEING_PLAYERSTATE;
	}

	@Override
	public void pause(PlayerStateControl control) {
		
		
	}

	/**
	 * A seek while paused passes through BufferState, so after seeking the player needs a play
	 * event to reach PlayingState again.
	 */
	@Override
	public void seek(PlayerStateControl control) {
		PlayerState ps = new BufferState();
		control.setPlayerState(ps);
		
	}

	@Override
	public void buffer(PlayerStateControl control) {
		PlayerState ps = new BufferState();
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

	@Override
	public void playOver(PlayerStateControl control) {
		
		
	}

}
