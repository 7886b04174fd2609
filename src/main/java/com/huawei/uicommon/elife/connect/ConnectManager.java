/*
 * Keeps one process-wide manager that finds devices on the network and holds a single connection
 * to one of them. The first getManager call creates the manager from the application context and
 * starts SSDP discovery. Discovery callbacks then keep a name-sorted device list and pass it to a
 * DiscoveryListener. Connect builds a Communicator for the chosen device and launches the eLife
 * app on it. A successful launch leads to connectElife, and a successful connect moves the status
 * to Connected and tells the ConnectListener. Any failure goes through onCommunicationError back
 * to Disconnected. The manager also holds the latest content details, play action and dismissal
 * flags for the UI to read.
 */
package com.huawei.uicommon.elife.connect;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.service.DIALService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.huawei.uicommon.elife.connect.actions.BaseAction;
import com.huawei.uicommon.elife.connect.communicator.CommunicationError;
import com.huawei.uicommon.elife.connect.communicator.Communicator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConnectManager implements DiscoveryManagerListener, Communicator.InitializationListener {
    public static final boolean CAST_ENABLED = true;
    private static final String TAG = ConnectManager.class.getName();
    // singleton instance
    private static ConnectManager manager = null;
    /**
     * Replaced by every getManager call, so the most recent caller's activity is the one Connect
     * hands to Communicator.getCommunicator.
     */
    private static Activity activity = null;
    /**
     * Only requestCast, clearCastRequest and isCastRequested use this flag; the connection logic
     * here never reads or changes it.
     */
    private static boolean FLAG_CASTING_STARTED = false;
    public static String deviceUID = "ABCD";
    /**
     * A random UUID made when the class loads; it stays the same for the process until
     * regenerateCastID replaces it.
     */
    public static String castID = UUID.randomUUID().toString();
    /**
     * Created anew by each Connect and set to null by disconnect, which is why most users here
     * check it for null first.
     */
    public Communicator mCommunicator;
    ContentListener contentListener;
    private ConnectListener connectListener = null;
    private DiscoveryListener discoveryListener = null;
    /**
     * Moves from Disconnected to Connecting in Connect, then to Connected in
     * elifeConnectListener.onSuccess, and back to Disconnected through onCommunicationError or
     * disconnect.
     */
    private CONNECTION_STATUS mConnectionStatus = CONNECTION_STATUS.Disconnected;
    private ConnectableDevice mConnectedDevice;
    // device discovery
    private DiscoveryManager mDiscoveryManager;
    // devices
    private ArrayList<ConnectableDevice> mDevices = new ArrayList<ConnectableDevice>();
    private MessageListener mMessageListener;
    protected BaseAction mPlayAction;
    protected Object proxy;
    protected ContentType mContentType;
    protected String mContentId;
    protected boolean initialized = false;
    // communication
    protected Communicator.ELifeLaunchListener mLaunchListener = new Communicator.ELifeLaunchListener() {

        @Override
        public void onSuccess() {
            Log.i(TAG, "Launch Successful!");
            // disconnect may have cleared the communicator before this launch callback arrives;
            // without the check, connectElife would be called on null.
            if (mCommunicator != null) {
                mCommunicator.connectElife(elifeConnectListener);
            }
        }

        @Override
        public void onFailure(CommunicationError error) {
            Log.i(TAG, "Launch FAILED!");
            // A failed launch takes the same teardown path as a connection error, so the status
            // returns to Disconnected and the communicator is dropped.
            onCommunicationError(error);
        }
    };
    private boolean dismissedOnPlayer;
    private boolean dismissedOnMain;
    protected Communicator.ELifeConnectListener elifeConnectListener = new Communicator.ELifeConnectListener() {

        @Override
        public void onSuccess() {
            Log.i(TAG, "Connection Successful!");
            if (mCommunicator == null) {
                return;
            }
            // The connected device comes from the communicator rather than from the argument given
            // to Connect.
            mConnectedDevice = mCommunicator.getmDevice();
            mConnectionStatus = CONNECTION_STATUS.Connected;
            if (connectListener != null) {
                connectListener.onDeviceConnectionChanged(mConnectedDevice, null);
            }
        }

        @Override
        public void onFailure(CommunicationError error) {
            if (error != null) {
                Log.i(TAG, "Connection fail!" + error.getErrorMessage());
            }
            // If a disconnect has already happened, the failure is only logged. Without this
            // guard, onCommunicationError would notify the listener and call disconnect a second
            // time.
            if (mConnectionStatus != CONNECTION_STATUS.Disconnected) {
                onCommunicationError(CommunicationError.CONNECT_FAILURE);
            }
        }
    };
    /**
     * Appstore launch results are only logged; they don't change connection state.
     */
    protected Communicator.AppstoreLaunchListener appstoreLaunchListener = new Communicator.AppstoreLaunchListener() {
        @Override
        public void onSuccess() {
            Log.i(TAG, "Appstore launch Successful!");
        }

        @Override
        public void onFailure(CommunicationError error) {
            Log.d(TAG, "failed to launch app store!");
        }
    };
    //notification
    protected boolean hasNewContent = false;

    /**
     * DiscoveryManager.init must run before startDiscovery calls DiscoveryManager.getInstance. The
     * application context is passed so that no single activity is held here.
     */
    private ConnectManager(Context applicationContext) {
        DiscoveryManager.init(applicationContext);
        startDiscovery();
    }

    public MessageListener getMessageListener() {
        return mMessageListener;
    }

    public static void regenerateCastID() {
        castID = UUID.randomUUID().toString();
    }

    public static boolean isCastRequested() {
        return FLAG_CASTING_STARTED;
    }

    /**
     * Needs a live communicator, so it is valid only between Connect and disconnect.
     */
    public Class getCommunicatorClass() {
        return mCommunicator.getType();
    }

    public static void clearCastRequest() {
        FLAG_CASTING_STARTED = false;
    }

    public static void requestCast() {
        FLAG_CASTING_STARTED = true;
    }

    public static boolean isRun() {
        // Becomes true once the first getManager call has created the singleton; nothing here sets
        // it back to null.
        return manager != null ? true : false;
    }

    public CONNECTION_STATUS getConnectionStatus() {
        return mConnectionStatus;
    }

    /**
     * Only the first call constructs the manager and starts discovery; later calls just swap in
     * the new activity.
     */
    public static ConnectManager getManager(Activity activity) {
        if (manager == null)
            manager = new ConnectManager(activity.getApplicationContext());
        ConnectManager.activity = activity;
        return manager;
    }

    // listener setup
    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onInitialize() {
        // Notifies at most once per connection: Connect resets initialized to false. If no
        // listener is set yet, initialized stays false, so a later initialization can still
        // notify.
        if (connectListener != null && !initialized) {
            initialized = true;
            connectListener.onDeviceConnectionChanged(mConnectedDevice, null);
        }
    }

    public void setMessageListener(MessageListener listener) {
        setMessageListener(listener, this);
    }

    /**
     * Stores the listener so that SendAction can apply it to a communicator created later. It is
     * forwarded at once only if a communicator already exists.
     */
    private void setMessageListener(MessageListener listener, Communicator.InitializationListener iListener) {
        this.mMessageListener = listener;
        if (mCommunicator != null) {
            mCommunicator.setMessageListener(listener);
            mCommunicator.setInitializationListener(this);
        }
    }

    public void setDiscoveryListener(DiscoveryListener discoveryListener) {
        this.discoveryListener = discoveryListener;
    }

    /**
     * DIAL and WebOS TV services are both found over SSDP. The manager registers as listener
     * before start so that the onDevice* callbacks receive the first results.
     */
    private void startDiscovery() {
        mDiscoveryManager = DiscoveryManager.getInstance();

        mDiscoveryManager.registerDeviceService(DIALService.class, SSDPDiscoveryProvider.class);
        mDiscoveryManager.registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);

        mDiscoveryManager.addListener(this);
        mDiscoveryManager.start();
    }

    public List<ConnectableDevice> getDevices() {
        // Returns null rather than an empty list when nothing is known; DiscoveryListener
        // documents this null as meaning "no devices".
        return (mDevices.size() == 0 ? null : mDevices);
    }

    // connect/disconnect
    public void Connect(ConnectableDevice device) {
        mConnectionStatus = CONNECTION_STATUS.Connecting;
        initialized = false;
        mCommunicator = Communicator.getCommunicator(activity, device);
        mCommunicator.setConnectListener(elifeConnectListener);
        if (connectListener != null)
            connectListener.onDeviceConnectionChanged(null, null);
        mCommunicator.launchElife(mLaunchListener);
    }

    private void dcAndConnect(ConnectableDevice device) {
        initiateConnect(device);
    }

    private void initiateConnect(ConnectableDevice device) {
        mConnectionStatus = CONNECTION_STATUS.Connecting;
        if (connectListener != null) {
            connectListener.onDeviceConnectionChanged(null, null);
        }
        Log.d(TAG, "Connect called! > " + device.getFriendlyName());
        // Connects through the ConnectSDK device itself instead of a Communicator, and does not
        // set the status to Connected.
        device.connect();
    }

    // utils
    public boolean hasAvailableDevices() {
        return (mDevices.size() > 0);
    }

    // discovery manager listeners
    @Override
    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
        // keeps the list sorted by name; a device with a known IP address replaces the old entry
        int i;
        // Stays -1 unless the new device is inserted before some existing entry.
        int index = -1;
        for (i = 0; i < mDevices.size(); i++) {
            ConnectableDevice aDevice = mDevices.get(i);
            String newDeviceName = device.getFriendlyName();
            String existingName = aDevice.getFriendlyName();
            // A device without a friendly name is sorted by its model name instead.
            newDeviceName = newDeviceName == null ? device.getModelName() : newDeviceName;
            existingName = existingName == null ? aDevice.getModelName() : existingName;
            // A device whose IP matches an entry scanned so far replaces that entry in place and
            // returns early, without notifying the DiscoveryListener.
            if (aDevice.getIpAddress().equals(device.getIpAddress())) {
                mDevices.remove(aDevice);
                mDevices.add(i, device);
                return;
            }
            // Example: the list is [Bedroom, Living] and Kitchen arrives. Kitchen sorts after
            // Bedroom, so i=0 is skipped. Kitchen sorts before Living, so it is inserted at 1,
            // giving [Bedroom, Kitchen, Living], and the loop stops.
            if (newDeviceName.compareToIgnoreCase(existingName) < 0) {
                index = i;
                mDevices.add(index, device);
                break;
            }
        }
        // For an empty list, or a name that sorts after every entry, the device is appended at the
        // end.
        if (index == -1) {
            mDevices.add(device);
        }
        if (discoveryListener != null)
            discoveryListener.onDevicesUpdated(getDevices());
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
        if (discoveryListener != null)
            discoveryListener.onDevicesUpdated(getDevices());
    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
        // Checks identity with ==. Losing the connected device runs the connect-failure path,
        // which reports CONNECT_FAILURE and disconnects because the status is not Disconnected.
        if (isConnected() && mConnectedDevice == device) {
            elifeConnectListener.onFailure(CommunicationError.CONNECT_FAILURE);
        }
        if (mDevices.contains(device))
            mDevices.remove(device);
        if (discoveryListener != null)
            discoveryListener.onDevicesUpdated(getDevices());
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        // After a discovery failure the list is empty, so listeners receive null.
        mDevices.clear();
        if (discoveryListener != null)
            discoveryListener.onDevicesUpdated(getDevices());
    }

    /**
     * The message and initialization listeners are applied again before each send, so a
     * communicator created after setMessageListener still reports to them. The call does nothing
     * when there is no communicator.
     */
    public void SendAction(BaseAction action, ResponseListener<Object> listener) {
        if (mCommunicator != null) {
            mCommunicator.setMessageListener(mMessageListener);
            mCommunicator.setInitializationListener(this);
            mCommunicator.sendMessage(action, listener);
        }
    }

    /**
     * The listener first gets the old device and the error text. disconnect() then notifies it
     * again with a null device and a null message, because mConnectedDevice has already been
     * cleared, so every error produces two callbacks.
     */
    public void onCommunicationError(CommunicationError error) {
        mConnectionStatus = CONNECTION_STATUS.Disconnected;
        if (connectListener != null)
            connectListener.onDeviceConnectionChanged(mConnectedDevice,
                    (error != null ? error.getErrorMessage() : null));
        mConnectedDevice = null;
        disconnect();
    }

    // connection status
    public boolean isConnected() {
        return mConnectionStatus == CONNECTION_STATUS.Connected;
    }

    public boolean isConnecting() {
        return mConnectionStatus == CONNECTION_STATUS.Connecting;
    }

    public boolean isDisconnected() {
        return mConnectionStatus == CONNECTION_STATUS.Disconnected;
    }

    public ConnectableDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    public Activity getActivity() {
        return activity;
    }

    public void disconnect() {
        disconnect(null);
    }

    public ConnectListener getConnectListener() {
        return connectListener;
    }

    public void disconnect(CommunicationError error) {
        // The status is set before the listener is notified, so a listener that calls
        // isDisconnected sees true.
        mConnectionStatus = CONNECTION_STATUS.Disconnected;
        if (connectListener != null)
            connectListener.onDeviceConnectionChanged(mConnectedDevice, null);
        if (mCommunicator != null) {
            mCommunicator.disconnect();
        }
        // The communicator is dropped even if it was null, so the next Connect always builds a
        // fresh one.
        mCommunicator = null;
        mConnectedDevice = null;
    }

    public boolean getHasNewContent() {
        return hasNewContent;
    }

    public void resetNewContent() {
        hasNewContent = false;
    }

    public void setContentType(ContentType cType) {
        this.mContentType = cType;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public Object getProxy() {
        return proxy;
    }

    public void setContentId(String contentId) {
        this.mContentId = contentId;
    }

    public String getContentId() {
        return mContentId;
    }

    /**
     * hasNewContent stays true until resetNewContent is called. The content listener, if one is
     * set, gets the same three values just stored.
     */
    public void setContentDetail(ContentType cType, String contentId, Object proxy) {
        setContentId(contentId);
        setContentType(cType);
        setProxy(proxy);
        this.hasNewContent = true;
        if (contentListener != null)
            contentListener.onContentReceived(cType, contentId, proxy);
    }

    public void setNewContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    private void setProxy(Object proxy) {
        this.proxy = proxy;
    }

    /**
     * Kept until it is replaced; getPlayAction returns it as stored.
     */
    public void savePlayAction(BaseAction playAction) {
        mPlayAction = playAction;
    }

    public BaseAction getPlayAction() {
        return mPlayAction;
    }

    public boolean isDismissedOnPlayer() {
        return dismissedOnPlayer;
    }

    public void setDismissedOnPlayer(boolean dismissedOnPlayer) {
        this.dismissedOnPlayer = dismissedOnPlayer;
    }

    public boolean isDismissedOnMain() {
        return dismissedOnMain;
    }

    public void setDismissedOnMain(boolean dismissedOnMain) {
        this.dismissedOnMain = dismissedOnMain;
    }

    public interface VOD_TYPE {
        String VOD = "1";
        String TVOD = "2";
        String NPVR = "4";
        String SVOD = "5";
        String TRAILER = "6";
    }

    /**
     * The states of the single connection this manager tracks; see mConnectionStatus for the
     * transitions.
     */
    public enum CONNECTION_STATUS {
        Disconnected, Connecting, Connected
    }

    public enum ContentType {
        Vod, Tv
    }

    public interface ContentListener {
        void onContentReceived(ContentType contentType, String contentId, Object proxy);
    }

}
