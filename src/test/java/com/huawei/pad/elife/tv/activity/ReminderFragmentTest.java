package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.ott.elife.dataPersist.SQLiteUtils;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.entity.content.RemindInfo;
import com.huawei.ott.elife.service.NtpTimeService;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reminders: set on a programme of the channel detail with a lead time (refused once that time has passed),
 * listed under the TV tab's reminders with that lead time, changed there to another lead time, deleted; and the
 * alarm that goes off when a reminder's time has come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ReminderFragmentTest {
    private Host host;

    private TvMainActivity tv;

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Music Box's shows a minute long, so that one of its programmes starts within the minute at any time
        host = Host.start(xml -> {
            int box = xml.indexOf("name=\"Music Box\"");
            int end = xml.indexOf("</channel>", box);
            return xml.substring(0, box) + xml.substring(box, end).replaceAll("minutes=\"\\d+\"", "minutes=\"1\"")
                    + xml.substring(end);
        });
        tv = TvTab.open(host, TvTab.logIn(host));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static String minus(String time, int minutes) {
        return DateUtil.formatContextReqDate(DateUtil.stringTimetolongTime(time) - minutes * 60000L);
    }

    @Test
    public void aReminderIsSetListedChangedAndDeleted() throws Exception {
        MyTvProgramActivity detail = TvTab.channelDetail(host, tv, 0);
        HorizontalListView strip = (HorizontalListView) detail.findViewById(R.id.playbill_listview);
        host.runUntil("the programmes", 30000, () -> ((TextView) detail.findViewById(R.id.programe_name))
                .getText().length() > 0);

        // a programme starting in more than ten minutes (still so when the lead time is changed below), reminded
        // five minutes before
        ListAdapter bills = strip.getAdapter();
        String now = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
        int pick = 1;
        while (DateUtil.getShowProgMin(now, ((PlayBill) bills.getItem(pick)).getStrStartTime()) <= 12) {
            pick++;
        }
        PlayBill programme = (PlayBill) bills.getItem(pick);
        TvTab.layout(strip);
        strip.performItemClick(strip.getChildAt(pick), pick, pick);
        detail.findViewById(R.id.program_reminder).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        ((Spinner) set.findViewById(R.id.time_spinner)).setSelection(3); // 0, 1, 2, 5, 10 minutes
        host.step();
        set.findViewById(R.id.ok_btn).performClick();
        host.runUntil("the reminder stored", 30000,
                () -> SQLiteUtils.getInstance().queryInfoByTvProgramID(app, programme.getStrID()) != null);
        assertEquals(minus(programme.getStrStartTime(), 5),
                SQLiteUtils.getInstance().queryInfoByTvProgramID(app, programme.getStrID()).getRemindTime());
        detail.findViewById(R.id.delete_button).performClick();
        host.step();

        // listed from the server with its lead time
        ReminderFragment reminders = (ReminderFragment) TvTab.show(host, tv, R.id.tv_reminder_btn);
        ListView list = (ListView) reminders.getView().findViewById(R.id.reminder_listview);
        host.runUntil("the reminder listed", 30000, () -> list.getAdapter().getCount() == 1
                && list.getAdapter().getView(0, null, list).findViewById(R.id.reminder_bill_time) != null
                && ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.reminder_title)).getText()
                        .toString().equals(programme.getmStrName()));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("5 " + app.getString(R.string.time_minutes),
                ((TextView) row.findViewById(R.id.reminder_bill_time)).getText().toString());
        Object listed = list.getAdapter().getItem(0);

        // the lead time changed to ten minutes
        row.findViewById(R.id.reminder_bill_time).performClick();
        TvRemindConfigDialog choice = host.await(TvRemindConfigDialog.class, 10000);
        ((ListView) choice.findViewById(R.id.chooseTimeListView)).performItemClick(null, 4, 4);
        choice.findViewById(R.id.ok_button).performClick();
        host.runUntil("the new reminder time", 30000, () -> {
            RemindInfo r = SQLiteUtils.getInstance().queryInfoByTvProgramID(app, programme.getStrID());
            return r != null && minus(programme.getStrStartTime(), 10).equals(r.getRemindTime());
        });
        // listed again from the server with the new lead time; the programme's details, asked for again after the
        // new lead time shows, are in (a new object) before the row is deleted, or their answer would refill the list
        host.runUntil("the new lead time listed", 30000, () -> list.getAdapter().getCount() == 1
                && list.getAdapter().getItem(0) != listed
                && ("10 " + app.getString(R.string.time_minutes)).equals(((TextView) list.getAdapter()
                        .getView(0, null, list).findViewById(R.id.reminder_bill_time)).getText().toString()));

        // deleted: marked in edit mode, then its delete button
        reminders.getView().findViewById(R.id.reminder_edit).performClick();
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.remind_deleteIcon).performClick();
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.remind_item_delete).performClick();
        host.runUntil("the reminder deleted", 30000,
                () -> SQLiteUtils.getInstance().queryInfoByTvProgramID(app, programme.getStrID()) == null);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, reminders.getView().findViewById(R.id.reminder_no_result_found).getVisibility());
    }

    /**
     * Opens the reminder dialog of Music Box's first programme that starts at least ahead ms from now, with the
     * lead time at that position of the dialog's list (0, 1, 2, 5, 10 minutes); the programme is programme[0].
     */
    private Dialog reminderDialog(long ahead, int lead, PlayBill[] programme) throws Exception {
        MyTvProgramActivity detail = TvTab.channelDetail(host, tv, 7); // Music Box
        HorizontalListView strip = (HorizontalListView) detail.findViewById(R.id.playbill_listview);
        host.runUntil("the programmes", 30000, () -> ((TextView) detail.findViewById(R.id.programe_name))
                .getText().length() > 0);
        ListAdapter bills = strip.getAdapter();
        long soon = NtpTimeService.queryNtpTime() + ahead;
        int pick = 1;
        while (DateUtil.stringTimetolongTime(((PlayBill) bills.getItem(pick)).getStrStartTime()) < soon) {
            pick++;
        }
        programme[0] = (PlayBill) bills.getItem(pick);
        TvTab.layout(strip);
        strip.performItemClick(strip.getChildAt(pick), pick, pick);
        detail.findViewById(R.id.program_reminder).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        ((Spinner) set.findViewById(R.id.time_spinner)).setSelection(lead);
        host.step();
        return set;
    }

    @Test
    public void aReminderWhoseTimeHasPassedBeforeOkIsRefused() throws Exception {
        // a programme starting in ten seconds to a minute and more, reminded 0 minutes before: it has started when
        // ok is tapped
        PlayBill[] programme = new PlayBill[1];
        Dialog set = reminderDialog(10000, 0, programme);
        long start = DateUtil.stringTimetolongTime(programme[0].getStrStartTime());
        host.runUntil("the programme's start", 90000, () -> NtpTimeService.queryNtpTime() >= start);
        set.findViewById(R.id.ok_btn).performClick();
        host.step();
        assertEquals("The programme starts in less than 0 minutes. The reminder was not added.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void theAlarmGoesOffWhenTheReminderTimeHasCome() throws Exception {
        // a programme whose reminder, a minute before it, falls ten seconds to a minute and more from now
        PlayBill[] chosen = new PlayBill[1];
        reminderDialog(70000, 1, chosen).findViewById(R.id.ok_btn).performClick();
        PlayBill programme = chosen[0];
        host.runUntil("the reminder stored", 30000,
                () -> SQLiteUtils.getInstance().queryInfoByTvProgramID(app, programme.getStrID()) != null);

        // the reminder service, which the app started at the profile's login, looks every minute
        AlarmActivity alarm = host.await(AlarmActivity.class, 150000);
        assertEquals(programme.getmStrName(),
                ((TextView) alarm.findViewById(R.id.tvremindprogramname)).getText().toString());
        assertEquals("Music Box", ((TextView) alarm.findViewById(R.id.tvremindchannelname)).getText().toString());
        assertEquals(String.format(app.getString(R.string.reminder_msg), "1"),
                ((TextView) alarm.findViewById(R.id.timeStr)).getText().toString());
        // shown once: the reminder is gone from the device
        assertNull(SQLiteUtils.getInstance().queryInfoByTvProgramID(app, programme.getStrID()));
        assertTrue(alarm.findViewById(R.id.OKButton).isEnabled());
    }
}
