/*
 * Shows the profiles of one account in a cover-flow carousel and logs into the chosen one with a
 * PIN, or logs in automatically from saved preferences. onCreate connects the login and
 * more-service providers to the handlers, loads the profile list and finds the current profile's
 * index, builds the views, and may then start an automatic login. Provider replies arrive on
 * handler. A success reply (902) resets local data and services, saves the chosen profile, syncs
 * the language and chains four ISO code-table requests through iso_flag. Failure replies show tips
 * or dialogs. While the activity lives, an accelerometer listener switches it between landscape
 * and reverse landscape.
 */
package com.huawei.pad.elife.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.content.CodeItem;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.service.PPVRemindService;
import com.huawei.pad.elife.common.service.RemindService;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.adapter.ImageAdapter;
import com.huawei.pad.elife.login.view.CoverFlow;
import com.huawei.pad.elife.tv.remind.GcmRegistration;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontEditText;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that is both the close-button click listener and the accelerometer listener;
 * registration is split between onCreate and onDestroy.
 */
public class UserProfileActivity extends Activity implements View.OnClickListener, SensorEventListener {
	private CustomFontEditText passwordEtxt;
	// back button
	private ImageButton backBtn;
	private CustomFontTextView failTips;
	private WaitView waitView;
	private LoginServiceProviderR5 loginProvider;
	private MoreServiceProviderR5 modifyProvider;
	private CoverFlow flow;
	private ImageView mImageView;
	private ImageAdapter adapter;
	private ArrayList<ProfileInfo> profileList = null;
	private Toast toast = null;
	private boolean isFromOther, isFromSwitch, isFromMore;
	private boolean isActivityFinished = false;
	private FlushStackBroadcast flushBroad;
	private boolean isAccountAutoLogin;
	/**
	 * Preference file and keys that record the last manually logged-in profile, read back by
	 * initautoprofile and written in the 902 success branch.
	 */
	String PROFILE_SP_NAME = "profilesp";
	String PROFILE_ACCOUNT_NAME = "account";
	String PROFILE_SELF_NAME = "profileID";
	String PROFILE_PASSWD_NAME = "passwd";
	String PROFILE_FLAG_NAME = "flag";
	private SharedPreferences sp;
	/**
	 * Index of the current profile inside profileList, set by sortProfileList; it stays 0 when the
	 * current profile is not found.
	 */
	private int whereisadmin = 0;
	private String userName, userPassword;
	private boolean autologin = false;

	private MyApplication mAppData;
	
	private static final String TAG = "UserProfileActivity";
	/**
	 * Key passed to Add3DES both when saving the PIN and when decrypting it, so the two uses must
	 * stay the same.
	 */
	private static final String PK = "PLACEHOLDER_3DES_KEY";
	
	private final static String STANDARD_ISO_639_1 = "ISO 639-1";
	private final static String STANDARD_ISO_639_2 = "ISO 639-2";

	/**
	 * Static code-to-name tables filled by the ISO request chain; they are shared across instances
	 * and outlive the activity, and a repeated code overwrites the earlier name.
	 */
	public static HashMap<String, String> iso_639_1_en_map = new HashMap<String, String>();
	public static HashMap<String, String> iso_639_1_ar_map = new HashMap<String, String>();
	public static HashMap<String, String> iso_639_2_en_map = new HashMap<String, String>();
	public static HashMap<String, String> iso_639_2_ar_map = new HashMap<String, String>();
	/**
	 * Step of the ISO request chain, from 1 to 4; it tells the what==0 branch which table the
	 * incoming list belongs to.
	 */
	int iso_flag = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switchprofile);
		this.setFinishOnTouchOutside(false);
		mAppData = MyApplication.getContext();
		// handler and moreHandler are field initialisers, so they already exist here; they run
		// before onCreate.
		loginProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
		modifyProvider = R5C03ServiceFactory.createMoreServiceProvider(moreHandler);
		// The order matters: initData fills profileList and whereisadmin, which initView needs for
		// margins and selection, and initView creates waitView, which initautoprofile shows.
		initData();
		initView();
		
		initautoprofile();
		
		flushBroad = new FlushStackBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.huawei.ott.elife.sessiontimeout");
		filter.addAction("com.huawei.tm.flushstack");
		registerReceiver(flushBroad, filter);
		
		registerListener();
	}

	/**
	 * Runs only when the intent asks for auto login or came from login to switch. Two separate
	 * paths can each start profileLogin: the saved-profile path when the flag is set and the
	 * stored account matches the current user, and the path for login occasion "1", which uses the
	 * first profile and an empty PIN.
	 */
	public void initautoprofile() {
		if (getIntent().getBooleanExtra("autologin", false)
				|| getIntent().getBooleanExtra("From_Login_toSwitch", false)) {
			sp = getSharedPreferences(PROFILE_SP_NAME, MODE_PRIVATE);
			boolean autoprofile = sp.getBoolean(PROFILE_FLAG_NAME, false);
			Logger.d(TAG, "autoprofile LoginOccasion---->>"
					+ MyApplication.getContext().getLoginOccasion());
			if (autoprofile) {
				String account = sp.getString(PROFILE_ACCOUNT_NAME, "");
				String profileID = sp.getString(PROFILE_SELF_NAME, "");
				String psw = sp.getString(PROFILE_PASSWD_NAME, "");
				String password = Add3DES.getDecrypt(psw, PK);
				if (account.equals(MyApplication.getContext()
						.getCurrentUserName())) {
					// autologin=true makes the 902 branch skip overwriting the saved profile
					// preferences.
					autologin = true;
					waitView.showWaitPop();
					loginProvider.profileLogin(profileID, password);
				}
			}

			if ("1".equals(MyApplication.getContext().getLoginOccasion())) {
				autologin = true;
				waitView.showWaitPop();
				String profileID = "";
				String psw = "";
				// With an empty list the request goes out with an empty profile ID.
				if(profileList != null && profileList.size() > 0) {
					profileID = profileList.get(0).getmStrId();
				}
				loginProvider.profileLogin(profileID, psw);
			}
		}

	}

	/**
	 * initial view of the activity
	 */
	public void initView() {		
		passwordEtxt = (CustomFontEditText) findViewById(R.id.login_pin_edt);
		// Enter key-down submits the PIN just as the login button would; returning true consumes
		// only that event.
		passwordEtxt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				boolean bStatus = false;
				if ((KeyEvent.KEYCODE_ENTER == keyCode)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					// Perform action on key press
					loginBtnListener();
					bStatus = true;
				}
				return bStatus;
			}
		});

		passwordEtxt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				30) });

		backBtn = (ImageButton) findViewById(R.id.close);
		failTips = (CustomFontTextView) findViewById(R.id.login_fail_tips);
		flow = (CoverFlow) findViewById(R.id.coverflow);
		mImageView = (ImageView) findViewById(R.id.flow_img);
		// Margins depend on the profile count: exactly 3 use flow_margin_4, and every other count
		// uses flow_margin_5. Only 4 also shows mImageView.
		int num = profileList.size();
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) flow
				.getLayoutParams();
		if (num == 3) {
			param.setMargins(
					getResources().getDimensionPixelSize(R.dimen.flow_margin_4),
					0,
					getResources().getDimensionPixelSize(R.dimen.flow_margin_4),
					0);
		} else if (num == 4) {
			param.setMargins(
					getResources().getDimensionPixelSize(R.dimen.flow_margin_5),
					0,
					getResources().getDimensionPixelSize(R.dimen.flow_margin_5),
					0);
			mImageView.setVisibility(View.VISIBLE);
		} else {
			param.setMargins(
					getResources().getDimensionPixelSize(R.dimen.flow_margin_5),
					0,
					getResources().getDimensionPixelSize(R.dimen.flow_margin_5),
					0);
		}
		adapter = new ImageAdapter(this, profileList);
		flow.setAdapter(adapter);
		// The adapter must be set before firstSelect, which reads adapter.getCount().
		flow.setSelection(firstSelect(profileList.size()));
		flow.setAnimationDuration(1000);

		waitView = new WaitView(this, true, R.layout.wait_pop,
				R.style.login_style, R.string.net_not_connected);
		backBtn.setOnClickListener(this);
	}

	/**
	 * get the default profile to select
	 * 
	 * @param size
	 * 
	 * @return
	 */
	private int firstSelect(int size) {
		int selection = 0;
		int count = adapter.getCount();
		if (count % 2 == 0) {
			selection = count / 2;
		} else {
			selection = count / 2 + 1;
		}
		if (size < 3) {
			selection = whereisadmin;
		} else {
			int y = selection % size;
			if (y >= 0) {
				selection = (selection - y) + whereisadmin;
			}
			Log.d(TAG, "selection:" + selection);
		}
		return selection;
	}

	/**
	 * initial data which has been transfer
	 */
	public void initData() {
		// Reset here so that only initautoprofile can turn it on for this instance.
		autologin = false;
		isFromMore = this.getIntent().getBooleanExtra("Is_From_More", false);
		isFromSwitch = this.getIntent()
				.getBooleanExtra("isFromSwitch", false);
		isFromOther = this.getIntent().getBooleanExtra("IS_OTHERPAGE", false);
		isAccountAutoLogin = this.getIntent().getBooleanExtra("autologin",
				false);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userName = bundle.getString("username");
		}

		// A missing or empty "username" extra falls back to the current user of the application.
		if (userName == null || "".equals(userName)) {
			profileList = SQLiteUtils.getInstance().queryProfileInforByUserName(MyApplication.getContext(), 
					MyApplication.getContext().getCurrentUserName());
		} else {
			profileList = SQLiteUtils.getInstance().queryProfileInforByUserName(MyApplication.getContext(), 
					userName);
		}
		// A null query result becomes an empty list, so later size() calls don't fail. An empty
		// list makes loginBtnListener do nothing.
		if (profileList == null)
			profileList = new ArrayList<ProfileInfo>();
		else
			profileList = sortProfileList(profileList);
	}

	/**
	 * onDestroy method
	 */
	@Override
	protected void onDestroy() {
		// Pairs with the receiver and sensor registration done in onCreate.
		unregisterReceiver(flushBroad);
		unregisterListener();
		super.onDestroy();
	}

	/**
	 * onPause method
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * onResume method
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (ConnectManager.isRun()) {
			ConnectManager.getManager(this).setDismissedOnMain(false);
			ConnectManager.getManager(this).setDismissedOnPlayer(false);
		}
	}

	/**
	 * deal click event of button(about close)
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.close) {

			onBackPressed();

		}
	}

	/**
	 * check name or password is legal,if not shows the detail error then if
	 * yes,send msg to service.
	 */
	public void loginBtnListener() {
		// -1 from the network check leads to the no-network toast and no request.
		if (NetUtil.check3GNetWorkStatus(MyApplication.getContext()) == -1) {
			showMessageToast(R.string.login_checkyournet);
		} else {
			userPassword = passwordEtxt.getText().toString();
			// An empty PIN shows the text for error code 500201 (detail plus resolve) and does not
			// contact the server.
			if (userPassword.length() == 0) {
				ErrorCodeStringUtil.ErrorCodeString errString = ErrorCodeStringUtil
						.getErrCodeString("500201");
				failTips.setVisibility(View.VISIBLE);
				failTips.setText(errString.getErrDetail()
						+ errString.getErrResolve());
			} else if (!profileList.isEmpty()) {
				waitView.showWaitPop();
				// The carousel position is folded with % size because the selection index can
				// exceed the list size (see firstSelect).
				loginProvider.profileLogin(
						profileList.get(
								flow.getSelectedItemPosition()
										% profileList.size()).getmStrId(),
						userPassword);
			}
		}

	}

	/**
	 * display the given message as a short toast, reusing the existing one
	 */
	public void showMessageToast(int msgId) {
		// One Toast is reused, so a new message replaces the shown text instead of stacking
		// toasts.
		if (toast == null)
			toast = Toast.makeText(getApplicationContext(), getResources()
					.getString(msgId), Toast.LENGTH_SHORT);
		else
			toast.setText(getResources().getString(msgId));
		toast.show();
	}

	/**
	 * dimiss WaitView
	 */
	private void dismissWaitView() {
		if (waitView != null) {
			if (waitView.isShowing()) {
				waitView.dismiss();
			}
		}
	}

	/**
	 * main handler manage the message which get from service and dispatch them
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		MoreServiceProviderR5 moreProvider = null;
		@Override
		public void handleMessage(Message msg) {
			// what values: 0 is an ISO code-table reply, 902 is profile login success, -1 is a
			// wrong PIN, and -114 is an HTTP error carrying its code in arg1.
			switch (msg.what) {
			case 0:{
				Logger.d(TAG, "GET_ISOCODETABLE_RUNBACK : " + msg.obj);
				// Every reply runs the fill for the current iso_flag and, for steps 1 to 3,
				// requests the next table. A null list fills nothing but still advances the chain.
				// The order is 639-1 English, 639-1 Arabic, 639-2 English, 639-2 Arabic, and step
				// 4 ends the chain.
				ArrayList<CodeItem> list = (ArrayList<CodeItem>) msg.obj;
				if(iso_flag == 1) {
					if(list != null) {
						for(CodeItem item : list) {
							iso_639_1_en_map.put(item.getCode(), item.getName());
							
							Logger.d(TAG, "codeitem1: " + item.getCode() + ", " + item.getName());
						}
					}
					
					iso_flag = 2;
					
					if(moreProvider == null)
						moreProvider = R5C03ServiceFactory.createMoreServiceProvider(UserProfileActivity.this.handler);
					moreProvider.getISOCodeTable(STANDARD_ISO_639_1, "Arabic");
				}
				else if(iso_flag == 2) {
					if(list != null) {
						for(CodeItem item : list) {
							iso_639_1_ar_map.put(item.getCode(), item.getName());
							
							Logger.d(TAG, "codeitem2: " + item.getCode() + ", " + item.getName());
						}
					}
					
					iso_flag = 3;
					
					if(moreProvider == null)
						moreProvider = R5C03ServiceFactory.createMoreServiceProvider(UserProfileActivity.this.handler);
					moreProvider.getISOCodeTable(STANDARD_ISO_639_2, "English");
				}
				else if(iso_flag == 3) {
					if(list != null) {
						for(CodeItem item : list) {
							iso_639_2_en_map.put(item.getCode(), item.getName());
							
							Logger.d(TAG, "codeitem2: " + item.getCode() + ", " + item.getName());
						}
					}
					
					iso_flag = 4;
					
					if(moreProvider == null)
						moreProvider = R5C03ServiceFactory.createMoreServiceProvider(UserProfileActivity.this.handler);
					moreProvider.getISOCodeTable(STANDARD_ISO_639_2, "Arabic");
				}
				else if(iso_flag == 4) {
					if(list != null) {
						for(CodeItem item : list) {
							iso_639_2_ar_map.put(item.getCode(), item.getName());
							
							Logger.d(TAG, "codeitem2: " + item.getCode() + ", " + item.getName());
						}
					}
				}
				
				break;
			}
			case 902: {// profile login success
				dismissWaitView();
				failTips.setVisibility(View.GONE);

				// Services are stopped before the stored preferences, reminders, history and PPV
				// tables are cleared, and only then restarted, so the new profile starts from
				// empty local data.
				MyApplication.getContext().stopAppService();
				SharedPreferenceUtil.clearSharedPreferences();
				SQLiteUtils.getInstance().clearTvRemind(UserProfileActivity.this);
				SQLiteUtils.getInstance().clearVodHistory(UserProfileActivity.this);
				SQLiteUtils.getInstance().clearPPV(UserProfileActivity.this);
				SQLiteUtils.getInstance().clearPPVChannel(UserProfileActivity.this);
				MyApplication.getContext().startAppService(UserProfileActivity.this, HeartBitService.class, null);
				MyApplication.getContext().startAppService(
						UserProfileActivity.this, RemindService.class, null);
				MyApplication.getContext().startAppService(
						UserProfileActivity.this, PPVRemindService.class, null);
				MyApplication.getContext().startAppService(UserProfileActivity.this, NtpTimeService.class, null);
				MyApplication.getContext().setCanSendSessionTimeout(true);
				// Only a manual PIN login records the account, profile ID and encrypted PIN. The
				// flag is written as false, so initautoprofile will not reuse them until something
				// else sets it.
				if (autologin == false) {
					sp = getSharedPreferences(PROFILE_SP_NAME, MODE_PRIVATE);
					sp.edit()
							.putString(PROFILE_ACCOUNT_NAME,
									MyApplication.getContext()
											.getCurrentUserName()).commit();
					sp.edit()
							.putString(
									PROFILE_SELF_NAME,
									profileList.get(
											flow.getSelectedItemPosition()
													% profileList.size())
											.getmStrId()).commit();
					String password = Add3DES.encrypt(userPassword, PK);
					sp.edit()
							.putString(PROFILE_PASSWD_NAME, password)
							.commit();
					sp.edit().putBoolean(PROFILE_FLAG_NAME, false).commit();
				}

				// reset gcm regid registered
				GcmRegistration.getInstance().resetHasRegistered();

				ProfileInfo curProfile = ProfileUtil.getCurrentProfile();
				ProfileUtil.saveCurrentProfilePassword(userPassword);
				ProfileUtil.currentProfilePassword = userPassword;
				// The profile's password is kept aside because it is cleared for the modifyProfile
				// call and then put back.
				String password = curProfile.getmStrPassword();

				boolean isLaguage = MyApplication.getContext().isArLanguage();
				if(isLaguage) {
					//1:EN，2:AR
					langType = "2";
				}
				else
					langType = "1";
				//通知应用更换语言后，刷新服务器。
				if(!langType.isEmpty() && !langType.equals(curProfile.getmStrLang())) {
					curProfile.setmStrPassword(null);
					curProfile.setmStrLang(langType);
					modifyProvider.modifyProfile(curProfile);
					curProfile.setmStrPassword(password);
				}
				// Coming from another page or from a switch, MainActivity is told with message 911
				// if it exists and this activity closes. Any other entry goes through
				// loginProfileSuccess, which can also start MainActivity.
				if (isFromOther) {
					if (MainActivity.getIns() != null
							&& MainActivity.getIns().getHandler() != null) {
						MainActivity.getIns().getHandler()
								.sendEmptyMessage(911);
					}
					finish();
				} else if (isFromSwitch) {// switch profile;
					if (MainActivity.getIns() != null
							&& MainActivity.getIns().getHandler() != null) {
						MainActivity.getIns().getHandler()
								.sendEmptyMessage(911);
					}
					finish();
				} else {
					loginProfileSuccess();
				}
				
				// Starts the four-step ISO chain at step 1 after every successful login; each step
				// refills the static maps.
				iso_flag = 1;
				if(moreProvider == null)
					moreProvider = R5C03ServiceFactory.createMoreServiceProvider(UserProfileActivity.this.handler);
				moreProvider.getISOCodeTable(STANDARD_ISO_639_1, "English");
				
				break;
			}
			case -1:// tips ERROR
				dismissWaitView();
				failTips.setVisibility(View.VISIBLE);
				failTips.setText(R.string.login_wrong_password2);
				break;
			// The wait view is dismissed and the dialog shown only when a message exists for the
			// HTTP code; for an unknown code the wait view stays up.
			case -114: {// HTTP error, show the matching error dialog
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					dismissWaitView();
					DialogUtil.showErrorDialog(UserProfileActivity.this,
							errHttpString, String.valueOf(msg.arg1));
				}
				break;
			}
			default:
				break;
			}// end of switch
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler moreHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
		}
	};

	/**
	 * loginProfileSuccess
	 */
	private void loginProfileSuccess() {

		isActivityFinished = true;
		if (MainActivity.getIns() != null
				&& MainActivity.getIns().getHandler() != null) {
			MainActivity.getIns().getHandler()
					.sendEmptyMessage(911);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			if (isFromMore) {
				intent.putExtra("Is_From_More", true);
			}
			intent.putExtra("Is_From_Switch_Profile", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * loginProfileFail
	 */
	private void loginProfileFail() {
		MyApplication.getContext().setGuestLogin(true);
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (isAccountAutoLogin) {
			intent.putExtra("isFromStart", true);
		}
		if(isFromMore){
			intent.putExtra("Is_From_More", true);
		}else if(isFromOther){
			intent.putExtra("IS_OTHERPAGE", true);
		}else if(isFromSwitch){
			intent.putExtra("isFromSwitch", true);
		}
		intent.putExtra("backfromprofile", true);
		startActivity(intent);
		this.finish();
	}

	@Override
	/**
	 * overrider the onback button method.
	 */
	public void onBackPressed() {
		if (this.getIntent().getBooleanExtra("From_Login_toSwitch", false)) {
			loginProfileFail();
		} else if (this.getIntent().getBooleanExtra("autologin", false)) {
			loginProfileFail();
		} else if (this.getIntent().getBooleanExtra("isForSwitchProfile", false)) {
			finish();
		} else {
			loginProfileSuccess();
		}
	}

	/**
	 * Remember the position of the current profile in the list
	 * 
	 * @param profileList
	 * @return
	 */
	private ArrayList<ProfileInfo> sortProfileList(
			ArrayList<ProfileInfo> profileList) {
		String currentProfileID = MyApplication.getContext()
				.getCurrentProfileId();
		if (currentProfileID != null) {
			for (int i = 0; i < profileList.size(); i++) {
				if (profileList.get(i).getmStrId().equals(currentProfileID)) {
					whereisadmin = i;
					return profileList;
				}
			}
			return profileList;
		}
		return profileList;
	}

	/**
	 * Both registered actions, session timeout and flush stack, simply close this activity.
	 */
	class FlushStackBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserProfileActivity.this.finish();
		}
	}
	
	private SensorManager sensorManager = null;
	private Sensor sensor = null;
	private int normalizedDirection = -1;
	private int lastDirection = -1;
	
	private String langType = "";
	
	/**
	 * Gets the manager and accelerometer lazily, so repeated calls reuse them, and starts from the
	 * direction saved in the application so that lastDirection logic compares against it.
	 */
	private void registerListener() {
		if(sensorManager == null)
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		
		if(sensorManager != null && sensor == null)
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		if(sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		
		normalizedDirection = mAppData.getNormalizedDirection();
	}
	
	private void unregisterListener() {
		sensorManager.unregisterListener(this);
	}

	/**
	 * Folds an angle into 0..360 by one step only. For example, 90-120 = -30 becomes 330, and 400
	 * becomes 40; values more than a full turn out of range are not fully folded.
	 */
	private float correctionAngle(double angle) {
		if (angle >= 360)
			angle -= 360;
		else if (angle < 0)
			angle += 360;
		return (float)angle;
	}
	
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {}

	@Override
	public void onSensorChanged(SensorEvent arg0) {
		// When the system auto-rotate setting is off (0), readings are ignored and the orientation
		// stays as is.
		if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
			return;
		}
		
		float X = arg0.values[0];
		float Y = arg0.values[1];
		float Z = arg0.values[2];
		double G = Math.sqrt((double)X * (double)X + (double)Y * (double)Y + (double)Z * (double)Z);
		// Zangle is the tilt of the Z axis against the total magnitude G; Yangle and Xangle are
		// turned into 0..360 angles measured from 90, then compared with the sector limits below.
		double Zangle = Math.asin((double)Z / G) * 57.295780181884766;
		double Yangle = Math.atan2((double)Y, -(double)X) * 57.295780181884766;
		Yangle = correctionAngle(90 - (int)Math.round(Yangle));

		double Xangle = Math.atan2((double)Y, -(double)Z) * 57.295780181884766;
		Xangle = correctionAngle(90 - (int)Math.round(Xangle));
		
		// Directions 1 and 3 are set from Yangle only when the device is not near flat (|Zangle| <
		// 75). They are not saved to the application and never change the orientation.
		if(-75 < Zangle && Zangle < 75) {
			if(Yangle > 45 && Yangle <= 135)
				normalizedDirection = 1;
			else if (Yangle > 225 && Yangle < 315)
				normalizedDirection = 3;
		}

		// Xangle in (315, 360) or [0, 45] gives direction 0 and in (135, 225) gives direction 2.
		// Both are saved to the application so other screens can start from them; for example,
		// Xangle 330 gives 0.
		if (Xangle > 315 || Xangle <= 45) {
			normalizedDirection = 0;
			mAppData.setNormalizedDirection(normalizedDirection);
		} else if (Xangle > 135 && Xangle < 225) {
			normalizedDirection = 2;
			mAppData.setNormalizedDirection(normalizedDirection);
		}
		
		// lastDirection makes setRequestedOrientation run only when the direction actually changes
		// to 0 (landscape) or 2 (reverse landscape), not on every sensor event.
		if (normalizedDirection != -1 && normalizedDirection != lastDirection) {
			if (normalizedDirection == 0) {
				lastDirection = normalizedDirection;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (normalizedDirection == 2) {
				lastDirection = normalizedDirection;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
		}
	}

}
