// Stand-in for the TV middleware the app talks to (EDS login, the EPG's XML interfaces, the upgrade page,
// app_config.xml and the mashup servlet). It listens on 127.0.0.1, computes its answers from the data file
// (stubs/epg/data.xml) and from the state it keeps while it runs, and serves the posters and play URLs it hands out.
package stubs.epg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Run alone: {@code java -cp <test classes> stubs.epg.StandInServer [port] [data file]} (port 0 or none: any free
 * port; data file by default stubs/epg/data.xml, or the system property epg.data). In-process:
 * {@link #start(int, Path)} returns the port, {@link #stop()} ends it.
 */
public final class StandInServer {
    private static StandInServer running;

    final Catalog catalog;
    final HttpServer http;
    final String base;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Tokens handed out by EDS login; an authenticator must carry one of them. */
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    final Interfaces interfaces;
    private final SecureRandom random = new SecureRandom();

    /** A logged-in terminal. */
    static final class Session {
        final String id;
        final Catalog.User user;
        String profileId;
        boolean utc;
        String terminalId;
        String terminalType;
        String cnonce;
        volatile long lastSeen = System.currentTimeMillis();

        Session(String id, Catalog.User user) {
            this.id = id;
            this.user = user;
        }
    }

    private StandInServer(int port, Path dataFile) throws Exception {
        catalog = new Catalog(dataFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        interfaces = new Interfaces(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "epg-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server (stopping one already running) and returns its port. */
    public static synchronized int start(int port, Path dataFile) throws Exception {
        stop();
        running = new StandInServer(port, dataFile);
        return running.http.getAddress().getPort();
    }

    /** Starts on any free port with the default data file. */
    public static int start() throws Exception {
        return start(0, defaultDataFile());
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The address of the running server, e.g. http://127.0.0.1:40123. */
    public static synchronized String baseUrl() {
        return running == null ? null : running.base;
    }

    /** The EDS login address, the value of the app's edsIP setting. */
    public static String loginUrl() {
        return baseUrl() + "/EDS/XML/Login";
    }

    /** Ends every session now, as a middleware does when sessions time out. */
    public static synchronized void expireSessions() {
        if (running != null) {
            running.sessions.clear();
        }
    }

    static Path defaultDataFile() {
        return Paths.get(System.getProperty("epg.data", "stubs/epg/data.xml"));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataFile();
        start(port, data);
        System.out.println("EPG stand-in listening on " + baseUrl() + " (edsIP: " + loginUrl() + ")");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            // the address as the app wrote it (the upgrade page checks its signature)
            query.put("__uri", "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath()
                    + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/")) {
                // the app's time check reads the Date header of any answer of this address
                send(ex, 200, "text/plain", "EPG stand-in".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/play/")) {
                send(ex, 200, "application/vnd.apple.mpegurl", playlist(path, query.get("playseek")));
            } else if (path.equals("/IPG/pay")) {
                send(ex, 200, "text/html; charset=UTF-8", paymentPage(ex.getRequestURI().getRawQuery()));
            } else {
                Interfaces.Answer a = interfaces.answer(path, query, body, cookie(ex, "JSESSIONID"));
                if (a == null) {
                    send(ex, 404, "text/plain", ("no such interface: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (a.newSession != null) {
                    ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + a.newSession + "; Path=/");
                }
                send(ex, 200, "text/xml; charset=UTF-8", a.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            bos.write(b, 0, n);
        }
        return bos.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    String newId() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    String newToken() {
        String t = String.format("%016X", random.nextLong());
        tokens.put(t, System.currentTimeMillis());
        return t;
    }

    // ---- what the returned URLs point at ----

    String image(String kind, String id) {
        return base + "/images/" + kind + "/" + id + ".png";
    }

    String playUrl(String kind, String id) {
        return base + "/play/" + kind + "/" + id + ".m3u8";
    }

    /** Segment length of the served playlists, in seconds; a live playlist holds the last LIVE_WINDOW of them. */
    private static final int SEGMENT = 10;
    private static final int LIVE_WINDOW = 6;
    /** The variants of every stream: bandwidth and resolution. */
    private static final int[][] VARIANTS = {{500000, 640, 360}, {1200000, 1280, 720}, {2500000, 1920, 1080}};

    /**
     * The HLS playlists behind the play URLs (/play/kind/id.m3u8, the segments being the content's poster; the player
     * is a stand-in). The URL itself is the master playlist: the variants, the audio languages (the content's own,
     * then a dubbed one) and the subtitles (the data file's other ISO 639-1 languages). /play/kind/id/rendition.m3u8
     * is a media playlist: the whole length of a film, clip, advert or past span (playseek begin-end, UTC), with its
     * end marker; for a channel, and a span or programme still on air, a sliding window up to now without one (a
     * channel with time-shift: as long as its time-shift length).
     */
    private byte[] playlist(String path, String playseek) {
        String[] name = path.substring("/play/".length()).replace(".m3u8", "").split("/");
        String kind = name[0];
        String id = name.length > 1 ? name[1] : "";
        String q = playseek == null ? "" : "?playseek=" + playseek;
        String own = base + "/play/" + kind + "/" + id;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        if (name.length == 2) {
            List<String> audio = new ArrayList<>();
            Xml item = catalog.vods.containsKey(id) ? catalog.vods.get(id) : catalog.channels.get(id);
            for (String l : (item == null ? "en" : item.get("languages", "en")).split(",")) {
                audio.add(l.trim());
            }
            List<String> subtitles = new ArrayList<>();
            for (Xml iso : catalog.root.all("iso")) {
                String code = iso.get("code");
                if ("ISO639-1".equals(iso.get("standard")) && !audio.contains(code)) {
                    if (audio.size() < 2) {
                        audio.add(code);
                    }
                    subtitles.add(code);
                }
            }
            subtitles.removeAll(audio.subList(0, 1));
            for (String l : audio) {
                sb.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"").append(l).append("\",NAME=\"")
                        .append(language(l)).append("\",DEFAULT=").append(l.equals(audio.get(0)) ? "YES" : "NO")
                        .append(",URI=\"").append(own).append("/audio-").append(l).append(".m3u8").append(q).append("\"\n");
            }
            for (String l : subtitles) {
                sb.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",LANGUAGE=\"").append(l).append("\",NAME=\"")
                        .append(language(l)).append("\",DEFAULT=NO,URI=\"").append(own).append("/sub-").append(l)
                        .append(".m3u8").append(q).append("\"\n");
            }
            for (int[] v : VARIANTS) {
                sb.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(v[0]).append(",RESOLUTION=").append(v[1]).append('x')
                        .append(v[2]).append(",AUDIO=\"aud\",SUBTITLES=\"sub\"\n").append(own).append('/').append(v[0])
                        .append(".m3u8").append(q).append('\n');
            }
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        // the span of the media: [start, end) in ms; end 0 while on air
        long now = System.currentTimeMillis();
        long start = 0;
        long end = 0;
        String[] seek = playseek == null ? new String[0] : playseek.split("-", -1);
        Catalog.Programme p = catalog.programme(id);
        if (seek.length > 0 && Catalog.parseTime(seek[0], true) > 0) {
            start = Catalog.parseTime(seek[0], true);
            end = seek.length > 1 ? Math.max(0, Catalog.parseTime(seek[1], true)) : 0;
        } else if (p != null) {
            start = p.start;
            end = p.end;
        } else if (kind.equals("advert")) {
            for (Xml ad : catalog.root.all("advert")) {
                end = ad.get("id").equals(id) ? ad.getInt("seconds", 15) * 1000L : end;
            }
        } else if (kind.equals("clip")) {
            end = CLIP_SECONDS * 1000L;
        } else if (catalog.vods.containsKey(id)) {
            end = catalog.vods.get(id).getInt("minutes", 90) * 60000L;
        }
        boolean onAir = end == 0 || end > now;
        long from = start;
        if (onAir) {
            // a channel with time-shift keeps its time-shift length (pltvLength, seconds) in the window
            Xml ch = catalog.channels.get(id);
            long window = ch != null && "1".equals(ch.get("pltv")) ? ch.getInt("pltvLength", 7200) * 1000L
                    : LIVE_WINDOW * SEGMENT * 1000L;
            end = start + Math.max(1, (now - start) / (SEGMENT * 1000L)) * SEGMENT * 1000L;
            from = Math.max(start, end - window);
        }
        long first = (from - start) / (SEGMENT * 1000L);
        sb.append("#EXT-X-TARGETDURATION:").append(SEGMENT).append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        if (!onAir) {
            sb.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        }
        for (long i = first; start + i * SEGMENT * 1000L < end; i++) {
            long left = end - start - i * SEGMENT * 1000L;
            sb.append("#EXTINF:").append(Math.min(SEGMENT * 1000L, left) / 1000.0).append(",\n").append(base)
                    .append("/images/").append(kind).append('/').append(id).append(".png?segment=").append(i).append('\n');
        }
        if (!onAir) {
            sb.append("#EXT-X-ENDLIST\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The payment gateway's page (the config screen's payment address, to which the app appends the payment as
     * Base64 text "amount=..,currency=..,customer=..,orderID=..,serviceType=..,jsessionID=.."). This stand-in takes
     * no money: the page shows the payment asked for and answers that it was not made, the amount staying due.
     */
    private byte[] paymentPage(String rawQuery) {
        String data = "";
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (kv.startsWith("data=")) {
                // Base64 keeps '+' as it is, where a query would read a space
                data = URLDecoder.decode(kv.substring(5).replace("+", "%2B"), StandardCharsets.UTF_8);
            }
        }
        Map<String, String> pay = new LinkedHashMap<>();
        try {
            for (String kv : new String(java.util.Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8)
                    .split(",")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    pay.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
                }
            }
        } catch (IllegalArgumentException e) {
            // not Base64: no payment data
        }
        String due = null;
        for (Xml u : catalog.root.all("utility")) {
            if (u.get("account").equals(pay.get("customer"))) {
                due = u.get("amountDue");
            }
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">"
                + "<title>Payment</title></head><body>\n");
        if (pay.isEmpty()) {
            sb.append("<h1>Payment not possible</h1>\n<p>The payment data is missing.</p>\n");
        } else {
            sb.append("<h1>Payment not completed</h1>\n<p>Amount: ").append(Xml.escape(pay.getOrDefault("amount", "")))
                    .append(' ').append(Xml.escape(pay.getOrDefault("currency", ""))).append("</p>\n<p>Account: ")
                    .append(Xml.escape(pay.getOrDefault("customer", ""))).append("</p>\n<p>Order: ")
                    .append(Xml.escape(pay.getOrDefault("orderID", ""))).append("</p>\n<p>No payment was taken");
            if (due != null) {
                sb.append("; the amount due stays ").append(Xml.escape(due));
            }
            sb.append(".</p>\n");
        }
        sb.append("</body></html>\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Length of a film's trailer (its clip file), in seconds. */
    static final int CLIP_SECONDS = 120;

    /** The clip file id of a film: its id after a 9. */
    static String clipId(String vodId) {
        return "9" + vodId;
    }

    private String language(String code) {
        for (Xml iso : catalog.root.all("iso")) {
            if (code.equals(iso.get("code"))) {
                return iso.get("name", code);
            }
        }
        return code;
    }

    /** A 96x64 poster PNG: two bands in colours derived from the path, so each content has its own. */
    static byte[] png(String path) throws IOException {
        int w = 96;
        int h = 64;
        int hash = path.hashCode();
        int[] c1 = {64 + (hash & 0x7f), 64 + ((hash >> 7) & 0x7f), 64 + ((hash >> 14) & 0x7f)};
        int[] c2 = {255 - c1[0] / 2, 255 - c1[1] / 2, 255 - c1[2] / 2};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int[] c = (y > h * 2 / 3 || (x / 8 + y / 8) % 5 == 0) ? c2 : c1;
                raw.write(c[0]);
                raw.write(c[1]);
                raw.write(c[2]);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8),
            (byte) data.length});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }
}
