/*
 * Callback contract with one no-argument method, authorationSuccess, for implementers to provide.
 */
package com.huawei.pad.elife.buylist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.r5.selfservice.QueryETPointsResp;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.Product;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.impl.r5.VodServiceProviderImpl;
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
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;

public class BuyVodActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private String TAG = "BuyVodActivity";

	private TextView productName, rentalPeriod, productPrice;
	private EditText pinText;
	private TextView error_pincode;
	private TextView btnOk, btnCancel;

	private LoginServiceProviderR5 mLoginServiceProvider;
	private TvServiceProviderR5 mTvServiceProvider;
	private Config mConfig;
	private Product mProduct;

	/**
	 * Shared handler taken from HandlerUtil; it gets an empty message on cancel or back and a what
	 * 1997 message after a successful purchase.
	 */
	private Handler mFatherHandler;
	private WaitView mWaitView;
	/**
	 * False while the PIN check runs and true once the subscribe request is sent, so the handler's
	 * default branch reacts to unknown codes only during subscription.
	 */
	private boolean issubscribe;
	/**
	 * Last unmatched msg.what seen during subscription; the 99999 branch later looks up its
	 * failure text with this value.
	 */
	private int memCode;
	/**
	 * Read from extra "00003", -1 when absent; 2 triggers the channel refresh, and 1 and 3 shape
	 * the arg values of the success message.
	 */
	private int businessType;
	private MoreServiceProviderR5 moreServiceProvider;

	private String money = null;

	private String timeString = null;

	/**
	 * From extra "1"; shows the monthly text as the period and stops businessType 1 from setting
	 * arg2 on success.
	 */
	private boolean isVodMoth;
	private DropListStyleSpinner mPayInSpinner;
	private String[] mPayWayStrings;
	private TextView mCurrentPointsView;
	private VodServiceProviderImpl mVodServiceProviderImpl;
    
	/**
	 * Changed only by onItemSelected and read when the subscribe request is built, so the spinner
	 * choice counts only if made before the PIN succeeds.
	 */
	private int mOrderType = 1; // 默认金额支付,points 支付需要将此项改为2
	
    /**
     * When true, the points price, points balance and payment spinner are never shown.
     */
    boolean isPPV = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // 取消标题栏
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // requestWindowFeature above must run before this call, as Android rejects window features
	    // once content is set.
	    setContentView(R.layout.rent_vod_dialog);
	    // An outside tap cannot finish the dialog silently, which would skip the parent
	    // notification done on Cancel and back.
	    setFinishOnTouchOutside(false);
	  
	    // initView must precede initData, which writes into the views found there; setListener
	    // comes last because it needs btnOk, btnCancel and the spinner.
	    initView();
	    initData();

	    setListener();
	    Logger.i(TAG, "onCreate");
    }
    

    /**
     * @Title: initView
     * @Description: 初始化视图
     */
    private void initView() {
	    Logger.i(TAG, "initView");
	    mConfig = ConfigDataUtil.getInstance().getConfig();
	    // Currency prefix that initData puts in front of the converted price.
	    money = mConfig.getMoney();

	    productName = (TextView) findViewById(R.id.product_edt);
	    rentalPeriod = (TextView) findViewById(R.id.rental_period_edt);
	    productPrice = (TextView) findViewById(R.id.price_edt);
	    pinText = (EditText) findViewById(R.id.password_edittext);
	    error_pincode = (TextView) findViewById(R.id.error_code);
	    btnOk = (TextView) findViewById(R.id.btn_OK);
	    btnCancel = (TextView) findViewById(R.id.btn_Cancel);
	    mWaitView = new WaitView(this, true, R.layout.wait_pop,
			    R.style.login_style, R.string.net_not_connected);

	    // Spinner entries; onItemSelected maps position 0 to payment type 1 and any other position
	    // to 2.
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
	    // 从Intent中得到商品Product
	    @SuppressWarnings("unchecked")
	    ArrayList<ParcelableModel> temlistParceable = getIntent()
			    .getParcelableArrayListExtra("00005");
	    // Also re-read from the Intent in mProductSubscribe and sent with the subscribe request.
	    businessType = getIntent().getIntExtra("00003", -1);
	    timeString = getIntent().getStringExtra("timestring");

	    isVodMoth = getIntent().getBooleanExtra("1", false);
	    isPPV = getIntent().getBooleanExtra("isPPV", false);
	    // With no product, the views keep their layout defaults and mProduct stays null, so OK
	    // only validates the PIN field.
	    if (temlistParceable == null || temlistParceable.isEmpty()) {
	    } else {
		    // Only the first element of the list is used as the product.
		    ParcelableModel<?> mParcelableModel = temlistParceable.get(0);
		    mProduct = (Product) mParcelableModel.getData();
		    if (mProduct.getStrName() != null) {
			    productName.setText(mProduct.getStrName());
		    }
		    // Period text priority: an explicit timeString, then the monthly message, then the
		    // rent period in hours if positive; e.g. a period of 48 shows "48 " plus the hours
		    // string.
		    if (timeString != null) {
			    rentalPeriod.setText(timeString);

		    } else if (isVodMoth) {
			    rentalPeriod.setText(getString(R.string.vod_mothly_msg));
		    } else {
			    if (mProduct.getRentPeriod() > 0) {
				    rentalPeriod.setText(mProduct.getRentPeriod() + " "
						    + getString(R.string.hours));
			    }
		    }
		    
		    // Stays empty when the product has no price.
		    String priceText = "";
		    if (mProduct.getStrPrice() != null)
		    {
		    	Logger.i(TAG, "price = " + mProduct.getStrPrice());
		    	String converPrice = CommonDateUtil.getConverPrice(mProduct.getStrPrice());
		    	// E.g. money "$" and a converted price p give "$ p".
		    	priceText = money + " " + converPrice;
		    }
		    // A points alternative is appended only when the point string is non-empty, not "-1",
		    // and the item is not PPV; e.g. "500" adds the or-string, "500" and the points string.
		    if (!TextUtils.isEmpty(mProduct.getStrPoint()) && !mProduct.getStrPoint().equals("-1") && !isPPV)
		    {
		    	priceText += getString(R.string.or) + mProduct.getStrPoint() + getString(R.string.points);
		    	showPointView();
		    }
		    productPrice.setText(priceText);
	    }

    }

    
    private void showPointView() {
    	// The provider reports to mHandler, so the balance reply arrives as what 2222.
    	mVodServiceProviderImpl = (VodServiceProviderImpl)R5C03ServiceFactory.createVodServiceProvider(mHandler);
    	mVodServiceProviderImpl.queryETPoints();
    	mCurrentPointsView.setVisibility(View.VISIBLE);
    	mPayInSpinner.setVisibility(View.VISIBLE);
    	
    	findViewById(R.id.tv_current_points).setVisibility(View.VISIBLE);
    	findViewById(R.id.tv_pay_in).setVisibility(View.VISIBLE);
	}


	/**
     * @Title: setListener
     * @Description: 设置监听器
     */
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
		    // Hides any error left from an earlier attempt before validating again.
		    error_pincode.setVisibility(View.INVISIBLE);
		    String password = pinText.getText().toString();
		    // An empty PIN shows an error and returns without any service call.
		    if (password == null || password.equals("")) {
			    Logger.i(TAG, "password == null");
			    error_pincode.setText(getResources().getString(
					    R.string.empty_password));
			    error_pincode.setVisibility(View.VISIBLE);
			    return;
		    }

		    if (mProduct != null) {
			    Logger.i(TAG, "mProduct == null");
			    // Reset so that unknown codes arriving during the PIN check are ignored by the
			    // default branch.
			    issubscribe = false;
			    mWaitView.showWaitPop();
			    mLoginServiceProvider = R5C03ServiceFactory
					    .createLoginServiceProvider(mHandler);
			    // The reply arrives on mHandler as 101 on success, -1 on a wrong PIN, or -101 on
			    // timeout.
			    mLoginServiceProvider.checkPassword(password, 3);
		    }

		    break;
	    case R.id.btn_Cancel:
		    if (mFatherHandler != null) {
			    // obtainMessage() carries what 0 and no data, unlike the 1997 success message.
			    mFatherHandler.sendMessage(mFatherHandler.obtainMessage());
		    }
		    finish();
		    break;
	    }
    }

    @Override
    public boolean isInitImageCache() {
	    return false;
    }

    /**
     * Called from the PIN-success branch; it also creates mTvServiceProvider, which getPPVChannel
     * reuses afterwards.
     */
    private void mProductSubscribe() {
    	Logger.i(TAG, "mProductSubscribe");
	    mTvServiceProvider = R5C03ServiceFactory
			    .createTvServiceProvider(mHandler);

	    if (mProduct != null) {
		    // Set before the request so that unlisted reply codes are handled as subscription
		    // errors.
		    issubscribe = true;
			Logger.e("test  mProduct.getStrContinueable()="+mProduct.getStrContinueable());
		    // The payment type sent here is mOrderType as last set by the spinner; replies come
		    // back as 0, 104, 99999 or other codes.
		    mTvServiceProvider.subscribe(mProduct.getStrId(),
				    mProduct.getStrContentid(),
				    mProduct.getStrContinueable(),
				    getIntent().getStringExtra("00002"),
				    getIntent().getIntExtra("00003", -1), 
				    mOrderType,
				    null);
		    // Stays up until a handler branch dismisses it.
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
    protected void onDestroy() {
	    super.onDestroy();
    }
    
    /**
	 * 
	 * @Title: getPPVChannel
	 * @Description: PPV订购成功后查询已订购的频道
	 * @return void 返回类型  
	**/
	public void getPPVChannel(){
		Logger.i(TAG, "getPPVChannel");
		// Depends on mTvServiceProvider created in mProductSubscribe; the list comes back as what
		// 54.
		mTvServiceProvider.queryMyContent("VIDEO_CHANNEL", -1, 0, "1");
	}
    

	/**
	 * Dispatches every service reply for this dialog by msg.what; most branches dismiss the wait
	 * popup before showing a result.
	 */
	private Handler mHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		    ErrorCodeUtil.getInstance().getErrorMapFromFile().getSubscribeMap();
		    switch (msg.what) {
				case 2222:
					// Points balance reply; e.g. "1200" is shown as "1200 " plus the vod_points
					// string.
					QueryETPointsResp queryETPointsResp = (QueryETPointsResp) msg.obj;
					if (null != queryETPointsResp) {
						String totalPoint = queryETPointsResp.getTotalRedemptionPoints();
						if (!TextUtils.isEmpty(totalPoint)) {
							mCurrentPointsView.setText(totalPoint + " " + getString(R.string.vod_points));
						}
					}
					break;
		    case -101: // TIME_OUT
			    Logger.i(TAG, "TIME_OUT");
			    mWaitView.dismiss();
			    DialogUtil.showDialog(BuyVodActivity.this,
					    getResources().getString(R.string.time_out));
			    break;

		    // The wait view is dismissed here and shown again by mProductSubscribe once the
		    // request is sent.
		    case 101: // PIN_SUCCESS
			    Logger.i(TAG, "PIN_SUCCESS");
			    mWaitView.dismiss();
			    mProductSubscribe();
			    break;

		    case -1: // PIN_FAIL
			    Logger.i(TAG, "PIN_FAIL");
			    mWaitView.dismiss();
			    error_pincode.setText(getResources().getString(
					    R.string.login_wrongpassword));
			    error_pincode.setVisibility(View.VISIBLE);
			    // Clears the wrong PIN so the user can type it again.
			    pinText.getText().clear();
			    break;

		    case 0: // SUBSCRIBE_SUCCESS
		    case 104: // ALREADY_SUBSCRIBED
			    // 订购成功后通知父Handler并关闭
			    Logger.i(TAG, "SUBSCRIBE_SUCCESS || ALREADY_SUBSCRIBED");
			    // For businessType 2 the wait popup stays open until the channel list arrives in
			    // branch 54.
			    if (businessType == 2)
			    {
			    	getPPVChannel();
			    }
			    else
			    {
			    	mWaitView.dismiss();
				    Message runbackmsg = new Message();
				    runbackmsg
						    .what = 1997;
				    // Result args: businessType 3 gives arg1 1 and arg2 1; businessType 1 when not
				    // monthly gives arg2 1; all others leave both at 0; obj is always true.
				    if (businessType == 3)
				    {
					    runbackmsg.arg1 = 1;
					    runbackmsg.arg2 = 1;
				    }
				    else if (businessType == 1 && !isVodMoth)
				    {
					    runbackmsg.arg2 = 1;
				    }
				    runbackmsg.obj = true;
				    mFatherHandler.sendMessage(runbackmsg);
				    finish();
			    }
			    break;
			    
			//PPV 订购成功后节目列表返回
			case 54: // QUER_MY_CONTENT
				Logger.i(TAG, "getPPVChannel-->QUER_MY_CONTENT");
				// Keeps only entries whose business type is "3"; i-- after a removal rechecks the
				// element shifted into slot i, e.g. types [1,3,1] end as [3].
				ArrayList<Content> contentList = (ArrayList<Content>)msg.obj;
				if(contentList!=null){
					for(int i=0;i<contentList.size();i++){
						if(!contentList.get(i).getmBusinessType().equals("3")){
							Logger.i(TAG, "index ="+i);
							contentList.remove(i);
							i--;
						}
					}
				}
				if(contentList!=null){
					// The cached PPV channels are replaced as a whole, cleared and then
					// reinserted, even when the filtered list is empty.
					SQLiteUtils.getInstance().clearPPVChannel(BuyVodActivity.this);
					SQLiteUtils.getInstance().insertPPVChannelList(BuyVodActivity.this,contentList);
				}
				mWaitView.dismiss();
				Message runbackmsg = new Message();
				runbackmsg.what = 1997;
				// This path always reports arg1 0 and arg2 1.
				runbackmsg.arg1 = 0;
				runbackmsg.arg2 = 1;
				runbackmsg.obj = true;
				mFatherHandler.sendMessage(runbackmsg);
				finish();
				break;

		    case 99999: // SUBSCRIBE_FAIL
			    // msg.arg1是error值
			    if (mWaitView != null) {
				    mWaitView.dismiss();
			    }

			    int errorCode2 = msg.arg1;
			    // The text is looked up by memCode, the code saved by the default branch, while
			    // msg.arg1 is displayed as the code.
			    String codestring2 = ErrorCodeStringUtil
					    .getErrCodeMessageString("Subscribe",
							    String.valueOf(memCode));
			    if (codestring2 != null) {
				    DialogUtil.showDialog(BuyVodActivity.this,
						    codestring2,
						    String.valueOf(errorCode2));
			    } else {
				    DialogUtil.showDialog(BuyVodActivity.this,
						    getResources().getString(
								    R.string.subscribe_failed),
						    String.valueOf(errorCode2));
			    }
			    break;

		    default:
			    // Only during subscription: a known error string is shown, otherwise the error
			    // text is requested from the server and its reply returns through this handler
			    // with the wait popup still open.
			    if (issubscribe) {
				    memCode = msg.what;
				    String errString = ErrorCodeStringUtil
						    .getErrCodeString(
								    "Subscribe",
								    String.valueOf(memCode));
				    if (errString != null) {
					    if (mWaitView != null) {
						    mWaitView.dismiss();
					    }
					    DialogUtil.showDialog(BuyVodActivity.this,
							    errString);
				    } else {
					    // Created once on first need and reused for later lookups.
					    if (moreServiceProvider == null) {
						    moreServiceProvider = R5C03ServiceFactory
								    .createMoreServiceProvider(mHandler);
					    }
					    moreServiceProvider.queryErrorCode("Subscribe",
							    memCode);

				    }
			    }

			    break;
		    case -114: // HTTP_ERROR
			    // The HTTP status in msg.arg1 selects the text; when there is none, the generic
			    // network message is shown.
			    String errHttpString = ErrorCodeStringUtil
					    .getErrCodeString("HTTP",
							    String.valueOf(msg.arg1));
			    if (mWaitView != null) {
				    mWaitView.dismiss();
			    }
			    if (errHttpString != null) {
				    DialogUtil.showDialog(BuyVodActivity.this,
						    errHttpString,
						    String.valueOf(msg.arg1));
			    } else {
				    DialogUtil.showDialog(BuyVodActivity.this,
						    getResources().getString(
								    R.string.net_not_connected),
						    String.valueOf(msg.arg1));
			    }
			    break;
		    }
	    }
    };


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(TAG, "position = " + position);
		// Position 0 selects money payment (1); any other position selects points (2).
		if (position == 0) {
			mOrderType = 1; // 金额支付
		} else {
			mOrderType = 2; // 点数支付
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
