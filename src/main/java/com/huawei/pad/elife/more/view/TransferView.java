/*
 * Shows the user's subscriptions as a pull-to-refresh list and moves the checked ones to another
 * device. Three handlers receive replies from the service providers: moreHandler gets the order
 * list, moreDeviceHandler gets the device list, and moreHandlerReplace gets the result of each
 * transfer. The transfer button leads to a device-picker dialog and then a confirm dialog, which
 * calls replacePackage. The list and the selection map are shared with TransferAdapter. A
 * successful transfer re-queries the orders and shows a success dialog.
 */
package com.huawei.pad.elife.more.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Device;
import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.DragListView;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.pad.elife.more.adapter.TransferAdapter;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TransferView extends LinearLayout implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between accepted transfer-button clicks; see onClick.
     */
    private static final long CLICK_TIME = 800;
    private TransferAdapter adapter;
    private LinearLayout noData;
    private TextView noDataText;
    private DragListView transferList;
    /**
     * Same instance as the adapter's data, so it is refilled in place rather than replaced.
     */
    private ArrayList<SubscriptionInfo> list = new ArrayList<SubscriptionInfo>();
    private MoreServiceProviderR5 moreProvider;
    /**
     * A second provider bound to moreHandlerReplace, so transfer results don't reach the
     * order-list handler.
     */
    private MoreServiceProviderR5 moreProviderReplace;
    public LoginServiceProviderR5 loginProvider;
    /**
     * Maps each subscription id to "0" or "1". The adapter gets this map too; "1" marks a
     * subscription chosen for transfer.
     */
    private Map<String, String> selectMap = new HashMap<String, String>();
    private WaitView waitView;
    private CustomDialog replaceFailDialog;
    private CustomDialog replaceSuccessDialog;
    private TextView transferButton;
    private Context mcontext;
    /**
     * Starts at -1 so the first click is always accepted.
     */
    long preTimeStamp = -1;

    private Handler moreDeviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops the device-list reply when the activity reports the transfer view as not in
            // its container, so no dialog opens over another screen.
            if (moreActivity.isInContainer(R.id.transfer_title_id) == null) {
                return;
            }
            ArrayList<Device> lists = null;
            // For what -114, arg1 carries an HTTP code that is mapped to text and shown.
            // Processing then continues, so the "no devices" dialog may follow.
            if (-114 == msg.what) {
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                        String.valueOf(msg.arg1));
                if (null != errHttpString) {
                    DialogUtil.showErrorDialog(mcontext, errHttpString, String.valueOf(msg.arg1));
                }
            }
            if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                lists = getEffectDevice((ArrayList<Device>) msg.obj);
            }
            // An empty filtered list, a missing one or a non-list obj all lead to the
            // GetDevicelistFailed dialog.
            if (lists != null && lists.size() > 0) {
                final TransferDeviceListView tlist = new TransferDeviceListView(mcontext);
                CustomDialog dialog = new CustomDialog.Builder(mcontext).setTitle(R.string.live_device)
                        .setContentView(tlist)
                        .setPositiveButton(R.string.setting_transfer_button_text_transfer, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A select of -1 means no device row is picked, so pressing
                                // transfer then does nothing.
                                if (tlist.dapter != null && tlist.dapter.select != -1) {
                                    showConfirmDialog(tlist);
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            } else {
                CustomDialog dialog = new CustomDialog.Builder(mcontext).setTitle(R.string.live_device)
                        .setMessage(R.string.GetDevicelistFailed)
                        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        }
    };
    /**
     * Handles queryOrder replies, both the initial one and those of the list's refresh. The wait pop is
     * dismissed and nulled, so later queryOrder calls show none.
     */
    private Handler moreHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Also runs for pull-to-refresh replies, so the list's refreshing state is always
            // ended here, even on error.
            adapter.notifyDataSetChanged();
            transferList.onRefreshComplete();
            if (waitView != null) {
                waitView.dismiss();
                waitView = null;
            }
            if (-114 == msg.what) {
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                        String.valueOf(msg.arg1));
                if (null != errHttpString) {
                    DialogUtil.showErrorDialog(mcontext, errHttpString, String.valueOf(msg.arg1));
                }
            }
            // Clearing before rebuilding drops every earlier check mark. After a reload every
            // subscription starts as "0".
            selectMap.clear();
            if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                if (((ArrayList<SubscriptionInfo>) msg.obj).size() > 0) {
                    transferList.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                } else {
                    transferList.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.VISIBLE);
                }
                // The list is refilled in place because the adapter holds this same list.
                list.clear();
                list.addAll((ArrayList<SubscriptionInfo>) msg.obj);

                for (SubscriptionInfo info : list) {
                    selectMap.put(info.getId(), "0");
                }
                adapter.notifyDataSetChanged();
            } else {
                transferList.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.VISIBLE);
            }
        };
    };
    MoreActivity moreActivity;
    private Handler moreHandlerReplace = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The reply's obj is expected to be a String; "0" counts as success.
            String retCode = (String) msg.obj;
            Logger.i("Transfer", "retCode-->" + retCode);
            if (-114 == msg.what) {
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                        String.valueOf(msg.arg1));
                if (null != errHttpString) {
                    DialogUtil.showErrorDialog(mcontext, errHttpString, String.valueOf(msg.arg1));
                }
            }
            // The failure dialog is built once and reused; the isShowing check keeps several
            // failed replies from stacking it.
            if (retCode != null && !"0".equals(retCode)) {
                if (replaceFailDialog == null) {
                    replaceFailDialog = new CustomDialog.Builder(mcontext).setMessage(
                            mcontext.getResources().getString(R.string.repDevFail))
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                }
                if (replaceFailDialog != null && !replaceFailDialog.isShowing()) {
                    replaceFailDialog.show();
                }
            } else if ("0".equals(retCode)) {
                queryOrder();
                showTransfer();
            }
        };
    };

    /**
     * Unlike the attribute constructor, this one skips init, so no layout, providers or list are
     * set up.
     */
    public TransferView(Context context) {
        super(context);
        mcontext = context;
    }

    public TransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    /**
     * The context must be a MoreActivity because of the cast below. The providers are created once
     * and bound to their handlers before queryOrder is first called.
     */
    private void init() {
        inflate(mcontext, R.layout.setting_transfer_list, this);
        transferButton = (TextView) findViewById(R.id.transfer_id);
        transferButton.setOnClickListener(this);
        if (moreProvider == null) {
            moreProvider = R5C03ServiceFactory.createMoreServiceProvider(moreHandler);
            moreProviderReplace = R5C03ServiceFactory.createMoreServiceProvider(moreHandlerReplace);
        }
        noData = (LinearLayout) findViewById(R.id.no_data_id);
        noDataText = (TextView) findViewById(R.id.no_data_text_id);
        waitView = new WaitView(mcontext, true, R.layout.wait_pop, R.style.login_style, R.string.login_checkyournet);
        moreActivity = (MoreActivity) mcontext;
        queryOrder();
        transferList = (DragListView) findViewById(R.id.listView);
        adapter = new TransferAdapter(mcontext, list, selectMap);
        transferList.setAdapter(adapter);
        transferList.setonRefreshListener(new DragListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh query runs off the main thread. Its reply goes to moreHandler, which
                // ends the refresh; by then the wait pop is null, so none shows.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(final Void... params) {
                        moreProvider.queryOrder(null, null, null, MyApplication.getContext().getPlatformDeviceId());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                    }
                }.execute();
            }
        });

        if (this.loginProvider == null) {
            loginProvider = R5C03ServiceFactory.createLoginServiceProvider(moreDeviceHandler);
        }
    }

    /**
     * Shows the wait pop only while waitView still exists, which is only until moreHandler's first
     * reply. The reply arrives through moreHandler.
     */
    public void queryOrder() {
        if (waitView != null && !waitView.isShowing()) {
            waitView.showWaitPop();
        }
        moreProvider.queryOrder(null, null, null, MyApplication.getContext().getPlatformDeviceId());
    }

    // Keeps other devices of type "0" or "2", excluding this device
    private ArrayList<Device> getEffectDevice(ArrayList<Device> list) {
        String myDeviceId = MyApplication.getContext().getPlatformDeviceId();
        ArrayList<Device> newlist = new ArrayList<Device>();
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getmStrDeviceId();
            String type = list.get(i).getmStrDeviceType();

            // Entries with a null id or type are dropped as well.
            if (id != null && type != null && !id.equals(myDeviceId) && (type.equals("0") || type.equals("2"))) {
                newlist.add(list.get(i));
            }
        }

        return newlist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.transfer_id:
            // A rejected click also resets the timestamp, so steady tapping is blocked. For
            // example, clicks at 1000 and 1500 ms are 500 apart, so the second is ignored; a third
            // at 2100 is only 600 after 1500, so it is ignored too.
            if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
                preTimeStamp = System.currentTimeMillis();
                return;
            }
            preTimeStamp = System.currentTimeMillis();
            // Without a checked subscription, only a prompt is shown; otherwise the device list is
            // requested and its reply goes to moreDeviceHandler.
            if (!isTransferSelected()) {
                CustomDialog dialog = new CustomDialog.Builder(mcontext)
                        .setTitle(R.string.setting_transfer_button_text_transfer)
                        .setMessage(mcontext.getResources().getString(R.string.selectPackage))
                        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            } else {
                loginProvider.getDeviceList(ProfileUtil.getCurrentProfile().getmStrId(), "4");
            }
            break;
        default:
            break;
        }
    }

    /**
     * Uses the picker's select index, which the caller has already checked is not -1. The device
     * name fills the format string, with the device id used when the name is null.
     */
    private void showConfirmDialog(final TransferDeviceListView tlist) {
        String strFormat = mcontext.getResources().getString(R.string.setting_transfer_continue_tip);
        String deviceName;
        if (tlist.list.get(tlist.dapter.select).getmStrDeviceName() != null) {
            deviceName = tlist.list.get(tlist.dapter.select).getmStrDeviceName();
        } else {
            deviceName = tlist.list.get(tlist.dapter.select).getmStrDeviceId();
        }
        String str = String.format(strFormat, deviceName);
        CustomDialog dialog = new CustomDialog.Builder(mcontext).setTitle("").setMessage(str)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The selection is checked again because the picker's state is read only
                        // when OK is pressed.
                        if (tlist.dapter != null && tlist.dapter.select != -1) {
                            replacePackage(tlist.list.get(tlist.dapter.select).getmStrDeviceId());
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Built lazily and reused, so repeated success replies show at most one copy.
     */
    private void showTransfer() {
        if (replaceSuccessDialog == null) {
            replaceSuccessDialog = new CustomDialog.Builder(mcontext).setTitle("")
                    .setMessage(R.string.setting_transfer_succeed_tip)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        if (replaceSuccessDialog != null && !replaceSuccessDialog.isShowing()) {
            replaceSuccessDialog.show();
        }
    }

    /**
     * Sends one replaceProdDevice call for each subscription marked "1", moving it from this
     * device (curDeviceid) to toDeviceid. Each call's result goes separately to
     * moreHandlerReplace.
     */
    private void replacePackage(String toDeviceid) {
        String curDeviceid = MyApplication.getContext().getPlatformDeviceId();
        Iterator<String> it = selectMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = selectMap.get(key);
            if (value != null && value.equals("1")) {
                moreProviderReplace.replaceProdDevice(toDeviceid, curDeviceid, key);
            }
        }
    }

    /**
     * True when any entry is "1"; an empty map gives false.
     */
    private boolean isTransferSelected() {
        Iterator<String> it = selectMap.keySet().iterator();
        boolean isSelected = false;
        while (it.hasNext()) {
            String key = it.next();
            String value = selectMap.get(key);
            if (value != null && value.equals("1")) {
                isSelected = true;
            }
        }
        return isSelected;
    }
}
