/*
 * Shows a setting whose on/off state is kept in shared preferences and controls whether the send
 * button does anything. When it is on, tapping send either asks for confirmation and starts
 * SendLogThread, or shows a notice if a confirmation was opened less than 60 seconds ago. The time
 * of the last confirmation is static, so the 60-second window is shared by every instance.
 */
package com.huawei.pad.elife.more.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.ott.elife.Log.SendLogThread;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.login.view.SlipButton;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;

public class SettingEnhanceView extends LinearLayout implements View.OnClickListener {
	private Context mContext;

	private CustomFontTextView back;
	private SlipButton checkBox;
	private CustomFontButton sendBtn;
	/**
	 * Time of the last confirmation, or -1 when none counts; with -1 the difference in onClick is
	 * always at least CLICK_TIME, so the next tap opens the confirmation.
	 */
	static long preTimeStamp = -1;
	private static final long CLICK_TIME = 60000;
	private Dialog dialog;
	private Dialog noticDialog;
	private boolean isChecked;
	

	public SettingEnhanceView(Context context) {
		super(context);
		mContext = context;

	}

	public SettingEnhanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();

	}

	/**
	 * Both dialogs are created once and reused on each tap; the button background follows the
	 * stored state at start and every later toggle.
	 */
	public void init() {
		dialog = DialogUtil.createWarningDialog(mContext,
				R.string.enhance_send_notice_msg, new MyNegativelistener(),
				new MyPositivelistener());

		noticDialog = DialogUtil.createWarningDialog(mContext,
				R.string.quick_msg);

		dialog.setCanceledOnTouchOutside(false);
		noticDialog.setCanceledOnTouchOutside(false);

		isChecked = SharedPreferenceUtil.getEnhance();

		inflate(mContext, R.layout.setting_set_enhance_layout, this);
		back = (CustomFontTextView) findViewById(R.id.enhance_back_id);
		checkBox = (SlipButton) findViewById(R.id.enhance_check);
		checkBox.init(R.drawable.check_on_btn, R.drawable.check_off_btn,
				R.drawable.check_white_btn);

		sendBtn = (CustomFontButton) findViewById(R.id.enhance_send_btn);
		back.setOnClickListener(this);
		sendBtn.setOnClickListener(this);

		checkBox.setCheck(isChecked);
		if(!isChecked){
			sendBtn.setBackgroundResource(R.drawable.more_btn_star_user_guide);
		} else {
			sendBtn.setBackgroundResource(R.drawable.send_log_selector);
		}

		
		checkBox.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				SharedPreferenceUtil.saveEnhance(CheckState);
				isChecked=CheckState;
				
				if(!CheckState){
					sendBtn.setBackgroundResource(R.drawable.more_btn_star_user_guide);
				}else{
					sendBtn.setBackgroundResource(R.drawable.send_log_selector);

				}

			}

		});

	}

	/**
	 * Declining clears the timestamp so that the next tap asks again at once rather than waiting
	 * out the window.
	 */
	class MyNegativelistener implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			preTimeStamp = -1;
			dialog.dismiss();

		}

	}

	class MyPositivelistener implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			new SendLogThread().start();
			dialog.dismiss();

		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.enhance_back_id:
			MoreActivity m = (MoreActivity) mContext;
			m.back();
			break;

		// Only works while the setting is on. Example: confirmation at t, tap at t + 30 s shows
		// the notice, tap at t + 61 s opens the confirmation and records the new time.
		case R.id.enhance_send_btn:
			if(isChecked){
				if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
					noticDialog.show();
	
				} else {
					preTimeStamp = System.currentTimeMillis();
					dialog.show();
				}
			}

			break;

		}

	}
}
