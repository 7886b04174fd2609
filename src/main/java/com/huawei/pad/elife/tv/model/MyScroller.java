/*
 * Simulates a one-dimensional fling under constant deceleration, timed by the wall clock. fling
 * sets the start, velocity, bounds and deceleration. Callers then poll getCurrX and isFinished,
 * which share the iscompute flag; it is cleared when time runs out or when a bound is reached.
 */
package com.huawei.pad.elife.tv.model;

import android.content.Context;

import com.huawei.ott.elife.utils.Logger;

public class MyScroller {
	private boolean iscompute = false;
	private float currX;
	private float velocityX = 0;/*******初速度*/
	private float acceleration = 0;/******减速度*/
	private float dTime = 0;
	private long startTime = 0;
	private long nowTime = 0;
	private float startX;
	private float minX;
	private float maxX;
	
	public MyScroller(Context context){
		
	}
	
	
	public boolean computeScrollOffset() {
		return !isFinished();
	}


	public int getCurrX() {
		if(iscompute){
		  nowTime = System.currentTimeMillis();
	         float dt = (nowTime - startTime);
	         iscompute = dt<dTime?true:false;  
	         // Position with dt in ms is startX + v·dt/1000 − a·dt²/2/10⁶. For the runnable's
	         // fling(1000, −2000, 0, 2000, 1000), a becomes −1000, and at dt=1000 this gives 1000
	         // − 2000 + 500 = −500, which is clamped to minX 0.
	         float ds =( acceleration * dt * dt )/2 / 1000 / 1000;
	         float ds2 = (velocityX * dt )/ 1000;
			 currX = startX + ds2 - ds;
			if(currX>maxX){
				currX=maxX;
				iscompute = false;
			}
			if(currX<minX){
				currX=minX;
				iscompute = false;
			}
		}
		 
		return (int)currX;
	}


	public void forceFinished(boolean b) {
		iscompute = !b;
	}


	public boolean isFinished() {
		if(iscompute){
	         nowTime = System.currentTimeMillis();
	         float dt = (nowTime - startTime);
	         iscompute = dt<dTime?true:false;  
		} 

		return !iscompute;
	}

	public void fling(int startX, float velocityX, int minX, int maxX,
			float acceleration) {
		this.startX = startX;
		this.velocityX = velocityX;
		this.minX = minX;
		this.maxX = maxX;
		// The deceleration takes the velocity's sign, so a positive acceleration argument opposes
		// the motion in either direction.
		if(velocityX<0){
			this.acceleration = -acceleration;
		}else{
			this.acceleration = acceleration;
		}
        // Time in ms until the velocity reaches zero, e.g. 1000·2000/1000 = 2000 ms.
        dTime = Math.abs(1000 * velocityX / acceleration);
		iscompute = true;
		startTime = System.currentTimeMillis();
		
	}
	
	Runnable runnableScroll = new Runnable(){
		int x =1000;
		public void run() {
			fling(1000, -2000, 0, 2000, 1000);
			while(true){
				x= getCurrX();
				if(isFinished()){
					break;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Logger.printException(e);
				}
			}
			
		}
		
	};
	
	

}
