/*
 * Shows the user's programme reminders in a list, filled by a chain of asynchronous service calls
 * whose replies all arrive on handlerGetData. initData asks for the reminders. A non-empty
 * reminder reply starts a detail query by the joined content IDs. The playbill reply starts a
 * channel query and builds allReminderInfos for clear-all. The edit, clear and done buttons switch
 * the adapter's delete mode; single or bulk deletes go to the service, and reply 39 removes the
 * matching rows from the local SQLite store. A receiver registered in onCreate and removed in
 * onDestroy passes changed reminder lead times to the adapter.
 */
package com.huawei.pad.elife.tv.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.adapter.DeleteAdapter;
import com.huawei.pad.elife.tv.adapter.TvReminderAdapter;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.HashMap;

public class ReminderFragment extends TvBaseFargment {

    private static final String TAG = "ReminderFragment";
    private ListView mReminderListView;
    private TvReminderAdapter reminderAdapter;
    private View mTopLayout;
    private View mNoticeLayout;
    private CustomFontTextView mEditBtn;
    private CustomFontTextView mClearBtn;
    private CustomFontTextView mDoneBtn;
    /**
     * The handler refills this list and playbilllist in place with clear and addAll instead of
     * replacing them, so the instances handed to the adapter in onCreateView stay the ones being
     * filled.
     */
    private ArrayList<ReminderContent> reminderContentList = new ArrayList<ReminderContent>();
    private ArrayList<PlayBill> playbilllist = new ArrayList<PlayBill>();
    /**
     * Set by the positive dialog button just before the bulk delete request; message 39 reads it
     * to choose DeleteAllRemind over DeleteRemind, then resets it.
     */
    private boolean isClear = false;
    private HashMap<String, Channel> channelMap = new HashMap<String, Channel>();
    private ReminderReceiver mReminderReceiver;

    private MoreServiceProviderR5 moreServiceProvider;
    private TvServiceProviderR5 mTvServiceProvider;
    private ArrayList<ReminderInfo> reminderInfos;
    // 所有的Reminder信息
    private ArrayList<ReminderInfo> allReminderInfos;
    /**
     * Kept from the last single delete so that DeleteRemind can remove the same row from the
     * database when the reply arrives; a second delete sent before that reply overwrites them.
     */
    private String reminderTime;
    private String playBillId;

    private WaitView mWaitView;
    /**
     * Set when there is no network, on timeout or on an HTTP error, and cleared when a non-empty
     * reminder list arrives; reloadData reruns initData only while it is true.
     */
    private boolean isNeedReload;
    /**
     * Error code saved by showErrorCode when no local text exists; message 99999 uses it for its
     * lookup.
     */
    private String memCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate()");
        // 注册广播
        mReminderReceiver = new ReminderReceiver();
        IntentFilter filter = new IntentFilter("com.huawei.reminder");
        // Registered on the activity, so onDestroy must unregister it from that same activity.
        getActivity().registerReceiver(mReminderReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView");
        View content = inflater.inflate(R.layout.tv_reminder_fragment, container, false);
        mReminderListView = (ListView) content.findViewById(R.id.reminder_listview);
        mTopLayout = content.findViewById(R.id.reminder_top_layout);
        mNoticeLayout = (View) content.findViewById(R.id.reminder_no_result_found);
        mEditBtn = (CustomFontTextView) content.findViewById(R.id.reminder_edit);
        mClearBtn = (CustomFontTextView) content.findViewById(R.id.reminder_clear);
        mDoneBtn = (CustomFontTextView) content.findViewById(R.id.reminder_done);
        initListener();
        // Built before initData so replies that arrive later only need notifyDataSetChanged;
        // MyDeleteBack lets the adapter report single deletes back here.
        reminderAdapter = new TvReminderAdapter(getActivity(), reminderContentList, playbilllist, channelMap,
                new MyDeleteBack(), null);
        initData();
        mReminderListView.setAdapter(reminderAdapter);
        return content;
    }

    private void initData() {
        // Created lazily with handlerGetData as its callback; onDestroyView releases and nulls it,
        // so a recreated view gets a fresh provider here.
        if(mTvServiceProvider == null) {
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handlerGetData);
        }

        // Emptied on every load because getAllReminderInfo only appends; without this a reload
        // would repeat entries in the clear-all list.
        if(null == allReminderInfos) {
            allReminderInfos = new ArrayList<ReminderInfo>();
        } else {
            allReminderInfos.clear();
        }
        if(mWaitView == null) {
            mWaitView = new WaitView(getActivity(), true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
        }
        // Without a network no query is sent and the view is only marked for reloadData to retry.
        if (!NetUtil.checkNetWorkStatus(getActivity())) {
            isNeedReload = true;
        } else {
            if(mWaitView != null && !mWaitView.isShowing()) {
                mWaitView.showWaitPop();
            }
            mTvServiceProvider.queryReminder(1, -1, 0);
        }
    }

    public void initListener() {
        // Enters delete mode: shows clear and done, hides edit, resets deletePosition to -1 and
        // redraws the rows.
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != reminderAdapter) {
                    mClearBtn.setVisibility(View.VISIBLE);
                    mDoneBtn.setVisibility(View.VISIBLE);
                    mEditBtn.setVisibility(View.GONE);
                    reminderAdapter.isDelete = true;
                    reminderAdapter.setClearShow();
                    reminderAdapter.deletePosition = -1;
                    reminderAdapter.notifyDataSetChanged();
                }
            }
        });

        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is offered only when the adapter has rows.
                if (null != reminderAdapter && reminderAdapter.getCount() > 0) {
                    showNoticePop();
                }
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves delete mode, the reverse of the edit button, and resets deletePosition
                // the same way.
                if (null != reminderAdapter) {
                    mClearBtn.setVisibility(View.GONE);
                    mDoneBtn.setVisibility(View.GONE);
                    mEditBtn.setVisibility(View.VISIBLE);
                    reminderAdapter.isDelete = false;
                    reminderAdapter.deletePosition = -1;
                    reminderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showNoticePop() {
        // The adapter state is reset before the dialog opens; because outside touches cannot
        // cancel the dialog, the user must pick OK, which sends the bulk delete, or Cancel.
        if (null != reminderAdapter) {
            reminderAdapter.clear();
            reminderAdapter.setClearShow();
            reminderAdapter.notifyDataSetChanged();
        }
        CustomDialog dialog = new CustomDialog.Builder(getActivity())
                .setMessage(getString(R.string.history_notice))
                .setPositiveButton(R.string.ok, new MyPositivelistener())
                .setNegativeButton(R.string.cancel, new MyNegativelistener())
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the provider's pending work and nulls it; handler branches that check for null
        // then skip their follow-up queries once the view is gone.
        if(null != mTvServiceProvider) {
            mTvServiceProvider.releasRunableResoure();
            mTvServiceProvider = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReminderReceiver);
    }
    /**
     * 处理消息
     * */
    private Handler handlerGetData = new Handler() {
        @Override
        @SuppressLint("UseValueOf")
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 34:
                // Reminder list reply: the rows are replaced in place and a null payload counts as
                // empty.
                ArrayList<ReminderContent> tempList = (ArrayList<ReminderContent>) msg.obj;
                reminderContentList.clear();
                if (tempList != null) {
                    reminderContentList.addAll(tempList);
                }
                // With no reminders the notice is shown, the top bar and every button are hidden
                // and the wait view is closed; otherwise the wait view stays up until the playbill
                // reply.
                if (reminderContentList.isEmpty()) {
                    mNoticeLayout.setVisibility(View.VISIBLE);
                    mTopLayout.setVisibility(View.GONE);
                    mClearBtn.setVisibility(View.GONE);
                    mDoneBtn.setVisibility(View.GONE);
                    mEditBtn.setVisibility(View.GONE);
                    if(mWaitView!=null){
                        mWaitView.dismiss();
                    }
                } else {
                    reminderAdapter.notifyDataSetChanged();
                    mNoticeLayout.setVisibility(View.GONE);
                    mEditBtn.setVisibility(View.VISIBLE);
                    isNeedReload = false;
                    // 根据提醒获取节目单信息
                    StringBuffer mStrID = new StringBuffer();
                    for(int i=0; i < reminderContentList.size(); i++) {
                        ReminderContent content = reminderContentList.get(i);
                        mStrID.append(content.getmStrContentID() + ",");
                    }
                    Logger.i("mStrID: " + mStrID);
                    ContentDetailModel contentDetailModel = new ContentDetailModel();
                    contentDetailModel.setPlaybillID(mStrID.toString());
                    if ( null != mTvServiceProvider) {
                        mTvServiceProvider.getContentDetail(contentDetailModel);
                    }
                }
                break;
            case 61:
                // Channel reply: channels are merged into channelMap by ID, then the touch and
                // single-tap listeners are attached to the list.
                ArrayList<Channel> recomRegionChannelList = (ArrayList<Channel>) msg.obj;
                // 处理频道信息
                list2Map(recomRegionChannelList);
                reminderAdapter.notifyDataSetChanged();
                reminderAdapter.setListOntouch(mReminderListView);
                reminderAdapter.setSingleTapListener(singleTapListener);
                break;
            case 62:
                // Playbill reply: refilled in place; the wait view is closed on both the empty and
                // the non-empty path.
                ArrayList<PlayBill> tempList1 = (ArrayList<PlayBill>) msg.obj;
                // 更改数据源
                playbilllist.clear();
                if (tempList1 != null) {
                    playbilllist.addAll(tempList1);
                }
                if (playbilllist == null || playbilllist.size() <= 0) {
                    if(mWaitView!=null){
                        mWaitView.dismiss();
                    }
                } else {
                    mNoticeLayout.setVisibility(View.GONE);
                    reminderAdapter.notifyDataSetChanged();
                    // 根据节目单ID获取节目单对应的频道信息
                    getChannelList(playbilllist);
                    getAllReminderInfo();
                    if(mWaitView!=null){
                        mWaitView.dismiss();
                    }
                }
                break;
            case 99999:
                if(mWaitView!=null){
                    mWaitView.dismiss();
                }
                // The dialog text comes from memCode, set earlier by showErrorCode, while arg1 is
                // only shown as the code; if no text is found the delete-failed string is used.
                int errorCode = msg.arg1;
                String codestring = ErrorCodeStringUtil.getErrCodeMessageString("ReminderManagement",
                            String.valueOf(memCode));
                if (codestring != null) {
                    DialogUtil.showErrorDialog(getActivity(), codestring, String.valueOf(errorCode));
                }else {
                    DialogUtil.showErrorDialog(getActivity(),getActivity().getResources().getString(R.string.delete_faile),String.valueOf(errorCode));
                }
                break;
            case 40:
                // Two arg1 values each show a fixed resource string; any other value passes obj as
                // a String code to showErrorCode.
                mWaitView.dismiss();

                try
                {
                    switch(msg.arg1)
                    {
                    case  85983254:
                        DialogUtil.showErrorDialog(getActivity().getApplicationContext(),getActivity().getApplicationContext().getResources().getString(R.string.reminder_num_over_limit), null);
                        break;
                    case  85983284:
                        DialogUtil.showErrorDialog(getActivity().getApplicationContext(),getActivity().getApplicationContext().getResources().getString(R.string.reminder_already_exit), null);
                        break;
                    default:
                        showErrorCode((String)msg.obj);
                        break;
                    }
                }
                catch(NumberFormatException e)
                {
                    DialogUtil.showErrorDialog(getActivity().getApplicationContext(),getActivity().getApplicationContext().getResources().getString(R.string.delete_faile), null);
                    Logger.printException(e);
                }

                break;
            case 39:
                // After a bulk delete the lists are emptied, delete mode ends and all buttons hide
                // before the database rows are removed; otherwise only the remembered single row
                // is removed.
                if(isClear){
                    isClear = false;
                    reminderContentList.clear();
                    playbilllist.clear();
                    mClearBtn.setVisibility(View.GONE);
                    mDoneBtn.setVisibility(View.GONE);
                    mEditBtn.setVisibility(View.GONE);

                    reminderAdapter.isDelete = false;
                    reminderAdapter.notifyDataSetChanged();

                    DeleteAllRemind();
                }else{
                    DeleteRemind();
                }
                mWaitView.dismiss();
                break;
            case -101:
                // Timeout: marks the view for reload and shows a toast, guarded in case the
                // fragment is already detached from its activity.
                isNeedReload = true;
                if(mWaitView!=null){
                    mWaitView.dismiss();
                }
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).showMessageToast(R.string.time_out);
                }
                break;
            case -114:
                isNeedReload = true;
                if(mWaitView!=null){
                    mWaitView.dismiss();
                }
                // The HTTP error text is looked up in the "HTTP" table by arg1; if there is no
                // text, no dialog is shown.
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                        String.valueOf(msg.arg1));
                if (errHttpString != null) {
                    DialogUtil.showErrorDialog((BaseActivity)getActivity(), errHttpString,
                        String.valueOf(msg.arg1));
                }
                break;
            case 1255:
                // Shows the empty notice and hides edit without touching the list contents.
                if(mWaitView!=null){
                    mWaitView.dismiss();
                }
                mEditBtn.setVisibility(View.GONE);
                mNoticeLayout.setVisibility(View.VISIBLE);
                break;
            default:
                if(mWaitView!=null){
                    mWaitView.dismiss();
                }
                break;
            }
        }
    };
    /**
     * 提醒时间变更广播
     */
    class ReminderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.huawei.reminder".equals(intent.getAction())) {
                // aheadTime falls back to 0 when the intent has no REMINDER_TIME extra.
                int aheadTime = intent.getIntExtra("REMINDER_TIME", 0);
                Logger.d(TAG, "ReminderReceiver aheadTime " + aheadTime);
                // 更改提醒提前显示的时间
                reminderAdapter.changeReminder(aheadTime);
            }
        }
    }
    class MyPositivelistener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Set before the request so that reply 39 takes the bulk path.
            isClear = true;
            removeAllListItem();
            dialog.dismiss();
        }
    }

    class MyNegativelistener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * 移除单个Reminder
     */
    protected void removeListItem(String time, String id) {
        // Stores the time and ID for DeleteRemind and sends a one-item delete list that uses the
        // same content type "300" and type "1" as getAllReminderInfo.
        reminderTime = time;
        playBillId = id;
        reminderInfos = new ArrayList<ReminderInfo>();
        ReminderInfo reminderInfo = new ReminderInfo();
        reminderInfo.setContentID(playBillId);
        reminderInfo.setContentType(String.valueOf(300));
        reminderInfo.setReminderTime(reminderTime);
        reminderInfo.setType(String.valueOf(1));
        reminderInfos.add(reminderInfo);
        mTvServiceProvider.deleteReminder(reminderInfos);
    }

    /**
     * Adapter callback for a single row delete, passing that row's reminder time and programme ID.
     */
    class MyDeleteBack implements TvReminderAdapter.deleteReminderBack {

        @Override
        public void delectSuccess(String remindTime, String programId) {
            removeListItem(remindTime, programId);
        }
    }

    /**
     * 删除数据库中的单个提醒并更新视图
     * */
    private void DeleteRemind() {
        SQLiteUtils sqliteUtils = SQLiteUtils.getInstance();
        // Uses the time and ID stored by the last removeListItem call.
        boolean delete = sqliteUtils.deleteTvRemindInfo(getActivity().getApplicationContext(), reminderTime, playBillId);
        Logger.i("delete database remind: " + delete);
        // Once the adapter is empty the list is swapped for the no-result notice.
        if (reminderAdapter.getCount() == 0) {
            mNoticeLayout.setVisibility(View.VISIBLE);
            mReminderListView.setVisibility(View.GONE);
        }

    }

    /** 清除所有的Reminder */
    protected void removeAllListItem() {
        // The list stays empty until a playbill reply with matching counts fills it, so a clear
        // before then sends an empty list.
        if (null != allReminderInfos) {
            mTvServiceProvider.deleteReminder(allReminderInfos);
        }
    }

    /**
     * 清除所有，删除数据库中所有提醒
     * */
    private void DeleteAllRemind() {
        SQLiteUtils sqliteUtils = SQLiteUtils.getInstance();
        // Walks the same allReminderInfos sent in the bulk request; it is not emptied here, only
        // by the next initData.
        for (int i = 0; i < allReminderInfos.size(); i++) {
            boolean delete = sqliteUtils.deleteTvRemindInfo(getActivity().getApplicationContext(), allReminderInfos.get(i)
                    .getReminderTime(), allReminderInfos.get(i)
                    .getContentID());
            Logger.i("delete database remind: " + delete);
        }
        if (reminderAdapter.getCount() == 0) {
            mNoticeLayout.setVisibility(View.VISIBLE);
            mReminderListView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据节目单对应的频道ID获取频道信息
     * */
    private void getChannelList(ArrayList<PlayBill> templist) {
        // Joins channel IDs with commas between them, so channels 5 and 7 give "5,7"; repeated
        // channels are not removed, and a null or empty list sends no query.
        StringBuffer sb = new StringBuffer();
        if(null != templist && templist.size() > 0) {
            for(int i = 0; i < templist.size(); i++) {
                PlayBill playBill = templist.get(i);
                sb.append(playBill.getmIntChannelId());
                if(i < templist.size() - 1) {
                    sb.append(",");
                }
            }
            ContentDetailModel contentDetailModel = new ContentDetailModel();
            contentDetailModel.setChannelID(sb.toString());
            mTvServiceProvider.getContentDetail(contentDetailModel);
        }
    }

    /**
     * 收集所有提醒信息，用于全部清除
     * */
    public void getAllReminderInfo() {
        for (int i = 0; i < reminderContentList.size(); i++) {
            // Entries are built only when both lists have the same size, pairing the playbill ID
            // and reminder time at the same index: three reminders and three playbills give three
            // entries, while three reminders and two playbills give none.
            if (playbilllist.size() == reminderContentList.size()) {
                ReminderInfo reminderInfo = new ReminderInfo();
                reminderInfo.setContentID(playbilllist.get(i).getmStrId());
                reminderInfo.setContentType(String.valueOf(300));
                reminderInfo.setReminderTime(reminderContentList.get(i).getmStrReminderTime());
                reminderInfo.setType(String.valueOf(1));
                allReminderInfos.add(reminderInfo);
            }
        }
    }

    /**
     * 处理频道信息，按频道ID存入Map
     * */
    private void list2Map(ArrayList<Channel> channelList) {
        // Keyed by channel ID, so a later channel with the same ID replaces an earlier one; the
        // map is never cleared, so channels from earlier loads remain.
        if (null != channelList && channelList.size() > 0) {
            for (int i = 0; i < channelList.size(); i++) {
                Channel channel = channelList.get(i);
                channelMap.put(channel.getmStrId(), channel);
            }
        }
    }

    /**
     * 处理错误码
     */
    private void showErrorCode(String errorCode) {
        // Tries the local "ReminderManagement" table first; otherwise it saves the code in memCode
        // and asks a lazily created provider, sharing the same handler, for the server text.
        String errString = ErrorCodeStringUtil.getErrCodeString("ReminderManagement", errorCode);
        if (errString != null) {
            DialogUtil.showErrorDialog(getActivity(), errString, null);
        } else {
            this.memCode = errorCode;
            if (moreServiceProvider == null) {
                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handlerGetData);
            }
            moreServiceProvider.queryErrorCode("ReminderManagement", Integer.parseInt(errorCode));
        }
    }

    @Override
    public boolean isNeedReLoad() {
        // Read by reloadData and by callers outside this class to decide whether a reload is due.
        return isNeedReload;
    }

    @Override
    public void loadMore(int totalItemCount) {}

    @Override
    public void reloadData() {
        // Reloads only after a load that failed or was skipped.
        if(isNeedReLoad()) {
            initData();
        }
    }

    @Override
    public void notifiyCategoryIdChanged(int categoryPos, String categoryId) {

    }

    @Override
    public HashMap getMap() {

        // Returns the live channelMap, not a copy.
        return channelMap;
    }

    private DeleteAdapter.OnSingleTapListener singleTapListener = new DeleteAdapter.OnSingleTapListener() {

        @Override
        public void onTap(MotionEvent e, int position) {

            reminderAdapter.clear();
            if (null != reminderAdapter && position >= 0 && !reminderAdapter.isDelete) {
                reminderAdapter.setShowIndex(position);
            }
        }
    };

    @Override
    public ImageFetcher getImageFetcher() {
        // This view supplies no image fetcher.
        return null;
    }
}
