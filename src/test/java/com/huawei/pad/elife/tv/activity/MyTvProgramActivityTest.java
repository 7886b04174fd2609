/*
 * Tests a channel's detail screen, opened from the first channel of the live section's
 * all-channels page. Every test gets a fresh host logged in with the TV tab open, and tearDown
 * stops it. One test reads the programme strip and picks a later programme. The other adds the
 * channel as a favourite, checks it under the favourites section, removes it in edit mode and adds
 * it again from all channels.
 */
package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.model.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A channel's detail opened from the TV tab: the programmes from now on, the chosen one's details, and the
 * channel made a favourite there, listed under the favourites and removed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MyTvProgramActivityTest {
    private Host host;

    private TvMainActivity tv;

    /**
     * Runs before each test, so every test starts from a new login with the TV tab open.
     */
    @Before
    public void setUp() throws Exception {
        host = Host.start();
        tv = TvTab.open(host, TvTab.logIn(host));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private MyTvProgramActivity openFirstChannel() throws Exception {
        return TvTab.channelDetail(host, tv, 0);
    }

    @Test
    public void theDetailShowsTheProgrammesFromNowOn() throws Exception {
        MyTvProgramActivity detail = openFirstChannel();
        HorizontalListView strip = (HorizontalListView) detail.findViewById(R.id.playbill_listview);
        TextView name = (TextView) detail.findViewById(R.id.programe_name);
        // A non-empty programme name means the playbill has arrived and the strip's adapter is
        // filled.
        host.runUntil("the programmes", 30000, () -> name.getText().length() > 0);
        assertEquals("Harbour News", ((TextView) detail.findViewById(R.id.my_channel_name)).getText().toString());
        ListAdapter bills = strip.getAdapter();
        PlayBill now = (PlayBill) bills.getItem(0);
        // The strip's first entry must be the one DateUtil.comparePlayBillTime gives 0 for, and
        // its name is the one shown.
        assertEquals(0, DateUtil.comparePlayBillTime(now));
        assertEquals(now.getmStrName(), name.getText().toString());
        for (int i = 1; i < bills.getCount(); i++) {
            PlayBill later = (PlayBill) bills.getItem(i);
            // Start times are compared as strings, so each entry's start must sort strictly after
            // the one before it.
            assertTrue(later.getStrStartTime().compareTo(((PlayBill) bills.getItem(i - 1)).getStrStartTime()) > 0);
        }
        // a later programme chosen in the strip
        TvTab.layout(strip);
        // The strip must be laid out first, or child 1 would not exist to be clicked.
        strip.performItemClick(strip.getChildAt(1), 1, 1);
        assertEquals(((PlayBill) bills.getItem(1)).getmStrName(), name.getText().toString());
        // Choosing a later programme must make the reminder button visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.program_reminder).getVisibility());
    }

    @Test
    public void aFavouriteIsAddedListedAndRemoved() throws Exception {
        MyTvProgramActivity detail = openFirstChannel();
        host.runUntil("the channel", 30000, () -> ((TextView) detail.findViewById(R.id.my_channel_name))
                .getText().length() > 0);
        detail.findViewById(R.id.program_favorite).performClick();
        // Waits until "1001" is among the favourite channels stored by SharedPreferenceUtil; the
        // detail's intent is checked too.
        host.runUntil("the favourite added", 30000, () -> detail.getIntent() != null
                && com.huawei.ott.elife.utils.SharedPreferenceUtil.getFavoriteChannel().contains("1001"));
        detail.findViewById(R.id.delete_button).performClick();
        host.step();

        TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
        live.getView().findViewById(R.id.tv_favorite_btn).performClick();
        host.step();
        FavoriteFragment favourites = (FavoriteFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_favorite_btn));
        // Reads names from page 0 of the favourites grid through TvFragmentTest's helper, once
        // exactly one channel is listed.
        host.runUntil("the favourites", 30000, () -> TvFragmentTest.names(favourites, 0).size() == 1);
        assertEquals("[Harbour News]", TvFragmentTest.names(favourites, 0).toString());

        // edit: the delete mark removes it, here and on the server
        live.getView().findViewById(R.id.favorite_edit_btn).performClick();
        android.widget.GridView grid = TvTab.page(favourites, R.id.tv_viewpager);
        TvTab.layout(grid);
        View mark = grid.getChildAt(0).findViewById(R.id.tv_delete_favorite);
        // In edit mode, each favourite's row shows a delete mark.
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        // The favourites section shows its notice once its list is empty, which is what marks the
        // removal as done.
        host.runUntil("the favourite removed", 30000, () -> favourites.getView().findViewById(R.id.channel_notice)
                .getVisibility() == View.VISIBLE);
        // Opens the same channel again; tapping favourite must store "1001" once more after the
        // removal.
        MyTvProgramActivity again = openFirstChannelFromAll(live);
        host.runUntil("the channel", 30000, () -> ((TextView) again.findViewById(R.id.my_channel_name))
                .getText().length() > 0);
        again.findViewById(R.id.program_favorite).performClick();
        host.runUntil("the favourite added again", 30000,
                () -> com.huawei.ott.elife.utils.SharedPreferenceUtil.getFavoriteChannel().contains("1001"));
    }

    /**
     * Switches the live section back to all channels before channelDetail, which looks up the
     * all-channels child fragment by tag.
     */
    private MyTvProgramActivity openFirstChannelFromAll(TvFragment live) throws Exception {
        live.getView().findViewById(R.id.tv_all_btn).performClick();
        host.step();
        return openFirstChannel();
    }
}
