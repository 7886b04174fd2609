/*
 * Tests AirPlayActivity in its two modes, chosen by spinner text before the start button is
 * pressed. As DMC, the renderers and servers registered on HomeNetwork's stack must appear in
 * DlnaManager's DMC lists. The first server's audio items must reach its IMediaManager cache, and
 * later registrations, removals and new items must be followed. As DMR, the stack acts as the
 * controller: it sets a URI, pauses, plays and stops. Meanwhile the local renderer state and the
 * AudioPlayerActivity it opens are watched. setUp makes the Host and a HomeNetwork; tearDown
 * leaves the network before stopping the host.
 */
package com.huawei.pad.elife.player.airplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.android.multiscreen.dlna.sdk.common.DmsMediaInfo;
import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.common.ETransportState;
import com.huawei.android.multiscreen.dlna.sdk.dlnamanager.DlnaManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IDmcManager;
import com.huawei.android.multiscreen.dlna.sdk.dmc.IMediaManager;
import com.huawei.android.multiscreen.dlna.sdk.player.AudioPlayerActivity;
import com.huawei.android.multiscreen.dlna.sdk.player.lyric.LyricView;
import com.huawei.pad.elife.Host;
import com.huawei.pad.elife.R;
import com.huawei.testsupport.HomeNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The DLNA screen: starting the stack finds the renderers and media servers on the network (the
 * devices registered on the stand-in stack), caches what the servers hold, and follows devices
 * that come and go; started as a renderer, it plays what a control point sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AirPlayActivityTest {
    private Host host;

    private HomeNetwork home;

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        home = new HomeNetwork();
    }

    @After
    public void tearDown() {
        home.leave();
        host.stop();
    }

    /**
     * Selects every spinner entry equal to mode, so the last match wins; if none matches, the
     * spinner keeps its current selection before start is clicked.
     */
    private AirPlayActivity start(String mode) {
        AirPlayActivity screen = host.launch(AirPlayActivity.class, null);
        Spinner modes = (Spinner) screen.findViewById(R.id.mySpinner2);
        for (int i = 0; i < modes.getCount(); i++) {
            if (mode.equals(modes.getItemAtPosition(i))) {
                modes.setSelection(i);
            }
        }
        screen.findViewById(R.id.btnStartDlna).performClick();
        return screen;
    }

    @Test
    public void startFindsRenderersAndServersAndFollowsThem() throws Exception {
        // The handle returned for the renderer is kept so it can be unregistered later in the
        // test.
        int tv = home.renderer("Living room TV", 0);
        int nas = home.server("Home NAS", 0);
        // Adds one music track to the server with its URL, protocol info, size, duration and
        // artist, before the screen starts.
        HomeNetwork.stack().addServerItem(nas, "0", "object.item.audioItem.musicTrack", "Blue Moon", "http://127.0.0.22/blue.mp3",
                "http-get:*:audio/mpeg:*", 4000000, "0:03:20.000", "Ella", null, null);

        AirPlayActivity screen = start("DMC");
        final IDmcManager dmc = DlnaManager.getInstance().getDmcManager();
        // The NAS is the only server registered, so index 0 is it.
        final IMediaManager media = dmc.getRemoteDmsDeviceList().get(0).getMediaManager();
        // The audio cache is filled asynchronously after start, so the wait is for a non-null
        // list.
        host.runUntil("the server's music cached", 30000, () -> media.getMediaInfo(EMediaInfoType.AUDIO) != null);

        assertEquals("Living room TV", dmc.getRemoteDmrDeviceList().get(0).getName());
        assertEquals("Home NAS", dmc.getRemoteDmsDeviceList().get(0).getName());
        DmsMediaInfo song = media.getMediaInfo(EMediaInfoType.AUDIO).get(0);
        assertEquals("Blue Moon", song.getTitle());
        assertEquals("http://127.0.0.22/blue.mp3", song.getUrl());
        assertEquals("0:03:20.000", song.getDuration());

        // a renderer that joins later and one that leaves
        home.renderer("Bedroom box", 2);
        // Removing the first TV while a second renderer joins leaves exactly one renderer, the
        // bedroom box.
        HomeNetwork.stack().unregisterDevice(tv);
        // Gives the stack's join and leave callbacks 100 ms to reach the screen before the lists
        // are read.
        host.run(100);
        assertEquals(1, dmc.getRemoteDmrDeviceList().size());
        assertEquals("Bedroom box", dmc.getRemoteDmrDeviceList().get(0).getName());
        // The message view shows the latest device event, which must be the removal.
        assertTrue(((TextView) screen.findViewById(R.id.msg)).getText().toString().startsWith("onDeviceDown"));

        // a song added on the server reaches the cache
        HomeNetwork.stack().addServerItem(nas, "0", "object.item.audioItem.musicTrack", "Summertime",
                "http://127.0.0.22/summer.mp3", "http-get:*:audio/mpeg:*", 3000000, "0:02:50.000", "Ella", null, null);
        // Both the server's total count and the cached list must reach 2; the cached list is
        // checked for null first because it is read before it has been filled again.
        host.runUntil("the new song cached", 30000, () -> media.getMediaTotalCount(EMediaInfoType.AUDIO, 0) == 2
                && media.getMediaInfo(EMediaInfoType.AUDIO) != null && media.getMediaInfo(EMediaInfoType.AUDIO).size() == 2);
    }

    @Test
    public void asRendererPlaysWhatAControllerSendsAndReportsItsState() throws Exception {
        String url = "http://127.0.0.24/song.mp3";
        // Registers the song's URL as playable with the given size, so the renderer can open it.
        HomeNetwork.playable(url, 2000000000);
        start("DMR");
        // DIDL-Lite metadata for a music track titled Song, whose single resource is the same URL.
        String didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"7\" parentID=\"0\"><dc:title>Song</dc:title>"
                + "<upnp:class>object.item.audioItem.musicTrack</upnp:class><res protocolInfo=\"http-get:*:audio/mpeg:*\">" + url
                + "</res></item></DIDL-Lite>";

        // The stack reports whether the renderer accepted the URI, and this must open
        // AudioPlayerActivity within 30 s.
        assertTrue(HomeNetwork.stack().controllerSetUri(url, didl));
        final AudioPlayerActivity player = host.await(AudioPlayerActivity.class, 30000);
        ((LyricView) player.findViewById(com.huawei.android.multiscreen.dlna.sdk.R.id.music_lyric)).setThreadNull();
        // The renderer state must reach PLAYING before the title is checked.
        host.runUntil("playing", 30000, () -> HomeNetwork.stack().getLocalRendererState() == ETransportState.PLAYING);
        // the title once the player's open completes (the renderer may report playing first)
        host.runUntil("the title", 30000, () -> "Song".equals(((TextView) player.findViewById(
                com.huawei.android.multiscreen.dlna.sdk.R.id.music_name)).getText().toString()));

        // Each controller call must be accepted, and each is followed by a wait for the matching
        // renderer state: paused, then playing again.
        assertTrue(HomeNetwork.stack().controllerPause());
        host.runUntil("paused", 30000, () -> HomeNetwork.stack().getLocalRendererState() == ETransportState.PAUSED_PLAYBACK);
        assertTrue(HomeNetwork.stack().controllerPlay());
        host.runUntil("playing again", 30000, () -> HomeNetwork.stack().getLocalRendererState() == ETransportState.PLAYING);
        // Stop must finish the player screen, seen as finishing or destroyed.
        assertTrue(HomeNetwork.stack().controllerStop());
        host.runUntil("screen closed", 30000, () -> player.isFinishing() || player.isDestroyed());
    }
}
