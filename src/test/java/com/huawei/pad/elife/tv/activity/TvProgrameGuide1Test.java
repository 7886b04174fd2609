/*
 * Exercises a channel's programme guide through the UI. It covers the seven-day grid and its list
 * view, playing a past programme from the catch-up guide and finding it in the viewing history,
 * and recording a coming programme on the network once, as a series and by time. Each test starts
 * a fresh host in setUp. liveGuide opens the first live channel's detail page and then its week.
 * The recording test drives the record mark through record, which chooses a row of the record
 * pop-up and confirms the dialog, and then polls recording for the task listed in MainActivity's
 * pvrList. Recordings build on each other within that test, so the single, series and timed steps
 * must run in that order.
 */
package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.entity.r5.pvrmanage.PVRTask;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The programme guide of a channel: seven days as a grid and as a list, each day holding its own programmes;
 * in catch-up, today and the days before it, from which a past programme goes to playback and then to the
 * viewing history; a coming programme recorded on the network, once, as a series and by time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TvProgrameGuide1Test {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The week of the first channel (recorded on the network), opened from its page of the live channels. */
    private TvProgrameGuide1 liveGuide(TvMainActivity tv) throws Exception {
        // Waits for the channel name, so the detail page has its channel before the guide is
        // opened from it.
        MyTvProgramActivity detail = TvTab.channelDetail(host, tv, 0);
        host.runUntil("the channel", 30000, () -> ((TextView) detail.findViewById(R.id.my_channel_name))
                .getText().length() > 0);
        detail.findViewById(R.id.program_guide).performClick();
        // TvTab.guide waits for a guide holding seven days.
        return TvTab.guide(host, 7);
    }

    @Test
    public void theWeekAsGridAndListEachDayItsOwnProgrammes() throws Exception {
        TvProgrameGuide1 guide = liveGuide(TvTab.open(host, TvTab.logIn(host)));

        // a channel recorded on the network starts the week at yesterday: row i is the day today + i - 1, and
        // holds the programmes starting on it and one still running at its start
        ViewGroup rows = (ViewGroup) guide.findViewById(R.id.tv7DayInfos);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.guide_item_week)).getText().toString()
                .startsWith(guide.getString(R.string.yesterday)));
        assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.guide_item_week)).getText().toString()
                .startsWith(guide.getString(R.string.today)));
        // One NTP time anchors all rows. Row i's day is that time shifted by i - 1 days; for
        // example, row 0 uses now minus 86,400,000 ms, which is yesterday.
        long now = NtpTimeService.queryNtpTime();
        for (int i = 0; i < 7; i++) {
            // The first eight characters are taken as the day part, and date + "000000" below as
            // that day's midnight in the same format, so plain string comparison orders the times.
            String date = DateUtil.formatContextReqDate(now + (i - 1) * 86400000L).substring(0, 8);
            ListAdapter bills = TvTab.day(guide, i).getAdapter();
            for (int j = 0; j < bills.getCount(); j++) {
                PlayBill bill = (PlayBill) bills.getItem(j);
                String start = bill.getStrStartTime();
                // Each programme must start on its row's day, except the first, which may start
                // earlier if it ends after that day's midnight. For example, a programme running
                // from 23:30 the day before to 00:30 passes only at index 0.
                assertTrue(start, start.startsWith(date)
                        || j == 0 && start.compareTo(date) < 0 && bill.getStrEndTime().compareTo(date + "000000") > 0);
            }
        }

        // the list: the first day first, another day when chosen
        ListAdapter first = TvTab.day(guide, 0).getAdapter();
        // The grid adapters are captured before switching to the list, so the list's counts and
        // first id can be compared with them.
        ListAdapter third = TvTab.day(guide, 2).getAdapter();
        // The check button switches the guide from grid to list, and step lets the switch run.
        guide.findViewById(R.id.guide_check_Btn).performClick();
        host.step();
        ListView dates = (ListView) guide.findViewById(R.id.guide_date_listview);
        ListView programmes = (ListView) guide.findViewById(R.id.guide_pro_listview);
        assertEquals(7, dates.getAdapter().getCount());
        // With no date chosen, the list shows the first day, so its count must equal day 0's.
        assertEquals(first.getCount(), programmes.getAdapter().getCount());
        // Choosing the third date must reload the list with day 2's programmes, checked by count
        // and by first programme id.
        dates.performItemClick(null, 2, 2);
        assertEquals(third.getCount(), programmes.getAdapter().getCount());
        assertEquals(((PlayBill) third.getItem(0)).getmStrId(), ((PlayBill) programmes.getAdapter().getItem(0)).getmStrId());
    }

    @Test
    public void aPastProgrammeOfTheCatchUpGuidePlaysAndIsInTheHistory() throws Exception {
        TvMainActivity tv = TvTab.open(host, TvTab.logIn(host));
        TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
        live.getView().findViewById(R.id.tv_catch_btn).performClick();
        host.step();
        CatchUpFragment catchUp = (CatchUpFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_catch_btn));
        host.runUntil("the catch-up channels", 30000, () -> TvTab.channels(catchUp, R.id.tv_viewpager).size() > 0);
        // Only some channels allow catch-up, and they are listed in this order.
        assertEquals("[Harbour News, City Central, Planet Sport, Kids Corner, Nature World]",
                TvTab.channels(catchUp, R.id.tv_viewpager).toString());
        TvTab.tapChannel(host, catchUp, R.id.tv_viewpager, 0);
        // today and the days before it, as far back as the server keeps programmes
        TvProgrameGuide1 guide = TvTab.guide(host, 2);

        // yesterday's first programme: chosen, then its play mark tapped
        HorizontalListView yesterday = TvTab.day(guide, 1);
        PlayBill past = (PlayBill) yesterday.getAdapter().getItem(0);
        // A negative comparison puts the chosen programme in the past, so its play mark leads to
        // catch-up playback.
        assertTrue(DateUtil.comparePlayBillTime(past) < 0);
        // Layout is needed before getChildAt(0) can return the cell whose play mark is clicked.
        TvTab.layout(yesterday);
        View cell = yesterday.getChildAt(0);
        yesterday.performItemClick(cell, 0, 0);
        cell.findViewById(R.id.livedetaillvtvplay).performClick();
        // authorised (the household has the channel's package), the catch-up player plays that programme
        host.await(TvodPlayerActivity.class, 30000);
        TvodMemProxy played = (TvodMemProxy) PlayerControl.getInstance().getMemProxyInfo();
        // The player must be playing the tapped programme, from the channel the guide was opened
        // for.
        assertEquals(past.getStrID(), played.getTvodId());
        assertEquals("1001", played.getChannelId());

        // left after ten minutes (the player keeps where it was): the programme is in the viewing history
        played.addBookmark(600);
        host.front().finish();
        host.step();
        guide.findViewById(R.id.program_guide_backBtn).performClick();
        host.step();
        live.getView().findViewById(R.id.tv_history_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView history = (ListView) popup.getContentView().findViewById(R.id.tv_his_listview);
        // Both the count and the title are polled, so the assertion below reads a row already
        // showing the played programme.
        host.runUntil("the viewing history", 30000, () -> history.getAdapter().getCount() == 1 && past.getmStrName()
                .equals(((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_book_name))
                        .getText().toString()));
        // The 600-second bookmark is shown as 10 followed by the localized minutes word.
        assertTrue(((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_book_time))
                .getText().toString().contains("10 " + guide.getString(R.string.time_minutes)));
    }

    @Test
    public void aComingProgrammeIsRecordedOnTheNetworkFromTheGuide() throws Exception {
        // the family household holds the network-recording package
        TvProgrameGuide1 guide = liveGuide(TvTab.open(host, TvTab.logIn(host, "family", "family123", "2468")));
        // Day 2 is tomorrow, because a network-recorded channel's week starts at yesterday.
        HorizontalListView tomorrow = TvTab.day(guide, 2);
        TvTab.layout(tomorrow);
        PlayBill coming = (PlayBill) tomorrow.getAdapter().getItem(1);
        // Selecting item 1 makes it the programme that the guide's single record mark acts on.
        tomorrow.performItemClick(tomorrow.getChildAt(1), 1, 1);
        View mark = guide.findViewById(R.id.btnRecordProgam);

        // once: the channel and the package checked, "record this programme" chosen, the dialog confirmed; the
        // server lists the recording to the guide, whose record mark lights
        record(mark, R.id.lblProgramRecord);
        // recording(id, false) looks for a task for this programme that has no series id.
        host.runUntil("the recording listed", 30000, () -> recording(coming.getmStrId(), false) != null);
        assertEquals(R.drawable.record_icon_active, shadowOf(mark.getBackground()).getCreatedFromResId());
        // then its series (the dialog now offers only that): this programme and the others of that name
        record(mark, R.id.lblProgramRecord);
        // With ofSeries true, the task for the same programme must have a non-empty series task
        // id.
        host.runUntil("the series listed", 30000, () -> recording(coming.getmStrId(), true) != null);
        assertEquals(coming.getmStrName(), recording(coming.getmStrId(), true).getmStrPvrName());

        // recorded twice, the mark opens the recording by time: the channel from in five minutes for three hours
        record(mark, 0);
        // A null id matches a task that has no programme id, which is how the timed recording is
        // found.
        host.runUntil("the timed recording listed", 30000, () -> recording(null, false) != null);
        PVRTask timed = recording(null, false);
        // A timed recording's name starts with the channel name followed by a space.
        assertTrue(timed.getmStrPvrName(), timed.getmStrPvrName().startsWith("Harbour News "));
        // Begin and end are 180 minutes apart, measured with the same helper that measures start
        // gaps.
        assertEquals(180, DateUtil.getShowProgMin(timed.getmStrBeginTime(), timed.getmStrEndTime()));
    }

    /** Taps the record mark, then that row of the record choice (0: none comes), then OK in the dialog. */
    private void record(View mark, int row) throws Exception {
        // The latest dialog before the tap is kept, so the wait below passes only on a new dialog
        // and never confirms one from an earlier call again.
        Dialog before = ShadowDialog.getLatestDialog();
        mark.performClick();
        // Row 0 is no view id; it means the tap opens the dialog directly, with no choice pop-up.
        if (row != 0) {
            // A pop-up counts only while it is showing and holds the row's view, because an older
            // pop-up from an earlier tap can still be the latest.
            host.runUntil("the record choice", 30000, () -> {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing() && popup.getContentView().findViewById(row) != null;
            });
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(row).performClick();
        }
        host.runUntil("the record dialog", 30000, () -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
    }

    /** The network recording of that programme, of a series or not (null: one by time), as the guide has them. */
    private static PVRTask recording(String programmeId, boolean ofSeries) {
        // pvrList holds the network tasks the guide has; it can be null before it is first filled,
        // hence the empty fallback.
        ArrayList<PVRTask> listed = MainActivity.getIns().pvrList;
        for (PVRTask t : listed == null ? new ArrayList<PVRTask>() : listed) {
            String id = t.getmStrProgramId();
            // A null programmeId matches only tasks without a programme id; otherwise the ids must
            // be equal. ofSeries true requires a series task id and false requires none, which
            // tells a single recording from its series even though both carry the same programme
            // id.
            if ((programmeId == null ? TextUtils.isEmpty(id) : programmeId.equals(id))
                    && ofSeries != TextUtils.isEmpty(t.getmStrPeriodPVRTaskId())) {
                return t;
            }
        }
        // Null means no match yet, so runUntil keeps polling.
        return null;
    }
}
