/*
 * Helpers that drive the app from launch to a page of the on-demand tab. logIn seeds a remembered
 * account, starts the app and passes the profile PIN screen when it appears. open taps the
 * bottom-bar item, and menu and part tap radio buttons and look up the fragment each one shows by
 * tag. Each call returns what the next one takes, so they run in that order: logIn, open, menu,
 * then part, which applies only to a menu that has its own titles and packages buttons.
 */
package com.huawei.pad.elife.vod;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.RadioButton;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivityTest;
import com.huawei.pad.elife.vod.activity.VodMainActivity;

/**
 * The way to the on-demand tab in the VOD tests: the demo household logs in at start-up on its main profile, the
 * main screen opens, and the user taps On Demand in the bottom bar, then a menu of that page.
 */
public final class VodTab {
    /**
     * Only static helpers are here, so no instance is ever made.
     */
    private VodTab() {
    }

    /**
     * Starts the app as the launcher does and logs the demo household in; where start-up offers the profiles, the
     * main profile is chosen with its PIN.
     */
    public static MainActivity logIn(Host host) throws Exception {
        return logIn(host, "demo", "demo1234", "1234");
    }

    /** As {@link #logIn(Host)}, for another household of the server's data. */
    public static MainActivity logIn(Host host, String name, String password, String pin) throws Exception {
        // Both settings are written before the launch so that they are already in place when
        // StartupActivity starts.
        Host.guideSeen();
        Host.rememberAccount(name, password);
        host.launch(StartupActivity.class, null);
        // Start-up may go straight to the main screen or stop at the profile picker, so the wait
        // accepts either one, for up to 30 seconds.
        host.runUntil("the profiles or the main screen", 30000,
                () -> host.front() instanceof UserProfileActivity || host.front() instanceof MainActivity);
        // A PIN is entered only when the profile screen is in front; otherwise the main screen is
        // already up.
        if (host.front() instanceof UserProfileActivity) {
            UserProfileActivityTest.enterPin((UserProfileActivity) host.front(), pin);
        }
        // Waiting for MainActivity covers both paths, including the screen change that follows the
        // PIN.
        return host.await(MainActivity.class, 30000);
    }

    /** Taps On Demand in the main screen's bottom bar and returns the page it shows. */
    public static VodMainActivity open(Host host, MainActivity main) throws Exception {
        GridView tabs = (GridView) main.findViewById(R.id.main_bottom_grideview);
        // The grid child at index ONDEMAND must already be laid out, and the same index is passed
        // as both the position and the id.
        tabs.performItemClick(tabs.getChildAt(MainActivity.ONDEMAND), MainActivity.ONDEMAND, MainActivity.ONDEMAND);
        // The step lets the click's work run before getVodMain is read; the assertion fails if the
        // page was not set.
        host.step();
        VodMainActivity vod = main.getVodMain();
        assertNotNull(vod);
        return vod;
    }

    /** Taps the menu with that id and returns the fragment it shows. */
    public static Fragment menu(Host host, VodMainActivity vod, int id) throws Exception {
        ((RadioButton) vod.findViewById(id)).performClick();
        host.step();
        // Menu fragments are tagged with their button's id as a string, so the lookup returns null
        // if that menu made no fragment.
        return vod.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    /** In a menu with titles and packages (VodTransFragment), taps one of the two and returns what it shows. */
    public static Fragment part(Host host, Fragment menu, int id) throws Exception {
        ((RadioButton) menu.getView().findViewById(id)).performClick();
        host.step();
        // Same tag rule as menu, but in the menu fragment's child fragment manager, because the
        // two parts live inside it.
        return menu.getChildFragmentManager().findFragmentByTag(String.valueOf(id));
    }
}
