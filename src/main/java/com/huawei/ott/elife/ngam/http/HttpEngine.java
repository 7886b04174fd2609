/*
 * AsyncTask that sends a JSON body with the given HTTP method on a background thread and then
 * reports on the UI thread. The response code, message and body are stored in fields;
 * onPostExecute calls onSuccess for any 2xx code and onFailure for anything else. On an I/O or URL
 * error the code stays -1, so the listener gets onFailure with the exception message.
 */
package com.huawei.ott.elife.ngam.http;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class HttpEngine extends AsyncTask<Void, Void, Void> {

	private String mUrl;
	private String responseBody;
	private JSONObject mJObj;
	private OnHttpRequestListener mListener;

	public HttpEngine(OnHttpRequestListener listenr, String method,
			String url, JSONObject jobj) {
		mUrl = url;
		mJObj = jobj;
		requestMethod = method;
		mListener = listenr;
	}

	/**
	 * -1 means no response was received; -1 / 100 is 0, so this case goes to onFailure.
	 */
	private int responseCode = -1;
	private String responseMsg;
	private String requestMethod;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(mUrl);
			conn = (HttpURLConnection) url.openConnection();

			if (conn == null) {
				return null;
			}

			conn.setDoOutput(true);
			conn.setRequestMethod(requestMethod);
			conn.setRequestProperty("Content-Type", "application/json");

			// mJObj must be non-null, or toString() throws before any request is sent.
			String input = mJObj.toString();

			OutputStream os = conn.getOutputStream();
			os.write(input.getBytes());
			os.flush();

			responseCode = conn.getResponseCode();

			responseMsg = conn.getResponseMessage();

			// Set before the status check, so a non-201 reply reports an empty body; an exception
			// thrown before this line leaves it null.
			responseBody = "";

			// only a 201 response carries a body to read
			if (conn.getResponseCode() != 201) {
				conn.disconnect();
				return null;
			}

			BufferedReader br = new BufferedReader(new InputStreamReader(
					(conn.getInputStream())));

			String output;
			System.out.println("Output from Server .... \n");

			while ((output = br.readLine()) != null) {
				responseBody += output;

			}

			conn.disconnect();

		} catch (MalformedURLException e) {
			responseMsg = e.getMessage();
			e.printStackTrace();

		} catch (IOException e) {
			responseMsg = e.getMessage();
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Integer division groups codes by class: 204 / 100 == 2 is a success, 404 / 100 == 4 is a
		// failure. A 200 is a success but carries an empty body, because only 201 is read.
		if (responseCode / 100 == 2)
			mListener.onSuccess(responseCode, responseMsg,responseBody);
		else
			mListener.onFailure(responseCode, responseMsg,responseBody);
	}

	public interface OnHttpRequestListener {
		public void onSuccess(int responseCode, String responseMsg, String responseBody);

		public void onFailure(int responseCode, String responseMsg, String responseBody);
	}

}
