/*
 * Starts Live TV from the first channel's detail and then works the player's own controls in turn:
 * the bitrate list, the audio list, the subtitle list and the volume bar. After each one it checks
 * the effect on the playing stream, on the renderer or on the device's music volume. tap and
 * choose both wait 350 ms of real time before acting and step the host afterwards. The audio and
 * subtitle buttons fill the same ListView, so tracks is read again after each button.
 */
package com.huawei.pad.elife.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.activity.MyTvProgramActivity;
import com.huawei.uicommon.elife.view.VerticalSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The player's own controls on a live channel: the quality (bitrate) list, the audio and subtitle tracks and the
 * volume bar act on the playing stream and the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MediaPlayerActivityTest {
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

    /** Taps a control, as far apart as the player's double-tap filter wants. */
    private void tap(View v) throws Exception {
        Thread.sleep(350);
        v.performClick();
        host.step();
    }

    /**
     * Clicks an item with a freshly inflated row view, passing the row index as both the position
     * and the id.
     */
    private void choose(ListView list, int row) throws Exception {
        Thread.sleep(350);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        host.step();
    }

    /**
     * Each adapter item is a map whose first key is the text shown: row 1 of the audio list gives
     * "French".
     */
    private static String label(ListView list, int row) {
        return ((java.util.Map<?, ?>) list.getAdapter().getItem(row)).keySet().iterator().next().toString();
    }

    @Test
    public void qualityTracksAndVolume() throws Exception {
        MyTvProgramActivity detail = TvTab.channelDetail(host, TvTab.open(host, TvTab.logIn(host)), 0);
        host.runUntil("the programmes", 30000,
                () -> ((TextView) detail.findViewById(R.id.programe_name)).getText().length() > 0);
        detail.findViewById(R.id.program_live_tv).performClick();
        TstvPlayerActivity player = jobs.playing(TstvPlayerActivity.class);
        TvTab.layout(player.getWindow().getDecorView());
        assertEquals(1080, player.mHAPlayer.getVideoHeight()); // adaptive: the best of the stream

        // quality: the stream's bitrates after "auto"; the lowest chosen
        tap(player.findViewById(R.id.media_auto_bitrate_live));
        ListView rates = player.mplayerCtrlBar.bitrate_listview_live;
        // Four entries with "auto" in row 0, so row 1 is the first real bitrate, 500000. Choosing
        // it must bring the video height down from 1080 to 360.
        assertEquals(4, rates.getAdapter().getCount());
        assertEquals(500000, rates.getAdapter().getItem(1));
        choose(rates, 1);
        host.runUntil("the low-bitrate stream", 10000, () -> player.mHAPlayer.getVideoHeight() == 360);

        // audio: the channel's English and the dubbed French
        tap(player.findViewById(R.id.audio_btn_live));
        // The one list that both the audio and subtitle buttons fill.
        ListView tracks = player.mplayerCtrlBar.subtitle_audio_listview_live;
        assertEquals(2, tracks.getAdapter().getCount());
        assertEquals("French", label(tracks, 1));
        choose(tracks, 1);
        // mLastAudio holds the chosen language code, and choosing a row also hides the list's
        // layout.
        assertEquals("fr", player.mLastAudio);
        assertEquals(View.GONE, player.findViewById(R.id.subtitle_audio_layout_live).getVisibility());

        // subtitles: none, Arabic, French; the one marked on is shown, and another can be chosen
        tap(player.findViewById(R.id.subtitle_btn_live));
        // The same list now holds three subtitle rows. The tick in row 2 (French) must match the
        // "fr" that the renderer reports.
        assertEquals(3, tracks.getAdapter().getCount());
        assertEquals("Arabic", label(tracks, 1));
        assertEquals(View.VISIBLE, tracks.getAdapter().getView(2, null, tracks)
                .findViewById(R.id.subtitle_selected_img).getVisibility());
        assertEquals("fr", jobs.subtitleShown(player));
        choose(tracks, 1);
        // Row 1 is Arabic, so after choosing it the renderer's current subtitle becomes "ar".
        assertEquals("ar", jobs.subtitleShown(player));

        // volume: half way up the bar
        tap(player.findViewById(R.id.media_voice_control));
        // Laid out again after the bar is shown, so getWidth and getHeight give a real size for
        // aiming the touch at the bar's centre.
        TvTab.layout(player.getWindow().getDecorView());
        VerticalSeekBar bar = (VerticalSeekBar) player.findViewById(R.id.media_voice_seekbar);
        assertTrue(bar.isShown());
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f;
        float y = bar.getHeight() / 2f;
        // A press and release at the middle of the vertical bar sets it to half its range.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.step();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A tolerance of 1 allows for rounding: with a maximum of 15, half is 7.5, and either 7 or
        // 8 passes.
        assertEquals(max / 2f, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
    }
}
