/*
 * Checks TvPreviewUtil's daily preview runs per user and channel through its static methods.
 * initialize selects the channel. startTicking counts a new run, returning 0 or more while runs
 * remain and -1 when none do; continueTicking resumes without counting, and canTick reports
 * whether another run may start. Counts persist in the PREVIEW_PREFS preferences, keyed by the
 * current user's name followed by the channel id. The last step writes that entry directly to make
 * the stored runs a day old.
 */
package com.huawei.pad.elife.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.ott.elife.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The preview counter the TV player and the purchase check keep per user and channel: a run is counted when a
 * preview starts (not when it continues), the day's runs stay counted across screens, and a new day starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class TvPreviewUtilTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Handler ui = new Handler(Looper.getMainLooper());

    /**
     * Stops ticking after each test, so no tick keeps running on the main looper into the next
     * one.
     */
    @After
    public void stop() {
        TvPreviewUtil.stopTicking();
    }

    @Test
    public void runsCountPerChannelAndDay() throws Exception {
        TvPreviewUtil.initialize(app, "1003");
        // The same 2 and 120 are passed throughout; with them a channel allows two runs a day, as
        // the -1 after the second start shows.
        assertEquals(0, TvPreviewUtil.startTicking(2, 120, ui));
        TvPreviewUtil.stopTicking();
        // back to the player (onResume): the same run goes on
        TvPreviewUtil.initialize(app, "1003");
        // continueTicking does not add a run, so one run is still left after it.
        assertTrue(TvPreviewUtil.continueTicking(2, 120, ui) >= 0);
        TvPreviewUtil.stopTicking();
        // a second preview, from another screen later: the day's two runs are used
        TvPreviewUtil.initialize(app, "1003");
        assertTrue(TvPreviewUtil.startTicking(2, 120, ui) >= 0);
        TvPreviewUtil.stopTicking();
        TvPreviewUtil.initialize(app, "1003");
        // Two starts have used both runs, so no further run may begin.
        assertFalse(TvPreviewUtil.canTick(2, 120));
        assertEquals(-1, TvPreviewUtil.startTicking(2, 120, ui));

        // another channel has its own runs
        TvPreviewUtil.initialize(app, "1001");
        assertTrue(TvPreviewUtil.canTick(2, 120));

        // the runs were counted yesterday: today starts over
        String yesterday = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // The entry stored for yesterday holds two runs, which would block a start today; because
        // its date is a day old, initialize treats the runs as past and canTick is true again.
        app.getSharedPreferences(TvPreviewUtil.PREVIEW_PREFS, Context.MODE_PRIVATE).edit()
                .putString(MyApplication.getContext().getCurrentUserName() + "1003",
                        "{\"mElapsedTime\":10,\"mRuns\":2,\"mDate\":\"" + yesterday + "\"}")
                .commit();
        TvPreviewUtil.initialize(app, "1003");
        assertTrue(TvPreviewUtil.canTick(2, 120));
    }
}
