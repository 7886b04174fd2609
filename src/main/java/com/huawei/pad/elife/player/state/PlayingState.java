/*
 * Active playback state: pause goes to PauseingState, seek and buffer to BufferState, playError to
 * PlayerErrorState and playOver to PlayoverState; play and playAdvertisement do nothing.
 */
package com.huawei.pad.elife.player.state;

import com.huawei.pad.elife.player.constants.EnumPlayerState;

public class PlayingState extends PlayerState{

	@Override
	public EnumPlayerState getState() {
		return EnumPlayerState.PLAYING_PLAYERSTATE;
	}

	/**
	 * Among the shown states only this one acts on pause, so this is the only way into
	 * PauseingState; pause(Boolean) can send pause to other states, and they ignore it.
	 */
	@Override
	public void pause(PlayerStateControl control) {
		PlayerState ps = new PauseingState();
		control.setPlayerState(ps);
		
	}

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
		//不需要响应这个事件
		
	}

	@Override
	public void playError(PlayerStateControl control) {
		PlayerState ps = new PlayerErrorState();
		control.setPlayerState(ps);
		
	}

	@Override
	public void playOver(PlayerStateControl control) {
		PlayerState ps = new PlayoverState();
		control.setPlayerState(ps);		
	}

}
