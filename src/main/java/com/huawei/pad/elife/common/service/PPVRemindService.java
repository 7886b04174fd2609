/*
 * Runs a once-a-minute check on a single-thread scheduler while a non-guest user is logged in. PPV
 * entries starting within the next minute get a delayed reminder through sendHandler, which opens
 * PPVAlarmActivity when the app is in the foreground and queues the entry otherwise. PPV entries
 * and channels whose end minute equals the current minute are passed through handler to the
 * time-over calls of TvPlayerActivity. remindStartedTime marks a pending reminder and
 * remindPPVList holds waiting ones; requestNextData sends the head of that list or clears the
 * marker. The scheduler starts in onCreate and is shut down by stopService or onDestroy.
 */
package com.huawei.pad.elife.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.Content;
import com.huawei.ott.elife.facade.entity.content.PPV;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.pad.elife.player.activity.TvPlayerActivity;
import com.huawei.pad.elife.tv.activity.PPVAlarmActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Checks stored PPV programs and channels every minute, reminding of starts and notifying of ends.
 * 
 */
public class PPVRemindService extends Service{
	
	/**
	 * Set to the running service in onCreate; getInstance constructs an instance only when none is
	 * set.
	 */
	private static PPVRemindService instance;
	/** the datas that need remind **/
	private ArrayList<PPV> remindPPVList;
	/**the started time **/ 
	private String remindStartedTime;
	
	/**
	 * Times are formatted as yyyyMMddHHmmss; keeping the first 12 characters gives minute
	 * precision, so the end checks compare whole minutes.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	
	List<PPV> ppvlist = null;
	List<Content> channelList = null;
	
	//One minute
	private  long seconds = 60 * 1000;

	/**
	 * Single-thread scheduler on which onCreate runs remindSendTask every 60,000 ms, the same
	 * one-minute window held by seconds.
	 */
	private ScheduledExecutorService msExecutorService = Executors.newScheduledThreadPool(1);
	
	/**
	 * Runs on the scheduler's thread; its results reach the handlers' looper thread only through
	 * posted messages.
	 */
	private Runnable remindSendTask = new Runnable() {
		
		@Override
		public void run() {
			Logger.d("alarm run --->>");
			long currentTime = NtpTimeService.queryNtpTime();
			String currTimeCom = sdf.format(new Date(NtpTimeService.queryNtpTime()));
			// Cutting the 14-digit string to its first 12 digits drops the seconds, and
			// Long.valueOf turns the rest into a number that can be compared with end times.
			String currTimeStr = currTimeCom.substring(0, 12);
			Logger.d("currTimeStr--->>" + currTimeStr);
			long currTime = Long.valueOf(currTimeStr);
			// Guest sessions skip all three checks.
			if (!MyApplication.getContext().isGuestLogin()) {
				ArrayList<PPV> allPPVList = SQLiteUtils.getInstance().queryPPVList(MyApplication.getContext());
				if(allPPVList != null){
					for (int i = 0; i< allPPVList.size(); i++) {
						PPV ppvinfo = allPPVList.get(i);
						String remindtimeCom = ppvinfo.getmStrStarttime();
						long remindStartTime = DateUtil.stringTimetolongTime(remindtimeCom);
						Logger.d("remindTimeLong--->>" + ppvinfo.getmStrPpvname());
						// value is the gap between the start time and the NTP time. An entry
						// starting 45,000 ms from now passes 0 < value < 60,000 and, if no
						// reminder is pending, is posted to sendHandler with a 45,000 ms delay.
						// Entries already started, or more than a minute away, are skipped.
						long value = remindStartTime - currentTime;
						if (value > 0 && value < seconds) {
							Logger.d("start ppvremind alarm--->>");
							Logger.d("start alarm--->>");
							// Only the first due entry is posted directly; while remindStartedTime
							// is set, later entries are queued in remindPPVList for
							// requestNextData to send.
							if (remindStartedTime == null) {
								Logger.d("equals ppvremind --->>");
								Message msg = new Message();
								msg.obj = ppvinfo;
								sendHandler.sendMessageDelayed(msg, value);
							}else {
								remindPPVList.add(ppvinfo);
							}
							remindStartedTime = remindtimeCom;
						}
						Logger.d("remind remindPPVList.size--->>"+ remindPPVList.size());
					}
				}
					
					ppvlist = SQLiteUtils.getInstance().queryPPVList(MyApplication.getContext());
					Logger.d("endTimes--->> " + ppvlist);
					if (ppvlist != null) {
						for (int i = 0; i < ppvlist.size(); i++) {
							PPV ppv = ppvlist.get(i);
							Logger.d("start alarm--->>");
							Logger.d("currenttime--->>" + currTime);
							
							String endTimeCom = DateUtil.endTimetoStringTime(ppv.getmStrEndtime());
							// End times are cut to the same 12-digit minute form. endTimeLong is
							// unboxed for ==, so values are compared, not references.
							Long endTimeLong = Long.valueOf(endTimeCom.substring(0, 12));
							Logger.d("endTimeLong--->>" + endTimeLong);
							if (endTimeLong == currTime) {
								Logger.d("start alarm equal--->>");
								Logger.d("start alarm PPV--->>" + ppv.getmStrPpvname());
								Logger.d("start alarm PPVchannelid--->>" + ppv.getmStrChannelid());
								Message msg = new Message();
								msg.obj = ppv;
								msg.what = 203;
								handler.sendMessage(msg);
								// The stored PPV row matching this end time and program id is
								// deleted after the time-over message is posted.
								boolean row = SQLiteUtils.getInstance().deleteTvPPVInfoByEndTime(MyApplication.getContext(), ppv.getmStrEndtime(), ppv.getmStrProgramid());
								Logger.d("deleterow--->>"+row);
							}
						}
					}
				
					channelList = SQLiteUtils.getInstance().queryPPVChannel(MyApplication.getContext(), null);
					Logger.d("channelendTimes--->> " + channelList);
					if (channelList != null) {
						for (int i = 0; i < channelList.size(); i++) {
							Content ppvChannel = channelList.get(i);
							Logger.d("ppvchannel start alarm--->>");
							Logger.d("currenttime--->>" + currTime);
							String endTimeCom = DateUtil.endTimetoStringTime(ppvChannel.getmSerendTime());
							Long endTimeLong = Long.valueOf(endTimeCom.substring(0, 12));
							Logger.d("ppvchannelendTimeLong--->>" + endTimeLong);
							// Channels use the same minute match and post what=1, but their rows
							// are not deleted here.
							if (endTimeLong == currTime) {
								Logger.d("ppvchannel start alarm equal--->>");
								Message msg = new Message();
								msg.obj = ppvChannel;
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}
					}
			
			}
		}
	};

	/**
	 * Handler() without a looper binds to the thread that creates the service. dispatchMessage is
	 * overridden, so every message, whatever its what code, reaches setIntent after normal
	 * dispatch.
	 */
	Handler sendHandler = new Handler(){
		
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			
			String currTimeCom = sdf.format(new Date(NtpTimeService.queryNtpTime()));
			
			Logger.d("kaishi shijian --->>" + currTimeCom);
			PPV ppvinfo = (PPV) msg.obj;
			Logger.d("kaishi starttime --->>" + ppvinfo.getmStrStarttime());
			setIntent(ppvinfo);
		}
	};
	
	/**
	 * Routes what=1 to the channel time-over call and 203 to the PPV time-over call; any other
	 * code is ignored.
	 */
	Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                 case 1:
                	 Content ppvChannel = (Content)msg.obj;
                	 TvPlayerActivity.ppvChannelTimeOver(ppvChannel);
                	 break;
                 case 203:
                	 PPV ppv = (PPV)msg.obj;
                	 TvPlayerActivity.ppvTimeOver(ppv);
                	 break;
                 default:
                     break;
            }
        }
    };
	
	public static PPVRemindService getInstance(){
		if(null == instance){
			instance = new PPVRemindService();
		}
		return instance;
	}
	
	/**
	 * Sends the head of remindPPVList at once without removing it; setIntent removes it when the
	 * alarm screen opens. An empty list clears remindStartedTime, so the next due entry is posted
	 * directly again. A null list, before onCreate, does nothing.
	 */
	public void requestNextData(){
		Logger.d("requestNextData--->>");
		
		NtpTimeService.queryNtpTime();
		if (remindPPVList != null) {
			if (remindPPVList.size() > 0) {
				int index = 0;
				PPV ppvinfo = remindPPVList.get(index);
				DateUtil.stringTimetolongTime(ppvinfo.getmStrStarttime());
				Logger.d("nextremindTimeLong--->>" + ppvinfo.getmStrPpvname());
				Logger.d("next start ppvremind alarm--->>");
				Message msg = new Message();
				msg.obj = ppvinfo;
				sendHandler.sendMessage(msg);
				Logger.d("next start alarm--->>");
			} else {
				remindStartedTime = null;
			}
		}		
	}
	
	/**
	 * In the background the entry is appended to remindPPVList to wait. In the foreground its
	 * first occurrence is removed and PPVAlarmActivity is started with the channel id, name and
	 * start time.
	 */
	public void setIntent(PPV ppvinfo) {
		if (!MyApplication.isAppOnForeground()) {
			Logger.d("setIntent MyApplication.isAppOnForeground()--->>");
			remindPPVList.add(ppvinfo);
		}else {
			remindPPVList.remove(ppvinfo);
			Intent intent = new Intent(this, PPVAlarmActivity.class);
			intent.putExtra("channelId", ppvinfo.getmStrChannelid());
			intent.putExtra("ppvname", ppvinfo.getmStrPpvname());
			intent.putExtra("remindtime", ppvinfo.getmStrStarttime());
			// Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.i("start remind service");
		instance = this;
		// The list must exist before the first run, which the zero initial delay below starts at
		// once.
		remindPPVList = new ArrayList<PPV>();
		//One minute
		msExecutorService.scheduleAtFixedRate(remindSendTask, 0, 60 * 1000,TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Shutting down and nulling the executor stops further runs, though a run already in progress
	 * finishes. Later calls, including the one from onDestroy, find the executor null and do
	 * nothing.
	 */
	public void stopService(){
		Logger.i("stop ppv remind service--->>");
		if (msExecutorService != null) {
			msExecutorService.shutdown();
			msExecutorService = null;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.i("destroy remind service");
		if(msExecutorService != null){
			msExecutorService.shutdown();
			msExecutorService = null;
		}
	}
	
}
