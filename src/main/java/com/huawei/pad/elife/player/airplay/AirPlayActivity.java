/*
 * Drives a DLNA stack from one screen. onCreate binds the views, fills the mode spinner from
 * initMode and hands the application context to the shared IDlnaManager. It also registers for
 * Wi-Fi state changes and adds a device listener to the DMC manager. The start button builds the
 * network info from the current Wi-Fi state, maps the spinner text to an EDlnaInitMode, names the
 * local DMS and DMR only while the stack is stopped, then starts it and, on success, registers the
 * volume receiver and a network policy. The exit button tears the stack down, onDestroy removes
 * the listener added in onCreate, and one Toast field is reused by every message.
 */
package com.huawei.pad.elife.player.airplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaInitMode;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.EDlnaProductType;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.IDlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.DeviceChangedListener;
import com.huawei.android.multiscreen.dlna.sdk.dmc.DmcMediaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDevice;
import com.huawei.android.multiscreen.dlna.sdk.dmr.IDmrDevice;
import com.huawei.android.multiscreen.dlna.sdk.dms.IDmsDevice;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkInfo;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.DlnaNetworkPolicy;
import com.huawei.android.multiscreen.dlna.sdk.networkmanager.ENetworkType;
import com.huawei.ott.elife.player.airplay.WifiRegisterManager;
import com.huawei.ott.elife.player.airplay.WifiStateManager;
import com.huawei.android.multiscreen.dlna.sdk.player.volume.SystemVolumeBroadcast;
import com.huawei.android.multiscreen.dlna.sdk.playercontroller.PlayerControllerManager;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.pad.elife.R;

import java.util.Random;

/**
 * State lives across clicks: dlnaManager and localDmr are reached by every button handler, and
 * toast is shared by the device callbacks and the start and exit handlers, so whichever runs last
 * decides the visible text.
 */
public class AirPlayActivity extends Activity {
    /**
     * TAG
     */
    private static final String TAG = "Dlnasdk_service_client_demoActivity";

    /**
     * dlna
     */
    IDlnaManager dlnaManager;

    /**
     * 本地DMR
     */
    IDmrDevice localDmr;

    /**
     * context
     */
    private Context context;

    /**
     * 通知信息
     */
    private TextView txtMessage;

    /**
     * dmc demo
     */
    private Button btnDmcDemo;

    /**
     * dms demo
     */
    private Button btnDmsDemo;

    /**
     * 开启DLNA
     */
    private Button btnStartDlna;

    /**
     * Its click starts an explicit intent whose target class is DmcMediaManager.
     */
    private Button btnDmcMediaInfo;

    private Button btnHuaweiId;

    /**
     * 销毁DLNA
     */
    private Button btnExitDlna;

    /**
     * 选择dlna启动方式
     */
    private Spinner mySpinner;

    Handler handler = new Handler();

    /**
     * toast变量，方便重复使用
     */
    private Toast toast = null;

    /**
     * initMode
     */
    static final String[] initMode = new String[]{"DMS_DMR_DMC","DMS_DMC","DMR","DMS","DMC"};

    /**
     * Created with no Looper while the activity is built, so it is bound to that thread's looper;
     * the device callbacks post through it so txtMessage and the toast are touched only on that
     * thread.
     */
    Handler handle = new Handler();

    /**
     * device listener registered with the DMC manager
     */
    private DeviceChangedListener deviceListener;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airplay_main);

        // ---get a reference to the already created
        // button--------------------------

        txtMessage = (TextView) findViewById(R.id.msg);

        context = this;

        // Fetched once and kept, so every handler below, and onDestroy, acts on this same manager
        // reference.
        dlnaManager = DlnaManager.getInstance();

        // 用于依次点击手机上面的按钮， 启动DMC DMS DMR
        btnDmcDemo = (Button) findViewById(R.id.btnDmcDemo);
        btnDmsDemo = (Button) findViewById(R.id.btnDmsDemo);
        btnStartDlna = (Button) findViewById(R.id.btnStartDlna);
        btnDmcMediaInfo = (Button) findViewById(R.id.btnDmcMediaInfo);
        btnHuaweiId = (Button) findViewById(R.id.btnHuaweiId);
        btnExitDlna = (Button) findViewById(R.id.btnExitDlna);

        // ---定义下拉菜单变量去查找指定的ID
        mySpinner = (Spinner) findViewById(R.id.mySpinner2);

        // ---创建一个ArrayAdapter，该ArrayAdapter使用的数据是String字符串数组中的一些字符串
        ArrayAdapter<String> adapter;
        // Spinner entries are the initMode strings verbatim, and the start handler compares the
        // selected text with these same literals, so an entry renamed here without changing that
        // chain silently falls back to DMS_DMC.
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, initMode);

        // ---设置下拉样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // ---设置下拉菜单的adapter为这个adapter
        mySpinner.setAdapter(adapter);

        // Called before getDmcManager and startDlna are used below, and with the application
        // context rather than the activity.
        dlnaManager.initContext(this.getApplicationContext());

        // 当WIFI切换时更新WifiStateManager.WifiState状态并发送广播
        WifiRegisterManager.registerForWifiStateChangedReceiver();

        // Each callback only posts a Runnable to handle, so the text and toast work runs on
        // handle's thread whichever thread the SDK calls from; both write the event name followed
        // by the device name.
        deviceListener =
                new DeviceChangedListener() {
                    @Override
                    public void onDeviceUp(final IRemoteDevice device) {
                        handle.post(new Runnable() {
                            @Override
                            public void run() {
                                txtMessage.setText("onDeviceUp" + device.getName());
                                // 重新申请toast来显示消息，重复使用
                                if (null != toast) {
                                    // Reusing the one toast with setText means back-to-back events
                                    // update a single toast instead of creating one per event.
                                    toast.setText("onDeviceUp"
                                            + device.getName());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                } else {
                                    toast = Toast.makeText(getApplicationContext(),
                                            "onDeviceUp" + device.getName(),
                                            Toast.LENGTH_SHORT);
                                }
                                toast.show();
                            }
                        });
                    }

                    @Override
                    public void onDeviceDown(final IRemoteDevice device) {
                        // Same flow as onDeviceUp, with the onDeviceDown prefix.
                        handle.post(new Runnable() {
                            @Override
                            public void run() {
                                txtMessage.setText("onDeviceDown" + device.getName());
                                // 重新申请toast来显示消息，重复使用
                                if (null != toast) {
                                    toast.setText("onDeviceDown"
                                            + device.getName());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                } else {
                                    toast = Toast.makeText( getApplicationContext(),
                                            "onDeviceDown" + device.getName(),
                                            Toast.LENGTH_SHORT);
                                }
                                toast.show();
                            }
                        });
                    }
                };
        // Registered here and removed in onDestroy with the same reference, so deviceListener must
        // not be replaced between the two calls or the removal would miss the registered object.
        dlnaManager.getDmcManager().addDeviceListener(deviceListener);

        btnStartDlna.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the network info, picks the init mode, names the local devices if the
                // stack is stopped, starts it, then installs the network policy on success.
                DebugLog.d(TAG, "call startDlna()");

                // Rebuilt on every click, so a retry after a Wi-Fi change picks up fresh values;
                // when Wi-Fi is down only NO_NETWORK is set and the IP address is left unset.
                DlnaNetworkInfo dlnaNetWorkInfo = new DlnaNetworkInfo();

                // With Wi-Fi connected, IP, MAC and network name all come from WifiStateManager
                // and the type is WIFI.
                if (WifiStateManager.getInstance().checkWifiState()) {
                    dlnaNetWorkInfo.setIpAddress(WifiStateManager.getInstance().getIPAddress());
                    dlnaNetWorkInfo.setMacAddress(WifiStateManager.getInstance().getMacAddress());
                    dlnaNetWorkInfo.setNetworkName(WifiStateManager.getInstance().getConnectedWifiNameByBSSID());
                    dlnaNetWorkInfo.setNetworkType(ENetworkType.WIFI);

                    // 请求WiFi_Direct链路
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Only requested on API 14 (ICE_CREAM_SANDWICH) or newer.
                        WifiStateManager.getInstance().wifiDirectRequest();
                    }
                } else {
                    dlnaNetWorkInfo.setNetworkType(ENetworkType.NO_NETWORK);
                }

                // Handed to the manager before the mode is chosen and before startDlna is called.
                dlnaManager.setCurrentActiveNetwork(dlnaNetWorkInfo);

                // Defaults to DMS_DMC; each branch compares the selected spinner text with one
                // initMode literal, so selecting "DMR" gives EDlnaInitMode.DMR, and text matching
                // none keeps the default.
                EDlnaInitMode type = EDlnaInitMode.DMS_DMC;
                if (mySpinner.getSelectedItem().toString().equals("DMS_DMR_DMC"))
                    type = EDlnaInitMode.DMS_DMR_DMC;
                else if (mySpinner.getSelectedItem().toString().equals("DMS_DMC"))
                    type = EDlnaInitMode.DMS_DMC;
                else if (mySpinner.getSelectedItem().toString().equals("DMR"))
                    type = EDlnaInitMode.DMR;
                else if (mySpinner.getSelectedItem().toString().equals("DMS"))
                    type = EDlnaInitMode.DMS;
                else if (mySpinner.getSelectedItem().toString().equals("DMC"))
                    type = EDlnaInitMode.DMC;

                // Device setup runs only while the stack is stopped; clicking start while it is
                // running skips this block and calls startDlna with the names and types already
                // set.
                if (!dlnaManager.isStarted()) {
                    // 此处配置dms，类型必须配置
                    if (type.toString().contains("DMS")) {
                        // Reached when the mode's name contains "DMS": DMS_DMR_DMC configures both
                        // the DMS and the DMR below, DMS_DMC only the DMS, DMR only the DMR, and
                        // DMC neither.
                        IDmsDevice dms = dlnaManager.getDmsDevice();
                        // Name is a fixed prefix followed by the IP address from the network info,
                        // so hosts on one network get different names; without Wi-Fi the suffix is
                        // whatever the unset address yields.
                        dms.setName("EmotionUI_DMS" + dlnaNetWorkInfo.getIpAddress());
                        dms.setProductType(EDlnaProductType.HuaweiPad);
                    }

                    // 此处配置dmr，类型必须配置,playerController只有在dmr模式下才要设置
                    if (type.toString().contains("DMR")) {
                        // Kept in localDmr; only modes containing "DMR" install
                        // PlayerControllerManager's instance on the DMR transport controller.
                        localDmr = dlnaManager.getDmrDevice();
                        localDmr.setName("EmotionUI_DMR"+ dlnaNetWorkInfo.getIpAddress());
                        localDmr.setProductType(EDlnaProductType.HuaweiPad);
                        dlnaManager.getDmrDevice().getDmrTransportController().setPlayerController(PlayerControllerManager.getInstance());
                    }
                }

                // The elapsed time shown in the toast covers startDlna and the two log calls
                // around it, measured after the call returns.
                long t1 = System.currentTimeMillis();
                DebugLog.e(TAG, "11111111111");
                Boolean result = dlnaManager.startDlna(type);
                DebugLog.e(TAG, "11111111111");

                // 重新申请toast来显示消息，重复使用
                if (null != toast) {
                    toast.setText("启动时间："+ (System.currentTimeMillis() - t1));
                    toast.setDuration(Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(getApplicationContext(), "启动时间："+ (System.currentTimeMillis() - t1),Toast.LENGTH_SHORT);
                }
                toast.show();

                SystemClock.sleep(1000);

                // On success the system volume receiver is registered and a policy is installed
                // whose isContinueShare returns true for every pair of network infos passed to it.
                if (result) {

                    // 注册系统音量监听器
                    SystemVolumeBroadcast.registerVolumeReceiver(getApplicationContext());

                    dlnaManager.setDlnaNetworkPolicy(new DlnaNetworkPolicy() {

                        @Override
                        public boolean isContinueShare(DlnaNetworkInfo arg0, DlnaNetworkInfo arg1) {
                            return true;
                        }

                    });

                    txtMessage.setText("启动协议栈成功！");

                    /**
                     * 重新申请toast来显示消息，重复使用
                     */
                    if (null != toast) {
                        toast.setText("协议栈开启成功");
                        toast.setDuration(Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(getApplicationContext(), "协议栈开启成功", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } else {
                    // On failure only the text changes; neither the volume receiver nor the
                    // network policy is set up.
                    txtMessage.setText("启动协议栈失败！！！");
                }
            }

        });

        btnDmcDemo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });

        // Opens PushMediaActivity, the same target as btnLocalPush.
        btnDmsDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AirPlayActivity.this, PushMediaActivity.class);
                AirPlayActivity.this.startActivity(intent);
            }
        });
        btnDmcMediaInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AirPlayActivity.this,
                        DmcMediaManager.class);
                AirPlayActivity.this.startActivity(intent);

            }
        });
        btnHuaweiId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnExitDlna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit result gates the message: when exitDlna returns false nothing is shown
                // and the text keeps its last value.
                if (dlnaManager.exitDlna()) {
                    txtMessage.setText("销毁协议栈成功！");

                    /**
                     * 重新申请toast来显示消息，重复使用
                     */
                    if (null != toast) {
                        toast.setText("协议栈销毁成功");
                        toast.setDuration(Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(getApplicationContext(), "协议栈销毁成功", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate so the DMC manager stops delivering device events
        // to this activity once it is destroyed.
        dlnaManager.getDmcManager().removeDeviceListener(deviceListener);
        super.onDestroy();
    }

    /**
     * 点击跳转到批量推送
     *
     * @param v
     */
    public void btnLocalPush(View v) {
        Intent intent = new Intent();
        // setClass uses the application context only to name the target; the activity is started
        // from this activity, and the View argument is not read.
        intent.setClass(getApplicationContext(), PushMediaActivity.class);
        startActivity(intent);
    }

    public void rename(View v) {
        // Name is "newName" plus a random int, which may be negative, so -42 gives newName-42; it
        // is applied to the DMS through the manager whether or not the stack has been started.
        String name = "newName" + (new Random()).nextInt();
        DlnaManager.getInstance().getDmsDevice().setName(name);

        Toast.makeText(getApplicationContext(), "改名" + name, Toast.LENGTH_SHORT).show();

    }
}
