/*
 * Keeps a list of WifiStateListener objects and fans Wi-Fi connected, lost and changed events out
 * to them. Adding, removing and notifying all lock the list itself, so a registration from another
 * thread waits until a running broadcast ends. Callbacks run on the notifying thread while that
 * lock is held.
 */
package com.huawei.ott.elife.player.airplay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiListenerManager {
	private List<WifiStateListener> wifiStateListenerList = new ArrayList<WifiStateListener>();
	
	private static WifiListenerManager wifiListenerManager;
	
	/**
	 * Created lazily on the first call.
	 */
	public static WifiListenerManager getInstance() {
		if (wifiListenerManager == null) {
			wifiListenerManager = new WifiListenerManager();
		}
		return wifiListenerManager;
	}
	
	/**
	 *  add the listener
	 *  
	 * 
	 */
	public void addWifiStateListener(WifiStateListener wifiStateListener) {
		// Duplicates are kept, so a listener added twice is notified twice; each remove drops only
		// one occurrence.
		synchronized (wifiStateListenerList) {
			wifiStateListenerList.add(wifiStateListener);
		}
	}
	
	/**
	 *  remove the listener
	 *  
	 * 
	 */
	public void removeWifiStateListener(WifiStateListener wifiStateListener) {
		synchronized (wifiStateListenerList) {
			wifiStateListenerList.remove(wifiStateListener);
		}
	}
	
	/**
	 *  notify the wifi state
	 *  
	 * 
	 */
	public void notifyWifiStateConnect() {
		synchronized (wifiStateListenerList) {
			for (Iterator<WifiStateListener> iter = wifiStateListenerList
					.iterator(); iter.hasNext();) {
				WifiStateListener wifiStateListener = iter.next();
				// ArrayList accepts null, so null entries can be present; they are removed here
				// instead of being called.
				if (wifiStateListener == null) {
					iter.remove();
					continue;
				}
				// A callback must not add or remove listeners on this manager, because the same
				// thread already holds the lock and the list change would make the iterator throw
				// ConcurrentModificationException.
				wifiStateListener.wifiConnected();
			}
		}

	}
	
	/**
	 *  notify the wifi state
	 *  
	 * 
	 */
	
	public void notifyWifiStateLost() {
		synchronized (wifiStateListenerList) {
			for (Iterator<WifiStateListener> iter = wifiStateListenerList
					.iterator(); iter.hasNext();) {
				WifiStateListener wifiStateListener = iter.next();
				if (wifiStateListener == null) {
					iter.remove();
					continue;
				}
				wifiStateListener.wifiLost();
			}
		}
	}
	
	/**
	 *  notify the wifi state
	 *  
	 * 
	 */
	public void notifyWifiStateChanged() {
		synchronized (wifiStateListenerList) {
			for (Iterator<WifiStateListener> iter = wifiStateListenerList
					.iterator(); iter.hasNext();) {
				WifiStateListener wifiStateListener = iter.next();
				if (wifiStateListener == null) {
					iter.remove();
					continue;
				}
				wifiStateListener.wifiChanged();
			}
		}
	}
}
