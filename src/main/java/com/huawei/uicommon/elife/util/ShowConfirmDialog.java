/*
 * A Dialog for a given Context that can also be set as a view's click listener.
 */
package com.huawei.uicommon.elife.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ShowConfirmDialog extends Dialog implements android.view.View.OnClickListener{

	public ShowConfirmDialog(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		

	}

}
