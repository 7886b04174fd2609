/*
 * Batches log objects and posts them to the server as one JSON document. submitLogs() queues a
 * log; once five have arrived and neither a timer tick nor a post is running, it stops the timer
 * and posts right away. A timer also posts every 10 seconds. Each post moves the pending logs into
 * finalLogObjects. onSuccess drops that batch, while onFailure puts it back before the pending
 * logs. Both then restart the timer if no tick has run, clear the batch and the counter, and allow
 * a new post.
 */
package com.huawei.ott.elife.ngam.sdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.huawei.ott.elife.ngam.http.HttpEngine;
import com.huawei.ott.elife.ngam.sdk.model.BrowseContentLog;
import com.huawei.ott.elife.ngam.sdk.model.BrowsePageLog;
import com.huawei.ott.elife.ngam.sdk.model.CommonEventLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LogSubmitManager implements HttpEngine.OnHttpRequestListener {

	private ArrayList<Object> logObjects = new ArrayList<Object>();

	private ArrayList<Object> finalLogObjects = new ArrayList<Object>();

	/**
	 * Number of submitLogs calls that triggers an immediate post.
	 */
	private final int DEFAULT_QUEUE_SIZE = 5;

	private int queueSize = DEFAULT_QUEUE_SIZE;

	private LinkedBlockingQueue<Object> mLogQueue = new LinkedBlockingQueue<Object>();

	private boolean isSubmitting;

	private String appID;
	private String appPwd;
	private String pageTrackerServerUrl;

	private HttpEngine httpEngine;

	/**
	 * Counts submitLogs calls since the last reply, not the size of logObjects, which can grow
	 * after a failed batch is put back.
	 */
	int counter = 0;

	Timer mTimer;
	TimerTask scheduledRunnable;
	private boolean isTimerExecuting = false;

	public LogSubmitManager(String pageTrackerServerUrl, String appID,
			String appPwd) {
		this.pageTrackerServerUrl = pageTrackerServerUrl;
		this.appID = appID;
		this.appPwd = appPwd;
		scheduleTimer();
	}

	/**
	 * An immediate post happens only when both flags are false. After a timer tick has run,
	 * isTimerExecuting stays true until scheduleTimer() clears it, so posting is then left to the
	 * timer.
	 */
	synchronized public void submitLogs(Object logs) {
		logObjects.add(logs);
		counter++;

		if (counter >= queueSize) {
			if (!(isTimerExecuting|| isSubmitting)) {
				resetTimer();
				isSubmitting = true;
				submitLogsToserver();

			}
		}
	}

	synchronized public void submitLogsToserver() {
		serializeAndSubmit();
	}

	private void serializeAndSubmit() {

		// Moves the pending logs into their own batch, so logs added while the post is running
		// start a new one.
		// A batch that is still in flight keeps its logs until its reply arrives.
		if (finalLogObjects.size() > 0)
			return;
		finalLogObjects = new ArrayList<Object>(logObjects);
		logObjects.clear();

		// When nothing is pending, no request is made, so no callback follows and the batch stays
		// empty.
		if (finalLogObjects.size() > 0)
			try {
				new HttpEngine(this, "POST", pageTrackerServerUrl,
						serializeLog(finalLogObjects))
						.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);

			} catch (JSONException e1) {
				finalLogObjects.clear();
				e1.printStackTrace();
			}
	}

	@SuppressLint("NewApi")
	private JSONObject serializeLog(ArrayList<Object> logs)
			throws JSONException {
		JSONObject mainObject = new JSONObject();
		JSONArray browseContentLogArray = new JSONArray();
		JSONArray browsePageLogArray = new JSONArray();
		JSONArray commonEventLogArray = new JSONArray();

		mainObject.put("appid", appID);
		mainObject.put("apppwd", appPwd);

		// Objects of any other class are skipped. The three arrays are always written, even when
		// empty.
		for (Object log : logs) {
			if (log instanceof BrowseContentLog) {
				browseContentLogArray.put(((BrowseContentLog) log).toJSONObject());
			} else if (log instanceof BrowsePageLog) {
				browsePageLogArray.put(((BrowsePageLog) log).toJSONObject());
			} else if (log instanceof CommonEventLog) {
				commonEventLogArray.put(((CommonEventLog) log).toJSONObject());
			}
		}

		mainObject.put("browseContentLog", browseContentLogArray);
		mainObject.put("browsePageLog", browsePageLogArray);
		mainObject.put("commonEventLog", commonEventLogArray);

		return mainObject;

	}

	/**
	 * HttpEngine calls this on the UI thread, so it is synchronized against the timer thread and
	 * callers.
	 */
	@Override
	synchronized public void onSuccess(int responseCode, String responseMsg,String responseBody) {
		Log.d("NGAM success9898898989898", "response code" + responseCode +" "
				+ responseMsg+" "+responseBody);
		if (!isTimerExecuting) {
			scheduleTimer();
		}
		reset();

	}

	@Override
	synchronized public void onFailure(int responseCode, String responseMsg,String responseBody) {
		Log.d("NGAM failure9898898989898", " response code " + responseCode
				+ " " + responseMsg+" "+responseBody);

		// put the unsent logs back in front of the pending ones
		Collections.reverse(finalLogObjects);
		logObjects.addAll(0, finalLogObjects);

		if (!isTimerExecuting) {
			scheduleTimer();
		}
		reset();
	}

	private void reset() {
		finalLogObjects.clear();
		counter = 0;
		isSubmitting = false;
	}

	private void scheduleTimer() {

		isTimerExecuting = false;
		mTimer = new Timer();
		scheduledRunnable = new TimerTask() {

			@Override
			public void run() {

				isTimerExecuting = true;
				submitLogsToserver();
			}
		};
		// The first tick is 10 s after scheduling and then one every 10 s. It runs on the Timer's
		// own thread, which is why submitLogsToserver is synchronized.
		mTimer.scheduleAtFixedRate(scheduledRunnable, 10000, 10000);

	}

	/**
	 * A cancelled Timer can't be reused, so scheduleTimer() always builds a new one.
	 */
	private void resetTimer() {
		mTimer.cancel();
		mTimer.purge();

	}

}
