/*
 * Shows the startup animation, copies the bundled ott.pem asset into the app's ottcache folder on
 * a background thread, and then drives the first login through loginHandler. The writer thread and
 * ReLoginReceiver both post START_LOGIN. Handling it calls the login provider, whose replies come
 * back to the same handler as message codes. Those codes send the user to the login screen, the
 * main screen, the help guide or the profile switch screen. Every such exit sets the shared
 * isWorkdone flag, after which loginHandler drops all further messages. initService must create
 * the provider before the writer thread posts START_LOGIN.
 */
package com.huawei.pad.elife;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.activity.LoginActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.login.util.LoginDialogUtil;
import com.huawei.pad.elife.main.BaseActivity;
import com.huawei.pad.elife.more.activity.HelpGuideActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * startup Activity.
 * < br/>contains a view to show animation of welcome and some logic process
 */
public class StartupActivity extends BaseActivity {
    
    /**
     * Log tag, built from the class's fully qualified name.
     */
    private final static String TAG = StartupActivity.class.getName();
    
    /**
     * Private preferences file that holds only the first-launch flag.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";

    /**
     * Read with a default of true, so a missing key means first launch; it is written false only
     * in the 902 branch that opens the help guide.
     */
    private static final String FIRST_PREF = "isFirstIn";

    /**
     * Extra key, always put as true on the intent that opens MainActivity.
     */
    private final static String IS_FROM_FIRST = "IS_FROM_FIRST";

    /**
     * Static reference to the most recently created instance, set in onCreate and never cleared in
     * this class.
     */
    public static StartupActivity ins;
    
    /**
     * Message code that starts a login; the writer thread and ReLoginReceiver post it after
     * DELAY_TIME (50 ms).
     */
    private static final int START_LOGIN = 14;
    
    private static final int DELAY_TIME = 50; 

    /**
     * Message code that loginHandler accepts and ignores.
     */
    private static final int OUT_OF_LOGIN = 9999;
    
    private LoginServiceProviderR5 mLoginProviderR5;

    private MoreServiceProviderR5 moreServiceProvider;

    private Locale local;

    /**
     * Filled from ConfigDataUtil in initService and only logged here.
     */
    private int providerType;

    private ProgressBar progressbar;

    private ReLoginReceiver mReceiver;
    
    private SharedPreferences sp;

    /**
     * Held as a field so the writer thread's finally block can close it.
     */
    InputStream inStream = null;

    FileOutputStream outStream = null;

    /**
     * Set only by existAutoLoginAccount when it returns true; earlier values stay if it returns
     * false.
     */
    private String autoName = null;
    
    private String autoPassword = null;
    
    /**
     * isFirstIn
     */
    private boolean isFirstIn = false;

    /**
     * Keeps the authentication error from message 99998 so that message 99999 can look up its
     * text.
     */
    private int memCode;

    /** work done flag */
    private boolean isWorkdone = false;
    /**
     * Taken from stored preferences first, otherwise from the current Wi-Fi connection info.
     */
    String macAddress;
    
    /**
     * On any message, stores macAddress with its colons removed, e.g. "aa:bb:cc" becomes "aabbcc".
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            SharedPreferenceUtil.saveMacAddressSharePreference(macAddress.replaceAll(":", ""));
        };
    };
    
    /**
     * handle get mac address
     */
    private void getMacHandle() {
        // The stored address is used when present; the Wi-Fi manager is queried only when it is
        // empty, and the result is not saved here.
        macAddress = SharedPreferenceUtil.getMacAddress();
        if (TextUtils.isEmpty(macAddress)) {
            WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
            
        }
    }
    
    /**
     * The order matters: initService creates mLoginProviderR5 before the writer thread starts,
     * because the thread ends by posting START_LOGIN and startLogin calls that provider. The
     * receiver registered here is unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        ins = this;
        // when startupactivity onCreate,set var workdone false;
        isWorkdone = false;
        setContentView(R.layout.start_animation);

        progressbar = (ProgressBar) findViewById(R.id.progressBar1);
        initData();
        getMacHandle();
        initService(); 
  
        new WritePemFileThread().start();
        IntentFilter filter = new IntentFilter("com.huawei.ott.elife.RELOGIN");
        mReceiver = new ReLoginReceiver();
        // register reReceiver
        this.registerReceiver(mReceiver, filter);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Back is intercepted on both press and release and never reaches super; on release the
        // app kills its own process through a shell command.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (e.getAction() == KeyEvent.ACTION_UP) {
                try {
                    Logger.d(TAG, "pid exit");
                    Runtime.getRuntime().exec("kill -9 " + android.os.Process.myPid());
                } catch (IOException e1) {
                    Logger.printException(e1);
                }
            }
            return false;
        }
        return super.dispatchKeyEvent(e);
    }

    /**
     * initialization of data
     */

    void initData() {
        // sheared pref
        sp = getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // first start ?
        isFirstIn = sp.getBoolean(FIRST_PREF, true);
        
        // Clears MainActivity's static instance and resets its tab to 0, and blocks
        // session-timeout sending until message 902 turns it back on.
        MainActivity.setIns(null);
        MyApplication.getContext().setCanSendSessionTimeout(false);
        MainActivity.setTab(0);
        Intent intent = getIntent();
        // if session timeout back
        if (!intent.getBooleanExtra("is_session_timeout", false)) {
            // The checked state is kept only when the activity was launched with
            // is_session_timeout set to true.
            MyApplication.setChecked(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check so the unregister call is made only for a receiver that onCreate registered.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * handles the messages of the login flow
     */
    private Handler loginHandler = new Handler() {

        // Dispatches every login-flow code: START_LOGIN from the thread and receiver, results from
        // both providers, and code 2 from the error dialog. The isWorkdone check drops late
        // replies once this screen has handed off to another activity.
        public void handleMessage(android.os.Message msg) {
            // ignore messages once the work is done
            if (isWorkdone)
                return;
            String errCodeString;
            switch (msg.what) {
            // Only logged; no navigation follows this code.
            case 901: {
                Logger.d(TAG, "AUTHENTICATE_SUCCESS");
                break;
            }
            case START_LOGIN:
                Logger.d(TAG, "START_LOGIN");
                startLogin();
                break;
            
            // Opens the login screen with isAutio false.
            case -1:
                Logger.d(TAG, "pin fail");
                goLoginActivity(false);
                break;
                
            // Marks the user logged in and re-enables session timeouts, then picks one of three
            // exits: a saved auto-login account opens the profile switch screen as a non-guest, a
            // first launch opens the help guide as guest, and any other case opens the main screen
            // as guest.
            case 902: {
                Logger.d(TAG, "PROFILE_SUCCESS");
                
                MyApplication.getContext().setLogined(true);
                progressbar.setVisibility(View.INVISIBLE);
                MyApplication.getContext().setCanSendSessionTimeout(true);
                if (existAutoLoginAccount()) {
                		MyApplication.getContext().setGuestLogin(false);
                    jump2SwitchProfile(autoName, autoPassword);
                } else {
	                	if (isFirstIn) {
		                    // commit writes synchronously, so the next launch reads false and
		                    // skips the help guide.
		                    sp.edit().putBoolean(FIRST_PREF, false).commit();
		                    MyApplication.getContext().setGuestLogin(true);
		                    jump2HelpGuide();
	                } else {
		                	MyApplication.getContext().setGuestLogin(true);
		                    loginSuccess();
	                }
                }
                break;
            }
            // user full
    		case 9:
                // With a saved auto-login account, only a toast is shown and the screen stays put;
                // without one, the user continues to the main screen as guest.
                Logger.d(TAG, "full user");
                if(existAutoLoginAccount()) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.login_user_full),
                            Toast.LENGTH_LONG).show();
                } else {
                	MyApplication.getContext().setGuestLogin(true);
		            loginSuccess();
                }
                break;
            case 907:
                // Closes the screen without opening any other activity.
                StartupActivity.this.finish();
                break;
            case 99998: {
                // arg1 holds the authentication error code. When local text exists it is shown in
                // a dialog; one code, compared as its decimal string, gets a dialog whose click
                // posts code 2. Otherwise the text is requested from the more-service provider.
                int auth_errorCode = msg.arg1;
                memCode = auth_errorCode;
                errCodeString = ErrorCodeStringUtil.getErrCodeString("Authenticate", String.valueOf(auth_errorCode));
                if (errCodeString != null) {
	                if (String.valueOf(memCode).trim().equals("33620481")) {
	                    CustomDialog cDialog = DialogUtil.createErrorCodeDialog(StartupActivity.this,
	                            errCodeString, null, new DialogInterface.OnClickListener() {
	                                @Override
	                                public void onClick(DialogInterface dialog, int which) {
		                            	// Only the what value of this Message is used;
		                            	// sendEmptyMessage builds its own message with code 2.
		                            	Message m = new Message();
	                                    m.what = 2;
	                                    loginHandler.sendEmptyMessage(m.what);
	                                }
	                            });
	                    cDialog.show();
	                } else {
                    DialogUtil.showErrorDialog(StartupActivity.this, errCodeString, null);
	                }
                } else {
                    // With no local text for the code, the code is queried remotely. The provider
                    // is created once and reused; its answer (99999) comes back to loginHandler.
                    if(moreServiceProvider==null){
                        moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(loginHandler);
                    }
                    moreServiceProvider.queryErrorCode("Authenticate", auth_errorCode);
                }
                break;
            }
            case 99999: {
                int errorCode = msg.arg1;
                // The text is looked up by memCode, the code kept from 99998, while arg1 of this
                // reply is shown as the error number; generic login-failure text is used when no
                // text is found.
                errCodeString = ErrorCodeStringUtil.getErrCodeMessageString("Authenticate", String.valueOf(memCode));
                if (errCodeString != null) {
                    DialogUtil.showErrorDialog(StartupActivity.this, errCodeString, String.valueOf(errorCode));
                } else {
                    DialogUtil.showErrorDialog(StartupActivity.this, StartupActivity.this.getResources().getString(R.string.login_failue),
                            String.valueOf(errorCode));
                }
                break;
            }
            case -101: {
                // Timeout: shows a toast, opens the login screen, then applies the slide-in
                // animation to that transition.
                Logger.d(TAG, "TIME_OUT");
                showMessageToast(R.string.time_out);
                goLoginActivity(false);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            }
            case -114:
                // Opens the login screen first, then shows an HTTP error dialog on the application
                // context, but only when text exists for arg1.
                goLoginActivity(false);
                String strCode = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                if (strCode != null)
                    DialogUtil.showErrorDialog(MyApplication.getContext(), strCode, String.valueOf(msg.arg1));
                break;
            case 99996:
                goLoginActivity(false);
                break;
            case 910:
                // Repeats the login, using the saved auto-login credentials when present and the
                // guest credentials otherwise.
                if(existAutoLoginAccount()) {
                    mLoginProviderR5.login(autoName, autoPassword, "AndroidPad");
                } else {
                    mLoginProviderR5.authenticateHandler(MyApplication.getContext().getGuestUserName(), MyApplication
                            .getContext().getGuestUserPassword());
                }
                break;
            case OUT_OF_LOGIN:
                break;
            case 2:
            {
                // The last account's stored password is overwritten with an empty string while its
                // flags are kept. Because existAutoLoginAccount requires a non-empty password,
                // that account no longer auto-logs in. The user then goes to the login screen as
                // guest with isAutio true.
                String lastAccountName = MyApplication.getContext()
                        .getSharedPreferences("CACHE_OBJ", Context.MODE_PRIVATE)
                        .getString("last_login_account", null);
                UserInfo ui = SQLiteUtils.getInstance().queryUserInfoByUserName(getApplicationContext(),
                        lastAccountName);
                // delete current login name's password
                if (ui != null && ui.getUserName() != null && ui.getUserName().equals(lastAccountName)) {
                    SQLiteUtils.getInstance().insertUserInfo(StartupActivity.this, lastAccountName, "",
                            ui.isAutoLogin(), ui.isMbIsRemenberPassword());
                }
                MyApplication.getContext().setGuestLogin(true);
                goLoginActivity(true);
            }
                break;
            case 39209:
                Logger.d(TAG, "HANDLER_GET_CARRIER_ICON");
                break;
            default: {
                // Any unlisted code, e.g. 0, is logged and sends the user to the main screen as
                // guest.
                Logger.d(TAG, "msg.what=" + msg.what);
                MyApplication.getContext().setGuestLogin(true);
            	loginSuccess();
                break;
            }
            }

        };
    };

    /**
     * dialog type for select
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // dialog event
        OnClickListener onClickListener = new OnClickListener() {
            // Shared by every dialog below: marks the work done so later handler messages are
            // dropped, then closes the screen.
            public void onClick(DialogInterface dialog, int which) {
                isWorkdone = true;
                StartupActivity.this.finish();
            }
        };
        Dialog dialog = null;
        switch (id) {
        // if prohibition net3G,show prohibition dialog
        case -105: {
            // Only the -105 dialog offers a second button, which shows the progress bar and
            // retries the login.
            OnClickListener positivelistener = new OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    progressbar.setVisibility(View.VISIBLE);
                    mLoginProviderR5.login("AndroidPad");
                }
            };
            dialog = LoginDialogUtil.createWarningDialog(this, R.string.login_network_moblie,
                    onClickListener, positivelistener);
            break;
        }
        // if other exception  show other exception dialog
        case -103:
            Logger.d(TAG, "create dialog for timeout!");
            // -103 and the default branch show the same message.
            dialog = LoginDialogUtil.createWarningDialog(this, R.string.login_system_other_exception, onClickListener);
            break;
        case -101:
            Logger.d(TAG, "create dialog for timeout!");
            dialog = LoginDialogUtil.createWarningDialog(this, R.string.request_time_out, onClickListener);
            break;
        case -102:
            Logger.d(TAG, "create dialog for network not connecting!");
            dialog = LoginDialogUtil.createWarningDialog(this, R.string.net_not_connected, onClickListener);
            break;
        default:
            dialog = LoginDialogUtil.createWarningDialog(this, R.string.login_system_other_exception, onClickListener);
            break;
        }
        return dialog;
    }

    /**
     * on back key, broadcast the flush stack intent
     * < br/>the key event is not consumed
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // The first back press (repeat count 0) broadcasts the flush-stack intent; returning false
        // lets the dialog still handle the key itself.
        dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int code, KeyEvent event) {
                // if back key pressed repeatCount == 0
                if (code == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                   MyApplication.getContext().sendBroadcast(new Intent("com.huawei.tm.flushstack"));
                }
                return false;
            }
        });
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public boolean isInitImageCache() {
        // Tells BaseActivity not to set up the image cache for this screen.
        return false;
    }

    /**
     * initialization of service
     */
    private void initService() {
        // The provider is bound to loginHandler, so every login result arrives as a message
        // handled above.
        providerType = ConfigDataUtil.getInstance().getVersion();
        Logger.d("providerType= " + providerType);
        mLoginProviderR5 = R5C03ServiceFactory.createLoginServiceProvider(loginHandler);
        local = Locale.getDefault();
        MyApplication.getContext().setLocal(local);
        MyApplication.setType("AndroidPad");
    }

    /**
     * start login
     * < br/>if network is not available,show network is not available dialog
     */
    private void startLogin() {
        // A result of -1 means no network, and the dialog is shown only while the activity is not
        // finishing. When the activity is finishing and there is no network, the else branch runs
        // and a login is still sent. Before logging in, the config is reloaded from file.
        int netType = NetUtil.check3GNetWorkStatus(MyApplication.getContext());
        if (netType == -1 && !StartupActivity.this.isFinishing()) {
            StartupActivity.this.showDialog(-102);
        } else {
            //load config from file
            ConfigDataUtil.getInstance().setConfig(ConfigDataUtil.getConfigFromFile());
            progressbar.setVisibility(View.VISIBLE);
            //sent login
            mLoginProviderR5.login("AndroidPad");
        }
    }

    /**
     * < br/>query database's stored user,get the auto login name and pwd if exist
     * @return if exist
     */
    private boolean existAutoLoginAccount() {
        // Returns true only when all four hold: a last account name is cached, a database record
        // exists for it, the record has auto-login set, and its password is non-empty. Name and
        // password are stored trimmed, e.g. " abc " becomes "abc".
        boolean result = false;
        String lastAccountName = MyApplication.getContext()
                .getSharedPreferences("CACHE_OBJ", Context.MODE_PRIVATE)
                .getString("last_login_account", null);
        if (lastAccountName != null) {
            UserInfo ui = SQLiteUtils.getInstance()
                    .queryUserInfoByUserName(MyApplication.getContext(), lastAccountName);
            if (ui != null && ui.isAutoLogin() 
            		&& ui.getUserPsw() != null && !"".equals(ui.getUserPsw())) {
                autoName = ui.getUserName().trim();
                autoPassword = ui.getUserPsw().trim();
                result = true;
            }
        }
        return result;
    }
    /**
     * go to . LoginActivity
     */
    private void goLoginActivity(boolean isAutio) {
    	// Marks the work done but does not finish this activity; isAutio is passed through as an
    	// extra for LoginActivity.
    	dismissWaitView();
        isWorkdone = true;
        Intent intent = new Intent(StartupActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isAutio", isAutio);
        StartupActivity.this.startActivity(intent);
    }

    /**
     * go MainActivity
     */
    private void goMainActivity() {
        // The flag is set before the activity starts, so any message already queued is ignored.
        StartupActivity.this.isWorkdone = true;
        dismissWaitView();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(IS_FROM_FIRST, true);
        this.startActivity(intent);
    }
    
    /**
     * go switch profile activity.
     */
    private void jump2SwitchProfile(String name, String password) {
        // The saved name and password travel in the intent extras with autologin set to true;
        // unlike the other exits, this one does not call dismissWaitView.
        isWorkdone = true;
        Intent intent = new Intent();
    		Bundle mBundle = new Bundle();
    		mBundle.putString("username", name);
    		mBundle.putString("password", password);
    		mBundle.putBoolean("autologin", true);
    		intent.putExtras(mBundle);
    		intent.setClass(this, UserProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    /**
     * go help guide activity.
     */
    private void jump2HelpGuide() {
        isWorkdone = true;
    		dismissWaitView();
        Intent intent = new Intent();
        intent.setClass(this, HelpGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    /**
     * <li> start heart beat service</li>
     * <li> goMainActivity</li>
     */
    private void loginSuccess() {
    		// The heartbeat service is started before the main screen opens; the slide animation
    		// applies to that transition.
    		MyApplication.getContext().startAppService(StartupActivity.this, HeartBitService.class, null);
    		
    		goMainActivity();		
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    /**
     * dismiss the wait view; nothing to dismiss at present.
     */
    private void dismissWaitView() {
        
    }
    /**
     * Copies the whole asset in a single read whose buffer is sized by available(). A read that
     * returns a different length is thrown as an IOException and logged. Both streams are closed
     * in finally.
     */
    private class WritePemFileThread extends Thread {

        public void run() {
            try {
                inStream = MyApplication.getContext().getResources().getAssets().open("ott.pem");
                String dirpath = "/data/data/" + MyApplication.getContext().getPackageName()
                        + "/ottcache";
                String filepath = "/ott.pem";
                File dir = new File(dirpath);
                File file = new File(dirpath + filepath);
                // A missing folder is created along with an empty file; an existing folder gets
                // the file only if it is absent. FileOutputStream then truncates any old contents.
                if (!dir.exists()) {
                    dir.mkdirs();
                    file.createNewFile();
                } else if (!file.exists()) {
                    file.createNewFile();
                }
                outStream = new FileOutputStream(file);
                int length = inStream.available();
                byte buffer[] = new byte[length];
                int readLen = inStream.read(buffer);
                if (length != readLen) {
                    throw new IOException("Read length of file is wrong.");
                }
                outStream.write(buffer);
            } catch (FileNotFoundException e) {
                Logger.printException(e);
            } catch (IOException e) {
                Logger.printException(e);
            } finally {
                try {
                    if (inStream != null) {
                        inStream.close();
                    }
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e) {
                    Logger.printException(e);
                }
            }
            // Posted after the try block whether or not the copy worked, so login always starts 50
            // ms after the thread finishes.
            StartupActivity.this.loginHandler.sendEmptyMessageDelayed(START_LOGIN, DELAY_TIME);
        }
    }
    
    /**
     * Each RELOGIN broadcast posts START_LOGIN again, but loginHandler drops it once isWorkdone is
     * true.
     */
    public class ReLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            StartupActivity.this.loginHandler.sendEmptyMessageDelayed(START_LOGIN, DELAY_TIME);

        }

    }
}
