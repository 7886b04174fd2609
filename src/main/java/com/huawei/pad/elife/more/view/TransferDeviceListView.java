/*
 * Shows the user's other devices as a selectable list. Each constructor creates a login service
 * provider bound to moreDeviceHandler and inflates the layout, and two of them request the device
 * list for the current profile. The reply is filtered by getEffectDevice and shown through
 * TransferDeviceListAdapter, whose select field holds the chosen row. That row is set when the
 * list loads and again by item clicks.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Device;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.more.adapter.TransferDeviceListAdapter;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;

import java.util.ArrayList;

public class TransferDeviceListView extends LinearLayout implements View.OnClickListener{
	
	public ArrayList<Device> list;
	/** 处理类*/
	public  LoginServiceProviderR5 loginProvider;
	private Context mcontext;
	private ListView deviceList;
	private TextView noreuslt;
	public TransferDeviceListAdapter dapter;
	
	/**
	 * When true, only online devices can be selected and nothing is preselected.
	 */
	private boolean mIsStbDevice;
	
	/**
	 * Requests devices with "0" for the current profile's id, so ProfileUtil must already have a
	 * current profile.
	 */
	public TransferDeviceListView(Context context, boolean isStbDevice) {
		super(context);
		this.mcontext = context;
		this.mIsStbDevice = isStbDevice;
		if (loginProvider ==null) {
			loginProvider = R5C03ServiceFactory.createLoginServiceProvider(moreDeviceHandler);
		}
		init();
		loginProvider.getDeviceList(ProfileUtil.getCurrentProfile().getmStrId(), "0");
	}

	/**
	 * XML constructor: sets up the view but sends no request, and mIsStbDevice stays false.
	 */
	public TransferDeviceListView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mcontext=context;
		if (loginProvider ==null) {
			loginProvider = R5C03ServiceFactory.createLoginServiceProvider(moreDeviceHandler);
		}
		init();
	}

	/**
	 * Same as the boolean constructor with mIsStbDevice false, but requests with "4".
	 */
	public TransferDeviceListView(Context context) {
		super(context);
		mcontext=context;
		mcontext=context;
		if (loginProvider ==null) {
			loginProvider = R5C03ServiceFactory.createLoginServiceProvider(moreDeviceHandler);
		}
		init();
		loginProvider.getDeviceList(ProfileUtil.getCurrentProfile().getmStrId(), "4");
	}
	
	private void init(){
		inflate(mcontext, R.layout.setting_transfer_device_list, this);
		deviceList = (ListView)findViewById(R.id.device_listView);
		noreuslt = (TextView)findViewById(R.id.no_data_text_id);
		// In STB mode a tap selects the row only if that device's online flag equals "1";
		// otherwise any tap selects it. Taps made before the adapter exists are ignored.
		deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View v,
					int arg2, long arg3) {
				if (dapter != null) {
					if (mIsStbDevice) {
						if (list.get(arg2).getmStrIsOnline().equals("1")) {
							dapter.select = arg2;
						}
					} else {
						dapter.select = arg2;
					}
					dapter.notifyDataSetChanged();
				}
			}
		});
		// Starts empty so list is non-null before the first reply replaces it.
		list = new ArrayList<Device>();
	}
	
	/**
	 * Handles the device-list reply. A what of -114 shows an HTTP error dialog when arg1 maps to a
	 * text. Any obj other than an ArrayList, including null, hides the list and shows the
	 * no-result text.
	 */
	@SuppressWarnings("unchecked")
	private Handler moreDeviceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -114) {
				String message = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (message != null) {
					DialogUtil.showErrorDialog(mcontext, message,
							String.valueOf(msg.arg1));
				}
			}
			
			// The ArrayList is filtered and shown in a new adapter, with row 0 preselected outside
			// STB mode. An empty filtered list still shows the list view rather than the no-result
			// text.
			if (msg.obj != null && msg.obj instanceof ArrayList) {
				deviceList.setVisibility(View.VISIBLE);
				noreuslt.setVisibility(View.GONE);
				list = getEffectDevice((ArrayList<Device>)msg.obj);
				dapter = new TransferDeviceListAdapter(mcontext, list);
				dapter.setDtbDevice(mIsStbDevice);
				deviceList.setAdapter(dapter);
				if (!mIsStbDevice) {
					dapter.select = 0;
				}
				dapter.notifyDataSetChanged();
			} else {
				deviceList.setVisibility(View.GONE);
				noreuslt.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * Keeps devices that have a non-null id and type, an id different from this device's platform
	 * id, and a type of "0" or "2". Example: entries (A, "0"), (own id, "0") and (B, "1") yield
	 * only A.
	 */
	private ArrayList<Device> getEffectDevice(ArrayList<Device> list){
		String myDeviceId = MyApplication.getContext().getPlatformDeviceId();
		ArrayList<Device> newlist = new ArrayList<Device>();
		String id="null";
		String type="null";
		for(int i=0;i<list.size();i++){
			id=list.get(i).getmStrDeviceId();
			type=list.get(i).getmStrDeviceType();
			if(id!=null && type!=null && !id.equals(myDeviceId)){
				if(type.equals("0") || type.equals("2")){
					newlist.add(list.get(i));
				}
			}
		}
		return newlist;
	}

	/**
	 * Handles no view ids; every click falls to the default case.
	 */
	public void onClick(View v) {
		
		switch (v.getId()) {

		default:
			break;
		}
	}
}
