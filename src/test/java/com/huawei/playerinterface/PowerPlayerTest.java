/*
 * Tests of the player library against an HttpServer on loopback. The server serves a master
 * playlist and generated HLS media playlists, some with an AES-128 key line whose key is either
 * served or refused. Each test opens a player through open, which waits for the logic thread's
 * handler, registers this class as every listener, sets the source and properties, and calls
 * prepare. The callbacks record prepared, completed, and each error or info as a (what, extra)
 * pair. waitFor polls those fields while running the main looper, where the callbacks are
 * delivered. After each test the last player is released and the server is stopped.
 */
package com.huawei.playerinterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The player library (DmpFactory, PowerPlayer, PlayerLogic) on the renderer stand-in, against a
 * loopback media server: what it reports to its listeners and how it applies the settings the
 * player screens give it.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerPlayerTest implements DmpPlayer.OnPreparedListener, DmpPlayer.OnErrorListener,
        DmpPlayer.OnInfoListener, DmpPlayer.OnCompletionListener {
    /**
     * The three variants are listed out of bandwidth order (1600000, 400000, 800000). The test
     * expects the bitrates back in ascending order, and the audio languages in playlist order (en,
     * ar).
     */
    private static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",LANGUAGE=\"en\",NAME=\"English\",DEFAULT=YES,URI=\"en.m3u8\"\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",LANGUAGE=\"ar\",NAME=\"Arabic\",URI=\"ar.m3u8\"\n"
            + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",LANGUAGE=\"fr\",NAME=\"French\",URI=\"fr.m3u8\"\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=1600000,RESOLUTION=1280x720,AUDIO=\"a\"\nhigh.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=400000,RESOLUTION=480x270,AUDIO=\"a\"\nlow.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,AUDIO=\"a\"\nmid.m3u8\n";

    private HttpServer server;
    private String base;
    private DmpPlayer player;
    private boolean prepared;
    private boolean completed;
    /**
     * Each entry is a {what, extra} pair, in the order the callbacks arrived; the tests compare
     * only the first error.
     */
    private final List<int[]> errors = new ArrayList<int[]>();
    private final List<int[]> infos = new ArrayList<int[]>();

    @Before
    public void startServer() throws Exception {
        // Port 0 has the OS pick a free port. base is built from the actual port once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String body = null;
            int code = 200;
            // The checks run in order. The locked playlists must be matched before the generic
            // .m3u8 case, and /missing.m3u8 falls through to 404.
            if (path.equals("/master.m3u8")) {
                body = MASTER;
            } else if (path.equals("/short.m3u8")) {
                body = vod(1, null);
            } else if (path.endsWith("/locked.m3u8")) {
                // /open/locked.m3u8 and /locked.m3u8 both match here. The /open prefix selects the
                // key URI that is served; the other gets 403.
                body = vod(60, path.startsWith("/open") ? "/key/ok" : "/key/refused");
            } else if (path.equals("/key/ok")) {
                body = "0123456789abcdef";
            } else if (path.equals("/key/refused")) {
                code = 403;
            } else if (path.endsWith(".m3u8") && !path.equals("/missing.m3u8")) {
                body = vod(60, null);
            } else {
                code = 404;
            }
            byte[] out = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // -1 tells HttpServer that the response has no body, as with the 403 and 404 replies.
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                ex.getResponseBody().write(out);
            }
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * It builds a VOD playlist of 10-second segments counting down from seconds. vod(60, null)
     * gives six segments named seg60.ts to seg10.ts (60000 ms in all), and vod(1, null) gives one
     * 1.0-second segment, seg1.ts.
     */
    private static String vod(int seconds, String key) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
        if (key != null) {
            sb.append("#EXT-X-KEY:METHOD=AES-128,URI=\"").append(key).append("\"\n");
        }
        for (int left = seconds; left > 0; left -= 10) {
            // Math.min trims the last segment, so vod(25, null) gives 10, 10 and 5 seconds.
            sb.append("#EXTINF:").append(Math.min(10, left)).append(".0,\nseg").append(left).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    @After
    public void stop() {
        // The null check lets tests that release their own player set it to null, so it is not
        // released twice.
        if (player != null) {
            player.release();
        }
        server.stop(0);
    }

    private DmpPlayer open(String path, int type, DRMInfo drm, int bookmark) throws Exception {
        // Each call replaces player, so stop releases only the last one opened; tests that open
        // more than once release the earlier ones themselves.
        player = DmpFactory.createInner(RuntimeEnvironment.getApplication(), 0, base + path);
        // the logic thread drops what comes before its handler is up; a device's player is never that quick
        final java.lang.reflect.Field handler = PlayerLogic.class.getDeclaredField("eventHandler");
        handler.setAccessible(true);
        waitFor(() -> handler.get(player) != null);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnCompletionListener(this);
        player.setDataSource(base + path);
        player.setProperties(HASetParam.VIDEO_TYPE, type);
        // A DRMInfo is always set, with all fields null when the test gives none.
        player.setProperties(HASetParam.DRM, drm == null ? new DRMInfo(null, null, null, null) : drm);
        // The bookmark is in milliseconds and is set only when positive; 30000 makes playback
        // start at 30 seconds.
        if (bookmark > 0) {
            player.setProperties(HASetParam.HISTORY_PLAY_POINT, bookmark);
        }
        player.prepare();
        return player;
    }

    /**
     * It polls every 20 ms for up to 15 seconds and idles the main looper each time, so listener
     * calls posted there run. It fails with timed out.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bitratesTracksAndSelection() throws Exception {
        open("/master.m3u8", 0, null, 0);
        waitFor(() -> prepared);
        assertArrayEquals(new int[] {400000, 800000, 1600000}, (int[]) player.getProperties(HAGetParam.MEDIA_BITRATES));
        assertArrayEquals(new String[] {"en", "ar"}, (String[]) player.getProperties(HAGetParam.AUDIO_TRACK_INFO));
        assertArrayEquals(new String[] {"fr"}, (String[]) player.getProperties(HAGetParam.SUBTITLES_TRACK_INFO));
        // adaptive takes the highest; a cap keeps it under; a designated bitrate is taken as is
        assertEquals(720, player.getVideoHeight());
        // A cap of 1000000 leaves 800000 as the highest variant under it, so info 810 is expected
        // with that bitrate as its extra, and the height becomes 360.
        player.setProperties(HASetParam.MAX_PLAYER_BITRATE, 1000000);
        waitFor(() -> hasInfo(810, 800000));
        assertEquals(360, player.getVideoHeight());
        // A designated bitrate is taken even though it is lower than the cap would allow.
        player.setProperties(HASetParam.DESIGNATED_BITRATE, 400000);
        waitFor(() -> hasInfo(810, 400000));
        assertEquals(270, player.getVideoHeightByBitrate(400000));
        // Switching returns 0 for a language the playlist offers and -1 for one it does not.
        assertEquals(0, player.setProperties(HASetParam.SWITCH_AUDIO_TRACK, "ar"));
        assertEquals(-1, player.setProperties(HASetParam.SWITCH_AUDIO_TRACK, "de"));
    }

    @Test
    public void bookmarkResumesAndPositionAdvances() throws Exception {
        open("/vod.m3u8", 0, null, 30000);
        waitFor(() -> prepared);
        // Six 10-second segments make 60000 ms, and the bookmark puts the position at 30000 before
        // start.
        assertEquals(60000, player.getDuration());
        assertEquals(30000, player.getCurrentPosition());
        assertFalse(player.isPlaying());
        player.start();
        Thread.sleep(300);
        int pos = player.getCurrentPosition();
        // After 300 ms of playing, the position must have moved past 30100 but stayed below 32000.
        assertTrue("position " + pos, pos > 30100 && pos < 32000);
        player.pause();
        int paused = player.getCurrentPosition();
        Thread.sleep(200);
        // A paused position must not move over 200 ms. seekTo must report its target at once.
        assertEquals(paused, player.getCurrentPosition());
        player.seekTo(50000);
        assertEquals(50000, player.getCurrentPosition());
    }

    @Test
    public void endOfMediaCompletes() throws Exception {
        open("/short.m3u8", 0, null, 0);
        waitFor(() -> prepared);
        player.start();
        waitFor(() -> completed);
        // The short playlist is one 1-second segment, so completion leaves the position at 1000.
        assertEquals(1000, player.getCurrentPosition());
    }

    @Test
    public void liveDoesNotSeek() throws Exception {
        open("/vod.m3u8", 1, null, 0);
        waitFor(() -> prepared);
        player.seekTo(1000);
        // Video type 1 is set in open. Here seekTo is expected to be answered by info 801 with
        // extra 0.
        waitFor(() -> hasInfo(801, 0));
    }

    @Test
    public void missingMediaReportsHttpError() throws Exception {
        // other tests' players may still be ending theirs
        final Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        open("/missing.m3u8", 0, null, 0);
        waitFor(() -> !errors.isEmpty());
        // The error's extra is the server's 404 status.
        assertArrayEquals(new int[] {105, 404}, errors.get(0));
        assertFalse(prepared);
        // the player's logic thread ends with the player, also after an error
        player.release();
        // Cleared so that stop does not release the player a second time.
        player = null;
        waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().startsWith("LogicThread") && t.isAlive() && !before.contains(t)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void encryptedMediaNeedsTheCaKey() throws Exception {
        open("/open/locked.m3u8", 0, null, 0);
        waitFor(() -> !errors.isEmpty());
        // With no DRM details given, even the served key leads to error {107, 2}.
        assertArrayEquals("no CA configured", new int[] {107, 2}, errors.get(0));
        player.release();

        errors.clear();
        // The key URI of /locked.m3u8 gets 403, which is reported as {107, 27}.
        open("/locked.m3u8", 0, new DRMInfo("127.0.0.1:1", "c", "d", "/tmp"), 0);
        waitFor(() -> !errors.isEmpty());
        assertArrayEquals("key refused", new int[] {107, 27}, errors.get(0));
        player.release();

        errors.clear();
        // With DRM details and the served key, preparation completes with no error recorded.
        open("/open/locked.m3u8", 0, new DRMInfo("127.0.0.1:1", "c", "d", "/tmp"), 0);
        waitFor(() -> prepared);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void httpsDashManifestGetsTheDashPlayer() throws Exception {
        // The factory is given an https .mpd URL, and the player it returns is expected to be a
        // PEDashPlayer once its handler is up.
        player = DmpFactory.createInner(RuntimeEnvironment.getApplication(), 0, "https://127.0.0.1/live.mpd");
        final java.lang.reflect.Field handler = PlayerLogic.class.getDeclaredField("eventHandler");
        handler.setAccessible(true);
        waitFor(() -> handler.get(player) != null);
        assertTrue(player instanceof PEDashPlayer);
    }

    /**
     * The check is true if any recorded info matches both what and extra.
     */
    private boolean hasInfo(int what, int extra) {
        for (int[] i : infos) {
            if (i[0] == what && i[1] == extra) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPrepared(DmpPlayer mp) {
        // The assertion fails if prepared is reported on any thread other than the main looper's.
        assertEquals(Looper.getMainLooper(), Looper.myLooper());
        prepared = true;
    }

    @Override
    public boolean onError(DmpPlayer mp, int what, int extra, Object obj) {
        errors.add(new int[] {what, extra});
        // Returning true from onError and onInfo is the same for every call; the tests only read
        // the recorded pairs.
        return true;
    }

    @Override
    public boolean onInfo(DmpPlayer mp, int what, int extra, Object obj) {
        infos.add(new int[] {what, extra});
        return true;
    }

    @Override
    public void onCompletion(DmpPlayer mp) {
        completed = true;
    }
}
