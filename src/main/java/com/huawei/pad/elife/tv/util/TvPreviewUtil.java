package com.huawei.pad.elife.tv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**********
 * A Util class helps to count the long time watching. 
 *
 */

public class TvPreviewUtil {
	/**
	 * TvPreviewUtil keeps one trial-play state in static fields, so only one channel is tracked at
	 * a time.
	 */
	private static final String TAG = TvPreviewUtil.class.getName();
	
	public static final int FLAG_PREVIEW_EXPIRED = 0;

	
	public static final int FLAG_PREVIEW_TICK = 1;
	
	public static final String PREVIEW_PREFS = "PreviewPrefs";


	protected static Context mContext;   // the Android Context 
	protected static String mChannelID = null;  // current channel ID which is using trial play.
	protected static PreviewParams mParams = null;  // current trial play params	
	protected static Timer timer = null;	

	/**
	 * initialize Preview Util.
	 * @param context: context
	 * @param channelID: the channel ID which is using trial play
	 */	
	public static void initialize(Context context, String channelID) {
		// Stops any timer from the previous channel before the static state is replaced.
		clearTimer();
		mContext = context;
		mChannelID = channelID;

		SharedPreferences prefs = mContext.getSharedPreferences(PREVIEW_PREFS, Context.MODE_PRIVATE);

		// Counters are stored per user and per channel: the key is the current user name followed
		// by the channel ID.
		String channelParams = prefs.getString(MyApplication.getContext().getCurrentUserName() + mChannelID, null);
		if (channelParams == null) {
			mParams = new PreviewParams();
		} else {
			mParams = PreviewParams.getParamObject(channelParams);
		}
		
	    try {
	    	// Formatting today and parsing it back drops the time of day, matching the day
	    	// precision of the stored date. For example, 14:30 becomes 00:00 of the same day.
	    	long diff = PreviewParams.format.parse(PreviewParams.format.format(new Date())).getTime() - mParams.mDate.getTime();
	    	if (Math.abs(TimeUnit.DAYS.convert(diff, TimeUnit.DAYS)) >= 1) {
	    		mParams = new PreviewParams();
	    	}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	private static void initialize(Context context, String channelID, Date dateTime) {
		TvPreviewUtil.initialize(context, channelID);
	}	
	
	/**
	 * Nothing is stored until initialize has set a channel. The key matches the one read in
	 * initialize, and commit writes synchronously.
	 */
	private static void save() {
		if (mChannelID != null) {
			SharedPreferences.Editor editor = mContext.getSharedPreferences(PREVIEW_PREFS, Context.MODE_PRIVATE).edit();
			editor.putString(MyApplication.getContext().getCurrentUserName() + mChannelID, mParams.Serialize());
			editor.commit();
		}
	}	
	
	public static boolean canTick(int maxRuns, int maxLength) {
		// Both limits are strict. For example, with maxRuns 3 and 3 runs already used, this is
		// false. It is also false when there are no params.
		return mParams != null && mParams.getRuns() < maxRuns && mParams.getElapsedTime() < maxLength;
	}
	
	/**
	 * Returns -1 without starting when a limit is reached. Otherwise it returns the elapsed
	 * seconds at the start. A run is counted before the timer starts.
	 */
	private static int startTicking(int maxRuns, final int maxLength, 
			final Handler handle, boolean addRun) {
		if (!canTick(maxRuns, maxLength)) {
			return -1;
		}
		
		if (addRun) {
			mParams.addRun();
		}
				
		timer = new Timer();
		// The first tick comes after one second, then one every second. Each tick adds one second
		// and runs on the timer thread, so the UI hears of it only through the Handler.
		timer.scheduleAtFixedRate(new TimerTask(){
			public void run() {
				mParams.addElapsedTime();
				Message message = new Message();
				message.what = FLAG_PREVIEW_TICK;
				message.arg1 = mParams.getElapsedTime();
				handle.sendMessage(message);
				
				// Save play progress
				TvPreviewUtil.save();
				
				// Once the limit is reached, the expiry message is sent after that tick's message,
				// and the timer cancels itself.
				if (mParams.getElapsedTime() >= maxLength) {
					handle.sendEmptyMessage(FLAG_PREVIEW_EXPIRED);
					TvPreviewUtil.clearTimer();
				}
			}
		}, 1000, 1000);
		return mParams.getElapsedTime();
	}
	
	
	
	
	/**
	 * Start ticking for trial play or video watching
	 * @param maxRuns
	 * @param maxLength
	 * @param handle
	 * @return elapsedTime    the current elapsed time
	 * When trial run num or run length exceeds the limitation, ticking will not start again.
	 */
	public static int startTicking(int maxRuns, int maxLength, 
			final Handler handle) {
		return startTicking(maxRuns, maxLength, handle, true);
	}

	
	
	/**
	 * Resumes ticking for the same run, so the run count stays unchanged.
	 */
	public static int continueTicking(int maxRuns, int maxLength, 
			final Handler handle) {
		// do not addRun
		return startTicking(maxRuns, maxLength, handle, false);
	}
	

	/**
	 * Stop ticking and save the current elapsed time and runs.
	 */
	public static void stopTicking() {
		// Saves first so the counters are stored even if no tick has fired since the last save.
		save();
		clearTimer();
	}
	
	
	/**
	 * clear timer for trial play or video watching.
	 */	
	private static void clearTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	
	
	/**
	 * <p>PreviewParams holds the elapsed time, runs and date of the trial play.</p>
	 */
	private static class PreviewParams {
		/**
		 * Day precision only. The stored date carries no time of day, and initialize relies on
		 * that.
		 */
		private static final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

		protected int mElapsedTime;
		protected int mRuns; 
		protected Date mDate;
		
		/* 
		 * Starts with no elapsed time and no runs, dated now.
		 */
		public PreviewParams() {
			mElapsedTime = 0;
			mRuns = 0;
			mDate = new Date();
		}
		
		
		/** addRun
		 * Add running count for the trial or watching vod.
		 */
		public void addRun() {
			mRuns++;
		}
		
		
		/**
		 * getRuns
		 * @return        running count for the trial or watching vod.
		 */
		public int getRuns() {
			return mRuns;
		}	
		
		
		
		/**
		 * addElapsedTime
		 * Add one second to elapsed time.
		 */
		public void addElapsedTime() {
			mElapsedTime++;
		}
		
		
		/**
		 * getElapsedTime
		 * @return             the elapsed time for the trial play or watching vod.
		 */
		public int getElapsedTime() {
			return mElapsedTime;
		}	
		
		
		
		/**
		 * Serialize
		 * Transform the data object to a JSON string.
		 * @return    JSON string for the data object.
		 */
		public String Serialize() {
			JSONObject jsonObj = new JSONObject();
			String jsonString = null;
			try{
				jsonObj.put("mElapsedTime", mElapsedTime);
				jsonObj.put("mRuns", mRuns);
				jsonObj.put("mDate", format.format(mDate));
				
				jsonString = jsonObj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This is null if a value could not be put into the JSON object.
			return jsonString;
		}
		


		/**
		 * Returns null when the string is not valid JSON, a key is missing or the date does not
		 * match the yyyy.MM.dd format.
		 */
		public static PreviewParams getParamObject(String param) {
			PreviewParams previewParams = null;
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(param);
				previewParams = new PreviewParams();
				previewParams.mElapsedTime = jsonObj.getInt("mElapsedTime");
				previewParams.mRuns = jsonObj.getInt("mRuns");
				previewParams.mDate = format.parse(jsonObj.getString("mDate"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			return previewParams;
		}
	}
	
}
