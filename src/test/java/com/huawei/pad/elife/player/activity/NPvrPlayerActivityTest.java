/*
 * Logs in with the account that holds the recording package and creates a recording on channel 1
 * that ran from three to two hours ago. It waits until the server accepts it, then opens My
 * recordings and taps the single row with a real down and up. The player that follows must ask for
 * channel 1's stream with a playseek parameter, report about an hour's length and start within the
 * first minute.
 */
package com.huawei.pad.elife.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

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

/** A network recording from More, Recordings: it plays the recorded hour of the channel from its start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class NPvrPlayerActivityTest {
    private static final long HOUR = 3600000L;

    private Host host;

    private PlayerJobs jobs;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        jobs = new PlayerJobs(host);
    }

    @After
    public void tearDown() {
        jobs.stop();
    }

    @Test
    public void aDoneRecordingPlaysFromItsStart() throws Exception {
        MoreActivity more = MoreTab.open(host, "family", "family123", "2468"); // holds the nPVR package
        // a recording of channel 1 made earlier, as the guide's manual recording makes it
        AtomicInteger result = new AtomicInteger(-1);
        // now is read once so both ends share it, which keeps them exactly one hour apart.
        long now = System.currentTimeMillis();
        R5C03ServiceFactory.createMoreServiceProvider(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result.set(msg.arg1);
            }
        }).addPvr("1", null, "Morning news", null, DateUtil.formatContextReqDate(now - 3 * HOUR),
                DateUtil.formatContextReqDate(now - 2 * HOUR), "", 2, null, null);
        // Passes only on an answer with arg1 0; -1 or any other answer ends in a timeout.
        host.runUntil("the recording", 30000, () -> result.get() == 0);

        MoreTab.tap(host, more, R.id.elifeRecorder);
        View page = MoreTab.tap(host, more, R.id.myeLifeRecodingLayout);
        ListView list = (ListView) page.findViewById(R.id.elifeRecordingListView);
        // Waits for the adapter to be set and to hold exactly the one recording.
        host.runUntil("the recordings", 30000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        long t = SystemClock.uptimeMillis();
        // Real touch events instead of performClick, so the row's own touch handling starts
        // playback.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 20, 0));

        NPvrPlayerActivity player = jobs.playing(NPvrPlayerActivity.class);
        assertTrue(player.playUrl, player.playUrl.contains("/play/channel/1001.m3u8?playseek="));
        // Expects 3 600 000 ms, give or take 1000, the recorded hour.
        assertEquals(HOUR, player.mHAPlayer.getDuration(), 1000);
        // A position under 60 000 ms shows playback began near the recording's start, not at the
        // live edge.
        assertTrue(player.mHAPlayer.getCurrentPosition() < 60000);
    }
}
