/*
 * Discovers DIAL servers on the local network by running a BroadcastDiscoveryClient on its own
 * thread, which delivers advertisements to a private Handler. For each advertisement with a
 * location, a worker thread fetches the device description over HTTP, reads the Application-URL
 * header and the friendlyName, UDN, manufacturer and modelName elements, and posts a new
 * DialServer to the handler created with the finder. There the server joins the TrackedDialServers
 * list and the callback receives the whole list. Delayed messages bound the search: a timeout
 * stops the client after BROADCAST_TIMEOUT unless a first server arrives, which instead schedules
 * a DIAL_SERVER_FOUND step. pause drops pending delayed messages and makes later ones be ignored
 * until resume.
 */
package com.huawei.uicommon.elife.dial;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ott.elife.utils.NetUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Both handlers bind to the Looper of the thread that constructs the finder, so it must be built
 * on a thread with a Looper, and every tracked-list update runs there.
 */
public final class ServerFinder {

    /** A timeout for receiving broadcast advertisements */
    public static final int BROADCAST_TIMEOUT = 10000;

	/** A message containing a broadcast advertisement */
    public static final int BROADCAST_RESPONSE = 100;

    /** Message passed to the handler for delayed messages */
    private static final int DELAYED_MESSAGE = 101;

    /** Field containing the DIAL server to use */
    public static final String EXTRA_DIAL_SERVER = "dial_server";

    /** Field containing the recently connected flag */
    public static final String EXTRA_RECENTLY_CONNECTED = "recently_connected";

    /** Delay before handling the first found server */
    public static final int FINDER_RECONNECT_DELAY = 2000;

    private InetAddress broadcastAddress;

    /**
     * Gates delayed messages only; broadcast responses are handled whether or not the finder is
     * active.
     */
    private boolean active;

    private DialServerCallBack callBack = null;

    /**
     * When non-null, DIAL_SERVER_FOUND prefers the tracked entry matching this over the first one.
     */
    private DialServer previousDialServer;

    private TrackedDialServers trackedServers;

    /**
     * Worker threads post parsed servers through this handler so the tracked list is changed only
     * on the constructing thread.
     */
    private Handler handler = new Handler();

    private Thread broadcastClientThread;

    private BroadcastHandler broadcastHandler;

    private BroadcastDiscoveryClient broadcastClient;

    private static final String LOG_TAG = "ServerFinder";

    private static final String HEADER_APPLICATION_URL = "Application-URL";

    public ServerFinder(DialServerCallBack callBack) {
        super();
        this.callBack = callBack;
        trackedServers = new TrackedDialServers();
        // create builds the BroadcastHandler here, so pause and delayed-message calls work even
        // before start.
        create();
    }

    public void create() {
        // Calling this again swaps in a new handler; a client already running keeps posting to the
        // one it was given.
        broadcastHandler = new BroadcastHandler();
    }

    public void start() {
        try {
            broadcastAddress = InetAddress.getByName("239.255.255.250");
        } catch (UnknownHostException e) {
            Log.e(LOG_TAG, "broadcastAddress", e);
        }
        // Broadcasting starts only when NetUtil reports a network, but the finder is marked active
        // either way.
        startBroadcast();
        resume();
    }

    public void pause() {
        active = false;
        // Both delayed kinds share the DELAYED_MESSAGE what value, so this drops a pending timeout
        // and a pending found step alike; resume does not requeue them.
        broadcastHandler.removeMessages(DELAYED_MESSAGE);
    }

    public void resume() {
        active = true;
    }

    /**
     * Stopping the client does not clear queued delayed messages; pause does that.
     */
    public void stop() {
        if (broadcastClient != null) {
            broadcastClient.stop();
            broadcastClient = null;
        }
    }

    private void connectToEntry(DialServer dialServer) {}

    /**
     * Each constant travels under DELAYED_MESSAGE with itself in obj, so one removeMessages call
     * cancels either kind.
     */
    private enum DelayedMessage {
        BROADCAST_TIMEOUT, DIAL_SERVER_FOUND;

        Message obtainMessage(Handler handler) {
            Message m = handler.obtainMessage(DELAYED_MESSAGE);
            m.obj = this;
            return m;
        }
    }

    private final class BroadcastHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == DELAYED_MESSAGE) {
                // Ignoring delayed messages while inactive is how pause and resume gate the
                // timeout and found steps.
                if (!active) {
                    return;
                }
                switch ((DelayedMessage) msg.obj) {
                    case BROADCAST_TIMEOUT:
                        try {
                            // Ends the search; this message only arrives if no server was found
                            // first, since the first server removes it.
                            broadcastClient.stop();
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "handleMessage", e);
                        }
                        return;

                    case DIAL_SERVER_FOUND:
                        try {
                            // Picks the server matching previousDialServer, else the first tracked
                            // entry; the choice is not stored, and any exception is logged.
                            DialServer dialServer = null;
                            if (previousDialServer != null) {
                                Log.d(LOG_TAG, "Previous Remote Device: " + previousDialServer);
                                dialServer = trackedServers.findDialServer(previousDialServer);
                            }

                            if (dialServer == null) {
                                Log.d(LOG_TAG, "No previous device found.");
                                // Fall back to the first tracked device
                                dialServer = trackedServers.get(0);
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "handleMessage", e);
                        }
                        return;
                    default:
                }
            }
            // Reached for messages that are not DELAYED_MESSAGE; BROADCAST_RESPONSE carries a
            // BroadcastAdvertisement in obj, and any other what value is ignored.
            switch (msg.what) {
                case BROADCAST_RESPONSE:
                    final BroadcastAdvertisement advert = (BroadcastAdvertisement) msg.obj;
                    if (advert.getLocation() != null) {
                        // HTTP and parsing run on a new thread per advertisement so the handler's
                        // thread is never blocked by them.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpRequestHelper helper = new HttpRequestHelper();
                                HttpResponse httpResponse = helper.sendHttpGet(advert.getLocation());
                                // A null response drops the advertisement: no server is created or
                                // posted.
                                if (httpResponse != null) {
                                    String appsUrl = null;
                                    // getLastHeader takes the last Application-URL header when
                                    // several are present; appsUrl stays null when there is none.
                                    Header applicationURLHeader = httpResponse
                                            .getLastHeader(HEADER_APPLICATION_URL);
                                    if (applicationURLHeader != null) {
                                        appsUrl = applicationURLHeader.getValue();
                                        Log.d(LOG_TAG, "appsUrl=" + appsUrl);
                                    }

                                    String friendlyName = null;
                                    String UDN = null;
                                    String manufacturer = null;
                                    String modelName = null;
                                    try {
                                        InputStream inputStream = httpResponse.getEntity().getContent();
                                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                                        // factory
                                        XmlPullParserFactory factory = XmlPullParserFactory
                                                .newInstance();
                                        factory.setNamespaceAware(true);
                                        // XmlPullParser
                                        XmlPullParser xpp = factory.newPullParser();
                                        xpp.setInput(reader);

                                        // Holds the most recent start tag only until any end tag,
                                        // so text counts only when it directly follows a start
                                        // tag. In <friendlyName>Living Room</friendlyName> the
                                        // text is stored; whitespace after an end tag is skipped,
                                        // and a later element of the same name overwrites the
                                        // earlier value.
                                        String prevTagName = null;
                                        int eventType = xpp.getEventType();
                                        while (eventType != XmlPullParser.END_DOCUMENT) {
                                            switch (eventType) {
                                                case XmlPullParser.START_TAG:
                                                    prevTagName = xpp.getName();
                                                    break;
                                                case XmlPullParser.TEXT:
                                                    if (prevTagName != null) {
                                                        if ("friendlyName".equals(prevTagName)) {
                                                            friendlyName = xpp.getText();
                                                        } else if ("UDN".equals(prevTagName)) {
                                                            UDN = xpp.getText();
                                                        } else if ("manufacturer".equals(prevTagName)) {
                                                            manufacturer = xpp.getText();
                                                        } else if ("modelName".equals(prevTagName)) {
                                                            modelName = xpp.getText();
                                                        }
                                                    }
                                                    break;
                                                case XmlPullParser.END_TAG:
                                                    prevTagName = null;
                                                    break;
                                            }
                                            eventType = xpp.next();
                                        }
                                        inputStream.close();
                                    } catch (Exception e) {
                                        // On a parse failure the server is still built from the
                                        // fields read so far, with null for the rest.
                                        Log.e(LOG_TAG, "parse device description", e);
                                    }
                                    Log.d(LOG_TAG, "friendlyName=" + friendlyName);
                                    final DialServer dialServer = new DialServer(advert.getLocation(),
                                            advert.getIpAddress(), advert.getPort(), appsUrl, friendlyName,
                                            UDN, manufacturer, modelName);
                                    // handleDialServerAdd must run on the handler's thread, so the
                                    // result is posted there rather than applied on this worker.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleDialServerAdd(dialServer);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                    return;
            }
        }
    }

    private void startBroadcast() {
        // Without a network this does nothing: broadcastClient stays null and no timeout is
        // scheduled.
        if (NetUtil.getNetWorkStatus()) {
            try {
                broadcastClient = new BroadcastDiscoveryClient(broadcastAddress, broadcastHandler);
                broadcastClientThread = new Thread(broadcastClient);
                broadcastClientThread.start();

                // we don't look forever
                Message delayedMsg = DelayedMessage.BROADCAST_TIMEOUT.obtainMessage(broadcastHandler);
                // Queued right after the client thread starts, so the search ends after
                // BROADCAST_TIMEOUT (10000 ms) unless a first server cancels it.
                broadcastHandler.sendMessageDelayed(delayedMsg, BROADCAST_TIMEOUT);
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "startBroadcast", e);
            }
        }
    }

    /**
     * Adds the device to the tracked list and notifies the callback
     * @param dialServer the new device
     */
    private void handleDialServerAdd(DialServer dialServer) {
        // New device, add it to the tracked list
        if (trackedServers.add(dialServer)) {
            Log.v(LOG_TAG, "Adding new device: " + dialServer);

            // First device found
            if (trackedServers.size() == 1) {
                // Remove the broadcast timeout message. Stop the other messages
                // from being handled
                broadcastHandler.removeMessages(DELAYED_MESSAGE);

                // Delay handling of the found device
                Message delayedMsg = DelayedMessage.DIAL_SERVER_FOUND.obtainMessage(broadcastHandler);
                // Example: servers found at 3 s and 3.5 s; the first replaces the 10 s timeout
                // with a found step at 5 s, the second only joins the list, and this path never
                // stops the client.
                broadcastHandler.sendMessageDelayed(delayedMsg, FINDER_RECONNECT_DELAY);
            }
        }

        // Runs for every handled server, including when add returns false, and always hands over
        // the whole tracked list.
        if (callBack != null) {
            callBack.onServerFound(trackedServers);
        }
    }
}
