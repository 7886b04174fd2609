/*
 * Shows one channel's seven-day programme guide, either as a grid of day rows or as a date list
 * beside a programme list, and lets the user favourite the channel, share, subscribe, set
 * reminders and manage network recordings. onCreate must run initData, initView, getWeek,
 * showGridView and initListener in that order, because getWeek fills mDateList, mTimeList and
 * mGuideAdapter1, and showGridView reads them. Server replies arrive on several Handlers, and each
 * day's bills are appended to a list in getMaps keyed by the day label. The grid adapter and the
 * list adapter both read those same list objects. The pb field holds the last tapped bill, which
 * the share, subscribe, reminder and recording paths all act on. Recording runs through channel
 * authorisation, then an order query, then optional package subscription, and finally a popup or
 * dialog chosen from the tasks already stored in MainActivity's pvrList.
 */
package com.huawei.pad.elife.tv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigReqData;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigRespData;
import com.huawei.ott.elife.entity.r5.querycontent.NamedParameterReq;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.ProductService;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.entity.content.SubscriptionInfo;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.ProfileUtil;
import com.huawei.ott.elife.utils.RequestAddress;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.SubscribenPvrActivity;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.GuestSwitch2AccountUtil;
import com.huawei.pad.elife.common.util.ManualRecordDialog;
import com.huawei.pad.elife.common.util.ProgramRecordDialog;
import com.huawei.pad.elife.component.ParcelableModel;
import com.huawei.pad.elife.custom.Panel;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.view.SlipButton;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.search.adapter.ResultListViewAdapter1;
import com.huawei.pad.elife.social.ui.SocialPopUP;
import com.huawei.pad.elife.social.ui.SocialString;
import com.huawei.pad.elife.tv.adapter.TvChannelAdapter;
import com.huawei.pad.elife.tv.adapter.TvDateAdapter;
import com.huawei.pad.elife.tv.adapter.TvListViewAdapter1;
import com.huawei.pad.elife.tv.adapter.TvProgrameGuideAdapter1;
import com.huawei.pad.elife.tv.model.ReminderCallBack;
import com.huawei.pad.elife.tv.util.NPvrAuthUtil;
import com.huawei.pad.elife.tv.util.ReminderUtil;
import com.huawei.pad.elife.tv.util.SubscribeppvUtil;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.util.BitmapUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.HandlerUtil;
import com.huawei.uicommon.elife.util.PackageUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks (back, favourite, subscribe popup entries, recording popup entries) in
 * onClick and channel-drawer picks in onItemClick.
 */
public class TvProgrameGuide1 extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Set when a bill is tapped, as the localised date of the bill, a space and its "start-end"
	 * clock range; passed to SubscribeppvUtil when a single programme is bought.
	 */
	private String billTime;

	private View contentView;

	private CustomFontTextView programTxt;

	private CustomFontTextView channelTxt;

	private CustomFontTextView packageTxt;

	private View line;

	/**
	 * The true default is replaced in initData by the intent's "istvod" extra, which itself
	 * defaults to false.
	 */
	private boolean mIsTvod = true;

	private boolean mIsPvr = false;

	private ViewGroup mContainer;

	public Panel channelPanel;

	public Button mButtonDrawer;

	private SlipButton mSlipBtn;

	private WaitView mWaitView;

	public ListView listViewDrawer;

	private CustomFontButton mBackBtn;

	private ImageFetcher mImageFetcher;

	private TvServiceProviderR5 mTvServiceProvider;

	private Channel mCurChannel;

	private boolean mIsChecked;

	/**
	 * Copied from the channel detail reply; 0 means not favourited, and any other value is treated
	 * as favourited.
	 */
	private int mIsFavorited;

	private String mChannelName;

	private String mChannelId;

	private String mChannelIcon;

	private ImageView mLog;

	private CustomFontTextView mNameTxt;

	/**
	 * Backs the drawer adapter; handler case 11 fills it, keeping only catch-up channels when
	 * mIsTvod is set.
	 */
	private ArrayList<Channel> mNewChannelList;

	private TvChannelAdapter mChannelAdapter;

	private boolean isFavroite; // 用来存储当前频道是否被收藏

	private CustomFontButton mFavBtn;

	private Button mShareBtn;

	private CustomFontTextView mChannelNameText;

	private LinearLayout tv7DayInfos;

	/**
	 * Day labels such as a weekday plus day of month; each label is the key of that day's bill
	 * list in getMaps, so all seven must differ, which they do because seven consecutive days
	 * never repeat a day of month.
	 */
	private ArrayList<String> mDateList;

	private TvProgrameGuideAdapter1 mGuideAdapter1;

	private CustomFontTextView mProgramNameTxt;

	private CustomFontTextView mProgramTimeTxt;

	private CustomFontTextView mProgramInfoTxt;

	private TvListViewAdapter1 proAdapter;

	private TvDateAdapter dateAdapter;

	/**
	 * Parallel to mDateList: index i holds the instant whose day label is mDateList at i, and
	 * postWeekDate requests that day's bills with it.
	 */
	private ArrayList<Long> mTimeList;

	private ListView mTimeListView; // 侧边日期

	private ListView mProListView; // 对应的节目

	/**
	 * Counts day replies since the last postWeekDate; the wait popup is closed once it reaches 7.
	 */
	private int count; // 已返回的节目单请求次数

	private CustomFontButton favBtn;

	private View gridContatiner;

	private View listContainer;

	private ImageView mLogImage;

	private ImageView LogImage;

	private CustomFontTextView nameText;

	private View mNoticeLayout;

	private SocialPopUP popupWindow;

	private PopupWindow PPVWindow;

	/**
	 * Day label to bill list; the lists are created once in showGridView and are only cleared and
	 * refilled afterwards, because the adapters keep the same list references.
	 */
	private Map<String, ArrayList<PlayBill>> getMaps;

	/**
	 * startIndex and endIndex cut characters 0 to 8 of a request-format time, which for the
	 * yyyyMMddHHmmss form parsed by sdf0 is the calendar day, so a reply is matched to a day by
	 * that prefix.
	 */
	private int startIndex = 0;

	private int endIndex = 8;

	private HashMap<String, PlayBill> playBillMap = new HashMap<String, PlayBill>();
	
	/**
	 * Taps on the subscribe popup entries that come within this many milliseconds of the previous
	 * tap are dropped.
	 */
	protected static final long CLICK_TIME = 1000;

	private static final String PACKAGE_INFO_KEY = "ET_NPVR_PACKAGE";

	/**
	 * -1 makes the first tap pass the debounce check; onResume resets it.
	 */
	long preTimeStamp = -1;

	/**
	 * The bill last tapped in the grid or list; it is cleared when another channel is picked, and
	 * most actions do nothing while it is null.
	 */
	private PlayBill pb;

	/**
	 * Reminder time read by deleteReminder and kept so DeleteRemind can remove the same local row
	 * once the server confirms.
	 */
	private String remindTime;

	private PlayBill mSelectedPlayBill;

	private Button mRecordBtn;

	private CustomFontButton mSubscribeBtn;

	/**
	 * Forwards a day index to the grid adapter so that day's row redraws from its list in getMaps.
	 */
	public void notifyDataSetChanged(int mPlaybillNum) {
		mGuideAdapter1.notifyData(mPlaybillNum);
	}

	private final int RESULT_HANDLE_OK = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must come first, because getWeek uses mTvServiceProvider, isCatchup and isNpvr,
		// and showGridView needs the day labels and adapter that getWeek builds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_programe_guide);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		initData();
		initView();
		getWeek();
		showGridView();
		initListener();
	}

	@Override
	protected void onResume() {
		// Resets the tap debounce and refetches the channel detail, whose reply in handler case 61
		// refreshes name, icon and favourite state.
		preTimeStamp = -1;
		getChannelContent();
		
		if (mGuideAdapter1 != null) {
			mGuideAdapter1.setPreTimeStamp(-1);
		}

		// The first resume is skipped because getWeek already requested recordings (or the guide,
		// for a guest). Later resumes pass false, so moreHandler refreshes the recording list
		// without reloading the guide.
		if (!isFirstTime) {
			getnPvrRecordings(false);
		} else {
			isFirstTime = false;
		}
		super.onResume();
	}

	/**
	 * Requests the channel detail for mChannelId; the reply is handled in handlerGetData case 61,
	 * which uses the first channel returned.
	 */
	public void getChannelContent() {
		ContentDetailModel contentDetailModel = new ContentDetailModel();
		contentDetailModel.setChannelID(mChannelId);
		mTvServiceProvider.getContentDetail(contentDetailModel);
	}

	/**
	 * Reads the launch extras and prepares the wait popup, image fetcher and service provider; it
	 * does not touch views.
	 */
	public void initData() {
		mWaitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
		mImageFetcher = getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		
		// Created once and bound to handlerGetData, so every reply from this provider, including
		// channel lists, bills, favourites and reminders, is dispatched there.
		if (mTvServiceProvider == null) {
			mTvServiceProvider = R5C03ServiceFactory
					.createTvServiceProvider(handlerGetData);
		}
		Intent incom = getIntent();
		if (incom.hasExtra("Tv_Live_Channel")) {
			mCurChannel = (Channel) incom.getSerializableExtra("Tv_Live_Channel");
		}
		mChannelIcon = incom.getStringExtra("TV_CHANNEL_ICON");
		mChannelId = incom.getStringExtra("TV_CHANNEL_ID");
		// Also copied into the global MyApplication.isTvod, where other screens can see it.
		mIsTvod = incom.getBooleanExtra("istvod", false);
		MyApplication.isTvod = mIsTvod;
		mIsPvr = incom.getBooleanExtra("isPvr", false);
		isNpvr = incom.getIntExtra("isNpvr", 0);
		isCatchup = incom.getBooleanExtra("isCatchup", false);
		// A catch-up screen always uses the past-week layout in getWeek, whatever the "isCatchup"
		// extra said.
		if (mIsTvod) {
			isCatchup = true;
		}
		// Must exist before showGridView, which creates one list per day label here.
		getMaps = new HashMap<String, ArrayList<PlayBill>>();
	}

	/**
	 * 初始化实例
	 */
	public void initView() {
		mContainer = (ViewGroup) findViewById(R.id.guide_container);
		mSlipBtn = (SlipButton) findViewById(R.id.guide_check_Btn);
		mSlipBtn.init(R.drawable.livetv_bt_list, R.drawable.livetv_bt_grid,
				R.drawable.slipbtn_white);
		mBackBtn = (CustomFontButton) findViewById(R.id.program_guide_backBtn);
		mLog = (ImageView) findViewById(R.id.title_log);
		mNameTxt = (CustomFontTextView) findViewById(R.id.title_nametxt);

		// Catch-up screens swap the title icon and text; other screens keep the layout's defaults.
		if (mIsTvod) {
			mLog.setImageResource(R.drawable.live_ttb_ic_catchup);
			mNameTxt.setText(getString(R.string.live_catchup));
		}

		channelPanel = (Panel) findViewById(R.id.tv_media_slidingdrawer);
		listViewDrawer = (ListView) findViewById(R.id.tv_channel_content);
		mButtonDrawer = (Button) findViewById(R.id.tv_media_panelHandle);
		mButtonDrawer.setBackgroundResource(R.drawable.transparent_deri);

		mNewChannelList = new ArrayList<Channel>();
		// The adapter holds mNewChannelList itself, so handler case 11 only appends to it and
		// calls notifyDataSetChanged.
		mChannelAdapter = new TvChannelAdapter(this, mNewChannelList,
				mImageFetcher, 5);
		listViewDrawer.setAdapter(mChannelAdapter);
		listViewDrawer.setOnItemClickListener(this);

		View viewPop = getLayoutInflater().inflate(R.layout.sharepop_layout,
				null, false);
		// One share popup is reused by the grid share button and by the list adapter's share
		// action.
		popupWindow = new SocialPopUP(this, viewPop, 200, 100, "");
	}

	public void showGridView() {
		// The grid is inflated and wired only once; later calls just put the cached view back and
		// reset the detail area.
		if (null == gridContatiner) {
			gridContatiner = getLayoutInflater().inflate(R.layout.tv_7day_main,
					null);

			mLogImage = (ImageView) gridContatiner
					.findViewById(R.id.guide_channel_log);
			mChannelNameText = (CustomFontTextView) gridContatiner
					.findViewById(R.id.guide_channel_name);

			tv7DayInfos = (LinearLayout) gridContatiner
					.findViewById(R.id.tv7DayInfos);

			mFavBtn = (CustomFontButton) gridContatiner
					.findViewById(R.id.guide_right_btn);

			mProgramNameTxt = (CustomFontTextView) gridContatiner
					.findViewById(R.id.guide_program_name);
			mProgramInfoTxt = (CustomFontTextView) gridContatiner
					.findViewById(R.id.guide_program_info);
			mProgramTimeTxt = (CustomFontTextView) gridContatiner
					.findViewById(R.id.guide_program_time);
			mShareBtn = (Button) gridContatiner
					.findViewById(R.id.guide_program_share);
			mRecordBtn = (Button) gridContatiner
					.findViewById(R.id.btnRecordProgam);

			mSubscribeBtn = (CustomFontButton) gridContatiner
					.findViewById(R.id.ppv_subscribe);

			mChannelNameText.setText(mChannelName);

			UrlImageViewHelper.setUrlDrawable(mLogImage, mChannelIcon,
					VodCommonUI.getDefaultImage());

			mShareBtn.setOnClickListener(new MyShareListener());


			mRecordBtn.setOnClickListener(new MyRecordListener());
			mSubscribeBtn.setOnClickListener(this);

			// One empty bill list per label goes into getMaps and one day row per index into
			// tv7DayInfos; handler case 12 later appends into these same list objects.
			for (int i = 0; i < mDateList.size(); i++) {
				ArrayList<PlayBill> newPlayBillList = new ArrayList<PlayBill>();
				getMaps.put(mDateList.get(i), newPlayBillList);
				tv7DayInfos.addView(mGuideAdapter1.getView(i, null));
			}
			mGuideAdapter1.setCallBack(callBack);
			mGuideAdapter1.setmShareBtn(mShareBtn);
			mGuideAdapter1.setmRecordBtn(mRecordBtn);
		}
		// The container holds only one layout at a time, so the list layout is removed before the
		// grid goes in.
		mContainer.removeAllViews();
		mContainer.addView(gridContatiner);
		// Clears the detail texts and hides share and record on every switch to the grid, because
		// no bill is shown as selected there yet.
		if (mGuideAdapter1 != null) {
			mGuideAdapter1.notifyLastAdapter();

			mProgramNameTxt.setText("");
			mProgramTimeTxt.setText("");
			mProgramInfoTxt.setText("");

			mShareBtn.setVisibility(View.GONE);
			mRecordBtn.setVisibility(View.GONE);
		}
	}

	public void showListView() {
		// Inflated once and cached, just like the grid.
		if (null == listContainer) {
			listContainer = getLayoutInflater().inflate(R.layout.guide_list_item, null);
			LogImage = (ImageView) listContainer.findViewById(R.id.guide_list_channel_log);
			nameText = (CustomFontTextView) listContainer.findViewById(R.id.guide_list_channel_name);
			favBtn = (CustomFontButton) listContainer.findViewById(R.id.guide_list_right_btn);
			mTimeListView = (ListView) listContainer.findViewById(R.id.guide_date_listview);
			mProListView = (ListView) listContainer.findViewById(R.id.guide_pro_listview);
			mNoticeLayout = listContainer.findViewById(R.id.guide_notice_layout);
		}

		nameText.setText(mChannelName);
		// A missing or empty icon URL falls back to TvCommonUi's default channel icon.
		if (mChannelIcon != null && !mChannelIcon.isEmpty()) {
			UrlImageViewHelper.setUrlDrawable(LogImage, mChannelIcon,
					VodCommonUI.getDefaultImage());
		} else {
			LogImage.setImageResource(TvCommonUi.getDefaultIcon());
		}

		if (isFavroite) {
			favBtn.setBackgroundResource(R.drawable.livetv_ic_fav_focus);
		} else {
			favBtn.setBackgroundResource(R.drawable.livetv_pop_ic_fav_no);
		}
		// Adapters are built on the first switch to the list only. They start on day index 0, and
		// the notice layout appears when that day has no bills yet.
		if (dateAdapter == null) {
			dateAdapter = new TvDateAdapter(this, mDateList);
			mTimeListView.setAdapter(dateAdapter);
			proAdapter = new TvListViewAdapter1(hideItemListener, this,
					popupWindow, mCurChannel);
			proAdapter.setmIsTvod(mIsTvod);

			proAdapter.setScrollItemListener(scrollItemListener);

			mProListView.setAdapter(proAdapter);

			String time = mDateList.get(0);

			ArrayList<PlayBill> bills = getMaps.get(time);

			proAdapter.setPlayBill(bills);
			proAdapter.notifyDataSetChanged();

			if (bills == null || bills.size() <= 0) {
				mNoticeLayout.setVisibility(View.VISIBLE);
			}
		}

		favBtn.setOnClickListener(this);

		// Re-registered on each call; picking a date marks it selected and points the programme
		// adapter at that day's list from getMaps, showing the notice when that list is empty or
		// missing.
		mTimeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 点击获取侧边日期
						String time = mDateList.get(arg2);
						// 取出对应日期下的节目单
						ArrayList<PlayBill> bills = getMaps.get(time);
						dateAdapter.setmSelectPos(arg2);
						dateAdapter.notifyDataSetChanged();
						proAdapter.setPlayBill(bills);
						proAdapter.notifyDataSetChanged();
						
						if (bills != null && bills.size() > 0) {
							mNoticeLayout.setVisibility(View.INVISIBLE);
						} else {
							mNoticeLayout.setVisibility(View.VISIBLE);
						}
					}
				});
		mContainer.removeAllViews();
		mContainer.addView(listContainer);

		// Index -1 means no row is expanded; scrollItemListener sets it to the tapped position.
		if (proAdapter != null) {
			proAdapter.setShowIndex(-1);
			proAdapter.notifyDataSetChanged();
		}
	}

	public void initListener() {
		mFavBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);

		// Checked shows the list layout; unchecked shows the grid and re-evaluates the subscribe
		// button for the current pb.
		mSlipBtn.setOnChangedListener(new SlipButton.OnChangedListener() {
			/**
			 * 点击切换网格跟列表布局
			 */
			@Override
			public void OnChanged(boolean CheckState) {
				mIsChecked = CheckState;
				if (CheckState) {
					showListView();
				} else {
					showGridView();
					checkSubscribe();
				}
			}
		});

		// Starts unchecked, which matches the grid that onCreate already showed.
		mSlipBtn.setCheck(false);
	}

	/**
	 * DateUtil.formatProgramReqDate turns the instant into the "start" and "end" bounds of its
	 * day. The type is passed through, 1 for catch-up and 2 otherwise, and the reply comes back on
	 * handlerGetData case 12 with those bounds in its data bundle.
	 */
	public void postDate(String channelId, long time, int type) {
		Map<String, String> startMap = DateUtil.formatProgramReqDate(time);
		mTvServiceProvider.getProByChanId(channelId, startMap.get("start"),
				startMap.get("end"), type, -1, 0);
	}

	/**
	 * Builds seven day labels and instants around the NTP time. The branch sets the first day: six
	 * days back for catch-up, yesterday for an npvr tvod channel, today otherwise. It then starts
	 * the first loads.
	 */
	public void getWeek() {
		if (mWaitView != null) {
			mWaitView.showWaitPop();
		}

		mTimeList = new ArrayList<Long>();
		mDateList = new ArrayList<String>();

		GregorianCalendar calendar = new GregorianCalendar();

		long queryNtpTime = NtpTimeService.queryNtpTime();
		Logger.i("queryNtpTime: " + DateUtil.formatDateMD(queryNtpTime));
		
		// Each instant keeps the NTP time of day; only the date is stepped, one day per loop pass.
		calendar.setTimeInMillis(queryNtpTime);
		String mDate;
		// Catch-up steps back 7 days and then forward once per pass, so days today-6 to today are
		// produced, with pass 5 labelled yesterday and pass 6 today. The reverse calls put today
		// at index 0 and keep both lists aligned. For example, if today is the 15th, index 0 is
		// today 15, index 1 is yesterday 14, and index 6 is the 9th.
		if (isCatchup) {
			calendar.add(Calendar.DAY_OF_MONTH, -7);
			for (int i = 0; i < 7; i++) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				mTimeList.add(calendar.getTimeInMillis());
				switch (i) {
				case 5:
					mDate = getString(R.string.yesterday);
					break;
				case 6:
					mDate = getString(R.string.today);
					break;
				default:
					mDate = TvCommonUi.getWeek(this, calendar);
					break;
				}
				mDateList.add(mDate + " " + calendar.get(Calendar.DAY_OF_MONTH));
			}
			Collections.reverse(mDateList);
			Collections.reverse(mTimeList);
		} else {
			// Only when the intent asked for npvr and the channel supports catch-up: going back 2
			// and stepping forward gives yesterday, today, tomorrow and then four weekday-named
			// days.
			if (isNpvr == 1 && mCurChannel != null && mCurChannel.getmIntIstvod() == 1) {
				calendar.add(Calendar.DAY_OF_MONTH, -2);
				for (int i = 0; i < 7; i++) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					mTimeList.add(calendar.getTimeInMillis());
					switch (i) {
					case 0:
						mDate = getString(R.string.yesterday);
						break;
					case 1:
						mDate = getString(R.string.today);
						break;
					case 2:
						mDate = getString(R.string.tomorrow);
						break;
					default:
						mDate = TvCommonUi.getWeek(this, calendar);
						break;
					}
					mDateList.add(mDate + " " + calendar.get(Calendar.DAY_OF_MONTH));
				}
			} else {
				// Default: back 1 and forward each pass gives today, tomorrow and five
				// weekday-named days.
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				for (int i = 0; i < 7; i++) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					mTimeList.add(calendar.getTimeInMillis());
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
					mDateList.add(mDate + " " + calendar.get(Calendar.DAY_OF_MONTH));
				}
			}
		}

		// The adapter gets the shared getMaps, so refilled lists show up after notifyData.
		mGuideAdapter1 = new TvProgrameGuideAdapter1(this, mDateList, getMaps,
				mIsTvod);
		// In pvr mode the passed channel is used directly and the channel list is never requested,
		// so the drawer stays empty.
		if (mIsPvr) {
			mGuideAdapter1.setmCurChannel(mCurChannel);
		} else {
			mTvServiceProvider.getALLChanList();
		}

		// Logged-in users load recordings first with the load flag set; moreHandler then calls
		// postWeekDate, so record icons can be decided against a known pvrList. Guests skip
		// straight to the guide.
		if (!MyApplication.getContext().isGuestLogin()) {
			getnPvrRecordings(true);
		} else {
			postWeekDate(mChannelId);
		}
	}	
		
	/**
	 * Clears every day's list in place and sends one request per day, so seven replies are
	 * expected. count is reset to match.
	 */
	public void postWeekDate(String channelId) {
		count = 0;
		if (mGuideAdapter1 != null) {
			mGuideAdapter1.setNull();
		}
		if (mWaitView != null && !mWaitView.isShowing()) {
			mWaitView.showWaitPop();
		}

		for (int i = 0; i < mDateList.size(); i++) {
			ArrayList<PlayBill> newPlayBillList = getMaps.get(mDateList.get(i));
			if (null != newPlayBillList) {
				newPlayBillList.clear(); // 清除上次的缓存，防止相同线程时数据累加
				notifyDataSetChanged(i);
			}
			// Type 1 is sent only from a tvod screen in catch-up mode; every other case sends type
			// 2.
			if (mIsTvod) {
				if (!isCatchup) {
					postDate(channelId, mTimeList.get(i), 2);
				} else {
					postDate(channelId, mTimeList.get(i), 1);
				}
			} else {
				postDate(channelId, mTimeList.get(i), 2);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handlerGetData = new Handler() {
		@SuppressLint("UseValueOf")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// An empty list leads to a second query through getChannelListByID. A null list is
			// only logged. Otherwise the channels are appended, filtered to catch-up channels in
			// tvod mode, and the drawer is pointed at mChannelId.
			case 11: // 取所有频道
				ArrayList<Channel> mResponseChannelList = (ArrayList<Channel>) msg.obj;
				if (mResponseChannelList != null
						&& mResponseChannelList.size() <= 0) {
					mTvServiceProvider.getChannelListByID("", -1, 0, 0);
				} else if (mResponseChannelList == null) {
					Log.i("channelsize", "mResponseChannelList==null");
				} else {
					Log.i("channelsize", mResponseChannelList.size() + "");
					for (int i = 0; i < mResponseChannelList.size(); i++) {
						if (mIsTvod) {
							if (mResponseChannelList.get(i).getmIntIstvod() == 1) {
								mNewChannelList.add(mResponseChannelList.get(i));
							}
						} else {
							mNewChannelList.add(mResponseChannelList.get(i));
						}
					}
					mChannelAdapter.notifyDataSetChanged();
					mChannelAdapter.setChannelId(mChannelId);
					mChannelAdapter.setFirstLoad(false);
					initCurrentItem();
				}
				break;

			// count goes up for every reply. The reply is matched to a day when the first eight
			// characters of its start bound equal those of that day's request time.
			case 12: // 取7天节目
				List<PlayBill> tempPlayBillList = (ArrayList<PlayBill>) msg.obj;
				count++;
				Bundle b = msg.getData();
				String backDate = b.getString("time");
				String backendDate = b.getString("endtime");
				for (int i = 0; i < mTimeList.size(); i++) {
					ArrayList<PlayBill> newPlayBillList = getMaps
							.get(mDateList.get(i));
					String curDate = DateUtil.formatContextReqDate(mTimeList
							.get(i)).substring(startIndex, endIndex);
					String tempDate = backDate.substring(startIndex, endIndex);
					if (curDate.equals(tempDate)) {
						int length = tempPlayBillList.size();
						ArrayList<PlayBill> delPlaybillList = new ArrayList<PlayBill>();
						// Bills that only touch the window are dropped: one ending exactly at the
						// reply's start bound or starting exactly at its end bound belongs to the
						// neighbouring day. They are gathered first and removed afterwards so the
						// indexed loop is not disturbed.
						for (int j = 0; j < length; j++) {
							if (tempPlayBillList.get(j).getStrEndTime()
									.equals(backDate)
									|| tempPlayBillList.get(j).getStrStartTime()
											.equals(backendDate)) {
								delPlaybillList.add(tempPlayBillList.get(j));
							}
						}
						length = delPlaybillList.size();
						for (int j = 0; j < length; j++) {
							tempPlayBillList.remove(delPlaybillList.get(j));
						}
						newPlayBillList.addAll(tempPlayBillList);
						// In list mode only the first day's list is pushed straight into the
						// programme adapter, and the notice is toggled by its size.
						if (mIsChecked && i == 0) {
							proAdapter.setPlayBill(newPlayBillList);
							proAdapter.notifyDataSetChanged();
							
							if (newPlayBillList.size() <= 0) {
								mNoticeLayout.setVisibility(View.VISIBLE);
							} else {
								mNoticeLayout.setVisibility(View.INVISIBLE);
							}
						}
						notifyDataSetChanged(i);
						// The wait popup closes when a matched reply brings count to 7 or more.
						if (count >= 7) {
							if (mWaitView != null) {
								mWaitView.dismiss();
							}
						}
						break;
					}
				}
				
				break;

			// Favourite add succeeded: flip the flag, show the focused icon on both grid and list
			// buttons, and record the channel in the local favourite store.
			case 1:
				isFavroite = !isFavroite;
				mFavBtn.setBackgroundResource(R.drawable.livetv_ic_fav_focus);
				if (favBtn != null) {
					favBtn.setBackgroundResource(R.drawable.livetv_ic_fav_focus);
				}

				SharedPreferenceUtil.addFaviteChannel(mChannelId);
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				break;

			// Favourite delete succeeded: the same steps with the unfavourited icon and removal
			// from the local store.
			case 2:
				isFavroite = !isFavroite;
				mFavBtn.setBackgroundResource(R.drawable.livetv_pop_ic_fav_no);
				if (favBtn != null) {
					favBtn.setBackgroundResource(R.drawable.livetv_pop_ic_fav_no);
				}
				SharedPreferenceUtil.deleteFaviteChannel(mChannelId);
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				break;

			case -1:
				// One specific code gets the add-limit dialog; any other code goes through
				// showErrorCode, whose server lookup also replies to this handler.
				if (msg.obj.equals("85983254")) {
					if (mWaitView != null) {
						mWaitView.dismiss();
					}
					DialogUtil.showErrorDialog(TvProgrameGuide1.this, getResources()
							.getString(R.string.add_max_limite), null);
				} else {
					showErrorCode("FavoriteManagement",
							(String) msg.obj, handlerGetData);
				}
				break;

			case -2:
				showErrorCode("FavoriteManagement",
						(String) msg.obj, handlerGetData);
				break;	
			// HTTP failure: arg1 is looked up under the "HTTP" scenario, and a dialog appears only
			// when a text exists for it.
			case -114:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(TvProgrameGuide1.this, errHttpString, String.valueOf(msg.arg1));
				}
				break;
			case -101:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				showMessageToast(R.string.time_out);
				break;

			// Server confirmed the reminder delete; DeleteRemind then removes the local row saved
			// by deleteReminder.
			case 39: // 取消预约
				DeleteRemind();
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				break;

			// Two listed codes get their own reminder dialogs; any other code goes to
			// showErrorCode with mErrorHandler. NumberFormatException comes from parsing a
			// non-numeric code there.
			case 40: //预约失败
				mWaitView.dismiss();
				try {
					switch (msg.arg1) {
					case 85983254:
						DialogUtil.showErrorDialog(TvProgrameGuide1.this, MyApplication.getContext().getResources().getString(R.string.reminder_num_over_limit), null);
						break;
						
					case 85983284:
						DialogUtil.showErrorDialog(TvProgrameGuide1.this, MyApplication.getContext().getResources().getString(R.string.reminder_already_exit), null);
						break;
						
					default:
						showErrorCode("ReminderManagement", (String) msg.obj, mErrorHandler);
						break;
						
					}
				} catch (NumberFormatException e) {
					DialogUtil.showErrorDialog(TvProgrameGuide1.this,MyApplication.getContext().getResources().getString(R.string.delete_faile), null);
					Logger.printException(e);
				}
				break;

			// Channel detail: the first channel becomes mCurChannel, and its name, icon and
			// favourite state refresh the grid header, plus the list header when the list is
			// showing.
			case 61: // 查询频道详情返回
				ArrayList<Channel> retChannelList = (ArrayList<Channel>) msg.obj;
				if (null != retChannelList && retChannelList.size() > 0) {
					mCurChannel = retChannelList.get(0);
					if (mCurChannel != null) {
						checkSubscribe();
						mChannelName = mCurChannel.getmStrName();
						mIsFavorited = mCurChannel.getmIntIsFavorited();

						mChannelNameText.setText(mChannelName);

						if (mChannelIcon != null && !mChannelIcon.isEmpty()) {
							UrlImageViewHelper.setUrlDrawable(mLogImage,
									mChannelIcon, VodCommonUI
											.getDefaultImage());
						} else {
							mLogImage.setImageResource(TvCommonUi
									.getDefaultIcon());
						}

						// listview模式下使用
						if (mIsChecked) {
							nameText.setText(mChannelName);
							if (mChannelIcon != null
									&& !mChannelIcon.isEmpty()) {
								UrlImageViewHelper.setUrlDrawable(LogImage,
										mChannelIcon, VodCommonUI
												.getDefaultImage());
							} else {
								LogImage.setImageResource(TvCommonUi
										.getDefaultIcon());
							}
						}

						if (mIsFavorited == 0) {
							isFavroite = false;
							mFavBtn.setBackgroundResource(R.drawable.livetv_pop_ic_fav_no);
						} else {
							isFavroite = true;
							mFavBtn.setBackgroundResource(R.drawable.livetv_ic_fav_focus);
						}

						mGuideAdapter1.setmCurChannel(mCurChannel);
					}
				}
				break;
			// Reply to the error-code lookup from showErrorCode. The message is looked up for the
			// code saved in memCode, and the fallback text is an add failure or a delete failure
			// depending on the channel's favourite flag.
			case 99999:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				int errorCode = msg.arg1;
				String codestring = ErrorCodeStringUtil
						.getErrCodeMessageString("FavoriteManagement", String.valueOf(memCode));
				if (mCurChannel.getIntIsFavorited() == 0) {
					if (codestring != null) {
						DialogUtil.showErrorDialog(TvProgrameGuide1.this, codestring, String.valueOf(errorCode));
					} else {
						DialogUtil.showErrorDialog(TvProgrameGuide1.this,
								getResources().getString(R.string.vod_plot_addfail), String.valueOf(errorCode));
					}
				} else {
					if (codestring != null) {
						DialogUtil.showErrorDialog(TvProgrameGuide1.this, codestring, String.valueOf(errorCode));
					} else {
						DialogUtil.showErrorDialog(TvProgrameGuide1.this,
								getResources().getString(R.string.delete_faile), String.valueOf(errorCode));
					}
				}
				break;
			default:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * 错误码处理
	 */
	private Handler mErrorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mWaitView != null) {
				switch (msg.what) {
				case 99999:
					if (mWaitView != null) {
						mWaitView.dismiss();
					}
					int errorCode = msg.arg1;
					String codestring = ErrorCodeStringUtil
							.getErrCodeMessageString("ReminderManagement", String.valueOf(memCode));
					if (codestring != null) {
						DialogUtil.showErrorDialog(TvProgrameGuide1.this,
								codestring, String.valueOf(errorCode));
					} else {
						DialogUtil.showErrorDialog(TvProgrameGuide1.this,
								getResources().getString(R.string.delete_faile), String.valueOf(errorCode));
					}
					break;

				default:
					break;
				}
			}
		}
	};

	@Override
	public boolean isInitImageCache() {
		return false;
	}

	/**
	 * Scrolls the drawer to the first channel whose id equals mChannelId; nothing happens when
	 * none matches.
	 */
	public void initCurrentItem() {
		for (int i = 0; i < mNewChannelList.size(); i++) {
			if (mNewChannelList.get(i).getmStrId().equals(mChannelId)) {
				listViewDrawer.setSelection(i);
				break;
			}
		}
	}

	// 根据频道订购状态显示订购按钮
	public void checkSubscribe() {
		// Only outside tvod mode: the button shows when a channel and a tapped bill are both known
		// and the channel's subscribed flag is 0, and it is hidden otherwise.
		if (!mIsTvod) {
			if (mCurChannel != null && pb != null && mSubscribeBtn != null) {
				Logger.d("mCurChannel--->>" + mCurChannel.getmIntIssubscribed());
				if (mCurChannel.getmIntIssubscribed() == 0) { // 未订购
					mSubscribeBtn.setVisibility(View.VISIBLE);
				} else {
					mSubscribeBtn.setVisibility(View.GONE);
				}
			} else {
				mSubscribeBtn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes this page through MainActivity for the tab id the intent carried, defaulting to
		// 0.
		case R.id.program_guide_backBtn:
			int tabId = getIntent().getIntExtra("TABID", 0);
			MainActivity.getIns().finishPage(tabId, null);
			break;

		case R.id.ppv_subscribe:
			if (MyApplication.getContext().isGuestLogin()) {
				startToLogin();
			} else {
				// Anchors the subscribe popup under the grid's subscribe button, for the bill in
				// pb.
				showSubscribePop(pb, mSubscribeBtn);
			}

			break;

		// A tap inside the 1000 ms window is dropped but still moves the timestamp, so taps keep
		// being dropped until one second passes with no tap. Taps at 0, 600 and 1200 ms: the first
		// runs, the 600 ms tap is dropped, and the 1200 ms tap is dropped too, being only 600 ms
		// after the last.
		case R.id.ppv_program:
			// 按钮连续点击问题
			if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
				preTimeStamp = System.currentTimeMillis();
				break;
			}
			preTimeStamp = System.currentTimeMillis();
			// The tag holds the bill set in showSubscribePop. This entry buys that one programme,
			// using billTime as its time text.
			PlayBill playbill = (PlayBill) v.getTag();
			if (mCurChannel != null && playbill != null) {
				new SubscribeppvUtil(this, mCurChannel, playbill).subscribe(
						"playBill", billTime);
			}
			if (PPVWindow != null) {
				PPVWindow.dismiss();
			}
			break;

		case R.id.one_subscribe_channel:
			if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
				preTimeStamp = System.currentTimeMillis();
				break;
			}
			preTimeStamp = System.currentTimeMillis();
			// Same debounce and tag as above, buying the channel as "onceChannel".
			PlayBill onePlayBill = (PlayBill) v.getTag();
			if (mCurChannel != null && onePlayBill != null) {
				new SubscribeppvUtil(this, mCurChannel, onePlayBill).subscribe(
						"onceChannel", "");
			}
			if (PPVWindow != null) {
				PPVWindow.dismiss();
			}
			break;

		case R.id.month_subscribe_channel:
			if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
				preTimeStamp = System.currentTimeMillis();
				break;
			}
			preTimeStamp = System.currentTimeMillis();
			// Same debounce and tag as above, buying the channel as "monthChannel".
			PlayBill playBill = (PlayBill) v.getTag();
			if (mCurChannel != null && playBill != null) {
				new SubscribeppvUtil(this, mCurChannel, playBill).subscribe(
						"monthChannel", "");
			}
			if (PPVWindow != null) {
				PPVWindow.dismiss();
			}
			break;

		case R.id.guide_right_btn: 
			favoriteManage();
			break;
		case R.id.guide_list_right_btn: 
			favoriteManage();
			break;

		// Copies the channel name, number and logo (poster first, then logo URL) into pb so the
		// record dialog can show them. isEnableRecording true makes recordProgramParentHandler
		// update the record icon.
		case R.id.lblProgramRecord:
			pb.setmStrChannelName(mCurChannel.getStrName());
			pb.setmIntChannelNo(mCurChannel.getIntChanno());
			
			String url = null;
			if (mCurChannel.getPicture() != null) {
				url = mCurChannel.getPicture().getStrPoster();
			}
			if (TextUtils.isEmpty(url) && mCurChannel.getChannelLogo() != null) {
				url = mCurChannel.getChannelLogo().getmStrUrl();
			}
			if (!TextUtils.isEmpty(url)) {
				pb.setLogoUrl(url);
			}
			
			isEnableRecording = true;
			ProgramRecordDialog programRecordDialog = new ProgramRecordDialog(this, recordProgramParentHandler, pb, spinnerType);
			programRecordDialog.show();	
			
			if(nPVRWindow!=null)
			{
				nPVRWindow.dismiss();
			}
			break;
			
		// Same preparation as programme recording, but with isEnableRecording false, so a manual
		// record result refreshes the recording list without changing icons.
		case R.id.lblManualRecord:
			pb.setmStrChannelName(mCurChannel.getStrName());
			pb.setmIntChannelNo(mCurChannel.getIntChanno());
			
			String url1 = null;
			if (mCurChannel.getPicture() != null) {
				url1 = mCurChannel.getPicture().getStrPoster();
			}
			if (TextUtils.isEmpty(url1) && mCurChannel.getChannelLogo() != null) {
				url1 = mCurChannel.getChannelLogo().getmStrUrl();
			}
			if (!TextUtils.isEmpty(url1)) {
				pb.setLogoUrl(url1);
			}
			
			isEnableRecording = false;
			ManualRecordDialog manualRecordDialog = new ManualRecordDialog(this, recordProgramParentHandler, pb);
			manualRecordDialog.show();	
			
			if(nPVRWindow!=null)
			{
				nPVRWindow.dismiss();
			}

			break;
		}

	}

	private int pw = 0;

	private int ph = 0;

	/**
	 * Expands the tapped row in list mode by storing its position as the adapter's shown index.
	 */
	ResultListViewAdapter1.ScrollItemListener scrollItemListener = new ResultListViewAdapter1.ScrollItemListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			proAdapter.setShowIndex(position);
			proAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Builds the purchase popup once, then shows it for the given bill under or above the anchor
	 * view.
	 */
	private void showSubscribePop(PlayBill playbill, View view) {
		if (contentView == null) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(
					R.layout.ppv_subscribe_popu_layout, null);

			programTxt = (CustomFontTextView) contentView
					.findViewById(R.id.ppv_program);

			channelTxt = (CustomFontTextView) contentView
					.findViewById(R.id.one_subscribe_channel);

			packageTxt = (CustomFontTextView) contentView
					.findViewById(R.id.month_subscribe_channel);

			line = contentView.findViewById(R.id.ppv_line);
			programTxt.setOnClickListener(this);
			channelTxt.setOnClickListener(this);
			packageTxt.setOnClickListener(this);

			windH = getWindowManager().getDefaultDisplay().getHeight();

			pw = (int) getResources().getDimension(R.dimen.popu_sub_width);
			ph = (int) getResources().getDimension(R.dimen.popu_sub_height);
		}

		// The single-programme entry and its divider show only for a PPV bill that is neither
		// marked bought by the server nor recorded as bought in the local SQLite store; for a null
		// bill their earlier visibility is kept.
		if (playbill != null) {
			Logger.d("playbill.getIntIsppv()--->>" + playbill.getIntIsppv());
			if (playbill.getIntIsppv() == 1) { // PPV
				Logger.d("playbill.getIntPpvSubscribed()--->>" + playbill.getIntPpvSubscribed());
				if(playbill.getIntPpvSubscribed() != 1
						&& !SQLiteUtils.getInstance().isPPvSubscribed(this, playbill.getStrID())) { // 未订购
					line.setVisibility(View.VISIBLE);
					programTxt.setVisibility(View.VISIBLE);
				}else {
					line.setVisibility(View.GONE);
					programTxt.setVisibility(View.GONE);
				}
			} else {
				line.setVisibility(View.GONE);
				programTxt.setVisibility(View.GONE);
			}
		}

		// Each entry carries the bill so onClick can pass it to SubscribeppvUtil.
		programTxt.setTag(playbill);
		channelTxt.setTag(playbill);
		packageTxt.setTag(playbill);

		PPVWindow = new PopupWindow(contentView, pw, ph);
		PPVWindow.setBackgroundDrawable(new BitmapDrawable());
		PPVWindow.setFocusable(true);
		PPVWindow.setOutsideTouchable(true);

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		int viewHeight = view.getHeight();
		int viewWidth = view.getWidth();

		// Opens below the anchor when the space under it exceeds the popup height, otherwise above
		// it, shifted up by the popup height plus half the anchor height. The x offset -(pw -
		// viewWidth)/2 centres the popup: with pw 300 and an anchor 100 wide it moves 100 px left.
		if (windH - (y + viewHeight) > ph) {
			if (!mIsChecked) {
				PPVWindow.getContentView().setBackgroundResource(
						R.drawable.info_popup);
			} else {
				PPVWindow.getContentView().setBackgroundResource(
						R.drawable.search_subcribe_bg_pop);
			}

			PPVWindow.showAsDropDown(view, -(pw - viewWidth) / 2, 0);
		} else {
			PPVWindow.getContentView().setBackgroundResource(
					R.drawable.sub_audio_info_popup);
			PPVWindow.showAsDropDown(view, -(pw - viewWidth) / 2, -(ph
					+ viewHeight / 2));
		}
		

	}
	/**
	 * Guests are sent to login. Otherwise the current flag picks delete or add, and the result
	 * comes back as handler case 1 or 2, or -1 or -2 on failure.
	 */
	public void favoriteManage() {
		if (MyApplication.getContext().isGuestLogin()) {
			startToLogin();
		} else {
			if (isFavroite) {
				mTvServiceProvider.deleteFavoriate(mChannelId, "1");
				mWaitView.showWaitPop();
			} else {
				mTvServiceProvider.addFavoriate(mChannelId, "1");
				mWaitView.showWaitPop();
			}
		}
	}

	/**
	 * After a successful switch the login helper answers with what 911 on GuestHandler, which
	 * reloads recordings and then the guide.
	 */
	public void startToLogin() {
		new GuestSwitch2AccountUtil(GuestHandler).showDialog(this);
	}

	/**
	 * Drawer pick. Picking the channel already selected only closes the panel. Another channel
	 * reloads all seven days, clears the detail pane and pb, updates the icon from poster or logo,
	 * resets the list's date to index 0 and refetches detail.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		mChannelAdapter.setFirstLoad(true);

		Channel channel = mNewChannelList.get(arg2);
		if (mChannelAdapter.getSelectedIndex() != arg2) {
			mSubscribeBtn.setVisibility(View.GONE);
			postWeekDate(channel.getStrId());
			pb = null;
			
			// mChannelId must be updated before getChannelContent, which reads it; postWeekDate
			// got the id directly.
			mChannelId = channel.getStrId();
			mProgramNameTxt.setText("");
			mProgramTimeTxt.setText("");
			mProgramInfoTxt.setText("");
			mShareBtn.setVisibility(View.INVISIBLE);

			mImageFetcher.setLoadingImage(TvCommonUi.getDefaultIcon());
			if ((channel.getPicture() != null)
					&& !TextUtils.isEmpty(channel.getPicture().getStrPoster())) {
				mChannelIcon = channel.getPicture().getStrPoster();
			} else {
				if (channel.getChannelLogo() != null) {
					String logUrl = channel.getChannelLogo().getmStrUrl();
					mChannelIcon = logUrl;
				}
			}
			// 重置下日期的下标
			if (null != dateAdapter) {
				dateAdapter.setmSelectPos(0);
				dateAdapter.notifyDataSetChanged();
			}
			getChannelContent();
		}
		mChannelAdapter.setSelectedIndex(arg2);
		mChannelAdapter.notifyDataSetChanged();
		channelPanel.setOpen(false, false);
	}

	private int windH;

	private Handler GuestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 911:
				getnPvrRecordings(true);
				break;
			}
		}
	};
	
	/**
	 * Fills the social share texts from the current channel and the grid's detail texts, then
	 * opens the share popup above the button and saves the channel image to a file named by
	 * channel id.
	 */
	class MyShareListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (MyApplication.getContext().isGuestLogin()) {
				startToLogin();
			} else {

				String url = null;
				if (mCurChannel != null) {
					if (mCurChannel.getPicture() != null) {
						url = mCurChannel.getPicture().getStrPoster();
					}
					if (url == null && mCurChannel.getChannelLogo() != null) {
						url = mCurChannel.getChannelLogo().getmStrUrl();
					}

					if (url != null) {
						SocialString.setFacebookPicUrl(url);
					}
				}
				if (mCurChannel == null) {
					return;
				}
				// Share text is the shown programme name plus " on " plus the channel name; the
				// title comes from getPlayBillDesforshare for pb.
				SocialString.setTwitterstr(mProgramNameTxt.getText().toString() + " on "
						+ mCurChannel.getmStrName());
				SocialString.setFacebooktitle(getPlayBillDesforshare(pb, mCurChannel.getmStrName()));
				SocialString.setFacebookDescription(mProgramInfoTxt.getText().toString());

				popupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
							}
						});
				// The negative y offset of the button height plus the popup height places the
				// popup above the share button.
				popupWindow.showAsDropDown(mShareBtn, -1, -mShareBtn
						.getHeight()
						- popupWindow.getHeight());

				BitmapUtil.saveMyBitmapFromNetWork(TvProgrameGuide1.this,
						getmImageFetcher(), url, mCurChannel.getmStrId());
				SocialString
						.setImagePath(Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/ElifeOn/"
								+ mCurChannel.getmStrId() + ".png");
			}
		}

	}
	
	/**
	 * Grid record button: remembers the pressed view, then checks packages when this screen
	 * already got channel authorisation, or authorises first with authHandler continuing on
	 * success.
	 */
	class MyRecordListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (MyApplication.getContext().isGuestLogin()) {
				startToLogin();
			} else {
				
				if (pb != null) {
					selectedRecButton = v;
					if (isAuthorize) {
						checknPvrProductInfo();
					} else {
						NPvrAuthUtil authUtil = new NPvrAuthUtil(TvProgrameGuide1.this, pb, mCurChannel, authHandler);
						authUtil.channelAuthorization();
					}
				}
			}
		}
	}

	/**
	 * From the "isNpvr" extra; 1 together with a catch-up channel selects the yesterday-first week
	 * in getWeek.
	 */
	private int isNpvr = 0;

	private boolean isCatchup = false;

	private boolean isAddingPVR = false;

	private boolean isLoadData = false;

	/**
	 * Replies from the record dialogs. Case 19 stores the new recording id under pb's id, and both
	 * 19 and 27 refresh pvrList without reloading the guide. The icon turns active only when
	 * isEnableRecording is set, and for 27 only when arg1 is 1.
	 */
	private Handler recordProgramParentHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 19:
				npvrIdsMap.put(pb.getmStrId(), msg.arg1);
				if (isEnableRecording) {
					if (mIsChecked && selectedRecButton != null) {
						((TextView) selectedRecButton).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_icon_active34x34, 0, 0);
					} else {
						mRecordBtn.setBackgroundResource(R.drawable.record_icon_active);
					}
				}
				
				getnPvrRecordings(false);
				break;

			case 27:
				if (msg.arg1 == 1 && isEnableRecording) { 
					if (mIsChecked && selectedRecButton != null) {
						((TextView) selectedRecButton).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_icon_active34x34, 0, 0);
					} else {
						mRecordBtn.setBackgroundResource(R.drawable.record_icon_active);
					}
				}
				getnPvrRecordings(false);
				break;
			
			case 84:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				break;

			case -114:
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(TvProgrameGuide1.this, errHttpString, String.valueOf(msg.arg1));
				}
				break;
			default:
				break;
			}
		}
	};

	private PopupWindow nPVRWindow;

	private int npvrPopupWidth = 0;

	private int npvrPopupHeight = 0;

	private LinearLayout mainLayout;

	private View npvrSelectionPopupView;

	private CustomFontTextView lblProgramRecord;

	private CustomFontTextView lblManualRecord;

	/**
	 * Program-or-manual choice popup, built once. In list mode it opens above the row button with
	 * the reversed background; in grid mode it opens below the anchor.
	 */
	private void showNPVRPopup(View view) {
		if (npvrSelectionPopupView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			npvrSelectionPopupView = inflater.inflate(R.layout.npvr_selection_popup_layout,	null);

			mainLayout = (LinearLayout) npvrSelectionPopupView.findViewById(R.id.mainLayout);
			
			lblProgramRecord = (CustomFontTextView) npvrSelectionPopupView.findViewById(R.id.lblProgramRecord);
			lblManualRecord = (CustomFontTextView) npvrSelectionPopupView.findViewById(R.id.lblManualRecord);

			lblProgramRecord.setOnClickListener(this);
			lblManualRecord.setOnClickListener(this);

			windH = getWindowManager().getDefaultDisplay().getHeight();
			npvrPopupWidth = (int) getResources().getDimension(R.dimen.npvr_selection_popup_width);
			npvrPopupHeight = (int) getResources().getDimension(R.dimen.npvr_selection_popup_height);
		}
		
		nPVRWindow = new PopupWindow(npvrSelectionPopupView, npvrPopupWidth, npvrPopupHeight);
		nPVRWindow.setBackgroundDrawable(new BitmapDrawable());
		nPVRWindow.setFocusable(true);
		nPVRWindow.setOutsideTouchable(true);

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		int viewHeight = view.getHeight();
		int viewWidth = view.getWidth();
		if (mIsChecked) {
			mainLayout.setBackgroundResource(R.drawable.search_subcribe_bg_pop_reverse);
			nPVRWindow.showAsDropDown(view, -(npvrPopupWidth - viewWidth) / 2, -(npvrPopupHeight + viewHeight));
		} else {
			mainLayout.setBackgroundResource(R.drawable.search_subcribe_bg_pop);
			nPVRWindow.showAsDropDown(view, -(npvrPopupWidth - viewWidth) / 2, 0);
		}
	}

	private static String PROFILEID = "PROFILEID";

	/**
	 * Recording ids returned by the record dialog, keyed by bill id.
	 */
	private HashMap<String, Integer> npvrIdsMap = new HashMap<String, Integer>();

	/**
	 * Passed to ProgramRecordDialog: 0 for a fresh recording, 1 or 2 when one single or periodic
	 * task already exists, as set in showRecordingPopup.
	 */
	private int spinnerType = 0;

	private View selectedRecButton = null;

	/**
	 * True for programme recordings, so recording replies update the record icon and the wait
	 * popup is shown and dismissed around the pvr query.
	 */
	private boolean isEnableRecording = false;

	/**
	 * Set once channel authorisation succeeds and kept for the life of this screen, so later
	 * record taps skip NPvrAuthUtil.
	 */
	private boolean isAuthorize = false;

	/**
	 * The error code passed to the last server lookup in showErrorCode; the 99999 handlers read it
	 * back.
	 */
	private String memCode;

	private MoreServiceProviderR5 moreServiceProvider;

	private MoreServiceProviderR5 moreProvider;

	private MoreServiceProviderR5 moreProviderRecording;

	private boolean isFirstTime = true;

	/**
	 * Lazily creates the provider whose replies, the pvr list queries, go to moreHandler.
	 */
	public MoreServiceProviderR5 getMoreServiceProvider() {
		if (moreProvider == null) {
			moreProvider = R5C03ServiceFactory.createMoreServiceProvider(moreHandler);
		}
		return moreProvider;
	}

	/**
	 * Reply to the pvr query. Case 0 stores the task list on MainActivity (empty when null),
	 * re-enables the record button, and turns it active when a task for this channel and pb has
	 * status "-1" or "1".
	 */
	private Handler moreHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj == null) {
					MainActivity.getIns().pvrList = new ArrayList<PVRTask>();
				} else {
					MainActivity.getIns().pvrList = (ArrayList<PVRTask>) msg.obj;
				}

				if (mIsChecked && proAdapter != null) {
					proAdapter.notifyDataSetChanged();
				}

				mRecordBtn.setBackgroundResource(R.drawable.record_icon_normal);
				mRecordBtn.setEnabled(true);
				
				if (pb != null) {
					if (MainActivity.getIns().pvrList != null && MainActivity.getIns().pvrList.size() > 0) {
						for (PVRTask task : MainActivity.getIns().pvrList) {
							if (task.getmStrChannelId().equals(mCurChannel.getmStrId()) 
									&& !TextUtils.isEmpty(task.getmStrProgramId())
									&& task.getmStrProgramId().equals(pb.getmStrId())
									&& (task.getmStrStatus().equals("-1") || task.getmStrStatus().equals("1"))) {
								mRecordBtn.setBackgroundResource(R.drawable.record_icon_active);
								break;
							}
						}
					}
				}
				break;
			default:
				// On failure the shared list becomes null, and the record button is disabled only
				// on the loading path.
				MainActivity.getIns().pvrList = null;
				
				if (isLoadData) {
					mRecordBtn.setBackgroundResource(R.drawable.record_icon_disabled);
					mRecordBtn.setEnabled(false);
				}
				break;
			}

			if (isEnableRecording) {
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
			}
			
			// The guide load is chained after the recording query on this path, so a logged-in
			// user's guide appears only after this reply.
			if (isLoadData) {
				postWeekDate(mChannelId);
			}
		};
	};

	/**
	 * Queries the current profile's tasks with statuses "-1,1", the same two statuses moreHandler
	 * checks. The flag decides whether the reply then loads the guide.
	 */
	public void getnPvrRecordings(boolean isLoadData) {
		this.isLoadData = isLoadData;
		NamedParameterReq filterReq = new NamedParameterReq();
		HashMap<String, String> filter = new HashMap<String, String>();
		filter.put(PROFILEID, ProfileUtil.getCurrentProfile().getmStrId());
		filterReq.setFilterlist(filter);
		if (isEnableRecording && mWaitView != null) {
			mWaitView.showWaitPop();
		}
		getMoreServiceProvider().queryPvr("-1,1", -1, 0, 2, 1, 1, false,
				filterReq);
	}

	/**
	 * Preference file and key holding the device id that checknPvrProductInfo sends with the order
	 * query.
	 */
	private String STBDEVICE = "stb_device";

	private String DEVICEID = "device_id";
	
	/**
	 * Asks for confirmation; the first listener does nothing, and the second ends the recording
	 * with an end time formatted from the given instant, with its reply going to recordingHandler
	 * as what 20.
	 */
	private void stopRecording(final String nPvrId, final long time) {
		CustomDialog dailog = DialogUtil.createWarningDialog(TvProgrameGuide1.this,R.string.stop_record_message,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
			},new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {	
					if (mWaitView != null) {
						mWaitView.showWaitPop();
					}
					
					getMoreServiceProviderRecording().updatePvr(nPvrId, null,null, DateUtil.formatContextReqDate(time), 2);
					}
				});
		dailog.show();
	}

	public MoreServiceProviderR5 getMoreServiceProviderRecording() {

		if (moreProviderRecording == null) {
			moreProviderRecording = R5C03ServiceFactory.createMoreServiceProvider(recordingHandler);
		}

		return moreProviderRecording;
	}

	/**
	 * Replies to the stop-recording update. arg1 0 resets the record icons and refreshes pvrList;
	 * the listed codes map to out-of-space or already-exists texts; anything else shows what and
	 * message, or the generic text.
	 */
	private Handler recordingHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String errorMessage = null;
			if (msg.obj != null) {
				errorMessage = msg.obj.toString();
			}

			switch (msg.what) {
			case 20:
				isAddingPVR = false;
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				switch (msg.arg1) {
				case 0: // SUCCESS
					mRecordBtn .setBackgroundResource(R.drawable.record_icon_normal);
					if (mIsChecked && selectedRecButton != null) {
						((TextView) selectedRecButton).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_icon_normal34x34, 0, 0);
					}
					getnPvrRecordings(false);
					break;
				case 85983274:
				case 85983282:
				case 85983495:
					DialogUtil.showDialog(TvProgrameGuide1.this, getResources().getString(R.string.error_not_enough_space));
					break;
				case 85983281:
					DialogUtil.showDialog(TvProgrameGuide1.this, getResources().getString(R.string.error_recording_request_already_exists));
					break;
				default:
					DialogUtil.showDialog(TvProgrameGuide1.this, (errorMessage != null ? (msg.what + " : " + errorMessage) : getResources().getString(R.string.genericError)));
					break;
				}
				break;
			default:
				isAddingPVR = false;
				break;
			}
		};
	};

	/**
	 * Format of bill and task times; showRecordingPopup parses with it, and characters 8 to 12
	 * give the HH:mm used in share texts.
	 */
	private SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * Channel authorisation succeeded (1997): remember it and continue to the package check.
	 */
	private Handler authHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1997:
				isAuthorize = true;
				checknPvrProductInfo();
				break;
			}
		}
	};

	/**
	 * Guards the order and subscription round trips so only one runs at a time: NONE allows a new
	 * check, CHECKING is set when the order query is sent, and SUBSCRIBING is set when the user
	 * proceeds to buy.
	 */
	private enum nPvrCheckStatus {
		NONE, CHECKING, SUBSCRIBING
	}

	private nPvrCheckStatus nPvrCheck = nPvrCheckStatus.NONE;

	/**
	 * Reply to getnPvrProductInfo. The first product of the first service is wrapped for
	 * SubscribenPvrActivity, and mHandler is registered with HandlerUtil so that activity can
	 * report the purchase back as 1997.
	 */
	private Handler morenPvrProductInfoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == -114) {
				nPvrCheck = nPvrCheckStatus.NONE;
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(TvProgrameGuide1.this, errHttpString, String.valueOf(msg.arg1));
				}
			} else {
				if (msg.obj != null && msg.obj instanceof ArrayList) {
					ArrayList<ProductService> services = (ArrayList<ProductService>) msg.obj;
					if (services == null || services.size() == 0
							|| services.get(0).getProductlist() == null
							|| services.get(0).getProductlist().size() == 0) {
						DialogUtil.showErrorDialog(TvProgrameGuide1.this, getString(R.string.genericError));
						return;
					}

					ArrayList<ParcelableModel> temlistParceable = new ArrayList<ParcelableModel>();
					temlistParceable.add(new ParcelableModel(services.get(0).getProductlist().get(0)));
					HandlerUtil.getHandlerInstance().setHandler(mHandler);
					Intent intent = new Intent(TvProgrameGuide1.this, SubscribenPvrActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putParcelableArrayList("00005", temlistParceable);
					intent.putExtras(mBundle);
					startActivity(intent);
				} else {
					nPvrCheck = nPvrCheckStatus.NONE;
					DialogUtil.showErrorDialog(TvProgrameGuide1.this, getString(R.string.genericError));
				}
			}
			if (mWaitView != null) {
				mWaitView.dismiss();
			}

		};
	};

	/**
	 * Reply to the order query. Any subscription whose price object type is 1 counts as the nPvr
	 * package, which sets the global flag and opens the recording choice; otherwise the subscribe
	 * prompt is posted to a new main-thread Handler so it runs after this message.
	 */
	private Handler moreQueryOrderHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == -114) {
				nPvrCheck = nPvrCheckStatus.NONE;
				String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(TvProgrameGuide1.this, errHttpString, String.valueOf(msg.arg1));
				}
			} else {
				boolean isnPvrPackageFound = false;
				if (msg.obj != null && msg.obj instanceof ArrayList) {
					ArrayList<SubscriptionInfo> list = (ArrayList<SubscriptionInfo>) msg.obj;
					for (SubscriptionInfo info : list) {
						if (info.getPriceObjectType().intValue() == 1) {
							isnPvrPackageFound = true;
							break;
						}
					}
				}

				if (isnPvrPackageFound) {
					nPvrCheck = nPvrCheckStatus.NONE;
					MyApplication.getContext().isnPvrPackageSubscribed = true;
					showRecordingPopup(selectedRecButton);
				} else {

					Handler mdhHandler = new Handler();
					mdhHandler.post(new Runnable() {

						@Override
						public void run() {
							shownPvrSubscribeError();
						}
					});

				}

				if (mWaitView != null) {
					mWaitView.dismiss();
				}
			}
		};
	};

	/**
	 * Field initialisers run in textual order, so this provider is built only after
	 * moreQueryOrderHandler above already exists; the same holds for the two providers declared
	 * further down.
	 */
	private MoreServiceProviderR5 moreQueryOrderProvider = R5C03ServiceFactory.createMoreServiceProvider(moreQueryOrderHandler);

	/**
	 * Requests the customise-config entries matching PACKAGE_INFO_KEY with fuzzy matching;
	 * PackageListHandler handles the answer.
	 */
	private void fetchPackages() {
		GetCustomizeConfigReqData reqData = new GetCustomizeConfigReqData();
		reqData.setKey(PACKAGE_INFO_KEY);
		reqData.setQueryType("0");
		reqData.setIsFuzzyQuery(1);
		String url = RequestAddress.getInstance().getCustomizeConfig();

		HttpExecutor.executePostRequest(reqData, new PackageListHandler(), url);
	}

	private class PackageListHandler extends ServiceHandler {

		@Override
		public void handle() {

		}

		@Override
		public void onHandle(ResponseEntity entity) {
			GetCustomizeConfigRespData responseData = ((GetCustomizeConfigRespData) entity);
			if ("0".equals(responseData.getRetcode())) {
				ArrayList<NamedParameter> extensionInfo = responseData.getExtensionInfo();
				if (extensionInfo != null) {
					PackageUtil.loadPackageInfoByProductID(extensionInfo, PACKAGE_INFO_KEY);
				}
			}

			querySubscriptionService();
		}

	}

	private void querySubscriptionService() {
		moreSubscriptionProvider.getServicesByType("1");
	}

	/**
	 * Product list for type "1" services. Products not found in PackageUtil, not available for
	 * subscription, or hidden are removed after the scan. If one kept product is subscribed with
	 * price type 1, recording opens; otherwise the first kept product is offered in
	 * SubscribenPvrActivity.
	 */
	private Handler subscriptionHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			if (msg.what == -114) {
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(TvProgrameGuide1.this, errHttpString, String.valueOf(msg.arg1));
				}
			}

			if (msg.obj != null && msg.obj instanceof ArrayList) {
				ArrayList<ProductService> services = (ArrayList<ProductService>) msg.obj;
				if (services == null || services.size() == 0
						|| services.get(0).getProductlist() == null
						|| services.get(0).getProductlist().size() == 0) {
					DialogUtil.showDialog(TvProgrameGuide1.this, getResources().getString(R.string.no_product_available));
					return;
				}

				ArrayList<SubscriptionInfo> productList = services.get(0).getProductlist();

				ArrayList<SubscriptionInfo> modelsToRemove = new ArrayList<SubscriptionInfo>();
				Iterator<SubscriptionInfo> it = productList.iterator();
				while (it.hasNext()) {
					SubscriptionInfo pModel = it.next();
					String packageID = pModel.getId();
					if (PackageUtil.isPackageFound(packageID)
							&& PackageUtil
									.isPackageAvaiableForSubscription(packageID)
							&& !PackageUtil.isPackageHidden(packageID)) {
						continue;
					} else {
						modelsToRemove.add(pModel);
					}
				}
				productList.removeAll(modelsToRemove);

				if (productList.size() > 0) {
					boolean isnPvrSubscribscribed = false;
					for (SubscriptionInfo subscriptionInfo : productList) {
						if (subscriptionInfo.isSubscribed()
								&& subscriptionInfo.getPriceObjectType()
										.intValue() == 1) {
							isnPvrSubscribscribed = true;
							break;
						}
					}

					if (isnPvrSubscribscribed) {
						nPvrCheck = nPvrCheckStatus.NONE;
						MyApplication.getContext().isnPvrPackageSubscribed = true;
						showRecordingPopup(selectedRecButton);
					} else {
						ArrayList<ParcelableModel> temlistParceable = new ArrayList<ParcelableModel>();
						temlistParceable.add(new ParcelableModel(productList.get(0)));
						Intent intent = new Intent(TvProgrameGuide1.this, SubscribenPvrActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putParcelableArrayList("00005", temlistParceable);
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				} else {
					// When filtering leaves no product, the not-available dialog is run through
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtil.createErrDialog(TvProgrameGuide1.this, getResources().getText(R.string.subscription_vod_not_available).toString()).show();
						}
					});
				}
			}
		}
	};

	private MoreServiceProviderR5 moreSubscriptionProvider = R5C03ServiceFactory.createMoreServiceProvider(subscriptionHandler);

	/**
	 * Cancel or dismiss returns the check state to NONE; proceed marks SUBSCRIBING and starts
	 * fetchPackages.
	 */
	private void shownPvrSubscribeError() {
		DialogUtil.showDialog(TvProgrameGuide1.this,getResources().getString(R.string.subscribe_error_message),
				R.string.cancel,
				R.string.proceed, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						nPvrCheck = nPvrCheckStatus.NONE;
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						nPvrCheck = nPvrCheckStatus.SUBSCRIBING;
						fetchPackages();
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						nPvrCheck = nPvrCheckStatus.NONE;
					}
				});
	}

	/**
	 * The application-wide flag skips all queries once an nPvr package was found. Otherwise an
	 * order query starts only when no check is running, so repeated taps while CHECKING do
	 * nothing.
	 */
	public void checknPvrProductInfo() {
		if (MyApplication.getContext().isnPvrPackageSubscribed) {
			showRecordingPopup(selectedRecButton);
		} else {
			if (nPvrCheck == nPvrCheckStatus.NONE) {
				nPvrCheck = nPvrCheckStatus.CHECKING;
				if (mWaitView != null) {
					mWaitView.showWaitPop();
				}

				SharedPreferences preference = MyApplication.getContext().getSharedPreferences(STBDEVICE, MODE_PRIVATE);
				String deviceId = preference.getString(DEVICEID, "");
				
				moreQueryOrderProvider.queryOrder("-1", null, null, deviceId);
			}
		}
	}

	/**
	 * Shows the wait popup and requests type "1" services; the reply goes to
	 * morenPvrProductInfoHandler.
	 */
	public void getnPvrProductInfo() {
		if (mWaitView != null) {
			mWaitView.showWaitPop();
		}
		morenPvrProductProvider.getServicesByType("1");
	}

	/**
	 * Purchase result from SubscribenPvrActivity: a Boolean in obj; success shows a confirmation,
	 * and either way the check state returns to NONE.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1997:
				boolean isbuy = (Boolean) msg.obj;
				if (isbuy) {
					DialogUtil.showDialog(TvProgrameGuide1.this, getResources().getString(R.string.vod_month_suscribe_success), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
				}

				nPvrCheck = nPvrCheckStatus.NONE;
				break;
			}
		};
	};

	private MoreServiceProviderR5 morenPvrProductProvider = R5C03ServiceFactory.createMoreServiceProvider(morenPvrProductInfoHandler);

	/**
	 * Chooses what the record action opens by comparing pb and the stored tasks for this channel
	 * and programme with NTP time. When several tasks match, the last one sets recordingType while
	 * taskCount adds up the future ones.
	 */
	private void showRecordingPopup(View v) {
		int recordingType = -1;
		PVRTask currentTask = null;

		long currentTime = NtpTimeService.queryNtpTime();
		int taskCount = 0;
		
		if (MainActivity.getIns().pvrList != null
				&& MainActivity.getIns().pvrList.size() > 0) {
			for (PVRTask task : MainActivity.getIns().pvrList) {
				if (task.getmStrChannelId().equals(mCurChannel.getmStrId())
						&& !TextUtils.isEmpty(task.getmStrProgramId())
						&& task.getmStrProgramId().equals(pb.getmStrId())) {
					try {
						Date startDate = sdf0.parse(pb.getmStrStartTime());
						Date endDate = sdf0.parse(pb.getmStrEndTime());

						// Type 0 means the bill already ended, or it is airing and its task ended
						// with status "1". Type 1 means airing with a task still running, which is
						// kept for stopping. Type 2 is a future single task and type 3 a future
						// periodic task.
						if (endDate.getTime() < currentTime) { 
							recordingType = 0;
						} else if (startDate.getTime() < currentTime && endDate.getTime() > currentTime) {
							Date taskEndDate = sdf0.parse(task.getmStrEndTime());
							if (taskEndDate.getTime() <= currentTime) {
								if (task.getmStrStatus().equals("1")) {
									recordingType = 0;
								} else {
									mRecordBtn.setBackgroundResource(R.drawable.record_icon_normal);
									recordingType = -1;
								}
							} else { 
								recordingType = 1;
								currentTask = task;
							}
						} else if (endDate.getTime() > currentTime) { 
							if (TextUtils.isEmpty(task.getmStrPeriodPVRTaskId())) {
								recordingType = 2; 
								taskCount++;
							} else { 
								recordingType = 3; 
								taskCount++;
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}

		
		// Type 0 has no branch here, so nothing opens for a finished recording.
		switch (recordingType) {
		case -1: 

			int popupType = 0;

			// No task yet: a bill that already started gets popupType 1, unless it ended more than
			// 24 hours ago (24*60*60*1000 ms), which gives -1. A future bill keeps 0. A bill that
			// started ten minutes ago gives 1, and one that ended 25 hours ago gives -1.
			try {
				Date startDate = sdf0.parse(pb.getmStrStartTime());
				Date endDate = sdf0.parse(pb.getmStrEndTime());
				if (startDate.getTime() < currentTime) {
					popupType = 1;
					if (endDate.getTime() < currentTime - 24 * 60 * 60 * 1000) {
						popupType = -1;
					}
				}
			} catch (ParseException e) {
			}

			switch (popupType) {
			// Started bills go straight to the programme record dialog, with channel name, number
			// and logo copied into pb first.
			case 1:
				String url = null;
				pb.setmStrChannelName(mCurChannel.getStrName());
				pb.setmIntChannelNo(mCurChannel.getIntChanno());
				if (mCurChannel.getPicture() != null) {
					url = mCurChannel.getPicture().getStrPoster();
				}
				if (TextUtils.isEmpty(url) && mCurChannel.getChannelLogo() != null) {
					url = mCurChannel.getChannelLogo().getmStrUrl();
				}
				if (!TextUtils.isEmpty(url)) {
					pb.setLogoUrl(url);
				}
				
				isEnableRecording = true;
				ProgramRecordDialog programRecordDialog = new ProgramRecordDialog(this, recordProgramParentHandler, pb);
				programRecordDialog.show();	
				
				if(nPVRWindow!=null)
				{
					nPVRWindow.dismiss();
				}
				break;
				
			case 0:
				// Future bills with no task get the program-or-manual choice with spinnerType 0.
				spinnerType = 0;
				showNPVRPopup(v);
				break;

			case -1:
				DialogUtil.createPromptDialog(TvProgrameGuide1.this, R.string.pastTimeError).show();
				break;
			}
			break;

		case 1: 
			// An ongoing recording is offered for stopping at the current NTP time.
			stopRecording(currentTask.getmStrPvrId(), currentTime);
			break;

		case 2:
		case 3: 
			// One existing future task sets spinnerType to 1 for single or 2 for periodic before
			// the choice popup. Exactly two tasks open the manual dialog directly, and other
			// counts open nothing.
			if (taskCount == 1) {
				spinnerType = recordingType - 1;
				showNPVRPopup(v);
			} else if (taskCount == 2) {
				String url = null;
				pb.setmStrChannelName(mCurChannel.getStrName());
				pb.setmIntChannelNo(mCurChannel.getIntChanno());
				if (mCurChannel.getPicture() != null) {
					url = mCurChannel.getPicture().getStrPoster();
				}
				if (TextUtils.isEmpty(url) && mCurChannel.getChannelLogo() != null) {
					url = mCurChannel.getChannelLogo().getmStrUrl();
				}
				if (!TextUtils.isEmpty(url)) {
					pb.setLogoUrl(url);
				}

				isEnableRecording = false;
				ManualRecordDialog manualRecordDialog = new ManualRecordDialog(this, recordProgramParentHandler, pb);
				manualRecordDialog.show();	
				
				if(nPVRWindow!=null)
				{
					nPVRWindow.dismiss();
				}
			}
			break;
		}
	}

	/**
	 * Builds the share title from comparePlayBillTime. For 0 it is channel, "Playing" and the
	 * start date. For 1 and -1 it is the name plus an HH:mm range cut from characters 8 to 12 of
	 * each time, so "1930" becomes "19:30". A null bill gives an empty string.
	 */
	private String getPlayBillDesforshare(PlayBill pb, String mChannelName) {
		StringBuffer sb = new StringBuffer("");
		if (null != pb) {
			int timeState = DateUtil.comparePlayBillTime(pb);//返回0表示正在播放，1表示等待收看
			String startTime = pb.getmStrStartTime();
			String endTime = pb.getmStrEndTime();
			if (0 == timeState) { //正在播放
				sb.append(mChannelName + " - Playing :" + pb.getmStrName());
				sb.append(" " + DateUtil.formatPlaybillDate2(startTime));
			} else if (1 == timeState) { //等待收看
				String startClock = startTime.substring(8, 10) + ":"
						+ startTime.substring(10, 12);
				String endClock = endTime.substring(8, 10) + ":"
						+ endTime.substring(10, 12);
				sb.append(mChannelName + " - Play Later :" + pb.getmStrName());
				sb.append(" " + startClock + "-" + endClock + " "
						+ DateUtil.formatPlaybillDate2(endTime));
			} else if (-1 == timeState) {
				String startClock = startTime.substring(8, 10) + ":"
						+ startTime.substring(10, 12);
				String endClock = endTime.substring(8, 10) + ":"
						+ endTime.substring(10, 12);
				sb.append(mChannelName + " -  " + pb.getmStrName());
				sb.append(" " + startClock + "-" + endClock + " "
						+ DateUtil.formatPlaybillDate2(endTime));
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * Bills named with the no-info placeholder are ignored. A past bill (comparePlayBillTime below
	 * 0) goes through catch-up authorisation and any other bill through live authorisation.
	 */
	public void auth(PlayBill selectedPlayBill) {
		/* authorize */
		if (selectedPlayBill == null
				|| selectedPlayBill.getmStrName().equals(getString(R.string.playbill_no_info)))
			return;
		if (DateUtil.comparePlayBillTime(selectedPlayBill) < 0) {
			// 回看授权
			new TvAuthUtil(this, selectedPlayBill, mCurChannel,true).tvodPlayAuthorization();
		} else {
			// 直播授权
			new TvAuthUtil(this, selectedPlayBill, mCurChannel, false).livePlayAuthorization();
		}	
	}

	/**
	 * On a successful reminder, marks the bill and sets the row's tag to true so the next tap on
	 * it deletes the reminder instead.
	 */
	class MyReminderCallBack implements ReminderCallBack {
		private CustomFontTextView textView;
		public MyReminderCallBack(CustomFontTextView textView) {
			this.textView = textView;
		}

		@Override
		public void reminderSuccess(PlayBill playbill) {
			playbill.setReminder(true);
			textView.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.livetv_bt_reminder_focus), null, null);
			textView.setTag(true);
		}
	}

	/**
	 * Finds the stored reminder for the programme id and asks the server to delete it as content
	 * type "300", type "1". The time and bill are kept for DeleteRemind; when nothing is stored,
	 * only the wait popup shown by the caller is closed.
	 */
	public void deleteReminder(PlayBill selectedPlayBill) {
    	ArrayList<ReminderInfo> reminderInfos = new ArrayList<ReminderInfo>();
		ReminderInfo reminderInfo = new ReminderInfo();
		
		RemindInfo sqlRemindInfo = new RemindInfo();
		sqlRemindInfo = SQLiteUtils.getInstance().queryInfoByTvProgramID(this, selectedPlayBill.getStrID());
		if(sqlRemindInfo!=null){
			remindTime =	sqlRemindInfo.getRemindTime();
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

	/**
	 * Runs after handler case 39: removes the local reminder row by the saved time and id, clears
	 * the bill's flag and redraws the list.
	 */
	private void DeleteRemind() {
		Logger.i("AlarmUtil.setAlarm(Context,id)/"
				+ mSelectedPlayBill.getStrID() + "/"
				+ System.currentTimeMillis());   

		SQLiteUtils getInstance = SQLiteUtils.getInstance();
		boolean delete = getInstance.deleteTvRemindInfo(this, remindTime,
				mSelectedPlayBill.getStrID());
		mSelectedPlayBill.setReminder(false);
		proAdapter.notifyDataSetChanged();
		Logger.i("delete database remind: " + delete);
	} 

	/**
	 * Uses the local text for the code when one exists. Otherwise the code is saved in memCode and
	 * looked up on the server, and the given handler gets the answer as 99999. Integer.parseInt
	 * throws NumberFormatException for a non-numeric code.
	 */
	private void showErrorCode(String scenarioId, String errorCode,
			Handler handler) {
		String errString = ErrorCodeStringUtil.getErrCodeString(scenarioId,errorCode);
		if (errString != null) {
			if (mWaitView != null) {
				mWaitView.dismiss();
			}
			DialogUtil.showErrorDialog(this, errString, null);
		} else { 
			memCode = errorCode;
			if (moreServiceProvider == null) {
				moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
			}
			moreServiceProvider.queryErrorCode(scenarioId,Integer.parseInt(errorCode));
		}
	}

	/**
	 * A bought single programme is recorded locally, so showSubscribePop hides that entry for pb
	 * from then on.
	 */
	@Override
	public void subscribeSuccess(String subscribeType) {
		if(subscribeType.equals("playBill")){
			if(pb!=null){
				SQLiteUtils.getInstance().insertRecordPPV(this, String.valueOf(pb.getmIntChannelId()), pb.getmStrId(), pb.getmStrName(),
						pb.getmStrStartTime(), pb.getmStrEndTime());
			}
		}
		super.subscribeSuccess(subscribeType);
	}
	
	/**
	 * List-mode row actions. Each tap first makes the row's bill pb and rebuilds billTime. Type 0
	 * is subscribe or play, 1 share, 2 reminder and 3 record.
	 */
	private TvListViewAdapter1.HideItemListener hideItemListener = new TvListViewAdapter1.HideItemListener() {
		@Override
		public void onItemClick(int type, PlayBill mPlayBill, View view) {
			pb = mPlayBill;
			if (pb != null) {
				String timeStamp = DateUtil.formatStartTimeShowDate(
						pb.getmStrStartTime().substring(0, 12));
				String endTime = DateUtil.formatStartTimeShowDate(
						pb.getmStrEndTime().substring(0, 12));
				billTime = TvCommonUi.formatPlaybillDate(TvProgrameGuide1.this,
						pb.getmStrStartTime())
						+ " " + timeStamp + "-" + endTime;
			}

			switch (type) {
			case 0: 
				if (MyApplication.getContext().isGuestLogin()) {
					startToLogin();
				} else {
					CustomFontTextView textView = (CustomFontTextView) view;

					// The row's tag holds whether it is subscribed: false opens the purchase popup
					// anchored on the row, and true authorises playback.
					boolean isSubscribe = (Boolean) textView.getTag();

					if (isSubscribe == false) {
						showSubscribePop(mPlayBill, textView);
					} else {
						auth(mPlayBill);
					}
				}
				break;

			case 1: 
				if (MyApplication.getContext().isGuestLogin()) {
					startToLogin();
				} else {
					String url = null;
					if (mCurChannel != null) {
						if (mCurChannel.getPicture() != null) {
							url = mCurChannel.getPicture().getStrPoster();
						}
						if (url == null && mCurChannel.getChannelLogo() != null) {
							url = mCurChannel.getChannelLogo().getmStrUrl();
						}

						if (url != null) {
							SocialString.setFacebookPicUrl(url);
						}
					}

					SocialString.setTwitterstr(mProgramNameTxt.getText()
							.toString()
							+ " on " + mCurChannel.getmStrName());
					SocialString.setFacebooktitle(getPlayBillDesforshare(pb,
							mCurChannel.getmStrName()));
					SocialString.setFacebookDescription(mProgramInfoTxt
							.getText().toString());

					popupWindow
							.setOnDismissListener(new PopupWindow.OnDismissListener() {
								@Override
								public void onDismiss() {
								}
							});
					popupWindow.showAsDropDown(view, -1, -view.getHeight()
							- popupWindow.getHeight());
				}
				break;

			case 2: 
				if (MyApplication.getContext().isGuestLogin()) {
					startToLogin();
				} else {
					// Reminders apply only to bills that have not started (comparePlayBillTime
					// above 0); the row's Boolean tag picks delete or add.
					if (DateUtil.comparePlayBillTime(mPlayBill) > 0) {
						CustomFontTextView textView = (CustomFontTextView) view;
						boolean isRemind = (Boolean) textView.getTag();
						
						if (isRemind) {
							if (mWaitView != null) {
								mWaitView.showWaitPop();
							}
							deleteReminder(mPlayBill);
						} else {
							MyReminderCallBack reminderCall = new MyReminderCallBack(textView);
							new ReminderUtil(TvProgrameGuide1.this, mPlayBill, reminderCall).reminder();
						}
					}
				}
				break;

			case 3: 
				if (MyApplication.getContext().isGuestLogin()) {
					startToLogin();
				} else {
					if (pb != null) {
						// Same record path as the grid button, anchored on the row's view so
						// popups open next to it.
						selectedRecButton = view;
						if (isAuthorize) {
							checknPvrProductInfo();
						} else {
							NPvrAuthUtil authUtil = new NPvrAuthUtil(TvProgrameGuide1.this, pb, mCurChannel, authHandler);
							authUtil.channelAuthorization();
						}
					}
				}
				break;

			}
		}
	};

	/**
	 * Grid day-row taps. A bill fills the detail pane, becomes pb and re-evaluates the subscribe
	 * button. A null bill reloads only the first day outside tvod mode.
	 */
	private TvProgrameGuideAdapter1.ClickCallBack callBack = new TvProgrameGuideAdapter1.ClickCallBack() {

		@Override
		public void onClick(PlayBill mPlayBill) {
			if (null != mPlayBill) {
				pb = mPlayBill;
				String timeStamp = DateUtil.formatStartTimeShowDate(mPlayBill
						.getmStrStartTime().substring(0, 12));
				String endTime = DateUtil.formatStartTimeShowDate(mPlayBill
						.getmStrEndTime().substring(0, 12));
				mProgramNameTxt.setText(mPlayBill.getStrName());
				mProgramTimeTxt.setTag(mPlayBill.getmStrStartTime());
				mProgramTimeTxt.setText(timeStamp + "-" + endTime);
				mProgramInfoTxt.setText(mPlayBill.getmStrIntroduce());
				billTime = TvCommonUi.formatPlaybillDate(TvProgrameGuide1.this,
						mPlayBill.getmStrStartTime())
						+ " "
						+ timeStamp
						+ "-" + endTime;
				checkSubscribe();
			} else {
				Logger.d("ClickCallBack--->>");
				// count is not reset here, so after a full load (count 7) this single reply brings
				// it to 8 and closes the wait popup.
				if (!mIsTvod && mTimeList.size() > 0 && mChannelId != null) {
					ArrayList<PlayBill> newPlayBillList = getMaps.get(mDateList
							.get(0));
					if (null != newPlayBillList) {
						newPlayBillList.clear(); // 清除上次的缓存，防止相同线程时数据累加
					}
					mGuideAdapter1.setNull();
					if (mWaitView != null) {
						mWaitView.showWaitPop();
					}
					postDate(mChannelId, mTimeList.get(0), 2);
				}
			}
		}
	};
}
