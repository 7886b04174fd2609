/*
 * Drives start-up through StartupActivity under Robolectric on a landscape tablet-sized screen,
 * with a fresh Host started in setUp and stopped in tearDown. Each test launches the activity with
 * no intent, waits for the screen start-up should reach, then checks the application's login state
 * or the extras that screen was opened with. Account state set through Host.guideSeen and
 * Host.rememberAccount is set before the launch, since start-up acts on it as it runs. Two tests
 * stop and start the host mid-test so a second launch follows what the first left behind.
 */
package com.huawei.pad.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.home.activity.MainPages;
import com.huawei.pad.elife.login.activity.LoginActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.more.activity.HelpGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.epg.StandInServer;

/**
 * Start-up from the launcher against the stand-in server: guest login, the first-run guide once, the main
 * screen afterwards; a remembered account logged in by itself and sent to the profile choice; no server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartupActivityTest {
    /**
     * Replaced mid-test where a second start is needed, so tearDown always stops whichever Host is
     * current.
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

    @Test
    public void guestStartShowsTheGuideOnceThenTheMainScreen() throws Exception {
        host.launch(StartupActivity.class, null);
        // On the first guest start, start-up goes to the guide and not to the main screen.
        host.await(HelpGuideActivity.class, 30000);
        MyApplication app = MyApplication.getContext();
        assertTrue(app.isGuestLogin());
        assertTrue(app.isLogined());
        assertEquals("guest", app.getCurrentUserName());

        // Starting again after the first run leads to MainActivity instead of the guide, so what
        // the first run recorded must carry over to the second launch.
        host.stop();
        host = Host.start();
        host.launch(StartupActivity.class, null);
        MainActivity main = host.await(MainActivity.class, 30000);
        assertTrue(MyApplication.getContext().isGuestLogin());
        // Log in, tapped while the home page's posters move, opens the login screen
        MainPages.awaitPostersMoving(host);
        main.findViewById(R.id.login).performClick();
        host.await(LoginActivity.class, 10000);
    }

    @Test
    public void rememberedAccountLogsInByItselfAndOffersItsProfiles() throws Exception {
        // With the guide already marked seen, start-up does not stop at the guide, so the
        // remembered account's login decides the next screen.
        Host.guideSeen();
        Host.rememberAccount("demo", "demo1234");
        host.launch(StartupActivity.class, null);
        UserProfileActivity profiles = host.await(UserProfileActivity.class, 30000);
        // The extras show the profile choice was reached through the automatic login for "demo",
        // not through the login screen.
        assertEquals("demo", profiles.getIntent().getStringExtra("username"));
        assertTrue(profiles.getIntent().getBooleanExtra("autologin", false));
        assertFalse(MyApplication.getContext().isGuestLogin());
        assertEquals("demo", MyApplication.getContext().getCurrentUserName());
        // both profiles of the account, as the server keeps them
        assertEquals(2, ((android.widget.Gallery) profiles.findViewById(R.id.coverflow)).getAdapter().getCount());
    }

    @Test
    public void aRememberedAccountTheServerRefusesIsExplained() throws Exception {
        Host.guideSeen();
        // an account the server does not know: its text comes from the server's error code
        Host.rememberAccount("nobody", "secret");
        host.launch(StartupActivity.class, null);
        // ShadowDialog keeps the latest dialog shown, so a non-null value here means start-up has
        // put up its notice.
        host.runUntil("the error notice", 30000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog unknown = ShadowDialog.getLatestDialog();
        assertEquals(unknown.getContext().getString(R.string.Authenticate_33619984),
                ((TextView) unknown.findViewById(R.id.message)).getText().toString());
        // The visible error-code view means the notice shows the server's code as well as the
        // message.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.errorcode).getVisibility());

        // an account whose password changed elsewhere: the kept password is dropped, the login screen opens
        host.stop();
        host = Host.start();
        Host.rememberAccount("demo", "old-password");
        host.launch(StartupActivity.class, null);
        // The latest dialog could still be the first part's notice, so the wait also demands a
        // dialog other than it.
        host.runUntil("the wrong-password notice", 30000, () -> ShadowDialog.getLatestDialog() != unknown
                && ShadowDialog.getLatestDialog() != null);
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals(wrong.getContext().getString(R.string.Authenticate_33620481),
                ((TextView) wrong.findViewById(R.id.message)).getText().toString());
        // The login screen opens only after the notice's positive button is tapped.
        wrong.findViewById(R.id.positiveButton).performClick();
        LoginActivity login = host.await(LoginActivity.class, 30000);
        // isAutio read with a default of false must be true here, and the saved password for
        // "demo" must now be the empty string.
        assertTrue(login.getIntent().getBooleanExtra("isAutio", false));
        assertEquals("", SQLiteUtils.getInstance().queryUserInfoByUserName(MyApplication.getContext(), "demo")
                .getUserPsw());
    }

    @Test
    public void withoutTheServerStartUpSaysSoAndOpensTheLogin() throws Exception {
        // With StandInServer stopped before the launch, no request is answered, so start-up has to
        // give up on its own; the wait is longer than elsewhere to cover that.
        StandInServer.stop();
        host.launch(StartupActivity.class, null);
        LoginActivity login = host.await(LoginActivity.class, 60000);
        // isAutio is read with a default of true, so the assertion fails if the extra is missing
        // instead of passing by default.
        assertFalse(login.getIntent().getBooleanExtra("isAutio", true));
        assertEquals(login.getString(R.string.time_out), ShadowToast.getTextOfLatestToast());
    }
}
