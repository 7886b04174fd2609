/*
 * Tests the PIN step of UserProfileActivity after start-up has logged in the remembered demo
 * account. The static enterPin helper is shared by other tests that need to get past this screen.
 * A wrong PIN keeps the user on the screen with an error. The main profile's PIN opens
 * MainActivity with that profile's name and the logged-in layout.
 */
package com.huawei.pad.elife.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.home.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Choosing a profile of the account with its PIN, after the start-up has logged the account in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class UserProfileActivityTest {
    /**
     * Started fresh before each test and stopped after it.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Types the PIN into the profile screen and presses Enter. */
    public static void enterPin(UserProfileActivity a, String pin) {
        // Only a key-down for Enter is sent, with no key-up; the screen acts on the key-down
        // alone.
        EditText field = (EditText) a.findViewById(R.id.login_pin_edt);
        field.setText(pin);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void theChosenProfileOpensWithItsPinOnly() throws Exception {
        // The account is remembered before start-up is launched, so start-up logs in by itself and
        // shows the profile choice.
        Host.guideSeen();
        Host.rememberAccount("demo", "demo1234");
        host.launch(StartupActivity.class, null);
        UserProfileActivity profiles = host.await(UserProfileActivity.class, 30000);
        TextView tips = (TextView) profiles.findViewById(R.id.login_fail_tips);

        enterPin(profiles, "9999");
        // The error becomes visible only when the reply arrives, so the test polls for it.
        host.runUntil("the wrong-PIN answer", 30000, () -> tips.getVisibility() == View.VISIBLE);
        assertEquals(profiles.getString(R.string.login_wrong_password2), tips.getText().toString());
        // After a wrong PIN, the profile screen is still the one in front.
        assertTrue(host.front() instanceof UserProfileActivity);

        enterPin(profiles, "1234");
        MainActivity main = host.await(MainActivity.class, 30000);
        // The main profile's id is "0".
        assertEquals("0", MyApplication.getContext().getCurrentProfileId());
        host.runUntil("the profile's name on top", 30000, () -> "Parents".equals(
                ((TextView) main.findViewById(R.id.main_profile_name)).getText().toString()));
        // Logged in, the main screen shows the profile area and hides the top buttons that a guest
        // sees.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_profile_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.top_btns_layout).getVisibility());
    }
}
