/*
 * Exercises LoginActivity by typing credentials and tapping login, then checks each outcome. The
 * outcomes are the local field errors, the server's wrong-password reply, the user record saved
 * with the stay-logged-in switch, and the region check that undoes a login outside the allowed
 * country. Each test starts its own host, so the shared field is set only inside the tests and
 * stopped in tearDown.
 */
package com.huawei.pad.elife.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.account.UserInfo;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.component.InstantAutoComplete;
import com.huawei.pad.elife.login.view.SlipButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logging in with account and password: the empty-field and wrong-password errors, the remembered names and
 * the stay-logged-in switch, and the region gate after the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LoginActivityTest {
    private Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Every call launches a new LoginActivity, so no text is left over from an earlier screen.
     */
    private LoginActivity typeAndLogin(String name, String password, boolean stay) throws Exception {
        LoginActivity login = host.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_name_edt)).setText(name);
        ((EditText) login.findViewById(R.id.login_psd_edt)).setText(password);
        SlipButton slip = (SlipButton) login.findViewById(R.id.account_staylogin_checkbox);
        // performClick flips the switch, so it is clicked only when its state differs from the one
        // wanted. Clicking unconditionally would turn off a switch that starts checked.
        if (slip.isChecked() != stay) {
            slip.performClick();
        }
        // The screen that was typed into is returned, so callers can read its error tips
        // afterwards.
        login.findViewById(R.id.login_login_btn).performClick();
        return login;
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        host = Host.start();
        // With both fields empty, the name error (500101) is shown first.
        LoginActivity login = typeAndLogin("", "", false);
        TextView tips = (TextView) login.findViewById(R.id.login_fail_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(login.getString(R.string.error_500101), tips.getText().toString());

        ((EditText) login.findViewById(R.id.login_name_edt)).setText("demo");
        // Once a name is filled in, the empty password produces its own error (500201).
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals(login.getString(R.string.error_500201), tips.getText().toString());

        ((EditText) login.findViewById(R.id.login_psd_edt)).setText("not-it");
        // A password that is present but wrong reaches the server, so the answer is polled for
        // rather than checked at once.
        login.findViewById(R.id.login_login_btn).performClick();
        host.runUntil("the wrong-password answer", 30000,
                () -> login.getString(R.string.Authenticate_33620481).equals(tips.getText().toString()));
        // After the refusal the password field is cleared, and the login screen stays in front.
        assertEquals("", ((EditText) login.findViewById(R.id.login_psd_edt)).getText().toString());
        assertTrue(host.front() instanceof LoginActivity);
    }

    @Test
    public void inTheAllowedCountryTheAccountIsRememberedAndGoesToItsProfiles() throws Exception {
        // the demo household is in AE
        host = Host.start();
        // The stay-logged-in switch is turned on, and that choice shows up below as the record's
        // auto-login flag.
        typeAndLogin("demo", "demo1234", true);
        UserProfileActivity profiles = host.await(UserProfileActivity.class, 30000);
        // The profile screen is opened with the extra that marks it as coming from the login.
        assertTrue(profiles.getIntent().getBooleanExtra("From_Login_toSwitch", false));
        assertFalse(MyApplication.getContext().isGuestLogin());
        UserInfo kept = SQLiteUtils.getInstance().queryUserInfoByUserName(MyApplication.getContext(), "demo");
        assertNotNull(kept);
        assertTrue(kept.isAutoLogin());
        // The stored password is read back exactly as it was typed.
        assertEquals("demo1234", kept.getUserPsw());

        // the next login screen offers the name, and a last row that clears the history
        LoginActivity again = host.launch(LoginActivity.class, null);
        ListAdapter names = ((InstantAutoComplete) again.findViewById(R.id.login_name_edt)).getAdapter();
        // Two rows: the remembered name, followed by the row that clears the history.
        assertEquals(2, names.getCount());
        assertEquals("demo", names.getItem(0));
        assertEquals(again.getString(R.string.history_clear), names.getItem(1));
    }

    @Test
    public void outsideTheAllowedCountryTheLoginIsUndone() throws Exception {
        // the second household is in GB, in no allowed area or group
        host = Host.start();
        // Stay-logged-in is on here too; the region check must still turn auto-login off, as the
        // last line asserts.
        typeAndLogin("viewer", "viewer99", true);
        // The wait ends only on a showing dialog that has a message view, so a dialog without one
        // does not end it early.
        host.runUntil("the region notice", 30000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(host.front().getString(R.string.login_not_allowed),
                ((TextView) notice.findViewById(R.id.message)).getText().toString());
        // Confirming the notice sends the app back to start-up, logged out.
        notice.findViewById(R.id.positiveButton).performClick();
        StartupActivity restart = host.await(StartupActivity.class, 30000);
        assertTrue(restart.getIntent().getBooleanExtra("is_session_timeout", false));
        assertTrue(MyApplication.getContext().isGuestLogin());
        // Auto-login ends up off, even though the switch was on when logging in.
        assertFalse(SQLiteUtils.getInstance().queryUserInfoByUserName(MyApplication.getContext(), "viewer").isAutoLogin());
    }
}
