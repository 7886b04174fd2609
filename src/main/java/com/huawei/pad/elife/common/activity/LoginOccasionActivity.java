/*
 * Shows a one-button notice with the login_occasion text in the check_certificate_dialog layout.
 * The back key is swallowed, so the positive button, which finishes the activity, is the only way
 * to dismiss it.
 */
package com.huawei.pad.elife.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;

public class LoginOccasionActivity extends Activity{
	private CustomFontTextView messageTxt;
	private CustomFontButton positiveBtn;
	private CustomFontButton cancelBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_certificate_dialog);
		initView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the notice on screen until the user presses the positive
		// button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Must run after setContentView, because every lookup targets views of that layout.
     */
    public void initView(){
    	messageTxt = (CustomFontTextView)findViewById(R.id.notice_message);
    	positiveBtn = (CustomFontButton)findViewById(R.id.notice_positiveButton); 	
    	cancelBtn = (CustomFontButton)findViewById(R.id.notice_negativeButton);
    	cancelBtn.setVisibility(View.GONE);
    	messageTxt.setText(this.getString(R.string.login_occasion));
    	positiveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
}
