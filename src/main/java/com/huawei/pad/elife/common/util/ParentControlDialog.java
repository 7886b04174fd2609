/*
 * Asks the user for the parental-control PIN in a dialog and reports the outcome to the caller's
 * Handler as a message with what 1987587 and an arg1 code. OK sends a non-empty PIN to the login
 * service provider with type 3 and shows a wait popup. The answer arrives on
 * parentalPasswordtHandler, which closes the popup and maps the result: 154555 when the PIN is
 * accepted, 25454 when it is wrong (the dialog stays open for another try), and 219558 otherwise.
 * Cancel, Back and dismiss() also send 219558.
 */
package com.huawei.pad.elife.common.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

public class ParentControlDialog extends Dialog implements
		android.view.View.OnClickListener {

	private static final String TAG = "ParentControlDialog";
	
	/**
	 * Static, so it is shared by all dialogs; it is set to true when a PIN is accepted and is not
	 * cleared in this class.
	 */
	public static boolean isAuthBefore = false;
	private Handler parentControlHandle = null;
	private EditText pinCodeEdit;
	private TextView error_hint;
	private TextView okBtn;
	private TextView cancelBtn;
	private Context mContext;
	private WaitView mWaitView;
	private LoginServiceProviderR5 checkParentalPasswordProvider;

	public ParentControlDialog(Context context, Handler handler, String mName,
			String mLevel) {
		super(context, R.style.dialog);
		mContext = context;
		parentControlHandle = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vodparents_control);
		initView();
		setListener();
	}

	private void initView() {
		pinCodeEdit = (EditText) findViewById(R.id.password_edittext);
		error_hint = (TextView) findViewById(R.id.error_code);
		okBtn = (TextView) findViewById(R.id.btn_OK);
		cancelBtn = (TextView) findViewById(R.id.btn_Cancel);
		// The wait popup is built here, so onCreate must have run before OK is pressed.
		mWaitView = new WaitView(mContext, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
	}

	private void setListener() {
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Message msghandler;
		switch (v.getId()) {
		case R.id.btn_OK:

			String password = pinCodeEdit.getText().toString();
			// The provider is created once per dialog and bound to parentalPasswordtHandler, which
			// receives every check result.
			if (checkParentalPasswordProvider == null) {
				checkParentalPasswordProvider = R5C03ServiceFactory
						.createLoginServiceProvider(parentalPasswordtHandler);
			}
			error_hint.setVisibility(View.INVISIBLE);
			password = pinCodeEdit.getText().toString();
			// An empty PIN shows a hint and sends neither a request nor a message to the caller.
			if (password == null || password.equals("")) {
				Logger.i(TAG, "password == null");
				error_hint.setText(mContext.getResources().getString(
						R.string.empty_password));
				error_hint.setVisibility(View.VISIBLE);
			} else {
				mWaitView.showWaitPop();
				checkParentalPasswordProvider
						.checkPassword(password, 3);
			}

			break;
		case R.id.btn_Cancel:
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
			imm.hideSoftInputFromWindow(cancelBtn.getWindowToken(), 2);
			msghandler = new Message();
			// parent control result, authorization cancelled
			msghandler.what = 1987587;
			msghandler.arg1 = 219558;
			parentControlHandle.sendMessage(msghandler);
			// cancel() ends in the overridden dismiss below, which sends 219558 again, so the
			// caller can get the cancel code twice.
			cancel();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the thread that built the dialog; the wait popup is closed first, whatever the
	 * result.
	 */
	Handler parentalPasswordtHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mWaitView != null) {
				mWaitView.dismiss();
			}
			Message msghandler = new Message();
			switch (msg.what) {
			// An HTTP failure shows an error dialog when a text exists for the code, then reports
			// 219558 while the dialog stays open.
			case -114:
				// HTTP failure
				String code = String.valueOf(msg.arg1);
				String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",code);
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(mContext,
							errHttpString, code);
				}

				msghandler = new Message();
				msghandler.what = 1987587;
				msghandler.arg1 = 219558;
				parentControlHandle.sendMessage(msghandler);
				break;
			case -101:
				msghandler = new Message();
				msghandler.what = 1987587;
				msghandler.arg1 = 219558;
				parentControlHandle.sendMessage(msghandler);
				break;
			case 101:
				// password accepted
				ParentControlDialog.super.dismiss();
				msghandler = new Message();
				msghandler.what = 1987587;
				msghandler.arg1 = 154555;
				isAuthBefore = true;
				parentControlHandle.sendMessage(msghandler);
				break;
			// A wrong PIN keeps the dialog open with a hint so the user can retry.
			case -1:
				// wrong password
				error_hint.setText(mContext.getResources().getString(
						R.string.login_wrongpassword));
				error_hint.setVisibility(View.VISIBLE);
				msghandler.what = 1987587;
				msghandler.arg1 = 25454;
				parentControlHandle.sendMessage(msghandler);
				break;
			default:
				msghandler = new Message();
				msghandler.what = 1987587;
				msghandler.arg1 = 219558;
				parentControlHandle.sendMessage(msghandler);
				break;
			}
		}
	};
	
	/**
	 * super.onBackPressed cancels the dialog, which also passes through dismiss, so Back can
	 * report 219558 twice.
	 */
	public void onBackPressed(){
		super.onBackPressed();
		Message msghandler = new Message();
		msghandler.what = 1987587;
		msghandler.arg1 = 219558;
		parentControlHandle.sendMessage(msghandler);
	}
	
	/**
	 * Every dismissal except the accepted-PIN path closes the wait popup and reports 219558.
	 */
	public void dismiss(){
		if (mWaitView != null) {
			mWaitView.dismiss();
		}
		Message msghandler = new Message();
		msghandler.what = 1987587;
		msghandler.arg1 = 219558;
		parentControlHandle.sendMessage(msghandler);
		super.dismiss();
	}
}
