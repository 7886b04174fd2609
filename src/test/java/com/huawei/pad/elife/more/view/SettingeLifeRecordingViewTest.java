/*
 * Adds two recordings on channel 1 through the service provider before the page is opened: one
 * that ended two hours ago and one that starts in two hours. It then taps More, Recordings and My
 * recordings, so the page under test is the view the second tap returns. The helpers always read
 * the list and its rows afresh from the page, and they wait through the host instead of asserting
 * at once. The tests check the split into the Recorded and Scheduled tabs, deleting from
 * Scheduled, and that a tap on a done recording opens a player.
 */
package com.huawei.pad.elife.more.view;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.more.MoreTab;
import com.huawei.pad.elife.more.activity.MoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * More, Recordings, My recordings: the household's network recordings, done ones under Recorded, coming ones
 * under Scheduled, deleted from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingeLifeRecordingViewTest {
    /**
     * One hour in milliseconds; record takes its start and end as offsets from the current time in
     * multiples of this.
     */
    private static final long HOUR = 3600000L;

    private Host host;

    private MoreActivity more;

    private SettingeLifeRecordingView page;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own Host, and tearDown stops it, so recordings made here do not
        // carry into the next test.
        host = Host.start();
        more = MoreTab.open(host, "family", "family123", "2468"); // holds the network-recording package
        // recordings made on channel 1 as the TV guide's manual recording makes them
        record("Morning news", -3 * HOUR, -2 * HOUR);
        record("Late news", 2 * HOUR, 3 * HOUR);
        // Both recordings exist before these taps, so the page sees them from its first load.
        MoreTab.tap(host, more, R.id.elifeRecorder);
        page = (SettingeLifeRecordingView) MoreTab.tap(host, more, R.id.myeLifeRecodingLayout);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void record(String name, long from, long to) throws Exception {
        // -1 means no answer yet. The wait below passes only when the answer's arg1 is 0, so any
        // other answer ends in a 30-second timeout.
        AtomicInteger result = new AtomicInteger(-1);
        long now = System.currentTimeMillis();
        // The answer comes through a Handler on the main looper. result is an AtomicInteger so
        // that handleMessage can set it and the runUntil condition can read it.
        R5C03ServiceFactory.createMoreServiceProvider(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result.set(msg.arg1);
            }
        }).addPvr("1", null, name, null, DateUtil.formatContextReqDate(now + from),
                DateUtil.formatContextReqDate(now + to), "", 2, null, null);
        host.runUntil("the recording " + name, 30000, () -> result.get() == 0);
    }

    private ListView list() {
        // Looked up on every call instead of kept in a field, so it always gives the page's
        // current list.
        return (ListView) page.findViewById(R.id.elifeRecordingListView);
    }

    private String name(int row) {
        // Inflates row `row` from the adapter with no convertView, so the text comes from the
        // adapter's current data, whatever is laid out on screen.
        return ((TextView) list().getAdapter().getView(row, null, list()).findViewById(R.id.lblProgramName))
                .getText().toString();
    }

    /**
     * i is the index of a child of the filter header: the test uses 0 for Recorded and 1 for
     * Scheduled. host.step lets the work started by the click run.
     */
    private void tab(int i) throws Exception {
        ((android.view.ViewGroup) page.findViewById(R.id.elifeRecordingFilterTitleLayout)).getChildAt(i).performClick();
        host.step();
    }

    private void awaitOnly(String name) throws Exception {
        // Passes only with exactly one row carrying that name, so a list still showing the other
        // tab, or showing both recordings, keeps it waiting.
        host.runUntil("the list with " + name, 30000,
                () -> list().getAdapter().getCount() == 1 && name.equals(name(0)));
    }

    @Test
    public void doneAndComingRecordingsAreListedApartAndDeleted() throws Exception {
        awaitOnly("Morning news"); // Recorded
        // The channel and duration labels of the one-hour Recorded row: an end minus a start of
        // one hour shows as "1 hr".
        assertEquals("Harbour News", ((TextView) list().getAdapter().getView(0, null, list())
                .findViewById(R.id.lblChannelName)).getText().toString());
        assertEquals("1 hr", ((TextView) list().getAdapter().getView(0, null, list())
                .findViewById(R.id.lblDuration)).getText().toString());
        tab(1);
        awaitOnly("Late news"); // Scheduled

        // Edit, tick the row, Delete, OK
        page.findViewById(R.id.elifeRecordingEdit).performClick();
        // Inflated after Edit is pressed, so the row has its editing controls for the tick.
        View row = list().getAdapter().getView(0, null, list());
        row.findViewById(R.id.imgFailed).performClick();
        // Inflated again after the tick, because the earlier view was built before the selection
        // and would not show the Modify and Delete controls.
        row = list().getAdapter().getView(0, null, list());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lblModify).getVisibility()); // a coming manual recording
        row.findViewById(R.id.lblDelete).performClick();
        // The confirmation must carry the delete_recording_message text before OK is pressed.
        assertEquals(more.getString(R.string.delete_recording_message), MoreTab.message());
        MoreTab.confirm(host);
        // Waits for both an empty adapter and the visible no-result view. Switching back to tab 0
        // then shows the finished recording still there, so the delete removed only the Scheduled
        // one.
        host.runUntil("the emptied list", 30000, () -> list().getAdapter().getCount() == 0
                && page.findViewById(R.id.noresult).getVisibility() == View.VISIBLE);
        tab(0);
        awaitOnly("Morning news");
    }

    @Test
    public void aTapOnADoneRecordingAsksToPlayIt() throws Exception {
        awaitOnly("Morning news");
        View row = list().getAdapter().getView(0, null, list());
        // A tap made of a real down and up 50 ms apart at the same point inside the row, so the
        // row's own touch handling sees it, which performClick would bypass.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 20, 0));
        // Passes once the activity in front has a class name containing "Player".
        host.runUntil("the player", 30000, () -> host.front() != null
                && host.front().getClass().getSimpleName().contains("Player"));
    }
}
