/*
 * Shows a subscription dialog for one package, verifies the user's PIN and then subscribes,
 * reporting the outcome to a parent handler. onCreate builds the views, reads the package from the
 * intent and wires listeners. Tapping OK starts a password check; every service reply arrives as a
 * message on mHandler, which on PIN success starts the subscription. The issubscribe flag records
 * which of the two requests is pending, so unknown result codes are only treated as subscription
 * errors. The spinner choice sets mOrderType, which is read when the subscription is sent.
 */
package com.huawei.pad.elife.buylist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.r5.selfservice.QueryETPointsResp;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.ErrorCodeUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.DropListStyleSpinner;
import com.huawei.pad.elife.component.ParcelableModel;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.uicommon.elife.util.CommonDateUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.HandlerUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;

public class SubscribenPvrActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private String TAG = "BuyVodActivity";
	private TextView productName;
	private TextView rentalPeriod;
	private TextView productPrice;
	private EditText pinText;

	private TextView error_pincode;
	private DropListStyleSpinner mPayInSpinner;
	private WaitView mWaitView;
	private TextView btnOk;
	private TextView btnCancel;

	private LoginServiceProviderR5 mLoginServiceProvider;
	private TvServiceProviderR5 mTvServiceProvider;
	private Config mConfig;
	private MoreServiceProviderR5 moreServiceProvider;
	/**
	 * The package being bought, taken from the first entry of the intent's parcelable list; it
	 * stays null when that list is missing or empty, and then OK does nothing after the PIN is
	 * entered.
	 */
	private SubscriptionInfo mProduct;
	/**
	 * Last unrecognised subscription result code, kept so the 99999 reply from the error-code
	 * query can be looked up against it.
	 */
	private int memCode;
	/** 付费类型 */
	private  int mOrderType = 1;
	/**
	 * False while the PIN check is pending and true once subscribe has been sent, so only
	 * subscription replies fall through to the default error handling.
	 */
	private boolean issubscribe;
	private Handler mFatherHandler;
	private String[] mPayWayStrings;
	private TextView mCurrentPointsView;

	/**
	 * Receives results from the login, TV and more service providers created with it, using
	 * msg.what as the result code.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			ErrorCodeUtil.getInstance().getErrorMapFromFile()
					.getSubscribeMap();
			switch (msg.what) {
			// Success and already-subscribed both report 1997 with obj true to the parent handler,
			// then close the dialog.
			case 0:
			case 104:
				Logger.i(TAG, "SUBSCRIBE_SUCCESS || ALREADY_SUBSCRIBED");
				mWaitView.dismiss();
				Message runbackmsg = new Message();
				runbackmsg.what = 1997;
				runbackmsg.obj = true;
				mFatherHandler.sendMessage(runbackmsg);
				finish();
				break;
			// PIN accepted, so the actual subscription request is sent from here.
			case 101:
				Logger.i(TAG, "PIN_SUCCESS");
				mWaitView.dismiss();
				mProductSubscribe();
				break;
			case -1:
				Logger.i(TAG, "PIN_FAIL");
				mWaitView.dismiss();
				error_pincode.setText(getResources().getString(
						R.string.login_wrongpassword));
				error_pincode.setVisibility(View.VISIBLE);
				pinText.getText().clear();
				break;
			// Both the PIN check and the subscription can end here, so no state is reset.
			case -101:
				Logger.i(TAG, "TIME_OUT");
				mWaitView.dismiss();
				DialogUtil.showDialog(SubscribenPvrActivity.this, getResources()
						.getString(R.string.time_out));
				break;
			case 54:
				Logger.i(TAG, "getPPVChannel-->QUER_MY_CONTENT");
				// Non-PPV content is removed in place; i is stepped back after each removal
				// because the next item shifts into index i. For business types [3,1,1,3], index 1
				// is removed twice, leaving [3,3].
				ArrayList<Content> contentList = (ArrayList<Content>) msg.obj;
				//删除非PPV节目
				if (contentList != null) {
					for (int i = 0; i < contentList.size(); i++) {
						if (!contentList.get(i).getmBusinessType()
								.equals("3")) {
							  Logger.i(TAG, "index ="+i);
							contentList.remove(i);
							i--;
						}
					}
				}
				
				// 数据入库
				if (contentList != null) {
					SQLiteUtils.getInstance().clearPPVChannel(
							SubscribenPvrActivity.this);
					SQLiteUtils.getInstance().insertPPVChannelList(
							SubscribenPvrActivity.this, contentList);
				}
				mWaitView.dismiss();
				Message runbackmessage = new Message();
				runbackmessage.what = 1997;
				// Unlike the success case, this report also carries arg1 0 and arg2 1.
				runbackmessage.arg1 = 0;
				runbackmessage.arg2 = 1;
				runbackmessage.obj = true;
				mFatherHandler.sendMessage(runbackmessage);
				finish();
				break;
			// The user's redemption point total is shown with the points label; an empty total
			// leaves the view unchanged.
			case 2222:
				QueryETPointsResp queryETPointsResp = (QueryETPointsResp) msg.obj;
				if (queryETPointsResp != null) {
					// 当前积分是总的兑换积分
					String totalPoint = queryETPointsResp
							.getTotalRedemptionPoints();
					if (!TextUtils.isEmpty(totalPoint)) {
						mCurrentPointsView.setText(totalPoint + " "
								+ getString(R.string.vod_points));
					}

				}
				break;
			case -114:
				// The HTTP error code comes in arg1; no dialog appears when no text is mapped for
				// it.
				int code = msg.arg1;
				String errMessage = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(code));
				if (errMessage != null) {
					if (mWaitView != null)
						mWaitView.dismiss();
					DialogUtil.showDialog(SubscribenPvrActivity.this, errMessage,
							String.valueOf(code));
				}
				break;
			// Any other code during a subscription is stored in memCode and looked up locally; if
			// no text exists, the server is asked for it, and its reply comes back as 99999.
			default:
				if (issubscribe) {
					memCode = msg.what;
					String errorString = ErrorCodeStringUtil.getErrCodeString(
							"Subscribe", String.valueOf(memCode));
					if (errorString != null) {
						if (mWaitView != null)
							mWaitView.dismiss();
						DialogUtil.showDialog(SubscribenPvrActivity.this,
								errorString);
					} else {
						if (moreServiceProvider == null) {
							moreServiceProvider = R5C03ServiceFactory
									.createMoreServiceProvider(mHandler);
						}
						moreServiceProvider.queryErrorCode("Subscribe",
								memCode);
					}

				}
				break;
			// The message text is looked up by memCode from the earlier failure, while the code
			// shown comes from arg1; without mapped text a generic failure message is used.
			case 99999:
				if (mWaitView != null)
					mWaitView.dismiss();
				int errCode = msg.arg1;
				String errCodeString = ErrorCodeStringUtil
						.getErrCodeMessageString("Subscribe",
								String.valueOf(memCode));
				if (errCodeString != null) {
					DialogUtil.showDialog(SubscribenPvrActivity.this,
							errCodeString, String.valueOf(errCode));
				} else {
					DialogUtil.showDialog(SubscribenPvrActivity.this, getResources()
							.getString(R.string.subscribe_failed), String.valueOf(errCode));
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rent_vod_dialog);
		setFinishOnTouchOutside(false);
		// initView must run before initData, which uses the currency string and the views it sets
		// up.
		initView();
		initData();
		setListener();
		Logger.i(TAG, "onCreate");
	}

	private String money = null;

	private void initView() {
		Logger.i(TAG, "initView");
		mConfig = ConfigDataUtil.getInstance().getConfig();
		// Currency text appended to the displayed price.
		money = mConfig.getMoney();
		productName = (TextView) findViewById(R.id.product_edt);
		rentalPeriod = (TextView) findViewById(R.id.rental_period_edt);
		productPrice = (TextView) findViewById(R.id.price_edt);
		pinText = (EditText) findViewById(R.id.password_edittext);
		error_pincode = (TextView) findViewById(R.id.error_code);
		btnOk = (TextView) findViewById(R.id.btn_OK);
		btnCancel = (TextView) findViewById(R.id.btn_Cancel);
		CustomFontTextView product = (CustomFontTextView) findViewById(R.id.product);
		product.setText(getString(R.string.package_name));
		mWaitView = new WaitView(this, true, R.layout.wait_pop,
				R.style.login_style, R.string.net_not_connected);
		// The spinner options come from this array; the first entry corresponds to order type 1,
		// any other entry to order type 2.
		mPayWayStrings = getResources().getStringArray(R.array.vod_sub_type);
		mPayInSpinner = (DropListStyleSpinner) findViewById(R.id.pay_in_spinner);
		mPayInSpinner.setAdatorInfo(R.layout.spinner_item,
				R.id.set_time_text_item, R.layout.spinner_dropdown_item,
				R.id.set_time_dropdown_item, mPayWayStrings);
		
		mCurrentPointsView = (TextView) findViewById(R.id.current_points);
		
		
	}

	private void initData() {
		Logger.i(TAG, "initData");
		mFatherHandler = HandlerUtil.getHandlerInstance().getHandler();
		// Only the first model in the "00005" extra is used, and its data is assumed to be a
		// SubscriptionInfo.
		ParcelableModel<?> mParcelableModel;
		ArrayList<ParcelableModel> temlistParceable = getIntent()
				.getParcelableArrayListExtra("00005");
		if (temlistParceable != null && !temlistParceable.isEmpty()) {
			mParcelableModel = temlistParceable.get(0);
			mProduct = (SubscriptionInfo) mParcelableModel.getData();
			if (mProduct.getName() != null)
				productName.setText(mProduct.getName());
			// The rental period is always shown as monthly, whatever the package holds.
			rentalPeriod.setText(getString(R.string.bill_month));
			if (mProduct.getPrice() != null) {
				// The raw price is converted for display before the currency is added; with no
				// price the field is blanked.
				String converPrice = CommonDateUtil.getConverPrice(mProduct
						.getPrice());
				productPrice.setText(converPrice + " " + money);
			} else {
				productPrice.setText("");
			}
		}
		
		
	}

	private void setListener() {
		Logger.i(TAG, "setListener");
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	
		mPayInSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_OK:
			// Any earlier error is hidden before the new input is checked.
			error_pincode.setVisibility(View.INVISIBLE);
			String password = pinText.getText().toString();
			if (password == null || password.equals("")) {
				Logger.i(TAG, "password == null");
				error_pincode.setText(getResources().getString(
						R.string.empty_password));
				error_pincode.setVisibility(View.VISIBLE);
			} else {
				if (mProduct != null) {
					Logger.i(TAG, "mProduct == null");
					// Marks the pending request as the PIN check, so stray codes reach no
					// subscription error path.
					issubscribe = false;
					mWaitView.showWaitPop();
					mLoginServiceProvider = R5C03ServiceFactory
							.createLoginServiceProvider(mHandler);
					// The result returns to mHandler as 101 on success or -1 on a wrong PIN.
					mLoginServiceProvider.checkPassword(password, 3);
				}
			}
			break;
		case R.id.btn_Cancel:
			if (mFatherHandler != null) {
				// Sends an empty message to the parent handler to report cancellation, as
				// onBackPressed also does.
				mFatherHandler.sendMessage(mFatherHandler.obtainMessage());
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 2 is HIDE_NOT_ALWAYS, so the keyboard closes unless it was shown explicitly.
			imm.hideSoftInputFromWindow(pinText.getWindowToken(), 2);
			finish();
			break;
	
		default:
			break;
		}
	}

	/**
	 * Sends the subscription for the current package with the chosen order type and shows the wait
	 * popup; its result code comes back to mHandler.
	 */
	private void mProductSubscribe() {
		Logger.i(TAG, "mProductSubscribe");
		mTvServiceProvider = R5C03ServiceFactory
				.createTvServiceProvider(mHandler);
		if (mProduct != null) {
			// Set before sending so that unknown result codes are treated as subscription errors.
			issubscribe = true;
			mTvServiceProvider.subscribe(mProduct.getId(),
					mProduct.getContentId(),
					String.valueOf(mProduct.getContinueable()), null,
					-1, mOrderType, null);
			mWaitView.showWaitPop();
		}
	}

	@Override
	public void onBackPressed() {
		if (mFatherHandler != null) {
			mFatherHandler.sendMessage(mFatherHandler.obtainMessage());
		}
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean isInitImageCache() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Queries the user's video channel content through the TV provider created in
	 * mProductSubscribe, which is bound to mHandler.
	 */
	public void getPPVChannel() {

		Logger.i(TAG, "getPPVChannel");
		mTvServiceProvider.queryMyContent("VIDEO_CHANNEL", -1, 0, "1");

	}
	/**
	 * Spinner position 0 selects order type 1 and every other position selects 2; the value is
	 * read when the subscription is sent.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(TAG, "position = "+ position);
		if (position == 0){
			mOrderType = 1;
		}else{
			mOrderType = 2;
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}

}
