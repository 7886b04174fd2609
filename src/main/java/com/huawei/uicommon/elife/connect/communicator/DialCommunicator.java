/*
 * Runs an HTTP session with a TV app on port 8080 at the device's IP: it launches the app, sends a
 * connect handshake, exchanges login status, then polls in a loop and hands the bodies to
 * TVMessageParseFactory. connectElife runs connect on a worker thread. A 200 there leads to
 * sendLoginStatus, which posts a GetLoginStatusAction message and then, after 4 s, calls
 * fetchResponse to read the reply. Until a reply marks the session established, each poll is
 * followed by another login-status post; after that, each poll starts a new thread for the next
 * one until isConnectionEstablished turns false. Outgoing messages go through sendRequest on
 * mSendClient, polls use mReceiveClient, and most callbacks are posted to the UI thread through
 * mContext.runOnUiThread.
 */
package com.huawei.uicommon.elife.connect.communicator;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DIALService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.TVMessageParseFactory;
import com.huawei.uicommon.elife.connect.actions.BaseAction;
import com.huawei.uicommon.elife.connect.actions.GetLoginStatusAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class DialCommunicator extends Communicator {
    
    /**
     * getLaunchURL always uses this ID; getBaseURL uses mAppID, which the constructor sets to it.
     */
    private static final String ID_DIAL             = "eLifeON";
    
    private static final String TAG = DialCommunicator.class.getName();
    
    /**
     * Client for connect, login-status and queued-message POSTs; each connect attempt replaces it,
     * and disconnect shuts it down.
     */
    protected HttpClient mSendClient;
    
    /**
     * Client for the GET polls; fetchResponse replaces it before every poll, with stale-connection
     * checking turned on.
     */
    protected HttpClient mReceiveClient;
    
    /**
     * Three non-200 polls in a row end the session with DIAL_CONNECTION_ERROR.
     */
    private static final int MAX_CONTINUOUS_TIMEOUTS = 3;

    protected static final int MAX_LAUNCH_RETRY = 9;

    private static final int MAX_CONNECT_RETRIES  = 9;
    
    private static final String SUFFIX_SEND = "queue";
    
    private static final String SUFFIX_POLL = "queue/devices/";

    /**
     * launchElife decrements this before each request and retries while it stays above zero, so a
     * launch gets 9 attempts in all.
     */
    protected int launchRetries = MAX_LAUNCH_RETRY;
    
    /**
     * A 404 selects APP_NOT_FOUND on a final launch failure; in connect, a 404 or a 409 leads to a
     * delayed retry.
     */
    protected static final int ERROR_APP_NOT_FOUND = 404;

    /**
     * Each connect decrements this first and retries only while it is still positive: the first
     * attempt leaves 8, the ninth leaves 0 and reports failure. It is reset once a login reply
     * establishes the session, and by disconnect.
     */
    private int connectRetries = MAX_CONNECT_RETRIES;
    
    /**
     * Counts non-200 polls in a row; any 200 poll zeroes it, and so does establishing the session.
     */
    private int currentTimeouts = 0;

    /**
     * Becomes true only when handleNotConnectedScenario accepts a login reply. While false,
     * fetchResponse keeps re-sending login status; while true, it keeps polling. connect and
     * disconnect clear it, which stops the polling loop at its next check.
     */
    private boolean isConnectionEstablished = false;
    
    private static final int MAX_LOGIN_ATTEMPT = 3;
    
    /**
     * handleNotConnectedScenario decrements this once per reply: starting from 3, the replies at
     * 2, 1 and 0 are parsed, and the fourth call resets it to 3 and reports DIAL_CONNECTION_ERROR.
     */
    protected int loginResponseRetries = MAX_LOGIN_ATTEMPT;
    
    protected DialCommunicator(ConnectableDevice mDevice) {
        mAppID = ID_DIAL;
        setmDevice(mDevice);
        // The launcher from the device's DIALService capability is kept in mLauncher.
        mLauncher = mDevice.getCapability(DIALService.class).getLauncher();
    }

    @Override
    public Class getType() {
        return DialCommunicator.class;
    }
    
    /**
     * This one value fills the SLDeviceID and DeviceName headers and ends the poll URL, so all
     * three stay consistent.
     */
    protected String getDeviceID() {
        return ConnectManager.deviceUID;
    }
    
    /**
     * These headers go on connect, login-status, send, poll and disconnect requests; a new array
     * is built on each call, so getDeviceID is read fresh every time.
     */
    protected Header[] getHeaders() {
        Header[] headers = new Header[] {
                new BasicHeader("SLDeviceID", getDeviceID()), 
                new BasicHeader("VendorID", "VenderMe"),
                new BasicHeader("DeviceName", getDeviceID() + "DroidPhone"), 
                new BasicHeader("ProductID", "SMARTDev"),
                new BasicHeader("Content-Type", "application/json"),
        };
        return headers;
    }
    
    /**
     * The launch request carries only these two headers, not the identifying ones from getHeaders.
     */
    protected Header[] getLaunchHeaders() {
        Header[] headers = new Header[] {
                new BasicHeader("charset", "utf-8"), 
                new BasicHeader("Content-Type", "plain/text"),
        };
        return headers;
    }
    
    /**
     * Has no trailing slash and always uses ID_DIAL, whatever mAppID holds.
     */
    protected String getLaunchURL() {
        return String.format("http://%s:8080/ws/app/%s", getmDevice().getIpAddress(), ID_DIAL);
    }
    
    protected String getBaseURL() {
        return String.format("http://%s:8080/ws/app/%s/", getmDevice().getIpAddress(), mAppID);
    }
    
    /**
     * launch ELIFE tv application
     */
    @Override
    public void launchElife(final ELifeLaunchListener launchListener) {
        // The counter drops before any request, so every retry, whether after a bad status or an
        // exception, uses up one of the MAX_LAUNCH_RETRY attempts.
        launchRetries--;
        Log.d(TAG, "Launch called!");
        if (Looper.myLooper() == null)
        {
            Looper.prepare();
        }

        // Each retry calls launchElife again, so every attempt runs on a new thread.
        new Thread(new Runnable() { 
            @Override
            public void run() {
                HttpPost httppost = new HttpPost(getLaunchURL());
                try {
                    HttpResponse response;
                    httppost.setHeaders(getLaunchHeaders());
                    HttpClient httpclient = new DefaultHttpClient();
                    response = httpclient.execute(httppost);
                    HttpEntity entity;
                    int resCode = response.getStatusLine().getStatusCode();
                    entity = response.getEntity();
                    // Consuming the entity releases the connection; the body is never read.
                    entity.consumeContent();
                    // Both 200 and 201 count as launched; any other status retries at once, with
                    // no pause, while attempts remain.
                    if (resCode != 201 && resCode != 200) {
                        if (launchRetries > 0) {
                            launchElife(launchListener);
                        } else {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a final 404 maps to APP_NOT_FOUND; any other final
                                    // status gives CONNECT_FAILURE.
                                    if (response.getStatusLine().getStatusCode() == ERROR_APP_NOT_FOUND) {
                                        launchListener.onFailure(CommunicationError.APP_NOT_FOUND);
                                    } else {
                                        launchListener.onFailure(CommunicationError.CONNECT_FAILURE);
                                    }
                                    
                                }
                            });
                        }
                    } else {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "Launch success cb!");
                                launchListener.onSuccess();
                            }
                        });
                    }
                } catch (Exception e) {
                    // After an exception, the retry first waits 3 s on this worker thread.
                    if (launchRetries > 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        launchElife(launchListener);
                    } else {
                        // When exception retries run out, the failure goes through
                        // ConnectErrorPoster to mElifeConnectListener, not to launchListener.
                        mContext.runOnUiThread(new ConnectErrorPoster(CommunicationError.DIAL_CONNECTION_ERROR));
                    }
                }
            }
        }).start();

        if (Looper.myLooper() == null)
        {
            Looper.loop();
        }
    }
    
    @Override
    public void connectElife(final ELifeConnectListener connectListener) {
        // Retries come back through here, passing mElifeConnectListener.
        super.connectElife(connectListener);
        Log.d(TAG, "connectElife called");
        // connect blocks on network I/O and sleeps, so it runs on its own thread; each retry
        // re-enters here and starts another one.
        new Thread(new Runnable() { 
            @Override
            public void run() {
                connect();
            }
        }).start();

    }
    
    protected void connect() {
        // A fresh attempt starts unestablished, so fetchResponse treats the next reply as a login
        // reply.
        isConnectionEstablished = false;
        connectRetries--;
        mSendClient = new DefaultHttpClient();
        mReceiveClient = new DefaultHttpClient();
        HttpConnectionParams.setStaleCheckingEnabled(mReceiveClient.getParams(), true);
        HttpPost httppost = new HttpPost(getBaseURL() + "connect");
        try {
            HttpResponse response;
            HttpEntity entity;
            Log.d(TAG, "Sending connect request!");
            httppost.setHeaders(getHeaders());
            response = mSendClient.execute(httppost);
            int resCode = response.getStatusLine().getStatusCode();
            Log.d(TAG, "Connection request status code returned = " + resCode);
            entity = response.getEntity();
            entity.consumeContent();
            // A 200 moves on to login status. A 404 or 409 waits 2 s and retries while attempts
            // remain. Any other status fails at once with CONNECT_FAILURE and no retry.
            if (resCode != 200) {
                if (resCode == ERROR_APP_NOT_FOUND || resCode == 409) {
                    Thread.sleep(2000);
                    if (connectRetries > 0) {
                        Log.d(TAG, "Retrying connect! retries = " + connectRetries);
                        connectElife(mElifeConnectListener);
                    } else {
                        Log.d(TAG, "Connect failed after retries! lkjlkj");
                        mContext.runOnUiThread(new ConnectErrorPoster(CommunicationError.DIAL_CONNECTION_ERROR));
                    }
                } else {
                    Log.d(TAG, "Connect failed! yyyyy");
                    mContext.runOnUiThread(new ConnectErrorPoster(CommunicationError.CONNECT_FAILURE));
                }
            } else {
                Log.d(TAG, "Initial Connection successful! Trying further...");
                // Runs on this same thread; its exceptions land in the catch below and are retried
                // like a failed connect.
                sendLoginStatus();
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception in connect! hhahahaaa" + e.toString());
            e.printStackTrace();
            // Exceptions retry immediately, without the 2 s pause used for 404 and 409.
            if (connectRetries > 0) {
                Log.d(TAG, "Retrying connect! retries = " + connectRetries);
                connectElife(mElifeConnectListener);
            } else {
                if (mElifeConnectListener != null) {
                    mContext.runOnUiThread(new ConnectErrorPoster(CommunicationError.CONNECT_NETWORK_FAILURE));
                }
            }
        }       
    }
    
    /**
     * Throws to its caller: from connect an exception leads to a retry, and from fetchResponse it
     * leads to DIAL_CONNECTION_ERROR.
     */
    private void sendLoginStatus() throws ClientProtocolException,
            IOException, InterruptedException {
        Log.d(TAG, "Sending initial login status...");
        HttpPost post = new HttpPost(getBaseURL() + SUFFIX_SEND);
        post.setHeaders(getHeaders());
        BaseAction action = new GetLoginStatusAction();
        StringEntity se = new StringEntity( action.getMessage().toString(), "UTF-8"); 
        post.setEntity(se);
        HttpResponse response = mSendClient.execute(post);
        int resCode = response.getStatusLine().getStatusCode();
        response.getEntity().consumeContent();
        // On 200 the reply is read by fetchResponse after 4 s. Otherwise, after 2 s, the whole
        // connect handshake restarts if connectRetries is still positive, using the count the last
        // connect left.
        if (resCode == 200) {
            Log.d(TAG, "Sending initial login status successful!");
            Thread.sleep(4000);
            fetchResponse();
        } else {
            Thread.sleep(2000);
            if (connectRetries >  0) {
                Log.d(TAG, "Sending initial login status fail! retries = " + connectRetries);
                connectElife(mElifeConnectListener);
            } else {
                Log.d(TAG, "Connect failed after retries!  ccvadfsadf");
                mContext.runOnUiThread(new ConnectErrorPoster(CommunicationError.CONNECT_FAILURE));
            }
        }
        
    }
    
    @Override
    public void sendMessage(final BaseAction action, final ResponseListener<Object> listener) {
        new Thread(new Runnable() { 
            @Override
            public void run() {
                sendRequest(action.getMessage() == null ? "" : action.getMessage().toString(), listener);
            }
        }).start();
    }
    
    /**
     * synchronized lets only one request at a time use the shared mSendClient, so sends from
     * concurrent sendMessage threads wait here.
     */
    private synchronized void sendRequest(final String value, 
            final ResponseListener<Object> listener) {
        Log.d(TAG, "Send request... " + value);
        HttpPost post = new HttpPost(getBaseURL() + SUFFIX_SEND);
        try {
            post.setHeaders(getHeaders());
            StringEntity se = new StringEntity( value, "UTF-8");
            post.setEntity(se);
            HttpResponse response = mSendClient.execute(post);
            final int resCode = response.getStatusLine().getStatusCode();
            // Releasing the entity frees the connection for the next request; the response body is
            // never read.
            response.getEntity().consumeContent();
            

            // The per-request listener sees only the status: 200 gives onSuccess, and any other
            // code gives onError carrying that code.
            if (listener != null ) {
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (resCode != 200) {
                            listener.onError(new ServiceCommandError("Status code = " + resCode));
                        } else {
                            listener.onSuccess("Dial send success");
                        }   
                    }
                    
                });
            }
        } catch (Exception e) {
            Log.d(TAG, "Error sending request...erereee " + value);
            e.printStackTrace();
            // Network exceptions skip the per-request listener and reach mElifeConnectListener as
            // CONNECT_NETWORK_FAILURE.
            if (mElifeConnectListener != null) {
                mContext.runOnUiThread(new ConnectErrorPoster(
                        CommunicationError.CONNECT_NETWORK_FAILURE));
            }
        } 
    }
    
    private void fetchResponse() {

        // The whole body is joined line by line, so line breaks are dropped.
        final HttpGet request = new HttpGet(getBaseURL()
                + SUFFIX_POLL + getDeviceID());
        request.setHeaders(getHeaders());
        final HttpResponse response;
        try {
            // Each poll gets a new receive client, stored in the field, where disconnect shuts it
            // down.
            mReceiveClient = new DefaultHttpClient();
            HttpConnectionParams.setStaleCheckingEnabled(mReceiveClient.getParams(), true);
            response = mReceiveClient.execute(request);
            final int resCode = response.getStatusLine().getStatusCode();
            InputStream in = response.getEntity().getContent();
            final StringBuilder stringbuilder = new StringBuilder();

            BufferedReader bfrd = new BufferedReader(new InputStreamReader(in),
                    1024);
            String line;
            while ((line = bfrd.readLine()) != null) {
                stringbuilder.append(line);
            }
            final String responseStr = stringbuilder.toString();
            response.getEntity().consumeContent();
            in.close();
            bfrd.close();
            // A TERMINATED status is checked before the status code, so it ends the session
            // whatever the code is.
            if (isTerminationReceived(responseStr)) {
                mContext.runOnUiThread(new ConnectErrorPoster(
                        CommunicationError.DIAL_CONNECTION_ERROR));
            } else if (resCode == 200) {
                Log.d(TAG, "responseStr = " + responseStr);
                // Before the session is established, every 200 body is treated as the login reply.
                if (!isConnectionEstablished ) {
                    if (handleNotConnectedScenario(responseStr)) {
                        // The flag is set on this thread, so the code below starts the polling
                        // loop; the retry counters are reset later on the UI thread.
                        currentTimeouts = 0;
                        isConnectionEstablished = true;
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                connectRetries = MAX_CONNECT_RETRIES;
                                loginResponseRetries = MAX_LOGIN_ATTEMPT;
                                if (mElifeConnectListener != null) {
                                    mElifeConnectListener.onSuccess();
                                }
                            }
                        });
                        
                    } else if (loginResponseRetries == MAX_LOGIN_ATTEMPT) {
                        // The login budget ran out and the error is already reported.
                        return;
                    }
                } else {
                    // After establishment, each 200 body is passed on the UI thread to the parser
                    // built around mMessageListener; if mMessageListener is null, the body is
                    // dropped.
                    if (mMessageListener != null) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String message = stringbuilder.toString();
                                if (!TextUtils.isEmpty(message)) {
                                    // Bodies that are empty, or whose message type comes back
                                    // empty, are skipped.
                                    String msgType = TVMessageParseFactory.getMessageType(message.toString());
                                    if (!TextUtils.isEmpty(msgType)) {
                                        if (initializationListener != null &&
                                                (msgType != null && msgType.equals("MOVIE_START") || msgType.equals("LIVE_START"))) {
                                            initializationListener.onInitialize();
                                        }
                                        TVMessageParseFactory.getFactory(mMessageListener).process(message);
                                    }
                                }
                            }
                        });
                    }
                }                   
            }
            Log.d(TAG, "currentTimeouts = " + currentTimeouts);
            // A 401 becomes a synthetic {"CUSTOM":"AUTH_FAIL"} message, parsed on this polling
            // thread rather than the UI thread; it also counts as a timeout below.
            if (resCode == 401 ) {
                JSONObject obj = new JSONObject();
                obj.put("CUSTOM", "AUTH_FAIL");
                TVMessageParseFactory.getFactory(mMessageListener).process(obj.toString());
            }
            // Every non-200 poll counts as a timeout. A 200 poll resets the counter.
            if (resCode != 200) {
                Log.d(TAG, "SendMessage Timeout ... Current timeout = " + ++currentTimeouts);
            } else {
                currentTimeouts = 0;
            }
            // For example, three 401 polls in a row bring the count to 3 and end polling with
            // DIAL_CONNECTION_ERROR.
            if (currentTimeouts >= MAX_CONTINUOUS_TIMEOUTS ) {
                Log.d(TAG, "SendMessage Timeout ... bla blabj ");
                mContext.runOnUiThread(new ConnectErrorPoster(
                        CommunicationError.DIAL_CONNECTION_ERROR));
                return;
            }
            // If not yet established, login status is sent again, which recurses into
            // fetchResponse on this thread. If established, the next poll starts on a new thread,
            // so the stack does not grow from poll to poll.
            if (!isConnectionEstablished) {
                sendLoginStatus();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked again on the new thread, so a disconnect between
                        // polls stops the loop.
                        if (isConnectionEstablished) {
                            Log.d(TAG, "LOOPING fetch response... ");
                            fetchResponse();
                        }            
                    }
                }).start();
            }
        } catch (IOException e) {
            // Any I/O failure ends polling with DIAL_CONNECTION_ERROR; there is no retry.
            Log.d(TAG, "IOException fetch response... " + e.toString());
            mContext.runOnUiThread(new ConnectErrorPoster(
                    CommunicationError.DIAL_CONNECTION_ERROR));
            return;
        } catch (Exception e) {
            // Other failures end the same way, such as a login-phase body that is not a JSON
            // object, or a login reply without status.
            Log.d(TAG, "Exception fetch response... " + e.toString());
            e.printStackTrace();
            mContext.runOnUiThread(new ConnectErrorPoster(
                    CommunicationError.DIAL_CONNECTION_ERROR));
            return;
        }
    }
    
    /**
     * True only when the body's widgetInfo object has Status TERMINATED; any body that fails to
     * parse, or has another shape, gives false.
     */
    private boolean isTerminationReceived(String responseStr){
        try {
            JSONObject getLSJson = new JSONObject(responseStr);
            if (getLSJson.has("widgetInfo")) {
                JSONObject widget = getLSJson.getJSONObject("widgetInfo");
                if (widget.has("Status")){
                    if (widget.getString("Status").equals("TERMINATED")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    
    /**
     * Each call uses up one login attempt before parsing; JSON errors propagate to fetchResponse.
     */
    private boolean handleNotConnectedScenario(String responseStr) throws JSONException {
        loginResponseRetries--;
        // The call after the budget is spent resets it and reports the failure itself;
        // fetchResponse then sees the reset value and returns.
        if (loginResponseRetries < 0) {
            loginResponseRetries = MAX_LOGIN_ATTEMPT;
            Log.d(TAG, "DCOING adsfadsfassss");
            mContext.runOnUiThread(new ConnectErrorPoster(CommunicationError.DIAL_CONNECTION_ERROR));
            return false;
        } else {
            boolean ret = false;
            String ack = "";
            JSONObject getLSJson = new JSONObject(responseStr);
            if (getLSJson.has("ack")) {
                ack = getLSJson.getString("ack");
            }      
            // The ack text selects the action. Only getLoginStatus can establish the session, so
            // any other ack returns false and uses up an attempt.
            switch(BaseAction.SWIPE_ACTION.getCorrespondingAction(ack)) {
                case getLoginStatus: {
                    Log.d(TAG, "Get login status received: Connection success!");
                    String username = null;
                    if (getLSJson.has("username")) {
                        username = getLSJson.getString("username");
                    }
                    if (username != null && getLSJson.has("profileId")) {
                        getLSJson.getString("profileId");
                    }
                    // A missing status throws JSONException; any value other than -1 establishes
                    // the session.
                    int status = getLSJson.getInt("status");
                    if (status !=  -1) {
                        //connected to tv
                        ret = true;
                        Log.d(TAG, "ConnectionEstablished... ");
                    }
                    break;
                }
                default:break;
            }
            return ret;
        }
    }
    
    @Override
    public void disconnect() {
        // Cleared first, so a pending poll thread stops at its check.
        isConnectionEstablished = false;
        Log.d(TAG, "Disconnect called!");
        getmDevice().disconnect();
        HttpPost httppost = new HttpPost(getBaseURL() + "disconnect");
        try {
            Log.d(TAG, "Sending disconnect request!");
            httppost.setHeaders(getHeaders());
            // The disconnect POST runs on the caller's thread with a throwaway client; its
            // failures are only printed.
            new DefaultHttpClient().execute(httppost);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both clients are shut down and dropped even if the POST failed.
            if (mReceiveClient != null) {
                mReceiveClient.getConnectionManager().shutdown();
            }
            mReceiveClient = null;
            if (mSendClient != null) {
                mSendClient.getConnectionManager().shutdown();
            }
            mSendClient = null;
            // Only connectRetries is reset; loginResponseRetries and currentTimeouts keep their
            // values.
            connectRetries = MAX_CONNECT_RETRIES;
        }
    }
    
    /**
     * Posted to the UI thread to hand an error to mElifeConnectListener; if there is no listener,
     * the error is dropped.
     */
    private class ConnectErrorPoster implements Runnable {
        
        CommunicationError error;
        
        public ConnectErrorPoster(CommunicationError error) {
            this.error = error;
        }
        
        @Override
        public void run() {
            Log.d(TAG, "Connection failure, returning failure!");
            if (mElifeConnectListener != null ) {
                mElifeConnectListener.onFailure(error);
            }
        }        
    }

}
