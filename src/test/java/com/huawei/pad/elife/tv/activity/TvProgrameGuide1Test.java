package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.MyApplication;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.player.activity.TvodPlayerActivity;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.model.HorizontalListView;
import com.huawei.testsupport.StandInServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * The programme guide of a channel: seven days as a grid and as a list, each day holding the programmes that
 * start on it; in catch-up, the past week, from which a past programme goes to playback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TvProgrameGuide1Test {
    private Host host;

    private TvMainActivity tv;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        tv = TvTab.open(host, TvTab.logIn(host));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The programmes the grid shows for a day (row). */
    private static ListAdapter day(TvProgrameGuide1 guide, int row) {
        ViewGroup rows = (ViewGroup) guide.findViewById(R.id.tv7DayInfos);
        return ((HorizontalListView) rows.getChildAt(row).findViewById(R.id.Day_detail_listview)).getAdapter();
    }

    private TvProgrameGuide1 awaitGuide() throws Exception {
        host.runUntil("the guide", 10000, () -> MyApplication.getContext().getCurrentActivity() instanceof TvProgrameGuide1);
        TvProgrameGuide1 guide = (TvProgrameGuide1) MyApplication.getContext().getCurrentActivity();
        host.runUntil("seven days of programmes", 30000, () -> {
            for (int i = 0; i < 7; i++) {
                if (day(guide, i) == null || day(guide, i).getCount() == 0) {
                    return false;
                }
            }
            return true;
        });
        return guide;
    }

    @Test
    public void theWeekAsGridAndListEachDayItsOwnProgrammes() throws Exception {
        TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
        AllChanelFragment all = (AllChanelFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_all_btn));
        host.runUntil("all channels", 30000, () -> all.getMap().get(0) != null);
        TvTab.tapChannel(host, all, R.id.tv_viewpager, 0);
        MyTvProgramActivity detail = host.await(MyTvProgramActivity.class, 10000);
        host.runUntil("the channel", 30000, () -> ((TextView) detail.findViewById(R.id.my_channel_name))
                .getText().length() > 0);
        detail.findViewById(R.id.program_guide).performClick();
        TvProgrameGuide1 guide = awaitGuide();

        // day i holds the programmes starting on today + i, none of them twice
        Set<String> seen = new HashSet<String>();
        long now = NtpTimeService.queryNtpTime();
        for (int i = 0; i < 7; i++) {
            String date = DateUtil.formatContextReqDate(now + i * 86400000L).substring(0, 8);
            ListAdapter bills = day(guide, i);
            for (int j = 0; j < bills.getCount(); j++) {
                PlayBill bill = (PlayBill) bills.getItem(j);
                assertEquals(date, bill.getStrStartTime().substring(0, 8));
                assertTrue(seen.add(bill.getmStrId()));
            }
        }
        ViewGroup rows = (ViewGroup) guide.findViewById(R.id.tv7DayInfos);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.guide_item_week)).getText().toString()
                .startsWith(guide.getString(R.string.today)));

        // the list: day 0 first, another day when chosen
        guide.findViewById(R.id.guide_check_Btn).performClick();
        host.step();
        ListView dates = (ListView) guide.findViewById(R.id.guide_date_listview);
        ListView programmes = (ListView) guide.findViewById(R.id.guide_pro_listview);
        assertEquals(7, dates.getAdapter().getCount());
        assertEquals(day(guide, 0).getCount(), programmes.getAdapter().getCount());
        dates.performItemClick(null, 2, 2);
        assertEquals(day(guide, 2).getCount(), programmes.getAdapter().getCount());
        assertEquals(((PlayBill) day(guide, 2).getItem(0)).getmStrId(),
                ((PlayBill) programmes.getAdapter().getItem(0)).getmStrId());
    }

    @Test
    public void aPastProgrammeOfTheCatchUpGuidePlays() throws Exception {
        TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
        live.getView().findViewById(R.id.tv_catch_btn).performClick();
        host.step();
        CatchUpFragment catchUp = (CatchUpFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_catch_btn));
        host.runUntil("the catch-up channels", 30000, () -> TvFragmentTest.names(catchUp, 0).size() > 0);
        assertEquals("[Harbour News, City Central, Planet Sport, Kids Corner, Nature World]",
                TvFragmentTest.names(catchUp, 0).toString());
        TvTab.tapChannel(host, catchUp, R.id.tv_viewpager, 0);
        TvProgrameGuide1 guide = awaitGuide();

        // yesterday's first programme: chosen, then its play mark tapped
        HorizontalListView yesterday = (HorizontalListView) ((ViewGroup) guide.findViewById(R.id.tv7DayInfos))
                .getChildAt(1).findViewById(R.id.Day_detail_listview);
        PlayBill past = (PlayBill) yesterday.getAdapter().getItem(0);
        assertTrue(DateUtil.comparePlayBillTime(past) < 0);
        TvTab.layout(yesterday);
        View cell = yesterday.getChildAt(0);
        yesterday.performItemClick(cell, 0, 0);
        cell.findViewById(R.id.livedetaillvtvplay).performClick();
        StandInServerRule.await("the catch-up player", 30000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TvodPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(past.getStrID(), player.getStringExtra("tvod_id"));
        assertNotEquals(0L, player.getLongExtra("998", 0L));
    }
}
