/*
 * Drives the logged-in main screen under Robolectric. Before each test, the remembered demo
 * account is logged in through start-up and the PIN screen, so every test begins on MainActivity
 * with the "Parents" profile. The menu helper opens the profile popup and checks its name before
 * it taps a button, so each menu test also confirms which profile is active. The tests follow
 * control from one activity to the next with host.await. They read results from MyApplication's
 * context, from the SQLite user record, and from the popups and dialogs that Robolectric records.
 */
package com.huawei.pad.elife.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivityTest;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.view.SettingMessageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's account menu (switch profile, log out) and leaving the app, for an account logged in at
 * start-up and opened on its main profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MainActivityTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so no app state carries over from one test
     * to the next.
     */
    private Host host;

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        // Both calls come before the launch, so the state they set is already in place when
        // start-up runs.
        Host.guideSeen();
        Host.rememberAccount("demo", "demo1234");
        host.launch(StartupActivity.class, null);
        // The PIN 1234 opens the account's main profile, "Parents", as the menu helper later
        // asserts; the await allows up to 30000 ms for the profile screen to come up.
        UserProfileActivityTest.enterPin(host.await(UserProfileActivity.class, 30000), "1234");
        // Kept for the tests, which act on this exact instance and read results from it.
        main = host.await(MainActivity.class, 30000);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens the menu under the profile icon and taps one of its buttons. */
    private void menu(int button) {
        // getLatestPopupWindow returns the popup shown most recently, which is the menu this click
        // opens.
        main.findViewById(R.id.main_profile_logo).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Every menu test fails here unless the main profile is still the active one.
        assertEquals("Parents", ((TextView) popup.getContentView().findViewById(R.id.profilename)).getText().toString());
        popup.getContentView().findViewById(button).performClick();
    }

    @Test
    public void switchingToAnotherProfileUpdatesTheMainScreen() throws Exception {
        menu(R.id.switch_profile);
        UserProfileActivity profiles = host.await(UserProfileActivity.class, 30000);
        // The profile screen must have been opened in switch mode, not as part of a fresh login.
        assertTrue(profiles.getIntent().getBooleanExtra("isForSwitchProfile", false));
        ((android.widget.Gallery) profiles.findViewById(R.id.coverflow)).setSelection(1);
        UserProfileActivityTest.enterPin(profiles, "0000"); // the kids' profile has no PIN of its own
        host.await(MainActivity.class, 30000);
        // The current profile id follows the chosen position: "1" here, "0" for the main profile.
        assertEquals("1", MyApplication.getContext().getCurrentProfileId());
        // The name is polled on the instance captured in setUp, so this passes only if that same
        // screen shows the new profile.
        host.runUntil("the new profile's name", 30000, () -> "Kids".equals(
                ((TextView) main.findViewById(R.id.main_profile_name)).getText().toString()));
    }

    @Test
    public void loggingOutStartsOverAsAGuestAndForgetsTheAutoLogin() throws Exception {
        menu(R.id.logout);
        StartupActivity restart = host.await(StartupActivity.class, 30000);
        // Logging out restarts start-up with the session-timeout extra set to true.
        assertTrue(restart.getIntent().getBooleanExtra("is_session_timeout", false));
        // Either state is accepted, because finishing may not have reached destruction when the
        // check runs.
        assertTrue(main.isFinishing() || main.isDestroyed());
        // The stored user record stays in the table, but its auto-login flag is now off.
        assertFalse(SQLiteUtils.getInstance().queryUserInfoByUserName(MyApplication.getContext(), "demo").isAutoLogin());
        // start-up goes on as the guest
        host.await(MainActivity.class, 30000);
        assertTrue(MyApplication.getContext().isGuestLogin());
        // A guest sees the top buttons; in UserProfileActivityTest the logged-in main screen hides
        // them (GONE).
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.top_btns_layout).getVisibility());
    }

    @Test
    public void aMessageTappedAfterMoreWasOpenedShowsTheMessages() throws Exception {
        GridView tabs = (GridView) main.findViewById(R.id.main_bottom_grideview);
        // The arguments are the tab's view, its position and its id, all taken from
        // MainActivity.MORE, so More is opened first.
        tabs.performItemClick(tabs.getChildAt(MainActivity.MORE), MainActivity.MORE, MainActivity.MORE);
        // step lets the work posted by the click run before the next tap.
        host.step();
        tabs.performItemClick(tabs.getChildAt(MainActivity.HOME), MainActivity.HOME, MainActivity.HOME);
        host.step();
        // This is called while Home is the selected tab; the assertion below expects More's
        // messages page all the same.
        main.showMessageTab(); // as the banner of a pushed message does
        host.step();
        assertTrue(MoreTab.page(MoreTab.shown(main)) instanceof SettingMessageView);
    }

    @Test
    public void exitAsksFirstThenEndsTheApp() throws Exception {
        // Only the key-up event is dispatched; that alone is enough to bring up the quit prompt.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.step();
        // The prompt is found as the dialog shown most recently.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.quit_prompt_message),
                ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.negativeButton).performClick();
        // Runs the app for 200 ms, giving any late exit a chance to appear before the two checks
        // below.
        host.run(200);
        assertFalse(main.isFinishing());
        assertFalse(host.processEnded());

        // A second back press opens a new prompt, and this time the positive button is tapped.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        host.runUntil("the app to end", 10000, () -> host.processEnded());
        assertTrue(main.isFinishing() || main.isDestroyed());
        // After the exit, the flag that allows a session-timeout notice is cleared.
        assertFalse(MyApplication.getContext().isCanSendSessionTimeout());
    }
}
