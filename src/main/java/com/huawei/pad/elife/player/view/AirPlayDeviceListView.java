/*
 * Finds DLNA media-server devices on the local network and shows them in a selectable list. On
 * construction the view inflates its layout, registers a device listener, reports the current
 * Wi-Fi or no-network state to the DLNA manager, then starts DLNA on a background thread. That
 * thread reports its result to stateHandler. On success the handler registers a volume receiver,
 * sets a network policy and, one second later, fills the list from the manager. Device up and down
 * callbacks are also posted to stateHandler, so dmsDeviceList and the adapter change only on that
 * handler's thread.
 */
package com.huawei.pad.elife.player.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaInitMode;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.IDlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.DeviceChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IDmcManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmsDevice;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkInfo;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkPolicy;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.ENetworkType;
import com.huawei.android.multiscreen.dlna.sdk.player.volume.SystemVolumeBroadcast;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.player.airplay.WifiRegisterManager;
import com.huawei.ott.elife.player.airplay.WifiStateManager;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;

import java.util.ArrayList;
import java.util.List;

public class AirPlayDeviceListView extends LinearLayout implements View.OnClickListener {
	private static final String LOG_TAG = "AirPlayDeviceListView";
	private Context mcontext;

	private ListView deviceLstView;
	private TextView noreuslt;

	/**
	 * Stays null until showDmsList finds at least one device; add, remove and item clicks refresh
	 * it only once it exists.
	 */
	public AirPlayDeviceListAdapter dapter;
	/**
	 * The adapter is built on this same list object, so in-place adds and removes appear after
	 * notifyDataSetChanged; showDmsList may replace the reference with the manager's list.
	 */
	public List<IRemoteDmsDevice> dmsDeviceList = new ArrayList<IRemoteDmsDevice>();
	private static final int DLNA_START_SUCCESS = 1;
	private static final int DLNA_SEARCH = 2;
	/**
	 * Mode passed to startDlna when the stack is not yet running.
	 */
	private EDlnaInitMode type = EDlnaInitMode.DMC;
	private IDlnaManager dlnaManager;

	public AirPlayDeviceListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mcontext = context;
		init();

	}

	public AirPlayDeviceListView(Context context) {
		super(context);
		mcontext = context;
		init();
	}

	private void init() {

		inflate(mcontext, R.layout.airplay_device_list, this);
		deviceLstView = (ListView) findViewById(R.id.device_listView);
		noreuslt = (TextView) findViewById(R.id.no_data_text_id);

		deviceLstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Logger.d(LOG_TAG, "deviceLstView:" + arg2);
				if (dapter != null) {
					// Stores the clicked position as the adapter's selection and redraws the rows.
					dapter.select = arg2;
					dapter.notifyDataSetChanged();
				}
			}
		});

		findDeviceList();

	}

	private void findDeviceList() {
		DebugLog.d(LOG_TAG, "call startDlna()");
		this.dlnaManager = DlnaManager.getInstance();
		dlnaManager.initContext(MyApplication.getContext());
		// WiFi状态变化广播注册
		WifiRegisterManager.registerForWifiStateChangedReceiver();
		dlnaManager.getDmcManager().addDeviceListener(new DeviceChangedListener() {

			@Override
			public void onDeviceUp(final IRemoteDevice device) {
				// Posting to stateHandler moves the list change off whatever thread delivers the
				// callback.
				stateHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only media-server devices are added; any other device type is ignored
						// here.
						if (device instanceof IRemoteDmsDevice) {
							
							addDmsDevice(device);
						}
					}
				});

			}

			@Override
			public void onDeviceDown(final IRemoteDevice device) {
				stateHandler.post(new Runnable() {
					@Override
					public void run() {

						// No type check is needed here, because removal only matches ids already
						// in the list.
						removeDmsDevice(device);
					}
				});

			}
		});

		// 设置当前网络状态
		DlnaNetworkInfo dlnaNetWorkInfo = new DlnaNetworkInfo();
		// With Wi-Fi connected, its IP, MAC and network name describe the active network;
		// otherwise DLNA is told there is no network.
		if (WifiStateManager.getInstance().checkWifiState()) {
			dlnaNetWorkInfo.setIpAddress(WifiStateManager.getInstance().getIPAddress());
			dlnaNetWorkInfo.setMacAddress(WifiStateManager.getInstance().getMacAddress());
			dlnaNetWorkInfo.setNetworkName(WifiStateManager.getInstance().getConnectedWifiNameByBSSID());
			dlnaNetWorkInfo.setNetworkType(ENetworkType.WIFI);
			// 仅在 Android 4.0 及以上请求 WiFi Direct
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				WifiStateManager.getInstance().wifiDirectRequest();
			}
		} else {
			dlnaNetWorkInfo.setNetworkType(ENetworkType.NO_NETWORK);
		}

		// The network info is set before the start thread runs, so DLNA starts with a known
		// network state.
		dlnaManager.setCurrentActiveNetwork(dlnaNetWorkInfo);
		new StartDlnaThread().start();

	}

	public void showDmsList() {
		IDmcManager dmcManager = dlnaManager.getDmcManager();
		if (dmcManager != null) {

			// The manager's list replaces the local one. When it has entries, a second fetch is
			// merged through addDmsDevice, whose id check skips devices already present.
			dmsDeviceList = dmcManager.getRemoteDmsDeviceList();
			if (dmsDeviceList.size() == 0) {
				dmsDeviceList = dmcManager.getRemoteDmsDeviceList();

			} else {
				List<IRemoteDmsDevice> temp = dmcManager.getRemoteDmsDeviceList();
				if (temp != null && temp.size() > 0) {
					for (int i = 0; i < temp.size(); i++) {
						addDmsDevice(temp.get(i));

					}
				}

			}
			// With zero devices no adapter is created, and the list and empty-text views keep
			// their current visibility.
			if (dmsDeviceList.size() != 0) {
				deviceLstView.setVisibility(View.VISIBLE);
				noreuslt.setVisibility(View.GONE);
				dapter = new AirPlayDeviceListAdapter(mcontext, dmsDeviceList);
				deviceLstView.setAdapter(dapter);

			}

		}
	}

	/**
	 * Devices are deduplicated by getDeviceId. The cast requires an IRemoteDmsDevice, which both
	 * callers supply. If the list is null, nothing is added.
	 */
	private void addDmsDevice(IRemoteDevice device) {
		if (device != null) {
			Logger.d(LOG_TAG, "添加新设备1");
			boolean isContains = false;
			if (dmsDeviceList != null && dmsDeviceList.size() > 0) {
				for (int i = 0; i < dmsDeviceList.size(); i++) {
					IRemoteDevice device1 = dmsDeviceList.get(i);
					if (device.getDeviceId() == device1.getDeviceId()) {
						isContains = true;
						break;
					}
				}
				Logger.d(LOG_TAG, "添加新设备2");
				if (!isContains) {
					Logger.d(LOG_TAG, "添加新设备3");
					dmsDeviceList.add((IRemoteDmsDevice) device);
				}
			} else if (dmsDeviceList != null && dmsDeviceList.size() == 0) {
				Logger.d(LOG_TAG, "添加新设备4");
				dmsDeviceList.add((IRemoteDmsDevice) device);

			}
			
			if (dapter != null) {
				dapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Only the first entry with a matching id is removed; the break stops the loop before shifted
	 * indexes are read.
	 */
	private void removeDmsDevice(IRemoteDevice device) {
		if (device != null) {

			if (dmsDeviceList != null && dmsDeviceList.size() > 0) {
				for (int i = 0; i < dmsDeviceList.size(); i++) {
					IRemoteDevice device1 = dmsDeviceList.get(i);
					if (device.getDeviceId() == device1.getDeviceId()) {
						dmsDeviceList.remove(i);
						break;
					}

				}

			}
			if (dapter != null) {
				dapter.notifyDataSetChanged();
			}

		}
	}

	private class StartDlnaThread extends Thread {

		@Override
		public void run() {
			try {
				boolean result = false;

				// If DLNA is already running, that counts as success and the start call is
				// skipped.
				if (!dlnaManager.isStarted()) {
					result = dlnaManager.startDlna(type);
				} else {

					result = true;
				}
				Message msg = Message.obtain();
				msg.obj = result;
				msg.what = DLNA_START_SUCCESS;
				stateHandler.sendMessage(msg);

			} catch (Exception e) {
				// When an exception is caught, no message is sent, so the delayed search never
				// runs.
				Logger.printException(e);
			}
		}

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view. As a field
	 * initializer it is set before the constructor calls init, which is what lets the listener and
	 * start thread use it.
	 */
	private Handler stateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DLNA_START_SUCCESS:
				// msg.obj holds the autoboxed Boolean set by StartDlnaThread.
				boolean result = (Boolean) msg.obj;
				if (result) {
					// 注册音量监听器
					SystemVolumeBroadcast.registerVolumeReceiver(mcontext);

					// 设置Dlna网络策略 继续共享的规则设定
					dlnaManager.setDlnaNetworkPolicy(new DlnaNetworkPolicy() {
						@Override
						public boolean isContinueShare(DlnaNetworkInfo oldNetworkInfo, DlnaNetworkInfo newNetworkInfo) {
							// Returning true keeps sharing active across every network change.
							return true;
						}
					});
					// The list is first read 1000 ms after a successful start.
					stateHandler.sendEmptyMessageDelayed(DLNA_SEARCH, 1000);
				}

				break;
			case DLNA_SEARCH:

				showDmsList();

				break;

			}

		}
	};

	@Override
	public void onClick(View v) {

		// No ids are handled, so every click falls through to default and does nothing.
		switch (v.getId()) {

		default:
			break;
		}
	}
	
	private Handler moreDeviceHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A null or non-ArrayList payload hides the list and shows the no-result text. Any
			// ArrayList payload leaves both views unchanged.
			if (msg.obj == null || !(msg.obj instanceof ArrayList)) {
				// 显示无搜索结果的提示信息
				deviceLstView.setVisibility(View.GONE);
				noreuslt.setVisibility(View.VISIBLE);
				return;
			}
		}
	};

	

}
