/*
 * Helpers shared by the tests of More's pages. open logs a household in through start-up, taps
 * More in the bottom bar and returns the MoreActivity embedded in the main screen. The other
 * helpers read the page More is showing, tap views, and wait for, read or confirm the latest
 * dialog. Most of them call host.step after acting, so the posted work has run before the caller
 * asserts anything.
 */
package com.huawei.pad.elife.more;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivityTest;
import com.huawei.pad.elife.more.activity.MoreActivity;

import org.robolectric.shadows.ShadowDialog;

/**
 * The way to the More tab in the tests of its pages: the demo household logs in at start-up on its main profile,
 * the main screen opens, and the user taps More in the bottom bar, then entries of its menu and pages.
 */
public final class MoreTab {
    /**
     * Private, so the class is used only through its static methods.
     */
    private MoreTab() {
    }

    /** Starts the app as the launcher does, logs the demo household in on its main profile and opens More. */
    public static MoreActivity open(Host host) throws Exception {
        // Uses the demo household's name, password and main-profile PIN.
        return open(host, "demo", "demo1234", "1234");
    }

    /** As {@link #open(Host)}, for another household (its PIN opens the main profile where start-up asks). */
    public static MoreActivity open(Host host, String name, String password, String pin) throws Exception {
        // A static field keeps its value between tests in the same JVM, so it is reset here by
        // hand.
        MoreActivity.isFromGuide = false; // as in a new process: More opens on its settings
        Host.guideSeen();
        Host.rememberAccount(name, password);
        host.launch(StartupActivity.class, null);
        // Start-up may go straight to the main screen or stop at the profile choice, so the helper
        // waits for whichever comes first.
        host.runUntil("the profile choice or the main screen", 30000,
                () -> host.front() instanceof UserProfileActivity || host.front() instanceof MainActivity);
        // The PIN is entered only when the profile choice is actually showing.
        if (host.front() instanceof UserProfileActivity) {
            UserProfileActivityTest.enterPin((UserProfileActivity) host.front(), pin);
        }
        MainActivity main = host.await(MainActivity.class, 30000);
        GridView tabs = (GridView) main.findViewById(R.id.main_bottom_grideview);
        // MainActivity.MORE is used as the position, the child index and the id of the More tab.
        tabs.performItemClick(tabs.getChildAt(MainActivity.MORE), MainActivity.MORE, MainActivity.MORE);
        host.step();
        return shown(main);
    }

    /** The More page the main screen shows. */
    public static MoreActivity shown(MainActivity main) {
        // the tab's page is the window of MoreActivity, which the main screen holds in its page area
        ViewGroup pages = (ViewGroup) main.findViewById(R.id.main_context_layout);
        // The first child of the page area holds More's window. The assertion fails if content_id
        // is not found in it.
        View content = pages.getChildAt(0).findViewById(R.id.content_id);
        assertNotNull(content);
        // The view's context is the embedded MoreActivity itself.
        return (MoreActivity) content.getContext();
    }

    /** The page More shows now. */
    public static View page(MoreActivity more) {
        // The page is the first child of More's content container, so the result changes whenever
        // More swaps pages.
        return ((ViewGroup) more.findViewById(R.id.content_id)).getChildAt(0);
    }

    /** Taps the view with that id on the page shown and returns the page shown then. */
    public static View tap(Host host, MoreActivity more, int id) throws Exception {
        // The view is looked up in the whole of More, not just the current page.
        View v = more.findViewById(id);
        assertNotNull(v);
        v.performClick();
        host.step();
        return page(more);
    }

    /** Runs the app until a dialog shows that message, and closes it. */
    public static void awaitMessage(Host host, String message) throws Exception {
        // message() returns null while no dialog is showing, so the wait continues until one shows
        // with this exact text, for up to 30000 ms.
        host.runUntil("the message \"" + message + "\"", 30000, () -> message.equals(message()));
        // Dismissing the dialog leaves no showing dialog behind for the next check.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The message of the latest dialog while it shows, else null. */
    public static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then closed is still the latest one, so isShowing is checked
        // too.
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView m = (TextView) d.findViewById(R.id.message);
        // Null when the dialog has no message view, for example a dialog with a different layout.
        return m == null ? null : m.getText().toString();
    }

    /** Taps the positive button of the latest dialog. */
    public static void confirm(Host host) throws Exception {
        // Taps the positive button of the latest dialog, then steps so its click handler has run
        // before the caller checks anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        host.step();
    }
}
