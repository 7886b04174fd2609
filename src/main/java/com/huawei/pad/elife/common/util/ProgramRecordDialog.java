/*
 * A modal dialog for booking a single or a series recording of a programme, or for changing the
 * end date of an existing series task. It runs in one of two modes: a PlayBill means a new
 * booking, and a PVRTask with no PlayBill means an edit. onCreate builds the views, fills them
 * from whichever source was given, and wires the listeners. The OK button reads the visibility of
 * dateLayout to choose between addPvr and periodPvr. Both send requests through
 * moreServiceProvider, and the results come back through recordingHandler. That handler clears the
 * isAddingPVR guard, shows any error, and on success notifies the parent handler and closes the
 * dialog.
 */
package com.huawei.pad.elife.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.huawei.uicommon.elife.view.WaitView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProgramRecordDialog extends Dialog implements android.view.View.OnClickListener, AdapterView.OnItemSelectedListener
{
	private PlayBill curPlayBill = null;
	private TextView lblChannelName;
	
	private DropListStyleSpinner recordTypeSpinner;
	private TextView lblRecordingName;
	private TextView lblTillDate;
	private LinearLayout dateLayout = null;
	private TextView lblEmptyView = null;
	private TextView okBtn;
	private TextView cancelBtn;
	private ImageView imgChannelLogo = null;
	private Context mContext;
	private Handler recordingParentHandler = null;
	
	/**
	 * Display form of the till-date label. onClick parses the label back with this same pattern,
	 * so any text written there must use it.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
	/**
	 * Spinner labels. Index 0 is a one-off booking and index 1 is a series, and onItemSelected
	 * relies on this order when both entries are shown.
	 */
	private String[] recordTypes = {"Single", "Series"};
	private TvServiceProviderR5 mTvServiceProvider;

	/**
	 * Set while a request is pending so repeated OK taps send nothing more; recordingHandler
	 * clears it on each result branch.
	 */
	public boolean isAddingPVR = false;
	private WaitView mWaitView;
	private MoreServiceProviderR5 moreServiceProvider;
	private String STBDEVICE = "stb_device";
	private String DEVICEID = "device_id";
	
	private DateDialog dateDialog = null;
	/**
	 * Server timestamp pattern, used for programme start times and task end times.
	 */
	private SimpleDateFormat sdf0 = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	/**
	 * Combined with a fixed "235959" suffix in onClick so a series runs until the last second of
	 * the chosen day.
	 */
	private SimpleDateFormat tillDateFormatter = new SimpleDateFormat("yyyyMMdd");
	private PVRTask pvrTask = null;
	
	/**
	 * Chooses which record types initData offers: 0 means both (or single only once the programme
	 * has started), 1 means series only, 2 means single only. The three-argument constructor
	 * leaves it at 0.
	 */
	private int spinnerType = 0;
	
	/**
	 * Edit mode: curPlayBill stays null, so the date row is shown and OK sends an UPDATE for this
	 * task.
	 */
	public ProgramRecordDialog(Context context, Handler parentHandler, PVRTask task) {
		super(context, R.style.holo_dialog);
		mContext = context;
		pvrTask = task;
		recordingParentHandler = parentHandler;
		
		this.setCanceledOnTouchOutside(false);
	}

	public ProgramRecordDialog(Context context, Handler parentHandler, PlayBill playBill, int spinnerType) {
		super(context, R.style.holo_dialog);
		mContext = context;
		this.curPlayBill = playBill;
		this.spinnerType = spinnerType;
		recordingParentHandler = parentHandler;
		
		this.setCanceledOnTouchOutside(false);
	}
	
	public ProgramRecordDialog(Context context, Handler parentHandler, PlayBill playBill) {
		super(context, R.style.holo_dialog);
		mContext = context;
		this.curPlayBill = playBill;
		recordingParentHandler = parentHandler;
		
		this.setCanceledOnTouchOutside(false);
	}
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 	// initView must run before initData and setListener, because both of them use the
		 	// views it looks up.
		 	super.onCreate(savedInstanceState);
		 	this.setContentView(R.layout.program_record_dialog_layout);
		 	
		 	if (mTvServiceProvider == null)
		 		mTvServiceProvider = R5C03ServiceFactory.createTvServiceProvider(recordingHandler);
		 	
		 	initView();
		 	initData();
		 	setListener();
	 }
	 
	 
	 private void initData(){
		 // Stays empty when no logo is found, and then only the default icon is shown.
		 String logoUrl = "";
		 if (curPlayBill != null){
			 lblRecordingName.setText(curPlayBill.getStrName());
			// The default end date is one month after the NTP time, not the device clock.
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(NtpTimeService.queryNtpTime());
			date.add(Calendar.MONTH, 1);
			this.lblTillDate.setText(formatter.format(date.getTime()));
			 
			lblChannelName.setText(curPlayBill.getmStrChannelName());
			
			 logoUrl = curPlayBill.getLogoUrl();
			 
			// Stays null if the start time does not parse. In that case case 0 offers both types.
			Date curDate = null;
			try {
				curDate = sdf0.parse(curPlayBill.getmStrStartTime());
			} catch (ParseException e) {
			}
			
			switch (spinnerType) {
			case 0:
				// A programme that has already started can only be recorded once
				if (curDate != null && curDate.getTime() < NtpTimeService.queryNtpTime()) {
					recordTypeSpinner.setAdatorInfo(R.layout.spinner_item,
							R.id.set_time_text_item,
							R.layout.spinner_dropdown_item,
							R.id.set_time_dropdown_item, new String[] { recordTypes[0] });
					break;
				}
				recordTypeSpinner.setAdatorInfo(R.layout.spinner_item,
						R.id.set_time_text_item,
						R.layout.spinner_dropdown_item,
						R.id.set_time_dropdown_item, recordTypes);
				// The listener is attached only when both types are listed; with a single entry
				// the date row keeps the visibility that initView or case 1 gave it.
				recordTypeSpinner.setOnItemSelectedListener(this);
				break;
			case 1:
				recordTypeSpinner.setAdatorInfo(R.layout.spinner_item,
						R.id.set_time_text_item,
						R.layout.spinner_dropdown_item,
						R.id.set_time_dropdown_item, new String[] {recordTypes[1]});
				// Series only, so the date row is shown at once instead of waiting for a spinner
				// selection.
				dateLayout.setVisibility(LinearLayout.VISIBLE);
				lblEmptyView.setVisibility(TextView.GONE);
				break;
			case 2:
				recordTypeSpinner.setAdatorInfo(R.layout.spinner_item,
						R.id.set_time_text_item,
						R.layout.spinner_dropdown_item,
						R.id.set_time_dropdown_item, new String[] { recordTypes[0] });
				break;
			}
		 }else{
			 // The name falls back from keyword to task name to blank.
			 if (!TextUtils.isEmpty(pvrTask.getKeyword())){
				 lblRecordingName.setText(pvrTask.getKeyword());
			 }else if (!TextUtils.isEmpty(pvrTask.getPeriodPVRTaskName())){
				 lblRecordingName.setText(pvrTask.getPeriodPVRTaskName());
			 }else {
				 lblRecordingName.setText("");
			 }
			 try {
				// If the end time does not parse, the label is left unset.
				lblTillDate.setText(formatter.format(sdf0.parse(pvrTask.getOvertime())));
			} catch (ParseException e) {
			}
			 lblChannelName.setText(pvrTask.getmStrChannelName());

			 List<Channel> channels = null;
				if (MainActivity.getIns() != null)
					channels = MainActivity.getIns().mAllChannelList;

				if (channels != null) {
					// Channels are scanned in list order. For each one an id match is tested
					// before a channel-number match, and the first hit of either kind ends the
					// search. The poster image is preferred, and the channel logo is used when the
					// poster is empty.
					for (Channel ch : channels) {
						if (pvrTask.getmStrChannelId() != null
								&& ch.getmStrId().equals(
										pvrTask.getmStrChannelId()))
						{

							if (ch.getPicture() != null) {
								logoUrl = ch.getPicture().getStrPoster();
							}
							if(TextUtils.isEmpty(logoUrl) && ch.getChannelLogo() != null) {
								logoUrl = ch.getChannelLogo().getmStrUrl();
							}
						
							break;
						}

						if (!TextUtils.isEmpty(pvrTask.getChannelno())
								&& ch.getmIntChanno() == Integer.parseInt(pvrTask
										.getChannelno()))
						{
							if (ch.getPicture() != null) {
								logoUrl = ch.getPicture().getStrPoster();
							}
							if(TextUtils.isEmpty(logoUrl) && ch.getChannelLogo() != null) {
								logoUrl = ch.getChannelLogo().getmStrUrl();
							}
							
							break;
						}

					}
				}
				// An existing task is always a series task here, so only the series entry is
				// offered.
				recordTypeSpinner.setAdatorInfo(R.layout.spinner_item,
						R.id.set_time_text_item,
						R.layout.spinner_dropdown_item,
						R.id.set_time_dropdown_item, new String[] {recordTypes[1]});
		 }
		// The default icon is set first, so it shows while the URL image loads or if it fails.
		imgChannelLogo.setImageResource(TvCommonUi.getDefaultIcon());
		if (!TextUtils.isEmpty(logoUrl))
		UrlImageViewHelper.setUrlDrawable(imgChannelLogo, logoUrl, TvCommonUi.getDefaultIcon());
	}
	 
	 private void initView(){
		 
		this.okBtn = (TextView) this.findViewById(R.id.ok_btn);
		cancelBtn = (TextView) this.findViewById(R.id.cancel_btn);
		 
		this.lblChannelName = (TextView) this.findViewById(R.id.lblChannelName);
		this.recordTypeSpinner = (DropListStyleSpinner) this.findViewById(R.id.recordTypeSpinner);
		this.lblRecordingName = (TextView) this.findViewById(R.id.lblRecordingName);
		this.lblTillDate = (TextView) this.findViewById(R.id.lblTillDate);
		this.dateLayout = (LinearLayout)this.findViewById(R.id.dateLayout);
		this.lblEmptyView = (TextView) this.findViewById(R.id.lblEmptyView);
		this.imgChannelLogo = (ImageView)this.findViewById(R.id.imgChannelLogo);
	
		dateDialog = new DateDialog(mContext, dateHandler,  null); 
		
		// A new booking starts with the date row hidden, which makes OK a single booking. An edit
		// starts with it shown, which makes OK a series request.
		if (curPlayBill != null){
			dateLayout.setVisibility(LinearLayout.GONE);
			lblEmptyView.setVisibility(TextView.VISIBLE);
		}else{
			dateLayout.setVisibility(LinearLayout.VISIBLE);
			lblEmptyView.setVisibility(TextView.GONE);
		}
		
		mWaitView = new WaitView(mContext, true, R.layout.wait_pop,
				R.style.login_style, R.string.net_not_connected);
	 }
	 
	 private void setListener()
	{
		 okBtn.setOnClickListener(this);
		 cancelBtn.setOnClickListener(this);
		 lblTillDate.setOnClickListener(this);
	}
	 
	 private Handler dateHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Copies the date text from DateDialog into the label. OK later parses that text
				// with formatter.
				lblTillDate.setText(msg.obj.toString());
			}
		};
	
	/**
	 * Handles results from the service providers. msg.arg1 carries the result code, and msg.obj,
	 * when present, carries detail text. Code 0 is success. Several known codes each show their
	 * own resource message, and any other code shows the generic error or "what : detail".
	 */
	private Handler recordingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String errDetail = null;
			if(msg.obj != null) {
				errDetail = msg.obj.toString();
			}
			
			switch (msg.what) {
						
				case 19:
					isAddingPVR = false;
					if (mWaitView != null) {
						mWaitView.dismiss();
					}
					switch (msg.arg1) {
					case 0:
						Message _msg = new Message();
						_msg.what = 19;
						// On success the parent receives what 19, with this message's arg2 passed
						// on as arg1.
						_msg.arg1 = msg.arg2;
						recordingParentHandler.sendMessage(_msg);
						ProgramRecordDialog.this.cancel();
						break;	
					case 85983281:
					
						DialogUtil
								.showDialog(
										mContext,mContext.getResources().getString(R.string.error_recording_request_already_exists));
						break;
						
					case 85983287:
						
						DialogUtil
								.showDialog(
										mContext,mContext.getResources().getString(R.string.error_recorder_subscribe_message));
						break;
					
					case 85983274:
					case 85983495:
						
						DialogUtil
								.showDialog(
										mContext,mContext.getResources().getString(R.string.error_not_enough_space));
						break;
						
					case 85983282:
						
						DialogUtil
								.showDialog(
										mContext,mContext.getResources().getString(R.string.error_recording_added_but_no_space));
						break;
						
						
					default:
						String addTaskString = mContext.getResources()
								.getString(R.string.genericError);
						if (errDetail != null)
							addTaskString = msg.what + " : " + errDetail;

						DialogUtil.showDialog(mContext,addTaskString);
						break;
					}
					break;
					
				case 27:

					isAddingPVR = false;
					if (mWaitView != null) {
						mWaitView.dismiss();
					}
					switch (msg.arg1) {
					case 0:
						Message _msg = new Message();
						_msg.what = 27;
						// On success the parent receives what 27 with arg1 set to 1.
						_msg.arg1 = 1;
						recordingParentHandler.sendMessage(_msg);
						ProgramRecordDialog.this.cancel();
						break;
					case 85983281:
					
						DialogUtil
								.showDialog(
										mContext,mContext.getResources().getString(R.string.error_recording_request_already_exists));
						break;
						
					case 85983287:
						
						DialogUtil
								.showDialog(
										mContext,mContext.getResources().getString(R.string.error_recorder_subscribe_message));
						break;
					
					case 85983274:
					case 85983495:
						
						DialogUtil
								.showDialog(
										mContext,mContext.getResources().getString(R.string.error_not_enough_space));
						break;
						
					case 85983282:
						
						DialogUtil
								.showDialog(
										mContext,mContext.getResources().getString(R.string.error_recording_added_but_no_space));
						break;
						
					case -1:
						
						DialogUtil.showDialog(
										mContext,mContext.getResources().getString(R.string.genericError));
						break;
					default:
						String addTaskString = mContext.getResources()
								.getString(R.string.genericError);
						if (errDetail != null)
							addTaskString = msg.what + " : " + errDetail;

						DialogUtil.showDialog(mContext,addTaskString);
						break;
					}
					
					break;
				
					// The wait view is always dismissed. The mapped error is shown when the code maps
					// to a string, else the generic error, and the in-progress flag is always cleared.
					case -114:
						// Here arg1 is looked up as an HTTP code; when the lookup gives null, the
						// generic error is shown instead.
						String error = ErrorCodeStringUtil.getErrCodeString(
								"HTTP", String.valueOf(msg.arg1));
						if (mWaitView != null) {
							mWaitView.dismiss();
						}
							
						if(error != null) {
							DialogUtil.showErrorDialog(mContext, error, String.valueOf(msg.arg1));
						} else {
							DialogUtil.showDialog(mContext, mContext.getResources().getString(R.string.genericError));
						}
					    isAddingPVR = false;
						break;
			}
		}
	};
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.ok_btn:
			// The visibility of the date row is the mode switch: hidden means a single booking
			// from the playbill, shown means a series request.
			if (dateLayout.getVisibility() == LinearLayout.GONE)
				addPvr();
			else{
				String tillDate = "";
				try {
					// A label such as "yyyy.MM.dd" becomes "yyyyMMdd" followed by "235959". If
					// parsing fails, tillDate stays empty and is still sent.
					tillDate = tillDateFormatter.format(formatter.parse(lblTillDate.getText().toString()))+"235959";
				} catch (ParseException e1) {
				}
				if (curPlayBill != null)
					periodPvr("ADD",-1,tillDate);
				else periodPvr("UPDATE",Integer.parseInt(pvrTask.getmStrPeriodPVRTaskId()),tillDate);
			}
			break;
			
		case R.id.cancel_btn:
			if (mWaitView != null) {
				mWaitView.dismiss();
			}
			cancel();
			break;
			
		case R.id.lblTillDate:
			// If the label does not parse, null is passed to setDate.
			Date date = null;
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(formatter.parse(lblTillDate.getText().toString()));
				date = calendar.getTime();
				
			} catch (ParseException e) {
				
			}
			dateDialog.setDate(date);
			dateDialog.show();
			
			break;
			
		default:
			break;
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		// Position 0 is the single type, which needs no end date, so the date row is replaced by
		// the empty view.
		if (position == 0){
			dateLayout.setVisibility(LinearLayout.GONE);
			lblEmptyView.setVisibility(TextView.VISIBLE);
		}
		else{
			dateLayout.setVisibility(LinearLayout.VISIBLE);
			lblEmptyView.setVisibility(TextView.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		
	}
	
	public void addPvr() {
		// Does nothing without a playbill or while a request is pending. The wait view stays up
		// until recordingHandler gets a result.
		if (curPlayBill != null && !isAddingPVR) {
			isAddingPVR = true;
			mWaitView.showWaitPop();
			
			SharedPreferences preference = MyApplication.getContext().getSharedPreferences(STBDEVICE, 0); 
			// The device id comes from the "stb_device" preferences and defaults to an empty
			// string when none is stored.
			String deviceID = preference.getString(DEVICEID, "");
			if (moreServiceProvider == null)
				moreServiceProvider = R5C03ServiceFactory
						.createMoreServiceProvider(recordingHandler);
			moreServiceProvider.addPvr(
					String.valueOf(curPlayBill.getmIntChannelNo()),
					curPlayBill.getmStrId(), null, null,
					curPlayBill.getStrStartTime(), curPlayBill.getmStrEndTime(),
					deviceID, 2, null, null);
		}
	}
	
	/**
	 * action is "ADD" or "UPDATE". overTime must use the sdf0 pattern, as onClick builds it.
	 */
	public void periodPvr(String action,int taskId,String overTime)
	{
		if (!isAddingPVR) {
			
			isAddingPVR = true;
			mWaitView.showWaitPop();
			if (moreServiceProvider == null)
				moreServiceProvider = R5C03ServiceFactory
						.createMoreServiceProvider(recordingHandler);
			SharedPreferences preference = MyApplication.getContext().getSharedPreferences(STBDEVICE, 0); 
			String deviceID = preference.getString(DEVICEID, "");
			
			PeriodPVRTask periodPVRTask = new PeriodPVRTask();
			boolean type = false;
			// Only a new series gets channel, name, keyword, series type and device, and sets the
			// type flag to true. An update sends just the id, type 2 and the new end time.
			if (curPlayBill != null) {
				periodPVRTask.setmIntChannelno(curPlayBill
						.getmIntChannelNo());
				periodPVRTask.setPvrName(curPlayBill.getmStrName());
				periodPVRTask.setmStrKeyword(curPlayBill.getmStrName());
				periodPVRTask.setmIntSeriesType(1);
				periodPVRTask.setmStrDeviceId(deviceID);
				type = true;
			} 
			periodPVRTask.setmIntPeriodPVRTaskId(taskId);
			periodPVRTask.setmIntType(2);
			periodPVRTask.setmStrOvertime(overTime);
			
			moreServiceProvider.periodPvr(
					action,
					type,
					periodPVRTask);

		}
	}
	
	
}
