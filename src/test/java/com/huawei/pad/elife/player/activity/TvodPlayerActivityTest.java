/*
 * Plays catch-up programmes from the TV guide in TvodPlayerActivity on a simulated host, with a
 * PlayerJobs built on that host to find the running player, attach its surface again and move its
 * seek bar. playPast takes the same route through the guide in every test and returns the
 * programme it starts, whose id the tests then match in the stream URL. The tests wait on the
 * player's playUrl and mHAPlayer as it moves through advert, programme, seek, Next, Pause and an
 * error. They also check the bookmark through a separate service query, and the interstitial watch
 * threads through the JVM's thread list. The second test restarts the host with altered data, so
 * it stops the first PlayerJobs before building another.
 */
package com.huawei.pad.elife.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.huawei.ott.elife.facade.entity.account.BookmarkInfo;
import com.huawei.ott.elife.facade.entity.content.PlayBill;
import com.huawei.ott.elife.facade.impl.r5.R5C03ServiceFactory;
import com.huawei.ott.elife.facade.provider.r5.TvServiceProviderR5;
import com.huawei.ott.elife.utils.DateUtil;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.activity.CatchUpFragment;
import com.huawei.pad.elife.tv.activity.TvFragment;
import com.huawei.pad.elife.tv.activity.TvMainActivity;
import com.huawei.pad.elife.tv.model.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Catch-up from the guide: a past programme of yesterday plays from its start, over its whole length, after its
 * advert; left half-way, the player keeps the place on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TvodPlayerActivityTest {
    private Host host;

    /**
     * Stopped in tearDown; the second test replaces both it and host after stopping the first one.
     */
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

    /** Opens yesterday's first programme of the first catch-up channel from the guide, as the user plays it. */
    private PlayBill playPast() throws Exception {
        TvMainActivity tv = TvTab.open(host, TvTab.logIn(host));
        TvFragment live = (TvFragment) TvTab.section(tv, R.id.tv_tv_btn);
        // After the tap, step() lets the child fragment be added, tagged with the button's id as a
        // string, which is the tag findFragmentByTag looks up.
        live.getView().findViewById(R.id.tv_catch_btn).performClick();
        host.step();
        CatchUpFragment catchUp = (CatchUpFragment) live.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_catch_btn));
        // Waits until the catch-up view pager has at least one page before tapping its first
        // channel.
        host.runUntil("the catch-up channels", 30000, () -> TvTab.page(catchUp, R.id.tv_viewpager) != null
                && TvTab.page(catchUp, R.id.tv_viewpager).getCount() > 0);
        TvTab.tapChannel(host, catchUp, R.id.tv_viewpager, 0);
        // the guide opens inside the main screen
        HorizontalListView yesterday = TvTab.day(TvTab.guide(host, 2), 1);
        // The programme is read from the adapter before the click, so the test holds the exact
        // entry it plays.
        PlayBill past = (PlayBill) yesterday.getAdapter().getItem(0);
        // Lays the list out so getChildAt(0) returns a cell; an unlaid list has no child views to
        // click.
        TvTab.layout(yesterday);
        View cell = yesterday.getChildAt(0);
        yesterday.performItemClick(cell, 0, 0);
        // The item click selects the cell first, then its play button starts playback.
        cell.findViewById(R.id.livedetaillvtvplay).performClick();
        return past;
    }

    @Test
    public void aPastProgrammePlaysFromItsStartAndKeepsWhereItIsLeft() throws Exception {
        PlayBill past = playPast();

        // the catch-up advert first (the data's pre-roll, 15 s), then the programme
        TvodPlayerActivity player = jobs.playing(TvodPlayerActivity.class);
        // The URL is passed as the assertion message, so a failure shows what actually played.
        assertTrue(player.playUrl, player.playUrl.endsWith("/play/advert/5001.m3u8"));
        host.runUntil("the programme's stream", 40000,
                () -> player.playUrl.contains("/play/channel/" + past.getmStrId() + ".m3u8?playseek="));
        // Each new URL needs the surface attached again before isPlaying turns true, so this step
        // comes before every wait on playing.
        jobs.surfaceAgain(player);
        host.runUntil("the programme playing", 10000, () -> player.mHAPlayer.isPlaying());
        // each parse keeps the clock's milliseconds, so the difference is rounded to seconds
        long length = (DateUtil.stringTimetolongTime(past.getStrEndTime())
                - DateUtil.stringTimetolongTime(past.getStrStartTime()) + 500) / 1000 * 1000;
        // Rounding example: a parsed difference of 3,599,600 ms plus 500 gives 3,600,100, and
        // integer division by 1000 times 1000 makes 3,600,000.
        assertEquals(length, player.mHAPlayer.getDuration());
        // A position under one minute shows that playback began at the programme's start and not
        // from a saved place.
        assertTrue(player.mHAPlayer.getCurrentPosition() < 60000);

        // half-way, the user leaves: the player keeps the place on the server, where the history is asked for
        jobs.seekBar(player, (int) length / 2);
        host.runUntil("the new position", 10000, () -> player.mHAPlayer.getCurrentPosition() >= length / 2);
        player.onBackPressed();
        // Lets the leaving finish before the server is asked for the bookmark.
        host.step();
        // An array so the handler can write to it; -1 means no bookmark for this programme has
        // arrived yet.
        int[] kept = {-1};
        Handler answers = new Handler(Looper.getMainLooper()) {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                // Only a message with what 12 and a non-null obj is read as a bookmark list; any
                // other answer is treated as an empty one.
                for (BookmarkInfo b : msg.what == 12 && msg.obj != null ? (List<BookmarkInfo>) msg.obj
                        : new java.util.ArrayList<BookmarkInfo>()) {
                    if (past.getmStrId().equals(b.getmStrId())) {
                        kept[0] = Integer.parseInt(b.getmStrTime());
                    }
                }
            }
        };
        // A separate provider whose answers arrive on the main looper through the handler above.
        TvServiceProviderR5 history = R5C03ServiceFactory.createTvServiceProvider(answers);
        long[] asked = {0};
        host.runUntil("the bookmark on the server", 30000, () -> {
            // Asks at most once a second while polling, rather than on every poll.
            if (System.currentTimeMillis() - asked[0] > 1000) {
                asked[0] = System.currentTimeMillis();
                history.queryTvHistory("3");
            }
            return kept[0] >= 0;
        });
        // The bookmark is in seconds and length/2000 is half the length in seconds: for 3,600,000
        // ms it must fall between 1800 and 1859.
        assertTrue("kept at " + kept[0] + " s", kept[0] >= length / 2000 && kept[0] < length / 2000 + 60);
    }

    @Test
    public void theNextProgrammeStartsWithItsAdvertWhereThePauseAdvertIsAFilm() throws Exception {
        // the data's pause advert a film instead of a picture
        jobs.stop();
        // The same host setup, except that the pause advert's type is changed in the data before
        // startup.
        host = Host.start(xml -> xml.replace("opportunity=\"pause\" type=\"poster\"",
                "opportunity=\"pause\" type=\"movie\""));
        jobs = new PlayerJobs(host);
        PlayBill past = playPast();
        TvodPlayerActivity player = jobs.playing(TvodPlayerActivity.class);
        host.runUntil("the programme's stream", 40000,
                () -> player.playUrl.contains("/play/channel/" + past.getmStrId() + ".m3u8?playseek="));
        jobs.surfaceAgain(player);
        host.runUntil("the programme playing", 10000, () -> player.mHAPlayer.isPlaying());

        // Next: the next programme's pre-roll advert plays
        player.mplayerCtrlBar.btnPlayNext.performClick();
        // After Next, the pre-roll advert's URL appears again, now for the following programme.
        host.runUntil("the next programme's advert", 30000, () -> player.playUrl.endsWith("/play/advert/5001.m3u8"));
        jobs.surfaceAgain(player);
        host.runUntil("the advert playing", 10000, () -> player.mHAPlayer.isPlaying());
        // Matches any channel stream here, because the next programme's id is not known to the
        // test.
        host.runUntil("the next programme's stream", 40000, () -> player.playUrl.contains("/play/channel/"));
        jobs.surfaceAgain(player);
        host.runUntil("the next programme playing", 10000, () -> player.mHAPlayer.isPlaying());

        // the user pauses it: the pause film plays, then the programme again
        host.runUntil("the pause button enabled", 10000, () -> player.mplayerCtrlBar.btnPlayPause.isEnabled());
        player.mplayerCtrlBar.btnPlayPause.performClick();
        // The pause film has its own URL, distinct from the pre-roll's.
        host.runUntil("the pause film", 10000, () -> player.playUrl.endsWith("/play/advert/5003.m3u8"));
        jobs.surfaceAgain(player);
        host.runUntil("the programme's stream again", 30000, () -> player.playUrl.contains("/play/channel/"));
        jobs.surfaceAgain(player);

        // later the programme's stream fails (HTTP 404): the player says so
        player.onError(player.mHAPlayer, 105, 404, null);
        // The dialog is read straight after onError, with no wait, so the check relies on onError
        // showing it before returning.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error != null && error.isShowing());
        // Only the end of the shown code is compared, so any text before the space is free to
        // change.
        assertTrue(((TextView) error.findViewById(R.id.errorcode)).getText().toString().endsWith(" 107404"));
    }

    @Test
    public void fromProgrammeToProgrammeOneWatchForTheInterstitialAdvertEndedOnLeaving() throws Exception {
        PlayBill past = playPast();
        TvodPlayerActivity player = jobs.playing(TvodPlayerActivity.class);
        host.runUntil("the programme's stream", 40000,
                () -> player.playUrl.contains("/play/channel/" + past.getmStrId() + ".m3u8?playseek="));
        // Next is pressed without attaching the surface first; only the URL change is awaited.
        player.mplayerCtrlBar.btnPlayNext.performClick();
        host.runUntil("the next programme's advert", 30000, () -> player.playUrl.endsWith("/play/advert/5001.m3u8"));
        // the data's interstitial advert: one watch of the position, whichever programme plays
        assertEquals(1, interstitialWatches());
        player.onBackPressed();
        // Leaving must end the watch within 5 s.
        host.runUntil("the watch ended", 5000, () -> interstitialWatches() == 0);
    }

    /** The players' watches for the interstitial advert that still run. */
    private static long interstitialWatches() {
        // The count spans every live thread in the JVM, so it includes the watches of any player
        // still running, not just this test's.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof TvodPlayerActivity.InterstitialThread).count();
    }
}
