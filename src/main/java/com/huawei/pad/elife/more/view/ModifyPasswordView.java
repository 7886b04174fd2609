/*
 * Lets the signed-in user change their password and toggle automatic login from a settings panel
 * hosted in MoreActivity. Building the view with attributes inflates the layout, caps each of the
 * three input fields at 64 characters, and sets the auto-login switch from the stored record of
 * the last login account. Pressing save runs checkLocalPassword, shows a wait popup and sends the
 * old and new text through loginProvider. Every reply arrives on the shared handler, which closes
 * the popup and branches on msg.what. An unrecognised failure code starts a second lookup through
 * moreServiceProvider, whose reply returns to the same handler and reuses the memCode stored by
 * the first reply.
 */
package com.huawei.pad.elife.more.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.entity.config.Config;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.LoginServiceProviderR5;
import com.huawei.ott.elife.facade.provider.r5.MoreServiceProviderR5;
import com.huawei.ott.elife.utils.Add3DES;
import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.NetUtil;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.common.util.DialogUtil;
import com.huawei.pad.elife.login.view.SlipButton;
import com.huawei.pad.elife.more.activity.MoreActivity;
import com.huawei.uicommon.elife.util.ErrorCodeStringUtil;
import com.huawei.uicommon.elife.view.WaitView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPasswordView extends LinearLayout implements View.OnClickListener{

    private EditText oldEditText;
    private EditText newEditText;
    private EditText confirmEditText;
    private TextView back;
    private Button save;
    private Button cancel;
    /**
     * Refreshed from the application on every save attempt and compared against the Add3DES form
     * of the typed old password; the success branch of handler stores the new password in that
     * same form.
     */
    private String oldPassWord;
    private WaitView waitView;
    private SlipButton stayLogin;
    private ProgressDialog pd;
    private Context mcontext;
    /**
     * Read from Config in init; checkLocalPassword refuses a new password equal to it.
     */
    private String defaultPassword;
    public LoginServiceProviderR5 loginProvider;

    private MoreServiceProviderR5 moreServiceProvider;
    /**
     * Error code text from the last failure reply; the 99999 branch reads it to pick a message, so
     * an earlier failure reply must have set it before that branch runs.
     */
    private String memCode;

    /**
     * Only this constructor calls init, so it alone inflates the layout and wires the listeners;
     * handler is a field initializer and is therefore already set when init passes it to the
     * factory.
     */
    public ModifyPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    public ModifyPasswordView(Context context) {
        super(context);
        mcontext = context;
    }

    private void init() {
        //创建loginProvider
        if(loginProvider == null) {
            // Replies to updatePasswordWithType are posted to handler, which receives every reply
            // whatever its code.
            this.loginProvider = R5C03ServiceFactory.createLoginServiceProvider(handler);
        }
        inflate(mcontext, R.layout.setting_account_modify_password, this);

        Config config = ConfigDataUtil.getInstance().getConfig();
        defaultPassword = config.getDefaultPassword();

        back = (TextView) findViewById(R.id.back_id);
        back.setOnClickListener(this);

        save = (Button) findViewById(R.id.modify_password_button_save_id);
        save.setOnClickListener(this);

        cancel = (Button) findViewById(R.id.modify_password_button_cancel_id);
        cancel.setOnClickListener(this);

        oldEditText = (EditText) findViewById(R.id.old_password_id);
        // beforeTextChanged snapshots the text, and afterTextChanged restores that snapshot when
        // an edit pushes it past 64 characters. For example, pasting 10 characters into a
        // 60-character field gives 70, which shows the length dialog and reverts to the
        // 60-character text. The restoring setText reruns the watcher with at most 64 characters,
        // so it does not loop.
        oldEditText.addTextChangedListener(new TextWatcher() {
            String beforeText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
                beforeText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 64) {
                    DialogUtil.showDialog(mcontext,
                            mcontext.getResources().getString(R.string.password_length_error));
                    oldEditText.setText(beforeText);
                }
            }
        });
        newEditText = (EditText) findViewById(R.id.new_password_id);
        // Same 64-character cap and rollback as the old-password field.
        newEditText.addTextChangedListener(new TextWatcher() {
            String beforeText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
                beforeText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 64) {
                    DialogUtil.showDialog(mcontext,
                            mcontext.getResources().getString(R.string.password_length_error));
                    newEditText.setText(beforeText);
                }
            }
        });

        confirmEditText = (EditText) findViewById(R.id.confirm_password_id);
        // Same 64-character cap and rollback as the old-password field.
        confirmEditText.addTextChangedListener(new TextWatcher() {
            String beforeText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
                beforeText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 64) {
                    DialogUtil.showDialog(mcontext,
                            mcontext.getResources().getString(R.string.password_length_error));
                    confirmEditText.setText(beforeText);
                }
            }
        });
        stayLogin = (SlipButton) this.findViewById(R.id.stay_login_id);
        stayLogin.init(R.drawable.check_on_btn, R.drawable.check_off_btn, R.drawable.check_white_btn);
        // Writes the auto-login flag as "1" or "0" for the current user name each time the switch
        // changes.
        stayLogin.setOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                if (CheckState) {
                    SQLiteUtils.getInstance().updateUserinfoAutologInByUsername(mcontext,
                            "1",
                            MyApplication.getContext().getCurrentUserName());
                }
                else {
                    SQLiteUtils.getInstance().updateUserinfoAutologInByUsername(mcontext,
                            "0",
                            MyApplication.getContext().getCurrentUserName());
                }

            }
        });
        // The starting state comes from the last login account saved in preferences, which
        // isAutoLogin checks, not from the current user name that the listener writes to.
        stayLogin.setCheck(isAutoLogin());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cast requires this view to sit inside MoreActivity; any other host throws
            // ClassCastException here.
            case R.id.back_id:
                //返回到|更多|界面
                MoreActivity m = (MoreActivity)mcontext;
                m.back();
                break;
            case R.id.modify_password_button_save_id:
                // The wait popup is shown only after the local checks pass; handler closes it on
                // any reply, whatever msg.what is.
                if(checkLocalPassword()) {
                    showProcessDialog();
                    loginProvider.updatePasswordWithType(oldEditText.getText().toString(), newEditText.getText().toString(), 6);
                }
                break;
            case R.id.modify_password_button_cancel_id:
                // Empties the fields without touching the auto-login switch.
                oldEditText.setText("");
                newEditText.setText("");
                confirmEditText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * <上一次登录的账户是否设置了自动登录并保存了密码>
     */
    private boolean isAutoLogin() {
        // True only when a last login account name is stored, its record exists, auto-login is set
        // on it, and its stored password is non-null and non-empty; if any step fails the result
        // stays false.
        boolean result = false;
        UserInfo userInfo;
        SharedPreferences prefs = MyApplication.getContext().getSharedPreferences(
                "CACHE_OBJ", 0);
        // 上一次登录的账户名
        String lastAccountName = prefs.getString("last_login_account", null);
        if (lastAccountName != null) {
            userInfo =
                    SQLiteUtils.getInstance().queryUserInfoByUserName(MyApplication.getContext(),
                            lastAccountName);
            if (null != userInfo) {
                if (userInfo.isAutoLogin()
                        && (null != userInfo.getUserPsw() && !"".equals(userInfo.getUserPsw()))) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * <校验用户输入旧密码是否正确、新密码与确认密码是否一致。等>
     *
     * @see [类、类#方法、类#成员]
     */
    private boolean checkLocalPassword() {
        // Checks run in a fixed order and stop at the first failure: network, the three empty
        // fields after trimming, confirm equal to new, length 4 through 63, the old password
        // matching, then refusal of the configured default. Every failure after the network check
        // clears all three fields before the dialog, so the user must retype everything. For
        // example, new and confirm both "abc" pass the match check but fail hasMinimumLength, and
        // a 64-character new password passes the field cap but fails isLessThanMax.
        boolean result = false;
        oldPassWord = MyApplication.getContext().getCurrentUserPassword();
        String oldP = oldEditText.getText().toString();
        // The old entry is encoded with Add3DES so it can be compared against the stored current
        // password, which the success branch saves in that form.
        String oldp2 = Add3DES.getPassword(oldEditText.getText().toString());
        String newP = newEditText.getText().toString();
        String confirmP = confirmEditText.getText().toString();
        boolean isNetWork = NetUtil.checkNetWorkStatus(mcontext);

        // With no network nothing is cleared, so the typed text is kept for a retry.
        if(!isNetWork) {
            DialogUtil.showDialog(mcontext,
                    mcontext.getResources().getString(R.string.network_disconnect));
        } else if (oldP.trim().length() == 0) {
            clearEdit();
            DialogUtil.showDialog(mcontext,
                    mcontext.getResources().getString(R.string.old_password_empty));
        } else if (newP.trim().length() == 0) {
            clearEdit();
            DialogUtil.showDialog(mcontext,
                    mcontext.getResources().getString(R.string.new_password_empty));
        } else if (confirmP.trim().length() == 0) {
            clearEdit();
            DialogUtil.showDialog(mcontext,
                    mcontext.getResources().getString(R.string.confirm_password_empty));
        } else if (!confirmP.equals(newP)) {
            clearEdit();
            DialogUtil.showDialog(mcontext,
                    mcontext.getResources().getString(R.string.check_profile_password_same));
        }
        else if(!hasMinimumLength(newP)) {
            clearEdit();
            DialogUtil.showDialog(mcontext,
                    mcontext.getResources().getString(R.string.password_length_error));
        } else if(!isLessThanMax(newP)) {
            clearEdit();
            DialogUtil.showDialog(mcontext,
                    mcontext.getResources().getString(R.string.password_length_error));
        }
        else if (!oldp2.equals(oldPassWord)) {
            clearEdit();
            DialogUtil.showDialog(mcontext,
                    mcontext.getResources().getString(R.string.old_psw_incorrect));
        } else if (confirmP.equals(defaultPassword)) {
            clearEdit();
            DialogUtil.showDialog(mcontext,
                    mcontext.getResources().getString(R.string.password_default));
        } else {
            result = true;
        }
        return result;
    }
    // Minimum 4 characters required
    private boolean hasMinimumLength(String password) {
        // Whitespace counts toward the length; the trimmed-empty checks in checkLocalPassword run
        // before this one.
        return !TextUtils.isEmpty(password) && password.length() >= 4;
    }
    //Fewer than 64 characters allowed
    private boolean isLessThanMax(String password) {
        // Together with hasMinimumLength this allows 4 to 63 characters.
        return !TextUtils.isEmpty(password) && password.length() < 64;
    }
    /*True if a character is repeated consecutively more than 3 times*/
    private boolean hasSameCharacterConsecutive(String password) {
        // With MAX_CONSECUTIVE_CHARACTERS at 4 the pattern becomes (.)\1{3}, one character
        // followed by three copies of it, so "aaaa" or "x1111" match and "aaa" does not.
        String regex = String.format(MATCH_REGEX, MAX_CONSECUTIVE_CHARACTERS - 1);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        return matcher.find();
    }
    private void clearEdit() {
        // Passing null leaves each field empty; each watcher then sees length 0, so no dialog
        // fires.
        oldEditText.setText(null);
        newEditText.setText(null);
        confirmEditText.setText(null);
    }

    private boolean isBetween(String password) {
        // Returns true when the password is null or its length falls outside 8 to 64; for example
        // "abc" gives true and an 8-character password gives false.
        return password == null || password.length() > 64 || password.length() < 8;
    }

    private boolean isTwoChars(String newPassword) {
        // The first regex admits only letters, digits, '@' and '.', and the three negative matches
        // reject strings made solely of symbols, solely of digits or solely of letters; "abc123"
        // passes, while "abcdef" and "123" fail.
        return newPassword.matches("(^[A-Za-z0-9]+$)|(^[0-9@.]+$)|(^[A-Za-z0-9@.]+$)|(^[A-Za-z@.]+$)")
                && !newPassword.matches("[@.]*") && !newPassword.matches("[0-9]*")
                && !newPassword.matches("[a-zA-Z]*");
    }

    private void showTip(String mes) {
        Toast.makeText(mcontext, mes, Toast.LENGTH_SHORT).show();
    }

    private void showTip(int mesid) {
        Toast.makeText(mcontext, mesid, Toast.LENGTH_SHORT).show();
    }

    /**
     * Bound to the looper of the thread that built this view; both providers post their replies
     * here, and every reply first closes the wait popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int ret = msg.what;
            closeProcessDialog();
            //修改密码成功
            if (ret == -120) {
                //将换密成功的内容，保存在数据库中
                SQLiteUtils.getInstance().insertUserInfo(mcontext,
                        MyApplication.getContext().getCurrentUserName(),
                        newEditText.getText().toString(),
                        stayLogin.isChecked(),
                        stayLogin.isChecked());
                // The database row inserted above stores the plain new text, while the application
                // gets the Add3DES form that checkLocalPassword compares against. Both read
                // newEditText before clearEdit empties it, so this order must be kept.
                MyApplication.getContext().setCurrentUserPassword(
                        Add3DES.getPassword(newEditText.getText().toString()));
                clearEdit();
                DialogUtil.showDialog(mcontext,
                        R.string.modify_password_success,
                        R.string.prompt);
            }
            else if(ret == 99999) {
                // Reached when queryErrorCode from the last branch replies; the message is looked
                // up by the memCode saved then, and arg1 is shown as the code.
                int errorCode = msg.arg1;
                String codestring =
                        ErrorCodeStringUtil.getErrCodeMessageString(
                                "UpdatePassword", String.valueOf(memCode));
                if (null != codestring) {
                    DialogUtil.showErrorDialog(mcontext, codestring, String.valueOf(errorCode));
                } else {
                    DialogUtil.showErrorDialog(mcontext, mcontext.getResources()
                            .getString(R.string.modify_password_fail), String.valueOf(errorCode));
                }
            } else if(ret == -114) {
                // Looks up the HTTP text for arg1; when none exists, no dialog is shown.
                String errHttpString = ErrorCodeStringUtil.getErrCodeString("HTTP",
                        String.valueOf(msg.arg1));
                if (null != errHttpString) {
                    DialogUtil.showErrorDialog(mcontext, errHttpString, String.valueOf(msg.arg1));
                }
            } else {
                clearEdit();
                // Any other what value is treated as a failure carrying its code in obj as a
                // String; an obj of another type would throw ClassCastException here.
                memCode = (String)msg.obj;
                String update_errString = ErrorCodeStringUtil.getErrCodeString("UpdatePassword", memCode);
                if(null != update_errString) {
                    DialogUtil.showErrorDialog(mcontext, update_errString, null);
                }else {
                    // Created on the first unrecognised code and reused afterwards.
                    if(moreServiceProvider == null) {
                        moreServiceProvider = R5C03ServiceFactory.createMoreServiceProvider(handler);
                    }
                    // Only all-digit codes are forwarded, as an int, to queryErrorCode; its reply
                    // comes back to this handler, where the 99999 branch picks the text by
                    // memCode.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    if(pattern.matcher(memCode).matches()){
                        moreServiceProvider.queryErrorCode("UpdatePassword", Integer.parseInt(memCode));
                    }
                }
            }
        }

    };

    /**
     * Used only by hasSameCharacterConsecutive to build its pattern.
     */
    private final int MAX_CONSECUTIVE_CHARACTERS = 4;
    private final String MATCH_REGEX = "(.)\\1{%d}";

    /**
     * <显示正在加载的旋转状态....>
     * 
     * @see [类、类#方法、类#成员]
     */
    public void showProcessDialog() {
        //创建WaitView对象
        waitView = new WaitView(mcontext, true,
                R.layout.wait_pop, R.style.login_style, R.string.login_checkyournet);
        // Each call builds a fresh WaitView and overwrites the field, so closeProcessDialog
        // dismisses only the latest one.
        waitView.showWaitPop();
    }

    /**
     * <关闭旋转状态....>
     * 
     * @see [类、类#方法、类#成员]
     */
    public void closeProcessDialog() {
        // Nulling the field makes a second call harmless, so every handler branch can call this
        // unconditionally.
        if (waitView != null) {
            waitView.dismiss();
            waitView = null;
        }
    }

}
