/*
 * Base of the player state machine: each subclass reports its enum value through getState and
 * reacts to each event either by handing PlayerStateControl a new state through setPlayerState or
 * by doing nothing.
 */
package com.huawei.pad.elife.player.state;

import com.huawei.pad.elife.player.constants.EnumPlayerState;

public abstract class PlayerState {
	
	 public abstract EnumPlayerState getState(); 
	  
	    // 定义不同的状态对应的动作 
	  
	    public abstract void pause(PlayerStateControl control); 
	  
	    public abstract void seek(PlayerStateControl control); 
	  
	    public abstract void buffer(PlayerStateControl control); 
	  
	    public abstract void playAdvertisement(PlayerStateControl control); 
	  
	    public abstract void play(PlayerStateControl control); 
	    
	    public abstract void playError(PlayerStateControl control); 
	    
	    public abstract void playOver(PlayerStateControl control); 

}
