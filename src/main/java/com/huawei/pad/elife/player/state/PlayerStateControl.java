/*
 * Holds the current PlayerState and forwards each event to it, and the state object chooses the
 * next state by calling setPlayerState back on this control. Callers must run initPlayerState, or
 * set a state, before any other method, because getState and every forwarded call read the field
 * without a null check.
 */
package com.huawei.pad.elife.player.state;

import com.huawei.pad.elife.player.constants.EnumPlayerState;

/**
 * 播放器的状态控制
 *
 */
public class PlayerStateControl {
	
	private PlayerState playerState;
	
	
	
	public PlayerStateControl() {
		super();
	}

	public void setPlayerState(PlayerState playerState){ 
        this.playerState = playerState; 
    } 
	public EnumPlayerState getState(){ 
        return this.playerState.getState(); 
    }
	public boolean isBuffering(){ 
		if(EnumPlayerState.BUFFERING_PLAYERSTATE == this.getState()){
			//连续缓冲
			return true;
		}
		
        return false; 
    }
	
	
	/**
	 * 初始化为空闲状态
	 */
	public void initPlayerState(){
		this.playerState = new IdleState();
	}
	
	
	/**
	 * 暂停播放
	 * 必须playing状态下才能生效。否则buffering
	 * @return
	 */
	public boolean pause(){
		// Example: in IdleState, pause() calls buffer, moves to BufferState and returns false; in
		// PlayerErrorState, buffer does nothing, yet false is still returned.
		boolean bpaused = true;
		if(EnumPlayerState.PLAYING_PLAYERSTATE == this.getState()){
			//播放中。进行正常暂停。
			this.playerState.pause(this);
		}
		else{
			//非播放状态，直接进入缓冲状态
			this.playerState.buffer(this);
			bpaused = false;
		}
		return bpaused;
	}
	/**
	 * 程序间状态改变必须是这样的过程，没有办法做到精确的状态转换
	 * 若用户单击后，播放未成功，则进入了缓冲状态（这样做是不准确的，但是没有办法）
	 */
	public void pause(Boolean bPause){
		// The argument is unboxed here, so passing null throws NullPointerException.
		if(bPause){
			this.playerState.pause(this);
		}
		else{
			this.playerState.buffer(this);
		}
	}
	/**
	 * 声明正常进入播放状态。
	 */
	public void play(){
		this.playerState.play(this);
	}
	/**
	 * 后台完成seek动作
	 */
	public void seek(){
		this.playerState.seek(this);
	}
	/**
	 * 缓冲状态
	 */
	public void buffer(){
		this.playerState.buffer(this);
	}
	/**
	 * 播放广告
	 */
	public void playAdvertisement(){
		this.playerState.playAdvertisement(this);
	}
	/**
	 * 播放完成
	 */
	public void playOver(){
		this.playerState.playOver(this);
	}
	/**
	 * 播放错误
	 */
	public void playError(){
		this.playerState.playError(this);
	}
	
}
