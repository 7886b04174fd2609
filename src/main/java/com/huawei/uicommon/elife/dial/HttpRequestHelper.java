/*
 * Sends one GET for a DIAL device description and returns the response only when the server
 * answered 200 OK. Every failure, whether another status or any exception, is logged and returns
 * null, so callers only check for null.
 */
package com.huawei.uicommon.elife.dial;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Plain HTTP GETs for DIAL device descriptions.
 */
public final class HttpRequestHelper {

    private static final String LOG_TAG = "HttpRequestHelper";

    private static final int TIMEOUT = 10000;

    /**
     * The response when the server answered 200, else null.
     */
    public HttpResponse sendHttpGet(String url) {
        try {
            // A new client is built on every call; no connection or setting is shared between
            // requests.
            DefaultHttpClient client = new DefaultHttpClient();
            HttpParams params = client.getParams();
            // Connecting and each read may take up to 10 seconds, so one call can block its thread
            // that long or more and must run off the main thread.
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT);
            HttpResponse response = client.execute(new HttpGet(url));
            // Only 200 counts as success; a redirect or error status falls through to null after
            // logging the status line.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return response;
            }
            Log.d(LOG_TAG, url + " answered " + response.getStatusLine());
        } catch (Exception e) {
            Log.e(LOG_TAG, "sendHttpGet " + url, e);
        }
        return null;
    }
}
