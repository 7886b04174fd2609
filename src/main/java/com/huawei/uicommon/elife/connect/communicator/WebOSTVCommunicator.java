/*
 * Drives a webOS TV through the Connect SDK: it connects the device, launches the TV-side app by
 * its fixed id, joins that app's web session and relays messages both ways. launchElife registers
 * this object as the device listener and connects, or goes straight to onDeviceReady if the device
 * is already connected; onDeviceReady then launches the app, retrying every three seconds on
 * failure. connectElife joins using the launch session stored by a successful launch, so it
 * belongs after that launch, and it retries on its own countdown. Incoming session messages are
 * parsed, forwarded to the message listener and refresh timerStartTime, which the one-second
 * polling loop begun by startTimer compares against TIMEOUT_TIME. The dcRequested flag, set only
 * by disconnect and cleared in onDeviceDisconnected, stops that loop and marks a disconnect as
 * intended.
 */
package com.huawei.uicommon.elife.connect.communicator;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.sessions.WebAppSession;
import com.connectsdk.service.sessions.WebAppSessionListener;
import com.connectsdk.service.sessions.WebOSWebAppSession;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.TVMessageParseFactory;
import com.huawei.uicommon.elife.connect.actions.BaseAction;

import java.util.Date;
import java.util.List;

/**
 * mDevice, mLauncher, mAppID, mLaunchSession, mContext and the listener fields are not declared
 * here and are reached through Communicator.
 */
@SuppressWarnings("rawtypes")
public class WebOSTVCommunicator extends Communicator implements ConnectableDeviceListener {
    
    private static final String TAG = WebOSTVCommunicator.class.getSimpleName();

    // App Id
    private static final String ID_WEB_OS = "com.example.tvapp";
    
    // Time without messages after which the connection is considered lost
    protected static final int TIMEOUT_TIME = 40000;

    // Max number of connection attempts to the TV
    private static final int MAX_CONNECT_ATTEMPTS = 10;

    // Max number of launch retries
    protected static final int MAX_LAUNCH_RETRY = 6;
    
    // App not found
    protected static final int ERROR_APP_NOT_FOUND = 500;

    // App session
    protected WebOSWebAppSession mWebSession;

    // Connection attempts
    private int connectAttempts = MAX_CONNECT_ATTEMPTS;

    // Time of the last timer start or received message
    protected long timerStartTime;

    // Launch attemps
    protected int launchRetries = MAX_LAUNCH_RETRY;
    
    /**
     * True from disconnect until the next onDeviceDisconnected; while set, the timeout loop stops
     * rescheduling itself and a session end logs the requested branch.
     */
    private boolean dcRequested = false;
    
    @Override
    public Class getType() {
        // runThread compares this against ConnectManager's current communicator class, so the
        // timeout only reports while this type is still the selected one.
        return WebOSTVCommunicator.class;
    }

    // Listener for App session
    protected WebAppSessionListener mWebAppSessionListener = new WebAppSessionListener() {
        @Override
        public void onReceiveMessage(WebAppSession webAppSession, Object message) {
            Log.d(TAG, "mWebAppSessionListener : onReceiveMessage = " + message);
            if (message != null) {
                String msgType = TVMessageParseFactory.getMessageType(message.toString());
                // TextUtils.isEmpty is true for both null and an empty string, so either case ends
                // handling here: such a message neither reaches the listener nor refreshes the
                // timeout clock.
                if(TextUtils.isEmpty(msgType))
                    return;
                // Each MOVIE_START or LIVE_START message calls onInitialize, so repeated start
                // messages signal the initialization listener again.
                if (initializationListener != null
                        && (msgType != null && msgType.equals("MOVIE_START")
                                || msgType.equals("LIVE_START"))) {
                    initializationListener.onInitialize();
                }
                if(mMessageListener!=null)
                    TVMessageParseFactory.getFactory(mMessageListener).process(message.toString());
                // Refreshing the timestamp after each message with a type is what keeps runThread
                // from declaring the connection lost.
                timerStartTime = (new Date()).getTime();
            }
        }

        @Override
        public void onWebAppSessionDisconnect(WebAppSession webAppSession) {
            Log.d(TAG, "connectElife failed! session ended");
            // Only logs; failure reports for a dropped connection come from the timeout loop or
            // onDeviceDisconnected.
            if(dcRequested)
                Log.d(TAG, "DCING 3");
            else
                Log.d(TAG, "DCING 4");
        }
    };

    /**
     * Requires the device to expose a WebOSTVService capability, since the launcher is taken
     * straight from it; connectElife later casts that launcher back to WebOSTVService.
     */
    protected WebOSTVCommunicator(ConnectableDevice device) {
        super();
        mAppID = ID_WEB_OS;
        setmDevice(device);
        mLauncher = device.getCapability(WebOSTVService.class).getLauncher();
    }

    @Override
    public void onDeviceDisconnected(ConnectableDevice device) {
        // Clearing the flag lets a later connection's timeout loop run again; requested and
        // unexpected disconnects alike are reported as a network failure.
        dcRequested = false;
        Log.d(TAG, "onDeviceDisconnected");
        if (mElifeConnectListener != null) {
            mElifeConnectListener.onFailure(CommunicationError.CONNECT_NETWORK_FAILURE);
        }
    }

    @Override
    public void onPairingRequired(ConnectableDevice device, DeviceService service,
            DeviceService.PairingType pairingType) {
        // Pairing is not attempted; a pairing request is reported as a network failure.
        mElifeConnectListener.onFailure(CommunicationError.CONNECT_NETWORK_FAILURE);
    }

    @Override
    public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
        Log.d(TAG, "onCapabilityUpdated");
    }

    @Override
    public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
        Log.d(TAG, "onConnectionFailed");
        // The device is disconnected before the failure is reported, so the listener sees it
        // already torn down.
        getmDevice().disconnect();
        mElifeConnectListener.onFailure(CommunicationError.CONNECT_NETWORK_FAILURE);
    }

    @Override
    public void onDeviceReady(ConnectableDevice device) {
        Log.d(TAG, "Device Ready");
        // Reached either from the SDK after connect completes or directly from launchElife when
        // the device is already connected.
        mDevice = device;
        launchElifeApp();
    }

    @Override
    public void launchElife(ELifeLaunchListener launchListener) {
        super.launchElife(launchListener);
        // The contains check keeps repeated launches from registering this listener twice, which
        // would deliver every device callback twice.
        if (!mDevice.getListeners().contains(this))
            mDevice.addListener(this);
        if (!mDevice.isConnected())
            mDevice.connect();
        else
            onDeviceReady(mDevice);
    }

    private void launchElifeApp() {
        // Decremented before each attempt and reset only on success: starting at 6, a run of
        // failures makes six attempts, and after the sixth the count is 0 so CONNECT_FAILURE is
        // reported.
        launchRetries--;
        mLauncher.launchAppWithInfo(getAppInfo(), new Launcher.AppLaunchListener() {

            @Override
            public void onError(ServiceCommandError err) {
                Log.d("WebOSTVCommunicator", "Communicator - launch failed");
                // App-not-found is final and skips the retry countdown.
                if (err.getCode() == ERROR_APP_NOT_FOUND) // App not found
                    mLaunchListener.onFailure(CommunicationError.APP_NOT_FOUND);
                else {
                    if (launchRetries > 0) { // Retry 3 seconds later
                        // new Handler() binds to the Looper of the thread delivering this error,
                        // so the retry runs on that thread, which must have a Looper.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                launchElifeApp();
                            }
                        }, 3000);
                    } else { // 6 attemps finished . No more retries
                        mLaunchListener.onFailure(CommunicationError.CONNECT_FAILURE);
                    }
                }
            }

            @Override
            public void onSuccess(LaunchSession launchSession) {
                Log.d("WebOSTVCommunicator", "Communicator - launch success");
                // Resetting here gives the next launch a full set of attempts.
                launchRetries = MAX_LAUNCH_RETRY;
                // connectElife joins through this stored session.
                mLaunchSession = launchSession;
                if (mLaunchListener != null) 
                    mLaunchListener.onSuccess();
            }
        });
    }

    @Override
    public void connectElife(ELifeConnectListener connectListener) {
        super.connectElife(connectListener);
        // Same countdown as launches: from 10, a run of join failures makes ten attempts three
        // seconds apart before CONNECT_FAILURE is reported; success restores the full count.
        connectAttempts--;
        Log.d(TAG, "connectElife called!");
        ((WebOSTVService)mLauncher).joinWebApp(mLaunchSession, new WebAppSession.LaunchListener() {

            @Override
            public void onError(ServiceCommandError error) {
                if (connectAttempts > 0) {
                    Log.d(TAG, "connectElife failed! reconnecting");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Log.d(TAG, "connectElife fail! = " + error.toString());
                            // The retry passes the listener stored by the first call back through
                            // super.connectElife.
                            connectElife(mElifeConnectListener);
                        }
                    }, 3000);
                } else if (mElifeConnectListener != null) {
                    Log.d(TAG, "connectElife failed!");
                    Log.d(TAG, "DCING 5");
                    mElifeConnectListener.onFailure(CommunicationError.CONNECT_FAILURE);
                }
            }

            @Override
            public void onSuccess(WebAppSession webAppSession) {
                Log.d(TAG, "connectElife success!");
                connectAttempts = MAX_CONNECT_ATTEMPTS;
                // sendMessage works only once mWebSession is set here; before that it returns an
                // error to its caller.
                mWebSession = (WebOSWebAppSession) webAppSession;
                // Attaching the listener routes incoming messages into parsing and the timeout
                // clock.
                mWebSession.setWebAppSessionListener(mWebAppSessionListener);
                if (mElifeConnectListener != null)
                    mElifeConnectListener.onSuccess();
            }

        });

    }

    protected void startTimer(){
        // Seeds the clock so the first check measures from now rather than from an older message.
        timerStartTime = (new Date()).getTime();
        runThread();
    }
    
    /**
     * Polls once a second by reposting itself. With the last message at t=0, ticks at about 1 s
     * through 39 s reschedule, and the first tick at or after 40 s reports CONNECT_FAILURE; that
     * tick does not repost, so the loop ends.
     */
    protected void runThread() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!dcRequested) {
                    // Check if the connection takes more than (timeout) seconds
                    if ((new Date()).getTime() - timerStartTime < TIMEOUT_TIME) {
                        if (!dcRequested) {
                            runThread();
                        }
                    } else {
                        // Only the communicator type currently selected in ConnectManager may
                        // report the loss; a loop left over from another type stops silently.
                        if (ConnectManager.getManager(mContext).getCommunicatorClass() == getType()) {
                            if (dcRequested)
                                Log.d(TAG, "DCING 2");
                            else {
                                if (mElifeConnectListener != null) {
                                    Log.d(TAG, "DCING 1");
                                    mElifeConnectListener.onFailure(CommunicationError.CONNECT_FAILURE);
                                    // After reporting, the whole connection is torn down through
                                    // ConnectManager.
                                    ConnectManager.getManager(mContext).disconnect();
                                }
                            }
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void sendMessage(BaseAction action, ResponseListener<Object> listener) {
        // Without a joined web session the listener receives an error instead of the message being
        // sent.
        if (mWebSession != null) {
            Log.d(TAG, "mWebAppSessionListener : sendMessage = " + action.getMessage().toString());
            mWebSession.sendMessage(action.getMessage(), listener);
        } else
            listener.onError(new ServiceCommandError(-101, "No web session for WebOS TV!"));
    }

    @Override
    public void disconnect() {
        // Set before disconnecting so the session-end and timeout paths see the disconnect as
        // requested; the listener is removed so a later launchElife registers it afresh.
        dcRequested = true;
        mDevice.disconnect();
        mDevice.removeListener(this);
    }

}
