/*
 * Shows one channel's program guide for seven consecutive days, from which programs can be picked
 * for recording. onCreate reads the channel from the launching intent, builds the seven day labels
 * and timestamps from the NTP time, and requests every program in that range from the TV service
 * provider, whose replies arrive on handlerGetData. The handler groups the returned programs by
 * day under each day label and shows the first day. Tapping a day in the date list then shows that
 * day's list. mTimeList, mDateList and getMaps stay aligned by index and label.
 */
package com.huawei.pad.elife.tv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.tv.adapter.AddPvrAdapter;
import com.huawei.pad.elife.tv.adapter.TvDateAdapter;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道节目录制（PVR）界面，按日期展示一周的节目单
 *
 */
public class TvAddPvrActivity extends BaseActivity implements
		OnItemClickListener {

	private CustomFontButton mBackBtn;

	private CustomFontTextView nameText;

	private ImageView LogImage;

	private View mNoticeLayout;

	private String mChannelIcon;

	private String mChannelName;

	private String mChannelId;

	private Channel mCurChannel;

	/**
	 * Day label to the programs starting that day; filled only when a non-empty program reply
	 * arrives, so a day tapped before then finds nothing and shows the notice.
	 */
	private Map<String, ArrayList<PlayBill>> getMaps;

	private TvServiceProviderR5 mTvServiceProvider;

	private WaitView mWaitView;

	private AddPvrAdapter proAdapter;

	private ListView mProListView;

	private ListView mTimeListView;

	private TvDateAdapter dateAdapter;

	/**
	 * One timestamp per shown day: the NTP time shifted by 0 to 6 whole days, so entry i pairs
	 * with mDateList entry i.
	 */
	private ArrayList<Long> mTimeList;

	private ArrayList<String> mDateList;

	private ImageFetcher mImageFetcher;

	/**
	 * With endIndex, bounds the prefix compared between a day's formatted request date and a
	 * program's start-time string; 0 to 8 compares the first eight characters.
	 */
	private int startIndex = 0;

	private int endIndex = 8;

	/**
	 * initData must run first because initView reads mCurChannel and mChannelIcon. getWeek needs
	 * mTimeListView from initView, and postDate reads the first and last entries that getWeek
	 * fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_pvr_layout);
		initData();
		initView();
		initListener();
		getWeek();
		postDate();
	}

	@Override
	protected void onResume() {
		// Every resume sends a content-detail request through the same provider. Unless its reply
		// carries a code handled in handlerGetData, it only dismisses the wait view.
		ContentDetailModel contentDetailModel = new ContentDetailModel();
		contentDetailModel.setChannelID(mChannelId);
		mTvServiceProvider.getContentDetail(contentDetailModel);
		mImageFetcher.setLoadingImage(TvCommonUi.getDefaultIcon());
		super.onResume();
	}

	public void initData() {
		mImageFetcher = getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(TvCommonUi.getDefaultIcon());
		// Created once and bound to handlerGetData, so every provider reply is handled there.
		if (mTvServiceProvider == null) {
			mTvServiceProvider = R5C03ServiceFactory
					.createTvServiceProvider(handlerGetData);
		}
		Intent incom = getIntent();
		mChannelIcon = incom.getStringExtra("TV_CHANNEL_ICON");
		mChannelId = incom.getStringExtra("TV_CHANNEL_ID");
		// The intent must carry this channel: initView reads its name without a null check.
		mCurChannel = (Channel) incom.getExtras().get(
				"Tv_Live_Channel");
		getMaps = new HashMap<String, ArrayList<PlayBill>>();
	}

	public void initView() {
		mBackBtn = (CustomFontButton) findViewById(R.id.guide_backBtn);// 返回Btn
		LogImage = (ImageView) findViewById(R.id.pvr_list_channel_log);// 频道台标
		nameText = (CustomFontTextView) findViewById(R.id.pvr_list_channel_name);// 频道名称
		mTimeListView = (ListView) findViewById(R.id.pvr_date_listview);
		mProListView = (ListView) findViewById(R.id.pvr_pro_listview);
		mNoticeLayout = findViewById(R.id.pvr_notice_layout);
		nameText.setText(mCurChannel.getmStrName());
		UrlImageViewHelper.setUrlDrawable(LogImage, mChannelIcon, VodCommonUI.getDefaultImage());
	}

	public void initListener() {
		mTimeListView.setOnItemClickListener(this);
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Leaves through MainActivity's page handling for the tab id passed in the intent,
				// or tab 0 if none was given.
				int tabId = getIntent().getIntExtra("TABID", 0);
				MainActivity.getIns().finishPage(tabId, null);
			}
		});
	}

	public void getWeek() {
		mTimeList = new ArrayList<Long>();
		mDateList = new ArrayList<String>();
		GregorianCalendar calendar = new GregorianCalendar();
		long queryNtpTime = NtpTimeService.queryNtpTime();
		Logger.i("queryNtpTime: "+DateUtil.formatDateMD(queryNtpTime));
		calendar.setTimeInMillis(queryNtpTime);
		// Steps back one day because the loop adds a day before recording each entry, so entry 0
		// is today and entry 6 is six days ahead.
		calendar.add(Calendar.DATE, -1);
		for (int i = 0; i < 7; i++) {
			calendar.add(Calendar.DATE, 1);
			mTimeList.add(calendar.getTimeInMillis());
			String mDate;
			// Entries 0 and 1 use the today and tomorrow strings, later ones the weekday name.
			// Each label then gets the day of month and the month, e.g. today's label, space, 14,
			// space, month.
			switch (i) {
			case 0:
				mDate = getString(R.string.today);
				break;
			case 1:
				mDate = getString(R.string.tomorrow);
				break;
			default:
				mDate = TvCommonUi.getWeek(this, calendar);
				break;
			}
			String month = TvCommonUi.getMonth(this, calendar);
			mDateList.add(mDate + " " + calendar.get(Calendar.DATE) + " "
					+ month);
		}
		if (dateAdapter == null) {
			dateAdapter = new TvDateAdapter(this, mDateList);
			mTimeListView.setAdapter(dateAdapter);
		}
	}

	public void postDate() {
		mWaitView = new WaitView(this, true, R.layout.wait_pop,
				R.style.login_style, R.string.net_not_connected);
		mWaitView.showWaitPop();
		// A single request covers the week: from the "start" value of the first day to the "end"
		// value of the last.
		Map<String, String> startMap = DateUtil.formatProgramReqDate(mTimeList
						.get(0));
		Map<String, String> endMap = DateUtil
				.formatProgramReqDate(mTimeList.get(mTimeList.size() - 1));
		mTvServiceProvider.getProByChanId(mChannelId, startMap.get("start"),
				endMap.get("end"), 0, -1, 0);
	}

	@Override
	public boolean isInitImageCache() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The label at the tapped position is the getMaps key. Within seven days, day of month
		// plus month keeps the labels distinct.
		String time = mDateList.get(position);
		ArrayList<PlayBill> bills = getMaps.get(time);
		dateAdapter.setmSelectPos(position);
		dateAdapter.notifyDataSetChanged();
		// A non-empty list exists only after a successful program reply, which also creates
		// proAdapter, so proAdapter is never null here.
		if (bills != null && bills.size() > 0) {
			proAdapter.setmPlayBillList(bills);
			proAdapter.notifyDataSetChanged();
			mNoticeLayout.setVisibility(View.INVISIBLE);
		} else {
			mNoticeLayout.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handlerGetData = new Handler() {
		@SuppressLint("UseValueOf")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// HTTP 错误
			case -114:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				// The error dialog appears only when the HTTP code maps to a message string.
				String errHttpStr = ErrorCodeStringUtil.getErrCodeString("HTTP",
						String.valueOf(msg.arg1));
				if (errHttpStr != null) {
					DialogUtil.showErrorDialog(TvAddPvrActivity.this,
							errHttpStr, String.valueOf(msg.arg1));
				}
				break;
			// 请求超时
			case -101:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				showMessageToast(R.string.time_out);
				break;
			// 节目单返回，按日期分组
			case 12:
				@SuppressWarnings("unchecked")
				List<PlayBill> tempPlayBillList = (ArrayList<PlayBill>) msg.obj;
				if (tempPlayBillList != null && tempPlayBillList.size() > 0) {
					mNoticeLayout.setVisibility(View.INVISIBLE);
					// For each day, every program whose start-time prefix equals that day's prefix
					// is copied into the day's list. A program matching no day is dropped, and a
					// day with no match gets an empty list.
					for (int i = 0; i < mTimeList.size(); i++) {
						ArrayList<PlayBill> newPlayBillList = new ArrayList<PlayBill>();
						for (int j = 0; j < tempPlayBillList.size(); j++) {
							String curDate = DateUtil
									.formatContextReqDate(mTimeList.get(i))
									.substring(startIndex, endIndex);
							String tempDate = tempPlayBillList.get(j)
									.getmStrStartTime()
									.substring(startIndex, endIndex);
							if (curDate.equals(tempDate)) {
								newPlayBillList.add(tempPlayBillList.get(j));
							}
						}
						getMaps.put(mDateList.get(i), newPlayBillList);
					}
					// Created on the first non-empty reply and reused afterwards.
					if (proAdapter == null) {
						proAdapter = new AddPvrAdapter(
								TvAddPvrActivity.this, mCurChannel);
						mProListView.setAdapter(proAdapter);
					}
					// After grouping, the first day (today) is always shown, whichever day was
					// previously tapped.
					String time = mDateList.get(0);
					ArrayList<PlayBill> bills = getMaps.get(time);
					if (bills != null && bills.size() > 0) {
						proAdapter.setmPlayBillList(bills);
						proAdapter.notifyDataSetChanged();
						mNoticeLayout.setVisibility(View.INVISIBLE);
					} else {
						mNoticeLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// A null or empty reply shows only the notice and leaves getMaps as it was.
					mNoticeLayout.setVisibility(View.VISIBLE);
				}
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				break;
			default:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				break;
			}
		};
	};
}
