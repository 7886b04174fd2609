/*
 * State for ad playback: buffer moves to BufferState, playError to PlayerErrorState and playOver
 * to IdleState, while pause, seek and playAdvertisement do nothing.
 */
package com.huawei.pad.elife.player.state;

import com.huawei.pad.elife.player.constants.EnumPlayerState;

public class AdvertisementState extends PlayerState{

	@Override
	public EnumPlayerState getState() {
		return EnumPlayerState.ADVERTISEMENT_PLAYERSTATE;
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
		
		
	}

	/**
	 * Sets this same instance again, so a play event during an ad, as with back-to-back ads,
	 * leaves the state as it is.
	 */
	@Override
	public void play(PlayerStateControl control) {
		//连播广告
		control.setPlayerState(this);
		
	}

	@Override
	public void playError(PlayerStateControl control) {
		PlayerState ps = new PlayerErrorState();
		control.setPlayerState(ps);
		
	}

	@Override
	public void playOver(PlayerStateControl control) {
		// Ending an ad goes to IdleState rather than PlayoverState; from there buffer or another
		// ad can follow.
		PlayerState ps = new IdleState();
		control.setPlayerState(ps);
		
	}

}
