/*
 * Leads the user through a chain of dialogs to push a channel to a remote DMS. show stores the
 * channel id, builds the tip dialog once and, depending on a flag read from SharedPreferences,
 * shows either the tip or the device list, which the tip's confirm button also opens. Picking a
 * device opens a confirm dialog whose listeners either reopen the list or send a channel request
 * to that device and stop DLNA on a background thread; cancelling the list also stops DLNA. The
 * handler sends a follow-up request when a matching reply arrives.
 */
package com.huawei.pad.elife.player.airplay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.IDlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IRemoteDmsDevice;
import com.huawei.ott.elife.player.airplay.AirPlayRequestManager;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.player.view.AirPlayDeviceListView;
import com.huawei.uicommon.elife.view.AirPlayDeviceDialog;
import com.huawei.uicommon.elife.view.CustomDialog;

/**
 * AirPlay提示框与设备列表管理
 */
public class AirPlayManager {
    /**
     * 提示
     */
    private static final String IS_SHOW_AIRPLAY_TIP = "SHOW_AIRPLAY_TIP";

    /**
     * 每次是否显示提示信息
     */
    private static final String IS_SHOW = "IS_SHOW";

    /**
     * 是否显示使用协议提示
     */
    private boolean isShowTip = true;

    /**
     * 日志标签
     */
    private static final String LOG_TAG = "AirPlayManager";

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 当前对象
     */
    private static AirPlayManager instance;

    /**
     * dms
     */
    private IRemoteDmsDevice dms;

    /**
     * 提示框
     */
    private CustomDialog mTipDialog;

    /**
     * 设备列表框
     */
    private CustomDialog mDevicesDialog;

    /**
     * 提示框
     */
    private CustomDialog mAirPlayTipDialog;

    /**
     * 推送的频道
     */
    private String channelId;

    /**
     * 构造函数
     *
     * @param context
     */
    private AirPlayManager(Context context) {
        // The context is kept as given; getInstance compares it by reference to decide whether to
        // rebuild.
        mContext = context;
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static synchronized AirPlayManager getInstance(Context context) {
        // A new screen gets a new manager, so its dialogs are built on that screen.
        if (null == instance || instance.mContext != context) {
            // After a swap every dialog, dms and channelId start null again, so the preference is
            // reread on the next show.
            instance = new AirPlayManager(context);
        }
        return instance;
    }

    /**
     * 显示信息
     *
     * @param channelId 推送的频道
     */
    public void show(String channelId) {
        // Stored before any dialog appears because the confirm dialog and the handler read it
        // later, when requests are sent.
        this.channelId = channelId;

        // The tip dialog and its checkbox listener are built once per manager, and isShowTip is
        // reread from preferences only here.
        if (mTipDialog == null) {

            View view = LinearLayout.inflate(mContext, R.layout.airplay_allow_tip,
                    null);
            CheckBox ckImageMaxSetting = (CheckBox) view
                    .findViewById(R.id.is_show_again);
            // Defaults to true when nothing is saved, so the tip appears on first use.
            isShowTip = mContext.getSharedPreferences(IS_SHOW_AIRPLAY_TIP,
                    Context.MODE_PRIVATE).getBoolean(IS_SHOW, true);

            ckImageMaxSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {

                    Logger.d(LOG_TAG, "onCheckedChanged isChecked:"
                            + isChecked);
                    // A ticked box means do not show again, so the inverse is stored: ticking
                    // saves false. isShowTip itself is not updated, so the change takes effect
                    // only once a new manager is built.
                    saveIsSHowTip(!isChecked);
                }
            });

            // The cancel listener only dismisses this dialog; the confirm listener opens the
            // device list.
            mTipDialog = DialogUtil.createAirPlayTipDialog(mContext, 1,
                    new Negativelistener(),
                    new Positivelistener(), view);
        }

        // 如果是允许不在显示，则直接显示打开AirPlay 设备列表
        if (isShowTip) {
            mTipDialog.show();
        } else {
            showDevies();
        }
    }

    /**
     * 保存提示是否显示
     *
     * @param isShow
     */
    private void saveIsSHowTip(boolean isShow) {
        // commit writes synchronously and its boolean result is ignored.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(IS_SHOW_AIRPLAY_TIP,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_SHOW, isShow);
        editor.commit();
    }

    /**
     * 打开AirPlay设备列表
     */
    private void showDevies() {

        // A fresh list view and dialog are built on every call, so returning from the confirm
        // dialog shows a newly created list.
        final AirPlayDeviceListView deviceList = new AirPlayDeviceListView(mContext);

        // AlertDialog containing the specified content
        AirPlayDeviceDialog alertDialog = new AirPlayDeviceDialog.Builder(
                mContext).setTitle(R.string.airplay_device).setContentView(
                deviceList).setPositiveButton(R.string.vod_play_dialog_BackConfirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no adapter, or select at -1, confirming goes no further; otherwise
                        // select indexes dmsDeviceList to choose the device.
                        if (null != deviceList.dapter
                                && deviceList.dapter.select != -1) {
                            dms = deviceList.dmsDeviceList.get(deviceList.dapter.select);

                            showAirPlayTip();
                        }
                    }
                }).setNegativeButton(R.string.vod_play_dialog_BackCancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling the list stops DLNA on a separate thread.
                        new StopDlnaThread().start();
                    }
                }).create();
        // Touches outside do not cancel it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 停止DLNA的线程
     */
    private class StopDlnaThread extends Thread {
        @Override
        public void run() {
            try {
                IDlnaManager dlnaManager = DlnaManager.getInstance();
                // exitDlna is called only when the stack reports it is started; any exception is
                // logged and the thread ends.
                if (dlnaManager.isStarted()) {
                    Log.d(LOG_TAG, "停止DLNA");
                    dlnaManager.exitDlna();
                }
            } catch (Exception e) {
                Logger.printException(e);
            }
        }
    }

    /**
     * airplay提示
     */
    private void showAirPlayTip() {
        String playTip = "";
        if (null != dms) {
            playTip = mContext.getString(R.string.proceed_show_tip,
                    dms.getName());
        }

        // The first listener reopens a fresh device list; the second toasts the device IP, sends
        // the channel request and then starts the stop thread, even when no device is set.
        mAirPlayTipDialog = DialogUtil.createAirPlayPlayDialog(mContext,
                playTip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDevies();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (null != dms) {
                            Toast.makeText(mContext, dms.getIP(),
                                    Toast.LENGTH_SHORT).show();

                            sendChannelMsg("http://" + dms.getIP()
                                    + ":80/ws", "TYPE_CHANNEL",
                                    channelId, "0", 1);

                        }
                        // Started as soon as the request call returns.
                        new StopDlnaThread().start();
                    }
                });

        mAirPlayTipDialog.show();
    }

    /**
     * 提示Listener
     */
    private class Negativelistener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (mTipDialog != null) {
                mTipDialog.dismiss();
            }
        }
    }

    /**
     * 提示Listener
     */
    private class Positivelistener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            showDevies();
        }
    }

    /**
     * 发送消息
     *
     * @param url
     * @param content_type
     * @param content_id
     * @param start_time
     * @param type
     */
    private void sendChannelMsg(String url, String content_type,
                                String content_id, String start_time, int type) {

        // Set before every request, so replies to both the first and the follow-up request arrive
        // at this manager's handler.
        AirPlayRequestManager.getInstance().setHandler(handler);// 设置handler,处理发送结果

        AirPlayRequestManager.getInstance().sendAirPlayRequest(url, content_type, content_id, start_time, type);

    }

    /**
     * Created with no Looper when the manager is constructed, so it is bound to the looper of the
     * thread that called getInstance.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Log.d(LOG_TAG, "msg.arg1:" + msg.arg1);
                    // Only what 200 with arg1 0 and arg2 1, and a device still set, triggers the
                    // follow-up: same URL and channel id, content type "1", start time "0" and
                    // type 2.
                    if (msg.arg1 == 0 && msg.arg2 == 1 && dms != null) {

                        sendChannelMsg("http://" + dms.getIP() + ":80/ws",
                                "1", channelId, "0", 2);

                    }

                    break;

                default:
                    break;
            }

        }
    };
}
