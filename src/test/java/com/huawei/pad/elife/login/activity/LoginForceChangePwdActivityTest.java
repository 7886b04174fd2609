/*
 * Tests LoginForceChangePwdActivity, the screen an account is sent to while its password is still
 * the configured default. setUp stores "viewer99" as the default password through TestConfigs. One
 * test drives the form directly with a table of refused entries. The other goes from login,
 * through the change, to the profiles, then shows that the server refuses the old password
 * afterwards.
 */
package com.huawei.pad.elife.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ott.elife.utils.ConfigDataUtil;
import com.huawei.ott.elife.utils.TestConfigs;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * An account still on the operator's first password must choose a new one before it goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LoginForceChangePwdActivityTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        // The host is started before the configuration is changed, and TestConfigs.use applies the
        // changed configuration to the test.
        host = Host.start();
        // the operator's first password, as the settings screen keeps it
        com.huawei.ott.elife.entity.config.Config c = ConfigDataUtil.getInstance().getConfig();
        c.setDefaultPassword("viewer99");
        TestConfigs.use(c);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Fills in both fields and taps save; the caller then reads the result from the screen.
     */
    private static void type(LoginForceChangePwdActivity a, String pwd, String confirm) {
        ((EditText) a.findViewById(R.id.password)).setText(pwd);
        ((EditText) a.findViewById(R.id.confirm_pwd)).setText(confirm);
        a.findViewById(R.id.save).performClick();
    }

    @Test
    public void theNewPasswordMustMatchMixAndDiffer() {
        // The extras give the screen the account name and its current password.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginForceChangePwdActivity.class)
                .putExtra("name", "viewer").putExtra("password", "viewer99");
        LoginForceChangePwdActivity a = host.launch(LoginForceChangePwdActivity.class, i);
        TextView error = (TextView) a.findViewById(R.id.error_message);
        // Each row holds the new password, its confirmation, and the name of the string resource
        // for the expected error. For example, "abc1234" has only 7 characters and hits the length
        // error, while "viewer99" equals the configured default.
        String[][] cases = {
            {"", "", "new_password_empty"},
            {"abc12345", "abc12346", "check_profile_password_same"},
            {"abcdefgh", "abcdefgh", "not_different_char"},
            {"abc#1234", "abc#1234", "not_different_char"},
            {"abc1234", "abc1234", "password_length_error"},
            {"viewer99", "viewer99", "password_default"},
        };
        for (String[] c : cases) {
            type(a, c[0], c[1]);
            // Turns the resource name into its id. getIdentifier returns 0 when no string has that
            // name, and getString would then fail.
            int id = a.getResources().getIdentifier(c[2], "string", a.getPackageName());
            // c[0] is the assertion message, so a failure names the password that was being
            // tested.
            assertEquals(c[0], a.getString(id), error.getText().toString());
            // The password field is emptied after each refusal, so the next row starts from blank
            // fields.
            assertEquals("", ((EditText) a.findViewById(R.id.password)).getText().toString());
        }
    }

    @Test
    public void firstPasswordLoginLeadsToTheChangeThenToTheProfiles() throws Exception {
        // Logging in with the default password leads to the change screen instead of the profiles.
        LoginActivity login = host.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_name_edt)).setText("viewer");
        ((EditText) login.findViewById(R.id.login_psd_edt)).setText("viewer99");
        login.findViewById(R.id.login_login_btn).performClick();
        // The name is passed on to the change screen, as checked on the next line.
        LoginForceChangePwdActivity change = host.await(LoginForceChangePwdActivity.class, 30000);
        assertEquals("viewer", change.getIntent().getStringExtra("name"));

        // A mixed, ten-character password that differs from the default passes every check in the
        // table above.
        type(change, "better2024", "better2024");
        UserProfileActivity profiles = host.await(UserProfileActivity.class, 30000);
        // The success toast is checked after the profiles are already showing.
        assertEquals(change.getString(R.string.change_psw_success), ShadowToast.getTextOfLatestToast());
        assertTrue(profiles.getIntent().getBooleanExtra("From_Login_toSwitch", false));

        // the server keeps the new password: the old one is refused now
        LoginActivity again = host.launch(LoginActivity.class, null);
        ((EditText) again.findViewById(R.id.login_name_edt)).setText("viewer");
        ((EditText) again.findViewById(R.id.login_psd_edt)).setText("viewer99");
        // The old password now gets the server's wrong-password reply.
        again.findViewById(R.id.login_login_btn).performClick();
        TextView tips = (TextView) again.findViewById(R.id.login_fail_tips);
        host.runUntil("the wrong-password answer", 30000,
                () -> again.getString(R.string.Authenticate_33620481).equals(tips.getText().toString()));
    }
}
