/*
 * Runs the pad app's main screen: a bottom bar of four tabs whose pages run as embedded activities
 * under a LocalActivityManager, each drawn into one shared content layout. Every tab keeps its own
 * page stack in activityS. addPage, switchPage, finishPage and freshActivity push, show, pop and
 * reload entries in that stack, and the embedded activity ids take the form
 * subActivity-<tab>-<page>. Several Handlers receive results from the login, error-code and e-bill
 * providers and react to session timeout, login-mode switches and authentication errors.
 * ConnectManager listeners drive the casting UI: the casting-state bar, the mini player and its
 * hint layout. The back key pops the current tab's stack, or asks to exit when the tab is at its
 * root.
 */
package com.huawei.pad.elife.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.UISetting;
import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.entity.r5.selfservice.QueryEBILLResp;
import com.huawei.ott.elife.facade.entity.account.ProfileInfo;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.facade.vo.common.CategoryInfo;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.DeviceUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.common.service.PPVRemindService;
import com.huawei.pad.elife.common.service.RemindService;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.common.util.EbillLanguagePref;
import com.huawei.pad.elife.component.UiMacroUtil;
import com.huawei.pad.elife.connect.BasicTVMessageAdapter;
import com.huawei.pad.elife.home.adapter.MainBottomGridViewAdapter;
import com.huawei.pad.elife.login.activity.LoginActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.pad.elife.more.view.CastMiniPlayerView;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.pad.elife.search.activity.SearchMainActivity;
import com.huawei.pad.elife.tv.activity.TvMainActivity;
import com.huawei.pad.elife.tv.remind.GcmRegistration;
import com.huawei.pad.elife.tv.remind.ReminderNotifier;
import com.huawei.pad.elife.tv.remind.TVMSShowManager;
import com.huawei.pad.elife.vod.activity.VodMainActivity;
import com.huawei.uicommon.elife.activity.HomeBaseActivity;
import com.huawei.uicommon.elife.adapter.MainGridViewAdapter;
import com.huawei.uicommon.elife.connect.ConnectListener;
import com.huawei.uicommon.elife.connect.ConnectManager;
import com.huawei.uicommon.elife.connect.actions.BaseAction;
import com.huawei.uicommon.elife.connect.actions.GetLoginStatusAction;
import com.huawei.uicommon.elife.connect.communicator.CommunicationError;
import com.huawei.uicommon.elife.util.DealSecondClickUtil;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.util.ProfileUtil;
import com.huawei.uicommon.elife.util.ReleasePicMemoryUtil;
import com.huawei.uicommon.elife.util.SharedPrefUtil;
import com.huawei.uicommon.elife.util.UISharedPreferenceUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Host activity for all tab pages. A single live instance is published through the static ins
 * field, which is set in initData2 and cleared in onDestroy.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final String LOG_TAG = "MainActivity";
    /**
     * Extra keys shared with the embedded pages: startPageActivityForResult stores the request
     * code under KEY_REQUESTCODE, and finishPageForResult hands the returned Bundle to the parent
     * page under KEY_RESULTBUNDLE.
     */
    public static final String KEY_RESULTCODE = "result_code";
    public static final String KEY_REQUESTCODE = "request_code";
    public static final String KEY_RESULTBUNDLE = "result_bundle";

    /**
     * Tab indices. They are also the keys of activityS, the middle part of embedded activity ids
     * and the indices of searchActivityId, and they equal the SWITCH_ACTIVITY_* values 0 to 3.
     * finishPage relies on that when it assigns tabId to SELECT_TYPE.
     */
    public static final int HOME = 0;
    public static final int LIVE = 1;
    public static final int ONDEMAND = 2;
    public static final int MORE = 3;

    public static final String TABID = "TABID";

    /**
     * Static screen metrics filled in onCreate from DeviceUtil and exposed through the static
     * getters. density scales the fixed dp sizes used for the bottom bar and the popup offset.
     */
    private static int width; // 屏幕宽度
    private static int height; // 屏幕高度

    // 屏幕密度
    private static float density;

    // 像素密度，表示每英寸屏幕包含的像素点数目
    private static int densityDpi;

    /**
     * Set by initData2 and cleared by onDestroy, so getIns returns null before the first activity
     * finishes creating and after it is destroyed.
     */
    private static MainActivity ins = null;
    private Toast toast = null;
    protected int lastId = -1;

    protected List<Integer> tabImgList = null;
    protected List<Integer> tabSelectedImgList = null;
    protected List<Integer> tabTitlesList = null;

    protected String padLoginType = "apad";
    /**
     * Bitmaps tracked here are released in onDestroy through ReleasePicMemoryUtil.
     */
    protected ArrayList<WeakReference<Bitmap>> mBitmapRefs = new ArrayList<WeakReference<Bitmap>>();
    /**
     * Static flag: false from onCreate on, and true only after onDestroy has run super.onDestroy.
     */
    private static boolean isDestory = false;

    int color = Color.parseColor("#1D82D9");
    protected boolean isFirst = false;

    protected GridView btmGridView;
    protected ImageView imgSelected;
    protected LinearLayout mMainContextLayout;
    protected MainGridViewAdapter mGridViewAdapter;

    protected LoginServiceProviderR5 mLoginProvider;
    // current profile
    protected ProfileInfo currentProfile;

    protected ConfigDataUtil configDataUtil;

    protected Config config;

    private boolean isFromSwitchProfile;

    private InputMethodManager inputMethodManager;

    UISetting settings;

    private LocalActivityManager manager;

    private LinearLayout searchEditParent;
    private AutoCompleteTextView searchEdit;
    private CustomFontTextView mLoginTV;
    private CustomFontTextView mSignUpTV;
    private RelativeLayout mainProfileIconLayout;
    private ImageView mainProfileIconImage;
    private CustomFontTextView mainProfileIconName;
    private RelativeLayout topBtnsLayout;
    private RelativeLayout mainBottomLayout;

    private com.huawei.pad.elife.home.adapter.MainGridViewAdapter tabsAdapter;
    private LinearLayout gridLayout;

    private MainBottomGridViewAdapter adapter;

    private PopupWindow logoutPopup;

    private CustomFontButton mLogout;

    private CustomFontButton mSwitchProfile;
    private CustomFontButton mBeinConnect;

    private CustomFontTextView mProfileTitle;
    private ProfileInfo profile;

    private ImageView imgVIP;

    /**
     * Largest number of categories initData puts in the bottom grid. For example, 12 categories
     * give 9 in metadataList and 3 in metadataPopList.
     */
    private int showTotal = 9;

    private ArrayList<CategoryInfo> list = new ArrayList<CategoryInfo>();
    private ArrayList<CategoryInfo> metadataList = new ArrayList<CategoryInfo>();
    private ArrayList<CategoryInfo> metadataPopList = new ArrayList<CategoryInfo>();
    private int pos = -1;
    /**
     * Records which tab root (or a search page) was last opened through switchActivity or search.
     * It starts at -1, so the first switchActivity always runs. It is compared against the
     * SWITCH_ACTIVITY_* constants to skip a switch to the page already shown.
     */
    protected int SELECT_TYPE = -1;

    private boolean isFromSwitchLanguage = false;

    private ImageView top_logo;
    private MoreServiceProviderR5 moreServiceProvider;
    private int auth_errorCode;

    protected final static int SWITCH_ACTIVITY_HOME = 0;
    protected final static int SWITCH_ACTIVITY_CHANNEL = 1;
    protected final static int SWITCH_ACTIVITY_CATEGORY = 2;
    protected final static int SWITCH_ACTIVITY_MORE = 3;
    protected final static int SWITCH_ACTIVITY_SEARCH = 4;

    /**
     * Tab that initData2 opens. setTab writes it, and session timeout resets it to HOME so the
     * next launch starts on Home.
     */
    public static int LAST_TAB_ID = 0;
    protected static final String MINIPLAYER_PREF = "MINIPLAYER_PREF";
    protected static final String MINIPLAYER_REMEMBER_KEY = "MINIPLAYER_REMEMBER";
    /**
     * Number of consecutive GetLoginStatusAction failures allowed before the cast connection is
     * dropped. It is also the reset value of statusGetRetries.
     */
    private static final int MAX_STATUS_GET_RETRY = 3;
    public ArrayList<Channel> mAllChannelList;
    public static void setTab(int id) {
        LAST_TAB_ID = id;
    }

    /**
     * Set to true when message 911 reloads the current tab after guest-to-account login. It is
     * public, so code outside this class can read it.
     */
    public boolean isRefreshChannelList = false;

    /**
     * Main-thread handler passed to the login provider (in onCreate, onClick and onCreateDialog)
     * and to the error-code provider, and returned by getHandler. Each what value selects one of
     * the cases below, and any other value is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both error cases show their string through the single reused toast from
                // showMessageToast.
                case -101:
                    showMessageToast(R.string.time_out);
                    break;
                case -111:
                    showMessageToast(R.string.login_illegal);
                    break;
                case -112:// session timeout

                    // Stops the heartbeat and both reminder services and clears the guest
                    // credentials before choosing where to go. setTab(HOME) makes the next launch
                    // of this activity open on the Home tab.
                    stopService(new Intent(MainActivity.this, HeartBitService.class));
                    stopService(new Intent(MainActivity.this, RemindService.class));
                    stopService(new Intent(MainActivity.this, PPVRemindService.class));
                    MyApplication.getContext().setGuestUserName(null);
                    MyApplication.getContext().setGuestUserPassword(null);
                    MainActivity.setTab(HOME);

                    // The logout button sets isAccountLogout before posting this message. A user
                    // logout therefore restarts at StartupActivity, while a session timeout
                    // without logout only finishes this activity.
                    if (MyApplication.getContext().isAccountLogout()) {
                        if (existAutoLoginAccount()) {// When logging out,
                            // remove auto login account
                            String lastAccountName = MyApplication.getContext().getSharedPreferences("CACHE_OBJ", 0)
                                    .getString("last_login_account", null);
                            // Writes "0" as the stored auto-login value of the account named by
                            // last_login_account in the CACHE_OBJ preferences.
                            SQLiteUtils.getInstance().updateUserinfoAutologInByUsername(
                                    MyApplication.getContext(), "0", lastAccountName);
                        }

                        // Sleeps for 300 ms on the main thread before StartupActivity is launched,
                        // and the UI is blocked for that time.
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Logger.printException(e);
                        }

                        // Launches StartupActivity with is_session_timeout set to true, then
                        // finishes so this activity is not left in the back stack.
                        Intent intent = new Intent(MainActivity.this, StartupActivity.class);
                        intent.putExtra("is_session_timeout", true);
                        startActivity(intent);
                        finish();

                    } else {
                        finish();
                    }
                    break;
                // msg.arg1 holds a code that is looked up in the "HTTP" error-string table. A
                // dialog appears only when a string exists, so unknown codes produce nothing
                // visible.
                case -114:
                    String errorCodeString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (errorCodeString != null) {
                        DialogUtil.showErrorDialog(MainActivity.this, errorCodeString,
                                String.valueOf(msg.arg1));
                    }
                    break;
                // Starts the heartbeat service, lets session-timeout messages be sent, marks the
                // app as logged in, and shows the login and sign-up buttons instead of the profile
                // icon.
                case 902:
                    MyApplication.getContext().startAppService(MainActivity.this, HeartBitService.class, null);
                    MyApplication.getContext().setCanSendSessionTimeout(true);
                    MyApplication.getContext().setLogined(true);
                    mainProfileIconLayout.setVisibility(View.GONE);
                    topBtnsLayout.setVisibility(View.VISIBLE);
                    break;
                // Authenticates again with the guest name and password held by MyApplication. The
                // provider was built with this handler, so its result comes back here.
                case 910:
                    mLoginProvider.authenticateHandler(MyApplication.getContext().getGuestUserName(),
                            MyApplication.getContext().getGuestUserPassword());

                    break;
                // Switches the header to the profile icon and refreshes the avatar and name. It
                // then reloads the current tab by passing isFreshFlag true, which bypasses the
                // SELECT_TYPE guard. If SELECT_TYPE is SWITCH_ACTIVITY_SEARCH (4), switchActivity
                // hits its default case and nothing reloads. freshCurrent has an empty body here.
                case 911:
                    Log.e("MainActiviT", "GUEST_TO_ACCOUNT_SUCCESS");
                    mainProfileIconLayout.setVisibility(View.VISIBLE);
                    topBtnsLayout.setVisibility(View.GONE);
                    updateLogo();
                    if (profile != null) {
                        mainProfileIconName.setText(profile.getmStrName());
                    }
                    isRefreshChannelList = true;
                    switchActivity(SELECT_TYPE, true);
                    freshCurrent();
                    break;
                // Same header update as 911, but the current tab is not reloaded.
                case 913:
                    mainProfileIconLayout.setVisibility(View.VISIBLE);
                    topBtnsLayout.setVisibility(View.GONE);
                    updateLogo();
                    if (profile != null) {
                        mainProfileIconName.setText(profile.getmStrName());
                    }
                    break;
                // Stops the services, clears the guest credentials and the logged-in state, then
                // starts a fresh login through the provider with "AndroidPad".
                case -103:
                    stopService(new Intent(MainActivity.this, HeartBitService.class));
                    stopService(new Intent(MainActivity.this, RemindService.class));
                    stopService(new Intent(MainActivity.this, PPVRemindService.class));
                    MyApplication.getContext().setGuestUserName(null);
                    MyApplication.getContext().setGuestUserPassword(null);
                    MyApplication.getContext().setLogined(false);
                    mLoginProvider.login("AndroidPad");

                    break;
                // msg.obj carries the category list. A null or empty list leaves the current list
                // and bar untouched; otherwise the list is replaced and the bar is rebuilt by
                // initData.
                case 29999:
                    List<CategoryInfo> tempList = (ArrayList<CategoryInfo>) msg.obj;

                    if (tempList != null && tempList.size() > 0) {
                        list.clear();
                        list.addAll(tempList);
                        initData();
                    }
                    break;

                // Keeps arg1 in auth_errorCode because case 99999 looks up its message text by
                // that saved value. When no "Authenticate" string exists, the code is sent to the
                // error-code provider, which is created lazily with this handler so its reply is
                // delivered here.
                case 99998:
                    auth_errorCode = msg.arg1;// save it.
                    String codestring = ErrorCodeStringUtil.getErrCodeString("Authenticate",
                            String.valueOf(auth_errorCode));
                    if (codestring != null) {
                        DialogUtil.showErrorDialog(MainActivity.this, codestring, null);
                    } else {

                        if (moreServiceProvider == null) {
                            moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
                        }
                        moreServiceProvider.queryErrorCode("Authenticate", auth_errorCode);
                    }

                    break;

                // The message text is looked up by the auth_errorCode saved in case 99998, while
                // the code shown in the dialog is this message's own arg1. With no text found, the
                // generic login-failure string is shown instead.
                case 99999:
                    int errorCode = msg.arg1;
                    String msgString = ErrorCodeStringUtil.getErrCodeMessageString("Authenticate",
                            String.valueOf(auth_errorCode));
                    if (msgString != null) {
                        DialogUtil.showDialog(MainActivity.this, msgString, String.valueOf(errorCode));
                    } else {
                        DialogUtil.showErrorDialog(MainActivity.this,
                                getResources().getString(R.string.login_failue),
                                String.valueOf(errorCode));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Receives the e-bill query started by checkEBillLanguage on every onResume. The stored
     * preferred language changes only when the response has a non-empty email ID; otherwise the
     * previous value stays.
     */
    protected Handler ebillHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            QueryEBILLResp resp = null;
            switch (msg.what) {
                case 6627440:
                    resp = (QueryEBILLResp) msg.obj;
                    if (resp != null && !TextUtils.isEmpty(resp.getEmailID())) {
                        EbillLanguagePref.preferredLanguage = resp.getPreferLang();
                        EbillLanguagePref.saveLanguage(MainActivity.this, EbillLanguagePref.preferredLanguage);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Built during field initialisation. It is declared after ebillHandler, so the handler is
     * already assigned when the provider is created.
     */
    protected MoreServiceProviderR5 ebillServiceProvider = R5C03ServiceFactory
            .createMoreServiceProvider(ebillHandler);

    /**
     * Ignores msg.what. Any message marks the TVMS show work as done and asks ReminderNotifier to
     * notify the user. checkReminder posts it with a 1 s delay.
     */
    private Handler remindHandler = new Handler() {
        public void handleMessage(Message msg) {
            TVMSShowManager.getInstance(MyApplication.getContext()).workDone(false);
            ReminderNotifier.getInstance().notifyUserAfterLogined(MainActivity.this);
        }
    };

    private MoreServiceProviderR5 moreProvider;

    /**
     * The single disconnect warning dialog. It stays non-null while shown, so further errors do
     * not stack more dialogs until it is dismissed.
     */
    private Dialog swipeErrorDialog = null;
    /**
     * Playback state remembered by showLoginModeDialog, so that loginhandler can show the dialog
     * again with the same state.
     */
    private PlayerControl.START_PLAY_STATE startPlayState = PlayerControl.START_PLAY_STATE.NONE;

    /**
     * Receives switchLoginMode results. 914 shows the login-mode dialog unless MyApplication's
     * loginMode is 1, and 915 always shows it. Every message, known or not, dismisses the wait
     * view opened by switchLoginMode.
     */
    private Handler loginhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 914:
                    if (MyApplication.getContext().loginMode != 1) {
                        showLoginModeDialog(startPlayState);
                    }
                    break;
                case 915:
                    showLoginModeDialog(startPlayState);
                    break;
                default:
                    break;
            }
            dismissWaitView();
        }
    };

    private LoginServiceProviderR5 loginProvider;

    protected CastMiniPlayerView miniPlayerView;
    private boolean showMiniPlayerFirstTime = false;
    /**
     * Counts down from MAX_STATUS_GET_RETRY on each failed login-status request, and is reset to
     * the maximum on success.
     */
    private int statusGetRetries = MAX_STATUS_GET_RETRY;
    int x = 5;
    int lastX = 5;

    protected ImageView closeMiniInfoBackground;
    protected RelativeLayout miniplayerInfoLayout;
    protected Button dismissMiniplayerButton;
    protected Button rememberDismissMiniplayerButton;

    protected RelativeLayout castingStateLayout;
    protected TextView castingStateTextView;
    protected Button castingStateStopButton;

    private Button castingButton;

    /**
     * Given to the exit dialog built in onCreateDialog. Any message stops the reminder, heartbeat
     * and PPV reminder services and finishes the activity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopService(new Intent(MainActivity.this, RemindService.class));
            stopService(new Intent(MainActivity.this, HeartBitService.class));
            stopService(new Intent(MainActivity.this, PPVRemindService.class));
            finish();
        }
    };
    /**
     * Search presses closer together than this are ignored. Because lastTime is updated even for
     * ignored presses, a run of fast presses keeps being ignored: with presses at 0, 500 and 1200
     * ms, only the first is handled, since 1200 - 500 = 700 is not over 800.
     */
    private final long searchDebounceMillis = 800;
    private long lastTime = 0;
    /**
     * Handles only the IME search action and always returns false, so the keyboard's default
     * handling of the action still takes place.
     */
    private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                long now = System.currentTimeMillis();
                if (now - lastTime > searchDebounceMillis) {
                    lastTime = now;
                    String searchKey = v.getText().toString();
                    // An empty query shows a prompt dialog instead of searching; the dialog is
                    // shown only if it is not already showing.
                    if (searchKey == null || searchKey.equals("")) {
                        CustomDialog customDialog = DialogUtil.createPromptDialog(MainActivity.this,
                                R.string.search_hint);
                        if (customDialog != null) {
                            if (!customDialog.isShowing()) {
                                customDialog.show();
                            }
                        }
                    } else {
                        Intent intent = new Intent(MainActivity.this, SearchMainActivity.class);
                        intent.putExtra("searchKey", searchKey);
                        // Each tab keeps at most one search page, whose embedded id is held in
                        // searchActivityId[tab]. A second search from the same tab reloads that
                        // page with the new key through freshActivity. The first search pushes a
                        // new page with the bottom bar hidden and records its id.
                        int tabid = tabsAdapter.getFocus();
                        if (searchActivityId[tabid] != null && !searchActivityId[tabid].equals("")) {
                            freshActivity(intent, searchActivityId[tabid]);
                        } else {
                            searchActivityId[tabid] = startPageActivity(intent, true);
                            SELECT_TYPE = SWITCH_ACTIVITY_SEARCH;
                        }
                        // Clears the box and hides the keyboard only after a non-empty query has
                        // been dispatched.
                        v.setText("");
                        hideKeyboard();
                    }
                } else {
                    lastTime = now;
                }
            }
            return false;
        }
    };
    /**
     * One slot per tab index 0 to 3. finishPage(int, Bundle) clears the slot of the tab it pops.
     */
    private String[] searchActivityId = new String[4];
    /**
     * Every embedded activity id started through activityStart or freshActivity. finishPage
     * removes ids, and finishAll destroys all those left.
     */
    private HashSet<String> idSet = new HashSet<String>();
    /**
     * Per-tab page stack. Each page occupies two keys: "<n>" maps to the page Intent and "top<n>"
     * to its hide-bottom-bar Boolean. The page count is therefore size/2 and the top index is
     * size/2 - 1. For example, {"0", "top0", "1", "top1"} has size 4, so the top page is 1.
     */
    HashMap<Integer, HashMap<String, Object>> activityS = new HashMap<Integer, HashMap<String, Object>>();
    private final int RESULT_HANDLE_OK = 0;

    /**
     * Cleared in onDestroy.
     */
    public ArrayList<PVRTask> pvrList = null;

    public enum BtnName {
        enum_btn_account, enum_btn_history, enum_btn_help
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommunicationError.setContext(this.getApplicationContext());
        DeviceUtil.getScreenMetrics(MainActivity.this);
        width = DeviceUtil.getScreenWidth();
        height = DeviceUtil.getScreenHeight();
        density = DeviceUtil.getDensity();
        densityDpi = DeviceUtil.getDPI();
        configDataUtil = ConfigDataUtil.getInstance();
        config = configDataUtil.getConfig();
        settings = config.getUISetting();
        setContentView(R.layout.main);
        if (manager == null) {
            // The second argument puts the manager in single mode, so only one embedded activity
            // is resumed at a time. It is created once and receives the saved state.
            manager = new LocalActivityManager(this, true);
            manager.dispatchCreate(savedInstanceState);
        }
        top_logo = (ImageView) findViewById(R.id.logo);
        mLoginProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
        Intent intent = getIntent();
        if (intent != null) {
            // A language switch restarts this activity with this extra. initTabs then skips
            // opening Home, leaving initData2 to reopen LAST_TAB_ID.
            isFromSwitchLanguage = intent.getBooleanExtra("Is_From_Switch_Language", false);
        }

        // Views must be bound before initTabs, which uses mMainContextLayout and mainBottomLayout
        // when it starts the first page.
        initView();
        initTabs();
        initData2();
        isDestory = false;
    }


    /**
     * get activity manager.
     *
     * @return LocalActivityManager
     */
    protected LocalActivityManager getLocalActivityManager() {
        // Returns the manager created in onCreate; every page method starts and destroys embedded
        // activities through it.
        return manager;
    }

    public static boolean isDestory() {
        return isDestory;
    }

    public static void setDestory(boolean destory) {
        isDestory = destory;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // handle intent
        boolean isFromMore = intent.getBooleanExtra("Is_From_More", false);
        boolean isFromMoreAccount = intent.getBooleanExtra("Is_From_More_Account", false);
        if (isFromMore || isFromMoreAccount) {
            switchActivity(SWITCH_ACTIVITY_MORE, false);
        }
    }

    /**
     * refresh mini player
     */
    @Override
    protected void onResume() {
        // Guest sessions drop any cast connection on each resume. The e-bill language, profile
        // header, cast listeners and reminder check are then refreshed before the embedded
        // activity is resumed.
        super.onResume();

        if (MyApplication.getContext().isGuestLogin()) {
            ConnectManager.getManager(this).disconnect();
        }
        checkEBillLanguage();
        Logger.i("onResume.");

        setProfileIconLayout();
        setMiniplayerView();
        checkReminder();

        // Sets UiMacroUtil.THELASTONCLICKTIME to true on every resume.
        UiMacroUtil.THELASTONCLICKTIME = true;
        if (manager != null) {
            manager.dispatchResume();
        }
    }

    private void checkEBillLanguage() {
        ebillServiceProvider.queryEbill();
    }

    @Override
    protected void onRestart() {
        Logger.d("slidingmain onStart---->>");
        boolean isCurrentRunningForeground = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("isCurrentRunningForeground", true);
        if (!isCurrentRunningForeground) {
            // request the next reminder data when coming back from background
            if (!MyApplication.getContext().isGuestLogin()) {
                if (null != PPVRemindService.getInstance()) {
                    PPVRemindService.getInstance().requestNextData();
                }
            }
        }

        super.onRestart();
    }

    /**
     * Registration through GcmRegistration runs only for non-guest users, but the reminder
     * notification is posted 1 s later in every case through remindHandler.
     */
    private void checkReminder() {
        if (!MyApplication.getContext().isGuestLogin()) {

            GcmRegistration.getInstance().checkAndRegister(this);
        }
        // force to notify reminder
        remindHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * check whether the screen is horizontal or not
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mainBottomLayout != null) {
                mainBottomLayout.postInvalidate();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            DealSecondClickUtil.setMutexClick(false);
        }
    }

    /**
     * init
     */
    protected void initView() {
        try {
            imgVIP = (ImageView) findViewById(R.id.imgVIP);
            searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
            searchEdit.setOnEditorActionListener(searchActionListener);

            gridLayout = (LinearLayout) findViewById(R.id.grid_layout);
            mMainContextLayout = (LinearLayout) findViewById(R.id.main_context_layout);
            btmGridView = (GridView) findViewById(R.id.main_bottom_grideview);
            mainBottomLayout = (RelativeLayout) findViewById(R.id.main_bottom_layout);
            mLoginTV = (CustomFontTextView) findViewById(R.id.login);
            mSignUpTV = (CustomFontTextView) findViewById(R.id.sign_up);
            mLoginTV.setOnClickListener(this);
            mSignUpTV.setOnClickListener(this);
            mainProfileIconLayout = (RelativeLayout) findViewById(R.id.main_profile_layout);
            mainProfileIconImage = (ImageView) findViewById(R.id.main_profile_logo);
            mainProfileIconName = (CustomFontTextView) findViewById(R.id.main_profile_name);
            topBtnsLayout = (RelativeLayout) findViewById(R.id.top_btns_layout);

            searchEditParent = (LinearLayout) findViewById(R.id.search_editout);

            castingButton = (Button) findViewById(R.id.button_casting);
            // Shows the mini player only while a cast device is connected, then refreshes the
            // header, which also decides whether this button stays visible.
            castingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectManager.getManager(MainActivity.this) != null) {
                        if (ConnectManager.getManager(MainActivity.this).isConnected()) {
                            miniPlayerView.showView();
                        }
                    }
                    setProfileIconLayout();
                }
            });
            miniplayerInfoLayout = (RelativeLayout) findViewById(R.id.miniplayer_info_layout);
            miniplayerInfoLayout.setVisibility(View.GONE);
            closeMiniInfoBackground = (ImageView) findViewById(R.id.close_mini_info);
            closeMiniInfoBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    miniplayerInfoLayout.setVisibility(View.GONE);
                }
            });

            dismissMiniplayerButton = (Button) findViewById(R.id.button_cast_info_dismiss);
            rememberDismissMiniplayerButton = (Button) findViewById(R.id.button_remember_dismiss);

            dismissMiniplayerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    miniplayerInfoLayout.setVisibility(View.GONE);
                }
            });

            rememberDismissMiniplayerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "remember" choice is saved per profile, keyed by the current profile
                    // name plus MINIPLAYER_REMEMBER_KEY in the MINIPLAYER_PREF file, and written
                    // synchronously. showMiniPlayerInfo reads the same key.
                    SharedPrefUtil.setBoolean(MainActivity.this, MINIPLAYER_PREF,
                            ProfileUtil.getCurrentProfileName() + MINIPLAYER_REMEMBER_KEY, true,
                            SharedPrefUtil.WriteMode.Synchronous);
                    miniplayerInfoLayout.setVisibility(View.GONE);
                }
            });

            setProfileIconLayout();

            castingStateLayout = (RelativeLayout) findViewById(R.id.casting_state_layout);
            castingStateTextView = (TextView) findViewById(R.id.casting_state_textview);
            castingStateStopButton = (Button) findViewById(R.id.casting_state_cancel_button);

            castingStateStopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectManager.getManager(MainActivity.this).disconnect();
                }
            });

            // Depends on density having been read in onCreate, because the collapsed bar height is
            // 58 dp scaled by it.
            hideCastingStateLayout();

        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    /**
     * Guests see the login and sign-up buttons. Signed-in users see the profile icon, whose
     * horizontal anchor follows the cast state, and the avatar and name are refreshed from the
     * database through updateLogo. Click listeners are attached on every call, in both branches.
     */
    private void setProfileIconLayout() {
        if (MyApplication.getContext().isGuestLogin()) {
            mainProfileIconLayout.setVisibility(View.GONE);
            topBtnsLayout.setVisibility(View.VISIBLE);
        } else {
            mainProfileIconLayout.setVisibility(View.VISIBLE);
            topBtnsLayout.setVisibility(View.GONE);

            // The cast button is shown only when the device is both connected and initialised.
            if (ConnectManager.getManager(this).isConnected()
                    && ConnectManager.getManager(this).isInitialized()) {
                castingButton.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) mainProfileIconLayout
                        .getLayoutParams();
                // Anchors the profile icon to the left of the cast button, which is visible in
                // this branch.
                currentParams.addRule(RelativeLayout.LEFT_OF, castingButton.getId());
                mainProfileIconLayout.setLayoutParams(currentParams);

            } else {
                castingButton.setVisibility(View.GONE);
                if (miniplayerInfoLayout != null) {
                    miniplayerInfoLayout.setVisibility(View.GONE);
                }
                if (miniPlayerView != null) {
                    miniPlayerView.HideView();
                }
                // Without a usable connection the mini player and its hint are dropped. This
                // activity takes back the TV message listener so that a later play message can
                // rebuild the player. The icon is then anchored left of the search box.
                miniPlayerView = null;
                setSelfAsListener();

                RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) mainProfileIconLayout
                        .getLayoutParams();
                currentParams.addRule(RelativeLayout.LEFT_OF, searchEditParent.getId());
                mainProfileIconLayout.setLayoutParams(currentParams);

            }
            updateLogo();
            if (profile != null) {
                mainProfileIconName.setText(profile.getmStrName());
            }
        }
        mainProfileIconImage.setOnClickListener(this);
        mainProfileIconName.setOnClickListener(this);
    }

    private void setMiniplayerView() {
        // Registers both cast listeners again on every onResume and on each status retry; each
        // call to set them replaces the previous ones.
        ConnectManager.getManager(this).setNewContentListener(new ConnectManager.ContentListener() {
            @Override
            public void onContentReceived(ConnectManager.ContentType cType, String contentId, Object proxy) {
                // New content discards any mini player and shows the "Connecting" state bar until
                // a matching play message arrives in the TV message listener.
                if (miniPlayerView != null) {
                    miniPlayerView.HideView();
                    miniPlayerView = null;
                    setSelfAsListener();
                }
                showCastingStateLayout();
                miniplayerInfoLayout.setVisibility(View.GONE);
            }
        });

        ConnectManager.getManager(this).setConnectListener(new ConnectListener() {
            @Override
            public void onDeviceConnectionChanged(ConnectableDevice device, String errorMessage) {

                // Refreshes the header first so the cast button follows the new connection state,
                // then resolves the mini player and the state bar for the cases below.
                setProfileIconLayout();

                ConnectManager castManager = ConnectManager.getManager(MainActivity.this);
                if (castManager.isConnecting() || castManager.getHasNewContent()) {
                    if (miniPlayerView != null) {
                        miniPlayerView.HideView();
                        miniPlayerView = null;
                        setSelfAsListener();
                    }
                    showCastingStateLayout();
                }

                if (!ConnectManager.getManager(MainActivity.this).isConnected()) {
                    if (miniPlayerView != null) {
                        miniPlayerView.HideView();
                        miniPlayerView = null;
                        setSelfAsListener();
                    }
                    if (castManager.getHasNewContent()) {
                        showCastingStateLayout();
                    }
                }

                // On a full disconnect, switchLoginMode runs, the next connection may auto-show
                // the mini player again, and the state bar collapses. When an error message
                // arrives and no warning dialog is open, one dialog is shown and the method
                // returns early, skipping the login-status check below.
                if (ConnectManager.getManager(MainActivity.this).isDisconnected()) {
                    switchLoginMode();
                    showMiniPlayerFirstTime = false;
                    hideCastingStateLayout();
                    if (errorMessage != null && swipeErrorDialog == null) {
                        swipeErrorDialog = DialogUtil.createWarningDialog(MainActivity.this,
                                errorMessage, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (swipeErrorDialog != null) {
                                            swipeErrorDialog.dismiss();
                                        }
                                        swipeErrorDialog = null;
                                    }
                                });
                        swipeErrorDialog.show();
                        return;
                    }
                }

                // A connected device that is not yet initialised is asked for its login status.
                if (ConnectManager.getManager(MainActivity.this).isConnected()
                        && !ConnectManager.getManager(MainActivity.this).isInitialized()) {
                    ConnectManager.getManager(MainActivity.this).SendAction(
                            new GetLoginStatusAction(),
                            new ResponseListener<Object>() {
                                @Override
                                public void onError(ServiceCommandError error) {
                                    // Three failures in a row disconnect: the count goes 3 to 2
                                    // (retry), 2 to 1 (retry), then 1 to 0 (disconnect). Each
                                    // retry re-registers the listeners through setMiniplayerView.
                                    // Any success resets the count to 3.
                                    statusGetRetries -= 1;
                                    if (statusGetRetries > 0) {
                                        setMiniplayerView();
                                    } else {
                                        ConnectManager.getManager(MainActivity.this).disconnect();
                                    }
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    statusGetRetries = MAX_STATUS_GET_RETRY;
                                }
                            }
                    );
                }
            }
        });
    }

    private void showLoginModeDialog(PlayerControl.START_PLAY_STATE start_Play_State) {
        // Remembers the requested play state so that loginhandler can show this dialog again with
        // it. Confirming the dialog starts a login-mode switch.
        startPlayState = start_Play_State;
        Dialog dialog = DialogUtil.createWarningDialog(this, R.string.login_mode_message, null,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchLoginMode();
                    }

                });
        dialog.show();
    }

    /**
     * Creates the provider and wait view on first use. The wait view stays up until loginhandler
     * gets the provider's reply and calls dismissWaitView.
     */
    private void switchLoginMode() {

        if (loginProvider == null) {
            loginProvider = R5C03ServiceFactory.createLoginServiceProvider(loginhandler);
        }
        if (waitView == null) {
            waitView = new WaitView(MainActivity.this, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
        }
        waitView.showWaitPop();
        loginProvider.switchLoginMode();
    }

    private void dismissWaitView() {
        if (waitView != null && waitView.isShowing()) {
            waitView.dismiss();
        }
    }

    private WaitView waitView;

    private void hideCastingStateLayout() {
        // Collapses the bottom area to 58 dp. For example, at density 2.0 that is 116 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainBottomLayout.getLayoutParams();
        params.height = (int) (58 * density);
        mainBottomLayout.setLayoutParams(params);
        castingStateLayout.setVisibility(View.GONE);
    }

    private void showCastingStateLayout(String message) {
        // Expands the bottom area to 116 dp, twice the collapsed height, so the state row fits
        // under the tab bar. For example, at density 1.5 that is 174 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainBottomLayout.getLayoutParams();
        params.height = (int) (116 * density);
        mainBottomLayout.setLayoutParams(params);
        castingStateTextView.setText(message);
        castingStateLayout.setVisibility(View.VISIBLE);
    }

    private void showCastingStateLayout() {
        ConnectManager castMan = ConnectManager.getManager(this);

        // The device name is empty when there is no communicator, giving "Connecting ...".
        String message = "Connecting " +
                (castMan.mCommunicator != null ? castMan.mCommunicator.getmDevice().getFriendlyName() : "") + "...";
        showCastingStateLayout(message);
    }

    private void handleNewContent() {
        // The player is created once per connection. It is shown automatically only the first
        // time; showMiniPlayerFirstTime is cleared again on disconnect.
        if (miniPlayerView == null) {
            miniPlayerView = new CastMiniPlayerView(this);
            if (showMiniPlayerFirstTime == false) {
                miniPlayerView.showView();
                showMiniPlayerFirstTime = true;
            }
        }

        // Clears the pending-content flag before the minimize listener is set and the view is
        // populated.
        ConnectManager.getManager(this).resetNewContent();

        miniPlayerView.setMinimizeListener(new CastMiniPlayerView.MinimizeListener() {
            @Override
            public void onMinimize() {
                showMiniPlayerInfo();
            }
        });

        miniPlayerView.populateView();
    }

    private void setSelfAsListener() {
        // Installs the TV message adapter that feeds cast events to this screen. Play messages
        // build the mini player, while progress, speed and volume messages go to it only when it
        // exists.
        ConnectManager.getManager(this).setMessageListener(new BasicTVMessageAdapter(this) {

            @Override
            protected BaseAction getPlayAction() {
                return ConnectManager.getManager(MainActivity.this).getPlayAction();
            }

            @Override
            public void onLivePlay(String contentType, String channelId, String profileName,
                                   String profileId, String username, int duration, int position, double progress,
                                   String programId, String castId) {

                super.onLivePlay(contentType, channelId, profileName, profileId,
                        username, duration, position, progress, programId, castId);
                // Play messages carrying a castId other than ConnectManager.castID end the
                // connection. A match clears the pending content, refreshes the header, builds or
                // fills the mini player and collapses the state bar.
                if (!castId.equals(ConnectManager.castID)) {
                    ConnectManager.getManager(MainActivity.this).disconnect();
                    return;
                } else {
                    ConnectManager.getManager(MainActivity.this).resetNewContent();
                    setProfileIconLayout();
                    handleNewContent();
                    hideCastingStateLayout();
                }
            }

            @Override
            public void onMovieStart(String contentType, String movieId, String channelId,
                                     String profileName, String profileId, String username, String programId,
                                     String castId) {

                super.onMovieStart(contentType, movieId, channelId, profileName,
                        profileId, username, programId, castId);
                if (!castId.equals(ConnectManager.castID)) {
                    ConnectManager.getManager(MainActivity.this).disconnect();
                    return;
                } else {
                    ConnectManager.getManager(MainActivity.this).resetNewContent();
                    setProfileIconLayout();
                    handleNewContent();
                    hideCastingStateLayout();
                }
            }

            @Override
            public void onExitCast(String profileName, String profileId, String username, String castId) {
                // Disconnects only when the exit message carries this app's castId and the device
                // is still connected; other exits are only logged.
                if (castId.equals(ConnectManager.castID) && castManager.isConnected()) {
                    castManager.disconnect();
                } else {
                    Log.d(TAG, "EXIT CAST FOR SOME OTHER CAST ID");
                }
            }

            @Override
            public void onMovieStop(String contentType, String movieId, String profileName,
                                    String profileId, String username, String channelId, String programId, String castId) {

                // miniPlayerView is set to null on disconnect and on new content, so each
                // forwarding callback below checks it first.
                if (miniPlayerView != null)
                    miniPlayerView.onMovieStop(contentType, movieId, profileName, profileId, username, channelId, programId, castId);
            }

            @Override
            public void onMovieSpeedChange(String contentType, String movieId, String profileName,
                                           String profileId,
                                           String username, String channelId, String programId,
                                           int speed) {
                if (miniPlayerView != null)
                    miniPlayerView.onMovieSpeedChange(contentType, movieId, profileName, profileId,
                            username, channelId, programId, speed);
            }

            @Override
            public void onTerminated() {
                castManager.disconnect();
            }

            @Override
            public void onLiveProgress(String conType, String channelid,
                                       String profileName, String profileId, String username, int duration,
                                       int position, double progress, String programId, String castId) {
                if (miniPlayerView != null)
                    miniPlayerView.onLiveProgress(conType, channelid, profileName, profileId,
                            username, duration, position, progress, programId, castId);
            }

            @Override
            public void onMovieProgress(String contType, String movieId,
                                        String channelId, String programId, String profileName,
                                        String profileId, String username, double progress,
                                        int duration, double position, String castId) {
                if (miniPlayerView != null)
                    miniPlayerView.onMovieProgress(contType, movieId, channelId, programId, profileName, profileId, username, progress, duration, position, castId);
            }

            @Override
            public void onSetVolume(int status, int volume) {
                // A set-volume reply is handled like a get-volume reply, since both carry status
                // and volume.
                if (miniPlayerView != null)
                    miniPlayerView.onGetVolume(status, volume);
            }

            @Override
            public void onGetVolume(int status, int volume) {
                if (miniPlayerView != null)
                    miniPlayerView.onGetVolume(status, volume);
            }

            @Override
            public void onSetSpeed(int status, int speed) {
                if (miniPlayerView != null)
                    miniPlayerView.onSetSpeed(status, speed);
            }

            @Override
            public void onGetSpeed(int status, int speed) {
                if (miniPlayerView != null)
                    miniPlayerView.onGetSpeed(status, speed);
            }

            @Override
            public void onLogout(int status) {
                castManager.disconnect();
            }
        });
    }

    private void reloadViewForNewContent() {
        // Only for signed-in users with a connected, initialised device. When new content is
        // pending, the mini player is torn down. At most one page is popped from the Home stack,
        // and only when it has more than one page. Home is then reloaded, and the new-content flag
        // is cleared after 500 ms.
        if (MyApplication.getContext().isGuestLogin() != true) {
            if (ConnectManager.getManager(this).isConnected() && ConnectManager.getManager(this).isInitialized()) {
                if (ConnectManager.getManager(this).getHasNewContent()) {
                    if (miniPlayerView != null) {
                        miniPlayerView.setMinimizeListener(null);
                        miniPlayerView.HideView();
                        miniPlayerView = null;
                    }
                    // Requires the Home tab to have been opened before, so that its page map
                    // exists.
                    HashMap<String, Object> pages = activityS.get(HOME);
                    int nowId = pages.size() / 2 - 1;
                    if (nowId > 0) {
                        finishPage(HOME, null);
                    }
                    switchActivity(HOME, true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConnectManager.getManager(MainActivity.this).resetNewContent();
                        }
                    }, 500);
                }
                // Ensures a mini player exists afterwards, with a minimize listener that shows the
                // hint layout.
                if (miniPlayerView == null) {
                    miniPlayerView = new CastMiniPlayerView(this);
                    miniPlayerView.setMinimizeListener(new CastMiniPlayerView.MinimizeListener() {
                        @Override
                        public void onMinimize() {
                            showMiniPlayerInfo();
                        }
                    });
                }
                if (ConnectManager.getManager(this).getHasNewContent()) {
                    ConnectManager.getManager(this).resetNewContent();
                }
            }
        }
    }

    private void showMiniPlayerInfo() {
        // The hint appears only when the device is connected and initialised, has not been
        // dismissed on the main screen, and the current profile has not saved the "remember
        // dismiss" choice.
        if (ConnectManager.getManager(this) != null) {
            if (ConnectManager.getManager(this).isConnected()) {
                if (ConnectManager.getManager(this).isInitialized()) {
                    if (ConnectManager.getManager(this).isDismissedOnMain() == false) {
                        if (SharedPrefUtil.getBoolean(this, MINIPLAYER_PREF, ProfileUtil.getCurrentProfileName() + MINIPLAYER_REMEMBER_KEY, false) == false) {
                            miniplayerInfoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * init
     */
    protected void initData2() {
        // Finishes StartupActivity and publishes this instance before any tab switch.
        finishStartUp();
        ins = this;

        isFromSwitchProfile = getIntent().getBooleanExtra("Is_From_Switch_Profile", false);

        // Normally initTabs has already opened Home, leaving SELECT_TYPE at HOME, so a LAST_TAB_ID
        // of 0 changes nothing here. After a language switch initTabs opens nothing, and this call
        // opens the remembered tab.
        switchActivity(LAST_TAB_ID, false);

    }

    protected void initData() {

        // current user info
        MyApplication.getContext().getCurrentUserName();
        metadataList.clear();
        metadataPopList.clear();
        if (list != null && list.size() > showTotal) {
            metadataList.addAll(list.subList(0, showTotal));
            metadataPopList.addAll(list.subList(showTotal, list.size()));
            metadataPopList.size();
        } else if (list != null) {
            metadataList.addAll(list);
        }

        int listSize = metadataList.size();

        // if the second bar is hidden
        if (btmGridView.getVisibility() == View.GONE) {
            listSize = 0;
        }

        btmGridView.setNumColumns(listSize);
        ViewGroup.LayoutParams layoutParams = gridLayout.getLayoutParams();
        ViewGroup.LayoutParams bottomLayoutParams = mainBottomLayout.getLayoutParams();
        // Width per column by density: 78 px at 1.0, 110 px at 1.5 (bottom height 78), and 90 px
        // otherwise (bottom height 68). For example, 9 items at density 1.5 give a grid width of
        // 990 px.
        if (density == 1) {
            layoutParams.width = listSize * 78;
        } else if (Math.abs(density - 1.5f) == 0) {
            layoutParams.width = listSize * 110;
            bottomLayoutParams.height = 78;
        } else {
            layoutParams.width = listSize * 90;
            bottomLayoutParams.height = 68;
        }
        gridLayout.setLayoutParams(layoutParams);

        adapter = new MainBottomGridViewAdapter(this, metadataList);
        btmGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    protected void startSubActivity(Intent intent) {

        LocalActivityManager localActivityManager = getLocalActivityManager();

        if (localActivityManager != null) {
            Window subActivity = localActivityManager.startActivity("subActivity", intent);
            mMainContextLayout.removeAllViews();
            mMainContextLayout.addView(subActivity.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Empty here. The method is public and not final, so subclasses can override it.
     */
    public void onBtnPressed(BtnName btn) {

    }

    public void onClick(View v) {
        // Ignores clicks while the click mutex is held; onWindowFocusChanged releases it when
        // focus returns.
        if (DealSecondClickUtil.getMutexClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sign_up:
                gotosighup();
                break;
            case R.id.login:
                goLoginActivity();
                break;
            case R.id.main_profile_logo:
            case R.id.main_profile_name:
                if (mLoginProvider == null) {
                    mLoginProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
                }
                // The popup is rebuilt on every open. Its x offset is half the icon width minus
                // 173 dp. For example, an icon 80 px wide at density 2.0 gives 40 - 346 = -306 px.
                getLogoutPopupWindow();
                logoutPopup.showAsDropDown(mainProfileIconImage,
                        (int) (mainProfileIconImage.getWidth() / 2 + (-1.0 * (((int) (173 * density))))), 0);

                break;

            case R.id.switch_profile:

                jump2SwitchProfile();
                logoutPopup.dismiss();
                break;
            case R.id.logout:
                // Session-timeout messages are disabled first. With a network, image caches are
                // cleared, the logout request is sent, isAccountLogout is set, and -112 is posted
                // at once so the handler restarts at StartupActivity. Without a network, only the
                // vote preferences are cleared and the popup is closed.
                boolean isNetWork = NetUtil.checkNetWorkStatus(MainActivity.this);
                MyApplication.getContext().setCanSendSessionTimeout(false);

                if (isNetWork) {
                    ImageCacheUtil.clearImageFetcher();
                    mLoginProvider.logout("0");
                    MyApplication.getContext().setAccountLogout(true);
                    handler.sendEmptyMessageDelayed(-112, 0);
                }
                UISharedPreferenceUtil.clearSharedPreferences(SharedPreferenceUtil.votePreferences);
                logoutPopup.dismiss();
                break;
            case R.id.btn_bein_url:
                MyApplication.getContext().openBeinURL(this);
                break;
            default:
                break;
        }
    }

    private void goLoginActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing LoginActivity in the
        // task.
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("isFromSwitch", true);
        startActivity(i);
    }

    private void gotosighup() {
        // Opens the self-registration address from the UI settings with ACTION_VIEW.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(settings.getSlefRegisterAddress());
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        showDialog(EXIT_DIALOG);
        // do something here and don't write super.onBackPressed()
    }

    protected static final int EXIT_DIALOG = 0;

    private OnKeyBackListener keyBackListener;

    public void setKeyBackListener(OnKeyBackListener keyBackListener) {
        this.keyBackListener = keyBackListener;
    }

    /**
     * False when no listener is set; otherwise the listener's isEnableBack result.
     */
    private boolean isSetKeyboardHidden() {
        return keyBackListener == null ? false : keyBackListener.isEnableBack();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.d("dispatchKeyEvent-->>>" + event.getKeyCode());
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    int tabId = tabsAdapter.getFocus();
                    HashMap<String, Object> pages = activityS.get(tabId);
                    int nowId = pages.size() / 2 - 1;
                    if (nowId > 0) {
                        finishPage(tabId, null);
                    } else {
                        showDialog(EXIT_DIALOG);
                    }
                    break;
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        CustomDialog dialog = null;
        switch (id) {
            case EXIT_DIALOG:
                if (mLoginProvider == null) {
                    mLoginProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
                }
                dialog = HomeBaseActivity.exitDialog(this, mLoginProvider, isFirst, R.string.login_dlogexittips,
                        R.string.quit_prompt_message, R.string.ok, R.string.cancel, myHandler);
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        setIns(null);
        pvrList = null;
        if (manager != null) {
            try {
                manager.dispatchDestroy(isFinishing());
            } catch (Exception e) {
                Logger.printException(e);
            }
            finishAll();
        }
        if (mLoginProvider != null) {

            mLoginProvider.releasRunableResoure();
        }

        // release image
        ReleasePicMemoryUtil.releaseImg(mBitmapRefs);
        super.onDestroy();
        isDestory = true;
    }

    @Override
    protected void onPause() {
        if (manager != null) {
            try {
                manager.dispatchPause(isFinishing());
            } catch (Exception e) {
                Logger.printException(e);
            }
        }
        super.onPause();
    }

    private void initTabs() {

        btmGridView = (GridView) findViewById(R.id.main_bottom_grideview);
        tabImgList = new ArrayList<Integer>();
        tabImgList.add(0, R.drawable.com_tab_bt_home_normal);
        tabImgList.add(1, R.drawable.com_tab_bt_tv_normal);
        tabImgList.add(2, R.drawable.com_tab_bt_ondemand_normal);
        tabImgList.add(3, R.drawable.com_tab_bt_setting_normal);
        tabSelectedImgList = new ArrayList<Integer>();
        tabSelectedImgList.add(0, R.drawable.com_tab_bt_home_focus);
        tabSelectedImgList.add(1, R.drawable.com_tab_bt_tv_focus);
        tabSelectedImgList.add(2, R.drawable.com_tab_bt_ondemand_focus);
        tabSelectedImgList.add(3, R.drawable.com_tab_bt_setting_focus);
        tabTitlesList = new ArrayList<Integer>();
        tabTitlesList.add(0, R.string.home_name);
        tabTitlesList.add(1, R.string.home_tv);
        tabTitlesList.add(2, R.string.home_ondemand);
        tabTitlesList.add(3, R.string.home_setting);
        tabsAdapter = new com.huawei.pad.elife.home.adapter.MainGridViewAdapter(this, tabImgList, tabSelectedImgList,
                tabTitlesList, padLoginType);
        btmGridView.setNumColumns(4);
        btmGridView.setAdapter(tabsAdapter);
        btmGridView.setOnItemClickListener(new ItemClickEvent());
        if (!isFromSwitchLanguage) {

            tabsAdapter.setFocus(HOME);

            switchActivity(HOME, false);
        }
    }

    public VodMainActivity getVodMain() {
        // Returns the on-demand tab's root embedded activity (id "subActivity-2-0"), even when a
        // deeper page of that tab is showing, or null when it has not been started.
        Activity act = manager.getActivity(getVodMainId());
        if (act != null) {
            act = (VodMainActivity) act;
        } else {
            act = null;
        }
        return (VodMainActivity) act;
    }

    public TvMainActivity getTvMain() {
        // Returns the live tab's root embedded activity (id "subActivity-1-0"), or null when it
        // has not been started.
        Activity act = manager.getActivity(getTvMainId());
        if (act != null) {
            act = (TvMainActivity) act;
        } else {
            act = null;
        }
        return (TvMainActivity) act;
    }

    private String getVodMainId() {
        return "subActivity-" + ONDEMAND + "-" + 0;
    }

    private String getTvMainId() {
        return "subActivity-" + LIVE + "-" + 0;
    }

    protected void switchActivity(int id, boolean isFreshFlag) {
        // Opens a tab's current page. A switch to the tab already recorded in SELECT_TYPE is
        // skipped unless isFreshFlag is true. After the live or on-demand page is shown, its root
        // activity restarts its menu animation and resumes its fragments. Ids outside 0 to 3 do
        // nothing.
        VodMainActivity vodMain = null;
        TvMainActivity tvMain = null;
        switch (id) {
            case HOME:
                if (SELECT_TYPE == SWITCH_ACTIVITY_HOME && !isFreshFlag) {
                    break;
                }
                SELECT_TYPE = SWITCH_ACTIVITY_HOME;
                Intent intent = null;
                intent = new Intent(this, HomeActivity.class);

                startInThisActivity(intent, id);
                break;
            case LIVE:
                if (SELECT_TYPE == SWITCH_ACTIVITY_CHANNEL && !isFreshFlag) {
                    break;
                }
                SELECT_TYPE = SWITCH_ACTIVITY_CHANNEL;
                startInThisActivity(new Intent(this, TvMainActivity.class), id);
                tvMain = getTvMain();
                if (tvMain != null) {
                    tvMain.startMenuAnimation();
                    tvMain.getTvFragmentManager().resumeTv();
                }
                break;
            case ONDEMAND:
                if (SELECT_TYPE == SWITCH_ACTIVITY_CATEGORY && !isFreshFlag) {
                    break;
                }
                SELECT_TYPE = SWITCH_ACTIVITY_CATEGORY;
                startInThisActivity(new Intent(this, VodMainActivity.class), id);
                vodMain = getVodMain();
                if (vodMain != null) {
                    vodMain.startMenuAnimation();
                    vodMain.getVodFragmentManager().resumeVod();
                }
                break;

            case MORE:

                if (SELECT_TYPE == SWITCH_ACTIVITY_MORE && !isFreshFlag) {
                    break;
                }
                SELECT_TYPE = SWITCH_ACTIVITY_MORE;

                startInThisActivity(new Intent(this, MoreActivity.class), id);
                break;
            default:
                break;
        }
    }

    /**
     * Goes through startSubActivity, outside the per-tab page stacks.
     */
    public void goToActivity(Intent intent) {
        startSubActivity(intent);
    }


    public static MainActivity getIns() {
        return ins;
    }

    public Handler getHandler() {
        return handler;
    }

    public static void setIns(MainActivity in) {
        ins = in;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static float getDensity() {
        return density;
    }

    public static int getDensityDpi() {
        return densityDpi;
    }

    public void showMessageToast(int msgId) {
        // One Toast is created and then reused, so a new message replaces the text on screen
        // rather than queueing another toast.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(),
                    getResources().getString(msgId), Toast.LENGTH_SHORT);
        } else {
            toast.setText(getResources().getString(msgId));
        }
        toast.show();
    }

    private void getLogoutPopupWindow() {
        // Dismisses an open popup before building a new one, so the layout choice (with or without
        // the BEIN button) and the profile name are current each time.
        if (null != logoutPopup && logoutPopup.isShowing()) {
            logoutPopup.dismiss();
        }
        initPopupWindow();
    }

    /**
     * Init popview
     */
    private void initPopupWindow() {

        View pview;

        if (MyApplication.BEIN_ENABLE) {
            pview = LayoutInflater.from(this).inflate(R.layout.loginout_switchprofile_bein, null);
            mBeinConnect = (CustomFontButton) pview.findViewById(R.id.btn_bein_url);
            mBeinConnect.setOnClickListener(this);
        } else {
            pview = LayoutInflater.from(this).inflate(R.layout.loginout_switchprofile, null);
        }

        logoutPopup = new PopupWindow(pview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // make the popwindow disappear when touching outside and taping back
        logoutPopup.setOutsideTouchable(true);
        logoutPopup.setFocusable(true);
        logoutPopup.setBackgroundDrawable(new BitmapDrawable());

        // Both layouts must contain profilename, switch_profile and logout; their clicks go to
        // onClick.
        mProfileTitle = (CustomFontTextView) pview.findViewById(R.id.profilename);
        mSwitchProfile = (CustomFontButton) pview.findViewById(R.id.switch_profile);
        mLogout = (CustomFontButton) pview.findViewById(R.id.logout);

        if (profile != null) {
            mProfileTitle.setText(profile.getmStrName());
        }

        mSwitchProfile.setOnClickListener(this);
        mLogout.setOnClickListener(this);

    }

    /**
     * open the profile page to switch profile
     */
    private void jump2SwitchProfile() {
        // CLEAR_TOP and the isFromSwitch/isForSwitchProfile extras open UserProfileActivity in
        // profile-switch mode.
        Intent intent = new Intent();
        intent.setClass(this, UserProfileActivity.class);
        intent.putExtra("isFromSwitch", true);
        intent.putExtra("isForSwitchProfile", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * show the avatar of the current profile
     */
    public void updateLogo() {
        // Reloads profile from the database by the current profile id. Other code reads profile
        // for the header name and popup title. The avatar changes only when the logo URL is
        // non-null.
        profile = SQLiteUtils.getInstance().queryProfileInforById(this, MyApplication.getContext().getCurrentProfileId());
        if (null != profile) {
            String logourl = profile.getmStrLogourl();
            if (null != logourl) {
                imgVIP.setVisibility(View.GONE);
                // The first matching substring wins, checked in the order 101, 102, 103, 104, 105;
                // any other URL gets the default avatar.
                if (logourl.contains("101")) {
                    mainProfileIconImage.setImageResource(R.drawable.more_avater_dad_1);
                } else if (logourl.contains("102")) {
                    mainProfileIconImage.setImageResource(R.drawable.more_avater_mum_one);
                } else if (logourl.contains("103")) {
                    mainProfileIconImage.setImageResource(R.drawable.more_avater_son_one);
                } else if (logourl.contains("104")) {
                    mainProfileIconImage.setImageResource(R.drawable.more_avater_girl);
                } else if (logourl.contains("105")) {
                    mainProfileIconImage.setImageResource(R.drawable.more_avater_all);
                } else {
                    mainProfileIconImage.setImageResource(R.drawable.more_avater_dad_one);
                }
            }
        }
    }

    /**
     * check whether there's an auto login account or not
     *
     * @return
     */
    private boolean existAutoLoginAccount() {
        // True only when a last-logged-in name is stored, its database record is set to
        // auto-login, and it has a non-empty password.
        String lastAccountName = MyApplication.getContext().getSharedPreferences("CACHE_OBJ", 0)
                .getString("last_login_account", null);
        if (lastAccountName != null) {
            UserInfo info = SQLiteUtils.getInstance().queryUserInfoByUserName(MyApplication.getContext(),
                    lastAccountName);
            if (info != null && info.isAutoLogin() && info.getUserPsw() != null && !"".equals(info.getUserPsw())) {
                return true;
            }
        }
        return false;
    }

    /**
     * make sure that the startup activity has finished
     */
    private void finishStartUp() {
        // Finishes StartupActivity through its static reference and clears that reference, so this
        // runs at most once per StartupActivity instance.
        if (StartupActivity.ins != null) {
            StartupActivity.ins.finish();
            StartupActivity.ins = null;
        }

    }

    /**
     * show the soft keyboard for the search box
     */
    private void showKeyboard() {
        // Does nothing while finishing. The input manager is fetched on first use and cached for
        // hideKeyboard.
        if (isFinishing())
            return;
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        }
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        searchEdit.requestFocus();
        inputMethodManager.showSoftInput(searchEdit, 0);
    }

    /**
     * hide it
     */
    protected void hideKeyboard() {
        // inputMethodManager is assigned only in showKeyboard, so this does nothing until the
        // keyboard has been shown through that method.
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean isInitImageCache() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are delivered to the host activity, so they are passed on to the embedded
        // activity currently shown, when it is a BaseActivity.
        super.onActivityResult(requestCode, resultCode, data);
        if (manager == null) {
            return;
        }
        Activity activity = manager.getCurrentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String addPage(com.huawei.pad.elife.home.adapter.MainGridViewAdapter gridViewAdapter, LinearLayout mMainContextLayout, Intent pageItent, int tabId,
                          LocalActivityManager localActivityManager, boolean hideBotttom) {
        HashMap<String, Object> pages = activityS.get(tabId);
        if (pages == null || pages.size() == 0) {
            pages = new HashMap<String, Object>();
        }
        // For example, a map holding pages 0 and 1 has size 4, so the new page gets index 4/2 = 2
        // and id "subActivity-<tab>-2".
        int pageId = pages.size() / 2;
        pageItent.putExtra(TABID, tabId);
        pages.put(pageId + "", pageItent);
        pages.put("top" + pageId, hideBotttom);
        activityS.put(tabId, pages);
        if (hideBotttom) {
            mainBottomLayout.setVisibility(View.GONE);
        } else {
            mainBottomLayout.setVisibility(View.VISIBLE);
        }
        gridViewAdapter.setFocus(tabId);
        return activityStart(localActivityManager, tabId, pageId, pageItent, mMainContextLayout);
    }

    public void switchPage(com.huawei.pad.elife.home.adapter.MainGridViewAdapter gridViewAdapter, LinearLayout mMainContextLayout, int tabId,
                           LocalActivityManager localActivityManager) {
        HashMap<String, Object> pages = activityS.get(tabId);
        // current page id.
        int nowId = pages.size() / 2 - 1;
        Intent pageItent = (Intent) pages.get(nowId + "");
        int intentFlag = pageItent.getFlags();
        // FLAG_ACTIVITY_NO_USER_ACTION is added before the restart. addFlags only adds bits, so
        // the stored intent keeps this flag afterwards.
        pageItent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        boolean hideBotttom = (Boolean) pages.get("top" + nowId);
        if (hideBotttom) {
            mainBottomLayout.setVisibility(View.GONE);
        } else {
            mainBottomLayout.setVisibility(View.VISIBLE);
        }
        gridViewAdapter.setFocus(tabId);
        activityStart(localActivityManager, tabId, nowId, pageItent, mMainContextLayout);
        pageItent.addFlags(intentFlag);
        pages.put(nowId + "", pageItent);
        activityS.put(tabId, pages);
    }

    public void freshActivity(Intent pageItent, String activityId) {
        // Splits the embedded id at its first and last dash. For "subActivity-3-1", the tab is "3"
        // and the page is "1"; a page index of several digits still parses because the last dash
        // is used. The old activity is destroyed first, so the same id starts anew with the new
        // intent.
        String tid = activityId.substring(activityId.indexOf("-") + 1, activityId.lastIndexOf("-"));
        String nid = activityId.substring(activityId.lastIndexOf("-") + 1, activityId.length());
        int nowId = Integer.parseInt(nid);
        int tabId = Integer.parseInt(tid);
        LocalActivityManager localActivityManager = getLocalActivityManager();
        localActivityManager.destroyActivity(activityId, true);
        HashMap<String, Object> pages = activityS.get(tabId);
        int intentFlag = pageItent.getFlags();
        // Requires a stored page at that index; the id must come from this tab's stack.
        boolean hideBotttom = (Boolean) pages.get("top" + nowId);
        if (hideBotttom) {
            mainBottomLayout.setVisibility(View.GONE);
        } else {
            mainBottomLayout.setVisibility(View.VISIBLE);
        }
        tabsAdapter.setFocus(tabId);
        if (localActivityManager != null) {
            pageItent.putExtra(TABID, tabId);
            Window subActivity = localActivityManager.startActivity(activityId, pageItent);
            mMainContextLayout.removeAllViews();
            mMainContextLayout.addView(subActivity.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            idSet.add(activityId);
        }
        pageItent.addFlags(intentFlag);
        pages.put(nowId + "", pageItent);
        activityS.put(tabId, pages);
    }

    public void finishPage(com.huawei.pad.elife.home.adapter.MainGridViewAdapter gridViewAdapter, LinearLayout mMainContextLayout, int tabId,
                           LocalActivityManager localActivityManager) {
        HashMap<String, Object> pages = activityS.get(tabId);
        int nowId = pages.size() / 2 - 1;
        int parentId = nowId - 1;
        pages.remove(nowId + "");
        pages.remove("top" + nowId);
        String id = "subActivity-" + tabId + "-" + nowId;
        Intent pageItent = (Intent) pages.get(parentId + "");
        boolean hideBotttom = (Boolean) pages.get("top" + parentId);
        if (hideBotttom) {
            mainBottomLayout.setVisibility(View.GONE);
        } else {
            mainBottomLayout.setVisibility(View.VISIBLE);
        }
        gridViewAdapter.setFocus(tabId);
        activityStart(localActivityManager, tabId, parentId, pageItent, mMainContextLayout);
        // Returning to a tab's root makes SELECT_TYPE equal the tab index again, because tab
        // indices match the SWITCH_ACTIVITY_* values 0 to 3.
        if (parentId == 0) {
            SELECT_TYPE = tabId;
        }
        localActivityManager.destroyActivity(id, true);
        idSet.remove(id);
    }

    public void finishPage(int tabId, Bundle bundle) {
        // Clearing the search slot makes the next search from this tab push a new page instead of
        // reloading the closed one.
        searchActivityId[tabId] = null;
        LocalActivityManager localActivityManager = getLocalActivityManager();
        finishPageForResult(tabsAdapter, mMainContextLayout, tabId, localActivityManager, bundle);
    }

    public void finishPageForResult(com.huawei.pad.elife.home.adapter.MainGridViewAdapter gridViewAdapter, LinearLayout mMainContextLayout, int tabId,
                                    LocalActivityManager localActivityManager, Bundle bundle) {
        HashMap<String, Object> pages = activityS.get(tabId);
        int nowId = pages.size() / 2 - 1;
        int parentId = nowId - 1;
        pages.remove(nowId + "");
        pages.remove("top" + nowId);
        String id = "subActivity-" + tabId + "-" + nowId;
        Intent pageItent = (Intent) pages.get(parentId + "");
        boolean hideBotttom = (Boolean) pages.get("top" + parentId);
        if (hideBotttom) {
            mainBottomLayout.setVisibility(View.GONE);
        } else {
            mainBottomLayout.setVisibility(View.VISIBLE);
        }
        gridViewAdapter.setFocus(tabId);
        pageItent.putExtra(KEY_RESULTBUNDLE, bundle);
        activityStart(localActivityManager, tabId, parentId, pageItent, mMainContextLayout);
        if (parentId == 0) {
            SELECT_TYPE = tabId;
        }
        localActivityManager.destroyActivity(id, true);
        idSet.remove(id);
    }

    protected String activityStart(LocalActivityManager localActivityManager, int tabId, int pageId, Intent pageItent,
                                   LinearLayout mMainContextLayout) {
        String id = "subActivity-" + tabId + "-" + pageId;
        if (localActivityManager != null) {
            try {
                manager.dispatchPause(isFinishing());
            } catch (Exception e) {
                Logger.printException(e);
            }
            pageItent.putExtra(TABID, tabId);
            Window subActivity = localActivityManager.startActivity(id, pageItent);
            mMainContextLayout.removeAllViews();
            mMainContextLayout.addView(subActivity.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            localActivityManager.dispatchResume();
            idSet.add(id);
        }
        return id;
    }

    protected void startInThisActivity(Intent intent, int id) {
        // A tab with any stored entry shows its top page; a tab with no map, or an empty one, gets
        // the intent as its first page with the bottom bar visible.
        LocalActivityManager localActivityManager = getLocalActivityManager();
        HashMap<String, Object> pages = activityS.get(id);
        if (pages != null) {
            int nowId = pages.size() - 1;
            if (nowId >= 0) {
                switchPage(tabsAdapter, mMainContextLayout, id, localActivityManager);
            } else {
                addPage(tabsAdapter, mMainContextLayout, intent, id, localActivityManager, false);
            }
        } else {
            addPage(tabsAdapter, mMainContextLayout, intent, id, localActivityManager, false);
        }
    }

    public String startPageActivity(Intent intent, boolean hideBottom) {
        // Pushes onto the currently focused tab.
        LocalActivityManager localActivityManager = getLocalActivityManager();
        return addPage(tabsAdapter, mMainContextLayout, intent, tabsAdapter.getFocus(), localActivityManager,
                hideBottom);
    }

    public String startPageActivityForResult(Intent intent, boolean hideBotttom, int requestCode) {
        LocalActivityManager localActivityManager = getLocalActivityManager();
        // The request code travels inside the page's intent under KEY_REQUESTCODE.
        intent.putExtra(KEY_REQUESTCODE, requestCode);
        return addPage(tabsAdapter, mMainContextLayout, intent, tabsAdapter.getFocus(), localActivityManager,
                hideBotttom);
    }

    public void finishAll() {
        // Destroys every embedded activity still recorded in idSet, then empties the content
        // layout. idSet itself is not cleared here.
        LocalActivityManager localActivityManager = getLocalActivityManager();
        if (localActivityManager != null) {
            Iterator<String> iter = idSet.iterator();
            while (iter.hasNext()) {
                String id = iter.next();
                localActivityManager.destroyActivity(id, true);
            }
        }
        mMainContextLayout.removeAllViews();
    }

    /**
     * Empty here; message 911 calls it after reloading the current tab.
     */
    public void freshCurrent() {
    }

    public void switchToMessages() {
        // Opens the messages view of the More page. tabId comes from the adapter's mapping of
        // index 3. If that tab already has pages, its top page is reloaded with the jumpToMessages
        // intent; otherwise the intent becomes the tab's first page.
        SELECT_TYPE = SWITCH_ACTIVITY_MORE;// More Position
        Intent intent = new Intent(MainActivity.this, MoreActivity.class);
        intent.putExtra("jumpToMessages", true);
        int tabId = tabsAdapter.getPositionByIndex(3);
        HashMap<String, Object> pages = activityS.get(tabId);
        if (pages != null && pages.size() > 0) {
            freshActivity(intent, "subActivity-" + tabId + "-" + (pages.size() / 2 - 1));
        } else {
            startInThisActivity(intent, tabId);
        }
    }


    protected class ItemClickEvent implements AdapterView.OnItemClickListener {
        /**
         * The clicked grid position is used as the tab index, so the adapter's positions must
         * follow HOME, LIVE, ONDEMAND and MORE.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tabsAdapter.setFocus(position);
            Logger.d(LOG_TAG, "onItemClick position:" + position);
            switchActivity(position, false);
        }
    }

}
