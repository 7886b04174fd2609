/*
 * Drives one whole recording on a set-top box in a single test. It logs in, opens the set-top-box
 * section, picks the only listed box in the device dialog and waits for that box's recordable
 * channels. It then opens the first channel's week and taps the record mark of the first programme
 * starting at least fifteen minutes from now. Every step waits with host.runUntil and a timeout,
 * because each list fills asynchronously and the next step can only act on data that has arrived.
 * The boxes dialog is kept so the last wait can tell the result dialog apart from it.
 */
package com.huawei.pad.elife.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.service.NtpTimeService;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.home.activity.MainActivity;
import com.huawei.pad.elife.home.activity.MainPages;
import com.huawei.pad.elife.tv.TvTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Recording on the household's set-top box: the box chosen, the channels it can record, a channel's week, and
 * a programme of it recorded on the box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StbRecordingFragmentTest {
    private Host host;

    /**
     * Stops the host the test started, so the next test begins with a fresh one.
     */
    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aProgrammeIsRecordedOnTheChosenBox() throws Exception {
        host = Host.start();
        TvMainActivity tv = TvTab.open(host, TvTab.logIn(host));
        StbRecordingFragment stb = (StbRecordingFragment) TvTab.show(host, tv, R.id.tv_stb_btn);

        // the box: the household's set-top box, chosen in the device dialog
        stb.getView().findViewById(R.id.device_button).performClick();
        Dialog boxes = ShadowDialog.getLatestDialog();
        ListView devices = (ListView) boxes.findViewById(R.id.device_listView);
        // Waits up to 30 seconds for the adapter to exist and hold exactly one box; clicking row 0
        // earlier would meet a null adapter or an empty list.
        host.runUntil("the boxes", 30000, () -> devices.getAdapter() != null && devices.getAdapter().getCount() == 1);
        devices.performItemClick(null, 0, 0); // only a box that is on can be chosen
        boxes.findViewById(R.id.positiveButton).performClick();
        host.runUntil("the channels it records", 30000, () -> TvTab.channels(stb, R.id.stb_pager).size() > 0);
        // The order asserted is the pager's order, so a reordering on the server side fails this
        // check.
        assertEquals("[Harbour News, City Central, Cinema One]", TvTab.channels(stb, R.id.stb_pager).toString());

        // a channel's week, then a programme starting in more than a quarter of an hour
        TvTab.tapChannel(host, stb, R.id.stb_pager, 0);
        host.runUntil("the channel's week", 10000, () -> MainPages.current(MainActivity.getIns()) instanceof TvAddPvrActivity);
        TvAddPvrActivity week = (TvAddPvrActivity) MainPages.current(MainActivity.getIns());
        ListView programmes = (ListView) week.findViewById(R.id.pvr_pro_listview);
        host.runUntil("today's programmes", 30000, () -> programmes.getAdapter() != null
                && programmes.getAdapter().getCount() > 0);
        // The date list of the week screen must have seven rows.
        assertEquals(7, ((ListView) week.findViewById(R.id.pvr_date_listview)).getAdapter().getCount());
        ListAdapter bills = programmes.getAdapter();
        // The NTP-corrected time is formatted like programme start times, so getShowProgMin
        // compares two values of the same kind.
        String now = DateUtil.formatContextReqDate(NtpTimeService.queryNtpTime());
        int pick = 0;
        // Skips programmes that start less than 15 minutes from now. For example, with now at
        // 20:00 a 20:10 start gives 10 and is skipped, while a 20:20 start gives 20 and is picked.
        while (DateUtil.getShowProgMin(now, ((PlayBill) bills.getItem(pick)).getmStrStartTime()) < 15) {
            pick++;
        }
        // getView builds a fresh row for the picked programme, so its record mark can be clicked
        // without the list being laid out.
        bills.getView(pick, null, programmes).findViewById(R.id.add_pvr_image).performClick();
        // getLatestDialog keeps returning the boxes dialog until another appears, so the answer is
        // recognised as a different, showing dialog that has a message view.
        host.runUntil("the recording's answer", 30000, () -> ShadowDialog.getLatestDialog() != boxes
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.message)).getText().toString()
                .contains(week.getString(R.string.success)));
    }
}
