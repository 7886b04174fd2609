/*
 * Runs a forced password change and then logs the user in with the new password. Tapping save
 * checks the network, validates both fields locally and sends the stored old password with the
 * confirmed new one to the login provider. Every provider reply arrives as a message on the shared
 * handler: -120 triggers a login with the new password, 902 opens the profile screen, and error
 * codes pick a dialog text locally or through a lookup. Alongside this, accelerometer readings
 * switch the screen between landscape and reverse landscape while system auto-rotation is on,
 * sharing the last direction through the application object.
 */
package com.huawei.pad.elife.login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.CustomDialog;
import com.huawei.uicommon.elife.view.CustomFontButton;
import com.huawei.uicommon.elife.view.CustomFontEditText;
import com.huawei.uicommon.elife.view.WaitView;

public class LoginForceChangePwdActivity extends Activity implements View.OnClickListener, SensorEventListener {
    
    private String TAG = "LoginForceChangePwdActivity";
    private TextView errorMessage;
    private CustomFontEditText passwordEtxt;
    private CustomFontEditText confirmPasswordEtxt;
    private LoginServiceProviderR5 loginProvider;
    private String userName;
    private String userOldPassword;
    private String userNewPassword;
    private String confirmPassword;
    private CustomFontButton save;
    private ImageButton backbtn;
    private Toast toast = null;
    private MoreServiceProviderR5 moreServiceProvider;
    /**
     * Set to true by the UpdatePassword failure branch (99997) and false by the Authenticate
     * failure branch (99998), so the 99999 branch knows which category and which stored code to
     * use.
     */
    private boolean isUpdatePass;
    private String update_errorCode;
    /**
     * Authenticate failures carry their code in arg1 as an int, while UpdatePassword failures
     * carry it in obj as a String, so the two are stored separately.
     */
    private int auth_errorCode;
    private WaitView waitView;
    private MyApplication mAppData;
    private SensorManager sensorManager = null;
    private Sensor sensor = null;
    /**
     * Direction codes used below: -1 means not yet known, 0 means landscape and 2 means reverse
     * landscape.
     */
    private int normalizedDirection = -1;
    /**
     * The direction last passed to setRequestedOrientation, so the same orientation is not
     * requested again on every sensor event.
     */
    private int lastDirection = -1;
    private boolean isFromStart = false;
    private static final String IS_FROM_FIRST = "IS_FROM_FIRST";
    
    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity; both
     * service providers post their results here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -101:
                    dismissWaitView();
                    showMessageToast(R.string.time_out);
                    break;
                case -114:
                    // arg1 holds an HTTP status code; if no text is mapped for it, the wait view
                    // is still dismissed but no dialog appears.
                    String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP", String.valueOf(msg.arg1));
                    dismissWaitView();
                    if (null != errHttpString) {
                        DialogUtil.showErrorDialog(LoginForceChangePwdActivity.this, errHttpString, String.valueOf(msg.arg1));
                    }
                    break;
                case 901:
                    Logger.d(TAG, "AUTHENTICATE_SUCCESS");
                    break;
                case 902:
                    dismissWaitView();
                    MyApplication.getContext().setCanSendSessionTimeout(true);
                    MyApplication.getContext().setGuestLogin(false);
                    jump2SwitchProfile();
                    break;
                // The wait view stays up during the follow-up login and is dismissed by 902 or by
                // an error branch; confirmPassword was already checked to equal the new password.
                case -120:
                    showMessageToast(R.string.change_psw_success);
                    loginProvider.login(userName, confirmPassword, "AndroidPad");
                    break;
                case 99998:
                    dismissWaitView();
                    isUpdatePass = false;
                    auth_errorCode = msg.arg1;
                    // A locally known text is shown at once; otherwise the code is sent to
                    // queryErrorCode on the more-service provider, which posts to this same
                    // handler.
                    String errString = ErrorCodeStringUtil.getErrCodeString("Authenticate",
                            String.valueOf(auth_errorCode));
                    if (null != errString) {
                        DialogUtil.showErrorDialog(LoginForceChangePwdActivity.this, errString, null);
                    } else {
                        // Created lazily on first need and then reused for later lookups.
                        if (moreServiceProvider == null) {
                            moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
                        }
                        moreServiceProvider.queryErrorCode("Authenticate", auth_errorCode);
                    }
                    
                    break;
                case 99997:
                    dismissWaitView();
                    isUpdatePass = true;
                    update_errorCode = (String) msg.obj;
                    String update_errString = ErrorCodeStringUtil.getErrCodeString("UpdatePassword", update_errorCode);
                    if (null != update_errString) {
                        DialogUtil.showErrorDialog(LoginForceChangePwdActivity.this, update_errString, null);
                    } else {
                        // A null code skips the lookup, leaving only the wait view dismissed.
                        if (update_errorCode != null) {
                            if (moreServiceProvider == null) {
                                moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
                            }
                            moreServiceProvider.queryErrorCode("UpdatePassword", Integer.parseInt(update_errorCode));
                        }
                    }
                    
                    break;
                case 99999:
                    // The text comes from the category chosen by isUpdatePass and the code saved
                    // by the last failure branch, while arg1 of this message is shown as the
                    // displayed code.
                    int errorCode = msg.arg1;
                    if (isUpdatePass) {
                        dismissWaitView();
                        String codestring = ErrorCodeStringUtil.getErrCodeMessageString("UpdatePassword",
                                update_errorCode);
                        if (null != codestring) {
                            DialogUtil.showDialog(LoginForceChangePwdActivity.this, codestring, String.valueOf(errorCode));
                        } else {
                            DialogUtil.showDialog(
                                    LoginForceChangePwdActivity.this,
                                    LoginForceChangePwdActivity.this.getResources().getString(
                                            R.string.update_pass_failed), String.valueOf(errorCode));
                        }
                    } else {
                        String codestring = ErrorCodeStringUtil.getErrCodeMessageString("Authenticate",
                                String.valueOf(auth_errorCode));
                        if (null != codestring) {
                            DialogUtil.showDialog(LoginForceChangePwdActivity.this, codestring, String.valueOf(errorCode));
                        } else {
                            DialogUtil.showDialog(LoginForceChangePwdActivity.this, LoginForceChangePwdActivity.this
                                    .getResources().getString(R.string.login_failue), String.valueOf(errorCode));
                        }
                    }
                    break;
                default:
                    Logger.d(TAG, " login failed " + "OTHER SYSTEM EXCEPTION ");
                    dismissWaitView();
                    // Only message 8 gets a dialog here, with obj passed on as the string under
                    // REQUEST_URL.
                    if (8 == msg.what) {
                        Bundle bundle = new Bundle();
                        bundle.putString("REQUEST_URL", (String) msg.obj);
                        showDialog(msg.what, bundle);
                    }
                    break;
            }
        };
    };
    
    /**
     * CLEAR_TOP plus finish keeps this screen from staying under the profile screen, and the extra
     * tells that screen it was opened right after login.
     */
    private void jump2SwitchProfile() {
        Intent intent = new Intent();
        intent.setClass(this, UserProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("From_Login_toSwitch", true);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_force_change_pwd);
        
        // The provider is created before any click can call it, and registerListener runs last
        // because it reads mAppData assigned just above.
        loginProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
        mAppData = MyApplication.getContext();
        initData();
        initView();
        registerListener();
    }
    
    private void initData() {
        // The launching intent must carry extras, otherwise getExtras() returns null here; name
        // and password are the credentials the change is made for.
        userName = getIntent().getExtras().getString("name");
        userOldPassword = getIntent().getExtras().getString("password");
        isFromStart = getIntent().getBooleanExtra("isFromStart", false);
        Logger.d("isForce login---->>" + isFromStart);
    }
    
    private void initView() {
        waitView = new WaitView(this, true, R.layout.wait_pop, R.style.login_style, R.string.net_not_connected);
        errorMessage = (TextView) findViewById(R.id.error_message);
        passwordEtxt = (CustomFontEditText) findViewById(R.id.password);
        confirmPasswordEtxt = (CustomFontEditText) findViewById(R.id.confirm_pwd);
        save = (CustomFontButton) findViewById(R.id.save);
        save.setOnClickListener(this);
        backbtn = (ImageButton) findViewById(R.id.btn_back);
        backbtn.setOnClickListener(this);
    }
    
    /**
     * Relies on registerListener having set sensorManager during onCreate.
     */
    @Override
    protected void onDestroy() {
        unregisterListener();
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.save:
                updatePassword();
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void onBackPressed() {
        // When the main screen and its handler exist, the user drops back to guest mode: session
        // timeouts are disabled, guest login is set, -103 goes to the main handler and this screen
        // closes. Otherwise a confirm dialog asks before broadcasting the stack-flush intent and
        // finishing.
        if (MainActivity.getIns() != null && MainActivity.getIns().getHandler() != null)
        {
            MyApplication.getContext().setCanSendSessionTimeout(false);
            MyApplication.getContext().setGuestLogin(true);
            MainActivity.getIns().getHandler().sendEmptyMessage(-103);
            finish();
        } else
        {
            new CustomDialog.Builder(this)
                    .setTitle(R.string.login_dlogexittips)
                    .setMessage(R.string.quit_prompt_message)
                    .setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyApplication.getContext().sendBroadcast(new Intent("com.huawei.tm.flushstack"));
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, null).create().show();
        }
    }
    
    public void updatePassword() {
        // A status of -1 counts as no network, so no request is sent.
        if (NetUtil.check3GNetWorkStatus(MyApplication.getContext()) == -1) {
            showMessageToast(R.string.login_checkyournet);
        } else {
            userNewPassword = passwordEtxt.getText().toString();
            confirmPassword = confirmPasswordEtxt.getText().toString();
            boolean iscanClick = checkLocalPassword();
            if (iscanClick) {
                waitView.showWaitPop();
                // The confirm field's value is sent, which validation has made equal to the new
                // password; 6 is the update type passed to the provider.
                loginProvider.updatePasswordWithType(userOldPassword, confirmPassword, 6);
            }
        }
    }
    
    /**
     * Checks run in a fixed order and the first failure wins, clearing both fields and showing its
     * message. For example "abcdefgh" in both fields passes the empty and equality checks but
     * fails isTwoChars, so the length rule is never reached; "ab1" fails the length rule instead.
     */
    private boolean checkLocalPassword() {
        boolean result = false;
        String newP = passwordEtxt.getText().toString();
        String confirmP = confirmPasswordEtxt.getText().toString();
        if (newP.trim().length() == 0) {
            clearEdit();
            showErrorMessage(getResources().getString(R.string.new_password_empty));
        } else if (confirmP.trim().length() == 0) {
            clearEdit();
            showErrorMessage(getResources().getString(R.string.confirm_password_empty));
        } else if (!confirmP.equals(newP)) {
            clearEdit();
            showErrorMessage(getResources().getString(R.string.check_profile_password_same));
        }
        // Password may only use digits, letters, '.' and '@', and must mix at least two kinds
        else if (!isTwoChars(newP)) {
            clearEdit();
            showErrorMessage(getResources().getString(R.string.not_different_char));
        } else if (isBetween(newP) || isBetween(confirmP)) {
            clearEdit();
            showErrorMessage(getResources().getString(R.string.password_length_error));
        }
        // New password must differ from the old one
        else if (confirmP.equals(userOldPassword)) {
            clearEdit();
            showErrorMessage(getResources().getString(R.string.password_default));
        } else {
            result = true;
        }
        return result;
    }
    
    private void clearEdit() {
        passwordEtxt.setText(null);
        confirmPasswordEtxt.setText(null);
    }
    
    /**
     * Returns true when the value is outside the allowed range, that is null, shorter than 8 or
     * longer than 64 characters; length 8 gives false, length 65 gives true.
     */
    private boolean isBetween(String str) {
        if (str == null || str.length() > 64 || str.length() < 8) {
            return true;
        }
        return false;
    }
    
    /**
     * All characters must come from digits, letters, '.' and '@', and the value must not be made
     * of only one of those three groups. "abc12345" and "12.34" pass, "abcdefgh" fails, a space
     * fails the first pattern, and the empty string fails because it matches every pattern.
     */
    private boolean isTwoChars(String newPassword) {
        if (newPassword.matches("[0-9a-zA-Z.@]*") && newPassword.matches("[0-9]*") == false
                && newPassword.matches("[a-zA-Z]*") == false && newPassword.matches("[.@]*") == false) {
            return true;
        } else {
            return false;
        }
    }
    
    private void showErrorMessage(String message) {
        errorMessage.setText(message);
    }
    
    /**
     * One Toast instance is reused, so a new message replaces the text of the one on screen
     * instead of queueing behind it.
     */
    public void showMessageToast(int msgId) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), getResources().getString(msgId), Toast.LENGTH_SHORT);
        } else {
            toast.setText(getResources().getString(msgId));
        }
        toast.show();
    }
    
    private void dismissWaitView() {
        if (null != waitView) {
            if (waitView.isShowing()) {
                waitView.dismiss();
            }
        }
    }
    
    /**
     * Nothing happens while the system auto-rotate setting is 0; 57.29578 converts radians to
     * degrees.
     */
    public void onSensorChanged(SensorEvent event) {
        // CHECK IF AUTOROTATION IS DISABLED
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
            
        } else {
            float[] values = event.values;
            double x = values[0];
            double y = values[1];
            double z = values[2];
            double magnitude = Math.sqrt(x * x + y * y + z * z);
            double degreesToTheNearestZ = Math.asin(z / magnitude) * 57.29578f;
            double degrees = correctionAngle(90 - (int) Math.round(Math.atan2(y, -x) * 57.29578f));
            // Only this value, from atan2(y, -z), reaches the checks below. For y=9.8 and z=0
            // atan2 gives 90, so degrees is 0 (landscape); for y=-9.8 it gives -90, so degrees is
            // 180 (reverse landscape).
            degrees = correctionAngle(90 - (int) Math.round(Math.atan2(y, -z) * 57.29578f));
            
            // Angles above 45 up to 135, and from 225 up to 315, leave normalizedDirection as it
            // was, so the previous direction persists.
            if ((degrees > 315) || (degrees <= 45)) {
                normalizedDirection = 0;
                mAppData.setNormalizedDirection(normalizedDirection);
            } else if (degrees > 135 && degrees < 225) {
                normalizedDirection = 2;
                mAppData.setNormalizedDirection(normalizedDirection);
            }
            // Because registerListener seeds normalizedDirection from the application while
            // lastDirection starts at -1, the first event applies the stored direction even when
            // the angle falls in a gap.
            if (normalizedDirection == -1 || normalizedDirection == lastDirection) {
                return;
            } else {
                if (normalizedDirection == 0) {
                    lastDirection = normalizedDirection;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (normalizedDirection == 2) {
                    lastDirection = normalizedDirection;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        }
    }
    
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }
    
    /**
     * The manager and accelerometer are looked up once and kept; with no accelerometer the
     * listener is not registered and the seeded direction is never applied.
     */
    private void registerListener() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        if (sensorManager != null && sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        normalizedDirection = mAppData.getNormalizedDirection();
    }
    
    private void unregisterListener() {
        sensorManager.unregisterListener(this);
    }
    
    /**
     * Inputs lie between -90 and 270 here, since 90 minus a rounded atan2 in degrees, so one
     * adjustment suffices; -90 becomes 270 and 270 stays.
     */
    private float correctionAngle(double degrees) {
        if (degrees >= 360) {
            degrees -= 360;
        } else if (degrees < 0) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
