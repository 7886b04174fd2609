/*
 * Gives BaseSafeAsyncTask subclasses a Context, set when the task is constructed.
 */
package com.huawei.uicommon.elife.util;

import android.content.Context;

public abstract class SafeAsyncTask<T> extends BaseSafeAsyncTask<T> {
	
	protected Context context;
	
	protected SafeAsyncTask(Context context) {
		super();
		this.context = context;
	}	
	
	public Context getContext() {
		return this.context;
	}
}
