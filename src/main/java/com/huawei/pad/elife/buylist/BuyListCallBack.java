package com.huawei.pad.elife.buylist;

/**
 * Callback with a single notification for a successful authorization.
 */
public interface BuyListCallBack {

	 /**
	  * Takes no arguments and returns nothing; the call itself signals success.
	  */
	 public void authorationSuccess(); 
}
