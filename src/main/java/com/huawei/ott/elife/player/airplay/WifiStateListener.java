package com.huawei.ott.elife.player.airplay;

/**
 * An interface should be implemented by those which use the interface
 * of WifiListenerManager.
 *
 */
public interface WifiStateListener {
	/**
	 *  wifi state changed
	 *  
	 * 
	 */
	public void wifiChanged();
	
	
	/**
	 *  wifi state connected
	 *  
	 * 
	 */
	public void wifiConnected();
	
	/**
	 *  wifi state lost
	 *  
	 * 
	 */
	public void wifiLost();

}
