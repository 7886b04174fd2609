/*
 * Lists a channel's playbills and lets the user book a recording of one by tapping the image in
 * its row. getView fills the rows from the list passed to setmPlayBillList. onClick checks for a
 * guest login and for enough lead time, shows the wait popup and calls addPvr, which sends the
 * request through the service provider created in the constructor. Replies arrive on the handler
 * given to that provider, which dismisses the wait popup and shows a success or error dialog. When
 * no local text exists for a failed result, the handler asks the server for the error text and
 * shows it when a later message arrives.
 */
package com.huawei.pad.elife.tv.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.GuestSwitch2AccountUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.List;

public class AddPvrAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater myInflater;

    private Channel mChannel;

    private PlayBill mSelplayBill;

    private List<PlayBill> mPlayBillList;

    private Context context;

    private MoreServiceProviderR5 mMoreServiceProvider;

    /**
     * Name of the shared preferences file that addPvr reads the set-top box device id from;
     * DEVICEID is the key inside that file.
     */
    private String STBDEVICE = "stb_device";

    private String DEVICEID = "device_id";

    /**
     * Current NTP time, formatted once in the constructor; onClick measures lead time from this
     * value, so it does not advance while the adapter lives.
     */
    private String mCurTime;

    private WaitView mWaitView;

    /**
     * Receives the service provider's result messages, because the provider is built with this
     * handler. Every branch that ends a request dismisses the wait popup before showing any
     * dialog.
     */
    private Handler handler = new Handler() {
        private int errorCode;

        public void handleMessage(android.os.Message msg) {
            Log.i("msg", msg.what + "");
            switch (msg.what) {
            // Shows the text mapped under the HTTP category for the code in arg1; no dialog
            // appears when no text is mapped.
            case -114:
                if (mWaitView != null) {
                    mWaitView.dismiss();
                }
                String errHttpString = ErrorCodeStringUtil
                        .getErrCodeString(
                                "HTTP",
                                (String.valueOf(msg.arg1)));
                if (errHttpString != null) {
                    DialogUtil.showErrorDialog(context,
                            errHttpString,
                            String.valueOf(msg.arg1));
                }
                break;
            // The text is looked up with memCode, which case 19 saved before querying the server,
            // while arg1 is shown as the code; a generic failure text is used when no text is
            // found.
            case 99999:
                if (mWaitView != null) {
                    mWaitView.dismiss();
                }
                errorCode = msg.arg1;
                String codestring = ErrorCodeStringUtil
                        .getErrCodeMessageString(
                                "AddPVR",
                                String.valueOf(memCode));
                if (codestring != null) {
                    DialogUtil.showErrorDialog(
                            context,
                            codestring,
                            String.valueOf(errorCode));
                } else {
                    DialogUtil.showErrorDialog(
                            context,
                            context.getResources()
                                    .getString(
                                            R.string.add_pvr_failed),
                            String.valueOf(errorCode));
                }
                break;
            case -101:
                if (mWaitView != null) {
                    mWaitView.dismiss();
                }
                break;
            // Add-recording result: arg1 0 shows the success dialog, and any other value is
            // treated as an error code.
            case 19:
                switch (msg.arg1) {
                case 0:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    DialogUtil.createCheckErrDialog(context,
                            context.getResources().getString(
                                    R.string.success)).show();
                    super.handleMessage(msg);
                    return;

                // A locally known error text is shown at once; otherwise the wait popup stays up
                // while the code is sent to the server, and the answer comes back as a separate
                // message.
                default:
                    String errString = ErrorCodeStringUtil
                            .getErrCodeString("AddPVR",
                                    String.valueOf(msg.arg1));
                    if (errString != null) {
                        if (mWaitView != null) {
                            mWaitView.dismiss();
                        }
                        DialogUtil.showErrorDialog(context, errString, null);
                        super.handleMessage(msg);
                        return;
                    }
                    // 本地没有错误描述时，向服务端查询错误码
                    memCode = msg.arg1;
                    if (mMoreServiceProvider == null) {
                        mMoreServiceProvider = R5C03ServiceFactory
                                .createMoreServiceProvider(handler);
                    }
                    mMoreServiceProvider.queryErrorCode("AddPVR", msg.arg1);
                    super.handleMessage(msg);
                    return;
                }
            default:
                if (mWaitView != null) {
                    mWaitView.dismiss();
                }
                break;
            }
            super.handleMessage(msg);
        };
    };

    class ViewHolder {
        private CustomFontTextView mTvName;

        private ImageView mImage;

        private View mLayout;

        private CustomFontTextView mtime;

        private CustomFontTextView mintroduce;

        private int index;
    }

    /**
     * Builds the inflater, the provider bound to handler and the wait popup, and records the NTP
     * time used by the lead-time check; the handler field is initialized before this body runs, so
     * the provider receives a real handler.
     */
    public AddPvrAdapter(Context context, Channel channel) {
        myInflater = LayoutInflater.from(context);
        this.context = context;
        this.mChannel = channel;
        if (mMoreServiceProvider == null) {
            mMoreServiceProvider = R5C03ServiceFactory
                    .createMoreServiceProvider(handler);
        }
        if (mWaitView == null) {
            mWaitView = new WaitView(context, true, R.layout.wait_pop,
                    R.style.login_style, R.string.net_not_connected);
        }
        mCurTime = DateUtil.formatContextReqDate(NtpTimeService
                .queryNtpTime());
    }

    @Override
    public int getCount() {
        // Returns 0 until a list is set, so the list view shows no rows instead of failing.
        return mPlayBillList == null ? 0 : mPlayBillList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mPlayBillList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public List<PlayBill> getmPlayBillList() {
        return mPlayBillList;
    }

    /**
     * Replaces the list reference without notifying; the caller must call notifyDataSetChanged for
     * the view to redraw.
     */
    public void setmPlayBillList(List<PlayBill> mPlayBillList) {
        this.mPlayBillList = mPlayBillList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Stores the row's playbill in mSelplayBill, which the rest of this method reads; onClick
        // does not use it and looks the row up again from the image tag.
        mSelplayBill = mPlayBillList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = myInflater.inflate(R.layout.pvr_item_layout, null);
            viewHolder.mTvName = (CustomFontTextView) convertView
                    .findViewById(R.id.pvr_name);
            viewHolder.mtime = (CustomFontTextView) convertView
                    .findViewById(R.id.pvr_time);
            viewHolder.mintroduce = (CustomFontTextView) convertView
                    .findViewById(R.id.pvr_introduce);
            viewHolder.mImage = (ImageView) convertView
                    .findViewById(R.id.add_pvr_image);
            viewHolder.mImage.setTag(position);
            viewHolder.mLayout = convertView.findViewById(R.id.pvr_layout);
            // Gives every row a fixed height taken from guide_item_info, overriding the height of
            // the inflated layout.
            viewHolder.mLayout.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(
                            R.dimen.guide_item_info)));
            viewHolder.index = position;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mSelplayBill != null && mSelplayBill.getmStrName() != null) {
            viewHolder.mTvName.setText(mSelplayBill.getmStrName());
        } else {
            viewHolder.mTvName.setText("");
        }

        if (mSelplayBill != null && mSelplayBill.getmStrIntroduce() != null) {
            viewHolder.mintroduce
                    .setText(mSelplayBill.getmStrIntroduce());
        } else {
            viewHolder.mintroduce.setText("");
        }
        // Start and end strings must have at least 12 characters; only their first 12 are
        // formatted, and the row shows them as start-end.
        if (mSelplayBill != null) {
            String timeStart = mSelplayBill.getmStrStartTime();
            String starttime = DateUtil
                    .formatStartTimeShowDate(timeStart.substring(0, 12));
            String endTime = mSelplayBill.getmStrEndTime();
            String endhour = DateUtil.formatStartTimeShowDate(endTime
                    .substring(0, 12));

            String times = new StringBuilder(String.valueOf(starttime))
                    .append("-").append(endhour).toString();
            viewHolder.mtime.setText(times);
        } else {
            viewHolder.mtime.setText("");
        }
        // Sets the tag again for recycled rows, because the tag set at inflation holds the
        // position the view first showed; onClick reads the current position from this tag.
        viewHolder.mImage.setTag(position);
        viewHolder.mImage.setOnClickListener(this);
        return convertView;
    }

    /**
     * Handles taps on a row's image; a guest user gets the account switch dialog instead of a
     * booking.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.add_pvr_image:
            int position = (Integer) v.getTag();
            if (MyApplication.getContext().isGuestLogin()) {
                startToLogin();
            } else {
                PlayBill selPlayBill = mPlayBillList.get(position);
                // Minutes from mCurTime to the programme start; a programme starting 10 minutes
                // after the adapter was created gives 10, which is under 15, so the failure dialog
                // appears and no request is sent.
                int useTime = DateUtil.getShowProgMin(mCurTime,
                        selPlayBill.getmStrStartTime());
                if (useTime < 15) {
                    DialogUtil
                            .createCheckErrDialog(
                                    context,
                                    context.getString(R.string.add_pvr_failed_msg))
                            .show();
                    break;
                }
                // The wait popup stays up until the handler gets a reply.
                mWaitView.showWaitPop();
                addPvr(selPlayBill);
            }
            break;
        default:
            break;
        }
    }

    public void startToLogin() {
        (new GuestSwitch2AccountUtil(null)).showDialog(context);
    }

    /**
     * Sends the add request for the chosen playbill on this adapter's channel, with the device id
     * saved under stb_device, or an empty id if none was saved; the result reaches the handler.
     */
    public void addPvr(PlayBill selPlayBill) {
        SharedPreferences preference = MyApplication.getContext()
                .getSharedPreferences(STBDEVICE, 0);
        String deviceId = preference.getString(DEVICEID, "");
        mMoreServiceProvider.addPvr(null, selPlayBill.getmStrId(),
                selPlayBill.getmStrName(), mChannel.getMediaid(),
                null, null, deviceId, 1, null, null);
    }

    /**
     * Error code from a failed add, kept for the text lookup in the handler's 99999 case.
     */
    private int memCode;

}
