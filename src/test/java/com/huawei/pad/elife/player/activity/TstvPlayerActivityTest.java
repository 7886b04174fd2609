/*
 * Logs in, opens channel 0's detail, waits for its programmes and starts Live TV. It then checks
 * the stream, the control bar's labels and colours, the volume key, going back in time and
 * switching channel through the drawer. It is one long test because each step relies on the player
 * state the step before left behind. A position within 4 s of getDuration counts as live, and a
 * position further behind counts as time-shifted.
 */
package com.huawei.pad.elife.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.activity.MyTvProgramActivity;
import com.huawei.pad.elife.tv.activity.TvMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Live TV from the TV tab: a channel's detail, Live TV, the channel plays; the control bar's buttons and the
 * volume key; back in time; another channel from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TstvPlayerActivityTest {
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
    public void liveChannelPlaysSwitchesAndShiftsBack() throws Exception {
        TvMainActivity tv = TvTab.open(host, TvTab.logIn(host));
        MyTvProgramActivity detail = TvTab.channelDetail(host, tv, 0);
        // Waits until the detail shows a programme name before Live TV is pressed.
        host.runUntil("the programmes", 30000, () -> ((android.widget.TextView) detail.findViewById(R.id.programe_name))
                .getText().length() > 0);
        detail.findViewById(R.id.program_live_tv).performClick();
        TstvPlayerActivity player = jobs.playing(TstvPlayerActivity.class);
        assertTrue(player.playUrl, player.playUrl.endsWith("/play/channel/1001.m3u8"));
        assertEquals(2, player.mVideoType); // the channel has time-shift

        // the bar's buttons carry their words, audio and subtitles each in a colour of its own; the channel tab
        // takes the width its word needs
        Button audio = (Button) player.findViewById(R.id.audio_btn_live);
        Button subtitles = (Button) player.findViewById(R.id.subtitle_btn_live);
        assertEquals(player.getString(R.string.player_audio), audio.getText().toString());
        assertEquals(player.getString(R.string.player_subtitle), subtitles.getText().toString());
        assertEquals(player.getString(R.string.player_record),
                ((Button) player.findViewById(R.id.imgRecord)).getText().toString());
        assertEquals(player.getString(R.string.player_volume),
                ((Button) player.findViewById(R.id.media_voice_control)).getText().toString());
        // Each button's current background is cast to GradientDrawable, and the two fill colours
        // must differ.
        assertNotEquals(((GradientDrawable) audio.getBackground().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) subtitles.getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT,
                player.findViewById(R.id.media_panelHandle).getLayoutParams().width);

        // a volume key moves the volume one step, as in the other players
        int volume = Integer.parseInt(player.voice);
        // voice holds the volume as a number string. One key press adds 10, capped at 100, so 50
        // becomes 60 and 95 becomes 100.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(Math.min(volume + 10, 100), Integer.parseInt(player.voice));

        // back in time: "previous" goes to the programme's start (or the oldest point of the window)
        int edge = player.mHAPlayer.getDuration();
        player.findViewById(R.id.media_play_pre).performClick();
        host.runUntil("playing behind live", 10000,
                () -> player.mHAPlayer.isPlaying() && player.mHAPlayer.getCurrentPosition() < edge - 4000);

        // another channel from the channel drawer
        player.mSurface.channelPanel.getHandle().performClick();
        // Eight channels in the drawer. The item click passes a null view at position 1, the
        // second channel.
        host.runUntil("the channel list", 10000, () -> player.mSurface.listViewDrawer.getCount() == 8);
        player.mSurface.listViewDrawer.performItemClick(null, 1, 1);
        host.runUntil("City Central's stream", 30000, () -> player.playUrl.endsWith("/play/channel/1002.m3u8"));
        // The new stream needs the surface handed over again, as after a real hide and show of the
        // SurfaceView; the wait then needs playback near the live edge.
        jobs.surfaceAgain(player);
        host.runUntil("City Central playing at live", 30000, () -> player.mHAPlayer.isPlaying()
                && player.mHAPlayer.getCurrentPosition() > player.mHAPlayer.getDuration() - 4000);
    }
}
