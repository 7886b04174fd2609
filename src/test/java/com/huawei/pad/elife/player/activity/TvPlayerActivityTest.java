package com.huawei.pad.elife.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.pad.elife.buylist.SubcribeListActivity;
import com.huawei.pad.elife.tv.TvTab;
import com.huawei.pad.elife.tv.activity.MyTvProgramActivity;
import com.huawei.pad.elife.tv.activity.TvMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A channel the household has not subscribed to, with a preview: Live TV plays it as a counted trial that stops
 * when its length is used up, and once its runs are used up it no longer plays; without a preview, it is offered
 * for subscription instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TvPlayerActivityTest {
    private Host host;

    private PlayerJobs jobs;

    @Before
    public void setUp() throws Exception {
        // Planet Sport (not subscribed) with a preview of 2 seconds, once a day
        host = Host.start(xml -> xml.replace("preview=\"120\" previewCount=\"3\"", "preview=\"2\" previewCount=\"1\""));
        jobs = new PlayerJobs(host);
    }

    @After
    public void tearDown() {
        jobs.stop();
    }

    private MyTvProgramActivity channel(int index, String name) throws Exception {
        TvMainActivity tv = TvTab.open(host, TvTab.logIn(host));
        MyTvProgramActivity detail = TvTab.channelDetail(host, tv, index);
        host.runUntil("the programmes", 30000,
                () -> ((TextView) detail.findViewById(R.id.programe_name)).getText().length() > 0);
        assertEquals(name, ((TextView) detail.findViewById(R.id.my_channel_name)).getText().toString());
        return detail;
    }

    @Test
    public void previewPlaysItsLengthOnceThenNoMore() throws Exception {
        MyTvProgramActivity detail = channel(2, "Planet Sport");
        detail.findViewById(R.id.program_live_tv).performClick();
        TstvPlayerActivity player = jobs.playing(TstvPlayerActivity.class);
        assertTrue(player.memMediaInfo.getIsPreview());
        assertEquals(View.VISIBLE, player.findViewById(R.id.relative_layout_preview).getVisibility());

        // the trial's length used up: playback stops and the subscription offer shows
        host.runUntil("the end of the preview", 10000, () -> !player.mHAPlayer.isPlaying());
        assertEquals(player.getString(R.string.subscription_expired),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        host.await(MyTvProgramActivity.class, 10000);

        // the day's one run is used: Live TV offers the subscription and plays nothing
        ShadowDialog.reset();
        Thread.sleep(1000); // the detail's double-tap guard
        detail.findViewById(R.id.program_live_tv).performClick();
        host.runUntil("the answer", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals(player.getString(R.string.subscription_expired),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        host.run(1000);
        assertTrue(host.front() instanceof MyTvProgramActivity);
    }

    @Test
    public void aChannelWithoutPreviewIsOfferedNotPlayed() throws Exception {
        MyTvProgramActivity detail = channel(3, "Sport Extra");
        detail.findViewById(R.id.program_live_tv).performClick();
        host.await(SubcribeListActivity.class, 30000);
        assertNull(host.find(TstvPlayerActivity.class));
    }
}
