// Stand-in for the native PE renderer (com.huawei.PEPlayerInterface.PEPlayer, a JNI library).
// It decodes nothing. It reads the HLS playlist the URL names (variants with their bitrates and
// resolutions, audio and subtitle renditions, segment durations, end of list, keys), asks the CA
// stand-in for the key of an encrypted stream, and then keeps a play state, a position that
// advances with wall time, a buffer that fills after each (re)load, and the chosen variant. It
// reports what happens through the listener with the event codes below, from its own threads.
package com.huawei.PEPlayerInterface;

import android.view.Surface;

import com.huawei.ca.OTTCA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PEPlayer {
    public static final int PE_STATE_IDLE = 0;
    public static final int PE_STATE_OPENING = 1;
    public static final int PE_STATE_READY = 2;
    public static final int PE_STATE_PAUSE = 3;
    public static final int PE_STATE_PLAYING = 4;
    public static final int PE_STATE_STOP = 5;
    public static final int PE_STATE_COMPLETE = 6;
    public static final int PE_STATE_ERROR = 7;

    /** Media opened and ready to play. */
    public static final int PE_EVENT_OPENED = 1;
    /** Buffering; arg1 is the percent, 100 when enough is buffered. */
    public static final int PE_EVENT_BUFFERING = 2;
    /** End of a media with an end (VOD) reached. */
    public static final int PE_EVENT_COMPLETE = 3;
    /** Error; arg1 the type (101 to 112), arg2 the detail. */
    public static final int PE_EVENT_ERROR = 4;
    /** Variant switch; obj is a PEBWSwitchInfo. */
    public static final int PE_EVENT_BW_SWITCH = 5;
    /** Video size; arg1 width, arg2 height. */
    public static final int PE_EVENT_VIDEO_SIZE = 6;
    /** A playlist or key request; obj is a PEHttpDownInfo. */
    public static final int PE_EVENT_HTTP_DOWN = 7;
    /** Seek done. */
    public static final int PE_EVENT_SEEK_DONE = 8;

    public static final int PE_INFO_POSITION = 1;
    public static final int PE_INFO_DURATION = 2;
    public static final int PE_INFO_BUFFER_LENGTH = 3;
    public static final int PE_INFO_BITRATES = 4;
    public static final int PE_INFO_CURRENT_BITRATE = 5;
    public static final int PE_INFO_AUDIO_TRACKS = 6;
    public static final int PE_INFO_SUBTITLE_TRACKS = 7;
    public static final int PE_INFO_WIDTH = 8;
    public static final int PE_INFO_HEIGHT = 9;
    public static final int PE_INFO_IS_LIVE = 10;
    public static final int PE_INFO_CURRENT_AUDIO = 11;
    public static final int PE_INFO_CURRENT_SUBTITLE = 12;
    /** Live edge of a stream without end: the span its playlist held when opened, plus the ms since. */
    public static final int PE_INFO_LIVE_POSITION = 243122910;

    public static final int PE_CONFIG_MAX_BITRATE = 1;
    public static final int PE_CONFIG_MIN_BITRATE = 2;
    public static final int PE_CONFIG_DESIGNATED_BITRATE = 3;
    public static final int PE_CONFIG_AUDIO_TRACK = 4;
    public static final int PE_CONFIG_SUBTITLE_TRACK = 5;
    public static final int PE_CONFIG_SCALE_MODE = 6;
    public static final int PE_CONFIG_CA = 7;
    public static final int PE_CONFIG_START_POSITION = 8;
    public static final int PE_CONFIG_TSTV_LENGTH = 9;
    public static final int PE_CONFIG_SET_TIME_ZONE_SECOND = 512873421;

    /** Buffered media needed before playback counts as fluent, in ms. */
    private static final int BUFFER_READY_MS = 800;
    private static final int BUFFER_MAX_MS = 10000;
    /** The stand-in loads media four times faster than it plays. */
    private static final int LOAD_SPEED = 4;
    private static final int TICK_MS = 100;
    private static final int TIMEOUT_MS = 10000;

    public interface PEEventListener {
        void onPEEvent(int event, int arg1, int arg2, Object obj);
    }

    private static class Variant {
        int bandwidth;
        int width;
        int height;
        String uri;
    }

    private PEEventListener listener;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    private int state = PE_STATE_IDLE;
    private final List<Variant> variants = new ArrayList<Variant>();
    private final List<String> audioTracks = new ArrayList<String>();
    private final List<String> subtitleTracks = new ArrayList<String>();
    private String audioTrack = "";
    private String subtitleTrack = "";
    private Variant current;
    private boolean live;
    private int durationMs;
    /** The span a live playlist holds when opened: how far behind live it can go back. */
    private long liveWindowMs;
    private long openWall;
    private int tstvLength;

    /** Play position at playWall, in ms of the media (or of the live timeline). */
    private long positionBase;
    private long playWall;
    private long loadWall;
    private boolean bufferReported;

    private int maxBitrate;
    private int minBitrate;
    private int designatedBitrate;
    private int startPosition;
    private int scaleMode;
    private int timeZoneSecond;
    private PEOttCaConfig caConfig;
    private Surface surface;

    public PEPlayer() {
        worker.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    public static String pePlayer_GetVersion() {
        return "stand-in";
    }

    public synchronized void pePlayer_SetListener(PEEventListener listener) {
        this.listener = listener;
    }

    public synchronized void pePlayer_SetSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Opens the URL on the renderer's thread; PE_EVENT_OPENED or PE_EVENT_ERROR follows.
     */
    public synchronized int pePlayer_Open(final String url) {
        if (state != PE_STATE_IDLE && state != PE_STATE_STOP) {
            return -1;
        }
        state = PE_STATE_OPENING;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                open(url);
            }
        });
        return 0;
    }

    public synchronized int pePlayer_Play() {
        if (state != PE_STATE_READY && state != PE_STATE_PAUSE && state != PE_STATE_COMPLETE) {
            return -1;
        }
        if (state == PE_STATE_COMPLETE) {
            positionBase = 0;
            startLoading();
        }
        playWall = System.currentTimeMillis();
        state = PE_STATE_PLAYING;
        return 0;
    }

    public synchronized int pePlayer_Pause() {
        if (state != PE_STATE_PLAYING) {
            return -1;
        }
        positionBase = position();
        state = PE_STATE_PAUSE;
        return 0;
    }

    public synchronized int pePlayer_Stop() {
        if (state == PE_STATE_PLAYING) {
            positionBase = position();
        }
        state = PE_STATE_STOP;
        return 0;
    }

    public synchronized void pePlayer_Close() {
        state = PE_STATE_IDLE;
        listener = null;
        worker.shutdownNow();
    }

    public synchronized int pePlayer_GetState() {
        return state;
    }

    /**
     * @param ms position on the media; on a live stream, on the live timeline (see
     *            PE_INFO_LIVE_POSITION)
     */
    public synchronized int pePlayer_SeekTo(int ms) {
        if (state < PE_STATE_READY || state == PE_STATE_ERROR) {
            return -1;
        }
        long target = ms;
        if (live) {
            long edge = liveEdge();
            long oldest = oldest(edge);
            target = Math.max(oldest, Math.min(target, edge));
        } else {
            target = Math.max(0, Math.min(target, durationMs));
        }
        positionBase = target;
        playWall = System.currentTimeMillis();
        if (state == PE_STATE_COMPLETE) {
            state = PE_STATE_PAUSE;
        }
        startLoading();
        post(PE_EVENT_SEEK_DONE, 0, 0, null);
        return 0;
    }

    public synchronized int pePlayer_SetParam(int key, Object value) {
        switch (key) {
            case PE_CONFIG_MAX_BITRATE:
                maxBitrate = (Integer) value;
                break;
            case PE_CONFIG_MIN_BITRATE:
                minBitrate = (Integer) value;
                break;
            case PE_CONFIG_DESIGNATED_BITRATE:
                designatedBitrate = (Integer) value;
                break;
            case PE_CONFIG_AUDIO_TRACK:
                if (!audioTracks.contains(value)) {
                    return -1;
                }
                audioTrack = (String) value;
                return 0;
            case PE_CONFIG_SUBTITLE_TRACK:
                if (!"".equals(value) && !subtitleTracks.contains(value)) {
                    return -1;
                }
                subtitleTrack = (String) value;
                return 0;
            case PE_CONFIG_SCALE_MODE:
                scaleMode = (Integer) value;
                return 0;
            case PE_CONFIG_CA:
                caConfig = (PEOttCaConfig) value;
                return 0;
            case PE_CONFIG_START_POSITION:
                startPosition = (Integer) value;
                return 0;
            case PE_CONFIG_TSTV_LENGTH:
                tstvLength = (Integer) value;
                return 0;
            case PE_CONFIG_SET_TIME_ZONE_SECOND:
                timeZoneSecond = (Integer) value;
                return 0;
            default:
                return -1;
        }
        if (state >= PE_STATE_READY && state != PE_STATE_ERROR) {
            chooseVariant(true);
        }
        return 0;
    }

    public synchronized Object pePlayer_GetInfo(int key) {
        switch (key) {
            case PE_INFO_POSITION:
                return (int) position();
            case PE_INFO_DURATION:
                return durationMs;
            case PE_INFO_BUFFER_LENGTH:
                return bufferLength();
            case PE_INFO_BITRATES:
                int[] rates = new int[variants.size()];
                for (int i = 0; i < rates.length; i++) {
                    rates[i] = variants.get(i).bandwidth;
                }
                return rates;
            case PE_INFO_CURRENT_BITRATE:
                return current == null ? 0 : current.bandwidth;
            case PE_INFO_AUDIO_TRACKS:
                return audioTracks.toArray(new String[audioTracks.size()]);
            case PE_INFO_SUBTITLE_TRACKS:
                return subtitleTracks.toArray(new String[subtitleTracks.size()]);
            case PE_INFO_CURRENT_AUDIO:
                return audioTrack;
            case PE_INFO_CURRENT_SUBTITLE:
                return subtitleTrack;
            case PE_INFO_WIDTH:
                return current == null ? 0 : current.width;
            case PE_INFO_HEIGHT:
                return current == null ? 0 : current.height;
            case PE_INFO_IS_LIVE:
                return live;
            case PE_INFO_LIVE_POSITION:
                return (int) liveEdge();
            default:
                return null;
        }
    }

    /**
     * @return the [width, height] of the variant with this bitrate, or [0, 0]
     */
    public synchronized int[] pePlayer_GetResolution(int bitrate) {
        for (Variant v : variants) {
            if (v.bandwidth == bitrate) {
                return new int[] {v.width, v.height};
            }
        }
        return new int[] {0, 0};
    }

    private void open(String url) {
        try {
            String text = fetch(url);
            if (!text.startsWith("#EXTM3U")) {
                fail(102, 0);
                return;
            }
            String media = text;
            String mediaUrl = url;
            if (text.contains("#EXT-X-STREAM-INF")) {
                parseMaster(url, text);
                if (variants.isEmpty()) {
                    fail(106, 0);
                    return;
                }
                mediaUrl = variants.get(0).uri;
                media = fetch(mediaUrl);
            } else {
                variants.add(new Variant());
                variants.get(0).uri = url;
            }
            if (!parseMedia(mediaUrl, media)) {
                return;
            }
        } catch (HttpError e) {
            fail(105, e.code);
            return;
        } catch (SocketTimeoutException e) {
            fail(104, 0);
            return;
        } catch (IOException e) {
            fail(103, 0);
            return;
        }
        synchronized (this) {
            if (state != PE_STATE_OPENING) {
                return;
            }
            openWall = System.currentTimeMillis();
            positionBase = live ? liveEdge() : Math.max(0, Math.min(startPosition, durationMs));
            chooseVariant(false);
            state = PE_STATE_READY;
            startLoading();
            post(PE_EVENT_OPENED, 0, 0, null);
            if (current != null && current.width > 0) {
                post(PE_EVENT_VIDEO_SIZE, current.width, current.height, null);
            }
        }
    }

    private void parseMaster(String base, String text) throws IOException {
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = attr(line, "TYPE");
                String lang = attr(line, "LANGUAGE");
                if (lang != null && "AUDIO".equals(type) && !audioTracks.contains(lang)) {
                    audioTracks.add(lang);
                    if ("YES".equals(attr(line, "DEFAULT")) || audioTrack.length() == 0) {
                        audioTrack = lang;
                    }
                } else if (lang != null && "SUBTITLES".equals(type) && !subtitleTracks.contains(lang)) {
                    subtitleTracks.add(lang);
                    if ("YES".equals(attr(line, "DEFAULT")) || subtitleTrack.length() == 0) {
                        subtitleTrack = lang;
                    }
                }
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Variant v = new Variant();
                String bw = attr(line, "BANDWIDTH");
                v.bandwidth = bw == null ? 0 : Integer.parseInt(bw);
                String res = attr(line, "RESOLUTION");
                if (res != null && res.indexOf('x') > 0) {
                    v.width = Integer.parseInt(res.substring(0, res.indexOf('x')));
                    v.height = Integer.parseInt(res.substring(res.indexOf('x') + 1));
                }
                while (++i < lines.length && (lines[i].trim().length() == 0 || lines[i].startsWith("#"))) {
                    continue;
                }
                if (i < lines.length) {
                    v.uri = new URL(new URL(base), lines[i].trim()).toString();
                    variants.add(v);
                }
            }
        }
        Collections.sort(variants, new java.util.Comparator<Variant>() {
            @Override
            public int compare(Variant a, Variant b) {
                return a.bandwidth - b.bandwidth;
            }
        });
    }

    /**
     * Reads the durations, the end of list and the key of a media playlist. An encrypted stream
     * plays only when the CA stand-in gets its key.
     */
    private boolean parseMedia(String base, String text) throws IOException {
        double seconds = 0;
        boolean end = false;
        String keyUri = null;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF:")) {
                String d = line.substring(8);
                if (d.indexOf(',') >= 0) {
                    d = d.substring(0, d.indexOf(','));
                }
                seconds += Double.parseDouble(d.trim());
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                end = true;
            } else if (line.startsWith("#EXT-X-KEY:") && !"NONE".equals(attr(line, "METHOD"))) {
                keyUri = new URL(new URL(base), attr(line, "URI")).toString();
            }
        }
        if (keyUri != null) {
            PEOttCaConfig ca;
            synchronized (this) {
                ca = caConfig;
            }
            int caResult = OTTCA.acquireKey(ca, keyUri);
            if (caResult != 0) {
                fail(107, caResult);
                return false;
            }
        }
        synchronized (this) {
            live = !end;
            durationMs = end ? (int) Math.round(seconds * 1000) : 0;
            liveWindowMs = end ? 0 : Math.round(seconds * 1000);
        }
        return true;
    }

    private static String attr(String line, String name) {
        Matcher m = Pattern.compile("[:,]" + name + "=(\"([^\"]*)\"|([^,]*))").matcher(line);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(3);
    }

    private static class HttpError extends IOException {
        final int code;

        HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    private String fetch(String url) throws IOException {
        long begin = System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                post(PE_EVENT_HTTP_DOWN, 0, 0, new PEHttpDownInfo(url, code, 0, System.currentTimeMillis() - begin));
                throw new HttpError(code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            post(PE_EVENT_HTTP_DOWN, 0, 0,
                    new PEHttpDownInfo(url, code, out.size(), System.currentTimeMillis() - begin));
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private synchronized void fail(int type, int extra) {
        if (state == PE_STATE_IDLE) {
            return;
        }
        state = PE_STATE_ERROR;
        post(PE_EVENT_ERROR, type, extra, null);
    }

    /**
     * The designated bitrate if the media has it, else the highest within the limits, else the
     * lowest variant.
     */
    private void chooseVariant(boolean report) {
        if (variants.isEmpty()) {
            return;
        }
        Variant pick = null;
        for (Variant v : variants) {
            if (designatedBitrate > 0 && v.bandwidth == designatedBitrate) {
                pick = v;
                break;
            }
        }
        if (pick == null) {
            for (Variant v : variants) {
                if ((maxBitrate <= 0 || v.bandwidth <= maxBitrate) && v.bandwidth >= minBitrate) {
                    pick = v;
                }
            }
        }
        if (pick == null) {
            pick = variants.get(0);
        }
        Variant old = current;
        current = pick;
        if (report && old != pick) {
            post(PE_EVENT_BW_SWITCH, 0, 0, new PEBWSwitchInfo(old == null ? 0 : old.bandwidth, pick.bandwidth));
            if (old == null || old.width != pick.width || old.height != pick.height) {
                post(PE_EVENT_VIDEO_SIZE, pick.width, pick.height, null);
            }
        }
    }

    private long liveEdge() {
        return openWall == 0 ? 0 : liveWindowMs + System.currentTimeMillis() - openWall;
    }

    /** The oldest point of a live stream it can go back to: its time-shift length, within what its playlist holds. */
    private long oldest(long edge) {
        return edge - Math.min(tstvLength, liveWindowMs);
    }

    private long position() {
        long pos = positionBase;
        if (state == PE_STATE_PLAYING) {
            pos += System.currentTimeMillis() - playWall;
        }
        if (live) {
            long edge = liveEdge();
            return Math.max(oldest(edge), Math.min(pos, edge));
        }
        return Math.min(pos, durationMs);
    }

    private void startLoading() {
        loadWall = System.currentTimeMillis();
        bufferReported = false;
        post(PE_EVENT_BUFFERING, 0, 0, null);
    }

    private int bufferLength() {
        if (state < PE_STATE_READY || state == PE_STATE_ERROR || state == PE_STATE_STOP) {
            return 0;
        }
        long loaded = (System.currentTimeMillis() - loadWall) * LOAD_SPEED;
        long ahead = live ? liveEdge() - position() : durationMs - position();
        if (live && ahead < BUFFER_READY_MS) {
            // at the live edge the renderer keeps what it has just received
            ahead = BUFFER_READY_MS;
        }
        return (int) Math.max(0, Math.min(Math.min(loaded, BUFFER_MAX_MS), ahead));
    }

    private synchronized void tick() {
        if (state < PE_STATE_READY || state == PE_STATE_ERROR || state == PE_STATE_STOP) {
            return;
        }
        if (!bufferReported && (bufferLength() >= BUFFER_READY_MS || (!live && position() >= durationMs))) {
            bufferReported = true;
            post(PE_EVENT_BUFFERING, 100, 0, null);
        }
        if (state == PE_STATE_PLAYING && !live && position() >= durationMs) {
            positionBase = durationMs;
            state = PE_STATE_COMPLETE;
            post(PE_EVENT_COMPLETE, 0, 0, null);
        }
    }

    private void post(int event, int arg1, int arg2, Object obj) {
        PEEventListener l = listener;
        if (l != null) {
            l.onPEEvent(event, arg1, arg2, obj);
        }
    }
}
