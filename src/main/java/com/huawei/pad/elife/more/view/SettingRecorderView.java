/*
 * Shows this device's nPVR recorder packages inside the More screen and lets the user start a
 * subscription. Startup first queries the device's orders. If any subscribed entry of price object
 * type 1 comes back, the list shows those entries and the subscribe button stays hidden. Otherwise
 * the view loads services of type "1" and fetches the ET_NPVR_PACKAGE customize config, then drops
 * packages that PackageUtil reports as missing, unavailable or hidden before refreshing the list.
 * subscribeProductList is shared by the handlers and the adapter, so each handler rewrites it
 * before notifying, and the button's result comes back through mHandler.
 */
package com.huawei.pad.elife.more.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigReqData;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigRespData;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.ott.elife.facade.entity.content.ProductService;
import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.SubscribenPvrActivity;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.ParcelableModel;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.util.CommonDateUtil;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.HandlerUtil;
import com.huawei.uicommon.elife.util.PackageUtil;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingRecorderView extends LinearLayout {

	/**
	 * Name of the SharedPreferences file and the key inside it that hold the device id sent with
	 * the order queries; a missing key yields an empty string.
	 */
	private String STBDEVICE = "stb_device";
	private String DEVICEID = "device_id";

	private Context mContext;
	private Resources resources;
	private ListView recorderPackageListView;
	ProductAdapter productAdapter = null;
	private LinearLayout itemContainer;
	/**
	 * Key sent in the customize config request, and also the key under which PackageUtil files the
	 * package info it loads from the response.
	 */
	private static final String PACKAGE_INFO_KEY = "ET_NPVR_PACKAGE";

	/**
	 * productList keeps every product of the last services response, minus filtered ones, and
	 * feeds the subscribe button; subscribeProductList is the list the adapter actually displays.
	 */
	private ArrayList<SubscriptionInfo> productList = new ArrayList<SubscriptionInfo>();
	private ArrayList<SubscriptionInfo> subscribeProductList = new ArrayList<SubscriptionInfo>();
	private WaitView waitView;
	/**
	 * Minimum gap in milliseconds between two accepted taps on the subscribe button.
	 */
	private static final long CLICK_TIME = 1500;
	/**
	 * Receives the services-by-type response and then always starts the package config fetch,
	 * unless the response holds no products.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			removemWait();
			// Both lists are cleared first, so a repeated response replaces the old entries
			// instead of appending to them.
			productList.clear();
			subscribeProductList.clear();

			// What -114 carries here is an HTTP status in arg1, which is mapped to a message; the
			// dialog appears only if a mapping exists, and processing continues after it.
			if (msg.what == -114) {
				String errHttpString = ErrorCodeStringUtil
						.getErrCodeString("HTTP",
								String.valueOf(msg.arg1));
				if (null != errHttpString) {
					DialogUtil.showErrorDialog(mContext, errHttpString,
							String.valueOf(msg.arg1));
				}
			}

			if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
				ArrayList<?> arrayList = (ArrayList<?>) msg.obj;
				ArrayList<ProductService> services = (ArrayList<ProductService>) arrayList;
				// Only the first ProductService is used; when it has no products the dialog is
				// shown and the method returns without fetching the package config or refreshing
				// the adapter.
				if (services == null || services.size() == 0
						|| services.get(0).getProductlist() == null
						|| services.get(0).getProductlist().size() == 0) {
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.no_product_available));
					return;
				}
				productList.addAll(services.get(0).getProductlist());
				ArrayList<SubscriptionInfo> temlistParceable = new ArrayList<SubscriptionInfo>();

				// Copies products into the displayed list while skipping ids already added, e.g.
				// ids A, B, A give A, B there while productList keeps all three.
				for (SubscriptionInfo sInfo : services.get(0).getProductlist()) {
					boolean add = true;
					for (int i = 0; i < subscribeProductList.size(); i++) {
						if (sInfo
								.getId()
								.equals(subscribeProductList.get(i).getId())) {
							add = false;
						}
					}
					if (add) {
						subscribeProductList.add(sInfo);
					}
				}
				
			}
			// Also reached when obj is not a list, such as after an HTTP error; filterPackages
			// then works on empty lists and notifyAdapter keeps the button hidden.
			fetchPackages();
		}
	};
	/***
	 * Handles the order query for nPVR packages.
	 */
	private Handler moreQueryOrderHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

			removemWait();

			subscribeProductList.clear();
			if (msg.what == -114) {
				String errHttpString = ErrorCodeStringUtil
						.getErrCodeString("HTTP",
								String.valueOf(msg.arg1));
				if (null != errHttpString) {
					DialogUtil.showErrorDialog(mContext, errHttpString,
							String.valueOf(msg.arg1));
				}
			}
			// Keeps only entries of price object type 1 that are already subscribed; anything else
			// in the response is ignored.
			if (msg.obj instanceof ArrayList) {

				List<SubscriptionInfo> list = (ArrayList<SubscriptionInfo>) msg.obj;
				for (SubscriptionInfo info : list) {
					if (info.getPriceObjectType() == 1 && info.isSubscribed()) {
						subscribeProductList.add(info);
					}
				}
			}

			if (subscribeProductList.size() > 0) {
				// Sets an application-wide flag; nothing in this view clears it again.
				MyApplication.getContext().isnPvrPackageSubscribed = true;
				productAdapter.notifyDataSetChanged();
				showResult(true);
			} else {
				getnPvrProductsInfo();
			}
		}
	};
	MoreActivity m;

	/**
	 * waitView is built before init because init immediately starts a query that shows the wait
	 * popup.
	 */
	public SettingRecorderView(Context context) {
		super(context);
		mContext = context;
		waitView = new WaitView(mContext, true,
				R.layout.wait_pop, R.style.login_style,
				R.string.login_checkyournet);
		init();
	}

	public SettingRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		waitView = new WaitView(mContext, true,
				R.layout.wait_pop, R.style.login_style,
				R.string.login_checkyournet);
		init();
	}

	/**
	 * Posts a fuzzy customize config query for the package key; the answer is handled by
	 * PackageListHandler, which ends in filterPackages.
	 */
	private void fetchPackages() {
		GetCustomizeConfigReqData reqData = new GetCustomizeConfigReqData();
		reqData.setKey(PACKAGE_INFO_KEY);
		reqData.setQueryType("0");
		reqData.setIsFuzzyQuery(1);
		String url = RequestAddress.getInstance().getCustomizeConfig();
		HttpExecutor.executePostRequest(reqData, new PackageListHandler(), url);
	}

	/**
	 * Removes packages that PackageUtil cannot find, marks unavailable for subscription or marks
	 * hidden, from both lists, so productList.get(0) stays in step with what is displayed.
	 */
	private void filterPackages() {
		ArrayList<SubscriptionInfo> modelsToRemove = new ArrayList<SubscriptionInfo>();
		for (SubscriptionInfo pModel : subscribeProductList) {
			String packageID = pModel.getId();
			if (!PackageUtil.isPackageFound(packageID)
					|| !PackageUtil
							.isPackageAvaiableForSubscription(packageID)
					|| PackageUtil.isPackageHidden(packageID)) {
				modelsToRemove.add(pModel);
			}
		}
		subscribeProductList.removeAll(modelsToRemove);
		if (productList != null) {
			productList.removeAll(modelsToRemove);
		}

		// The adapter refresh and button change are posted to MoreActivity's UI thread.
		m.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				notifyAdapter();

			}
		});

	}

	/**
	 * Only the first displayed entry decides the button: an empty list or a subscribed first entry
	 * hides it, an unsubscribed first entry shows it.
	 */
	private void notifyAdapter() {
		productAdapter.notifyDataSetChanged();
		if (subscribeProductList.size() == 0) {
			// no packages to offer, so the button stays hidden
			showResult(true);
		} else {
			if (subscribeProductList.get(0).isSubscribed()) {
				showResult(true);
			} else {

				showResult(false);
			}
		}
	}

	private int infoItemH = 0;
	private String[] itemTitle = null;
	private CustomFontTextView[] itemTVS = null;
	private CustomFontButton btnSubscribePackage = null;
	SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");
	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm",
			Locale.ENGLISH);

	private void init() {

		// The cast requires this view to be created with a MoreActivity context, otherwise
		// construction throws ClassCastException.
		m = (MoreActivity) mContext;
		resources = mContext.getResources();

		inflate(mContext, R.layout.recorder_settings, this);
		infoItemH = (int) resources
				.getDimension(R.dimen.setting_stb_infoitemH);
		itemTitle = resources
				.getStringArray(R.array.more_recoder_settings_item);

		btnSubscribePackage = (CustomFontButton) findViewById(R.id.btnSubscribePackage);
		btnSubscribePackage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps arriving within CLICK_TIME of the previous accepted tap are ignored.
				if (!DealSecondClickUtil.isFastDoubleClick(CLICK_TIME)) {

					ArrayList<ParcelableModel> temlistParceable = new ArrayList<ParcelableModel>();
					// Only the first product is passed on, wrapped as a ParcelableModel and stored
					// under the bundle key "00005".
					temlistParceable
							.add(new ParcelableModel(productList.get(0)));
					// mHandler is registered with HandlerUtil before launching; its case 1997
					// expects a Boolean in obj.
					HandlerUtil.getHandlerInstance().setHandler(mHandler);

					Intent intent = new Intent(mContext, SubscribenPvrActivity.class);
					Bundle mBundle = new Bundle();

					mBundle.putParcelableArrayList("00005", temlistParceable);
					intent.putExtras(mBundle);
					((Activity) mContext).startActivity(intent);
				}
			}
		});

		itemContainer = (LinearLayout) findViewById(R.id.recorderPackageHeaderLayout);

		itemTVS = new CustomFontTextView[itemTitle.length];
		for (int i = 0; i < itemTitle.length; i++) {
			itemTVS[i] = (CustomFontTextView) inflate(mContext,
					R.layout.setting_stb_infotitle, null);
			itemTVS[i].setText(itemTitle[i]);

			LinearLayout.LayoutParams params = null;
			// The first three header titles get weights 2, 2 and 1 with zero width and full
			// height; the outer two also get side margins.
			switch (i) {
			case 0:
				params = new LinearLayout.LayoutParams(0, -1, 2);
				params.leftMargin = (int) resources
						.getDimension(R.dimen.setting_stb_infotitle_left);
				break;
			case 1:
				params = new LinearLayout.LayoutParams(0, -1, 2);
				break;
			case 2:
				params = new LinearLayout.LayoutParams(0, -1, 1);
				params.rightMargin = (int) resources
						.getDimension(R.dimen.setting_stb_infotitle_right);
				break;
			}
			itemContainer.addView(itemTVS[i], params);
		}

		TextView back = (TextView) findViewById(R.id.back_id);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m.back();
			}
		});

		recorderPackageListView = (ListView) findViewById(R.id.recorderPackageListView);
		// The adapter holds the subscribeProductList reference itself, so handler changes show up
		// on notifyDataSetChanged.
		productAdapter = new ProductAdapter(mContext, subscribeProductList);
		recorderPackageListView.setAdapter(productAdapter);

		// The button starts hidden until a response decides whether there is something to
		// subscribe.
		showResult(true);
		getnPvrProductsForLast3Months();
	}

	/**
	 * Field initializers run in textual order before the constructor body, so the handlers
	 * declared above are already set when they are passed here.
	 */
	private MoreServiceProviderR5 moreProvider = R5C03ServiceFactory
			.createMoreServiceProvider(moreHandler);
	private MoreServiceProviderR5 moreQueryOrderProvider = R5C03ServiceFactory
			.createMoreServiceProvider(moreQueryOrderHandler);

	/**
	 * The response arrives in moreHandler, which clears both lists and rebuilds them from the
	 * first service's products.
	 */
	public void getnPvrProductsInfo() {
		showWait();
		moreProvider.getServicesByType("1");
	}

	/***
	 * Queries the order list for this device.
	 */
	public void getnPvrProducts() {

		showWait();
		SharedPreferences preference = MyApplication.getContext()
				.getSharedPreferences(STBDEVICE, 0);
		String deviceId = preference.getString(DEVICEID, "");
		moreQueryOrderProvider.queryOrder("-1", null, null, deviceId);
	}

	/***
	 * Queries the order list for this device.
	 */
	public void getnPvrProductsForLast3Months() {

		showWait();
		SharedPreferences preference = MyApplication.getContext()
				.getSharedPreferences(STBDEVICE, 0);
		String deviceId = preference.getString(DEVICEID, "");
		long sCurPeriod = NtpTimeService.queryNtpTime();
		
		// Create a date object with the time <currentTime>
		Date toDate = new Date(NtpTimeService.queryNtpTime());

		long DATE_OFFSET = 3600000L * 24 * 90;
		long sBeforePeriod = sCurPeriod - DATE_OFFSET;
		Date fromDate = new Date(sBeforePeriod);

		//// query three months of historical data
		String BeginTime = sdf0.format(fromDate);
		String EndTime = sdf0.format(toDate);
		
		// The result arrives in moreQueryOrderHandler, which falls back to getnPvrProductsInfo
		// when no subscribed package is found.
		moreQueryOrderProvider.queryOrder("-1", null, null, deviceId, "1");
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A true Boolean hides the button and shows a success dialog whose listener does
			// nothing; false is ignored.
			case 1997:
				boolean isbuy = (Boolean) msg.obj;
				if (isbuy) {

					showResult(true);
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.vod_month_suscribe_success),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}

									});

				}
				break;
			}
		}
	};

	/**
	 * Renders one row per entry of the shared list, with a fixed description and a formatted
	 * price.
	 */
	class ProductAdapter extends BaseAdapter {
		LayoutInflater inflater = null;
		DecimalFormat format = null;
		ArrayList<SubscriptionInfo> list;
		Context context;
		private Config mConfig;

		public ProductAdapter(Context context, ArrayList<SubscriptionInfo> list) {
			this.list = list;
			this.context = context;

			inflater = LayoutInflater.from(context);
			mConfig = ConfigDataUtil.getInstance().getConfig();
			format = new DecimalFormat("0.00");
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup arg2) {
			Holder holder;
			// New rows get the height from setting_stb_infoitemH and a Holder tag; recycled rows
			// reuse the Holder's views.
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.recoder_settings_item,
						null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						infoItemH));

				holder.lblPackageName = (CustomFontTextView) convertView
						.findViewById(R.id.lblPackageName);
				holder.lblPackageDescription = (CustomFontTextView) convertView
						.findViewById(R.id.lblPackageDescription);
				holder.lblPackagePrice = (CustomFontTextView) convertView
						.findViewById(R.id.lblPackagePrice);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			SubscriptionInfo info = list.get(position);
			if (info.getName() != null) {
				holder.lblPackageName.setText(info.getName());
			} else {
				holder.lblPackageName.setText("");
			}

			holder.lblPackageDescription
					.setText(mContext
							.getString(R.string.elifeRecorderPackage));

			// Price text is the converted price, a space and the currency from the config; a null
			// price leaves the label blank.
			if (info.getPrice() != null) {

				holder.lblPackagePrice.setText(CommonDateUtil.getConverPrice(info
						.getPrice()) + " " + mConfig.getMoney());
			} else {
				holder.lblPackagePrice.setText("");
			}
			return convertView;
		}

		class Holder {
			protected CustomFontTextView lblPackageName = null;
			protected CustomFontTextView lblPackageDescription = null;
			protected CustomFontTextView lblPackagePrice = null;
		}
	}

	/**
	 * true disables and removes the subscribe button from layout; false enables and shows it.
	 */
	private void showResult(boolean haveResult) {
		if (haveResult) {
			btnSubscribePackage.setEnabled(false);
			btnSubscribePackage.setVisibility(View.GONE);
		} else {
			btnSubscribePackage.setEnabled(true);
			btnSubscribePackage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The isShowing checks make repeated dismiss or show calls harmless when several queries
	 * overlap.
	 */
	protected void removemWait() {
		if (waitView != null && waitView.isShowing()) {
			waitView.dismiss();
		}
	}

	private void showWait() {
		if (waitView != null && !waitView.isShowing()) {
			waitView.showWaitPop();
		}
	}

	private class PackageListHandler extends ServiceHandler {

		@Override
		public void onHandle(ResponseEntity entity) {
			GetCustomizeConfigRespData responseData = (GetCustomizeConfigRespData) entity;
			// Package info is loaded only for retcode "0" with extension info, yet filterPackages
			// runs either way against whatever PackageUtil already holds.
			if ("0".equals(responseData.getRetcode())) {
				ArrayList<NamedParameter> extensionInfo = responseData
						.getExtensionInfo();
				if (extensionInfo != null) {
					PackageUtil.loadPackageInfoByProductID(extensionInfo,
							PACKAGE_INFO_KEY);
				}
			}

			filterPackages();
		}

		@Override
		public void handle() {

		}

	}

}
