/*
 * Plays on-demand titles in VodPlayerActivity on a simulated, logged-in host, opening a title's
 * details straight from an intent through details() rather than through the lists. The tests
 * follow the player's playUrl and mHAPlayer from advert to film, then check the duration, resuming
 * from the bookmark and the related-titles screen at the end. Further tests cover a series
 * continuing to its next episode after a subscription made through the service factory, the
 * interstitial watch thread ending on leaving, and the seek bar after a cancelled press. Each test
 * waits through host.runUntil or host.await, and calls surfaceAgain after every new stream URL
 * before expecting playback.
 */
package com.huawei.pad.elife.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.content.Vod;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.vod.VodTab;
import com.huawei.pad.elife.vod.activity.VodDetailActivity;
import com.huawei.uicommon.elife.view.ThirdProgressSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A film from its details: the pre-roll advert, then the film; left half-way it resumes there without the advert;
 * played to its end it gives way to related titles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class VodPlayerActivityTest {
    private Host host;

    private PlayerJobs jobs;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        jobs = new PlayerJobs(host);
        // Logs in during setUp, so every test starts with a household signed in.
        VodTab.logIn(host);
    }

    @After
    public void tearDown() {
        jobs.stop();
    }

    /** Opens a title's details as a poster of the on-demand lists does (VodCommonUI.gotoDetailActivity). */
    static VodDetailActivity details(Host host, String id) throws Exception {
        // The extras name the title, mark it as a single title and not a series, and set havePoint
        // false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodDetailActivity.class);
        intent.putExtra("VOD_ID", id);
        intent.putExtra("vod_to_plot_isseries", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("havePoint", false);
        VodDetailActivity detail = host.launch(VodDetailActivity.class, intent);
        // A filled-in vod_name shows that the details have loaded and that Watch will act on this
        // title.
        host.runUntil("the title's details", 30000,
                () -> ((TextView) detail.findViewById(R.id.vod_name)).getText().length() > 0);
        return detail;
    }

    @Test
    public void advertFilmBookmarkResumeAndRelatedTitles() throws Exception {
        VodDetailActivity detail = details(host, "2001");
        detail.findViewById(R.id.watch).performClick();
        VodPlayerActivity player = jobs.playing(VodPlayerActivity.class);
        // the data's pre-roll advert (15 s), then the film over its 104 minutes
        assertTrue(player.playUrl, player.playUrl.endsWith("/play/advert/5001.m3u8"));
        // After the advert, the film's own stream takes over.
        host.runUntil("the film's stream", 30000, () -> player.playUrl.endsWith("/play/vod/2001.m3u8"));
        jobs.surfaceAgain(player);
        host.runUntil("the film playing", 10000, () -> player.mHAPlayer.isPlaying());
        // 104 minutes is 6,240,000 ms.
        assertEquals(104 * 60000, player.mHAPlayer.getDuration());

        // half-way, the user leaves: the place is kept and the next play resumes there, without the advert
        jobs.seekBar(player, 52 * 60000);
        // Half-way is 52 minutes, 3,120,000 ms.
        host.runUntil("the new position", 10000, () -> player.mHAPlayer.getCurrentPosition() >= 52 * 60000);
        player.onBackPressed();
        host.await(VodDetailActivity.class, 10000);
        Thread.sleep(1000);
        detail.findViewById(R.id.watch).performClick();
        VodPlayerActivity again = jobs.playing(VodPlayerActivity.class);
        // The second play goes straight to the film's URL, with no advert before it.
        assertTrue(again.playUrl, again.playUrl.endsWith("/play/vod/2001.m3u8"));
        int at = again.mHAPlayer.getCurrentPosition();
        // Allows up to one minute past the mark: from 3,120,000 up to 3,179,999 ms.
        assertTrue("resumed at " + at, at >= 52 * 60000 && at < 53 * 60000);

        // to the end: related titles
        jobs.seekBar(again, again.mplayerCtrlBar.seekBarTime.getMax());
        // A seek to the bar's maximum ends the film, and the related screen opens.
        RelatedPlayActivity related = host.await(RelatedPlayActivity.class, 10000);
        GridView titles = (GridView) related.findViewById(R.id.related_grid);
        host.runUntil("the related titles", 10000, () -> titles.getAdapter() != null && titles.getAdapter().getCount() > 0);

        // the tap returns at once, and the title's player takes over from the related titles
        long t = System.currentTimeMillis();
        titles.performItemClick(null, 0, 0);
        // The wall-clock time around the click must stay under one second.
        assertTrue("the tap took " + (System.currentTimeMillis() - t) + " ms", System.currentTimeMillis() - t < 1000);
        // The first related title's id must be the one the new player loads.
        String id = ((Vod) titles.getAdapter().getItem(0)).getmStrId();
        VodPlayerActivity next = jobs.playing(VodPlayerActivity.class);
        assertEquals(id, next.mediaProxy.getVodInfo().getmStrId());
        // The related screen closes once the new player has taken over.
        host.runUntil("the related titles closed", 10000, () -> related.isDestroyed());
    }

    @Test
    public void leavingTheFilmEndsItsWatchForTheInterstitialAdvert() throws Exception {
        VodDetailActivity detail = details(host, "2001");
        detail.findViewById(R.id.watch).performClick();
        VodPlayerActivity player = jobs.playing(VodPlayerActivity.class);
        // the data's interstitial advert (at 20 minutes): the player watches the position for it
        assertTrue(player.interstitialThread.isAlive());
        player.onBackPressed();
        host.await(VodDetailActivity.class, 10000);
        // The thread must stop within 5 s of the return to the details.
        host.runUntil("the watch ended", 5000, () -> !player.interstitialThread.isAlive());
    }

    @Test
    public void aSeriesEpisodePlayedToItsEndGoesOnToTheNext() throws Exception {
        // the demo household takes the Series Pass, as the purchase screen orders it
        AtomicInteger result = new AtomicInteger(-1);
        // result starts at -1, so the wait below ends only when an answer with what 0 arrives; any
        // other answer keeps it waiting until the 30 s limit.
        R5C03ServiceFactory.createTvServiceProvider(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result.set(msg.what);
            }
        }).subscribe("5", null, "0", "VOD", -1, 0, null);
        host.runUntil("the Series Pass", 30000, () -> result.get() == 0);
        // Title 3001 is the series whose episodes play as 3101 and then 3102.
        VodDetailActivity detail = details(host, "3001");
        detail.findViewById(R.id.watch).performClick();
        VodPlayerActivity player = jobs.playing(VodPlayerActivity.class);
        host.runUntil("the first episode's stream", 30000, () -> player.playUrl.endsWith("/play/episode/3101.m3u8"));
        jobs.surfaceAgain(player);
        host.runUntil("the first episode playing", 10000, () -> player.mHAPlayer.isPlaying());

        // to its end: the second episode, after its pre-roll advert
        jobs.seekBar(player, player.mplayerCtrlBar.seekBarTime.getMax());
        // The end of the first episode brings the pre-roll advert before the second.
        host.runUntil("the next episode's advert", 30000, () -> player.playUrl.endsWith("/play/advert/5001.m3u8"));
        jobs.surfaceAgain(player);
        host.runUntil("the advert playing", 10000, () -> player.mHAPlayer.isPlaying());
        host.runUntil("the second episode's stream", 30000, () -> player.playUrl.endsWith("/play/episode/3102.m3u8"));
    }

    @Test
    public void aPressOnTheTimeBarTheSystemCancelsLeavesTheBarFollowingPlayback() throws Exception {
        VodDetailActivity detail = details(host, "2001");
        detail.findViewById(R.id.watch).performClick();
        VodPlayerActivity player = jobs.playing(VodPlayerActivity.class);
        host.runUntil("the film's stream", 30000, () -> player.playUrl.endsWith("/play/vod/2001.m3u8"));
        jobs.surfaceAgain(player);
        host.runUntil("the film playing", 10000, () -> player.mHAPlayer.isPlaying());

        // the user presses a quarter along the bar and the system takes the gesture (e.g. pulls the shade)
        ThirdProgressSeekBar bar = player.mplayerCtrlBar.seekBarTime;
        // The bar is touched only once it is enabled, since a disabled bar would ignore the touch.
        host.runUntil("the bar enabled", 10000, () -> bar.isEnabled());
        long t = SystemClock.uptimeMillis();
        // DOWN and CANCEL share one time and one x, a quarter of the bar's width, so no drag
        // happens between them.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, bar.getWidth() / 4f, 5, 0));
        // The progress read after the cancel must then grow, showing that playback drives the bar
        // again.
        int pressed = bar.getProgress();
        host.runUntil("the bar moving on from " + pressed, 10000, () -> bar.getProgress() > pressed);
    }
}
