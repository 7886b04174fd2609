// Stand-in for the TV middleware's content and subscriber database: reads the data file beside the server
// (stubs/epg/data.xml) and keeps the state a running middleware keeps (sessions' users, bookmarks, favourites,
// reminders, PVR tasks, locks, profiles, passwords, orders, e-bill flags).
package stubs.epg;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Catalog {
    final Xml settings;
    final Map<String, Xml> categories = new LinkedHashMap<>();
    final Map<String, Xml> channels = new LinkedHashMap<>();
    /** Single films and series by id. */
    final Map<String, Xml> vods = new LinkedHashMap<>();
    /** Episode id to its series. */
    final Map<String, Xml> episodeOf = new LinkedHashMap<>();
    final Map<String, Xml> products = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Xml> ratings;
    final List<Xml> errors;
    final Xml root;

    Catalog(Path file) throws Exception {
        root = Xml.parse(Files.readAllBytes(file));
        settings = root.first("settings") != null ? root.first("settings") : new Xml("settings");
        for (Xml c : root.all("category")) {
            categories.put(c.get("id"), c);
        }
        for (Xml c : root.all("channel")) {
            channels.put(c.get("id"), c);
        }
        for (Xml v : root.first("vods").kids) {
            vods.put(v.get("id"), v);
            for (Xml e : v.children("episode")) {
                vods.put(e.get("id"), e);
                episodeOf.put(e.get("id"), v);
            }
        }
        for (Xml p : root.all("product")) {
            products.put(p.get("id"), p);
        }
        for (Xml u : root.first("users").kids) {
            users.put(u.get("id"), new User(u));
        }
        ratings = root.first("ratings").children("rating");
        errors = root.first("errors").children("error");
    }

    String setting(String key, String dflt) {
        return settings.get(key, dflt);
    }

    // ---- subscribers ----

    /** A subscriber with the state the middleware keeps for it while it runs. */
    static final class User {
        final Xml data;
        final String id;
        final boolean guest;
        /** The login password as the data file gives it; null once changed under a digest encryption. */
        String password;
        /** The login password as the app's digest (what it sends when the encryption type is 0002). */
        String passwordDigest;
        final List<Map<String, String>> profiles = new ArrayList<>();
        final Set<String> subscriptions = new LinkedHashSet<>();
        final List<Map<String, String>> orders = new ArrayList<>();
        final Map<String, Map<String, String>> bookmarks = new LinkedHashMap<>();
        final Map<String, Map<String, String>> favourites = new LinkedHashMap<>();
        final Map<String, Map<String, String>> reminders = new LinkedHashMap<>();
        final Map<String, Map<String, String>> locks = new LinkedHashMap<>();
        final Map<String, Map<String, String>> pvrs = new LinkedHashMap<>();
        final Map<String, Map<String, String>> periodPvrs = new LinkedHashMap<>();
        final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
        final Map<String, String> ebill = new LinkedHashMap<>();
        final Map<String, Integer> versions = new LinkedHashMap<>();
        int points;
        int nextId = 1;

        User(Xml u) {
            data = u;
            id = u.get("id");
            guest = "guest".equals(u.name);
            password = u.get("password", "");
            passwordDigest = pinDigest(password);
            points = u.getInt("points", 0);
            for (Xml p : u.children("profile")) {
                profiles.add(new LinkedHashMap<>(p.attrs));
            }
            for (String s : u.get("subscriptions", "").split(",")) {
                if (!s.trim().isEmpty()) {
                    subscriptions.add(s.trim());
                }
            }
            for (Xml d : u.children("device")) {
                devices.put(d.get("id"), new LinkedHashMap<>(d.attrs));
            }
            for (Xml o : u.children("order")) {
                Map<String, String> order = new LinkedHashMap<>(o.attrs);
                // an order placed so many days before today
                if (order.containsKey("daysAgo")) {
                    order.put("time", time(System.currentTimeMillis()
                        - Long.parseLong(order.remove("daysAgo")) * 86400000L, false));
                }
                orders.add(order);
            }
            Xml e = u.first("ebill");
            if (e != null) {
                ebill.putAll(e.attrs);
            }
        }

        synchronized String newId() {
            return String.valueOf(nextId++);
        }

        /** Counts a change of one kind of data (the heartbeat reports these versions). */
        synchronized void changed(String kind) {
            versions.merge(kind, 1, Integer::sum);
        }

        synchronized String version(String kind) {
            return String.valueOf(versions.getOrDefault(kind, 0));
        }

        Map<String, String> profile(String profileId) {
            for (Map<String, String> p : profiles) {
                if (p.get("id").equals(profileId)) {
                    return p;
                }
            }
            return null;
        }

        Map<String, String> adminProfile() {
            for (Map<String, String> p : profiles) {
                if ("0".equals(p.get("type"))) {
                    return p;
                }
            }
            return profiles.isEmpty() ? null : profiles.get(0);
        }
    }

    User guest() {
        for (User u : users.values()) {
            if (u.guest) {
                return u;
            }
        }
        return null;
    }

    // ---- content ----

    /** Kind of a content id: CHANNEL, VOD, SERIES, EPISODE, PROGRAM, or null. */
    String kindOf(String id) {
        if (id == null) {
            return null;
        }
        if (channels.containsKey(id)) {
            return "CHANNEL";
        }
        if (episodeOf.containsKey(id)) {
            return "EPISODE";
        }
        Xml v = vods.get(id);
        if (v != null) {
            return "series".equals(v.name) ? "SERIES" : "VOD";
        }
        return programme(id) != null ? "PROGRAM" : null;
    }

    /**
     * The products that grant a content (an episode is granted by its series' products too, a programme by its
     * channel's, a pay-per-view programme by its own product only).
     */
    List<String> productsOf(String contentId) {
        List<String> out = new ArrayList<>();
        Xml c = channels.containsKey(contentId) ? channels.get(contentId) : vods.get(contentId);
        if (c == null) {
            Programme p = programme(contentId);
            if (isPpv(p)) {
                out.add(p.show.get("ppv"));
                return out;
            }
            if (p != null) {
                c = channels.get(p.channelId);
            }
        }
        if (c == null) {
            return out;
        }
        for (String s : c.get("products", "").split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        Xml series = episodeOf.get(contentId);
        if (series != null) {
            out.addAll(productsOf(series.get("id")));
        }
        return out;
    }

    boolean isFree(String contentId) {
        Xml v = channels.containsKey(contentId) ? channels.get(contentId) : vods.get(contentId);
        return v != null && "1".equals(v.get("free"));
    }

    /** Whether a programme is pay-per-view (bought alone, whatever the channel's packages). */
    static boolean isPpv(Programme p) {
        return p != null && p.show.get("ppv") != null;
    }

    boolean subscribed(User u, String contentId) {
        if (isFree(contentId)) {
            return true;
        }
        if (u == null) {
            return false;
        }
        if (bought(u, contentId)) {
            return true;
        }
        // a pay-per-view programme only by its own purchase
        if (isPpv(programme(contentId))) {
            return false;
        }
        for (String p : productsOf(contentId)) {
            if (u.subscriptions.contains(p)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user bought this one content (a rental or pay-per-view order) and its time has not run out. */
    boolean bought(User u, String contentId) {
        for (Map<String, String> o : u.orders) {
            Xml p = products.get(o.get("product"));
            if (contentId.equals(o.get("content")) && p != null && "1".equals(p.get("type"))
                    && parseTime(o.get("end"), false) > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    List<Xml> inCategory(Map<String, Xml> items, String categoryId) {
        List<Xml> out = new ArrayList<>();
        for (Xml x : items.values()) {
            if (categoryId == null || categoryId.isEmpty() || categoryId.equals("-1")
                    || within(x, categoryId)) {
                out.add(x);
            }
        }
        return out;
    }

    /** Whether an item is in a category or in one of its sub-categories. */
    boolean within(Xml item, String categoryId) {
        for (String c : item.get("categories", "").split(",")) {
            String id = c.trim();
            while (id != null && !id.isEmpty()) {
                if (id.equals(categoryId)) {
                    return true;
                }
                Xml cat = categories.get(id);
                id = cat == null ? null : cat.get("parent");
            }
        }
        return false;
    }

    // ---- programmes, laid out day by day around now from each channel's rotation of shows ----

    static final class Programme {
        final String id;
        final String channelId;
        final Xml show;
        final long start;
        final long end;

        Programme(String channelId, int channelNo, Xml show, long start, long end) {
            // the app reads programme ids as int: channel's place * 10^8 + minutes since ID_BASE
            this.id = String.valueOf(channelNo * 100000000L + (start - ID_BASE) / 60000L);
            this.channelId = channelId;
            this.show = show;
            this.start = start;
            this.end = end;
        }
    }

    /** 2020-01-01 UTC: programme ids count minutes from here. */
    static final long ID_BASE = 1577836800000L;

    private final Map<String, List<Programme>> dayCache = new LinkedHashMap<>();

    /** The programmes of one channel on the local day that starts at dayStart. */
    synchronized List<Programme> day(String channelId, long dayStart) {
        String key = channelId + "@" + dayStart;
        List<Programme> list = dayCache.get(key);
        if (list == null) {
            list = new ArrayList<>();
            Xml ch = channels.get(channelId);
            List<Xml> shows = ch == null ? new ArrayList<>() : ch.children("show");
            if (!shows.isEmpty()) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(dayStart);
                c.add(Calendar.DAY_OF_MONTH, 1);
                long dayEnd = c.getTimeInMillis();
                int i = (int) ((dayStart / 86400000L) % shows.size());
                long t = dayStart;
                while (t < dayEnd) {
                    Xml s = shows.get(i++ % shows.size());
                    long e = Math.min(dayEnd, t + s.getInt("minutes", 30) * 60000L);
                    list.add(new Programme(channelId, channelNo(channelId), s, t, e));
                    t = e;
                }
            }
            dayCache.put(key, list);
        }
        return list;
    }

    int channelNo(String channelId) {
        return new ArrayList<>(channels.keySet()).indexOf(channelId) + 1;
    }

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The guide's first and last instant: pastDays before today to futureDays after it. */
    long guideStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(System.currentTimeMillis()));
        c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(setting("pastDays", "3")));
        return c.getTimeInMillis();
    }

    long guideEnd() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(System.currentTimeMillis()));
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(setting("futureDays", "7")) + 1);
        return c.getTimeInMillis();
    }

    /** Programmes of a channel that overlap [from, to), within the guide's days. */
    List<Programme> programmes(String channelId, long from, long to) {
        List<Programme> out = new ArrayList<>();
        from = Math.max(from, guideStart());
        to = Math.min(to, guideEnd());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(from));
        while (c.getTimeInMillis() < to) {
            for (Programme p : day(channelId, c.getTimeInMillis())) {
                if (p.end > from && p.start < to) {
                    out.add(p);
                }
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    Programme programmeAt(String channelId, long t) {
        List<Programme> l = programmes(channelId, t, t + 1);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Finds a programme by id (see Programme). */
    Programme programme(String id) {
        try {
            long n = Long.parseLong(id);
            List<String> ids = new ArrayList<>(channels.keySet());
            int no = (int) (n / 100000000L);
            if (no < 1 || no > ids.size()) {
                return null;
            }
            Programme p = programmeAt(ids.get(no - 1), ID_BASE + (n % 100000000L) * 60000L);
            return p != null && p.id.equals(id) ? p : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- time and secrets ----

    static String time(long t, boolean utc) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        if (utc) {
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return f.format(new Date(t));
    }

    /** Parses yyyyMMddHHmmss (extra characters such as " UTC" ignored); -1 when it can't. */
    static long parseTime(String s, boolean utc) {
        if (s == null) {
            return -1;
        }
        String d = s.replaceAll("[^0-9]", "");
        if (d.length() < 14) {
            return -1;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            if (utc || s.contains("UTC")) {
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            return f.parse(d.substring(0, 14)).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /** The app's digest of a password: the first 8 hex digits of MD5(password + "99991231"). */
    static String pinDigest(String password) {
        try {
            byte[] m = MessageDigest.getInstance("MD5").digest((password + "99991231").getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : m) {
                // the app leaves out a byte's high nibble when it is 0
                int hi = (b & 0xf0) >> 4;
                if (hi != 0) {
                    sb.append("0123456789ABCDEF".charAt(hi));
                }
                sb.append("0123456789ABCDEF".charAt(b & 0x0f));
            }
            return sb.substring(0, 8).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a password the app sent (plain or as its digest) matches the stored one. */
    static boolean secretMatches(String sent, String stored) {
        if (sent == null || stored == null) {
            return false;
        }
        return sent.equals(stored) || sent.equalsIgnoreCase(pinDigest(stored));
    }
}
