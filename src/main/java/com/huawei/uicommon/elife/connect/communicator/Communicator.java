package com.huawei.uicommon.elife.connect.communicator;

import android.app.Activity;

import com.connectsdk.core.AppInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.huawei.uicommon.elife.connect.MessageListener;
import com.huawei.uicommon.elife.connect.actions.BaseAction;

/**
 * This class is an abstract class for all communication mechanisms with SwipeTV
 */
public abstract class Communicator {
    /**
     * Compared exactly against service names on the device; a different spelling falls through to
     * the DIAL branch.
     */
    private final static String SERVICE_WEB_OS = "webOS TV";
    private final static String SERVICE_NETCAST = "Netcast TV";
    private final static String SERVICE_ROKU = "Roku";

    /**
     * Always used as the AppInfo name, whatever mAppName holds.
     */
    protected final static String APP_NAME = "eLifeON";

    protected Launcher mLauncher;
    protected LaunchSession mLaunchSession;
    protected Activity mContext;
    protected String mAppID;
    protected String mAppName;
    protected ConnectableDevice mDevice;

    protected ELifeLaunchListener mLaunchListener;
    protected ELifeConnectListener mElifeConnectListener;
    protected AppstoreLaunchListener mAppstoreListener;
    protected MessageListener mMessageListener;
    protected InitializationListener initializationListener;

    /**
     * Returns the base class, not the runtime subclass.
     */
    public Class getType() {
        return Communicator.class;
    }

    /**
     * Order matters: webOS is checked first, so a device exposing both webOS and Netcast gets
     * WebOSTVCommunicator. Netcast or Roku alone yields null, and every other device gets DIAL.
     */
    public static Class<? extends Communicator> getCommunicatorClass(
            ConnectableDevice mDevice) {
        Class<? extends Communicator> comm = null;
        if (mDevice.getServiceByName(SERVICE_WEB_OS) != null) {
            comm = WebOSTVCommunicator.class;
        } else if (mDevice.getServiceByName(SERVICE_NETCAST) != null
                || mDevice.getServiceByName(SERVICE_ROKU) != null) {
            // Netcast and Roku devices have no communicator
        } else {
            comm = DialCommunicator.class;
        }

        // May be null; callers must check before using it.
        return comm;
    }

    /**
     * Uses the same selection rules as getCommunicatorClass; both must be changed together.
     */
    public static Communicator getCommunicator(Activity activity, ConnectableDevice mDevice) {
        Communicator comm = null;
        if (mDevice.getServiceByName(SERVICE_WEB_OS) != null) {
            comm = new WebOSTVCommunicator(mDevice);
        } else if (mDevice.getServiceByName(SERVICE_NETCAST) != null
                || mDevice.getServiceByName(SERVICE_ROKU) != null) {
            // Netcast and Roku devices have no communicator
        } else {
            comm = new DialCommunicator(mDevice);
        }

        if (comm != null) {
            // The activity is attached only when a communicator was created; a null result carries
            // no context.
            comm.mContext = activity;
        }

        return comm;
    }

    public Launcher getlauncher() {
        return this.mLauncher;
    }

    protected AppInfo getAppInfo() {
        // Built from mAppID, which this class never sets itself.
        AppInfo appInfo = new AppInfo(mAppID);
        appInfo.setName(APP_NAME);

        return appInfo;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.mMessageListener = messageListener;
    }

    /**
     * Writes the same field as connectElife; whichever runs last wins.
     */
    public void setConnectListener(ELifeConnectListener connectListener) {
        this.mElifeConnectListener = connectListener;
    }

    public void setmDevice(ConnectableDevice tv) {
        this.mDevice = tv;
    }

    public ConnectableDevice getmDevice() {
        return this.mDevice;
    }

    /**
     * This base version only stores the listener and starts nothing.
     */
    public void launchElife(ELifeLaunchListener launchListener) {
        mLaunchListener = launchListener;
    }

    /**
     * This base version only stores the listener and starts nothing.
     */
    public void connectElife(ELifeConnectListener connectListener) {
        mElifeConnectListener = connectListener;
    }

    /**
     * Clears a listener set by either setConnectListener or connectElife.
     */
    public void removeConnectListener() {
        mElifeConnectListener = null;
    }

    public void launchAppstore(AppstoreLaunchListener appstoreListener) {
        mAppstoreListener = appstoreListener;
        // mLauncher must be set before this call, since this class never assigns it.
        mLauncher.launchAppStore(mAppID, new Launcher.AppLaunchListener() {

            @Override
            public void onSuccess(LaunchSession object) {
                mAppstoreListener.onSuccess();
            }

            @Override
            public void onError(ServiceCommandError error) {
                // Every launcher error is reported as the generic ERROR, which is null until
                // CommunicationError.setContext has run.
                mAppstoreListener.onFailure(CommunicationError.ERROR);
            }
        });
    }

    /**
     * Disconnect and clean up connections from TV.
     */
    public abstract void disconnect();

    /**
     * Send Message to TV including any command to open content, player, browse
     * screen..
     */
    public abstract void sendMessage(BaseAction rpcAction,
            ResponseListener<Object> responseListener);

    /**
     * This is general success listener.
     * 
     */
    private interface GeneralSuccessListener {

        /**
         * execute when a command was success.
         */
        public void onSuccess();

        /**
         * execute when a command was fail.
         */
        public void onFailure(CommunicationError error);
    }

    /**
     * This is success listener for on connecting eLife.
     * 
     */
    public interface ELifeConnectListener extends GeneralSuccessListener {
    }

    /**
     * This is success listener for on launching eLife.
     * 
     */
    public interface ELifeLaunchListener {

        /**
         * execute when a command was success.
         */
        public void onSuccess();

        /**
         * execute when a command was fail.
         */
        public void onFailure(CommunicationError error);
    }

    /**
     * This is success listener for on launching AppStore.
     * 
     */
    public interface AppstoreLaunchListener extends GeneralSuccessListener {
    }

    /**
     * Listener for initialization
     * 
     */
    public interface InitializationListener {

        /**
         * execute on initialization
         */
        public void onInitialize();
    }

    /**
     * Add InitializationListener to set the callback listener of
     * InitializationListener
     * 
     * @param listener
     */
    public void setInitializationListener(InitializationListener listener) {
        // Only stored here; this class never calls onInitialize.
        this.initializationListener = listener;
    }
}
