/*
 * Logs in to the VOD tab and opens the details of item "2007" through
 * VodPlayerActivityTest.details. It plays that item's trailer and checks the clip URL and length,
 * goes back, and then presses Watch on the film itself. The film press must lead to the purchase
 * screen, with no VOD player ever created. PlayerJobs supplies the surface the trailer player
 * needs and stops the host in tearDown.
 */
package com.huawei.pad.elife.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.BuyVodActivity;
import com.huawei.pad.elife.vod.VodTab;
import com.huawei.pad.elife.vod.activity.VodDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The trailer of a film the household has not bought: it plays from the details over its own length, while the
 * film itself is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ClipsPlayerActivityTest {
    private Host host;

    private PlayerJobs jobs;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        jobs = new PlayerJobs(host);
        VodTab.logIn(host);
    }

    @After
    public void tearDown() {
        jobs.stop();
    }

    @Test
    public void theTrailerPlaysTheFilmIsRefused() throws Exception {
        VodDetailActivity detail = VodPlayerActivityTest.details(host, "2007");
        // Waits until the trailer button is enabled, so the click is not made on a button that
        // ignores it.
        host.runUntil("the trailer button", 10000, () -> detail.findViewById(R.id.watch_trailer).isEnabled());
        detail.findViewById(R.id.watch_trailer).performClick();
        ClipsPlayerActivity trailer = jobs.playing(ClipsPlayerActivity.class);
        assertTrue(trailer.playUrl, trailer.playUrl.endsWith("/play/clip/2007.m3u8"));
        // 120000 ms is the clip's own length, which is what tells the trailer apart from the film
        // here.
        assertEquals(120000, trailer.mHAPlayer.getDuration());
        trailer.onBackPressed();
        host.await(VodDetailActivity.class, 10000);

        // the film: not authorised, the purchase offer instead of the player
        Thread.sleep(1000);
        detail.findViewById(R.id.watch).performClick();
        host.await(BuyVodActivity.class, 10000);
        // find returning null means no VodPlayerActivity was started at all, not only that it is
        // not in front.
        assertNull(host.find(VodPlayerActivity.class));
    }
}
