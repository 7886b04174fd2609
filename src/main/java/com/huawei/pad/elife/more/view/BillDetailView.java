/*
 * Asks the server for the amount due on an account, then takes the user to a web payment page.
 * queryBill fills in the labels for the service type and sends the inquiry, and the reply arrives
 * on mHandler, which stores the amount and transaction id and enables Proceed. Proceed checks that
 * an amount was typed. If the current profile already has an email it goes straight to payment;
 * otherwise it opens an email dialog whose Skip and OK buttons lead to loadPaymentView.
 * loadPaymentView posts the payment data to the web view and asks the hosting MoreActivity, which
 * the code requires as its context, to show it.
 */
package com.huawei.pad.elife.more.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.mashup.InquiryRespData;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillDetailView extends LinearLayout implements View.OnClickListener {

	private TextView title;
	private TextView back;

	private TextView paymentTip;
	private ImageView icon;
	private TextView number;
	private TextView account;
	private EditText accoutInput;
	private EditText emailET;
	private Button proceedBtn;
	private Button cancelBtn;
	private TextView currentBill;
	private TextView accountContent;
	private Context mcontext;

	// receives the bill inquiry result
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Logger.d(TAG, "what:" + msg.what + " obj:" + msg.obj);
			switch (msg.what) {
			// Message 0 carries an InquiryRespData. A null payload leaves Proceed disabled and
			// leaves the previous amount on screen.
			case 0:
				InquiryRespData respData = (InquiryRespData) msg.obj;
				if (respData != null) {
					resAmount = respData.getAmountDue();
					// register needs this id. While it is empty, no payment page is posted.
					TransactionID = respData.getTransactionID();
					proceedBtn.setEnabled(true);
					currentBill.setText(resAmount);
				}
				break;
			default:
				break;
			}
		}
	};

	private WebPaymentView webPaymentView;
	private MoreServiceProviderR5 moreServiceProvider;
	private Dialog enterEmailDialog;
	private WaitView waitView;
	private TextView webBack;
	private TextView skip;
	private TextView ok;

	/**
	 * initViews resets this to empty, so an id from an earlier inquiry is never reused for a new
	 * account.
	 */
	private String TransactionID = "";
	// service type
	private String serviceType;
	// amount due
	private String resAmount;
	private String accountNumber = "";

	private static final String TAG = "BillDetailView";

	public BillDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		// init builds the child views, the service provider, the payment web view and the wait
		// view.
		init();
	}

	public BillDetailView(Context context) {
		super(context);
		mcontext = context;
	}

	private void init() {
		
		inflate(mcontext, R.layout.setting_bill_payment_detail, this);
		title                       = (TextView) findViewById(R.id.title);
		paymentTip                  = (TextView) findViewById(R.id.payment_tip);
		back                        = (TextView) findViewById(R.id.back_id);
		icon                        = (ImageView) findViewById(R.id.icon);
		number                      = (TextView) findViewById(R.id.account_number_id);
		account                     = (TextView) findViewById(R.id.bill_account_id);
		accountContent              = (TextView) findViewById(R.id.account_number_content);
		currentBill                 = (TextView) findViewById(R.id.bill_account_content);
		accoutInput                 = (EditText) findViewById(R.id.account_edit_id);
		proceedBtn                  = (Button) findViewById(R.id.proceed_id);
		cancelBtn                   = (Button) findViewById(R.id.cancel_id);
		
		proceedBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		back.setOnClickListener(this);

		// The provider is bound to mHandler, so inquiry replies come back to this view.
		if (moreServiceProvider == null)
			moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(mHandler);
		
		// The payment web view is inflated here but not attached. loadPaymentView hands it to
		// MoreActivity later.
		webPaymentView = (WebPaymentView) inflate(mcontext,
				R.layout.setting_bill_payment_web_view, null);
		waitView = new WaitView(mcontext, true, R.layout.wait_pop, R.style.login_style, R.string.login_checkyournet);
		
	}

	private void initViews(String type) {
		String titleName = "";
		String tip = "";
		int iconId = -1;
		int numberStrId = -1;
		
		// Each of the five type strings picks its own title, tip, icon and number label.
		if ("ELIFE".equals(type)) {
			titleName = mcontext
					.getString(R.string.setting_bill_payment_elife_bundles);
			tip = mcontext.getString(R.string.setting_bill_payment_eLife_detail_tip);
			iconId = R.drawable.ic_elfiebundles_44x44;
			numberStrId = R.string.setting_bill_payment_elife_bundles_number;

		} else if ("BROADBAND".equals(type)) {
			titleName = mcontext
					.getString(R.string.setting_bill_payment_broadband);
			tip = mcontext.getString(R.string.setting_bill_payment_broadband_detail_tip);
			iconId = R.drawable.ic_broadband_44x44;
			numberStrId = R.string.setting_bill_payment_broadband_number;

		} else if ("DIALUP".equals(type)) {
			titleName = mcontext
					.getString(R.string.setting_bill_payment_telephone);
			tip = mcontext.getString(R.string.setting_bill_payment_telephone_detail_tip);
			iconId = R.drawable.ic_telephone_44x44;
			numberStrId = R.string.setting_bill_payment_telephone_number;

		} else if ("DewaBillService".equals(type)) {
			titleName = mcontext.getString(R.string.setting_bill_payment_dewa);
			tip = mcontext.getString(R.string.setting_bill_payment_DEWA_detail_tip);
			iconId = R.drawable.ic_dewa_44x44;
			numberStrId = R.string.setting_bill_payment_dewa_number;

		} else if ("GSM".equals(type)) {
			titleName = mcontext
					.getString(R.string.setting_bill_payment_mobile_postpaid);
			tip = mcontext.getString(R.string.setting_bill_payment_mobile_detail_tip);
			iconId = R.drawable.ic_mobilepostpaid_44x44;
			numberStrId = R.string.setting_bill_payment_mobile_postpaid_number;

		}
		title.setText(titleName);
		paymentTip.setText(tip);
		icon.setBackgroundResource(iconId);
		number.setText(numberStrId);
		currentBill.getText().toString();
		// Proceed stays disabled until the amount due arrives.
		TransactionID = "";
		proceedBtn.setEnabled(false);
		
	}

	/**
	 * The inquiry reply comes later through mHandler, so Proceed stays disabled until the amount
	 * due arrives.
	 */
	public void queryBill(String accountNumber, String type, String serviceType) {
		initViews(type);
		this.serviceType = serviceType;
		this.accountNumber = accountNumber;
		accountContent.setText(accountNumber);
		// Clears any amount typed for an earlier bill.
		accoutInput.setText("");
		Logger.d(TAG, "queryBill accountNumber:" + accountNumber + " type:"
				+ type);

		moreServiceProvider.inquiryBill(accountNumber, type);
	}

	private void hideSoftInput() {
		MoreActivity mcontext = (MoreActivity) this.mcontext;
		InputMethodManager imm = (InputMethodManager) this.mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard for the window that holds the amount field.
		imm.hideSoftInputFromWindow(accoutInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onClick(View v) {
		Logger.d("onClick-->>");
		// Clicks from this view's buttons and from the email dialog's Skip and OK buttons all
		// arrive here. Back and Cancel are passed on to MoreActivity.
		MoreActivity m = (MoreActivity) mcontext;

		switch (v.getId()) {
		case R.id.btn_skip:
			loadPaymentView(true);
			break;
		case R.id.btn_OK:
			loadPaymentView(false);
			break;
		case R.id.back_id:
			m.back();
			break;
		case R.id.proceed_id:
			proceed();
			break;
		case R.id.cancel_id:
			m.cancel();
			break;
		default:
			break;
		}

	}

	private void loadPaymentView(boolean isSkip) {
		MoreActivity m = (MoreActivity) mcontext;

		// register builds its amount field from this same input box, so the posted amount matches
		// what is typed here.
		String payAmount = accoutInput.getEditableText().toString();

		m.setAnimationFlag(false);

		// Skip goes straight to payment. OK first needs a valid email; without one an error dialog
		// appears and the payment page is not shown.
		if (isSkip) {
			register(payAmount);
			hide();
			m.loadView(webPaymentView);
		} else {
			boolean flag = updateProfileEmail();

			if (flag) {
				register(payAmount);
				hide();
				m.loadView(webPaymentView);
			} else {
				DialogUtil
						.showDialog(
								mcontext,
								mcontext.getResources()
										.getString(
												R.string.billpayment_invalid_address));
			}
		}
	}

	private boolean updateProfileEmail() {
		String email = emailET.getText().toString();
		Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
		if (email == null || "".equals(email)) {
			return false;
		}
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) {

			// Sets the email on the current profile, if any, and sends it to the server. Returns
			// true without waiting for the result.
			ProfileInfo curProfile = ProfileUtil.getCurrentProfile();
			if (curProfile != null) {
				curProfile.setmStrEmail(email);
				moreServiceProvider.modifyProfile(curProfile);
			}
			return true;
		} else {
			return false;
		}

	}

	private void register(String amount) {
		String url = ConfigDataUtil.getInstance().getIpgAddress();

		// Without a transaction id from the inquiry nothing is posted, though loadPaymentView
		// still shows the web view.
		if (TransactionID != null && !TransactionID.equals("")) {
			// Builds comma-separated key=value pairs: the amount from the input box, a fixed
			// currency, the account number as customer, the inquiry's transaction id as order id,
			// the service type, and the app's session id.
			String postData = "amount=" + accoutInput.getEditableText().toString()
					+ ",currency=AED," + "customer=" + accountNumber
					+ ",orderID=" + TransactionID + ",serviceType="
					+ serviceType + ",jsessionID="
					+ MyApplication.getContext().getSessonID();

			webPaymentView.loadWebView(url, postData);
		}
	}

	/**
	 * Keeps every link inside the WebView by loading it there and returning true. The other
	 * overrides only call the base class.
	 */
	class WebPageView extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public void onLoadResource(WebView view, String url) {

			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(TAG, "onPageFinished：" + url);

			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/* 显示邮箱对话框 */
	private void proceed() {
		// An empty amount stops here with an error dialog. The amount's format is not checked.
		String payAmount = accoutInput.getEditableText().toString();

		if (payAmount == null || "".equals(payAmount)) {
			DialogUtil.showDialog(mcontext, mcontext.getResources().getString(
					R.string.setting_bill_payment_amount_empty));
			return;
		}
		showDialog();

	}

	private void showDialog() {

		ProfileInfo curProfile = ProfileUtil.getCurrentProfile();
		// The email dialog opens only when there is no profile or the profile has no email.
		// Otherwise it goes straight to the payment page.
		if (null != curProfile) {
			String sProfileEmail = curProfile.getmStrEmail();
			if (null != sProfileEmail && !"".equals(sProfileEmail)) {
				loadPaymentView(true);
				return;
			}
		}
		// Closes any earlier email dialog before building a new one, so only one is open at a
		// time.
		hide();
		View pview = LayoutInflater.from(mcontext).inflate(
				R.layout.billpayment_email_dialog, null);
		// Each call builds a new dialog with new emailET, skip and ok views, so updateProfileEmail
		// always reads the field of the latest dialog.
		enterEmailDialog = new Dialog(mcontext, R.style.dialog);
		emailET = (EditText) pview.findViewById(R.id.email_edittext);

		skip = (TextView) pview.findViewById(R.id.btn_skip);
		ok = (TextView) pview.findViewById(R.id.btn_OK);
		skip.setOnClickListener(this);
		ok.setOnClickListener(this);

		LinearLayout mConentRelativeLayout = (LinearLayout) pview
				.findViewById(R.id.parent_control_bg);
		// Makes the dialog's background fully opaque.
		mConentRelativeLayout.getBackground().setAlpha(255);

		enterEmailDialog.addContentView(pview, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		enterEmailDialog.show();
	}

	private void hide() {
		// Does nothing when no dialog has been built yet or the dialog is already closed.
		if (enterEmailDialog != null) {
			if (enterEmailDialog.isShowing()) {
				enterEmailDialog.dismiss();
			}

		}
	}

	public void toView() {
		// Only writes a log line.
		Logger.d("toView-->>");

	}

}
