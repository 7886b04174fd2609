/*
 * Static helpers that take the TV tests from launch to a screen and then read or tap what that
 * screen shows. logIn, then open, must run first, because every later helper reads views of the
 * TvMainActivity or main screen they produce. Lists only make their rows once they are measured
 * and laid out, so the helpers that touch grid rows lay out the window or the grid at 1280x800
 * before reading children. Sections are found as fragments tagged with their button's id, and
 * waits go through host.runUntil with a timeout.
 */
package com.huawei.pad.elife.tv;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.StartupActivity;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.home.activity.MainPages;
import com.huawei.pad.elife.login.activity.UserProfileActivity;
import com.huawei.pad.elife.login.activity.UserProfileActivityTest;
import com.huawei.pad.elife.tv.activity.AllChanelFragment;
import com.huawei.pad.elife.tv.activity.MyTvProgramActivity;
import com.huawei.pad.elife.tv.activity.TvFragment;
import com.huawei.pad.elife.tv.activity.TvMainActivity;
import com.huawei.pad.elife.tv.activity.TvProgrameGuide1;
import com.huawei.pad.elife.tv.model.HorizontalListView;

import org.robolectric.RuntimeEnvironment;

/**
 * The way to the TV tab in the TV tests: the demo household logs in on its main profile, the main screen
 * opens, and the user taps the TV button of the bottom bar.
 */
public final class TvTab {
    /**
     * Has only static helpers, so it is never instantiated.
     */
    private TvTab() {
    }

    /** Starts the app as the launcher does; the demo household logs in by itself and opens its main profile. */
    public static MainActivity logIn(Host host) throws Exception {
        return logIn(host, "demo", "demo1234", "1234");
    }

    /** As {@link #logIn(Host)}, for another household; where start-up offers the profiles, the main one is chosen. */
    public static MainActivity logIn(Host host, String name, String password, String pin) throws Exception {
        // Both are set before the launch so that start-up finds the guide already seen and the
        // account remembered.
        Host.guideSeen();
        Host.rememberAccount(name, password);
        host.launch(StartupActivity.class, null);
        // Start-up ends on one of two screens, and the PIN is entered only when the profile screen
        // is the one in front.
        host.runUntil("the profiles or the main screen", 30000,
                () -> host.front() instanceof UserProfileActivity || host.front() instanceof MainActivity);
        if (host.front() instanceof UserProfileActivity) {
            UserProfileActivityTest.enterPin((UserProfileActivity) host.front(), pin);
        }
        MainActivity main = host.await(MainActivity.class, 30000);
        // the heartbeat service keeps the channel list on the device
        host.runUntil("the channels on the device", 30000, () -> SQLiteUtils.getInstance()
                .queryChannel(RuntimeEnvironment.getApplication()).size() == 8);
        return main;
    }

    /** Taps the TV button of the main screen's bottom bar and returns the TV page it shows. */
    public static TvMainActivity open(Host host, MainActivity main) throws Exception {
        GridView tabs = (GridView) main.findViewById(R.id.main_bottom_grideview);
        // MainActivity.LIVE is passed as the child index, the position and the item id of the
        // click.
        tabs.performItemClick(tabs.getChildAt(MainActivity.LIVE), MainActivity.LIVE, MainActivity.LIVE);
        // Lets the click's work run, so that TvMainActivity.getInstance returns the page it
        // created instead of null.
        host.step();
        TvMainActivity tv = TvMainActivity.getInstance();
        assertNotNull(tv);
        return tv;
    }

    /** Lays a view out as a 1280x800 screen would, so that its lists make their rows. */
    public static void layout(View view) {
        // EXACTLY specs force the full 1280x800 size whatever the view asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1280, 800);
    }

    /** The grid of the channel page shown by a TV section (its pager's page 0). */
    public static GridView page(android.support.v4.app.Fragment section, int pagerId) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) section.getView()
                .findViewById(pagerId);
        // Lays out the whole window so that the pager creates its pages before the lookup. Page 0
        // is then found as the child whose view id is 0, and the result is null if no such page
        // exists yet.
        layout(section.getActivity().getWindow().getDecorView());
        return (GridView) pager.findViewById(0);
    }

    /** The names of the channels on the first page of a TV section's grid. */
    public static java.util.List<String> channels(android.support.v4.app.Fragment section, int pagerId) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        GridView grid = page(section, pagerId);
        // With a null grid or adapter the loop never runs, so the result is an empty list rather
        // than an exception.
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(((com.huawei.ott.elife.facade.entity.content.Channel) grid.getAdapter().getItem(i)).getmStrName());
        }
        return names;
    }

    /** Taps a channel of a TV section's grid. */
    public static void tapChannel(Host host, android.support.v4.app.Fragment section, int pagerId, int index)
            throws Exception {
        GridView grid = page(section, pagerId);
        // The grid is laid out again so that its rows exist as children. The index must be one of
        // the rows that fit in 1280x800.
        layout(grid);
        grid.getChildAt(index).performClick();
        host.step();
    }

    /** The fragment the TV page shows for the section button with that id. */
    public static Fragment section(TvMainActivity tv, int buttonId) {
        // The TV page tags each section fragment with its button id turned into a string.
        return tv.getSupportFragmentManager().findFragmentByTag(String.valueOf(buttonId));
    }

    /** Checks the section button, as a tap on it does. */
    public static Fragment show(Host host, TvMainActivity tv, int buttonId) throws Exception {
        ((android.widget.RadioButton) tv.findViewById(buttonId)).performClick();
        host.step();
        return section(tv, buttonId);
    }

    /** Taps a channel of the live section's page of all channels and waits for the channel's detail. */
    public static MyTvProgramActivity channelDetail(Host host, TvMainActivity tv, int index) throws Exception {
        TvFragment live = (TvFragment) section(tv, R.id.tv_tv_btn);
        AllChanelFragment all = (AllChanelFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_all_btn));
        // Waits until the all-channels fragment holds page 0 in its map; before that, its grid has
        // nothing to tap.
        host.runUntil("all channels", 30000, () -> all.getMap().get(0) != null);
        tapChannel(host, all, R.id.tv_viewpager, index);
        return host.await(MyTvProgramActivity.class, 10000);
    }

    /** A day's (row's) programmes in the programme guide's grid. */
    public static HorizontalListView day(TvProgrameGuide1 guide, int row) {
        ViewGroup rows = (ViewGroup) guide.findViewById(R.id.tv7DayInfos);
        // Each child of the guide's rows container is one day, and the day's programmes are its
        // HorizontalListView.
        return (HorizontalListView) rows.getChildAt(row).findViewById(R.id.Day_detail_listview);
    }

    /** The programme guide, opened as a page of the main screen, once its channel and first days have come. */
    public static TvProgrameGuide1 guide(Host host, int days) throws Exception {
        // The guide opens as a page inside MainActivity, not as a separate activity, so the wait
        // reads the current page of the main screen.
        host.runUntil("the guide", 10000, () -> MainPages.current(MainActivity.getIns()) instanceof TvProgrameGuide1);
        TvProgrameGuide1 guide = (TvProgrameGuide1) MainPages.current(MainActivity.getIns());
        // a programme's tap needs the channel, which comes apart from the programmes
        host.runUntil(days + " days of programmes", 30000, () -> {
            if (((TextView) guide.findViewById(R.id.guide_channel_name)).getText().length() == 0) {
                return false;
            }
            // Each of the first days rows must have an adapter with at least one programme before
            // the guide is returned.
            for (int i = 0; i < days; i++) {
                if (day(guide, i).getAdapter() == null || day(guide, i).getAdapter().getCount() == 0) {
                    return false;
                }
            }
            return true;
        });
        return guide;
    }
}
