/*
 * Error state reached from the other states through playError; it ignores every event, so none of
 * the shown transitions lead out of it.
 */
package com.huawei.pad.elife.player.state;

import com.huawei.pad.elife.player.constants.EnumPlayerState;

public class PlayerErrorState extends PlayerState{

	/**
	 * Leaving it takes PlayerStateControl.initPlayerState or a direct setPlayerState call.
	 */
	@Override
	public EnumPlayerState getState() {
		return EnumPlayerState.PLAY_ERROR_PLAYERSTATE;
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
		
		
	}

	@Override
	public void play(PlayerStateControl control) {
		
		
	}

	@Override
	public void playError(PlayerStateControl control) {
		
		
	}

	@Override
	public void playOver(PlayerStateControl control) {
		
		
	}

}
