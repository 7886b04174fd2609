/*
 * A modal dialog for creating or editing a scheduled TV recording, either single (one time range
 * on one date) or repeating (a time range on chosen weekdays between a start and an end date).
 * Time defaults come from NtpTimeService. On OK, onClick routes to addPvr for single mode or
 * periodPvr for repeating mode. Both validate the input, show the wait view, set isAddingPVR and
 * send the request through MoreServiceProviderR5. Results arrive in recordingHandler, which either
 * shows an error or forwards success to the caller's handler and closes the dialog.
 */
package com.huawei.pad.elife.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.entity.r5.pvrmanage.PeriodPVRTask;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.image.UrlImageViewHelper;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.component.DropListStyleSpinner;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.tv.activity.TvCommonUi;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomNumberPicker;
import com.huawei.uicommon.elife.view.WaitView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ManualRecordDialog extends Dialog implements
		android.view.View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Context mContext;
	private LinearLayout startDateLayout = null, daysLayout = null;
	private ImageView imgChannelLogo = null;
	/**
	 * Caller's handler; on success recordingHandler sends it a message with what 19, 20 or 27, and
	 * the dialog then cancels itself.
	 */
	private Handler recordingParentHandler = null;
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd");
	private SimpleDateFormat timeFormatter = new SimpleDateFormat("HHmmss");
	private String[] recordTypes = { "Single", "Repeat" };
	/**
	 * Blocks a second request while one is pending: set just before a request is sent, and cleared
	 * in every result branch of recordingHandler (19, 20, -114 and 27).
	 */
	public boolean isAddingPVR = false;
	private String STBDEVICE = "stb_device";
	private String DEVICEID = "device_id";
	private DropListStyleSpinner recordTypeSpinner;
	private CustomNumberPicker numberPickerStartHours = null,
			numberPickerStartMins = null, numberPickerEndHours = null,
			numberPickerEndMins = null;
	private WaitView mWaitView;
	private DateDialog dateDialog = null;
	private SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");
	private SimpleDateFormat tillDateFormatter = new SimpleDateFormat(
			"yyyyMMdd");
	/**
	 * Weekday selection keyed by the day label's view id; true means selected. A missing key reads
	 * as false, so an untouched day counts as unselected.
	 */
	SparseBooleanArray daysArray = new SparseBooleanArray();
	private PVRTask pvrTask = null;
	/**
	 * isEndDateClicked tells dateHandler which label receives the picked date. isModifyStartTime
	 * is false only when the edit constructor passes false; it disables the start pickers and
	 * skips the start-in-the-past check in addPvr.
	 */
	private boolean isEndDateClicked = true, isModifyStartTime = true;
	private TextView cancelBtn, okBtn, lblStartDate, lblEndDate, lblChannelName, lblRecordingName,
			lblMonday, lblTuesday, lblWednesday, lblThursday, lblFriday,
			lblSaturday, lblSunday, lblDate;
	private EditText txtRecordingName;
	private TvServiceProviderR5 mTvServiceProvider;
	private MoreServiceProviderR5 moreServiceProvider;
	private PlayBill curPlayBill;
	
	/**
	 * Longest instant recording time, in milliseconds.
	 */
	public static final int MAX_INSTANT_RECORD_TIME = 3 * 60 * 60 * 1000;

	/**
	 * Receives the date chosen in dateDialog as msg.obj text and writes it to whichever date label
	 * was last tapped, as recorded by onClick.
	 */
	private Handler dateHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isEndDateClicked)
				lblEndDate.setText(msg.obj.toString());
			else
				lblStartDate.setText(msg.obj.toString());
		}
	};

	/**
	 * Result handler for both service providers, keyed by msg.what. For 19, 20 and 27, msg.arg1 is
	 * the result code, where 0 means success. For 19 and 20, msg.arg2 is passed on to the parent
	 * handler as arg1.
	 */
	private Handler recordingHandler = new Handler() {
		public void handleMessage(Message msg) {
			String errMsg = null;

			if (msg.obj != null) {
				errMsg = msg.obj.toString();
			}

			switch (msg.what) {
			case 19: // add PVR result
				isAddingPVR = false;
				if (mWaitView != null)
					mWaitView.dismiss();
				// Zero forwards success to the parent and closes the dialog; each listed nonzero
				// code selects a fixed message string, and any other code falls to the default
				// branch.
				switch (msg.arg1) {
				case 0:
					Message m = new Message();
					m.what = 19;
					m.arg1 = msg.arg2;
					recordingParentHandler.sendMessage(m);
					cancel();
					break;
				case 85983274:
				case 85983495:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_not_enough_space));
					break;
				case 85983281:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_recording_request_already_exists));
					break;
				case 85983282:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_recording_added_but_no_space));
					break;
				case 85983287:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_recorder_subscribe_message));
					break;
				// Unlisted codes show the server text prefixed with msg.what (here 19, e.g. "19 :
				// text"), or the generic error when msg.obj was null.
				default:
					DialogUtil
							.showDialog(
									mContext,
									errMsg != null ? msg.what
											+ " : " + errMsg :
									mContext.getResources().getString(
											R.string.genericError));
				}
				break;
			case 20: // update PVR result
				isAddingPVR = false;
				if (mWaitView != null)
					mWaitView.dismiss();
				// Unlike the add branch, 85983282 shares the not-enough-space message here, and
				// there is no separate subscribe message.
				switch (msg.arg1) {
				case 0:
					Message m = new Message();
					m.what = 20;
					m.arg1 = msg.arg2;
					recordingParentHandler.sendMessage(m);
					cancel();
					break;
				case 85983274:
				case 85983282:
				case 85983495:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_not_enough_space));
					break;
				case 85983281:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_recording_request_already_exists));
					break;
				default:
					DialogUtil
							.showDialog(
									mContext,
									errMsg != null ? msg.what
											+ " : " + errMsg :
									mContext.getResources().getString(
											R.string.genericError));
				}
				break;
			case -114: // HTTP error
				String errMsg1 = ErrorCodeStringUtil.getErrCodeString(
						"HTTP", String.valueOf(msg.arg1));
				// The wait view is always dismissed; an error is shown only when a text exists for
				// the HTTP code. isAddingPVR is cleared in either case.
				if (mWaitView != null)
					mWaitView.dismiss();
				if (errMsg1 != null) {
					DialogUtil.showErrorDialog(mContext, errMsg1,
							String.valueOf(msg.arg1));
				}
				isAddingPVR = false;
				break;
			case 27: // periodic PVR result
				isAddingPVR = false;
				if (mWaitView != null)
					mWaitView.dismiss();
				// Periodic results also treat -1 as a generic failure. On success arg1 is always 0
				// rather than taken from msg.arg2.
				switch (msg.arg1) {
				case -1:
					DialogUtil.showDialog(mContext,
							mContext.getResources().getString(
									R.string.genericError));
					break;
				case 0:
					Message m = new Message();
					m.what = 27;
					m.arg1 = 0;
					recordingParentHandler.sendMessage(m);
					cancel();
					break;
				case 85983274:
				case 85983495:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_not_enough_space));
					break;
				case 85983281:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_recording_request_already_exists));
					break;
				case 85983282:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_recording_added_but_no_space));
					break;
				case 85983287:
					DialogUtil
							.showDialog(
									mContext,
									mContext.getResources()
											.getString(
													R.string.error_recorder_subscribe_message));
					break;
				default:
					DialogUtil
							.showDialog(
									mContext,
									errMsg != null ? msg.what
											+ " : " + errMsg :
									mContext.getResources().getString(
											R.string.genericError));
				}
				break;
			}

		}
	};

	/**
	 * Edit mode: curPlayBill stays null, which makes initData, addPvr and periodPvr work on the
	 * existing pvrTask instead of a programme.
	 */
	public ManualRecordDialog(Context context, Handler parentHandler,
			PVRTask pvrtask, boolean isModifyStartTime) {
		super(context, R.style.holo_dialog);
		mContext = context;
		pvrTask = pvrtask;
		this.isModifyStartTime = isModifyStartTime;
		recordingParentHandler = parentHandler;
		setCanceledOnTouchOutside(false);
	}

	/**
	 * New-recording mode from a programme. pvrTask stays null and isModifyStartTime keeps its
	 * default of true.
	 */
	public ManualRecordDialog(Context context, Handler parentHandler, PlayBill currentPlayBill) {
		super(context, R.style.holo_dialog);
		mContext = context;
		curPlayBill = currentPlayBill;
		recordingParentHandler = parentHandler;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_record_dialog_layout);
		// The tv provider is created before initView. initView must run before initData because
		// initData writes into the views it looks up, and listeners are attached last.
		if (mTvServiceProvider == null)
			mTvServiceProvider = R5C03ServiceFactory
					.createTvServiceProvider(recordingHandler);
		initView();
		initData();
		setListener();
	}

	/**
	 * Fills the form from curPlayBill for a new recording, or from pvrTask for an edit, then loads
	 * the channel logo. The default icon is shown until a URL image, if any, replaces it.
	 */
	private void initData() {
		String imgUrl = "";
		lblDate.setText(mContext.getString(R.string.pvr_date));
		// New recordings start in single mode with all seven days preselected. Only this path
		// registers the spinner listener, so in edit mode the spinner's single entry never resets
		// the values.
		if (curPlayBill != null) {
			setDefaultValues(false, true);
			txtRecordingName.setText(curPlayBill.getmStrChannelName());
			txtRecordingName.setSelection(txtRecordingName.getText().toString().length());
			lblRecordingName.setText(curPlayBill.getStrName());
			lblChannelName.setText(curPlayBill.getmStrChannelName());
			imgUrl = curPlayBill.getLogoUrl();
			recordTypeSpinner.setAdatorInfo(R.layout.spinner_item,
					R.id.set_time_text_item, R.layout.spinner_dropdown_item,
					R.id.set_time_dropdown_item, recordTypes);
			recordTypeSpinner.setOnItemSelectedListener(this);
		} else {//maintain
			setDefaultValues(false, false);
			// A task with a periodic task id shows the periodic task's name in the editable field;
			// otherwise it shows the recording's own name.
			if (TextUtils.isEmpty(pvrTask.getmStrPeriodPVRTaskId())) {
				txtRecordingName.setText(pvrTask.getmStrPvrName());
			} else {
				txtRecordingName.setText(pvrTask.getPeriodPVRTaskName());
			}
			txtRecordingName.setSelection(txtRecordingName.getText().toString().length());
			lblRecordingName.setText(pvrTask.getmStrPvrName());
			lblChannelName.setText(pvrTask.getmStrChannelName());
			
			List<Channel> channels = null;
			if (MainActivity.getIns() != null)
				channels = MainActivity.getIns().mAllChannelList;
			
			if (channels != null) {
				// A channel matches on channel id or on channel number. The first match wins,
				// preferring its picture poster over its logo URL.
				for (Channel channel : channels) {
					if (pvrTask.getmStrChannelId() != null && channel.getmStrId().equals(pvrTask.getmStrChannelId())
							|| !TextUtils.isEmpty(pvrTask.getChannelno())
							&& channel.getmIntChanno() == Integer.parseInt(pvrTask.getChannelno())) {
						if(channel.getPicture() != null)
							imgUrl = channel.getPicture().getStrPoster();
						if(TextUtils.isEmpty(imgUrl) && channel.getChannelLogo() != null)
							imgUrl = channel.getChannelLogo().getmStrUrl();
						break;
					}
				}
			}

			// A nonempty series type marks a repeating task: the spinner offers only "Repeat", and
			// both the date range and the weekday row become visible.
			if (!TextUtils.isEmpty(pvrTask.getSeriesType())) {
				recordTypeSpinner.setAdatorInfo(R.layout.spinner_item,
						R.id.set_time_text_item, R.layout.spinner_dropdown_item,
						R.id.set_time_dropdown_item, new String[]{recordTypes[1]});
				daysLayout.setVisibility(View.VISIBLE);
				startDateLayout.setVisibility(View.VISIBLE);
				lblDate.setText(mContext.getString(R.string.endDate));
				try {
					// Effective and over times are full yyyyMMddHHmmss stamps, while start and end
					// times are HHmmss. Only the hour and minute are taken from the latter.
					Date effectDate = sdf0.parse(pvrTask.getEffectivetime());
					Date overDate = sdf0.parse(pvrTask.getOvertime());
					lblStartDate.setText(dateFormatter.format(effectDate));
					lblEndDate.setText(dateFormatter.format(overDate));
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(timeFormatter.parse(pvrTask.getStarttime()));
					numberPickerStartHours.setValue(calendar.get(Calendar.HOUR_OF_DAY));
					numberPickerStartMins.setValue(calendar.get(Calendar.MINUTE));
					calendar.setTime(timeFormatter.parse(pvrTask.getEndtime()));
					numberPickerEndHours.setValue(calendar.get(Calendar.HOUR_OF_DAY));
					numberPickerEndMins.setValue(calendar.get(Calendar.MINUTE));
				} catch (ParseException e) {}
				// Days arrive as a comma list in which 1 is Monday and 7 is Sunday, e.g. "1,3,7"
				// selects Monday, Wednesday and Sunday. Other tokens are ignored.
				String[] days = pvrTask.getDays().split(",");
				for (String day : days) {
					if(day.equals("1")) {
						lblMonday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
						daysArray.put(lblMonday.getId(), true);
					}
					else if(day.equals("2")) {
						lblTuesday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
						daysArray.put(lblTuesday.getId(), true);
					}
					else if(day.equals("3")) {
						lblWednesday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
						daysArray.put(lblWednesday.getId(), true);
					}
					else if(day.equals("4")) {
						lblThursday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
						daysArray.put(lblThursday.getId(), true);
					}
					else if(day.equals("5")) {
						lblFriday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
						daysArray.put(lblFriday.getId(), true);
					}
					else if(day.equals("6")) {
						lblSaturday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
						daysArray.put(lblSaturday.getId(), true);
					}
					else if(day.equals("7")) {
						lblSunday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
						daysArray.put(lblSunday.getId(), true);
					}
				}
			} else {
				// Single recordings keep their date in lblEndDate, which is the only date label
				// visible in single mode; addPvr reads the date back from there.
				recordTypeSpinner.setAdatorInfo(R.layout.spinner_item,
						R.id.set_time_text_item, R.layout.spinner_dropdown_item,
						R.id.set_time_dropdown_item, new String[]{recordTypes[0]});
				try {
					Date startTime = sdf0.parse(pvrTask.getmStrBeginTime());
					Date endTime = sdf0.parse(pvrTask.getmStrEndTime());
					lblEndDate.setText(dateFormatter.format(endTime));
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(startTime);
					numberPickerStartHours.setValue(calendar.get(Calendar.HOUR_OF_DAY));
					numberPickerStartMins.setValue(calendar.get(Calendar.MINUTE));
					calendar.setTime(endTime);
					numberPickerEndHours.setValue(calendar.get(Calendar.HOUR_OF_DAY));
					numberPickerEndMins.setValue(calendar.get(Calendar.MINUTE));
				} catch (ParseException e) {}
			}
		}

		imgChannelLogo.setImageResource(TvCommonUi.getDefaultIcon());
		if (!TextUtils.isEmpty(imgUrl))
			UrlImageViewHelper.setUrlDrawable(imgChannelLogo, imgUrl,
					TvCommonUi.getDefaultIcon());
	}

	/**
	 * Looks up the views and configures the pickers as 24-hour clocks (0–23 hours, 0–59 minutes,
	 * wrapping). The start-date and weekday rows are hidden, which is the single-mode layout that
	 * onClick tests for.
	 */
	private void initView() {
		dateDialog = new DateDialog(mContext, dateHandler, null);
		okBtn = (TextView)findViewById(R.id.ok_btn);
		cancelBtn = (TextView)findViewById(R.id.cancel_btn);
		numberPickerStartHours = (CustomNumberPicker) findViewById(R.id.numberPickerStartHours);
		numberPickerStartMins = (CustomNumberPicker) findViewById(R.id.numberPickerStartMins);
		numberPickerEndHours = (CustomNumberPicker) findViewById(R.id.numberPickerEndHours);
		numberPickerEndMins = (CustomNumberPicker) findViewById(R.id.numberPickerEndMins);

		// Start pickers are locked when the start time may not be changed; addPvr then also skips
		// its past-start check.
		if (!isModifyStartTime) {
			numberPickerStartHours.setEnabled(false);
			numberPickerStartMins.setEnabled(false);
		}

		numberPickerStartHours.setMinValue(0);
		numberPickerStartHours.setMaxValue(23);
		numberPickerStartHours.setWrapSelectorWheel(true);
		numberPickerStartMins.setMinValue(0);
		numberPickerStartMins.setMaxValue(59);
		numberPickerStartMins.setWrapSelectorWheel(true);

		numberPickerEndHours.setMinValue(0);
		numberPickerEndHours.setMaxValue(23);
		numberPickerEndHours.setWrapSelectorWheel(true);
		numberPickerEndMins.setMinValue(0);
		numberPickerEndMins.setMaxValue(59);
		numberPickerEndMins.setWrapSelectorWheel(true);

		lblChannelName = (TextView) findViewById(R.id.lblChannelName);
		recordTypeSpinner = (DropListStyleSpinner) findViewById(R.id.recordTypeSpinner);
		txtRecordingName = (EditText) findViewById(R.id.txtRecordingName);
		lblRecordingName = (TextView) findViewById(R.id.lblRecordingName);
		lblDate = (TextView) findViewById(R.id.lblDate);
		lblStartDate = (TextView) findViewById(R.id.lblStartDate);
		lblEndDate = (TextView) findViewById(R.id.lblEndDate);
		startDateLayout = (LinearLayout) findViewById(R.id.startDateLayout);
		daysLayout = (LinearLayout) findViewById(R.id.daysLayout);
		imgChannelLogo = (ImageView) findViewById(R.id.imgChannelLogo);

		startDateLayout.setVisibility(View.GONE);
		daysLayout.setVisibility(View.GONE);

		lblMonday = (TextView) findViewById(R.id.lblMonday);
		lblTuesday = (TextView) findViewById(R.id.lblTuesday);
		lblWednesday = (TextView) findViewById(R.id.lblWednesday);
		lblThursday = (TextView) findViewById(R.id.lblThursday);
		lblFriday = (TextView) findViewById(R.id.lblFriday);
		lblSaturday = (TextView) findViewById(R.id.lblSaturday);
		lblSunday = (TextView) findViewById(R.id.lblSunday);
		lblMonday.setOnClickListener(this);
		lblTuesday.setOnClickListener(this);
		lblWednesday.setOnClickListener(this);
		lblThursday.setOnClickListener(this);
		lblFriday.setOnClickListener(this);
		lblSaturday.setOnClickListener(this);
		lblSunday.setOnClickListener(this);

		mWaitView = new WaitView(mContext, true, R.layout.wait_pop,
				R.style.login_style, R.string.net_not_connected);
	}

	/**
	 * Resets the dates and pickers from NTP time. Start date is today; end date is today, or one
	 * month later when addOneMonth is set. isSelectDays marks all seven days, otherwise only their
	 * backgrounds are cleared and daysArray is left as is.
	 */
	private void setDefaultValues(boolean addOneMonth, boolean isSelectDays) {
		long ntpTime = NtpTimeService.queryNtpTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ntpTime);
		lblStartDate.setText(dateFormatter.format(calendar.getTime()));
		if (addOneMonth) {
			calendar.add(Calendar.MONTH, 1);
		}
		lblEndDate.setText(dateFormatter.format(calendar.getTime()));
		if (isSelectDays) {
			daysArray.put(lblMonday.getId(), true);
			daysArray.put(lblTuesday.getId(), true);
			daysArray.put(lblWednesday.getId(), true);
			daysArray.put(lblThursday.getId(), true);
			daysArray.put(lblFriday.getId(), true);
			daysArray.put(lblSaturday.getId(), true);
			daysArray.put(lblSunday.getId(), true);
			lblMonday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
			lblTuesday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
			lblWednesday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
			lblThursday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
			lblFriday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
			lblSaturday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
			lblSunday.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
		}
		else {
			lblMonday.setBackground(mContext.getResources().getDrawable(R.drawable.day_notselected));
			lblTuesday.setBackground(mContext.getResources().getDrawable(R.drawable.day_notselected));
			lblWednesday.setBackground(mContext.getResources().getDrawable(R.drawable.day_notselected));
			lblThursday.setBackground(mContext.getResources().getDrawable(R.drawable.day_notselected));
			lblFriday.setBackground(mContext.getResources().getDrawable(R.drawable.day_notselected));
			lblSaturday.setBackground(mContext.getResources().getDrawable(R.drawable.day_notselected));
			lblSunday.setBackground(mContext.getResources().getDrawable(R.drawable.day_notselected));
		}

		String temp = "";
		String tempHour = "";
		String tempMins = "";
		// Start defaults to five minutes from now and end to three hours after that. For example,
		// at 14:57 the pickers show 15:02 and 18:02; at 23:00 they show 23:05 and 02:05.
		calendar.setTimeInMillis(ntpTime + 5 * 60 * 1000);
		temp = sdf0.format(calendar.getTime());
		// In the 14-character yyyyMMddHHmmss text, characters 8–9 are the hour and 10–11 the
		// minutes.
		if (temp.length() > 10)
			tempHour = temp.substring(8, 10);
		if (temp.length() > 12)
			tempMins = temp.substring(10, 12);
		if (!tempHour.equals(""))
			numberPickerStartHours.setValue(Integer.parseInt(tempHour));
		if (!tempMins.equals(""))
			numberPickerStartMins.setValue(Integer.parseInt(tempMins));

		// The end is derived from the adjusted start held in calendar, not from ntpTime.
		calendar.setTimeInMillis(calendar.getTimeInMillis() + 3 * 60 * 60 * 1000);
		temp = sdf0.format(calendar.getTime());
		if (temp.length() > 10)
			tempHour = temp.substring(8, 10);
		if (temp.length() > 12)
			tempMins = temp.substring(10, 12);
		if (!tempHour.equals(""))
			numberPickerEndHours.setValue(Integer.parseInt(tempHour));
		if (!tempMins.equals(""))
			numberPickerEndMins.setValue(Integer.parseInt(tempMins));
	}

	private void setListener() {
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		lblEndDate.setOnClickListener(this);
		lblStartDate.setOnClickListener(this);
	}

	/**
	 * Handles OK, Cancel, both date labels and the seven day toggles.
	 */
	@Override
	public void onClick(View v) {
		String recordingName = "";

		switch (v.getId()) {
		case R.id.ok_btn:// add button
			recordingName = txtRecordingName.getText().toString();
			if (recordingName.length() == 0) {
				Toast.makeText(mContext,
						mContext.getString(R.string.recordingNameError),
						Toast.LENGTH_LONG).show();
				return;
			}
			
			// The mode is read from the layout: a hidden start-date row means single mode.
			if (startDateLayout.getVisibility() == View.GONE) {
				addPvr();
				return;
			}
			
			periodPvr();
			return;
		case R.id.cancel_btn:
			if (mWaitView != null)
				mWaitView.dismiss();
			cancel();
			return;

		// Opens the shared date dialog preset to the label's current date; the flag set here tells
		// dateHandler which label to update. An unparsable label leaves the preset date null.
		case R.id.lblStartDate:
			isEndDateClicked = false;
			Date date = null;
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dateFormatter.parse(lblStartDate.getText().toString()));
				date = calendar.getTime();
			} catch (ParseException e) {
			}
			dateDialog.setDate(date);
			dateDialog.show();
			break;
		case R.id.lblEndDate:
			isEndDateClicked = true;
			Date dateEnd = null;
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dateFormatter.parse(lblEndDate.getText().toString()));
				dateEnd = calendar.getTime();
			} catch (ParseException e) {
			}
			dateDialog.setDate(dateEnd);
			dateDialog.show();
			break;
		case R.id.lblMonday:
		case R.id.lblTuesday:
		case R.id.lblWednesday:
		case R.id.lblThursday:
		case R.id.lblFriday:
		case R.id.lblSaturday:
		case R.id.lblSunday:
			// Toggles the day's entry in daysArray together with its background, so the two stay
			// in step.
			if(daysArray.get(v.getId())) {
				v.setBackground(mContext.getResources().getDrawable(R.drawable.day_notselected));
				daysArray.put(v.getId(), false);
			}
			else {
				v.setBackground(mContext.getResources().getDrawable(R.drawable.day_selected));
				daysArray.put(v.getId(), true);
			}
			break;
		}
	}

	/**
	 * Position 0 is "Single" and any other position is "Repeat". Each switch resets the dates, all
	 * seven days and both times to their defaults, discarding earlier edits.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			daysLayout.setVisibility(View.GONE);
			startDateLayout.setVisibility(View.GONE);
			lblDate.setText(mContext.getString(R.string.pvr_date));
			setDefaultValues(false, true);
		} else {
			daysLayout.setVisibility(View.VISIBLE);
			startDateLayout.setVisibility(View.VISIBLE);
			lblDate.setText(mContext.getString(R.string.endDate));
			setDefaultValues(true, true);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Sends a single recording. Start and end are built on the date in lblEndDate, so an end time
	 * earlier than the start time rolls over to the next day. An add carries the programme's
	 * channel number; an edit updates pvrTask by its id. Both use type 2.
	 */
	public void addPvr() {
		if(!isAddingPVR) {
			Date date = null;
			int tempStartHour = numberPickerStartHours.getValue();
			int tempStartMins = numberPickerStartMins.getValue();
			int tempEndHour = numberPickerEndHours.getValue();
			int tempEndMins = numberPickerEndMins.getValue();
			try {
				date = dateFormatter.parse(lblEndDate.getText().toString());
			} catch (ParseException e) {}
			// Builds yyyyMMddHHmmss by padding each field to two digits, e.g. picker values 9 and
			// 5 give "0905" followed by "00" seconds.
			String tempStartTime = tillDateFormatter.format(date)
					+ (tempStartHour < 10 ? "0" + tempStartHour : tempStartHour)
					+ (tempStartMins < 10 ? "0" + tempStartMins : tempStartMins) + "00";
			String tempEndTime = tillDateFormatter.format(date)
					+ (tempEndHour < 10 ? "0" + tempEndHour : tempEndHour)
					+ (tempEndMins < 10 ? "0" + tempEndMins : tempEndMins) + "00";
			
			Calendar nowTime = Calendar.getInstance();
			nowTime.setTimeInMillis(NtpTimeService.queryNtpTime());

			Calendar startTime = Calendar.getInstance();
			try {
				startTime.setTime(sdf0.parse(tempStartTime));
			} catch (ParseException e) {}

			Calendar endTime = Calendar.getInstance();
			try {
				endTime.setTime(sdf0.parse(tempEndTime));
			} catch (ParseException e) {}

			// Rejects a start in the past (only when the start is editable) and a zero-length
			// recording. A difference of exactly 24 hours is impossible, since both times share
			// one date.
			if (isModifyStartTime && startTime.before(nowTime)) {
				Toast.makeText(mContext, mContext.getString(R.string.startTimeManualRecordError), Toast.LENGTH_LONG).show();
			} else if (endTime.getTimeInMillis() == startTime.getTimeInMillis()) {
				Toast.makeText(mContext, mContext.getString(R.string.startTimeAndEndtimeManualRecordError), Toast.LENGTH_LONG).show();
			} else {
				// The flag is set before the request so repeated OK taps are ignored until
				// recordingHandler clears it.
				isAddingPVR = true;
				mWaitView.showWaitPop();
				SharedPreferences preName = MyApplication.getContext().getSharedPreferences(STBDEVICE, Context.MODE_PRIVATE);
				String deviceId = preName.getString(DEVICEID, "");

				if (moreServiceProvider == null)
					moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(recordingHandler);

				// an end time before the start time means the recording ends on the next day
				if (endTime.before(startTime))
					endTime.add(Calendar.DATE, 1);
				
				String strStartTime = sdf0.format(startTime.getTime());
				String strEndTime = sdf0.format(endTime.getTime());
				
				// New recordings get a name made of the typed name, a space and the current NTP
				// time in yyyyMMddHHmmss, so the same name can be added repeatedly.
				if (curPlayBill != null)
					moreServiceProvider.addPvr(String.valueOf(curPlayBill.getmIntChannelNo()), null, 
							txtRecordingName.getText().toString() + " " + sdf0.format(nowTime.getTime()), 
							null, strStartTime, strEndTime, deviceId, 2, null, null);
				else
					moreServiceProvider.updatePvr(pvrTask.getmStrPvrId(),
							txtRecordingName.getText().toString(), strStartTime,
							strEndTime, 2);
			}
		}
	}

	/**
	 * Validates a repeating recording and builds its first-day start and end strings. If the start
	 * on the start date has already passed, a warning dialog asks first, and its OK button retries
	 * with the start date moved one day later.
	 */
	private void periodPvr() {
		int tempStartHour = numberPickerStartHours.getValue();
		int tempStartMins = numberPickerStartMins.getValue();
		int tempEndHour = numberPickerEndHours.getValue();
		int tempEndMins = numberPickerEndMins.getValue();
		
		try {
			Date startD = dateFormatter.parse(lblStartDate.getText().toString());
			Date endD = dateFormatter.parse(lblEndDate.getText().toString());
			
			// An end date before the start date is refused; equal dates are allowed.
			if(endD.before(startD)) {
				Toast.makeText(mContext, mContext.getString(R.string.stratDateError), Toast.LENGTH_LONG).show();
				return;
			}
			
			// Stays true only if no day is selected at all.
			boolean checkDays = true;
			for(int i = 0; i < daysArray.size(); i++) {
				if(daysArray.valueAt(i)) {
					checkDays = false;
					break;
				}
			}
			if(checkDays) {
				Toast.makeText(mContext, mContext.getString(R.string.daysError), Toast.LENGTH_LONG).show();
				return;
			}
			
			// at least one selected weekday must fall within the date range
			checkDays = true;
			Calendar calendar = Calendar.getInstance();
			// Walks backward one day at a time from the end date to the start date until a
			// selected weekday is found. For example, a Monday-to-Wednesday range with only Friday
			// selected never matches and is refused.
			Date date = endD;
			while(!date.before(startD)) {
				calendar.setTime(date);
				int dayId = 0;
				switch(calendar.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY:
					dayId = R.id.lblSunday;
					break;
				case Calendar.MONDAY:
					dayId = R.id.lblMonday;
					break;
				case Calendar.TUESDAY:
					dayId = R.id.lblTuesday;
					break;
				case Calendar.WEDNESDAY:
					dayId = R.id.lblWednesday;
					break;
				case Calendar.THURSDAY:
					dayId = R.id.lblThursday;
					break;
				case Calendar.FRIDAY:
					dayId = R.id.lblFriday;
					break;
				case Calendar.SATURDAY:
					dayId = R.id.lblSaturday;
					break;
				}
				if(daysArray.get(dayId)) {
					checkDays = false;
					break;
				}
				calendar.add(Calendar.DATE, -1);
				date = calendar.getTime();
			}
			
			if(checkDays) {
				Toast.makeText(mContext, mContext.getString(R.string.daysSelectionError), Toast.LENGTH_LONG).show();
				return;
			}
			
			// Both strings use the start date; an overnight span is handled later by extending the
			// over date.
			String tempStartTime = tillDateFormatter.format(startD)
					+ (tempStartHour < 10 ? "0" + tempStartHour : tempStartHour)
					+ (tempStartMins < 10 ? "0" + tempStartMins : tempStartMins) + "00";
			String tempEndTime = tillDateFormatter.format(startD)
					+ (tempEndHour < 10 ? "0" + tempEndHour : tempEndHour)
					+ (tempEndMins < 10 ? "0" + tempEndMins : tempEndMins) + "00";

			Calendar nowTime = Calendar.getInstance();
			nowTime.setTimeInMillis(NtpTimeService.queryNtpTime());

			Calendar startTime = Calendar.getInstance();
			try {
				startTime.setTime(sdf0.parse(tempStartTime));
			} catch (ParseException e) {}

			// When the first occurrence has already started or passed, the request goes only
			// through the warning dialog's button, with isAdd1Day true.
			if(startTime.before(nowTime)) {
				CustomDialog dailog = DialogUtil.createWarningDialog(mContext,
						R.string.startTimeRepeatRecordError, null,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (curPlayBill != null)
									periodPvr("ADD", -1, startD, endD, 
											tempStartTime, tempEndTime, true);
								else
									periodPvr("UPDATE", Integer.parseInt(pvrTask.getmStrPeriodPVRTaskId()), 
											startD, endD, 
											tempStartTime, tempEndTime, true);
							}
						});
				dailog.show();
				return;
			}

			// ADD uses -1 as the task id; UPDATE parses the id of the periodic task being edited.
			if (curPlayBill != null)
				periodPvr("ADD", -1, startD, endD, 
						tempStartTime, tempEndTime, false);
			else
				periodPvr("UPDATE", Integer.parseInt(pvrTask.getmStrPeriodPVRTaskId()), 
						startD, endD, 
						tempStartTime, tempEndTime, false);
		} catch (ParseException e) {}
	}

	/**
	 * Builds a PeriodPVRTask and sends it. Effective and over dates cover whole days (000000 to
	 * 235959), start and end are HHmmss, and days are encoded 1 for Monday to 7 for Sunday.
	 */
	private void periodPvr(String action, int periodPvrId, Date effectDateDate, Date overDateDate, String tempStartTime, String tempEndTime, boolean isAdd1Day) {
		if(!isAddingPVR) {
			Calendar tempStart = Calendar.getInstance();
			Calendar tempEnd = Calendar.getInstance();
			Calendar tempOver = Calendar.getInstance();

			// Moves the effective date forward one day. The over date follows only if it now falls
			// before the new effective date, e.g. a range of one Monday becomes one Tuesday.
			if (isAdd1Day) {// clicked OK
				tempStart.setTime(effectDateDate);
				tempStart.add(Calendar.DATE, 1);
				effectDateDate = tempStart.getTime();

				tempOver.setTime(overDateDate);
				if (tempOver.before(tempStart)) {
					tempOver.add(Calendar.DATE, 1);
				}
				overDateDate = tempOver.getTime();
			}

			// tempStart is reused here: it now holds the first-day start time instead of the
			// shifted effective date.
			try {
				tempStart.setTime(sdf0.parse(tempStartTime));
			} catch (ParseException e) {}

			try {
				tempEnd.setTime(sdf0.parse(tempEndTime));
			} catch (ParseException e) {}

			// An overnight span, e.g. 23:00 to 01:00, makes the last occurrence finish on the day
			// after the chosen end date, so the over date is pushed one day.
			if (tempEnd.before(tempStart)) {
				tempOver.setTime(overDateDate);
				tempOver.add(Calendar.DATE, 1);
				overDateDate = tempOver.getTime();
			}
			
			isAddingPVR = true;
			mWaitView.showWaitPop();
			SharedPreferences preName = MyApplication.getContext().getSharedPreferences(STBDEVICE, Context.MODE_PRIVATE);
			String deviceId = preName.getString(DEVICEID, "");

			if (moreServiceProvider == null)
				moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(recordingHandler);

			String effectTime = tillDateFormatter.format(effectDateDate)
					+ "000000";
			String overTime = tillDateFormatter.format(overDateDate) + "235959";
			String startTime = timeFormatter.format(tempStart.getTime());
			String endTime = timeFormatter.format(tempEnd.getTime());

			PeriodPVRTask periodPvrtask = new PeriodPVRTask();
			// New tasks carry the programme's channel number and a name suffixed with the current
			// NTP timestamp. Edits use pvrTask's channel number and the plain typed name.
			if (curPlayBill != null) {
				Calendar nowTime = Calendar.getInstance();
				nowTime.setTimeInMillis(NtpTimeService.queryNtpTime());
				String strKeyWord = txtRecordingName.getText().toString()
						+ " " + sdf0.format(nowTime.getTime());
				periodPvrtask.setmIntChannelno(curPlayBill.getmIntChannelNo());
				periodPvrtask.setmStrKeyword(strKeyWord);
				periodPvrtask.setPvrName(strKeyWord);
			} else {
				String strKeyWord = txtRecordingName.getText().toString();
				periodPvrtask.setmIntChannelno(Integer.parseInt(pvrTask
						.getChannelno()));
				periodPvrtask.setmStrKeyword(strKeyWord);
				periodPvrtask.setPvrName(strKeyWord);
			}
			periodPvrtask.setmIntPeriodPVRTaskId(periodPvrId);// 设置record id
			periodPvrtask.setmIntSeriesType(0);// 设置series type
			periodPvrtask.setmIntType(2); // tv type
			periodPvrtask.setmStrDeviceId(deviceId); // deviceId
			periodPvrtask.setmStrEndtime(endTime);// 结束时间
			periodPvrtask.setmStrOvertime(overTime);
			periodPvrtask.setmStrStarttime(startTime); // 开始时间
			periodPvrtask.setEffectiveTime(effectTime); // 生效时间
			
			// Days are appended in Monday-to-Sunday order with trailing commas, and the last comma
			// is cut, e.g. Monday and Friday give "1,5".
			StringBuilder strDays = new StringBuilder();
			if(daysArray.get(R.id.lblMonday)) strDays.append("1,");
			if(daysArray.get(R.id.lblTuesday)) strDays.append("2,");
			if(daysArray.get(R.id.lblWednesday)) strDays.append("3,");
			if(daysArray.get(R.id.lblThursday)) strDays.append("4,");
			if(daysArray.get(R.id.lblFriday)) strDays.append("5,");
			if(daysArray.get(R.id.lblSaturday)) strDays.append("6,");
			if(daysArray.get(R.id.lblSunday)) strDays.append("7,");
			periodPvrtask.setmStrDays(strDays.substring(0, strDays.length() - 1));
			// The reply arrives in recordingHandler as what 27.
			moreServiceProvider.periodPvr(action, false, periodPvrtask);
		}
	}

}
