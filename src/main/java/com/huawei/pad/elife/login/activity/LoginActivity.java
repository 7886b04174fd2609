/*
 * Runs the sign-in screen. It checks the typed name and password, hands them to the login service
 * provider, and reacts to the result codes that the provider posts back to mHandler. On those
 * results it saves the account locally, shows error text or dialogs, and then moves on to profile
 * selection, a forced password change, or a location check that can lead to logout. The provider
 * is created with mHandler before any view is built, so every reply comes back to the same switch
 * on the main thread. A broadcast receiver finishes the screen on session-timeout or flush-stack
 * actions, and an accelerometer listener switches between the two landscape orientations. Both are
 * registered in onCreate and released in onDestroy.
 */
package com.huawei.pad.elife.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.entity.config.UISetting;
import com.huawei.ott.elife.entity.r5.selfservice.QueryLocationRespData;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.service.HeartBitService;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.service.r5.basicservice.UpdateConfigTask;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.ErrorCodeUtil;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.ott.elife.utils.SharedPreferenceUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.component.InstantAutoComplete;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.util.LoginDialogUtil;
import com.huawei.pad.elife.login.view.SlipButton;
import com.huawei.so.OTTCache;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.util.ImageCacheUtil;
import com.huawei.uicommon.elife.util.UISharedPreferenceUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontTextView;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * Login activity
 */
public class LoginActivity extends Activity implements SensorEventListener
{
    /**
     * FIRST_ACCOUNT_LOGIN
     */
    private static final String FIRST_ACCOUNT_LOGIN = "first_account_login";

    /**
     * IP_CONFIG
     */
    private static final String IP_CONFIG = "ipconfig";

    /**
     * Toast
     */
    private Toast toast = null;

    /**
     * Whether the activity has been stopped
     */
    private boolean isFinished = false;

    /**
     * isFromMore
     */
    private boolean isFromMore;

    /**
     * isFromSwitch
     */
    private boolean isFromSwitch;

    /**
     * isFromOther
     */
    private boolean isFromOther;

    /**
     * isAutio
     */
    private boolean isAutio;

    /**
     * isFromStart
     */
    private boolean isFromStart;

    private static final String TAG = "LonginActivity";

    /**
     * SYSTEM_EXIT
     */
    private static final int SYSTEM_EXIT = -501;

    /**
     * FlushStackBroadcast
     */
    private FlushStackBroadcast flushBroad = null;

    /**
     * loginactionhappen
     */
    boolean loginactionhappen = false;

    /**
     * memCode
     */
    private int memCode;

    /**
     * System Config
     */
    UISetting uiSetting;
    
    /**
     * IS_FIRST_LOGIN
     */
    private static final String IS_FIRST_LOGIN = "isFirstAccountLogin";

    /**
     * MyApplication
     */
    private MyApplication mAppData;

    /**
     * Waiting popup
     */
    private WaitView mwaitView;

    /**
     * mNameEditText
     */
    private InstantAutoComplete mNameEditText;
    
    /**
     * mPWDEditText
     */
    private EditText mPWDEditText;
    
    /**
     * Error code tip
     */
    private TextView errorCodeTxt;

    /**
     * closeBtn
     */
    private ImageButton closeBtn;

    /**
     * mForgotPsdText
     */
    private TextView mForgotPsdText;
    
	private TextView loginResisterTxt;

	/**
	 * Inline message under the form for local validation failures and server error text; hidden
	 * again once authentication succeeds.
	 */
	private TextView failtipsTxt;

	private Button mLoginBtn;

	private Button mRegisterBtn;

	/**
	 * Its checked state is read only when authentication succeeds, where it is stored as both the
	 * auto-login and the remember-password flag.
	 */
	private SlipButton mStayLoginCheckBox;
	
	private DeviceListDialogFragment newFragment;
	
	/**
	 * Stored user names sorted newest first, plus one trailing clear-history entry whenever at
	 * least one user exists.
	 */
	private ArrayList<String> userNames;
	
	/**
	 * Captured from the field when a login is sent; the handler saves and reuses these values, not
	 * whatever the field holds when the reply arrives.
	 */
	private String nameStr;
	
	private String passWordstr;
	
	/**
	 * Name text before the latest edit; the watcher restores it when an edit makes the name longer
	 * than 32 characters.
	 */
	private String beforeText;

	/**
     * 登陆注册SP
     */
    private LoginServiceProviderR5 mLoginSProviderNew;

    /**
     * Created lazily with the same mHandler, so its error-code and location replies arrive in the
     * same handleMessage switch.
     */
    private MoreServiceProviderR5 moreServiceProvider;

    /**
     * -1 means no direction decided, 0 means landscape, 2 means reverse landscape; seeded from the
     * application in registerListener and written back whenever the sensor settles on a band.
     */
    private int normalizedDirection = -1;
    /**
     * Orientation last requested, so setRequestedOrientation runs only when the band actually
     * changes.
     */
    private int lastDirection = -1;

    /**
     * Both fetched lazily in registerListener; sensor stays null on devices without an
     * accelerometer.
     */
    private SensorManager sensorManager = null;
    private Sensor sensor = null;

    /**
     * onCreate
     * @param savedInstanceState void
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        // Touching outside the window does not close the screen; leaving goes through
        // onBackPressed and its confirmation.
        setFinishOnTouchOutside(false);
        /**
         * Gsp Service Provider
         */
        mLoginSProviderNew = R5C03ServiceFactory.createLoginServiceProvider(mHandler);
        // 初始化数据
        mAppData = MyApplication.getContext();
        // initView must come first because initData fills the drop-down of the name field that
        // initView looks up.
        initView();
        initData();
        /**
         * 广播注册
         */
        flushBroad = new FlushStackBroadcast();
        // One receiver handles both actions and simply finishes this screen; it is unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.ott.elife.sessiontimeout");
        intentFilter.addAction("com.huawei.tm.flushstack");
        registerReceiver(flushBroad, intentFilter);
        
        // When the launching intent carries the session-timeout flag, a login is sent at once with
        // the current field contents, skipping the checks of loginBtnListener.
        boolean isSessionTimeOut = getIntent().getBooleanExtra("is_session_timeout",
        		false);
        if (isSessionTimeOut)
        {
        	loginForSessionTimeOut();
        }
        
        // Runs after mAppData is assigned because registerListener reads the stored direction from
        // it.
        registerListener();
    }

    /**
     * Sends a login without field validation and without setting loginactionhappen, so a later
     * back press does not revert to guest because of it; the reply still goes to mHandler.
     */
    void loginForSessionTimeOut()
    {
    	// A status of -1 is taken as no network: a toast is shown and nothing is sent.
    	if (NetUtil.check3GNetWorkStatus(MyApplication.getContext()) == -1)
        {
            showMessageToast(R.string.login_checkyournet);
            return;
        }
        nameStr = mNameEditText.getText().toString();
        passWordstr = mPWDEditText.getText().toString();
        mwaitView.showWaitPop();
    	mLoginSProviderNew.login(nameStr, passWordstr, "AndroidPad");
	}

    /**
     * initView
     * void
     */
    private void initView()
    {
		closeBtn = (ImageButton)findViewById(R.id.close);
		closeBtn.setOnClickListener(mOnClickListener);
		/**
		 * mNameEditText
		 */
		mNameEditText = (InstantAutoComplete)findViewById(R.id.login_name_edt);
		// White background for the name history drop-down.
		mNameEditText.setDropDownBackgroundResource(R.color.white);
		mPWDEditText = (EditText)findViewById(R.id.login_psd_edt);
		// Hidden until a validation or server error supplies text.
		failtipsTxt = (CustomFontTextView)findViewById(R.id.login_fail_tips);
		failtipsTxt.setVisibility(View.GONE);
		errorCodeTxt = (TextView)findViewById(R.id.login_errorcode_tips);
		errorCodeTxt.setVisibility(View.GONE);
		/**
		 * 注册
		 */
		mRegisterBtn = (Button)findViewById(R.id.login_register_btn);
		mRegisterBtn.setOnClickListener(mOnClickListener);
		/**
		 * 登陆按钮
		 */
		mLoginBtn = (Button)findViewById(R.id.login_login_btn);
		mLoginBtn.setOnClickListener(mOnClickListener);
		
		/**
		 * 忘密
		 */
		mForgotPsdText = (TextView)findViewById(R.id.login_float_forget);
	    mForgotPsdText.setOnClickListener(mOnClickListener);
	    if(MyApplication.getContext().getCurrentUserName() != null && "guest".equalsIgnoreCase(MyApplication.getContext()
                .getCurrentUserName()))
        {
        }
	    // Busy popup shown while a request is pending; mHandler dismisses it on every incoming
	    // message.
	    mwaitView = new WaitView(LoginActivity.this, true, R.layout.wait_pop, R.style.login_style,
	                R.string.net_not_connected);

	    /**
	     * 注册字符监听事件
	     */
	    mNameEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // Saved before each change so afterTextChanged can roll back an edit that is too
                // long.
                beforeText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            	// Pasting 40 characters into a 10-character name restores the 10 characters and
            	// puts the cursor at the end; setText runs the watcher again, but with 10
            	// characters this branch is skipped.
            	if(s.toString().length() > 32)
            	{
            		// setText triggers beforeTextChanged again, so keep the previous text first
            		String previousText = beforeText;
            		mNameEditText.setText(previousText);
            		mNameEditText.setSelection(previousText.length());
            	}
            	// Any change to the name, including the rollback above or a pick from the history
            	// list, empties the password so an old password is never sent with another name.
            	mPWDEditText.setText("");
            }
        });
	    /**
	     * 密码输入框最大输入长度设置
	     */
	    mPWDEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(64)});

	    /**
	     * 登陆自动记录按钮
	     */
	    mStayLoginCheckBox  = (SlipButton)findViewById(R.id.account_staylogin_checkbox);
		// Gives the switch its three images; the listener below is a no-op because the state is
		// only read in the 901 branch.
		mStayLoginCheckBox.init(R.drawable.check_on_btn, R.drawable.check_off_btn,
					R.drawable.check_white_btn);
		mStayLoginCheckBox.setOnChangedListener(new SlipButton.OnChangedListener(){
			@Override
			public void OnChanged(boolean CheckState){ }
		});
    }

	/**
     * 初始化数据和绑定Adapter
     */
    private void initData()
    {
    	// Launch flags that decide later routing: isFromMore and isFromOther go to the profile
    	// screen, isFromSwitch and isFromOther also change back-press behaviour, isAutio restores
    	// the auto-login choice, isFromStart goes to the password-change screen.
    	isFromMore = getIntent().getBooleanExtra("Is_From_More", false);
    	isFromSwitch = getIntent()
                .getBooleanExtra("isFromSwitch", false);
    	isFromOther = getIntent().getBooleanExtra("IS_OTHERPAGE", false);
    	isAutio = getIntent().getBooleanExtra("isAutio", false);
    	isFromStart = getIntent().getBooleanExtra("isFromStart",
                false);
    	Logger.d("login---->>" + isFromStart);
    	Config config = ConfigDataUtil.getInstance().getConfig();
    	uiSetting = config.getUISetting();
    	// Loads the locally stored accounts that fill the name history.
    	ArrayList<UserInfo> userInfos = SQLiteUtils.getInstance().queryUser(this);
    	userNames = new ArrayList<String>();
    	if (userInfos != null && userInfos.size() > 0)
    	{    		
	    	// ComparatorUser orders by getTime descending, so the most recent account is listed
	    	// first.
	    	ComparatorUser comparator = new ComparatorUser();
	        Collections.sort(userInfos, comparator);
    		for (int i = 0;i < userInfos.size(); i++)
        	{
        		String userName = userInfos.get(i).getUserName();
        		userNames.add(userName);
        	}
    	}
    	
        // The clear-history label goes last, so the list holds n names plus one entry.
        if (userNames != null && userNames.size()>0)
        {
        	userNames.add(getString(R.string.history_clear));
            mNameEditText.setAdatorInfo(
                    R.layout.spinner_dropdown_item, R.id.set_time_dropdown_item,
                    userNames);
            // With 1 user there are 2 rows and with 2 users there are 3, each sized by
            // drop_item_height; with 3 or more users the height is fixed at drop_height and the
            // list scrolls.
            if(userNames.size()<4)
            {
                int mDropDownHeight = userNames.size() * getResources().getDimensionPixelSize(R.dimen.drop_item_height); 
                mNameEditText.setDropDownHeight(mDropDownHeight);
           }else
           {
               mNameEditText.setDropDownHeight(getResources().getDimensionPixelSize(R.dimen.drop_height));
           }
        }
        
    }
    
    /**
     * 按钮监听事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // One listener serves every clickable view; setWidgetIsClick detaches and reattaches
            // it to switch the form off and on.
            switch (v.getId())
            {
                case R.id.relativelayout_arrow:
                    hideInputMethodManager();
                    break;
                /**
                 * 忘密
                 */
                case R.id.login_float_forget:
                	// 转到配置的忘密页面
                	Intent intentForget = new Intent();
                	intentForget.setAction("android.intent.action.VIEW"); 
                	// Opens the configured password page through an external VIEW intent;
                	// uiSetting must already be set by initData.
                	Uri content_urlForget = Uri.parse(uiSetting.getModifyPasswordAddress());   
                	intentForget.setData(content_urlForget); 
                	startActivity(intentForget);

                    break;
                    /**
                     * 登陆按钮
                     */
                case R.id.login_login_btn:
                    // Clears the numeric code left from the previous attempt before a new one
                    // starts.
                    errorCodeTxt.setVisibility(View.GONE);
                    /**
                     * 登陆事件
                     */
                    loginBtnListener();
                    hideInputMethodManager();
                    break;
                case R.id.login_register_btn:
                	/**
                	 * 注册
                	 */
	                 // 转到配置的注册页面
                	Intent register = new Intent();
                	register.setAction("android.intent.action.VIEW"); 
                	// The registration page also comes from the UI configuration and opens outside
                	// the app.
                	Uri content_urlRegister = Uri.parse(uiSetting.getSlefRegisterAddress());   
                	register.setData(content_urlRegister); 
                	startActivity(register);

                	break;
                case R.id.close:
                	 // The close button uses the same exit and revert logic as the system back
                	 // key.
                	 onBackPressed();
                	break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 事件 ：登陆按钮
     */
    private void loginBtnListener()
    {
        // No network means a toast and return, so nothing is validated or sent.
        if (NetUtil.check3GNetWorkStatus(MyApplication.getContext()) == -1)
        {
            showMessageToast(R.string.login_checkyournet);
            return;
        }
        nameStr = mNameEditText.getText().toString();
        passWordstr = mPWDEditText.getText().toString();
        // IP 配置入口开关，当前关闭
        if("0".equals("1") && IP_CONFIG.equalsIgnoreCase(nameStr))
        {
            Intent intentIpconfig = new Intent(LoginActivity.this,ConfigActivity.class);
            intentIpconfig.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentIpconfig);
        }
        else
        {
			// Checks run in order (empty name, name over 32 characters, empty password), and only
			// the first failure is shown, with text taken from the error-code table.
			if (nameStr.length() == 0)
			{
				ErrorCodeStringUtil.ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString("500101");
				failtipsTxt.setVisibility(View.VISIBLE);
				failtipsTxt.setText(errString.getErrDetail());
			}
			else if (nameStr.length() > 32)
			{
				ErrorCodeStringUtil.ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString("500102");
				failtipsTxt.setVisibility(View.VISIBLE);
				failtipsTxt.setText(errString.getErrDetail());
			}
			else if (passWordstr.length() == 0)
			{
				ErrorCodeStringUtil.ErrorCodeString errString = ErrorCodeStringUtil.getErrCodeString("500201");
				failtipsTxt.setVisibility(View.VISIBLE);
				failtipsTxt.setText(errString.getErrDetail());
			}
			else
			{
				// loginactionhappen tells onBackPressed that an attempt was made, so backing out
				// of a switch flow reverts the app to guest.
				mwaitView.showWaitPop();
				loginactionhappen = true;
				// The reply arrives asynchronously on mHandler, which dismisses the wait popup.
				mLoginSProviderNew.login(nameStr, passWordstr, "AndroidPad");
			}

        }
    }
    
    /**
     * 隐蔽输入法
     */
    private void hideInputMethodManager()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the name field's window token; the keyboard closes for either field because both
        // share the window.
        imm.hideSoftInputFromWindow(mNameEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void dismissWaitView()
    {
        /**
         * 等待框正在显示时隐藏掉
         */
        if (null != mwaitView && mwaitView.isShowing())
        {
            mwaitView.dismiss();
        }
    }
    
    /**
     * jump2SwitchProfile
     * void
     */
    private void jump2SwitchProfile()
    {
        // App services are stopped before a profile is chosen for the account just signed in.
        MyApplication.getContext().stopAppService(); // 添加或者切换账户之后停掉app服务
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, UserProfileActivity.class);
        intent.putExtra("From_Login_toSwitch", true);
        if (isFromMore)
        {
            intent.putExtra("Is_From_More", true);
        }
        // CLEAR_TOP removes any screens above an existing profile screen in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // IS_OTHERPAGE takes priority over isFromSwitch; every branch starts the profile screen
        // and finishes this one.
        if(isFromOther)
        {
            intent.putExtra("IS_OTHERPAGE", true);
            startActivity(intent);
            finish();
        }
        else if (isFromSwitch)
        {
            intent.putExtra("isFromSwitch", true);
            startActivity(intent);
            finish();
        }
        else
        {
            startActivity(intent);
            finish();
        }
    }

    private void goMainActivity()
    {
        dismissWaitView();

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * Reached through showDialog from the default handler branch, with msg.what as the id; managed
     * dialogs are cached per id, so this runs only the first time each id is shown.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args)
    {
        Dialog dlog = null;
        
        // Maps authentication codes to display strings; a missing key gives null, which is passed
        // to the dialog helpers as is.
        HashMap<String, String> messageMap = ErrorCodeUtil.getInstance().getErrorMapFromFile().getAuthenticateMap();

        // Ids 1 to 10, 11, 15, 31, 32, 66, -102 and -103 each choose a fixed prompt, and some add
        // a mapped code string.
        if (id == -10001)
        {
            Logger.i(TAG, "create dialog  no user");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_guest_not_support);
        }
        // Message for received AUTHENTICATE_USERNAME_NOEXIST
        else if (id == 11)
        {
            Logger.i(TAG, "create dialog  no user");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_no_user);
        }
        else if (id == 1)
        {
            Logger.i(TAG, "create dialog  no user");
            String errorcode = messageMap.get("67174404");
            dlog = LoginDialogUtil.createPromptErrorCodeDialog(LoginActivity.this, errorcode);
        }
        // Message for received AUTHENTICATE_FAIL
        else if (id == 2)
        {
            Logger.i(TAG, "create dialog   wrong password");
            String errorcode = messageMap.get("33620481");
            Logger.d(TAG, "create dialog   wrong password:" + errorcode);
            dlog = LoginDialogUtil.createPromptErrorCodeDialog(LoginActivity.this, errorcode);
        }
        // Message for received AUTHENTICATE_NOADSL_PASSWORD
        else if (id == 3)
        {
            Logger.i(TAG, " create dialog   no pass");
            String errorcode = messageMap.get("33620484");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_adsl_no_pass, errorcode);
        }
        // Message for received AUTHENTICATE_MAC_HAS_USED
        else if (id == 4)
        {
            Logger.d(TAG, " create dialog   mac used");
            String errorcode = messageMap.get("33620483");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_mac_used, errorcode);
        }
        // Message for received USERID_NO_EQUAL_TERMINALID
        else if (id == 5)
        {
            Logger.d(TAG, " create dialog   USERID_NO_EQUAL_TERMINALID");
            String errorcode = messageMap.get("33620482");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_userid_no_equal, errorcode);
        }
        // Message for received TERMINALID_WRONG
        else if (id == 66)
        {
            Logger.d(TAG, " create dialog   TERMINALID_WRONG");
            String errorcode = messageMap.get("33620486");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_terminal_is_wrong, errorcode);

        }
        // Message for received USER_PAUSE
        else if (id == 7)
        {
            Logger.d(TAG, " create dialog   USER_PAUSE");
            String errorcode = messageMap.get("33619970");
            dlog = LoginDialogUtil.createPromptErrorCodeDialog(LoginActivity.this, errorcode);

        }
        // Message for received SYSTEM_ERROR
        else if (id == 8)
        {
            Logger.d(TAG, " create dialog   SYSTEM_ERROR");
            String errorcode = messageMap.get("117506049");
            dlog = LoginDialogUtil.createPromptErrorCodeDialog(LoginActivity.this, errorcode);

        }

        // Message for received SYSTEM_BUSY
        else if (id == 10)
        {
            Logger.d(TAG, " create dialog   SYSTEM_BUSY");
            String errorcode = messageMap.get("127506841");
            dlog = LoginDialogUtil.createPromptErrorCodeDialog(LoginActivity.this, errorcode);

        }

        // Message for NET_NOT_CONNECT
        else if (id == -102)
        {
            Logger.d(TAG, " create dialog   NET_NOT_CONNECT");
            dlog = LoginDialogUtil.createWarningDialog(LoginActivity.this, R.string.net_not_connected);

        }
        // SYSTEM_OTHER_EXCEPTION
        else if (id == -103)
        {
            Logger.d(TAG, " create dialog   SYSTEM_OTHER_EXCEPTION");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_failue_systemexception);
        }
        // LOGIN_TOAST_USERNAME
        else if (id == 31)
        {
            Logger.d(TAG, " create dialog   LOGIN_TOAST_USERNAME");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_toast_username);

        }
        // LOGIN_TOAST_PASSWORD
        else if (id == 32)
        {
            Logger.d(TAG, " create dialog   LOGIN_TOAST_PASSWORD");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_toast_password);

        }
        else if (id == 15)
        {
            Logger.d(TAG, " create dialog   NO_SERVER");
            dlog = LoginDialogUtil.createPromptDialog(LoginActivity.this, R.string.login_no_data_onserver);
        }
        else
        {
            // Unknown ids return null, so showDialog shows nothing.
            Logger.d(TAG, " system other exception");
        }
        /**
         * 返回dia
         */
        return dlog;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // isFinished is true between onStop and onResume; the handler and onBackPressed both check
        // it.
        isFinished = false;
    }

    @Override
    protected void onStop()
    {
        isFinished = true;
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Cancels a pending toast so it does not stay over the next screen; nulling it makes
        // showMessageToast build a fresh one.
        if (toast != null)
        {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Opened normally (not from switch or another page), back asks whether to quit the app; if
        // the screen is already stopped, nothing happens.
        if (!isFromSwitch && !isFromOther)
        {
            if (!isFinished)
            {
                new CustomDialog.Builder(this)
                        .setTitle(R.string.login_dlogexittips)
                        .setMessage(R.string.quit_prompt_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Confirming terminates the application state and sends
                                // flush-stack, which every registered receiver, this screen's own
                                // included, answers by finishing.
                                MyApplication.getContext().onTerminate();
                                MyApplication.getContext().sendBroadcast(new Intent("com.huawei.tm.flushstack"));
                                finish();
                            }
                        }).setNegativeButton(R.string.cancel, null).create().show();
            }
        }
        else
        {
        	// In the switch or other-page flows, when the user came back from the profile screen
        	// or a login was attempted, and MainActivity and its handler exist, the app reverts to
        	// guest and MainActivity gets message -103; this screen always finishes.
        	if ((getIntent().getBooleanExtra("backfromprofile", false) || loginactionhappen)
            		&& (null != MainActivity.getIns() && null != MainActivity.getIns().getHandler()))
        	{
	        	// 切换账户取消，改回访客状态
	        	MyApplication.getContext().setCanSendSessionTimeout(false);
	        	MyApplication.getContext().setGuestLogin(true); 
	        	MyApplication.getContext().setLogined(false);
	        	MainActivity.getIns().getHandler().sendEmptyMessage(-103);
	        }
        	finish();
        }
    }
    
    /**
     * A single Toast is reused, so quick repeated messages replace the text instead of queueing.
     */
    public void showMessageToast(int msgId)
    {
        if (toast == null)
        {
            toast = Toast.makeText(this, getResources().getString(msgId), Toast.LENGTH_SHORT);
        }
        else
        {
            toast.setText(msgId);
        }
        toast.show();
    }

    @Override
    protected void onDestroy()
    {
        // Releases the receiver and sensor listener registered in onCreate; unregisterListener
        // relies on sensorManager having been set there.
        unregisterReceiver(flushBroad);
        unregisterListener();
        super.onDestroy();
    }

    /**
     * 设置页面控件是否能点击
     * 
     * @param isBlooean void
     */
    private void setWidgetIsClick(boolean isBlooean)
    {
        // Turning the form off detaches click listeners from the links and buttons and disables
        // both text fields; turning it on reattaches the shared listener.
        if (isBlooean)
        {
            mForgotPsdText.setOnClickListener(mOnClickListener);
            mRegisterBtn.setOnClickListener(mOnClickListener);
            mLoginBtn.setOnClickListener(mOnClickListener);
            mNameEditText.setEnabled(true);
            mPWDEditText.setEnabled(true);
        }
        else
        {
            mForgotPsdText.setOnClickListener(null);
            mRegisterBtn.setOnClickListener(null);
            mLoginBtn.setOnClickListener(null);
            mNameEditText.setEnabled(false);
            mPWDEditText.setEnabled(false);
        }

    }

    /**
     * 广播监听器
     */
    class FlushStackBroadcast extends BroadcastReceiver
    {
        /**
         * The intent is not checked; both registered actions close the screen.
         */
        public void onReceive(Context context, Intent intent)
        {
            finish();
        }
    }
    
    /**
     * 重力感应处理
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {

        // Returns early when the system auto-rotate setting is off, so no orientation is
        // requested.
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0)
        {
            // 如果自动旋转关闭，退出
            return;
        }

        float[] values = event.values;
        // 对X,Y,Z三个方向的重力做归一处理
        double X = values[0];
        double Y = values[1];
        double Z = values[2];
        // Length of the gravity vector, used to normalise Z for the pitch angle.
        double gravity = Math.sqrt(X * X + Y * Y + Z * Z);
        // 算俯仰角
        final double asin = Math.asin(Z / gravity);
        // Converts radians to degrees.
        final double rad2deg = 57.295780181884766d;
        final double pitch = asin * rad2deg;
        // 算偏航角
        double temp = Math.atan2(Y, -X);
        double yaw = temp * rad2deg;
        // 校正角度（0-360）
        int yaw_round = (int) Math.round(yaw);
        yaw_round = 90 - yaw_round;
        float o = correctionAngle((double) yaw_round);

        // 算滚动角
        temp = Math.atan2(Y, -Z);
        // Roll angle in degrees from atan2(Y, -Z), within -180 to 180.
        double roll = temp * rad2deg;
        // 校正roll角（0-360）
        int roll_round = (int) Math.round(roll);
        // Worked values: Y=9.8, Z=0 gives roll 90, so 90-90=0; Y=-9.8, Z=0 gives roll -90, so 180;
        // Y=0, Z=-9.8 gives roll 0, so 90.
        roll_round = 90 - roll_round;
        o = correctionAngle((double) roll_round);
        // Angles above 315 or up to 45 mean landscape (0) and angles between 135 and 225 mean
        // reverse landscape (2); any other angle, such as 90 above, leaves the previous direction
        // in place as a dead zone.
        if (o > 315 || o <= 45)
        {
            normalizedDirection = 0;
            mAppData.setNormalizedDirection(normalizedDirection);
        }
        else if (o > 135 && o < 225)
        {
            normalizedDirection = 2;
            mAppData.setNormalizedDirection(normalizedDirection);
        }

        // No band has been reached and none was stored, so there is nothing to request.
        if (normalizedDirection == -1)
        {
            return;
        }
        // Same band as the last request, so the orientation is not set again on every sensor
        // event.
        if (normalizedDirection == lastDirection)
        {
            return;
        }
        if (normalizedDirection == 0)
        {
            lastDirection = normalizedDirection;
            // lastDirection is updated before the request so later events in the same band return
            // early.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (normalizedDirection == 2)
        {
            lastDirection = normalizedDirection;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    /**
     * 注册传感器监听
     */
    private void registerListener()
    {
        if (sensorManager == null)
        {
            sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager != null && sensor == null)
        {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // 注册加速度传感器
        if (sensor != null)
        {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        normalizedDirection = mAppData.getNormalizedDirection();
    }

    /**
     * 把传感器关掉
     */
    private void unregisterListener()
    {
        // 解除传感器注册
        sensorManager.unregisterListener(this);
    }

    /**
     * 角度归一
     * @param paramDouble 角度
     * @return 归一后的角度
     */
    private float correctionAngle(double paramDouble)
    {
        // One wrap is enough because the inputs are 90 minus an angle in -180 to 180, so they lie
        // in -90 to 270; for example -90 becomes 270.
        if (paramDouble >= 360)
        {
            paramDouble = paramDouble - 360;
        }
        else if (paramDouble < 0)
        {
            paramDouble = paramDouble + 360;
        }
        return (float)paramDouble;
    }

    /**
     * 是否有需要自动登录账户
     * 
     * @return boolean
     */
    private boolean existAutoLoginAccount()
    {
        // True only when a last-account name is stored, a local record exists for it, auto-login
        // is on, and its saved password is non-empty.
        boolean result = false;
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("CACHE_OBJ",
                Context.MODE_PRIVATE);
        String lastUserName = sp.getString("last_login_account", null);
        if (lastUserName != null)
        {
            UserInfo uInfo = SQLiteUtils.getInstance().queryUserInfoByUserName(MyApplication.getContext(), lastUserName);
            if (uInfo != null && uInfo.isAutoLogin() && uInfo.getUserPsw() != null
                    && !"".equals(uInfo.getUserPsw()))
            {
                result = true;
            }
        }
        return result;
    }

    private void logout()
    {
        // Clears vote preferences, image and native caches, returns the app to guest, and sends
        // flush-stack so other screens close.
        UISharedPreferenceUtil.clearSharedPreferences(SharedPreferenceUtil.votePreferences);
        Logger.d(TAG, "sessionTimeOut");
        ImageCacheUtil.clearImageFetcher();
        OTTCache.native_do_clean_cache();// 清理缓存
        MyApplication.getContext().setCanSendSessionTimeout(false);
        MyApplication.getContext().setGuestLogin(true); // 切回游客状态
        MyApplication.getContext().sendBroadcast(new Intent("com.huawei.tm.flushstack"));
        /**
         * 关闭心跳服务
         */
        stopService(new Intent(LoginActivity.this, HeartBitService.class));
        /**
         * 关闭NTP时钟服务
         */
        stopService(new Intent(LoginActivity.this, NtpTimeService.class));
        // 是否有自动登录用户
        if(existAutoLoginAccount())
        {
            SharedPreferences sp = MyApplication.getContext().getSharedPreferences("CACHE_OBJ",
                    Context.MODE_PRIVATE);
            String lastUserName = sp.getString("last_login_account", null);
            /**
             * 取消自动登录，0代表取消自动登录
             */
            SQLiteUtils.getInstance().updateUserinfoAutologInByUsername(MyApplication.getContext(), "0", lastUserName);
        }
        if(null != MainActivity.getIns())
        {
            // Closes MainActivity and whatever finishAll covers before the startup screen is
            // launched.
            MainActivity.getIns().finishAll();
            MainActivity.getIns().finish();
        }
        Intent intent = new Intent(LoginActivity.this, StartupActivity.class);
        // The startup screen is told this is a session timeout, and this screen finishes itself.
        intent.putExtra("is_session_timeout", true);
        startActivity(intent);
        finish();
        /**
         * 停止配置更新任务
         */
        UpdateConfigTask.getInstance().stop();
    }

    /**
     * 登陆注册Handler回调
     */
    private Handler mHandler = new Handler()
    {
        // Receives replies from both service providers on the main thread.
        @Override
        public void handleMessage(Message msg)
        {
            // 关闭提示对话框
            if (mwaitView != null)
            {
                // The wait popup is closed on every message, so branches that make a further
                // request (902, 907) show it again.
                mwaitView.dismiss();
            }

            switch (msg.what)
            {
                case 99998:
                    // Keeps the authentication error code so the 99999 branch can look up its
                    // message text.
                    memCode = msg.arg1;
                    // For this one code the password is cleared both in the field and in the
                    // stored record of the same name; auto-login and remember-password flags are
                    // kept.
                    if (memCode == Integer.parseInt("33620481"))
                    {
                        passWordstr = "";
                        mPWDEditText.setText(passWordstr);
                        UserInfo userInfo = SQLiteUtils.getInstance().queryUserInfoByUserName(getApplicationContext(),
                                nameStr);
                        if (userInfo != null && userInfo.getUserName().equals(nameStr))
                        {
                            SQLiteUtils.getInstance().insertUserInfo(LoginActivity.this, nameStr, "",
                                    userInfo.isAutoLogin(), userInfo.isMbIsRemenberPassword());
                        }
                       setWidgetIsClick(true);
                    }
                    // When local text exists for the code it is shown: as a dialog for 85983391
                    // and 85983860, inline otherwise. Without local text the server is asked for
                    // the code, and that reply also comes back to this handler.
                    String errString = ErrorCodeStringUtil.getErrCodeString("Authenticate",
                            String.valueOf(memCode));
                    if(errString != null)
                    {
                        dismissWaitView();
	                    if (memCode == 85983391 || memCode == 85983860)
	                    {
	                        DialogUtil.showDialog(LoginActivity.this,errString);
	                    }
	                    else {
	                    	failtipsTxt.setVisibility(View.VISIBLE);
	                        failtipsTxt.setText(errString);
						}
                    }
                    else{
                        if(null == moreServiceProvider)
                        {
                            moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(mHandler);
                        }
                        moreServiceProvider.queryErrorCode("Authenticate", memCode);                        
                    }
                    
                    break;
                case 99999:
                    // The number shown after the error_code label comes from this message's arg1,
                    // while the message text is looked up with memCode from the earlier 99998
                    // message; without text the generic failure string is used.
                    int code = msg.arg1;

                    String memMessage = ErrorCodeStringUtil.getErrCodeMessageString("Authenticate",
                            String.valueOf(memCode));
                    if (memMessage != null)
                    {
                    	failtipsTxt.setVisibility(View.VISIBLE);
                        failtipsTxt.setText(memMessage);
                    }
                    else
                    {
                    	failtipsTxt.setVisibility(View.VISIBLE);
                        failtipsTxt.setText(getResources().getString(R.string.login_failue));
                    }
                    errorCodeTxt.setVisibility(View.VISIBLE);
                    errorCodeTxt.setText(getResources().getString(R.string.error_code) + code);
                    dismissWaitView();
                    break;
                case -114: // HTTP 错误
                    // An error dialog appears only when the HTTP code has a mapped string;
                    // otherwise the message is ignored after the popup is closed.
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    if (errHttpString != null)
                    {
                        dismissWaitView();
                        DialogUtil.showErrorDialog(LoginActivity.this, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                // The session is no longer valid: app services stop and the app is marked logged
                // out.
                case -110: // SESSION失效，重置为未登录状态
                    MyApplication.getContext().stopAppService();
                    MyApplication.getContext().setLogined(false);
                    break;
                case -111: // SESSION注销和切换成功
                    dismissWaitView();
                    break;
                case -101: // time out
                    /**
                     * 关闭提示条对话框
                     */
                    dismissWaitView();
                    // On timeout a toast is shown and the form is re-enabled so the user can
                    // retry.
                    showMessageToast(R.string.time_out);
                    setWidgetIsClick(true);
                    break;
                case 901: // Login_State.AUTHENTICATE_SUCCESS
                    Logger.d(TAG, " AUTHENTICATE_SUCCESS");
                    UserInfo userInfo = SQLiteUtils.getInstance().queryUserInfoByUserName(LoginActivity.this, nameStr);

                    // In the auto flow the switch first takes the stored auto-login choice, so
                    // saving below keeps it.
                    if(isAutio && userInfo != null)
                    {
                        boolean bool = userInfo.isAutoLogin();
                        mStayLoginCheckBox.setCheck(bool);
                    }
                    // Saves the name and password with the switch state as both auto-login and
                    // remember-password; error texts are hidden.
                    SQLiteUtils.getInstance().insertUserInfo(LoginActivity.this, nameStr, passWordstr, mStayLoginCheckBox.isChecked(),
                            mStayLoginCheckBox.isChecked());
                    failtipsTxt.setVisibility(View.GONE);
                    errorCodeTxt.setVisibility(View.GONE);
                    break;
                case 902: // Login_State.PROFILE_SUCCESS:
                    Logger.d(TAG, " Login_State.PROFILE_SUCCESS:");
                    dismissWaitView();
                    failtipsTxt.setVisibility(View.GONE);
                    // Marks the app logged in and allows session-timeout broadcasts before
                    // routing.
                    MyApplication.getContext().setLogined(true);
                    MyApplication.getContext().setCanSendSessionTimeout(true);
                    setWidgetIsClick(true);
                    Config config = ConfigDataUtil.getInstance().getConfig();
                    String defaultPassword = config.getDefaultPassword();
                    // A password equal to the configured default leads to the forced password
                    // change screen; break leaves the switch so no routing below runs.
                    if(defaultPassword != null && defaultPassword.equals(passWordstr))
                    {
                        MyApplication.getContext().setGuestLogin(false);
                        Intent intent = new Intent(LoginActivity.this, LoginForceChangePwdActivity.class);
                        intent.putExtra("name", nameStr);
                        intent.putExtra("password", passWordstr);
                        intent.putExtra("isFromStart", isFromStart);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        finish();
                        break;
                    }
                    MyApplication.getContext().setGuestLogin(false);
					// Area ids 5555 and 88 and VIP users go straight to profile selection;
					// everyone else first goes through a server location query answered by 20013.
					if (SharedPreferenceUtil.getAreaId().equals("5555")
							|| SharedPreferenceUtil.getAreaId().equals("88")
							|| MyApplication.getContext().isVIPUser) {
	                    jump2SwitchProfile();
					}
					else {
						mwaitView.showWaitPop();
						if (null == moreServiceProvider)
	                    {
	                    	moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(mHandler);
	                    }	
						moreServiceProvider.queryLocation();
					}
                    break;
                    //查询地址回来判断是否是AE地区
                case 20013:
                    dismissWaitView();
                    // msg.obj must be a QueryLocationRespData; a location of "AE", in any letter
                    // case, proceeds to profile selection.
                    QueryLocationRespData location = (QueryLocationRespData) msg.obj;
                    if (location != null && !TextUtils.isEmpty(location.getLocation())
                    		&& location.getLocation().toUpperCase(Locale.ENGLISH).equals("AE"))
                    {
                    	jump2SwitchProfile();
                    }
                    else {
                    	 // Any other location gets a prompt that cannot be cancelled, whose button
                    	 // runs logout.
                    	 CustomDialog dialog = DialogUtil.createPromptDialog(LoginActivity.this, R.string.login_not_allowed, new DialogInterface.OnClickListener()
                         {
                             @Override
                             public void onClick(DialogInterface dialog, int which)
                             {
                            	 logout();
                             }
                         });
                    	 dialog.setCancelable(false);
                    	 dialog.show();
					}
                    break;
            	// Sends a login again with the saved name and password, showing the wait popup.
            	case 907: // 自动登录
                    mwaitView.showWaitPop();
                    setWidgetIsClick(true);
                    mLoginSProviderNew.login(nameStr, passWordstr, "AndroidPad");            	
            		break;
                case -1:
                case 21:
                    // Both codes give the same failure toast and re-enable the form.
                    showMessageToast(R.string.account_login_fail);
                    setWidgetIsClick(true);
                    break;
                // No action beyond the popup dismissal done at the top.
                case 39209:
                    break;
                default:
                    // Other codes become dialog ids for onCreateDialog; msg.obj is cast to String
                    // for the bundle. While the screen is stopped, only code 8 still opens a
                    // dialog.
                    setWidgetIsClick(true);
                    // 当前Activity未停止时弹出对话框
                    if (!isFinished)
                    {
                        dismissWaitView();
                        Bundle bundle = new Bundle();
                        bundle.putString("REQUEST_URL", (String)msg.obj);
                        showDialog(msg.what, bundle);
                    }
                    else
                    {
                        // 已停止时只对 8 弹出对话框
                        if (8 == msg.what)
                        {
                            dismissWaitView();
                            Bundle bundle = new Bundle();
                            bundle.putString("REQUEST_URL", (String)msg.obj);
                            showDialog(msg.what, bundle);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Sorts accounts newest first: s2 is compared with s1, so a later getTime value comes before
     * an earlier one.
     */
    public class ComparatorUser implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            UserInfo s1 = (UserInfo) o1;
            UserInfo s2 = (UserInfo) o2;
            return s2.getTime().compareTo(s1.getTime());
        }
    }
}
