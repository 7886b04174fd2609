/*
 * Shows one TV channel's detail page: channel name and logo, a horizontal list of program bills
 * for a time window, the selected program's introduction, and buttons for reminder, favorite,
 * share, catch-up, guide and live play. initData reads the channel from the launching Intent, and
 * loadInitData sends asynchronous requests through TvServiceProviderR5, whose results come back to
 * mHandler keyed by msg.what: 61 fills the channel fields and 12 fills PlayBillList and selects
 * its first entry. List taps, button clicks and the ReminderCallBack methods share mProgramInfo,
 * isRemind and isFavroite as the state of the selected bill. Server error codes with no local text
 * are resolved through showErrorCode, which stores memCode for the later 99999 message.
 */
package com.huawei.pad.elife.tv.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderContent;
import com.huawei.ott.elife.facade.entity.account.ProgramInfo;
import com.huawei.ott.elife.facade.entity.account.ReminderInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.facade.entity.vod.ContentDetailModel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.ott.tm.imgcache.util.ImageFetcher;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.GuestSwitch2AccountUtil;
import com.huawei.pad.elife.common.util.ReminderDialog;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.social.ui.SocialPopUP;
import com.huawei.pad.elife.social.ui.SocialString;
import com.huawei.pad.elife.tv.adapter.TvPlayBillAdapter;
import com.huawei.pad.elife.tv.model.HorizontalListView;
import com.huawei.pad.elife.tv.model.ReminderCallBack;
import com.huawei.pad.elife.tv.util.ReminderUtil;
import com.huawei.pad.elife.tv.util.TvAuthUtil;
import com.huawei.pad.elife.vod.activity.VodCommonUI;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.util.BitmapUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyTvProgramActivity extends BaseActivity implements
		View.OnClickListener, ReminderCallBack {
	/** Log tag */
	private static final String TAG = MyTvProgramActivity.class.getName();
	/**
	 * Minimum gap in milliseconds between accepted taps on the reminder and live buttons, checked
	 * against preTimeStamp.
	 */
	private static final long CLICK_TIME = 800;
	private boolean mIsTvod = false;
	private ImageButton mReminderBtn, mShareBtn, delButton, mFavoriteBtn;
	private Drawable drawableClick, drawableNomal;
	private HorizontalListView mPlayListView;
	private TvPlayBillAdapter playBillAdapter;
	private ImageFetcher mImageFetcher;
	private ImageView mChannelLogo;
	private TextView mChannelNameText, mCurrentProgrameName,
			mCurrentProgrameTime, mProgramIntro;
	private String mChannelIcon, mCurrentTime, mChannelId, channelName,
			mChannelRatingId, remindTime, memCode, comefrom;
	private boolean isFavroite, isRemind;
	/**
	 * Time of the last tap on the reminder or live button, shared by both; -1 makes the next tap
	 * always pass the CLICK_TIME check, and onResume resets it to that.
	 */
	long preTimeStamp = -1;
	private TvServiceProviderR5 mTvServiceProvider;
	private MoreServiceProviderR5 moreServiceProvider;
	private Channel mCurChannel;
	private PlayBill selectPlayBill;
	private int mIsFavorited, mIsSubscribed;
	private TextView tvCatchUp, tvGuide, tvLive;
	private int itemWidth;
	/**
	 * Backing list of the playbill adapter; the handler clears and refills this same instance
	 * instead of assigning a new list, then calls notifyDataSetChanged.
	 */
	private List<PlayBill> PlayBillList;
	private ProgramInfo mProgramInfo;
	private WaitView mWaitView;
	private Map<String, String> reqStr;
	private int BarProgram;
	private ArrayList<ReminderInfo> reminderInfos;
	private ArrayList<String> reminderIdList;
	private int ITEM_NUMS = 3;
	ArrayList<ReminderContent> reminderContentList;
	/**
	 * Starts true so the first onResume reloads data; onResume and auth clear it, and
	 * authorationSuccess sets it again so the next resume reloads.
	 */
	private boolean isAuth = true;

	/**
	 * Handles replies from the service providers on the main thread, keyed by msg.what. Every
	 * message is ignored until initView has created mWaitView, since most branches dismiss it or
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mWaitView == null)
				return;
			switch (msg.what) {
			// HTTP-level failure: the status in arg1 is mapped to text under the "HTTP" scenario,
			// and no dialog is shown when no text is found.
			case -114: {
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(MyTvProgramActivity.this,
							errHttpString, String.valueOf(msg.arg1));
				}
				break;
			}
			case -101: {
				mWaitView.dismiss();
				showMessageToast(R.string.time_out);
			}
				break;
			// Channel detail reply; only the first channel of the list is used, and a null or
			// empty list leaves the page unchanged.
			case 61: // 获取指定的频道基本信息
			{
				@SuppressWarnings("unchecked")
				ArrayList<Channel> retChannelList = (ArrayList<Channel>) msg.obj;
				if (retChannelList != null && retChannelList.size() > 0) {
					mCurChannel = retChannelList.get(0);
					if (mCurChannel != null) {
						Log.i(TAG,
								"channelname = " + mCurChannel.getmStrName());
						// An icon passed in the Intent wins; the channel's own logo URL is used
						// only when none was given.
						if (mChannelIcon == null) {
							mChannelIcon = TvCommonUi.getLogUrl(mCurChannel);
						}
						channelName = mCurChannel.getmStrName();
						mIsFavorited = mCurChannel.getmIntIsFavorited();
						mIsSubscribed = mCurChannel.getmIntIssubscribed();
						mChannelRatingId = String.valueOf(mCurChannel
								.getmIntRatingid());
						mChannelNameText.setText(channelName);

						// A subscription flag of 0 labels the live button as subscribe, any other
						// value as watch.
						if (mIsSubscribed == 0) {
							tvLive.setText(getResources().getString(
									R.string.tv_live_subscribe));
						} else {
							tvLive.setText(getResources().getString(
									R.string.tv_live_watch));
						}

						UrlImageViewHelper.setUrlDrawable(mChannelLogo,
								mChannelIcon, VodCommonUI.getDefaultImage());

						if (mIsFavorited == 0) {
							isFavroite = false;
							mFavoriteBtn
									.setBackgroundResource(R.drawable.livetv_pop_ic_fav_no);
						} else {
							isFavroite = true;
							mFavoriteBtn
									.setBackgroundResource(R.drawable.livetv_ic_fav_focus);
						}
						// The catch-up icon is set only for channels whose TVOD flag is not 1,
						// while onClick opens catch-up only when it is 1.
						if (mCurChannel.getIntIstvod() != 1) {
							tvCatchUp
									.setCompoundDrawablesWithIntrinsicBounds(
											null,
											getResources()
													.getDrawable(
															R.drawable.catch_up_icon),
											null, null);
						}
					}
				}
				break;
			}
			// Favorite added: the flag, the icon and the channel id kept through
			// SharedPreferenceUtil are updated together.
			case 1:
				isFavroite = !isFavroite;
				mFavoriteBtn.setBackgroundResource(R.drawable.livetv_ic_fav_focus);
				SharedPreferenceUtil.addFaviteChannel(mChannelId);
				mWaitView.dismiss();
				break;
			// Favorite removed: the reverse of case 1.
			case 2:
				isFavroite = !isFavroite;
				mFavoriteBtn.setBackgroundResource(R.drawable.livetv_pop_ic_fav_no);
				SharedPreferenceUtil.deleteFaviteChannel(mChannelId);
				mWaitView.dismiss();
				break;
			// Playbill reply; the Bundle carries the requested window as "time" and "endtime".
			case 12:
				@SuppressWarnings("unchecked")
				List<PlayBill> tempList = (ArrayList<PlayBill>) msg.obj;
				Bundle bundle = msg.getData();
				String backDate = bundle.getString("time");
				String backendDate = bundle.getString("endtime");

				int length = tempList.size();
				ArrayList<PlayBill> delPlaybillList = new ArrayList<PlayBill>();
				// Bills that end exactly at the window start, start exactly at its end, or whose
				// comparePlayBillTime result is negative are collected first. For example, with
				// bill A ending at the window start and bills B and C inside it, only A is
				// dropped.
				for (int i = 0; i < length; i++) {
					PlayBill playbill = tempList.get(i);
					if (playbill.getStrEndTime().equals(backDate)
							|| playbill.getStrStartTime().equals(backendDate)
							|| DateUtil.comparePlayBillTime(playbill) < 0) {
						delPlaybillList.add(tempList.get(i));
					}

				}
				// Removal happens in a second pass because removing while walking tempList by
				// index would shift later entries and skip one.
				length = delPlaybillList.size();
				for (int j = 0; j < length; j++) {
					tempList.remove(delPlaybillList.get(j));
				}
				// Refilled in place so the adapter keeps working on the same list object.
				PlayBillList.clear();
				PlayBillList.addAll(tempList);
				// May put a null at index 0 when no bill is on air; that null then reaches
				// getProgrameInfo below, which clears the detail fields and hides share and
				// reminder.
				getNewPlayBill(PlayBillList);
				int Columns = PlayBillList.size();

				if (Columns > 0) {
					selectPlayBill = PlayBillList.get(0);
					getProgrameInfo(selectPlayBill);
				} else {
					getProgrameInfo(null);
				}

				if (PlayBillList.size() < ITEM_NUMS) {
				}
				playBillAdapter.notifyDataSetChanged();
				if (mWaitView != null)
					mWaitView.dismiss();
				// The three tabs are made clickable here, after the bill list is in place.
				tvCatchUp.setClickable(true);
				tvGuide.setClickable(true);
				tvLive.setClickable(true);
				break;
			// Looks up the text for memCode, the code showErrorCode stored before querying the
			// server, under "FavoriteManagement"; the channel's favorite flag picks the add-failed
			// or delete-failed fallback text when none is found.
			case 99999: {
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				int errorCode = msg.arg1;
				String codestring = ErrorCodeStringUtil.getErrCodeMessageString(
						"FavoriteManagement", String.valueOf(memCode));

				if (mCurChannel.getIntIsFavorited() == 0) {
					if (codestring != null)
						DialogUtil.showErrorDialog(MyTvProgramActivity.this,
								codestring, String.valueOf(errorCode));
					else
						DialogUtil.showErrorDialog(MyTvProgramActivity.this,
								getResources().getString(
										R.string.vod_plot_addfail),
								String.valueOf(errorCode));
				} else {
					if (codestring != null)
						DialogUtil.showErrorDialog(MyTvProgramActivity.this,
								codestring, String.valueOf(errorCode));
					else
						DialogUtil.showErrorDialog(MyTvProgramActivity.this,
								getResources().getString(
										R.string.delete_faile),
								String.valueOf(errorCode));
				}
				break;
			}
			// Clears the selected bill and closes the wait popup.
			case 1255:
				selectPlayBill = null;
				mWaitView.dismiss();
				break;
			// Favorite error with the code as a String in obj, resolved by showErrorCode with
			// mHandler as the reply target.
			case -2:
				showErrorCode(
						"FavoriteManagement",
						(String) msg.obj,
						mHandler);
				break;
			case -1:
				// One specific code gets the fixed add_max_limite message; every other code is
				// resolved by showErrorCode.
				if (msg.obj.equals("85983254")) {
					if (mWaitView != null) {
						mWaitView.dismiss();
					}
					DialogUtil.showErrorDialog(
							MyTvProgramActivity.this,
							MyTvProgramActivity.this.getResources().getString(
									R.string.add_max_limite), null);
				} else {
					showErrorCode(
							"FavoriteManagement",
							(String) msg.obj,
							mHandler);
				}
				break;
			// Reminder request failed. Two codes in arg1 get fixed texts; others go to
			// showErrorCode with mErrorHandler, whose Integer.parseInt throws
			// NumberFormatException for a non-numeric obj, caught below to show delete_faile
			// instead.
			case 40:
				mWaitView.dismiss();
				try {
					switch (msg.arg1) {
					case 85983254:
						DialogUtil.showErrorDialog(
								MyTvProgramActivity.this,
								MyApplication
										.getContext()
										.getResources()
										.getString(
												R.string.reminder_num_over_limit),
								null);
						break;
					case 85983284:
						DialogUtil.showErrorDialog(
								MyTvProgramActivity.this,
								MyApplication.getContext().getResources()
										.getString(
												R.string.reminder_already_exit),
								null);
						break;
					default:
						showErrorCode(
								"ReminderManagement",
								(String) msg.obj,
								mErrorHandler);
						break;
					}
				} catch (NumberFormatException e) {

					DialogUtil.showErrorDialog(
							MyTvProgramActivity.this,
							MyApplication.getContext().getResources()
									.getString(R.string.delete_faile), null);
					Logger.printException(e);
				}
				break;
			// Reminder deleted on the server: the flag is flipped, the local database row removed
			// with DeleteRemind, and the global reminder count lowered by one.
			case 39:
				isRemind = !isRemind;
				DeleteRemind();
				mReminderBtn.setBackgroundDrawable(drawableNomal);
				mWaitView.dismiss();
				ReminderDialog.remindCountAll--;
				break;
			}
		}
	};

	/**
	 * Target for the reminder error-text lookups started by showErrorCode from case 40 of
	 * mHandler.
	 */
	private Handler mErrorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mWaitView == null)
				return;
			switch (msg.what) {
			case 99999: {
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				int errorCode = msg.arg1;
				// memCode holds the code stored by showErrorCode; its text under
				// "ReminderManagement" is shown, else delete_faile.
				String codestring = ErrorCodeStringUtil.getErrCodeMessageString(
						"ReminderManagement", String.valueOf(memCode));
				if (codestring != null)
					DialogUtil.showErrorDialog(MyTvProgramActivity.this,
							codestring, String.valueOf(errorCode));
				else
					DialogUtil.showErrorDialog(MyTvProgramActivity.this,
							getResources().getString(R.string.delete_faile),
							String.valueOf(errorCode));

				break;
			}
			case -114: {
				if (mWaitView != null) {
					mWaitView.dismiss();
				}
				String errHttpString = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				if (errHttpString != null) {
					DialogUtil.showErrorDialog(MyTvProgramActivity.this,
							errHttpString, String.valueOf(msg.arg1));
				}
				break;
			}
			}

		}

	};

	private boolean isNow = false;

	/**
	 * Passed to the guest-to-account dialog; it handles no messages.
	 */
	private Handler GuestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Sets isNow once any bill has a comparePlayBillTime result of 0, treated here as the bill on
	 * air. When none matches, a null is inserted at index 0, so [A, B] becomes [null, A, B] and
	 * the first selection is empty.
	 */
	public void getNewPlayBill(List<PlayBill> playbills) {
		for (int i = 0; i < playbills.size(); i++) {
			PlayBill playbill = playbills.get(i);
			if (DateUtil.comparePlayBillTime(playbill) == 0) {
				isNow = true;
				break;
			}

		}
		if (!isNow) {
			playbills.add(0, null);
		}
	}

	/**
	 * The debounce is reset so the first tap after returning is accepted. While isAuth is true the
	 * channel and playbill requests are sent again, and the flag is cleared right after; if
	 * ConnectManager reports new content the page closes.
	 */
	@Override
	protected void onResume() {
		preTimeStamp = -1;
		super.onResume();
		if (isAuth) {
			loadInitData();
		}
		isAuth=false;
		if (ConnectManager.getManager(this).getHasNewContent()) {
			finish();
		}
	}

	/**
	 * The provider is created before initData because loadInitData sends requests through it.
	 * initData runs before initView, so any message reaching mHandler before mWaitView exists is
	 * dropped by its guard.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_program_detail);
		if (mTvServiceProvider == null) {
			mTvServiceProvider = R5C03ServiceFactory
					.createTvServiceProvider(mHandler);
		}
		mImageFetcher = getmImageFetcher();
		mImageFetcher.setImageFadeIn(true);
		initData();
		initView();
		initListener();
	}

	private void initView() {
		mChannelLogo = (ImageView) findViewById(R.id.channel_image);
		mChannelNameText = (TextView) findViewById(R.id.my_channel_name);
		// Width of one list item taken from dimens and handed to the adapter.
		itemWidth = (int) (getResources().getDimension(R.dimen.program_item_width));

		mCurrentProgrameName = (TextView) findViewById(R.id.programe_name);
		mCurrentProgrameTime = (TextView) findViewById(R.id.programe_time);
		mPlayListView = (HorizontalListView) findViewById(R.id.playbill_listview);
		mProgramIntro = (TextView) findViewById(R.id.programe_introduction);
		mReminderBtn = (ImageButton) findViewById(R.id.program_reminder);
		mFavoriteBtn = (ImageButton) findViewById(R.id.program_favorite);
		mShareBtn = (ImageButton) findViewById(R.id.program_share);
		tvCatchUp = (TextView) findViewById(R.id.program_catch_up);
		tvGuide = (TextView) findViewById(R.id.program_guide);
		tvLive = (TextView) findViewById(R.id.program_live_tv);

		// The adapter gets PlayBillList and MyItemClick, so tapping a bill updates the detail area
		// through getProgrameInfo.
		playBillAdapter = new TvPlayBillAdapter(this, PlayBillList, itemWidth,
				new MyItemClick());
		mPlayListView.setAdapter(playBillAdapter);

		delButton = (ImageButton) findViewById(R.id.delete_button);
		drawableClick = getResources().getDrawable(R.drawable.reminder_click);
		drawableClick.setBounds(0, 0, drawableClick.getMinimumWidth(),
				drawableClick.getMinimumHeight());
		drawableNomal = getResources().getDrawable(R.drawable.reminder);
		drawableNomal.setBounds(0, 0, drawableClick.getMinimumWidth(),
				drawableClick.getMinimumHeight());
		// The wait popup is shown at once and closed by the handler branches when replies arrive.
		mWaitView = new WaitView(this, true, R.layout.wait_pop,
				R.style.login_style, R.string.net_not_connected);
		mWaitView.showWaitPop();
	}

	@Override
	protected void onPause() {
		// The wait popup is closed whenever the page leaves the foreground.
		if (mWaitView != null) {
			mWaitView.dismiss();
		}
		super.onPause();
	}

	private void initData() {
		PlayBillList = new ArrayList<PlayBill>();
		Intent incom = getIntent();
		// Intent extras: channel icon URL, channel id and the category the page was opened from.
		mChannelIcon = incom.getStringExtra("TV_CHANNEL_ICON");
		mChannelId = incom.getStringExtra("TV_CHANNEL_ID");
		comefrom = getIntent().getStringExtra("come_from_category");
		isRemind = false;

		mProgramInfo = new ProgramInfo();
		// Request window built from NTP time; loadInitData reads its "start" and "end" keys.
		reqStr = DateUtil.formatProgramReqDate(NtpTimeService.queryNtpTime());
		// Program ids that have a stored reminder; isShowReminder reloads this on each selection
		// to decide the button highlight.
		reminderIdList = SQLiteUtils.getInstance()
				.queryAllProgramId(MyTvProgramActivity.this);

		BarProgram = 0;
		loadInitData();
	}

	private void loadInitData() {
		if (mTvServiceProvider == null) {
			mTvServiceProvider = R5C03ServiceFactory
					.createTvServiceProvider(mHandler);
		}
		// 获取频道相关信息
		ContentDetailModel contentDetailModel = new ContentDetailModel();
		contentDetailModel.setChannelID(mChannelId);
		// Both requests are asynchronous; their results come back through mHandler, the handler
		// the provider was created with.
		mTvServiceProvider.getContentDetail(contentDetailModel);

		// 获取节目单的请求
		mTvServiceProvider.getProByChanId(mChannelId, reqStr.get("start"),
				reqStr.get("end"), 0, -1, 0);
	}

	/**
	 * Must run after initView because every listener target is found there; the list view uses the
	 * adapter itself as its item-click listener.
	 */
	public void initListener() {
		mFavoriteBtn.setOnClickListener(this);
		tvCatchUp.setOnClickListener(this);
		tvGuide.setOnClickListener(this);
		tvLive.setOnClickListener(this);
		mShareBtn.setOnClickListener(new MyShareListener());
		mReminderBtn.setOnClickListener(this);
		delButton.setOnClickListener(this);
		mPlayListView.setOnItemClickListener(playBillAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.program_reminder:
			if (MyApplication.getContext().isGuestLogin()) {// 游客模式下选择登陆系统
				new GuestSwitch2AccountUtil(GuestHandler).showDialog(this);
				return;
			}
			// Debounce: a tap within CLICK_TIME of the previous one is dropped and also restarts
			// the window, so taps at 0, 500 and 1000 ms accept only the first; a tap passes only
			// 800 ms after the last tap.
			if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
				preTimeStamp = System.currentTimeMillis();
				return;
			}
			preTimeStamp = System.currentTimeMillis();

			// Without a reminder, ReminderUtil sets one and reports back through reminderSuccess;
			// otherwise a delete request is built from the stored reminder row.
			if (!isRemind) {
				new ReminderUtil(MyTvProgramActivity.this,
						mProgramInfo.getmPlayBill(), this).reminder();
			} else {
				reminderInfos = new ArrayList<ReminderInfo>();
				ReminderInfo reminderInfo = new ReminderInfo();
				RemindInfo sqlRemindInfo = new RemindInfo();
				sqlRemindInfo = SQLiteUtils.getInstance()
						.queryInfoByTvProgramID(MyTvProgramActivity.this,
								mProgramInfo.getmPlayBill().getStrID());
				// Nothing is sent when the database has no row for this program. An empty stored
				// time leaves remindTime at its previous value, which DeleteRemind later uses as
				// well.
				if (sqlRemindInfo != null) {
					if (sqlRemindInfo.getRemindTime() != null
							&& !sqlRemindInfo.getRemindTime().equals("")) {
						remindTime = sqlRemindInfo.getRemindTime();
					}
					reminderInfo.setContentID(mProgramInfo.getmPlayBill()
							.getStrID());
					reminderInfo.setContentType(String
							            .valueOf(300));
					reminderInfo.setReminderTime(remindTime);
					reminderInfo.setType(String.valueOf(1));
					reminderInfos.add(reminderInfo);
					mTvServiceProvider.deleteReminder(reminderInfos);
				}
			}
			break;
		case R.id.program_favorite:
			if (MyApplication.getContext().isGuestLogin()) {// 游客模式下选择登陆系统
				new GuestSwitch2AccountUtil(GuestHandler).showDialog(this);
				return;
			}
			// The current flag chooses delete or add; the flag itself changes only when case 1 or
			// 2 of mHandler reports success.
			if (isFavroite)
                	{
				mTvServiceProvider.deleteFavoriate(mChannelId, "1");
				mWaitView.showWaitPop();
                	}
			else
                	{
				mTvServiceProvider.addFavoriate(mChannelId, "1");
				mWaitView.showWaitPop();
                 }
			break;
		case R.id.program_share:
			if (MyApplication.getContext().isGuestLogin()) {// 游客模式下选择登陆系统
				new GuestSwitch2AccountUtil(GuestHandler).showDialog(this);
				return;
			}
			break;
		case R.id.program_catch_up:
			// Catch-up opens only for channels whose TVOD flag is 1.
			if (mCurChannel != null && mCurChannel.getIntIstvod() == 1) {
				mIsTvod = true;
				getToCatchupActivity();
			}
			break;
		case R.id.program_live_tv:
			if (MyApplication.getContext().isGuestLogin()) {// 游客模式下选择登陆系统
				new GuestSwitch2AccountUtil(GuestHandler).showDialog(this);
				return;
			}
			if (System.currentTimeMillis() - preTimeStamp < CLICK_TIME) {
				preTimeStamp = System.currentTimeMillis();
				return;
			}
			preTimeStamp = System.currentTimeMillis();
			// Live play goes through authorization of the bill on air; see auth.
			auth(true);
			break;
		case R.id.program_guide:
			// The guide needs the channel detail to have loaded.
			if (mCurChannel != null) {
				mIsTvod = false;
				getToGuideActivity();
			}
			break;
		case R.id.delete_button:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean isInitImageCache() {
		return true;
	}

	/**
	 * @category 认证
	 */
	protected void auth(boolean isCurPlayBill) {
		// Clears isAuth so the next onResume does not reload unless authorationSuccess sets it
		// again. The loop stops at the first non-null bill whose comparison is 0 and hands it to
		// TvAuthUtil.
		isAuth=false;
		PlayBill nowPlayBill = null;
		for (int i = 0; i < PlayBillList.size(); i++) {
			nowPlayBill = PlayBillList.get(i);
			if ((null != nowPlayBill)
					&& DateUtil.comparePlayBillTime(nowPlayBill) == 0) {
				break;
			}
		}
		if (isCurPlayBill) {
			new TvAuthUtil(this, nowPlayBill, mCurChannel, false)
					.livePlayAuthorization();
		} 
	}

	/**
	 * 获取分享用的节目单描述
	 */
	private String getPlayBillDesforshare(String mChannelName) {
		PlayBill pb;
		int compareResult;
		String startTime;
		String endTime;
		StringBuffer sb = new StringBuffer("");
		String desc = "";
		// With no selected bill the description stays empty.
		if (null != mProgramInfo.getmPlayBill()) {
			pb = mProgramInfo.getmPlayBill();
			compareResult = DateUtil.comparePlayBillTime(pb);
			startTime = pb.getmStrStartTime();
			endTime = pb.getmStrEndTime();
			// Result 0 yields "<channel> - Playing :<name>" followed by the formatted start time.
			if (0 == compareResult)
			{
				sb.append(mChannelName + " - "
						+ "Playing :" + pb.getmStrName());
				sb.append(" " + DateUtil.formatPlaybillDate2(startTime));

			} else if (1 == compareResult
					|| -1 == compareResult) {
				// Times need at least 12 characters with hours at index 8-9 and minutes at 10-11,
				// so a value holding 2030 there gives "20:30"; result 1 adds "Play Later :", -1
				// only a dash, and any other result leaves the text empty.
				String startTimeText = startTime.substring(8, 10) + ":"
						+ startTime.substring(10, 12);
				String endTimeText = endTime.substring(8, 10) + ":"
						+ endTime.substring(10, 12);
				sb.append(mChannelName
						+ (1 == compareResult ? " - Play Later :"
								: " -  ") + pb.getmStrName());
				sb.append(" " + startTimeText + "-" + endTimeText + " "
						+ DateUtil.formatPlaybillDate2(endTime));
			}
			desc = sb.toString();
		}

		return desc;
	}

	/**
	 * A null bill, which the list holds at index 0 when nothing is on air, clears the texts and
	 * hides the share and reminder buttons.
	 */
	public void getProgrameInfo(PlayBill playBill) {
        	if (playBill != null) {
			mShareBtn.setVisibility(View.VISIBLE);
			mProgramIntro.setText(playBill.getmStrIntroduce());
			mCurrentProgrameName.setText(playBill.getmStrName());
			mCurrentProgrameTime.setText(playBill.getDetailTime());
			isShowReminder(playBill);
		} else {
			mShareBtn.setVisibility(View.INVISIBLE);
			mProgramIntro.setText("");
			mCurrentProgrameName.setText("");
			mCurrentProgrameTime.setText("");
			isShowReminder(playBill);
		}
	}

	private void isShowReminder(PlayBill playBill) {
		// Current time string used to compare against the bill's start time.
		mCurrentTime = DateUtil.formatContextReqDate(NtpTimeService
				.queryNtpTime());
		if (playBill == null) {
			mReminderBtn.setVisibility(View.INVISIBLE);
		} else {
			long result = DateUtil.comparePlayBillTime(
					playBill.getStrStartTime(), mCurrentTime);
			reminderIdList = SQLiteUtils.getInstance()
					.queryAllProgramId(MyTvProgramActivity.this);
			// The reminder button shows only when the start comparison is zero or more; it is
			// highlighted when the program id has a stored reminder and the user is not a guest,
			// and isRemind follows the highlight so onClick knows whether to add or delete.
			if (result >= 0) {
				mReminderBtn.setVisibility(View.VISIBLE);
						if (reminderIdList.contains(playBill.getmStrId())
								&& !MyApplication.getContext().isGuestLogin()) {
							mReminderBtn.setBackgroundDrawable(drawableClick);
							isRemind = true;
						}
						else {
							mReminderBtn.setBackgroundDrawable(drawableNomal);
							isRemind = false;
						}
			} else {
				mReminderBtn.setVisibility(View.INVISIBLE);
			}
			// The bill is stored in mProgramInfo with the channel name, and reminder, share and
			// DeleteRemind read it from there; a null bill leaves the previous selection in place.
			playBill.setmStrChannelName(channelName);
			mProgramInfo.setmPlayBill(playBill);
		}

	}

    /**
     * 跳转到指南页
     */
	public void getToGuideActivity() {
        // finish only marks this page to close; the guide still starts from this context.
        finish();
        TvCommonUi.startToGuideActivity(this, mCurChannel,
                TvProgrameGuide1.class, mIsTvod);
    }

    /**
     * 跳转到回看节目页
     */
	public void getToCatchupActivity() {
        // Same pattern as the guide: this page closes and catch-up opens for the channel.
        finish();
		TvCommonUi.startToCatchupActivity(this, mCurChannel,
				mIsTvod);
    }

    // =========================================================================================
    // Functions for implements ReminderCallBack.
    // =========================================================================================

    @Override
	public void reminderSuccess(PlayBill playbill) {
		// Called by ReminderUtil after a reminder is set: highlights the button, marks the bill
		// and flips isRemind.
		mReminderBtn.setBackgroundDrawable(drawableClick);
		playbill.setReminder(true);
		isRemind = !isRemind;
    }

    /**
     * @category 登陆状态提醒的删除
     */
    private void DeleteRemind() {

	// Removes the local reminder row matched by remindTime and the selected program id;
	// mProgramInfo must hold a bill here.
	Logger.i("AlarmUtil.setAlarm(Context,id)" + MyTvProgramActivity.this
		+ "/"
                + mProgramInfo.getmPlayBill().getStrID() + "/"
                + System.currentTimeMillis());

		SQLiteUtils getInstance = SQLiteUtils.getInstance();
		boolean delete = getInstance.deleteTvRemindInfo(MyTvProgramActivity.this,
				remindTime, mProgramInfo.getmPlayBill().getStrID());
        Logger.i("delete database remind: " + delete);

    }

	@Override
	public void authorationSuccess() {
		// Records that authorization succeeded so the next onResume reloads the page data.
		super.authorationSuccess();
		isAuth = true;
	}

	class MyItemClick implements TvPlayBillAdapter.PlayBillItemClickListener {
		@Override
		public void onItemClick(PlayBill playbill) {
			// A tapped bill becomes the selection shown in the detail area.
			getProgrameInfo(playbill);
		}
	}

	private void showErrorCode(String scenarioId, String errorCode,
			Handler handler) {
		// A local text for the code is tried first. Without one, the code is kept in memCode and
		// the server is asked for the text; the provider is built once, with the handler of the
		// first call, and errorCode must be numeric or parseInt throws NumberFormatException.
		String errString = ErrorCodeStringUtil.getErrCodeString(scenarioId,
				errorCode);
		if (errString != null) {
			DialogUtil.showErrorDialog(this, errString, null);
		} else {
			memCode = errorCode;
			if (moreServiceProvider == null) {
				moreServiceProvider = R5C03ServiceFactory
						.createMoreServiceProvider(handler);
			}
			moreServiceProvider.queryErrorCode(scenarioId,
					Integer.parseInt(errorCode));
		}
	}

	class MyShareListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Guests are sent to the account dialog, and nothing happens until the channel detail
			// has loaded.
			if (MyApplication.getContext().isGuestLogin()) {// 游客模式下选择登陆系统
				new GuestSwitch2AccountUtil(GuestHandler).showDialog(MyTvProgramActivity.this);
				return;
			}
			if (null == mCurChannel) {
				return;
			}
			View view = getLayoutInflater()
					.inflate(R.layout.sharepop_layout, null, false);
			final SocialPopUP popupWindow = new SocialPopUP(
					MyTvProgramActivity.this, view, 300, 300, "");
			String url = null;
			// Share texts go to SocialString's static setters before the popup shows; the picture
			// URL prefers the channel poster and falls back to the logo URL when the poster is
			// null or empty.
			if (null != mProgramInfo.getmPlayBill()) {
				SocialString.setTwitterstr(mProgramInfo.getmPlayBill()
						.getmStrName()
						+ " on " + mCurChannel.getmStrName());

				SocialString.setFacebooktitle(getPlayBillDesforshare(mCurChannel
						.getmStrName()));
				SocialString.setFacebookDescription(mProgramInfo.getmPlayBill()
						.getmStrIntroduce());

				if (null != mCurChannel) {

					if (null != mCurChannel.getPicture()) {
						url = mCurChannel.getPicture().getStrPoster();

					}

					if (null == url || url.equals("")) {
						if (null != mCurChannel.getChannelLogo()) {
							url = mCurChannel.getChannelLogo().getmStrUrl();
						}
					}

					if (null != url) {
						SocialString.setFacebookPicUrl(url);
					}
				}

			}
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
				}
			});
			// showAsDropDown places the popup below the button; shifting up by the button height
			// plus the popup height puts it above the button, 10 pixels to the left.
			popupWindow.showAsDropDown(mShareBtn, -10, -mShareBtn.getHeight()
					- popupWindow.getHeight());

			// The picture URL, which may be null, is passed to BitmapUtil with the channel id, and
			// SocialString's image path is set to <external storage>/ElifeOn/<channel id>.png.
			BitmapUtil.saveMyBitmapFromNetWork(MyTvProgramActivity.this,
					getmImageFetcher(), url, mCurChannel.getmStrId());
			SocialString
					.setImagePath(Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/ElifeOn/"
							+ mCurChannel.getmStrId() + ".png");
		}
	}

}
