/*
 * Checks the TV tab's live section against the channel data the test host serves. It covers the
 * all-channels list, that list narrowed by a chosen category, the subscribed-channels list, and
 * the viewing-history pop-up after the section is left and shown again. Before each test, setUp
 * logs in and opens the TV activity; tearDown stops the host afterwards. The names helper reads
 * one page of a fragment's channel map, so the waits can poll it while data is still arriving
 * asynchronously.
 */
package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Channel;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.player.activity.TvodPlayerActivity;
import com.huawei.pad.elife.player.control.PlayerControl;
import com.huawei.pad.elife.player.proxy.TvodMemProxy;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.model.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV tab's channel lists from the server's data: all channels, a category's channels, the subscribed
 * channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TvFragmentTest {
    /**
     * Started in setUp and stopped in tearDown, so no state carries from one test to the next.
     */
    private Host host;

    /**
     * The TV activity opened after login, which both tests navigate from.
     */
    private TvMainActivity tv;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        MainActivity main = TvTab.logIn(host);
        tv = TvTab.open(host, main);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Returns the channel names of one page of the fragment's map, in list order. A page that has
     * not loaded yet gives an empty list instead of an error, which lets runUntil poll it before
     * the data arrives.
     */
    static List<String> names(TvBaseFargment f, int page) {
        List<String> names = new ArrayList<String>();
        // The cast assumes every value the map holds for a page is a list of channels.
        @SuppressWarnings("unchecked")
        List<Channel> channels = (List<Channel>) f.getMap().get(page);
        if (channels != null) {
            for (Channel c : channels) {
                names.add(c.getmStrName());
            }
        }
        return names;
    }

    @Test
    public void channelsAllByCategoryAndSubscribed() throws Exception {
        TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
        AllChanelFragment all = (AllChanelFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_all_btn));
        // The size check is the wait condition: page 0 counts as loaded only once it holds all
        // eight channels.
        host.runUntil("all channels", 30000, () -> names(all, 0).size() == 8);
        assertEquals("Harbour News", names(all, 0).get(0));

        // the category drop-down: the server's channel categories after "all" and "top"
        live.getView().findViewById(R.id.tv_category_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView categories = (ListView) popup.getContentView().findViewById(R.id.tv_category_listview);
        // Six rows means "all", "top" and four server categories, so row 3 is the second server
        // category, Sports.
        host.runUntil("the categories", 30000, () -> categories.getAdapter().getCount() == 6);
        categories.performItemClick(null, 3, 3); // Sports
        // The chosen category replaces page 0 of the same all-channels fragment, so names(all, 0)
        // is polled again until it shrinks to two.
        host.runUntil("the sports channels", 30000, () -> names(all, 0).size() == 2);
        assertEquals("[Planet Sport, Sport Extra]", names(all, 0).toString());

        // the subscribed channels: those of the household's TV package
        SubscriptionFragment subscribed = (SubscriptionFragment) TvTab.show(host, tv, R.id.tv_subs_btn);
        // The wait only needs a non-empty list; the exact six names are then checked in order.
        host.runUntil("the subscribed channels", 30000, () -> names(subscribed, 0).size() > 0);
        assertEquals("[Harbour News, City Central, Kids Corner, Cinema One, Nature World, Music Box]",
                names(subscribed, 0).toString());
    }

    /**
     * Guards that the history pop-up, once created, still shows a new entry after the live section
     * has been hidden and shown again.
     */
    @Test
    public void theHistoryShowsItsProgrammeAfterTheLiveSectionIsShownAgain() throws Exception {
        // the history pop-up made once, then the live section left and shown again
        TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
        live.getView().findViewById(R.id.tv_history_btn).performClick();
        // step runs the work posted by the click, so the pop-up exists before it is dismissed.
        host.step();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Showing another section and then the live one again is the sequence this test depends
        // on.
        TvTab.show(host, tv, R.id.tv_reminder_btn);
        TvTab.show(host, tv, R.id.tv_tv_btn);

        // a past programme played from the catch-up guide and left after ten minutes
        live.getView().findViewById(R.id.tv_catch_btn).performClick();
        host.step();
        CatchUpFragment catchUp = (CatchUpFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_catch_btn));
        host.runUntil("the catch-up channels", 30000, () -> TvTab.channels(catchUp, R.id.tv_viewpager).size() > 0);
        TvTab.tapChannel(host, catchUp, R.id.tv_viewpager, 0);
        // The guide is awaited with two days, and the test takes day 1 as yesterday.
        TvProgrameGuide1 guide = TvTab.guide(host, 2);
        HorizontalListView yesterday = TvTab.day(guide, 1);
        PlayBill past = (PlayBill) yesterday.getAdapter().getItem(0);
        // Lays the horizontal list out so getChildAt(0) returns a real cell; without this there
        // are no children to click.
        TvTab.layout(yesterday);
        // The cell is selected before its play mark is clicked, the same order a user follows.
        yesterday.performItemClick(yesterday.getChildAt(0), 0, 0);
        yesterday.getChildAt(0).findViewById(R.id.livedetaillvtvplay).performClick();
        host.await(TvodPlayerActivity.class, 30000);
        ((TvodMemProxy) PlayerControl.getInstance().getMemProxyInfo()).addBookmark(600);
        // Finishing the player and pressing back in the guide return to the live section, whose
        // history button is tapped next.
        host.front().finish();
        host.step();
        guide.findViewById(R.id.program_guide_backBtn).performClick();
        host.step();

        live.getView().findViewById(R.id.tv_history_btn).performClick();
        ListView history = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_his_listview);
        // Exactly one entry is expected: the programme just played.
        host.runUntil("the viewing history", 30000, () -> history.getAdapter().getCount() == 1);
        assertEquals(past.getmStrName(), ((TextView) history.getAdapter().getView(0, null, history)
                .findViewById(R.id.tv_book_name)).getText().toString());
    }
}
