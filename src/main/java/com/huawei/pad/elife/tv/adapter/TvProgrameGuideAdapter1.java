/*
 * Builds the rows of a seven-day programme guide: each date string in mDateList becomes a row, and
 * that row's horizontal list is fed by a Day7Adapter over the PlayBill list stored under the same
 * key in the map. Selection is shared across all rows through Lastitem, lastPosition, lastClick
 * and each row adapter's selectedId. A click in one row therefore restores the previously
 * highlighted cell and clears the selection of the row clicked before. Tapping a cell's icon asks
 * a guest to log in, toggles a reminder for a programme not yet aired, or starts live or catch-up
 * authorization. Deleting a reminder takes two steps: deleteReminder sends the request, then reply
 * code 39 in the shared handler removes the local record through DeleteRemind. Callers must set
 * the share and record buttons and the current channel before any cell is clicked, because
 * onItemClick uses them without checks.
 */
package com.huawei.pad.elife.tv.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.GuestSwitch2AccountUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.tv.model.HorizontalListView;
import com.huawei.pad.elife.tv.model.ReminderCallBack;
import com.huawei.pad.elife.tv.util.ReminderUtil;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * tv节目预告Adapter
 */
public class TvProgrameGuideAdapter1 {

    /**
     * Must be an Activity, because the constructor casts it to read the display width; it also
     * supplies resources, dialogs and the reminder database.
     */
    private Context mContext;
    private LayoutInflater inflater;
    private boolean isFirstIndate = true;
    private ArrayList<String> mDateList;
    /**
     * Screen width in pixels, read once in the constructor.
     */
    private int width;
    private Button mShareBtn;// 分享
    private boolean mIsTvod;// 是否是回看
    private Button mRecordBtn;// 录制
    private Channel mCurChannel;// 选中的频道
    private TvServiceProviderR5 mTvServiceProvider;
    private MoreServiceProviderR5 moreServiceProvider;
    private WaitView mWaitView;

    /**
     * The cell view currently drawn as highlighted. Together with lastPosition (its index in its
     * row) and lastClick (its row), it lets the next click or notifyLastAdapter restore that
     * cell's unselected look.
     */
    private LinearLayout Lastitem = null;
    /**
     * Row index of the last clicked cell, or -1 before any click. It is used to clear that row
     * adapter's selectedId when a different row is clicked.
     */
    private int lastClick = -1;
    /**
     * Time in milliseconds of the last accepted icon click; clicks within CLICK_TIME of it are
     * dropped. It is also reachable through public access and a setter.
     */
    public long preTimeStamp = -1;
    private static final long CLICK_TIME = 1000L;
    /**
     * Play bills keyed by the same strings held in mDateList; a date with no key gets no adapter
     * bound.
     */
    private Map<String, ArrayList<PlayBill>> getMaps;
    /**
     * Error code sent to the server lookup in showErrorCode and read back when the handler
     * receives code 99999.
     */
    private String memCode;
    /**
     * Play bill and remind time are captured by deleteReminder and consumed by DeleteRemind when
     * reply 39 arrives; starting another deletion before that reply overwrites both.
     */
    private PlayBill mSelectedPlayBill;
    private String remindTime;
    private ClickCallBack callBack;
    /**
     * Format of the play bill start strings as parsed in onItemClick. getView formats only their
     * first 12 characters, which run down to the minute.
     */
    private SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");

    public long getPreTimeStamp() {
        return preTimeStamp;
    }

    public void setPreTimeStamp(long preTimeStamp) {
        this.preTimeStamp = preTimeStamp;
    }

    public Button getmShareBtn() {
        return mShareBtn;
    }

    public void setmShareBtn(Button mShareBtn) {
        this.mShareBtn = mShareBtn;
    }

    public Button getmRecordBtn() {
        return mRecordBtn;
    }

    public void setmRecordBtn(Button mRecordBtn) {
        this.mRecordBtn = mRecordBtn;
    }

    public ClickCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    public Channel getmCurChannel() {
        return mCurChannel;
    }

    public void setmCurChannel(Channel mCurChannel) {
        this.mCurChannel = mCurChannel;
    }

    public WaitView getmWaitView() {
        return mWaitView;
    }

    public void setmWaitView(WaitView mWaitView) {
        this.mWaitView = mWaitView;
    }

    /**
     * Both providers are created with the shared handler, so all their replies arrive in
     * handleMessage.
     */
    public TvProgrameGuideAdapter1(Context context, ArrayList<String> dateList,
            Map<String, ArrayList<PlayBill>> maps, boolean isTvod) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mDateList = dateList;
        this.mIsTvod = isTvod;
        this.getMaps = maps;

        if (mTvServiceProvider == null) {
            mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(handler);
        }
        if (mMoreServiceProvider == null) {
            mMoreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
        }

        queryNtpTime = NtpTimeService.queryNtpTime();
        // The cast below requires an Activity; any other Context throws ClassCastException here.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.width = dm.widthPixels;

        if (mWaitView == null) {
            mWaitView = new WaitView(context, true, R.layout.wait_pop, R.style.login_style,
                    R.string.net_not_connected);
        }
    }

    @SuppressWarnings("unused")
    public int getCount() {
        // One guide row per date string.
        return mDateList.size();
    }

    public Object getItem(int arg0) {
        return mDateList.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Binds one date row. day7Adapters is indexed by row position: the list is padded with null up
     * to position, and an adapter is created for a row only when it has none yet or its play bill
     * list has changed.
     */
    public LinearLayout getView(int position, LinearLayout view) {
        ViewHolder viewholder;
        if (view == null) {
            viewholder = new ViewHolder();
            view = (LinearLayout) inflater.inflate(R.layout.tv_7day_item, null);
            viewholder.mWeekText = (CustomFontTextView) view.findViewById(R.id.guide_item_week);
            viewholder.dayDetailGridView = (HorizontalListView) view
                    .findViewById(R.id.Day_detail_listview);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // Row height is forced to the guide_father_height dimension on every bind, overriding the
        // height of the inflated layout.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.height = mContext.getResources().getDimensionPixelSize(
                R.dimen.guide_father_height);
        view.setLayoutParams(layoutparams);
        String text = mDateList.get(position);
        if (text != null) {
            viewholder.mWeekText.setText(text);
        }
        // A date with no play bills keeps whatever adapter and listener the recycled row view had
        // and sets no adapter in day7Adapters.
        ArrayList<PlayBill> list = getMaps.get(mDateList.get(position));
        // Example: with two adapters stored and position 4, three nulls are appended (indices 2, 3
        // and 4), so set(4, ...) is in range.
        while (day7Adapters.size() <= position) {
            day7Adapters.add(null);
        }
        if (list != null) {
            // This is an identity check. A new list object, even with equal contents, gets a fresh
            // Day7Adapter, which resets selectedId to its constructor default and drops that row's
            // selection.
            if (day7Adapters.get(position) == null
                    || day7Adapters.get(position).playBillList != list) {
                day7Adapters.set(position, new Day7Adapter(list, position));
            }
            viewholder.dayDetailGridView.setAdapter(day7Adapters.get(position));
            // A new listener is attached on every bind, capturing this row's current list and
            // adapter.
            viewholder.dayDetailGridView.setOnItemClickListener(new Day7OnItemclick(list,
                    day7Adapters.get(position)));
        }

        return view;
    }

    /**
     * Clears the selection of the row at position and redraws it. The row must already have been
     * bound so that day7Adapters reaches position; otherwise get throws IndexOutOfBoundsException.
     */
    public void notifyData(int position) {
        Day7Adapter d = day7Adapters.get(position);
        ArrayList<PlayBill> list = null;
        list = getMaps.get(mDateList.get(position));
        if (d != null ) {
            d.selectedId = -1;
            d.notifyDataSetChanged();
        }
    }

    /**
     * Row adapters indexed by row position; entries are null for rows padded but not yet given a
     * list.
     */
    private ArrayList<Day7Adapter> day7Adapters = new ArrayList<Day7Adapter>();

    // 节目预告Adapter
    class Day7Adapter extends BaseAdapter {
        /**
         * Play bills of one date, shared by reference with getMaps, so the identity check in the
         * outer getView can detect a replaced list.
         */
        private ArrayList<PlayBill> playBillList;
        private int rowNum;
        /**
         * Index of the highlighted cell, or -1 when none is highlighted.
         */
        private int selectedId = -1;
        private int count;

        public void setSelectedId() {

        }

        public Day7Adapter(ArrayList<PlayBill> list, int rowNum) {
            this.playBillList = list;
            this.rowNum = rowNum;
            this.count = 3;
            // In live mode only the first row starts with its first cell selected; in catch-up
            // mode no row starts with a selection.
            if (!mIsTvod) {
                if (rowNum == 0) {
                    selectedId = 0;
                }
            }

        }

        /**
         * One cell per play bill; the list is never null because a Day7Adapter is created only for
         * non-null lists.
         */
        @Override
        public int getCount() {

            return playBillList.size();
        }

        @Override
        public Object getItem(int position) {

            return playBillList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Styles one programme cell. A selected cell gets a focus background and white text,
         * others get the click backgrounds and muted colours. The play icon is then set from the
         * programme's time relative to now, and a click handler is attached.
         */
        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            final PlayBill mPlayBill = playBillList.get(position);
            ItemHolder viewHolder;
            if (view == null) {
                viewHolder = new ItemHolder();
                // rowNum is stored only at inflation; a recycled cell keeps the row it was created
                // for.
                viewHolder.rowNum = rowNum;

                view = inflater.inflate(R.layout.tv_7day_detail_item, null);
                AbsListView.LayoutParams paramsRoot = new AbsListView.LayoutParams(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.guide_item_width),
                        AbsListView.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(paramsRoot);
                viewHolder.detailBgItem = (LinearLayout) view.findViewById(R.id.tv_bgitem);
                viewHolder.detailLayout = (LinearLayout) view
                        .findViewById(R.id.tv_program_layout);
                viewHolder.playlogo = (ImageView) view.findViewById(R.id.livedetaillvtvplay);
                viewHolder.tvTime = (CustomFontTextView) view
                        .findViewById(R.id.livedetaillvtvtime);
                viewHolder.tvName = (CustomFontTextView) view
                        .findViewById(R.id.livedetaillvtvtitle);
                viewHolder.divider = view.findViewById(R.id.livedetailline);
                view.setBackgroundResource(android.R.color.transparent);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ItemHolder) view.getTag();
            }

            viewHolder.position = position;
            // A recycled view that was Lastitem but now shows another index stops being Lastitem,
            // so a later restore will not restyle the wrong cell. Conversely, the view now showing
            // the last clicked row and index becomes Lastitem again.
            if (Lastitem == view && lastPosition != position) {
                Lastitem = null;
            }
            if (lastClick == rowNum && lastPosition == position) {
                Lastitem = (LinearLayout) view;
            }

            // For a selected cell, the icon depends on air time. Not yet aired shows the reminder
            // state through isReminder. Airing shows the visible play image. Already aired sets
            // the play image but keeps it hidden.
            if (selectedId == position) {
                if (selectedId == 0) {
                    viewHolder.detailBgItem.setBackgroundResource(R.drawable.livetv_grid_focus_01);
                    view.setBackgroundResource(android.R.color.transparent);

                } else {
                    viewHolder.detailBgItem.setBackgroundResource(R.drawable.livetv_grid_focus_02);
                    view.setBackgroundResource(android.R.color.transparent);
                }
                
                Lastitem = (LinearLayout) view;
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.playlogo.setVisibility(View.VISIBLE);
                int compareReuslt = DateUtil.comparePlayBillTime(mPlayBill);
                if (compareReuslt > 0) {
                    isReminder(mPlayBill, viewHolder.playlogo);
                } else {
                    if (compareReuslt < 0) {
                        viewHolder.playlogo.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.playlogo.setImageResource(R.drawable.livetv_ic_play);
                }

            } else {
                if (position == 0) {
                    viewHolder.detailBgItem
                            .setBackgroundResource(R.drawable.livetv_grid_left_click);
                    view.setBackgroundResource(android.R.color.transparent);
                } else {
                    viewHolder.detailBgItem
                            .setBackgroundResource(R.drawable.livetv_grid_mid_click);
                    view.setBackgroundResource(android.R.color.transparent);
                }
                viewHolder.tvTime.setTextColor(mContext.getResources().getColor(
                        R.color.tv_pro_up_color));
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(
                        R.color.tv_reminder_text_color));

                viewHolder.playlogo.setVisibility(View.INVISIBLE);
            }

            // The tag stays null unless this is the programme airing now in live mode. The restore
            // code in onItemClick and notifyLastAdapter hides the icon only when the tag is null,
            // so the airing cell keeps its play icon.
            viewHolder.playlogo.setTag(null);
            if (!mIsTvod) {
                int isCurTime = DateUtil.comparePlayBillTime(mPlayBill);
                if (isCurTime == 0) {
                    Logger.d("starttem--->>" + String.valueOf(Lastitem));
                    viewHolder.playlogo.setVisibility(View.VISIBLE);
                    viewHolder.playlogo.setTag(position);
                    viewHolder.playlogo.setImageResource(R.drawable.livetv_ic_play);

                }
            }
            // Both times are cut to their first 12 characters before formatting; a string shorter
            // than that throws StringIndexOutOfBoundsException.
            String startTime = DateUtil.formatStartTimeShowDate(mPlayBill.getmStrStartTime()
                    .substring(0, 12));
            String endTime = DateUtil.formatStartTimeShowDate(mPlayBill.getmStrEndTime().substring(
                    0, 12));
            viewHolder.tvTime.setText(new StringBuilder(String.valueOf(startTime)).append("-").append(endTime)
                    .toString());

            viewHolder.tvName.setText(mPlayBill.getmStrName());
            viewHolder.playlogo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Recorded so DeleteRemind can redraw this row once the server confirms a
                    // deletion. It is set before the debounce check, so even a dropped click
                    // updates it.
                    day7AdapterOn = Day7Adapter.this;
                    // Example: an accepted click at 5000 ms stores 5000. A click at 5600 ms is
                    // dropped (600 < 1000), while one at 6100 ms is accepted.
                    if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
                        return;
                    } else {
                        preTimeStamp = System.currentTimeMillis();
                    }

                    int rowPosition = position;
                    // Guests get the account login dialog and no other action.
                    if (MyApplication.getContext().isGuestLogin()) {
                        startToLogin();
                    } else {

                        PlayBill selectedPlayBill = playBillList.get(rowPosition);
                        // A programme not yet aired toggles its reminder. An existing reminder is
                        // deleted while the wait popup shows until the handler replies; otherwise
                        // ReminderUtil creates one, and its success callback updates this icon.
                        // Airing or aired programmes go to playback authorization.
                        if (DateUtil.comparePlayBillTime(selectedPlayBill) > 0) {
                            if (selectedPlayBill.isReminder()) {
                                mWaitView.showWaitPop();

                                deleteReminder(selectedPlayBill);
                            } else {
                                ReminderCallBack reminderCall = new MyReminderCallBack(
                                        (ImageView) v);
                                new ReminderUtil(mContext, selectedPlayBill, reminderCall)
                                        .reminder();
                            }

                        } else {
                            auth(selectedPlayBill);

                        }

                    }

                }
            });

            return view;
        }

        /**
         * Per-cell view references plus the index and row last bound, read back through the view
         * tag by onItemClick and the restore code.
         */
        class ItemHolder {
            CustomFontTextView tvTime = null;
            CustomFontTextView tvName = null;
            ImageView playlogo = null;
            LinearLayout detailLayout = null;
            LinearLayout detailBgItem = null;
            View divider = null;
            int position = -1;
            int rowNum = 0;
        }
    }

    /**
     * Receives the play bill of each cell click, after the previous highlight is restored and
     * before the new one is drawn.
     */
    public interface ClickCallBack {
        public void onClick(PlayBill playBill);
    }

    /**
     * Adapter of the row holding the last clicked cell; updated on each click.
     */
    private Day7Adapter lastAdapter = null;

    /**
     * Handles a tap on a programme cell. It restores the previous highlight, highlights the tapped
     * cell, updates the share and record buttons, and clears the selection of the previously
     * clicked row.
     */
    class Day7OnItemclick implements AdapterView.OnItemClickListener {

        private ArrayList<PlayBill> playBillList;
        private Day7Adapter adapter = null;

        public Day7OnItemclick(ArrayList<PlayBill> list, Day7Adapter dayAdapter) {
            this.playBillList = list;
            this.adapter = dayAdapter;
        }

        /**
         * 节目预告条串item点击事件
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Relies on the cell's tag being the ItemHolder set in Day7Adapter.getView.
            Day7Adapter.ItemHolder itemHolder = (Day7Adapter.ItemHolder) arg1.getTag();
            int childSelectedIndex = position;
            Logger.d("lastitem--->>" + String.valueOf(Lastitem));

            // Share is always shown after a click. Record is shown only for channels whose
            // getIsnpvr() is 1; within this method it is hidden again only for aired programmes
            // that started over a day ago.
            if (mShareBtn.getVisibility() != View.VISIBLE) {
                mShareBtn.setVisibility(View.VISIBLE);
            }
            if (mCurChannel.getIsnpvr() == 1) {
                mRecordBtn.setVisibility(View.VISIBLE);
                
            }

            // recover

            if (Lastitem != null) {
                // Restores the previously highlighted cell to its unselected look; lastPosition
                // chooses between the left-edge and middle background.
                Day7Adapter.ItemHolder itemHolderLast = (Day7Adapter.ItemHolder) Lastitem.getTag();
                if (lastPosition == 0) {
                    itemHolderLast.divider.setVisibility(View.VISIBLE);
                    itemHolderLast.detailBgItem
                            .setBackgroundResource(R.drawable.livetv_grid_left_click);
                    Lastitem.setBackgroundResource(android.R.color.transparent);
                } else {
                    itemHolderLast.divider.setVisibility(View.VISIBLE);
                    itemHolderLast.detailBgItem
                            .setBackgroundResource(R.drawable.livetv_grid_mid_click);
                    Lastitem.setBackgroundResource(android.R.color.transparent);
                }

                itemHolderLast.tvTime.setTextColor(mContext.getResources().getColor(
                        R.color.tv_pro_up_color));
                itemHolderLast.tvName.setTextColor(mContext.getResources().getColor(
                        R.color.tv_reminder_text_color));

                // In catch-up mode the old icon is always hidden. In live mode it stays visible
                // whenever its tag is non-null, as for the airing programme.
                if (mIsTvod) {
                    itemHolderLast.playlogo.setVisibility(View.INVISIBLE);
                } else if (itemHolderLast.playlogo.getTag() == null) {
                    itemHolderLast.playlogo.setVisibility(View.INVISIBLE);
                }
            }

            // change
            Lastitem = (LinearLayout) arg1;
            // Lastitem, lastPosition and lastAdapter now point at the tapped cell for the next
            // restore.
            lastPosition = position;
            lastAdapter = adapter;

            PlayBill selectedPlayBill = null;
            // An empty list leaves selectedPlayBill null, so the callback is skipped.
            if (playBillList.size() > 0) {
                selectedPlayBill = playBillList.get(childSelectedIndex);
            }

            if (callBack != null && selectedPlayBill != null) {
                callBack.onClick(selectedPlayBill);
            }


            // The focus background is chosen by edge: first index, last index or middle. With a
            // single cell, index 0 matches first, so the first branch applies.
            if (childSelectedIndex == 0) {
                itemHolder.detailBgItem.setBackgroundResource(R.drawable.livetv_grid_focus_01);
                arg1.setBackgroundResource(android.R.color.transparent);

            } else if (childSelectedIndex == adapter.getCount() - 1) {
                itemHolder.detailBgItem.setBackgroundResource(R.drawable.livetv_grid_focus_03);
                arg1.setBackgroundResource(R.drawable.livetv_grid_right_click);

            } else {
                itemHolder.detailBgItem.setBackgroundResource(R.drawable.livetv_grid_focus_02);
                arg1.setBackgroundResource(android.R.color.transparent);
            }
            itemHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            itemHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.white));
            itemHolder.playlogo.setVisibility(View.VISIBLE);

            int isCurTime = DateUtil.comparePlayBillTime(selectedPlayBill);

            // 大于0 未播出，等于0 正在播放，小于0 已播出
            if (isCurTime > 0) {
                isReminder(selectedPlayBill, itemHolder.playlogo);

            } else if (isCurTime == 0) {
                itemHolder.playlogo.setImageResource(R.drawable.livetv_ic_play);

            } else if (isCurTime < 0) {
                // For an aired programme, the record button is hidden when its start is more than
                // 86400000 ms (one day) before the NTP time. An unparsable start leaves the button
                // unchanged.
                long currentTime = NtpTimeService.queryNtpTime();
                try {
                    Date date = sdf0.parse(selectedPlayBill.getmStrStartTime());
                    if (date.getTime() < currentTime - 86400000) {
                        mRecordBtn.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {}

                itemHolder.playlogo.setImageResource(R.drawable.livetv_ic_play);
            }
            // selectedId changes without notifyDataSetChanged, so it takes effect only when cells
            // are next bound; the previous row's adapter is cleared the same way.
            adapter.selectedId = childSelectedIndex;
            if (lastClick != -1 && lastClick != itemHolder.rowNum) {
                Day7Adapter tempAdapter = day7Adapters.get(lastClick);
                tempAdapter.selectedId = -1;
            }
            lastClick = itemHolder.rowNum;

            final PlayBill playBill = selectedPlayBill;

            // Without a PVR list the record icon is disabled. Otherwise it is normal, unless a
            // task on the current channel carries this programme's ID with status "-1" or "1";
            // that makes it active and ends the search.
            if (MainActivity.getIns().pvrList != null) {
                mRecordBtn.setBackgroundResource(R.drawable.record_icon_normal);
                for (PVRTask pvr : MainActivity.getIns().pvrList) {
                    if (pvr.getmStrChannelId().equals(mCurChannel.getmStrId())) {
                        if (!TextUtils.isEmpty(pvr.getmStrProgramId())
                                && pvr.getmStrProgramId().equals(playBill.getmStrId())) {
                            if (pvr.getmStrStatus().equals("-1")
                                    || pvr.getmStrStatus().equals("1")) {
                                mRecordBtn.setBackgroundResource(R.drawable.record_icon_active);
                                break;
                            }
                        }
                    }
                }
            } else {
                mRecordBtn.setBackgroundResource(R.drawable.record_icon_disabled);

            }
        }
    };
    private int LivePosition = -1;
    private int lastPosition = -1;
    /**
     * Row adapter whose icon was last clicked. DeleteRemind redraws it, so it must be set before a
     * code 39 reply arrives.
     */
    private Day7Adapter day7AdapterOn = null;

    /**
     * Receives replies from both service providers. Every handled code dismisses the wait popup.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            Log.i("msg", "" + msg.what);
            switch (msg.what) {

                // Reminder error reply: arg1 selects a fixed message for two known codes, and any
                // other code in msg.obj goes to showErrorCode. A non-numeric obj makes parseInt
                // there throw, which lands in the catch below.
                case 40:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    try {
                        int errorCode = msg.arg1;
                        switch (errorCode) {
                            case 85983254: // 提醒数量超过上限
                                DialogUtil.showErrorDialog(mContext, mContext.getResources()
                                        .getString(R.string.reminder_num_over_limit), null);
                                break;

                            case 85983284: // 提醒已存在
                                DialogUtil.showErrorDialog(mContext, mContext.getResources()
                                        .getString(R.string.reminder_already_exit), null);
                                break;

                            default:

                                showErrorCode((String) msg.obj);

                                break;
                        }
                    } catch (NumberFormatException e) {
                        DialogUtil.showErrorDialog(mContext, mContext.getResources().getString(
                                R.string.delete_faile), null);

                        Logger.printException(e);
                    }
                    break;

                // Deletion confirmed: the local record is removed before the popup is dismissed.
                case 39:
                    DeleteRemind();
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    break;

                // The text is looked up with memCode, the code stored by showErrorCode, while arg1
                // is shown as the code in the dialog; delete_faile is the fallback text.
                case 99999:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    int httpErrorCode = msg.arg1;
                    String httpErrorString = ErrorCodeStringUtil.getErrCodeMessageString(
                            "ReminderManagement", String.valueOf(memCode));
                    if (httpErrorString != null) {
                        DialogUtil.showErrorDialog(mContext, httpErrorString,
                                String.valueOf(httpErrorCode));
                    } else {
                        DialogUtil.showErrorDialog(mContext, mContext.getResources().getString(
                                R.string.delete_faile), String.valueOf(httpErrorCode));
                    }
                    break;

                case -101:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    break;


                // A dialog appears only when a text is known for arg1; otherwise the popup is
                // simply closed.
                case -114:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    // 错误描述
                    String httpCode = ErrorCodeStringUtil.getErrCodeString("HTTP",
                            String.valueOf(msg.arg1));
                    if (httpCode != null) {
                        DialogUtil.showErrorDialog(mContext, httpCode, String.valueOf(msg.arg1));
                    }
                    break;

                default:
                    if (mWaitView != null) {
                        mWaitView.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Row views: the date label and the horizontal programme list.
     */
    class ViewHolder {
        CustomFontTextView mWeekText;
        HorizontalListView dayDetailGridView;
    }

    /**
     * Forgets the highlighted cell so the next click restores nothing; lastPosition, lastClick and
     * every row's selectedId are kept.
     */
    public void setNull() {
        Lastitem = null;
        isFirstIndate = true;
    }

    /**
     * Reads every reminded programme ID from the local database on each call. A match shows the
     * reminder-set icon and sets the play bill flag and the tag to true; otherwise it shows the
     * normal icon with false. A null ID list counts as no match.
     */
    public void isReminder(PlayBill selectedPlayBill, ImageView imageBtn) {
        ArrayList<String> reminderIdList = SQLiteUtils.getInstance().queryAllProgramId(mContext);

        if (null != reminderIdList) {
            if (reminderIdList.contains(selectedPlayBill.getmStrId())) {
                imageBtn.setImageResource(R.drawable.livetv_ic_reminder);
                selectedPlayBill.setReminder(true);
                imageBtn.setTag(true);
                return;
            }
        }

        imageBtn.setImageResource(R.drawable.livetv_ic_reminder_normal);
        imageBtn.setTag(false);
        selectedPlayBill.setReminder(false);

    }

    /**
     * NTP time captured once in the constructor and not refreshed afterwards.
     */
    private long queryNtpTime;

    /**
     * Shows the login dialog used when a guest taps a cell icon.
     */
    public void startToLogin() {
        new GuestSwitch2AccountUtil(null).showDialog(mContext);
    }

    /**
     * 播放鉴权（回看或直播）
     */
    public void auth(PlayBill mPlayBill) {
        // Null bills, and the placeholder bill whose name equals playbill_no_info, start nothing.
        if (mPlayBill == null) {
            return;
        }

        if (mPlayBill != null
                && !mPlayBill.getmStrName().equals(
                        mContext.getResources().getString(R.string.playbill_no_info))) {
            int isCurTime = DateUtil.comparePlayBillTime(mPlayBill);
            // Aired programmes use catch-up authorization; airing ones, and any not yet aired, use
            // live authorization.
            if (isCurTime < 0) {
                // tvod

                TvAuthUtil authUtil = new TvAuthUtil(mContext, mPlayBill, mCurChannel, true);
                authUtil.tvodPlayAuthorization();

            } else {
                // live
                TvAuthUtil authUtil = new TvAuthUtil(mContext, mPlayBill, mCurChannel, false);
                authUtil.livePlayAuthorization();

            }
        }
    }

    /**
     * Sends a reminder deletion for the play bill if a local record exists for its ID. The result
     * arrives in the handler: code 39 finishes the deletion locally, while errors arrive as code
     * 40 or others.
     */
    public void deleteReminder(PlayBill selectedPlayBill) {

        ArrayList<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>();
        ReminderInfo reminderInfo = new ReminderInfo();
        RemindInfo remindInfo = new RemindInfo();
        remindInfo = SQLiteUtils.getInstance().queryInfoByTvProgramID(mContext,
                selectedPlayBill.getStrID());

        if (null != remindInfo) {
            // remindTime and mSelectedPlayBill are kept so that DeleteRemind can delete the same
            // local record after the reply.
            remindTime = remindInfo.getRemindTime();
            reminderInfo.setContentID(selectedPlayBill.getStrID());
            reminderInfo.setContentType(String.valueOf(300));
            reminderInfo.setReminderTime(remindTime);
            reminderInfo.setType(String.valueOf(1));
            reminderInfos.add(reminderInfo);
            mSelectedPlayBill = selectedPlayBill;
            mTvServiceProvider.deleteReminder(reminderInfos);

        } else if (mWaitView != null) {
            mWaitView.dismiss();
        }

    }

    @SuppressWarnings("unused")
    private void DeleteRemind() {
        boolean deleteDatabase = false;

        SQLiteUtils getInstance = SQLiteUtils.getInstance();
        Logger.i("AlarmUtil.setAlarm(Context,id)" + mContext + "/"
                + mSelectedPlayBill.getStrID() + "/" + System.currentTimeMillis());
        deleteDatabase = getInstance.deleteTvRemindInfo(mContext, remindTime,
                mSelectedPlayBill.getStrID());

        mSelectedPlayBill.setReminder(false);

        day7AdapterOn.notifyDataSetChanged();

        Logger.i("delete database remind: " + deleteDatabase);

    }

    private MoreServiceProviderR5 mMoreServiceProvider;

    public int getLivePosition() {
        return LivePosition;
    }

    public void setLivePosition(int livePosition) {
        LivePosition = livePosition;
    }

    /**
     * Shows the locally known text for a reminder error code. Otherwise it stores the code in
     * memCode and asks the server for the text, with the reply handled by the shared handler.
     */
    private void showErrorCode(String errorCode) {
        String errCodeString = ErrorCodeStringUtil.getErrCodeString("ReminderManagement",
                errorCode);
        if (errCodeString != null) {
            DialogUtil.showErrorDialog(mContext, errCodeString, null);
        } else {
            memCode = errorCode;
            // This provider is created lazily, on the first unknown code, with the shared handler.
            if (moreServiceProvider == null) {
                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
            }
            moreServiceProvider.queryErrorCode("ReminderManagement",
                    Integer.parseInt(errorCode));
        }
    }

    /**
     * Restores the highlighted cell's unselected look as onItemClick does. It leaves Lastitem,
     * lastPosition and every selectedId unchanged, so a later rebind of a selected cell highlights
     * it again.
     */
    public void notifyLastAdapter() {
        if (Lastitem != null) {
            Day7Adapter.ItemHolder itemHolderLast = (Day7Adapter.ItemHolder) Lastitem.getTag();
            if (lastPosition == 0) {
                itemHolderLast.divider.setVisibility(View.VISIBLE);
                itemHolderLast.detailBgItem.setBackgroundResource(R.drawable.livetv_grid_left_click);
                Lastitem.setBackgroundResource(android.R.color.transparent);
            } else {
                itemHolderLast.divider.setVisibility(View.VISIBLE);
                itemHolderLast.detailBgItem.setBackgroundResource(R.drawable.livetv_grid_mid_click);
                Lastitem.setBackgroundResource(android.R.color.transparent);
            }

            itemHolderLast.tvTime.setTextColor(mContext.getResources().getColor(
                    R.color.tv_pro_up_color));
            itemHolderLast.tvName.setTextColor(mContext.getResources().getColor(
                    R.color.tv_reminder_text_color));

            if (mIsTvod) {
                itemHolderLast.playlogo.setVisibility(View.INVISIBLE);
            } else if (itemHolderLast.playlogo.getTag() == null) {
                itemHolderLast.playlogo.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Success callback for reminder creation, bound to the icon that was tapped.
     */
    class MyReminderCallBack implements ReminderCallBack {

        private ImageView imageView;

        public MyReminderCallBack(ImageView imageView) {
            super();
            this.imageView = imageView;

        }

        @Override
        public void reminderSuccess(PlayBill playbill) {
            // Sets the same reminded state as isReminder: the play bill flag, the reminder icon
            // and a true tag.
            playbill.setReminder(true);
            imageView.setImageResource(R.drawable.livetv_ic_reminder);
            imageView.setTag(true);
        }

    }

}
