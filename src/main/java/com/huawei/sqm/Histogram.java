/*
 * Combines comma-separated count strings fetched from the binder into two running totals for one
 * key: a pending total that non-cycle calls return and clear, and a cycle total that cycle calls
 * return and reset. Each call fetches one fresh sample and adds it to the total it reports as well
 * as to the other one. The only exception is a cycle call after playback has finished, which does
 * not add the sample to pending. The binder, handle and key are fixed at construction and reused
 * for every fetch.
 */
package com.huawei.sqm;

import android.text.TextUtils;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLog;

/**
 * 直方图上报类<br>
 */
public class Histogram {
	private static final String TAG = "Histogram";
	
	/**
	 * Both totals start as five zero counts; mergeHistogram adds field by field only when both
	 * strings have the same number of fields.
	 */
	private String pendingHistogram = "0,0,0,0,0";
	private String cycleHistogram = "0,0,0,0,0";	
	private ClientBinder binder = null;
	private String sqmHandle = null;
	private int key = 0;
	
	public Histogram(ClientBinder binder, String sqmHandle, int key) {
		this.binder = binder;
		this.sqmHandle = sqmHandle;
		this.key = key;
	}
	
	public String getHistogram(boolean isPlayFinish, boolean isCycle) {
		// Fetches the latest sample for this key and handle; the reply is treated as a
		// comma-separated list of integer counts.
		String msg = binder.invokeCommand(235, key, sqmHandle, "" + 0);   // call jni c++ function
		
		String result = null;
		if (isCycle) {
			// 周期结束时返回cycle累计值并重置cycle
			result = mergeHistogram(cycleHistogram, msg);
			// After playback has finished, the sample goes only into this cycle's result and not
			// into the pending total.
			if (!isPlayFinish) {
				pendingHistogram = mergeHistogram(pendingHistogram, msg);
			}			
			cycleHistogram = "0,0,0,0,0,0";		
		} else {			
			
			result = mergeHistogram(pendingHistogram, msg);
			cycleHistogram = mergeHistogram(cycleHistogram, msg);
			pendingHistogram = "0,0,0,0,0";				
		}
		DmpLog.i(TAG, "getHistogram key=" + key + " isCycle:" + isCycle + " return:" + result);
		
		return result;
	}
	
	/**
	  * 拼接上报字符串<br>
	  * return a,b,c,d,e
	  */
	private static String mergeHistogram(String histogramA, String histogramB) {		
		DmpLog.i(TAG, "get histogram is :" + histogramA + ";  " + histogramB);
		
		// Sums field by field, e.g. "1,2,0,0,0" and "0,1,3,0,0" give "1,3,3,0,0". An empty side
		// yields the other string, different field counts yield histogramB unchanged, and a
		// non-numeric field throws NumberFormatException out to getHistogram.
		String result = histogramB;		
		if (!TextUtils.isEmpty(histogramA)) {
			if (TextUtils.isEmpty(histogramB)) {
				result = histogramA;
			} else {
				String[] chA = histogramA.split(","); // a,b,c,d,e			
				String[] chB = histogramB.split(",");		
				
				if (chA.length == chB.length) {
					StringBuffer sb = new StringBuffer();								
					for (int i = 0; i < chB.length; i++) {
						sb.append("" + (Integer.parseInt(chA[i]) + Integer.parseInt(chB[i])));
						int arrayMaxSize = chB.length - 1;
						
						if (i < arrayMaxSize) {
							sb.append(",");
						}
					}					
				
					result = sb.toString();		
				} 							
			}
		}
		
		return result;
	}

}
