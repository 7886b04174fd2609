/*
 * Shows a full-screen dialog that lists the account's devices and lets the user replace one before
 * logging in. setContent must run before the dialog is created, because onCreateDialog asks the
 * provider for the device list of the stored username, and later steps use the stored password,
 * autologin flag and parent handler. Every provider reply arrives on mHandler. Code 905 fills the
 * list, 902 starts the background services and MainActivity, and errors or unknown codes return to
 * LoginActivity. The wait popup is shown before each provider request, and each reply path
 * dismisses it.
 */
package com.huawei.pad.elife.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.Device;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.service.PPVRemindService;
import com.huawei.pad.elife.common.service.RemindService;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.adapter.DeviceListAdapter;
import com.huawei.pad.elife.login.util.LoginDialogUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;

public class DeviceListDialogFragment extends DialogFragment implements View.OnClickListener {
	
	private static final String TAG = DeviceListDialogFragment.class.getName();
	private Dialog mDialog;
	private Activity mContext;
	private Button mDoneBtn;
	private Button mCancelBtn;
	private ArrayList<Device> mDeviceList;
	private ListView mDeviceListView;
	private DeviceListAdapter mDeviceListAdapter;
	private boolean isActivityFinished = false;
	private WaitView mWaitView;
	
	private String username;
	private String password;
	boolean autologin;
	
	private TextView deviceTitle;

	private TextView specName;	
	/**
	 * Builds the dialog, wires the list and buttons, then starts the device-list request, so the
	 * first reply can arrive only after the dialog exists.
	 */
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mContext = getActivity();
		
		mWaitView = new WaitView(mContext, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
		
		// Back is routed to goLoginActivity, so leaving this dialog always reopens the login
		// screen instead of only closing the dialog.
		mDialog = new Dialog(mContext, R.style.login_style) {
		    public void onBackPressed() {
		    	goLoginActivity();
		    }
		};
		
		//加载xml布局文件
        View view = mContext.getLayoutInflater().inflate(R.layout.device_list, null);
        mDoneBtn = (Button) view.findViewById(R.id.done_btn);
        mCancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        mDeviceListView = (ListView) view.findViewById(R.id.mListViewDeviceList);
        
        deviceTitle = (TextView) view.findViewById(R.id.device_list_title);	
        specName = (TextView) view.findViewById(R.id.spec_name);
        deviceTitle.requestFocus();
        
        // The adapter keeps this same list instance, so code 905 can refill it in place with
        // addAll and then call notifyDataSetChanged.
        mDeviceList = new ArrayList<Device>();
        try {
        	mDeviceListAdapter = new DeviceListAdapter(this, mDeviceList);
        	mDeviceListView.setAdapter(mDeviceListAdapter);
        }
        catch(Exception e) {
        	// If the adapter cannot be built, the dialog is dismissed and the exception is logged,
        	// not rethrown.
        	mDialog.dismiss();
        	Logger.printException(e);
        }
       
        mDoneBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        
        mDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen row is stored in the adapter, and onClick reads it back with
				// getmSelectPos when Done is pressed.
				mDeviceListAdapter.setmSelectPos(position);
				mDeviceListAdapter.notifyDataSetChanged();
			}
        	
        });
        
        //获取显示屏大小，布局铺满屏幕
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The content is sized to the full display in pixels, so the dialog covers the whole
        // screen.
        mDialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
        
        //获取设备列表
        mWaitView.showWaitPop();
        // The provider posts its results to mHandler, which is created as a field initializer and
        // so already exists here.
        loginProvider = R5C03ServiceFactory.createLoginServiceProvider(mHandler);
        loginProvider.getDeviceList(username);
        return mDialog;
	}
	
	private LoginServiceProviderR5 loginProvider;
	
	private Handler mFatHandler;
	
	/**
	 * Stores the credentials and the parent handler; these must be set before show, since
	 * mFatHandler is used on code 902 and username on every request.
	 */
	public void setContent(String username, String password, boolean autologin, Handler handel) {
		this.username = username;
		this.password = password;
		this.autologin = autologin;
		this.mFatHandler = handel;
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
    		Logger.d(TAG, "BuyListDialogFragment" + msg.what);
    		
    		switch (msg.what) {
    		case -1:
    			goLoginActivity();
				break;
			case -114:
				// arg1 is looked up as an HTTP error code; the error dialog appears only if a
				// string is found, but the user is returned to login either way.
				String errString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
				if (errString != null) {
					DialogUtil.showErrorDialog(mContext,errString, String.valueOf(msg.arg1));
				}	
				goLoginActivity();
				break;
			case 901:
				// The same autologin value is passed for both boolean arguments.
				SQLiteUtils.getInstance().insertUserInfo(mContext, username, password, autologin, autologin);
				break;
			case 902: {
				dismissWaitView();
				mContext.startService(new Intent(mContext, RemindService.class));
				mContext.startService(new Intent(mContext, HeartBitService.class));
				mContext.startService(new Intent(mContext, PPVRemindService.class));
				MyApplication.getContext().setCanSendSessionTimeout(true);	
				Intent intent = new Intent();
				intent.setClass(mContext, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
				// Code 907 goes to the parent handler, not to this one, and the fragment then
				// dismisses itself.
				final Message runback = new Message();
				runback.what = 907;
				mFatHandler.sendMessage(runback);
				
				
				DeviceListDialogFragment.this.dismiss();
				break;
			}
			case 906:
				dismissWaitView();
				LoginDialogUtil.createPromptErrorCodeDialog(mContext, "308901").show();
				break;
			case 908:
				dismissWaitView();
				LoginDialogUtil.createPromptErrorCodeDialog(mContext, "308902").show();
				
				break;
			// Code 907 received here starts a login with the stored username and password.
			case 907: {
				loginProvider.login(username, password, "AndroidPad");
				break;
			}
			case -101:
				goLoginActivity();
				break;
			case 905: {
    			dismissWaitView();
    			// A null or empty list leaves the label and the list unchanged. For three devices
    			// the label reads content1 + "3" + content2.
    			ArrayList<Device> temList = (ArrayList<Device>) msg.obj;
    			if (temList != null && temList.size() > 0) {
    				specName.setText(mContext.getResources().getString(R.string.replace_device_content1) 
    						+ temList.size()
    						+ mContext.getResources().getString(R.string.replace_device_content2));
    				mDeviceList.addAll(temList);
    				mDeviceListAdapter.notifyDataSetChanged();
    			}
				break;
			}
			// The label shows a count of 0, and the list stays empty.
			case 909:
    			dismissWaitView();
    			specName.setText(mContext.getResources().getString(R.string.replace_device_content1) 
						+ 0
						+ mContext.getResources().getString(R.string.replace_device_content2));
				break;
			default: {
				// isActivityFinished is never set in this class, so any unlisted code returns the
				// user to login.
				if (!isActivityFinished) {
					goLoginActivity();
				}	
			}
    		}
       }
	};

	@Override
	public void show(FragmentManager manager, String tag){
		// Failures while showing are logged instead of thrown, so the caller continues without a
		// visible dialog.
		try{			
			super.show(manager, tag);
		}catch(IllegalStateException e){
			Logger.printException(e);
		}catch(Exception e){
			Logger.printException(e);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.done_btn:
			// Done does nothing on an empty list; otherwise it requests replacement of the
			// selected device's id for the stored username.
			if (mDeviceList != null && mDeviceList.size() > 0) {
				mWaitView.showWaitPop();
				loginProvider.replaceDevice(mDeviceList.get(mDeviceListAdapter.getmSelectPos()).getmStrDeviceId(), username);
			}
			break;
		case R.id.cancel_btn:
			goLoginActivity();
			break;
		default:
			break;
		}
		
	}
	
	private void dismissWaitView() {
		if (mWaitView != null && mWaitView.isShowing()) {
			mWaitView.dismiss();
		}
	}
	
	/**
	 * Shared exit path: it hides the wait popup, brings LoginActivity to the top with CLEAR_TOP,
	 * and dismisses this dialog.
	 */
	private void goLoginActivity() {
		dismissWaitView();
		Intent i = new Intent(mContext, LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(i);
		this.dismiss();   
	}
}
