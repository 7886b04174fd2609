// Stand-in for the TV middleware's interfaces: one table from interface name (/EPG/XML/<name>, EDS login, the
// upgrade page, app_config.xml, the mashup servlet) to the code that computes its answer from the data file and the
// running state. Element names are the field names of the app's response classes.
package stubs.epg;

import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.epg.Catalog.Programme;
import stubs.epg.Catalog.User;
import stubs.epg.StandInServer.Session;

final class Interfaces {
    /** What goes back: the body, and a new session id to set as cookie. */
    static final class Answer {
        final byte[] body;
        final String newSession;

        Answer(byte[] body, String newSession) {
            this.body = body;
            this.newSession = newSession;
        }
    }

    /** One request being answered. */
    final class Call {
        final String name;
        final Xml req;
        final Map<String, String> query;
        final Xml out;
        Session s;
        User u;
        String newSession;
        /** A body that is not XML (the upgrade page, app_config.xml). */
        String rawBody;

        Call(String name, Xml req, Map<String, String> query) {
            this.name = name;
            this.req = req;
            this.query = query;
            this.out = new Xml(name + "Resp");
        }

        /** A request value: element (any depth, any case) or query parameter; null when absent or empty. */
        String p(String... names) {
            for (String n : names) {
                Xml x = req.first(n);
                String v = x != null ? x.text : null;
                if (v == null || v.isEmpty()) {
                    for (Map.Entry<String, String> q : query.entrySet()) {
                        if (q.getKey().equalsIgnoreCase(n)) {
                            v = q.getValue();
                        }
                    }
                }
                if (v != null && !v.isEmpty() && !v.equals("null")) {
                    return v;
                }
            }
            return null;
        }

        int pi(String name, int dflt) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (Exception e) {
                return dflt;
            }
        }

        boolean utc() {
            return s != null && s.utc;
        }

        String t(long time) {
            return Catalog.time(time, utc());
        }

        long pt(String value) {
            return Catalog.parseTime(value, utc());
        }

        String profileId() {
            return s == null ? null : s.profileId;
        }

        Call ok() {
            out.add("retcode", "0").add("retmsg", "success");
            return this;
        }

        /** An error answer with a code from the data file's error table (by its use), or the code given. */
        Call fail(String use) {
            Xml e = error(use);
            String code = e != null ? e.get("code") : use;
            out.add("retcode", code).add("retmsg", e != null ? e.get("message", use) : use);
            out.add("errorCode", code);
            return this;
        }
    }

    interface Handler {
        void answer(Call c) throws Exception;
    }

    private final StandInServer server;
    private final Catalog cat;
    private final Map<String, Handler> table = new HashMap<>();
    /** Interfaces answered without a session (the app asks GetCustomizeConfig even after a failed login). */
    private final Set<String> open = new HashSet<>(Arrays.asList("Login", "EDSLogin", "GetGuestInfo",
        "Authenticate", "GetCustomizeConfig", "QueryErrorCode", "QueryLocation", "Upgrade", "AppConfig", "Inquiry",
        "MsgTask"));

    Interfaces(StandInServer server) {
        this.server = server;
        this.cat = server.catalog;
        registerLogin();
        registerProfiles();
        registerAccount();
        registerTv();
        registerPvr();
        registerVod();
        registerUserData();
        registerSearch();
        registerOrders();
        registerSelfService();
    }

    Xml error(String use) {
        for (Xml e : cat.errors) {
            if (use.equals(e.get("use")) || use.equals(e.get("code"))) {
                return e;
            }
        }
        return null;
    }

    // ---- dispatch ----

    Answer answer(String path, Map<String, String> query, byte[] body, String cookie) throws Exception {
        String name;
        if (path.equals("/EDS/XML/Login")) {
            name = "EDSLogin";
        } else if (path.startsWith("/EPG/XML/")) {
            name = path.substring("/EPG/XML/".length());
        } else if (path.endsWith("/upgrade.jsp")) {
            name = "Upgrade";
        } else if (path.endsWith("/app_config.xml")) {
            name = "AppConfig";
        } else if (path.endsWith("/DEWAServlet")) {
            name = "Inquiry";
        } else if (path.startsWith("/EPG/MsgTask/")) {
            name = "MsgTask";
            query.put("taskid", path.substring("/EPG/MsgTask/".length()).replace(".xml", ""));
        } else {
            return null;
        }
        Handler h = table.get(name);
        if (h == null) {
            return null;
        }
        Xml req = new Xml("empty");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("<")) {
            try {
                req = Xml.parse(text.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // a body the parser refuses is answered as an empty request
            }
        }
        Call c = new Call(name, req, query);
        Session s = cookie == null ? null : server.sessions.get(cookie);
        long idle = Long.parseLong(cat.setting("sessionMinutes", "30")) * 60000L;
        if (s != null && System.currentTimeMillis() - s.lastSeen > idle) {
            server.sessions.remove(s.id);
            s = null;
        }
        if (s != null) {
            s.lastSeen = System.currentTimeMillis();
            c.s = s;
            c.u = s.user;
        } else if (!open.contains(name)) {
            // the app treats retcode -2 as "session timed out"
            c.out.add("retcode", "-2").add("retmsg", "session timeout");
            if (LOG) {
                System.out.println("[epg] " + name + " without a session -> retcode -2");
            }
            return new Answer(c.out.bytes(), null);
        }
        if (c.u != null) {
            synchronized (c.u) {
                h.answer(c);
            }
        } else {
            h.answer(c);
        }
        if (LOG) {
            System.out.println("[epg] " + name + (c.u == null ? "" : " (" + c.u.id + ")") + " -> "
                    + (c.rawBody != null ? "text" : "retcode " + c.out.get("retcode", "-")));
        }
        if (c.rawBody != null) {
            return new Answer(c.rawBody.getBytes(StandardCharsets.UTF_8), c.newSession);
        }
        return new Answer(c.out.bytes(), c.newSession);
    }

    /** With -Depg.log=true each request is logged on standard output. */
    static final boolean LOG = Boolean.getBoolean("epg.log");

    private void on(String name, Handler h) {
        table.put(name, h);
    }

    private void on(Collection<String> names, Handler h) {
        for (String n : names) {
            table.put(n, h);
        }
    }

    static <T> List<T> page(List<T> all, Call c) {
        int offset = Math.max(0, c.pi("offset", 0));
        int count = c.pi("count", -1);
        if (offset >= all.size()) {
            return new ArrayList<>();
        }
        int end = count < 0 ? all.size() : Math.min(all.size(), offset + count);
        return all.subList(offset, end);
    }

    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split("[,|]")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    // ---- entities as the app's classes name their fields ----

    Xml picture(Xml parent, String kind, String id) {
        return parent.child("picture").add("poster", server.image(kind, id)).add("icon", server.image(kind, id))
                .add("still", server.image(kind, id)).add("title", server.image(kind, id));
    }

    int rating(Xml item) {
        return item.getInt("rating", 0);
    }

    boolean favourite(Call c, String id) {
        return c.u != null && c.u.favourites.containsKey(id);
    }

    void channel(Xml list, Xml ch, Call c) {
        String id = ch.get("id");
        Xml x = list.child("channel");
        x.add("id", id).add("name", ch.get("name")).add("type", "VIDEO_CHANNEL")
                .add("introduce", ch.get("introduce", ch.get("name")))
                .add("channo", ch.get("no")).add("status", "1")
                .add("ratingid", rating(ch)).add("issubscribed", cat.subscribed(c.u, id) ? 1 : 0)
                .add("isppv", 0).add("isfavorited", favourite(c, id) ? 1 : 0)
                .add("previewenable", ch.getInt("preview", 0) > 0 ? 1 : 0)
                .add("previewlength", ch.getInt("preview", 0)).add("previewcount", ch.getInt("previewCount", 0))
                .add("istvod", ch.get("tvod", "0")).add("ispltv", ch.get("pltv", "0"))
                .add("iscpvr", ch.get("cpvr", "0")).add("isnpvr", ch.get("npvr", "0"))
                .add("pltvlength", ch.get("pltvLength", "7200")).add("recordlength", ch.get("pltvLength", "7200"))
                .add("npvrlength", ch.get("npvrLength", "0"))
                .add("tvodsubscribed", cat.subscribed(c.u, id) && "1".equals(ch.get("tvod")) ? 1 : 0)
                .add("pltvsubscribed", cat.subscribed(c.u, id) && "1".equals(ch.get("pltv")) ? 1 : 0)
                .add("npvrsubscribed", npvr(c.u) ? 1 : 0)
                .add("cpvrsubscribed", cat.subscribed(c.u, id) && "1".equals(ch.get("cpvr")) ? 1 : 0)
                .add("definition", ch.get("hd", "0")).add("encrypt", 0)
                .add("bitrate", ch.get("bitrate", "2000")).add("averagescore", ch.get("score", "0"))
                .add("statictimes", ch.get("views", "0")).add("languages", ch.get("languages", "en"))
                .add("mediaid", id).add("price", price(firstProduct(id)));
        // the stream of a channel the subscriber may watch, or preview, or whose programme on air he may watch (a
        // pay-per-view programme bought)
        Programme onAir = cat.programmeAt(id, System.currentTimeMillis());
        if (cat.subscribed(c.u, id) || ch.getInt("preview", 0) > 0 || onAir != null && cat.subscribed(c.u, onAir.id)) {
            x.add("playurl", server.playUrl("channel", id));
        }
        x.child("logo").add("url", server.image("logo", id)).add("display", "1").add("location", "0")
                .add("size", "96*64");
        picture(x, "channel", id);
        // the groups of devices its packages may be bought for (the buy paths match them to the terminal's)
        Xml groups = x.child("deviceGroups");
        for (Xml g : cat.root.all("deviceGroup")) {
            groups.child("deviceGroup").add("groupId", g.get("id"));
        }
    }

    Xml firstProduct(String contentId) {
        List<String> ps = cat.productsOf(contentId);
        return ps.isEmpty() ? null : cat.products.get(ps.get(0));
    }

    static String price(Xml product) {
        return product == null ? "0" : product.get("price", "0");
    }

    void playbill(Xml parent, String tag, Programme p, Call c) {
        if (p == null) {
            return;
        }
        Xml ch = cat.channels.get(p.channelId);
        Xml x = parent.child(tag);
        x.add("id", p.id).add("channelid", p.channelId).add("name", p.show.get("title"))
                .add("type", "PROGRAM").add("introduce", p.show.text == null || p.show.text.isEmpty()
                    ? p.show.get("title") : p.show.text)
                .add("starttime", c.t(p.start)).add("endtime", c.t(p.end))
                .add("ratingid", p.show.getInt("rating", rating(ch)))
                .add("istvod", "1".equals(ch.get("tvod")) && p.end < System.currentTimeMillis() ? 1 : 0)
                .add("issubscribed", cat.subscribed(c.u, p.channelId) ? 1 : 0)
                .add("isppv", Catalog.isPpv(p) ? 1 : 0)
                .add("ppvsubscribed", Catalog.isPpv(p) && c.u != null && cat.bought(c.u, p.id) ? 1 : 0)
                .add("price", Catalog.isPpv(p) ? price(cat.products.get(p.show.get("ppv"))) : null)
                .add("genres", p.show.get("genre", ch.get("genre"))).add("seriesID", p.show.get("series"))
                .add("isReminder", c.u != null && c.u.reminders.containsKey(p.id) ? 1 : 0)
                .add("contentId", p.id).add("contentType", "PROGRAM");
        picture(x, "programme", p.channelId + "-" + Math.abs(p.show.get("title").hashCode()));
    }

    void vod(Xml list, String tag, Xml v, Call c) {
        String id = v.get("id");
        boolean series = "series".equals(v.name);
        Xml father = cat.episodeOf.get(id);
        Xml x = list.child(tag);
        x.add("id", id).add("type", "VIDEO_VOD").add("name", v.get("name"))
                .add("introduce", v.text == null || v.text.isEmpty() ? v.get("name") : v.text)
                .add("vodtype", series ? "1" : "0")
                .add("sitcomnum", series ? String.valueOf(v.children("episode").size()) : v.get("num"))
                .add("fatherId", father == null ? null : father.get("id"))
                .add("price", price(firstProduct(id))).add("ratingid", String.valueOf(rating(father != null ? father : v)))
                .add("issubscribed", cat.subscribed(c.u, id) ? "1" : "0")
                .add("isfavorited", favourite(c, id) ? "1" : "0")
                .add("genres", v.get("genres", father != null ? father.get("genres") : null))
                .add("tags", v.get("tags")).add("producedate", v.get("year"))
                .add("country", v.get("country", father != null ? father.get("country") : null))
                .add("languages", v.get("languages", "en"))
                .add("statictimes", v.get("views", "0")).add("averagescore", v.get("score", "0"))
                .add("rentperiod", v.get("rentHours", "48")).add("visitTimes", v.get("views", "0"))
                .add("company", v.get("company"));
        // the title's availability: added so many days ago, offered for so many days more (data file, else 30 / 365)
        Xml own = father != null ? father : v;
        long now = System.currentTimeMillis();
        x.add("starttime", c.t(now - own.getInt("addedDays", 30) * 86400000L))
                .add("endtime", c.t(now + own.getInt("availableDays", 365) * 86400000L));
        picture(x, "vod", father != null ? father.get("id") : id);
        x.child("cast").add("actor", v.get("actors", father != null ? father.get("actors") : null))
                .add("director", v.get("director", father != null ? father.get("director") : null));
        if (!series) {
            Xml mf = x.child("mediafiles").child("mediafile");
            mf.add("id", id).add("elapsetime", v.getInt("minutes", 90) * 60).add("definition", v.get("hd", "0"));
            if (father == null) {
                x.child("clipfiles").child("clipfile").add("id", StandInServer.clipId(id))
                        .add("elapsetime", StandInServer.CLIP_SECONDS).add("definition", v.get("hd", "0"));
            }
        }
        Xml cats = x.child("categoryIds");
        for (String cid : ids(v.get("categories", father != null ? father.get("categories") : null))) {
            cats.add("categoryId", cid);
        }
    }

    void category(Xml list, Xml cg, Call c) {
        String id = cg.get("id");
        boolean children = false;
        for (Xml o : cat.categories.values()) {
            children |= id.equals(o.get("parent"));
        }
        Xml parent = cat.categories.get(cg.get("parent"));
        Xml x = list.child("category");
        x.add("id", id).add("name", cg.get("name")).add("type", cg.get("type", "VOD"))
                .add("introduce", cg.get("name")).add("haschildren", children ? "1" : "0")
                .add("ratingid", cg.get("rating", "0"))
                .add("issubscribed", c.u != null && c.u.subscriptions.contains(cg.get("product")) ? "1" : "0")
                .add("parentCategoryId", cg.get("parent")).add("parentCategoryName", parent == null ? null : parent.get("name"));
        picture(x, "category", id);
    }

    /** A Content (the generic item of favourites, locks and content lists). */
    void content(Xml list, String tag, String id, Call c) {
        String kind = cat.kindOf(id);
        if (kind == null) {
            return;
        }
        Xml x = list.child(tag);
        if (kind.equals("CHANNEL")) {
            Xml ch = cat.channels.get(id);
            x.add("id", id).add("type", "VIDEO_CHANNEL").add("name", ch.get("name"))
                    .add("introduce", ch.get("introduce", ch.get("name")));
            picture(x, "channel", id);
        } else if (kind.equals("PROGRAM")) {
            Programme p = cat.programme(id);
            x.add("id", id).add("type", "PROGRAM").add("name", p.show.get("title"))
                    .add("introduce", p.show.text == null || p.show.text.isEmpty() ? p.show.get("title") : p.show.text);
            picture(x, "programme", p.channelId + "-" + Math.abs(p.show.get("title").hashCode()));
            x.add("starttime", c.t(p.start)).add("endtime", c.t(p.end));
        } else {
            Xml v = cat.vods.get(id);
            Xml father = cat.episodeOf.get(id);
            x.add("id", id).add("type", "VIDEO_VOD").add("name", v.get("name"))
                    .add("introduce", v.text == null || v.text.isEmpty() ? v.get("name") : v.text);
            picture(x, "vod", father != null ? father.get("id") : id);
        }
        // for what the user bought: the service period of the order
        if (c.u != null) {
            for (Map<String, String> o : c.u.orders) {
                if (id.equals(o.get("content"))) {
                    // a rental is a pay-per-view purchase: business type 3
                    x.add("serstarttime", o.get("time")).add("serendtime", o.get("end"))
                            .add("businesstype", "1".equals(cat.products.get(o.get("product")).get("type")) ? "3" : null);
                } else if (o.get("content") == null && cat.productsOf(id).contains(o.get("product"))) {
                    // a subscription that holds it: the subscription's period
                    x.add("serstarttime", o.get("time")).add("serendtime", o.get("end"));
                }
            }
        }
    }

    void product(Xml list, String tag, Xml p, Call c, String contentId) {
        Xml x = list.child(tag);
        x.add("id", p.get("id")).add("name", p.get("name")).add("introduce", p.get("introduce", p.get("name")))
                .add("price", p.get("price")).add("type", p.get("type", "0")).add("priceobjectid", p.get("id"))
                .add("continueable", p.get("type", "0").equals("0") ? "1" : "0")
                .add("issubscribed", c.u != null && c.u.subscriptions.contains(p.get("id")) ? 1 : 0)
                .add("rentPeriod", p.get("rentHours")).add("contentid", contentId)
                .add("contenttype", "PROGRAM".equals(cat.kindOf(contentId)) ? "PROGRAM" : null)
                .add("starttime", c.t(System.currentTimeMillis()))
                .add("endtime", c.t(System.currentTimeMillis() + 86400000L * p.getInt("days", 30)));
    }

    // ---- login and session ----

    private void registerLogin() {
        on(List.of("EDSLogin", "Login"), c -> {
            c.out.add("epgurl", server.base).add("epghttpsurl", server.base)
                    .add("enctytoken", server.newToken())
                    .add("encryptiontype", cat.setting("encryptionType", "0002"))
                    .add("platformcode", cat.setting("platformCode", "0200"))
                    .add("version", cat.setting("version", "V100R005C03")).add("rootCerAddr", "");
        });
        on("GetGuestInfo", c -> {
            User g = cat.guest();
            c.out.add("retcode", g == null ? "1" : "0");
            if (g != null) {
                c.out.add("subscriberId", g.id).add("password", g.password);
            }
        });
        on("Authenticate", this::authenticate);
        on("Logout", c -> {
            server.sessions.remove(c.s.id);
            c.ok();
        });
        on("SwitchLoginMode", c -> c.ok());
        on("HeartBit", c -> {
            User u = c.u;
            c.out.add("uservalid", "true").add("loginMode", 1)
                    .add("nextcallinterval", cat.setting("heartbeatSeconds", "900"))
                    .add("channelversion", cat.setting("channelVersion", "1") + "|" + u.version("subscriptions"))
                    .add("favoversion", u.version("favourites")).add("lockversion", u.version("locks"))
                    .add("bookmarkversion", u.version("bookmarks")).add("profileversion", u.version("profiles"))
                    .add("pvrversion", u.version("pvr")).add("remotepvrversion", u.version("pvr"))
                    .add("ppvversion", u.version("orders")).add("reminderversion", u.version("reminders"))
                    .add("programListVersion", cat.setting("channelVersion", "1"));
            parameters(c.out);
            Xml due = c.out.child("reminderContents");
            long now = System.currentTimeMillis();
            for (Map<String, String> r : u.reminders.values()) {
                long at = Catalog.parseTime(r.get("remindertime"), false);
                if (at > now - 60000 && at < now + 15 * 60000L) {
                    reminder(due, r, c);
                }
            }
        });
        on("QueryErrorCode", c -> {
            String scenario = c.p("scenarioId");
            scenario = scenario == null ? "" : scenario.substring(scenario.indexOf('/') + 1);
            String code = c.p("interCode");
            // the entry of that scenario, else any entry of that code
            Xml found = null;
            for (Xml e : cat.errors) {
                if (e.get("code").equals(code) && (found == null || scenario.equals(e.get("scenario")))) {
                    found = e;
                }
            }
            if (found != null) {
                c.out.add("retcode", 0).add("errorCode", found.get("display", found.get("code")));
                return;
            }
            c.out.add("retcode", 1).add("errorCode", 0);
        });
        on("Upgrade", c -> {
            // the app signs the address with the sum of its characters (AsciiUtil) up to "&CHECKSUM="
            String raw = c.query.getOrDefault("__uri", "");
            int i = raw.indexOf("&CHECKSUM=");
            boolean signed = i > 0 && String.valueOf(sum(raw.substring(0, i + 10))).equals(c.query.get("CHECKSUM"));
            Xml up = cat.root.first("upgrade");
            StringBuilder sb = new StringBuilder("\uFEFF[UPDATEAPP]\n");
            if (signed && up != null && !up.get("version", "").isEmpty()) {
                sb.append("AppId=").append(up.get("appId", "")).append('\n')
                        .append("Version=").append(up.get("version", "")).append('\n')
                        .append("FileName=").append(up.get("file", "")).append('\n')
                        .append("Description=").append(up.get("description", "")).append('\n')
                        .append("ForceUpdate=").append(up.get("force", "0")).append('\n');
            }
            raw(c, sb.toString());
        });
        on("AppConfig", c -> raw(c, appConfig()));
    }

    static int sum(String s) {
        int t = 0;
        for (char ch : s.toCharArray()) {
            t += ch;
        }
        return t + 1;
    }

    /** Makes the answer a text body. */
    static void raw(Call c, String text) {
        c.rawBody = text;
    }

    private void parameters(Xml out) {
        out.child("parameters").add("favouritelimit", cat.setting("favouriteLimit", "50"))
                .add("bookmarklimit", cat.setting("bookmarkLimit", "50"))
                .add("locklimit", cat.setting("lockLimit", "50"))
                .add("profilelimit", cat.setting("profileLimit", "5"))
                .add("favoCatalogLimit", cat.setting("favouriteLimit", "50"))
                .add("mashupaddress", server.base).add("tvmsheartbitinterval", cat.setting("heartbeatSeconds", "900"))
                .add("pltvDelay", 30).add("restartTVOffset", 0).add("repeatTVLength", 0)
                .add("issupportpublicad", "0");
    }

    private void authenticate(Call c) throws Exception {
        String userId = c.p("userid");
        User u = userId == null ? null : cat.users.get(userId);
        if (u == null) {
            c.fail("unknownUser");
            return;
        }
        // The authenticator is random$token$user$mac$ip$mac$Reserved$CTC, 3DES-encrypted with a key made from
        // the password the way the encryption type announced at EDS login says (the guest: password + zeros).
        String type = "0".equals(c.p("userType")) ? null : cat.setting("encryptionType", "0002");
        String plain = decrypt(c.p("authenticator"), key(type, u));
        String[] parts = plain == null ? new String[0] : plain.split("\\$");
        if (parts.length < 3 || !parts[2].equals(userId)) {
            c.fail("wrongPassword");
            return;
        }
        if (!server.tokens.containsKey(parts[1])) {
            c.fail("badToken");
            return;
        }
        Session s = new Session(server.newId(), u);
        s.utc = c.p("utcEnable") != null && !"0".equals(c.p("utcEnable"));
        s.terminalId = c.p("terminalid");
        s.terminalType = c.p("terminaltype");
        s.cnonce = c.p("cnonce");
        Map<String, String> admin = u.adminProfile();
        s.profileId = admin == null ? null : admin.get("id");
        server.sessions.put(s.id, s);
        c.s = s;
        c.u = u;
        c.newSession = s.id;
        if (s.terminalId != null && !u.devices.containsKey(s.terminalId) && !u.guest) {
            Map<String, String> d = new LinkedHashMap<>();
            d.put("id", s.terminalId);
            d.put("name", s.terminalType == null ? "Tablet" : s.terminalType);
            d.put("type", "2");
            d.put("physicalDeviceId", s.terminalId);
            u.devices.put(s.terminalId, d);
        }
        long now = System.currentTimeMillis();
        c.ok();
        c.out.add("sessionid", s.id).add("userID", u.id).add("deviceId", s.terminalId)
                .add("loginOccasion", "0").add("loginMode", 1).add("isFirstLogin", 0)
                .add("areaid", u.data.get("area", "1")).add("templatename", "default")
                .add("usergroup", u.data.get("group", "1")).add("packageid", u.data.get("package", "1"))
                .add("subnetId", u.data.get("subnet", "1")).add("epgurl", server.base)
                .add("defaultProfile", s.profileId).add("currenttime", c.t(now))
                .add("timezone", java.util.TimeZone.getDefault().getID()).add("paymentType", 0)
                .add("isTriplePlay", "0").add("transportprotocol", "HTTP");
        parameters(c.out);
    }

    /** The authenticator's key, as Add3DES.getKey makes it from the password. */
    static byte[] key(String encryptionType, User u) throws Exception {
        if (encryptionType == null) {
            return (u.password + "0000000000000000").getBytes();
        }
        switch (encryptionType) {
            case "0001":
                return pad24(u.password.getBytes());
            case "0003":
                return pad24(java.security.MessageDigest.getInstance("MD5").digest(u.password.getBytes()));
            default:
                return (u.passwordDigest + "0000000000000000").getBytes();
        }
    }

    private static byte[] pad24(byte[] b) {
        byte[] k = new byte[24];
        for (int i = 0; i < 24; i++) {
            k[i] = i < b.length ? b[i] : (byte) '0';
        }
        return k;
    }

    static String decrypt(String hex, byte[] key) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 24), "DESede"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * app_config.xml: the addresses, the help page's customer-care lines, the UI settings and the other settings
     * the app takes over (first password, message scrolls, days a title is new) and the category menus the app takes
     * over from the EPG, made from the data file.
     */
    private String appConfig() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config>\n");
        sb.append("<BaseConfig><edsIP>").append(server.base).append("/EDS/XML/Login</edsIP><edsSecIP>")
                .append(server.base).append("/EDS/XML/Login</edsSecIP></BaseConfig>\n");
        Xml help = cat.root.first("help");
        if (help != null) {
            sb.append("<HelpConfig>");
            elements(sb, help);
            sb.append("</HelpConfig>\n");
        }
        Xml ui = cat.root.first("uiSetting");
        if (ui != null) {
            sb.append("<UISetting>");
            elements(sb, ui);
            sb.append("</UISetting>\n");
        }
        Xml app = cat.root.first("appSettings");
        if (app != null) {
            elements(sb, app);
        }
        for (String k : List.of("upgradedomain", "upgradedomainbackup", "ntpdomain", "ntpdomainbackup")) {
            sb.append('<').append(k).append('>').append(server.base).append("</").append(k).append(">\n");
        }
        sb.append("<categorys><config_version>").append(cat.setting("configVersion", "1"))
                .append("</config_version><config_path>/EPG/OTT/ANDROID/apad</config_path>")
                .append("<check_interval>0</check_interval><version>0</version><carrier>")
                .append(Xml.escape(cat.setting("carrier", ""))).append("</carrier>\n");
        for (String kind : List.of("channel", "vod", "svod")) {
            sb.append("<category_").append(kind).append('>');
            for (Xml m : cat.root.all("menu")) {
                if (kind.equals(m.get("kind"))) {
                    sb.append("<metadata><menuid>").append(m.get("menuid")).append("</menuid><menustrid>")
                            .append(m.get("menustrid")).append("</menustrid><categoryid>").append(m.get("category"))
                            .append("</categoryid></metadata>");
                }
            }
            sb.append("</category_").append(kind).append(">\n");
        }
        sb.append("</categorys>\n</config>\n");
        return sb.toString();
    }

    /** An element of the data file's attributes as app_config.xml's elements, one a setting. */
    private static void elements(StringBuilder sb, Xml settings) {
        for (Map.Entry<String, String> s : settings.attrs.entrySet()) {
            sb.append('<').append(s.getKey()).append('>').append(Xml.escape(s.getValue())).append("</")
                    .append(s.getKey()).append('>');
        }
    }

    // ---- profiles ----

    private void registerProfiles() {
        on("QueryProfile", c -> {
            boolean withPassword = "1".equals(c.p("isReturnPassword"));
            Xml list = c.out.child("profilelist");
            for (Map<String, String> p : c.u.profiles) {
                profile(list, p, withPassword);
            }
            c.out.add("subscriberId", c.u.id);
        });
        on("SwitchProfile", c -> {
            Map<String, String> p = c.u.profile(c.p("id"));
            if (p == null) {
                c.out.add("retcode", "1");
            } else if (!p.getOrDefault("password", "").isEmpty()
                    && !Catalog.secretMatches(c.p("password"), p.get("password"))) {
                c.out.add("retcode", "5");
            } else {
                c.s.profileId = p.get("id");
                c.out.add("retcode", "0").add("lastChannelNo", p.getOrDefault("lastChannelNo",
                    cat.channels.isEmpty() ? "1" : cat.channels.values().iterator().next().get("no")));
            }
        });
        on("AddProfile", c -> {
            if (!isAdmin(c)) {
                c.fail("notAdmin");
                return;
            }
            if (c.u.profiles.size() >= Integer.parseInt(cat.setting("profileLimit", "5"))) {
                c.fail("profileLimit");
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            p.put("id", String.valueOf(100 + Integer.parseInt(c.u.newId())));
            p.put("type", "1");
            copyProfile(c, p);
            c.u.profiles.add(p);
            c.u.changed("profiles");
            c.ok();
            c.out.add("id", p.get("id"));
        });
        on("ModifyProfile", c -> {
            Map<String, String> p = c.u.profile(c.p("id"));
            if (p == null) {
                c.fail("noProfile");
            } else if (!isAdmin(c) && !p.get("id").equals(c.profileId())) {
                c.fail("notAdmin");
            } else {
                copyProfile(c, p);
                c.u.changed("profiles");
                c.ok();
            }
        });
        on("LimitProfile", c -> c.ok());
        on("DelProfile", c -> {
            Map<String, String> p = c.u.profile(c.p("id"));
            if (p == null) {
                c.fail("noProfile");
            } else if (!isAdmin(c) || "0".equals(p.get("type"))) {
                c.fail("notAdmin");
            } else {
                c.u.profiles.remove(p);
                c.u.changed("profiles");
                c.ok();
            }
        });
    }

    boolean isAdmin(Call c) {
        Map<String, String> p = c.u.profile(c.profileId());
        return p != null && "0".equals(p.get("type"));
    }

    private void copyProfile(Call c, Map<String, String> p) {
        for (String k : List.of("name", "introduce", "password", "quota", "logourl", "levels", "lang",
            "multiscreenEnable", "reminderInterval", "leadTimeForSendReminder", "hidemessage", "receiveADType",
            "email")) {
            String v = c.p(k);
            if (v != null) {
                p.put(k.equals("levels") ? "level" : k, v);
            }
        }
    }

    private void profile(Xml list, Map<String, String> p, boolean withPassword) {
        Xml x = list.child("profile");
        x.add("id", p.get("id")).add("profiletype", p.getOrDefault("type", "1")).add("name", p.get("name"))
                .add("password", withPassword ? p.getOrDefault("password", "") : null)
                .add("logourl", p.getOrDefault("logourl", "0")).add("lang", p.getOrDefault("lang", "en"))
                .add("levels", p.getOrDefault("level", cat.ratings.get(cat.ratings.size() - 1).get("id")))
                .add("quota", p.getOrDefault("quota", "-1"))
                .add("multiscreenEnable", p.getOrDefault("multiscreenEnable", "1"))
                .add("reminderInterval", p.getOrDefault("reminderInterval", "5"))
                .add("leadTimeForSendReminder", p.getOrDefault("leadTimeForSendReminder", "5"))
                .add("hidemessage", p.getOrDefault("hidemessage", "0"))
                .add("receiveADType", p.getOrDefault("receiveADType", "0")).add("email", p.get("email"));
    }

    // ---- account: passwords, ratings, devices, configuration, location ----

    private void registerAccount() {
        on("RatingList", c -> {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (Xml r : cat.ratings) {
                ids.append(ids.length() == 0 ? "" : ",").append(r.get("id"));
                names.append(names.length() == 0 ? "" : ",").append(r.get("name"));
            }
            c.out.add("retcode", "0").add("idlist", ids).add("namelist", names);
        });
        on("CheckPassword", c -> {
            if (Catalog.secretMatches(c.p("password"), secretFor(c, c.p("type")))) {
                c.ok();
            } else {
                c.fail("wrongPin");
            }
        });
        on("UpdatePassword", c -> {
            String type = c.p("type");
            if (!Catalog.secretMatches(c.p("oldpwd"), secretFor(c, type))) {
                c.fail("wrongOldPassword");
                return;
            }
            // only the main profile may change the account's password
            if (("0".equals(type) || "6".equals(type)) && !isAdmin(c)) {
                c.fail("notAdmin");
                return;
            }
            setSecret(c, type, c.p("newpwd"));
            c.ok();
        });
        on("ResetPassword", c -> {
            if (!isAdmin(c)) {
                c.fail("notAdmin");
                return;
            }
            setSecret(c, c.p("type"), c.p("resetpwd"));
            c.ok();
        });
        on("GetCustomizeConfig", c -> {
            String key = c.p("key");
            boolean fuzzy = "1".equals(c.p("isFuzzyQuery"));
            c.ok();
            Xml list = c.out.child("extensionInfo");
            for (Xml e : cat.root.all("config")) {
                String k = e.get("key");
                if (key == null || k.equals(key) || (fuzzy && k.contains(key))) {
                    list.child("namedParameter").add("key", k).add("value", e.get("value"));
                }
            }
        });
        on("QueryLocation", c -> c.out.add("location", country(c)));
        on("GetDeviceList", c -> {
            Xml list = c.out.child("deviceList");
            // deviceType "4" asks for every type (the Transfer page keeps the types it wants itself)
            String type = c.p("deviceType");
            for (Map<String, String> d : c.u.devices.values()) {
                if (type == null || "4".equals(type) || type.equals(d.get("type"))) {
                    // a box that is on (data file), or a terminal logged in now
                    boolean online = "1".equals(d.get("online"));
                    for (Session o : server.sessions.values()) {
                        online |= o.user == c.u && d.get("id").equals(o.terminalId);
                    }
                    list.child("device").add("deviceId", d.get("id")).add("deviceName", d.get("name"))
                            .add("deviceType", d.get("type")).add("terminalType", d.get("terminalType"))
                            .add("isOnline", online ? "1" : "0").add("lastOfflineTime", d.get("lastOffline"));
                }
            }
        });
        on("ModifyDeviceName", c -> {
            Map<String, String> d = c.u.devices.get(c.p("deviceid"));
            if (d == null) {
                c.fail("noDevice");
            } else {
                d.put("name", c.p("deviceName"));
                c.ok();
            }
        });
        on("ReplaceDevice", c -> {
            Map<String, String> d = c.u.devices.remove(c.p("orgDeviceId"));
            if (d == null) {
                c.fail("noDevice");
                return;
            }
            d.put("id", c.p("destDeviceId"));
            c.u.devices.put(d.get("id"), d);
            c.ok();
        });
        on("SubmitDeviceInfo", c -> c.ok());
        on("GetDeviceGroupByType", c -> {
            // the groups of devices a product may be played on: the data file's groups holding the terminal type
            c.out.add("retcode", "0");
            Xml list = c.out.child("deviceGroups");
            for (Xml g : cat.root.all("deviceGroup")) {
                if (c.p("terminalType") == null || ids(g.get("terminals")).contains(c.p("terminalType"))) {
                    list.child("group").add("groupId", g.get("id"));
                }
            }
        });
        on("GetISOCodeTable", c -> {
            Xml list = c.out.child("list");
            for (Xml i : cat.root.all("iso")) {
                if (c.p("standard") == null
                        || c.p("standard").replace(" ", "").equalsIgnoreCase(i.get("standard").replace(" ", ""))) {
                    list.child("codeItem").add("code", i.get("code")).add("name", i.get("name"));
                }
            }
        });
        on("UpdateRating", c -> {
            Map<String, String> p = c.u.profile(c.p("profileId", "id") != null ? c.p("profileId", "id") : c.profileId());
            if (p == null || (!isAdmin(c) && !p.get("id").equals(c.profileId()))) {
                c.fail("notAdmin");
                return;
            }
            String level = c.p("rating", "ratingId", "levels", "level");
            if (level != null) {
                p.put("level", level);
            }
            c.u.changed("profiles");
            c.ok();
        });
    }

    /**
     * The secret a password type checks: 0 and 6 the login password, 2 the profile's password, others (1 parental
     * control, 3 purchase) the subscriber's PIN.
     */
    String secretFor(Call c, String type) {
        if ("0".equals(type) || "6".equals(type)) {
            return c.u.passwordDigest;
        }
        if ("2".equals(type)) {
            Map<String, String> p = c.u.profile(c.profileId());
            return p == null ? null : p.getOrDefault("password", "");
        }
        return c.u.data.get("pin", "");
    }

    /** Sets a secret as the app sends it (its digest, with encryption type 0002; plain with 0001). */
    void setSecret(Call c, String type, String value) {
        if ("0".equals(type) || "6".equals(type)) {
            boolean plain = "0001".equals(cat.setting("encryptionType", "0002"));
            c.u.password = plain ? value : null;
            c.u.passwordDigest = plain ? Catalog.pinDigest(value) : value;
        } else if ("2".equals(type)) {
            c.u.profile(c.profileId()).put("password", value);
            c.u.changed("profiles");
        } else {
            c.u.data.attrs.put("pin", value);
        }
    }

    // ---- TV: channels, programme guide, play ----

    private void registerTv() {
        on(List.of("ChannelList", "AllChannel"), c -> {
            List<Xml> all = cat.inCategory(cat.channels, c.p("categoryid"));
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("channellist");
            for (Xml ch : page(all, c)) {
                channel(list, ch, c);
            }
        });
        on("PlayBillList", c -> {
            long now = System.currentTimeMillis();
            long from = c.p("begintime") == null ? Catalog.dayStart(now) : c.pt(c.p("begintime"));
            long to = c.p("endtime") == null ? from + 86400000L : c.pt(c.p("endtime"));
            List<Programme> all = new ArrayList<>();
            for (String ch : c.p("channelid") == null ? cat.channels.keySet() : ids(c.p("channelid"))) {
                all.addAll(cat.programmes(ch, from, to));
            }
            c.out.add("playbillVersion", cat.setting("channelVersion", "1"));
            Xml list = c.out.child("playbilllist");
            for (Programme p : page(all, c)) {
                playbill(list, "playbill", p, c);
            }
        });
        on("PlayBillContext", c -> context(c.out, c.p("channelid"), c));
        on("PlayBillContextBatch", c -> {
            Xml list = c.out.child("playbillcontextlist");
            for (String ch : ids(String.join(",", texts(c.req.all("channelid"))))) {
                context(list.child("playbillcontext"), ch, c);
            }
        });
        on("ChannelBoard", c -> {
            // the channels ranked by how often they were played (PlayRecord counts)
            List<Xml> all = new ArrayList<>(cat.channels.values());
            all.sort((a, b) -> Integer.compare(b.getInt("views", 0), a.getInt("views", 0)));
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("channellist");
            for (Xml ch : page(all, c)) {
                channel(list, ch, c);
            }
        });
        on("RecomPlayBillList", c -> {
            long now = System.currentTimeMillis();
            long from = c.p("begintime", "starttime") == null ? now : c.pt(c.p("begintime", "starttime"));
            long to = c.p("endtime") == null ? from + 6 * 3600000L : c.pt(c.p("endtime"));
            // channelid names a channel, or a category of channels
            String id = c.p("channelid", "categoryid");
            List<Xml> channels = cat.channels.containsKey(id) ? List.of(cat.channels.get(id)) : cat.inCategory(cat.channels, id);
            List<Programme> all = new ArrayList<>();
            for (Xml ch : channels) {
                for (Programme p : cat.programmes(ch.get("id"), from, to)) {
                    if ("1".equals(p.show.get("recommended"))) {
                        all.add(p);
                    }
                }
            }
            Xml list = c.out.child("playbilllist");
            for (Programme p : page(all, c)) {
                playbill(list, "playbill", p, c);
            }
        });
        on("Play", this::play);
        on("Authorization", c -> {
            String id = c.p("contentid");
            if (cat.kindOf(id) == null) {
                c.fail("noContent");
                return;
            }
            if (cat.subscribed(c.u, id)) {
                c.ok();
                return;
            }
            // not subscribed: the code the app's buy paths (BuyListUtil, SubscribeppvUtil) take as "here are the
            // products that grant it", monthly ones in monthlist, one-content ones (rental, pay-per-view) in timelist
            c.fail("notSubscribedOffer");
            Xml month = c.out.child("monthlist");
            Xml times = c.out.child("timelist");
            Programme show = cat.programme(id);
            for (String pid : cat.productsOf(id)) {
                Xml p = cat.products.get(pid);
                // a pay-per-view programme that has ended can no longer be bought
                if (p != null && !(Catalog.isPpv(show) && show.end <= System.currentTimeMillis())) {
                    product("1".equals(p.get("type")) ? times : month, "product", p, c, id);
                }
            }
        });
        on(List.of("CheckLocationAuthorization", "QueyContentRegion"), c -> {
            String id = c.p("contentID", "contentid");
            Xml item = cat.channels.containsKey(id) ? cat.channels.get(id) : cat.vods.get(id);
            String allowed = item == null ? "" : item.get("regions", "");
            c.out.add("retcode", inRegion(item, c) ? "0" : error("outOfRegion").get("code"))
                    .add("region", allowed.isEmpty() ? country(c) : allowed).add("location", country(c))
                    .add("IP", "127.0.0.1");
        });
        on("QueryProduceZone", c -> {
            Set<String> zones = new java.util.LinkedHashSet<>();
            for (Xml v : cat.vods.values()) {
                if (v.get("country") != null) {
                    zones.add(v.get("country"));
                }
            }
            c.out.add("result", String.join(",", zones));
        });
    }

    /**
     * Where the terminal is (every terminal is on loopback): the country of the logged-in account, else the data
     * file's location.
     */
    String country(Call c) {
        Xml loc = cat.root.first("location");
        String here = loc == null ? "" : loc.get("country", "");
        return c.u == null ? here : c.u.data.get("country", here);
    }

    /** Whether a content may be watched where the terminal is (regions: its countries; none given: everywhere). */
    boolean inRegion(Xml item, Call c) {
        String allowed = item == null ? "" : item.get("regions", "");
        return allowed.isEmpty() || ids(allowed).contains(country(c));
    }

    static List<String> texts(List<Xml> xs) {
        List<String> out = new ArrayList<>();
        for (Xml x : xs) {
            out.add(x.text);
        }
        return out;
    }

    /** The programmes before, at and after a moment (the request's date, else now) on a channel. */
    private void context(Xml out, String channelId, Call c) {
        long t = c.p("date") != null && c.pt(c.p("date")) > 0 ? c.pt(c.p("date")) : System.currentTimeMillis();
        Programme cur = cat.programmeAt(channelId, t);
        if (cur == null) {
            return;
        }
        playbill(out, "pre", cat.programmeAt(channelId, cur.start - 1), c);
        playbill(out, "current", cur, c);
        playbill(out, "next", cat.programmeAt(channelId, cur.end), c);
    }

    private void play(Call c) {
        String id = c.p("contentid");
        String kind = cat.kindOf(id);
        String programmeId = c.p("playbillid");
        if (kind == null) {
            c.out.add("retcode", error("noContent").get("code"));
            return;
        }
        String grant = programmeId != null && cat.programme(programmeId) != null ? cat.programme(programmeId).channelId : id;
        // a pay-per-view programme (the one asked for, else the one on air) is watched by its own purchase
        Programme ppv = programmeId != null ? cat.programme(programmeId)
            : cat.channels.containsKey(id) && c.p("begintime") == null ? cat.programmeAt(id, System.currentTimeMillis()) : null;
        if (Catalog.isPpv(ppv)) {
            grant = ppv.id;
        }
        // a film's trailer (play type 5) is free to watch; a channel with preview plays for its preview
        boolean clip = "5".equals(c.p("playtype")) && "VOD".equals(kind);
        boolean preview = programmeId == null && c.p("begintime") == null && cat.channels.containsKey(id)
                && cat.channels.get(id).getInt("preview", 0) > 0;
        if (!clip && !preview && !cat.subscribed(c.u, grant)) {
            c.out.add("retcode", error("notSubscribed").get("code"));
            return;
        }
        if (!inRegion(cat.channels.containsKey(grant) ? cat.channels.get(grant) : cat.vods.get(grant), c)) {
            c.out.add("retcode", error("outOfRegion").get("code"));
            return;
        }
        String url = server.playUrl(clip ? "clip" : kind.toLowerCase(Locale.ROOT), programmeId != null ? programmeId : id);
        if (c.p("begintime") != null) {
            url += "?playseek=" + Catalog.time(c.pt(c.p("begintime")), true) + "-"
                    + (c.p("endtime") == null ? "" : Catalog.time(c.pt(c.p("endtime")), true));
        }
        c.out.add("retcode", 0).add("url", url);
    }

    // ---- PVR ----

    private void registerPvr() {
        on("AddPVR", c -> {
            Programme p = cat.programme(c.p("programId"));
            String channelId = p != null ? p.channelId : channelByNo(c.p("channelNo"));
            if (channelId == null) {
                c.fail("noContent");
                return;
            }
            if (!cat.subscribed(c.u, channelId)) {
                c.fail("notSubscribed");
                return;
            }
            // on the network (type 2) only for a household holding the nPVR package; on a box (1) as it is
            if ("2".equals(c.p("type")) && !npvr(c.u)) {
                c.fail("noNpvr");
                return;
            }
            String begin = p != null ? c.t(p.start) : c.p("beginTime");
            for (Map<String, String> t : c.u.pvrs.values()) {
                if ("1".equals(c.p("checkExist")) && p != null && p.id.equals(t.get("programId"))) {
                    c.fail("pvrExists");
                    return;
                }
            }
            Map<String, String> t = new LinkedHashMap<>();
            t.put("pvrId", c.u.newId());
            t.put("channelId", channelId);
            t.put("channelNo", cat.channels.get(channelId).get("no"));
            t.put("programId", p == null ? null : p.id);
            t.put("pvrName", c.p("pvrName") != null ? c.p("pvrName") : p != null ? p.show.get("title") : "Recording");
            t.put("beginTime", begin);
            t.put("endTime", p != null ? c.t(p.end) : c.p("endTime"));
            t.put("type", c.p("type") == null ? "0" : c.p("type"));
            t.put("deviceId", c.p("deviceId"));
            t.put("profileId", c.p("profileId") == null ? c.profileId() : c.p("profileId"));
            t.put("stbPvrId", c.p("stbPvrId"));
            t.put("createTime", c.t(System.currentTimeMillis()));
            t.put("userStatus", null);
            c.u.pvrs.put(t.get("pvrId"), t);
            c.u.changed("pvr");
            c.ok();
            c.out.add("pvrId", t.get("pvrId"));
        });
        on("UpdatePVR", c -> {
            Map<String, String> t = c.u.pvrs.get(c.p("pvrId"));
            if (t == null) {
                c.fail("noPvr");
                return;
            }
            for (String k : List.of("pvrName", "beginTime", "endTime", "type")) {
                if (c.p(k) != null) {
                    t.put(k, c.p(k));
                }
            }
            c.u.changed("pvr");
            c.ok();
        });
        on("UpdatePVRStatus", c -> {
            Map<String, String> t = c.u.pvrs.get(c.p("pvrId"));
            if (t == null) {
                c.fail("noPvr");
                return;
            }
            t.put("userStatus", c.p("status"));
            if (c.p("endTime") != null) {
                t.put("endTime", c.p("endTime"));
            }
            c.u.changed("pvr");
            c.ok();
        });
        on("DeletePVR", c -> {
            List<String> gone = ids(c.p("pvrId"));
            if (gone.isEmpty()) {
                c.u.pvrs.clear();
            }
            for (String id : gone) {
                if (c.u.pvrs.remove(id) == null) {
                    c.fail("noPvr");
                    return;
                }
            }
            c.u.changed("pvr");
            c.ok();
        });
        on("QueryPVR", c -> {
            // of one kind (pvrType: 1 on a box, 2 on the network): the recordings, those of series tasks among them;
            // or, with expandSubTask 0, the single recordings and then the series tasks themselves
            List<Map<String, String>> all = new ArrayList<>();
            String status = c.p("status");
            String kind = c.p("pvrType");
            boolean expand = !"0".equals(c.p("expandSubTask"));
            for (Map<String, String> t : c.u.pvrs.values()) {
                if ((expand || t.get("periodPVRTaskId") == null) && (kind == null || kind.equals(t.get("type")))
                        && (status == null || ids(status).contains(pvrStatus(t, c)))) {
                    all.add(t);
                }
            }
            for (Map<String, String> t : c.u.periodPvrs.values()) {
                if (!expand && (kind == null || kind.equals(t.get("type")))) {
                    all.add(t);
                }
            }
            c.ok();
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("pvrlist");
            for (Map<String, String> t : page(all, c)) {
                if (t.containsKey("pvrId")) {
                    pvr(list, "pvr", t, c);
                } else {
                    periodPvr(list, t, c);
                }
            }
        });
        on("QuerySubPVR", c -> {
            List<Map<String, String>> all = new ArrayList<>();
            for (Map<String, String> t : c.u.pvrs.values()) {
                if (c.p("periodPVRId") != null && c.p("periodPVRId").equals(t.get("periodPVRTaskId"))) {
                    all.add(t);
                }
            }
            c.ok();
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("pvrlist");
            for (Map<String, String> t : page(all, c)) {
                pvr(list, "pvr", t, c);
            }
        });
        on("DeleteSubPVR", c -> {
            String id = c.p("periodPVRId");
            if (c.u.periodPvrs.remove(id) == null) {
                c.fail("noPvr");
                return;
            }
            c.u.pvrs.values().removeIf(t -> id.equals(t.get("periodPVRTaskId")));
            c.u.changed("pvr");
            c.ok();
        });
        on("PeriodPVRMgmt", this::periodPvrMgmt);
        on("QueryPVRSpace", c -> {
            c.ok();
            c.out.add("totalSize", cat.setting("pvrSpaceMinutes", "6000"))
                    .add("usedSize", usedMinutes(c.u, c)).add("unit", "minute");
        });
    }

    /** Whether the household holds the network-recording (nPVR) package, the data file's npvrProduct. */
    boolean npvr(User u) {
        return u != null && u.subscriptions.contains(cat.setting("npvrProduct", ""));
    }

    String channelByNo(String no) {
        for (Xml ch : cat.channels.values()) {
            if (ch.get("no").equals(no) || ch.get("id").equals(no)) {
                return ch.get("id");
            }
        }
        return null;
    }

    long usedMinutes(User u, Call c) {
        long sum = 0;
        for (Map<String, String> t : u.pvrs.values()) {
            long b = c.pt(t.get("beginTime"));
            long e = Math.min(c.pt(t.get("endTime")), System.currentTimeMillis());
            sum += Math.max(0, (e - b) / 60000);
        }
        return sum;
    }

    /** 0 waiting, 1 recording, 2 recorded, or what the user set. */
    String pvrStatus(Map<String, String> t, Call c) {
        if (t.get("userStatus") != null) {
            return t.get("userStatus");
        }
        // as the app reads them: -1 scheduled, 1 recording, 0 recorded (2 failed)
        long now = System.currentTimeMillis();
        if (now < c.pt(t.get("beginTime"))) {
            return "-1";
        }
        return now < c.pt(t.get("endTime")) ? "1" : "0";
    }

    void pvr(Xml list, String tag, Map<String, String> t, Call c) {
        Xml ch = cat.channels.get(t.get("channelId"));
        Xml x = list.child(tag);
        x.add("pvrId", t.get("pvrId")).add("channelId", t.get("channelId")).add("mediaId", t.get("channelId"))
                .add("channelNo", t.get("channelNo")).add("programId", t.get("programId"))
                .add("beginTime", t.get("beginTime")).add("endTime", t.get("endTime")).add("pvrName", t.get("pvrName"))
                .add("status", pvrStatus(t, c)).add("deviceId", t.get("deviceId")).add("type", t.get("type"))
                .add("stbPvrId", t.get("stbPvrId")).add("profileId", t.get("profileId"))
                .add("periodPVRTaskId", t.get("periodPVRTaskId")).add("createTime", t.get("createTime"))
                .add("mStrChannelName", ch == null ? null : ch.get("name"))
                .add("mStrProgramName", t.get("pvrName")).add("isConflict", 0);
    }

    void periodPvr(Xml list, Map<String, String> t, Call c) {
        Xml x = list.child("periodpvr");
        for (String k : List.of("periodPVRTaskId", "seriesType", "deviceId", "channelno", "starttime", "endtime",
            "overtime", "days", "keyword", "effectivetime", "periodPVRTaskName", "type")) {
            x.add(k, t.get(k));
        }
        int subTasks = 0;
        for (Map<String, String> s : c.u.pvrs.values()) {
            subTasks += t.get("periodPVRTaskId").equals(s.get("periodPVRTaskId")) ? 1 : 0;
        }
        x.add("maxSubTaskNum", subTasks);
    }

    /** A recording of a series task, of its kind (type). */
    private void subTask(Call c, Map<String, String> t, String channelId, String programId, String name, long begin,
            long end) {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("pvrId", c.u.newId());
        s.put("channelId", channelId);
        s.put("channelNo", cat.channels.get(channelId).get("no"));
        s.put("programId", programId);
        s.put("pvrName", name);
        s.put("beginTime", c.t(begin));
        s.put("endTime", c.t(end));
        s.put("type", t.get("type"));
        s.put("periodPVRTaskId", t.get("periodPVRTaskId"));
        s.put("createTime", c.t(System.currentTimeMillis()));
        c.u.pvrs.put(s.get("pvrId"), s);
    }

    private void periodPvrMgmt(Call c) {
        String action = c.p("action");
        Xml task = c.req.first("task");
        if ("ADD".equals(action)) {
            String channelId = channelByNo(task == null ? null : task.get("channelno"));
            if (channelId == null) {
                c.fail("noContent");
                return;
            }
            if (!cat.subscribed(c.u, channelId)) {
                c.fail("notSubscribed");
                return;
            }
            if ("2".equals(task.get("type")) && !npvr(c.u)) {
                c.fail("noNpvr");
                return;
            }
            Map<String, String> t = new LinkedHashMap<>();
            t.put("periodPVRTaskId", c.u.newId());
            for (String k : List.of("seriesType", "deviceId", "overtime", "days", "channelno", "starttime",
                "endtime", "keyword", "effectivetime", "periodPVRTaskName", "type")) {
                t.put(k, task.get(k));
            }
            c.u.periodPvrs.put(t.get("periodPVRTaskId"), t);
            // the sub-tasks, until the end date: by time (seriesType 0), the span starttime-endtime of each chosen
            // week day (days: 1 Monday ... 7 Sunday) from the effective day; else the programmes of that channel
            // which match the keyword
            long until = Math.min(cat.guideEnd(), c.pt(task.get("overtime")) > 0 ? c.pt(task.get("overtime")) : cat.guideEnd());
            long now = System.currentTimeMillis();
            String keyword = task.get("keyword");
            if ("0".equals(task.get("seriesType")) && task.get("effectivetime") != null && task.get("starttime") != null) {
                for (LocalDate d = LocalDate.parse(task.get("effectivetime").substring(0, 8), BASIC_ISO_DATE);
                        c.pt(d.format(BASIC_ISO_DATE) + "000000") < until; d = d.plusDays(1)) {
                    long b = c.pt(d.format(BASIC_ISO_DATE) + task.get("starttime"));
                    long e = c.pt(d.format(BASIC_ISO_DATE) + task.get("endtime"));
                    e += e <= b ? 86400000L : 0;
                    if (ids(task.get("days")).contains(String.valueOf(d.getDayOfWeek().getValue())) && e > now) {
                        subTask(c, t, channelId, null, task.get("periodPVRTaskName"), b, e);
                    }
                }
            } else {
                for (Programme p : cat.programmes(channelId, now, until)) {
                    if (keyword == null || keyword.isEmpty() || p.show.get("title").toLowerCase(Locale.ROOT)
                            .contains(keyword.toLowerCase(Locale.ROOT))) {
                        subTask(c, t, channelId, p.id, p.show.get("title"), p.start, p.end);
                    }
                }
            }
            c.u.changed("pvr");
            c.ok();
            c.out.add("periodPVRTaskId", t.get("periodPVRTaskId"));
        } else if ("UPDATE".equals(action) || "MODIFY".equals(action)) {
            Map<String, String> t = task == null ? null : c.u.periodPvrs.get(task.get("periodPVRTaskId"));
            if (t == null) {
                c.fail("noPvr");
                return;
            }
            for (Xml k : task.kids) {
                t.put(k.name, k.text);
            }
            c.u.changed("pvr");
            c.ok();
            c.out.add("periodPVRTaskId", t.get("periodPVRTaskId"));
        } else {
            String id = task == null ? c.p("periodPVRTaskId") : task.get("periodPVRTaskId");
            if (c.u.periodPvrs.remove(id) == null) {
                c.fail("noPvr");
                return;
            }
            c.u.pvrs.values().removeIf(t -> id.equals(t.get("periodPVRTaskId")));
            c.u.changed("pvr");
            c.ok();
        }
    }

    // ---- VOD: categories, lists, details, series, recommendations ----

    private void registerVod() {
        on("CategoryList", c -> {
            String parent = c.p("categoryid");
            String type = c.p("type");
            List<Xml> all = new ArrayList<>();
            for (Xml cg : cat.categories.values()) {
                if ((parent == null ? cg.get("parent") == null || cg.get("parent").equals("-1")
                        : parent.equals(cg.get("parent")))
                        && (type == null || type.equalsIgnoreCase(cg.get("type", "VOD")) || "0".equals(type))) {
                    all.add(cg);
                }
            }
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("categorylist");
            for (Xml cg : page(all, c)) {
                category(list, cg, c);
            }
        });
        on("VodList", c -> {
            List<Xml> all = new ArrayList<>();
            for (Xml v : cat.inCategory(topVods(), c.p("categoryid"))) {
                if (passes(v, c.req.all("filter"))) {
                    all.add(v);
                }
            }
            sort(all, c.p("orderType"));
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("vodlist");
            for (Xml v : page(all, c)) {
                vod(list, "vod", v, c);
            }
        });
        on("SitcomList", c -> {
            Xml series = cat.vods.get(c.p("vodid"));
            List<Xml> all = series == null ? new ArrayList<>() : series.children("episode");
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("vodlist");
            for (Xml e : page(all, c)) {
                vod(list, "vod", e, c);
            }
        });
        on("ContentDetail", c -> {
            Xml vl = c.out.child("vodlist");
            for (String id : ids(c.p("vod"))) {
                if (cat.vods.containsKey(id)) {
                    vod(vl, "vod", cat.vods.get(id), c);
                }
            }
            Xml cl = c.out.child("channellist");
            for (String id : ids(c.p("channel"))) {
                if (cat.channels.containsKey(id)) {
                    channel(cl, cat.channels.get(id), c);
                }
            }
            Xml gl = c.out.child("categorylist");
            for (String id : ids(c.p("category"))) {
                if (cat.categories.containsKey(id)) {
                    category(gl, cat.categories.get(id), c);
                }
            }
            Xml al = c.out.child("vaslist");
            for (String id : ids(c.p("vas"))) {
                for (Xml v : cat.root.all("vas")) {
                    if (id.equals(v.get("id"))) {
                        vas(al, v, c);
                    }
                }
            }
            Xml pl = c.out.child("playbilllist");
            for (String id : ids(c.p("playbill"))) {
                playbill(pl, "playbill", cat.programme(id), c);
            }
        });
        // recommendations: the data file's recommended films first, then the most viewed, without what was given;
        // a category (RecmVodList, RelativeVodList) keeps to its films. RecmVodList's action: 2 the newest first,
        // 3 those leaving within 30 days, soonest first, 4 the most viewed first, 5 the films (no series) best
        // scored first, 6 the recommended ones only
        on(List.of("RecmVodList", "StaticRecmFilm", "DynamicRecmFilm", "QueryDynamicRecmFilm", "RelativeVodList"), c -> {
            List<Xml> all = recommended(c);
            if (c.p("categoryid") != null) {
                all.removeIf(v -> !cat.within(v, c.p("categoryid")));
            }
            String action = c.name.equals("RecmVodList") ? c.p("action") : null;
            if ("2".equals(action)) {
                all.sort((a, b) -> Integer.compare(a.getInt("addedDays", 30), b.getInt("addedDays", 30)));
            } else if ("3".equals(action)) {
                all.removeIf(v -> v.getInt("availableDays", 365) > 30);
                all.sort((a, b) -> Integer.compare(a.getInt("availableDays", 365), b.getInt("availableDays", 365)));
            } else if ("4".equals(action)) {
                sort(all, "2");
            } else if ("5".equals(action)) {
                all.removeIf(v -> "series".equals(v.name));
                sort(all, "4");
            } else if ("6".equals(action)) {
                all.removeIf(v -> !"1".equals(v.get("recommended")));
            }
            c.out.add("counttotal", all.size());
            String tag = c.name.equals("RecmVodList") || c.name.equals("RelativeVodList") ? "vodlist" : "contentlist";
            Xml list = c.out.child(tag);
            for (Xml v : page(all, c)) {
                vod(list, "vod", v, c);
            }
        });
        // the user tells the recommender what was watched: it counts as a view
        on("ActiveDynamicRecmFilm", c -> {
            Xml v = cat.vods.get(c.p("contentid", "vodid", "contentId"));
            if (v != null) {
                v.attrs.put("views", String.valueOf(v.getInt("views", 0) + 1));
            }
            c.ok();
        });
        // a region holds films, series and channels; contenttype keeps one kind of them, and PROGRAM asks for the
        // recommended programmes of its channels from begintime (else now) to a day later, by start time
        on("QueryRecmdRegionContent", c -> {
            List<String> all = new ArrayList<>();
            for (Xml r : cat.root.all("region")) {
                if (r.get("id").equals(c.p("recmdRegionID")) || c.p("recmdRegionID") == null) {
                    all.addAll(ids(r.get("contents")));
                }
            }
            String type = c.p("contenttype");
            if ("PROGRAM".equalsIgnoreCase(type)) {
                long from = c.p("begintime") == null ? System.currentTimeMillis() : c.pt(c.p("begintime"));
                List<Programme> shows = new ArrayList<>();
                for (String id : all) {
                    for (Programme p : cat.channels.containsKey(id) ? cat.programmes(id, from, from + 86400000L)
                            : new ArrayList<Programme>()) {
                        if ("1".equals(p.show.get("recommended"))) {
                            shows.add(p);
                        }
                    }
                }
                shows.sort((a, b) -> Long.compare(a.start, b.start));
                all.clear();
                for (Programme p : shows) {
                    all.add(p.id);
                }
            } else if (type != null) {
                all.removeIf(id -> !type.toUpperCase(Locale.ENGLISH)
                        .contains("CHANNEL".equals(cat.kindOf(id)) ? "CHANNEL" : "VOD"));
            }
            Xml list = c.out.child("contentlist");
            for (String id : page(all, c)) {
                content(list, "content", id, c);
            }
        });
        on("QueryFreeContent", c -> {
            List<String> all = new ArrayList<>();
            String type = c.p("contenttype");
            for (Xml v : topVods().values()) {
                if ("1".equals(v.get("free")) && (type == null || !type.contains("CHANNEL"))) {
                    all.add(v.get("id"));
                }
            }
            for (Xml ch : cat.channels.values()) {
                if ("1".equals(ch.get("free")) && (type == null || type.contains("CHANNEL"))) {
                    all.add(ch.get("id"));
                }
            }
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("contentlist");
            for (String id : page(all, c)) {
                content(list, "content", id, c);
            }
        });
        on("ExecuteBatch", c -> {
            // each request of the batch is answered as if it came alone
            Xml list = c.out.child("responseList");
            for (Xml r : c.req.all("request")) {
                String name = r.get("name");
                Handler h = table.get(name);
                Call inner = new Call(name, r.first("param") != null ? r.first("param") : new Xml("param"), new HashMap<>());
                inner.s = c.s;
                inner.u = c.u;
                if (h != null) {
                    h.answer(inner);
                }
                // the app cuts the answer at "<response>", takes the name, then parses the msg's one document
                Xml item = list.child("response");
                item.add("name", name);
                item.child("msg").add(inner.out);
            }
        });
    }

    Map<String, Xml> topVods() {
        Map<String, Xml> m = new LinkedHashMap<>();
        for (Map.Entry<String, Xml> e : cat.vods.entrySet()) {
            if (!cat.episodeOf.containsKey(e.getKey())) {
                m.put(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    /** Whether a title passes a VodList filterlist: Genre among its genres, Language among its languages. */
    boolean passes(Xml v, List<Xml> filters) {
        for (Xml f : filters) {
            String key = f.get("key", ""), value = f.get("value", "");
            String have = key.equalsIgnoreCase("Genre") ? v.get("genres", "")
                    : key.equalsIgnoreCase("Language") ? v.get("languages", "en") : null;
            if (have != null && !value.isEmpty() && !ids(have).contains(value)) {
                return false;
            }
        }
        return true;
    }

    void sort(List<Xml> vods, String orderType) {
        if ("1".equals(orderType)) {
            vods.sort((a, b) -> a.get("name").compareToIgnoreCase(b.get("name")));
        } else if ("2".equals(orderType) || "3".equals(orderType)) {
            vods.sort((a, b) -> Integer.compare(b.getInt("views", 0), a.getInt("views", 0)));
        } else if ("4".equals(orderType)) {
            vods.sort((a, b) -> Double.compare(Double.parseDouble(b.get("score", "0")), Double.parseDouble(a.get("score", "0"))));
        }
    }

    List<Xml> recommended(Call c) {
        Set<String> given = new HashSet<>(ids(c.p("vodid", "contentid", "contentId", "vod")));
        List<Xml> all = new ArrayList<>();
        for (Xml v : topVods().values()) {
            if ("1".equals(v.get("recommended")) && !given.contains(v.get("id"))) {
                all.add(v);
            }
        }
        List<Xml> rest = new ArrayList<>();
        for (Xml v : topVods().values()) {
            if (!all.contains(v) && !given.contains(v.get("id"))) {
                rest.add(v);
            }
        }
        sort(rest, "2");
        all.addAll(rest);
        return all;
    }

    void vas(Xml list, Xml v, Call c) {
        Xml x = list.child("vas");
        x.add("id", v.get("id")).add("name", v.get("name")).add("type", "VAS")
                .add("introduce", v.text == null || v.text.isEmpty() ? v.get("name") : v.text)
                .add("url", v.get("url")).add("ratingid", v.getInt("rating", 0))
                .add("issubscribed", cat.subscribed(c.u, v.get("id")) ? 1 : 0);
        picture(x, "vas", v.get("id"));
    }

    // ---- the user's own data: bookmarks, favourites, reminders, locks, play records, playlists ----

    private void registerUserData() {
        on("BookmarkManagement", c -> {
            String action = c.p("action");
            String id = c.p("contentid");
            if ("ADD".equals(action) || "UPDATE".equals(action)) {
                if (cat.kindOf(id) == null) {
                    c.out.add("retcode", 1).add("retmsg", "no such content");
                    return;
                }
                Map<String, String> b = new LinkedHashMap<>();
                b.put("id", id);
                b.put("time", c.p("time") == null ? "0" : c.p("time"));
                b.put("fathervodid", c.p("fathervodid"));
                b.put("bookmarktype", c.p("bookMarkType") == null ? "0" : c.p("bookMarkType"));
                b.put("updatetime", c.t(System.currentTimeMillis()));
                c.u.bookmarks.remove(id);
                c.u.bookmarks.put(id, b);
                // past the limit the oldest bookmark goes
                if (c.u.bookmarks.size() > Integer.parseInt(cat.setting("bookmarkLimit", "50"))) {
                    c.u.bookmarks.remove(c.u.bookmarks.keySet().iterator().next());
                }
            } else if ("DELETE".equals(action)) {
                if (c.u.bookmarks.remove(id) == null) {
                    c.out.add("retcode", 1).add("retmsg", "no such bookmark");
                    return;
                }
            } else if ("CLEAR".equals(action)) {
                String type = c.p("bookMarkType");
                c.u.bookmarks.values().removeIf(b -> type == null || type.equals(b.get("bookmarktype")));
            }
            c.u.changed("bookmarks");
            c.out.add("retcode", 0).add("retmsg", "success");
        });
        on("GetBookmark", c -> {
            String type = c.p("bookMarkType");
            Xml list = c.out.child("bklist");
            List<Map<String, String>> all = new ArrayList<>(c.u.bookmarks.values());
            java.util.Collections.reverse(all);
            for (Map<String, String> b : all) {
                // the app asks with -1 when it wants every kind
                if (type == null || type.equals("-1") || type.equals(b.get("bookmarktype"))) {
                    bookmark(list, b, c);
                }
            }
        });
        on("FavoriteManagement", c -> {
            String action = c.p("action");
            String id = c.p("contentid");
            if ("ADD".equals(action)) {
                if (cat.kindOf(id) == null) {
                    c.fail("noContent");
                    return;
                }
                if (c.u.favourites.size() >= Integer.parseInt(cat.setting("favouriteLimit", "50"))) {
                    c.fail("favouriteLimit");
                    return;
                }
                Map<String, String> f = new LinkedHashMap<>();
                f.put("id", id);
                f.put("type", c.p("contenttype"));
                f.put("favoId", c.p("favoId"));
                f.put("time", c.t(System.currentTimeMillis()));
                c.u.favourites.put(id, f);
            } else if ("DELETE".equals(action)) {
                for (String one : ids(id)) {
                    if (c.u.favourites.remove(one) == null) {
                        c.fail("noFavourite");
                        return;
                    }
                }
            } else if ("CLEAR".equals(action)) {
                String type = c.p("contenttype");
                c.u.favourites.values().removeIf(f -> type == null || type.equals(f.get("type"))
                        || type.equals(cat.kindOf(f.get("id"))));
            }
            c.u.changed("favourites");
            c.ok();
        });
        on("GetFavorite", c -> {
            String type = c.p("contenttype");
            Xml list = c.out.child("favolist");
            for (Map<String, String> f : c.u.favourites.values()) {
                boolean channel = "CHANNEL".equals(cat.kindOf(f.get("id")));
                if (type == null || type.contains("CHANNEL") == channel) {
                    content(list, "favorite", f.get("id"), c);
                }
            }
        });
        on("ReminderManagement", c -> {
            String action = c.p("action");
            List<Xml> items = c.req.all("reminderContent");
            if (items.isEmpty()) {
                items = c.req.all("content");
            }
            if ("ADD".equals(action)) {
                if (c.u.reminders.size() + items.size() > Integer.parseInt(cat.setting("reminderLimit", "50"))) {
                    c.fail("reminderLimit");
                    return;
                }
                for (Xml r : items) {
                    Programme p = cat.programme(r.get("contentID", null));
                    if (p == null) {
                        c.fail("noContent");
                        return;
                    }
                    if (p.start < System.currentTimeMillis()) {
                        c.fail("reminderPast");
                        return;
                    }
                    if (c.u.reminders.containsKey(p.id)) {
                        c.fail("reminderExists");
                        return;
                    }
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("contentID", p.id);
                    m.put("contentType", "PROGRAM");
                    m.put("remindertime", r.get("reminderTime", Catalog.time(p.start - 5 * 60000L, false)));
                    m.put("type", r.get("type", "0"));
                    c.u.reminders.put(p.id, m);
                }
            } else if ("DELETE".equals(action)) {
                for (Xml r : items) {
                    if (c.u.reminders.remove(r.get("contentID", "")) == null) {
                        c.fail("noReminder");
                        return;
                    }
                }
            } else if ("CLEAR".equals(action)) {
                c.u.reminders.clear();
            }
            c.u.changed("reminders");
            c.ok();
        });
        on("ReminderQuery", c -> {
            // programmes that have ended are no longer reminders
            c.u.reminders.values().removeIf(r -> {
                Programme p = cat.programme(r.get("contentID"));
                return p == null || p.end < System.currentTimeMillis();
            });
            List<Map<String, String>> all = new ArrayList<>(c.u.reminders.values());
            c.ok();
            Xml list = c.out.child("reminderContents");
            for (Map<String, String> r : page(all, c)) {
                reminder(list, r, c);
            }
        });
        on("LockManagement", c -> {
            String action = c.p("action");
            String id = c.p("contentid");
            if ("ADD".equals(action)) {
                if (cat.kindOf(id) == null) {
                    c.fail("noContent");
                    return;
                }
                if (c.u.locks.size() >= Integer.parseInt(cat.setting("lockLimit", "50"))) {
                    c.fail("lockLimit");
                    return;
                }
                Map<String, String> l = new LinkedHashMap<>();
                l.put("id", id);
                l.put("type", c.p("contenttype"));
                l.put("profileId", c.profileId());
                c.u.locks.put(id, l);
            } else if ("DELETE".equals(action)) {
                if (c.u.locks.remove(id) == null) {
                    c.fail("noLock");
                    return;
                }
            } else if ("CLEAR".equals(action)) {
                c.u.locks.clear();
            }
            c.u.changed("locks");
            c.out.add("retcode", 0).add("retmsg", "success");
        });
        on("GetLock", c -> {
            Xml list = c.out.child("locklist");
            String profile = c.p("profileId");
            for (Map<String, String> l : c.u.locks.values()) {
                if (profile == null || profile.equals(l.get("profileId"))) {
                    content(list, "lock", l.get("id"), c);
                }
            }
        });
        // what is played counts as a view (the channel board and "most viewed" order by it)
        on(List.of("PlayRecord", "StatContentPlay"), c -> {
            String id = c.p("channel", "contentid", "contentId");
            Xml item = cat.vods.containsKey(id) ? cat.vods.get(id) : cat.channels.get(id);
            if (item != null) {
                item.attrs.put("views", String.valueOf(item.getInt("views", 0) + 1));
            }
            // SwitchProfile answers the channel the profile watched last
            Map<String, String> profile = c.u.profile(c.profileId());
            if (profile != null && cat.channels.containsKey(id)) {
                profile.put("lastChannelNo", cat.channels.get(id).get("no"));
            }
            c.ok();
        });
        on("ScoreContent", c -> {
            String id = c.p("contentid", "contentId");
            Xml v = cat.vods.get(id);
            if (v == null) {
                c.fail("noContent");
                return;
            }
            int votes = v.getInt("votes", 0);
            double avg = Double.parseDouble(v.get("score", "0"));
            double score = Double.parseDouble(c.p("score") == null ? "0" : c.p("score"));
            avg = (avg * votes + score) / (votes + 1);
            v.attrs.put("votes", String.valueOf(votes + 1));
            v.attrs.put("score", String.format(Locale.ROOT, "%.1f", avg));
            c.out.add("retcode", "0");
        });
        Map<String, Map<String, List<String>>> playlists = new HashMap<>();
        on(List.of("PlayListManagement", "PlayListQuery", "PlayListContentManagement", "PlayListContentQuery"), c -> {
            Map<String, List<String>> mine = playlists.computeIfAbsent(c.u.id, k -> new LinkedHashMap<>());
            String action = c.p("action");
            String id = c.p("playlistid", "playListId", "id");
            c.ok();
            if (c.name.equals("PlayListManagement")) {
                if ("ADD".equals(action)) {
                    id = c.p("name") != null ? c.p("name") : c.u.newId();
                    mine.putIfAbsent(id, new ArrayList<>());
                    c.out.add("playlistid", id);
                } else {
                    mine.remove(id);
                }
            } else if (c.name.equals("PlayListContentManagement")) {
                List<String> l = mine.computeIfAbsent(id == null ? "default" : id, k -> new ArrayList<>());
                if ("ADD".equals(action)) {
                    l.add(c.p("contentid"));
                } else {
                    l.remove(c.p("contentid"));
                }
            } else if (c.name.equals("PlayListQuery")) {
                Xml list = c.out.child("playlist");
                for (String k : mine.keySet()) {
                    list.child("list").add("id", k).add("name", k).add("count", mine.get(k).size());
                }
            } else {
                Xml list = c.out.child("contentlist");
                for (String cid : mine.getOrDefault(id == null ? "default" : id, new ArrayList<>())) {
                    content(list, "content", cid, c);
                }
            }
        });
    }

    void bookmark(Xml list, Map<String, String> b, Call c) {
        String id = b.get("id");
        String kind = cat.kindOf(id);
        if (kind == null) {
            return;
        }
        Xml item = cat.vods.containsKey(id) ? cat.vods.get(id) : cat.channels.get(id);
        Programme p = kind.equals("PROGRAM") ? cat.programme(id) : null;
        Xml father = cat.episodeOf.get(id);
        Xml x = list.child("bookmark");
        x.add("id", id).add("name", p != null ? p.show.get("title") : item.get("name"))
                .add("introduce", p != null ? p.show.get("title") : item.get("name"))
                .add("type", kind.equals("CHANNEL") ? "VIDEO_CHANNEL" : kind.equals("PROGRAM") ? "PROGRAM" : "VIDEO_VOD")
                .add("time", b.get("time")).add("updatetime", b.get("updatetime"))
                .add("fathervodid", father != null ? father.get("id") : b.get("fathervodid"))
                .add("fathervodname", father != null ? father.get("name") : null)
                .add("sitcomnum", item != null ? item.get("num") : null)
                .add("ratingid", item != null ? String.valueOf(rating(father != null ? father : item)) : "0")
                .add("bookmarktype", b.get("bookmarktype"))
                .add("totaltime", item != null ? String.valueOf(item.getInt("minutes", 90) * 60)
                    : p != null ? String.valueOf((p.end - p.start) / 1000) : "0");
        picture(x, "vod", father != null ? father.get("id") : id);
    }

    void reminder(Xml list, Map<String, String> r, Call c) {
        Programme p = cat.programme(r.get("contentID"));
        Xml x = list.child("reminderContent");
        x.add("contentID", r.get("contentID")).add("contentType", r.get("contentType"))
                .add("reminderTime", r.get("remindertime")).add("type", r.get("type"));
    }

    // ---- search and keywords ----

    private void registerSearch() {
        on("Search", c -> {
            String key = c.p("key") == null ? "" : c.p("key").toLowerCase(Locale.ROOT);
            String type = c.p("contenttype");
            List<String> all = new ArrayList<>();
            // TVOD is catch-up: the programmes already aired on channels that keep them
            boolean catchUp = type != null && type.contains("TVOD");
            String within = c.p("categoryid");
            if (type == null || (type.contains("VOD") && !catchUp) || type.equals("0")) {
                for (Xml v : topVods().values()) {
                    if (matches(v, key, "name", "actors", "director", "genres")
                            && (within == null || within.equals("-1") || cat.within(v, within))) {
                        all.add(v.get("id"));
                    }
                }
            }
            if (catchUp) {
                long now = System.currentTimeMillis();
                for (String ch : cat.channels.keySet()) {
                    for (Programme p : cat.programmes(ch, cat.guideStart(), now)) {
                        if ("1".equals(cat.channels.get(ch).get("tvod")) && p.end <= now
                                && p.show.get("title").toLowerCase(Locale.ROOT).contains(key)) {
                            all.add(p.id);
                        }
                    }
                }
            }
            if (type == null || type.contains("CHANNEL") || type.equals("1")) {
                for (Xml ch : cat.channels.values()) {
                    if (matches(ch, key, "name")) {
                        all.add(ch.get("id"));
                    }
                }
            }
            if (type == null || type.contains("PROGRAM") || type.equals("300")) {
                long now = System.currentTimeMillis();
                for (String ch : cat.channels.keySet()) {
                    for (Programme p : cat.programmes(ch, now, cat.guideEnd())) {
                        if (p.show.get("title").toLowerCase(Locale.ROOT).contains(key)) {
                            all.add(p.id);
                        }
                    }
                }
            }
            c.out.add("counttotal", String.valueOf(all.size()));
            Xml list = c.out.child("contentlist");
            for (String id : page(all, c)) {
                content(list, "content", id, c);
            }
        });
        on("GetHotKeywords", c -> {
            Xml list = c.out.child("keylist");
            for (String k : page(ids(cat.setting("hotKeywords", "")), c)) {
                list.add("key", k);
            }
        });
        on("QueryHotKey", c -> {
            String key = c.p("key") == null ? "" : c.p("key").toLowerCase(Locale.ROOT);
            List<String> keys = new ArrayList<>();
            for (String k : ids(cat.setting("hotKeywords", ""))) {
                if (k.toLowerCase(Locale.ROOT).startsWith(key)) {
                    keys.add(k);
                }
            }
            c.out.add("result", String.join(",", page(keys, c)));
        });
        on(List.of("GetAssociatedKeywords", "QuerySuggestion"), c -> {
            String key = c.p("key") == null ? "" : c.p("key").toLowerCase(Locale.ROOT);
            Set<String> words = new java.util.LinkedHashSet<>();
            for (Xml v : topVods().values()) {
                if (v.get("name").toLowerCase(Locale.ROOT).startsWith(key)) {
                    words.add(v.get("name"));
                }
            }
            for (Xml ch : cat.channels.values()) {
                if (ch.get("name").toLowerCase(Locale.ROOT).startsWith(key)) {
                    words.add(ch.get("name"));
                }
            }
            Xml list = c.out.child("keylist");
            for (String w : page(new ArrayList<>(words), c)) {
                list.add("key", w);
            }
        });
        // adverts: the placement decisions (an ADS placement response, which the app reads with DOM), then the
        // play URL of the advert a placement names
        on("QueryVideoAD", c -> {
            Xml out = new Xml("PlacementResponse");
            out.attrs.put("messageId", c.req.attrs.getOrDefault("messageId", ""));
            out.attrs.put("identity", "ADS");
            out.attrs.put("version", "1.0");
            out.child("core:StatusCode").attrs.put("class", "0");
            for (Xml ad : cat.root.all("advert")) {
                Xml d = out.child("PlacementDecision");
                d.child("OpportunityBinding").attrs.put("opportunityType", ad.get("opportunity"));
                d.child("PlacementConstraints").add("EffectiveStartDateTime", ad.get("at", "00:00:00"));
                Xml pl = d.child("Placement");
                pl.attrs.put("action", "fill");
                pl.child("core:Content").add("core:ContentLocation", ad.get("id")).add("core:AdType", ad.get("type"));
                pl.child("PlacementConstraints").add("core:Duration", ad.get("seconds", "15"));
            }
            raw(c, new String(out.bytes(), StandardCharsets.UTF_8));
        });
        on("AdPlay", c -> {
            String id = c.p("contenturl");
            for (Xml ad : cat.root.all("advert")) {
                if (ad.get("id").equals(id)) {
                    c.out.add("url", server.playUrl("advert", id));
                }
            }
        });
    }

    static String cents(int amount) {
        return String.format(Locale.ROOT, "%d.%02d", amount / 100, Math.abs(amount % 100));
    }

    static boolean matches(Xml x, String key, String... attrs) {
        for (String a : attrs) {
            String v = x.get(a);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    // ---- orders: subscribe, products, my content ----

    private void registerOrders() {
        on("Subscribe", c -> {
            Xml p = cat.products.get(c.p("productid"));
            if (c.u.guest) {
                c.fail("guestNoOrder");
                return;
            }
            if (p == null) {
                c.fail("noProduct");
                return;
            }
            // the app checks the purchase PIN with CheckPassword first and then orders without one; a PIN sent
            // with the order is checked here
            if (c.p("password") != null && !Catalog.secretMatches(c.p("password"), c.u.data.get("pin", ""))) {
                c.fail("wrongOrderPassword");
                return;
            }
            // a one-content product (type 1: a rental, a pay-per-view programme) grants only the content it is
            // bought for, a film for its rent hours, a programme until it ends
            boolean one = "1".equals(p.get("type"));
            String content = c.p("contentid");
            if (one && (content == null || !cat.productsOf(content).contains(p.get("id")))) {
                c.fail("noProduct");
                return;
            }
            if (one ? cat.bought(c.u, content) : c.u.subscriptions.contains(p.get("id"))) {
                c.fail("alreadySubscribed");
                return;
            }
            long now = System.currentTimeMillis();
            Programme show = one ? cat.programme(content) : null;
            if (show != null && show.end <= now) {
                c.fail("noProduct");
                return;
            }
            int price = p.getInt("price", 0);
            int credit = c.u.data.getInt("credit", 0);
            if (price > credit) {
                c.fail("noCredit");
                return;
            }
            c.u.data.attrs.put("credit", String.valueOf(credit - price));
            long end = show != null ? show.end : now + (one ? p.getInt("rentHours", 48) * 3600000L
                : p.getInt("days", 30) * 86400000L);
            if (!one) {
                c.u.subscriptions.add(p.get("id"));
            }
            Map<String, String> o = new LinkedHashMap<>();
            o.put("product", p.get("id"));
            o.put("content", c.p("contentid"));
            o.put("time", Catalog.time(now, false));
            o.put("end", Catalog.time(end, false));
            o.put("price", p.get("price"));
            o.put("profile", c.profileId());
            c.u.orders.add(o);
            c.u.changed("orders");
            c.u.changed("subscriptions");
            c.ok();
            c.out.add("begintime", c.t(now)).add("expiretime", c.t(end)).add("fee", p.get("price"))
                    .add("purchasetype", p.get("type", "0"));
        });
        on("CancelSubscribe", c -> {
            if (!c.u.subscriptions.remove(c.p("productid"))) {
                c.fail("noProduct");
                return;
            }
            c.u.changed("subscriptions");
            c.ok();
        });
        on("GetProductsByContent", c -> {
            String id = c.p("contentid", "contentId", "contentID");
            List<String> ps = cat.productsOf(id);
            c.out.add("retcode", 0).add("counttotal", ps.size());
            Xml list = c.out.child("list");
            for (String pid : ps) {
                if (cat.products.containsKey(pid)) {
                    product(list, "product", cat.products.get(pid), c, id);
                }
            }
        });
        // the household's orders: of one profile (none or -1: all), placed from fromDate to toDate, of one price
        // object type, held on one device; each with the profile that placed it (userIdentityId)
        on("QueryOrder", c -> {
            c.ok();
            Xml list = c.out.child("productlist");
            String profile = "-1".equals(c.p("profileId")) ? null : c.p("profileId");
            long from = c.p("fromDate") == null ? Long.MIN_VALUE : Catalog.parseTime(c.p("fromDate"), false);
            long to = c.p("toDate") == null ? Long.MAX_VALUE : Catalog.parseTime(c.p("toDate"), false);
            int n = 0;
            for (Map<String, String> o : c.u.orders) {
                Xml p = cat.products.get(o.get("product"));
                long placed = Catalog.parseTime(o.get("time"), false);
                if (p == null || (profile != null && !profile.equals(o.get("profile"))) || placed < from || placed > to
                        || (c.p("priceobjectType") != null && !c.p("priceobjectType").equals(priceObjectType(p)))
                        || !heldOn(o, c.p("deviceId"))) {
                    continue;
                }
                n++;
                Xml x = list.child("subscription");
                x.add("id", p.get("id")).add("name", p.get("name")).add("introduce", p.get("introduce", p.get("name")))
                        .add("price", o.getOrDefault("price", p.get("price"))).add("type", p.get("type", "0"))
                        .add("ordertime", o.get("time")).add("starttime", o.get("time")).add("endtime", o.get("end"))
                        .add("continueable", "0".equals(p.get("type", "0")) ? 1 : 0)
                        .add("priceobjectid", p.get("id")).add("priceobjecttype", priceObjectType(p))
                        .add("userIdentityId", o.get("profile"))
                        .add("contentId", o.get("content"))
                        .add("subscriptionState", subscriptionState(c, p, o))
                        .add("isMain", "1".equals(p.get("main")) ? 1 : 0);
            }
            c.out.add("counttotal", n);
        });
        on("GetServicesByType", c -> {
            Xml list = c.out.child("servicelist");
            for (Xml s : cat.root.all("service")) {
                if (c.p("type", "serviceType") == null || s.get("type", "").equals(c.p("type", "serviceType"))) {
                    Xml x = list.child("service").add("serviceId", s.get("id")).add("serviceName", s.get("name"))
                            .add("serviceType", s.get("type")).add("serviceDescription", s.get("name"))
                            .add("meteringMode", s.get("metering", "0")).add("npvrSize", s.get("size"))
                            .add("sizeUnit", s.get("unit"));
                    Xml pl = x.child("productlist");
                    for (String pid : ids(s.get("products"))) {
                        Xml p = cat.products.get(pid);
                        if (p != null) {
                            pl.child("subscription").add("id", pid).add("name", p.get("name"))
                                    .add("price", p.get("price")).add("type", p.get("type", "0"))
                                    .add("priceobjectid", pid).add("priceobjecttype", priceObjectType(p))
                                    .add("subscriptionState", subscriptionState(c, p, null));
                        }
                    }
                }
            }
        });
        // what the orders hold: channels when the content type names them (the TV tab's subscribed channels), else
        // films and series
        on("QueryMyContent", c -> {
            boolean channels = c.p("contenttype") != null
                    && c.p("contenttype").toUpperCase(Locale.ENGLISH).contains("CHANNEL");
            List<String> all = new ArrayList<>();
            for (Map<String, String> o : c.u.orders) {
                Xml p = cat.products.get(o.get("product"));
                String kind = cat.kindOf(o.get("content"));
                // a one-content order (rental, pay-per-view programme) holds that content, a package its channels
                // or titles
                if (p != null && "1".equals(p.get("type"))) {
                    if (kind != null && !kind.equals("PROGRAM") && channels == kind.equals("CHANNEL")
                            && !all.contains(o.get("content"))) {
                        all.add(o.get("content"));
                    }
                } else {
                    for (Xml v : channels ? cat.channels.values() : topVods().values()) {
                        if (p != null && cat.productsOf(v.get("id")).contains(p.get("id")) && !all.contains(v.get("id"))) {
                            all.add(v.get("id"));
                        }
                    }
                }
            }
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("contentlist");
            for (String id : page(all, c)) {
                content(list, "content", id, c);
            }
        });
        on("QueryPPV", c -> {
            // the pay-per-view purchases: rentals bought for one content; a programme's with the programme's start
            // and end
            Xml list = c.out.child("ppvlist");
            for (Map<String, String> o : c.u.orders) {
                Xml p = cat.products.get(o.get("product"));
                String kind = cat.kindOf(o.get("content"));
                if (p != null && "1".equals(p.get("type")) && kind != null) {
                    Programme pg = kind.equals("PROGRAM") ? cat.programme(o.get("content")) : null;
                    Xml item = cat.vods.get(o.get("content"));
                    list.child("ppv").add("channelid", pg == null ? null : pg.channelId).add("programid", o.get("content"))
                            .add("ppvname", pg != null ? pg.show.get("title") : item != null ? item.get("name") : "")
                            .add("contenttype", kind.equals("PROGRAM") ? "PROGRAM" : "VIDEO_VOD")
                            .add("starttime", pg != null ? c.t(pg.start) : o.get("time"))
                            .add("endtime", pg != null ? c.t(pg.end) : o.get("end")).add("productId", p.get("id"));
                }
            }
        });
        // the orders of a product held on one device (productDeviceId) move to another of the household (deviceid)
        on("ReplaceProdDevice", c -> {
            if (!c.u.devices.containsKey(c.p("deviceid"))) {
                c.fail("noDevice");
                return;
            }
            boolean moved = false;
            for (Map<String, String> o : c.u.orders) {
                if (o.get("product").equals(c.p("productid")) && heldOn(o, c.p("productDeviceId"))) {
                    o.put("device", c.p("deviceid"));
                    moved = true;
                }
            }
            if (!moved) {
                c.fail("noProduct");
                return;
            }
            c.u.changed("orders");
            c.ok();
        });
        on("VasList", c -> {
            List<Xml> all = new ArrayList<>();
            for (Xml v : cat.root.all("vas")) {
                if (c.p("categoryid") == null || cat.within(v, c.p("categoryid"))) {
                    all.add(v);
                }
            }
            c.out.add("counttotal", all.size());
            Xml list = c.out.child("vaslist");
            for (Xml v : page(all, c)) {
                vas(list, v, c);
            }
        });
    }

    /** Whether an order is held on the device (none asked: any); an order never moved is held on each one. */
    static boolean heldOn(Map<String, String> order, String device) {
        return device == null || order.get("device") == null || device.equals(order.get("device"));
    }

    /** What a product's price is for: 1 the network-recording service, 2 contents (data file, default 2). */
    static String priceObjectType(Xml product) {
        return product.get("priceObjectType", "2");
    }

    /**
     * SubscriptionInfo's state as the app reads it: 0 subscribed, 1 not (a package while the household holds it, a
     * one-content order while its time runs).
     */
    int subscriptionState(Call c, Xml product, Map<String, String> order) {
        boolean held = "1".equals(product.get("type")) && order != null
            ? Catalog.parseTime(order.get("end"), false) > System.currentTimeMillis()
            : c.u.subscriptions.contains(product.get("id"));
        return held ? 0 : 1;
    }

    // ---- self service: bills, statements, payments, e-bill, points, messages, mashup ----

    private void registerSelfService() {
        on("QueryBill", c -> {
            c.ok();
            Xml list = c.out.child("billlist");
            String month = c.p("month") == null ? "" : c.p("month").replaceAll("[^0-9]", "");
            for (Map<String, String> o : c.u.orders) {
                Xml p = cat.products.get(o.get("product"));
                if (!o.get("time").startsWith(month)
                        || (c.p("profileID") != null && !c.p("profileID").equals(o.get("profile")))) {
                    continue;
                }
                String kind = cat.kindOf(o.get("content"));
                list.child("bill").add("name", p == null ? o.get("product") : p.get("name")).add("fee", o.get("price"))
                        .add("time", o.get("time")).add("producttype", p == null ? "0" : p.get("type", "0"))
                        .add("contenttype", kind == null ? null : kind.equals("CHANNEL") ? "VIDEO_CHANNEL" : "VIDEO_VOD")
                        .add("feetype", p == null ? "0" : p.get("type", "0")).add("volume", "1")
                        .add("profileId", o.get("profile"));
            }
        });
        on("GetInvoicedDues", c -> {
            // the account: earlier bills not paid, this period's packages and rentals, what was paid
            int opening = 0;
            int paid = 0;
            for (Xml b : c.u.data.children("bill")) {
                if ("1".equals(b.get("paid"))) {
                    paid += b.getInt("amount", 0);
                } else {
                    opening += b.getInt("amount", 0);
                }
            }
            int recurring = 0;
            int usage = 0;
            for (String pid : c.u.subscriptions) {
                Xml p = cat.products.get(pid);
                if (p != null && "0".equals(p.get("type", "0"))) {
                    recurring += p.getInt("price", 0);
                }
            }
            for (Map<String, String> o : c.u.orders) {
                Xml p = cat.products.get(o.get("product"));
                if (p != null && "1".equals(p.get("type"))) {
                    usage += Integer.parseInt(o.getOrDefault("price", "0"));
                }
            }
            // the telephone calls, national (std) and international (idd), are part of the usage
            int std = 0;
            int idd = 0;
            for (Xml call : c.u.data.children("call")) {
                if ("idd".equals(call.get("kind"))) {
                    idd += call.getInt("amount", 0);
                } else {
                    std += call.getInt("amount", 0);
                }
            }
            usage += std + idd;
            c.out.add("retcode", "0");
            c.out.child("invoiceddues").add("accountNumber", c.u.id).add("accountId", c.u.id)
                    .add("userName", c.u.data.get("name", c.u.id)).add("errorNo", "0")
                    .add("openingBalance", cents(opening)).add("recurringAmount", cents(recurring))
                    .add("usageAmount", cents(usage)).add("stdAmount", cents(std)).add("iddAmount", cents(idd))
                    .add("paymentAmount", cents(paid))
                    .add("adjustmentAmount", "0.00").add("oneTimeChargeAmount", "0.00")
                    .add("closingBalance", cents(opening + recurring + usage));
        });
        on("QueryCurrentBillStatement", c -> {
            c.ok();
            Xml list = c.out.child("billStatementList");
            for (Xml b : c.u.data.children("bill")) {
                list.child("billStatement").add("month", b.get("month")).add("amount", b.get("amount"))
                        .add("dueDate", b.get("due")).add("status", b.get("paid", "0"));
            }
        });
        on("QueryPaymentHistoryStatement", c -> {
            // the bills paid, each on its due date (year-month-day, as the app shows it)
            c.ok();
            Xml list = c.out.child("paymentList");
            for (Xml b : c.u.data.children("bill")) {
                if ("1".equals(b.get("paid"))) {
                    String d = b.get("due");
                    list.child("payment").add("paymentDate", d.substring(0, 4) + "-" + d.substring(4, 6) + "-"
                            + d.substring(6, 8)).add("paymentAmount", cents(b.getInt("amount", 0)));
                }
            }
        });
        on("QueryEBILL", c -> {
            c.out.add("emailID", c.u.ebill.get("emailID")).add("ContactNo", c.u.ebill.get("ContactNo"))
                    .add("PreferLang", c.u.ebill.get("PreferLang"));
        });
        on("UpdateEBILL", c -> {
            for (String k : List.of("emailID", "ContactNo", "PreferLang")) {
                if (c.p(k) != null) {
                    c.u.ebill.put(k, c.p(k));
                }
            }
            c.u.ebill.put("status", "1");
            c.out.add("retcode", 0);
        });
        on("QueryETPoints", c -> {
            c.out.add("retcode", "0").add("totalPoints", String.valueOf(c.u.points))
                    .add("totalRedemptionPoints", c.u.data.get("redeemed", "0"))
                    .add("nextExpiringRedemptionPoints", c.u.data.get("expiring", "0"))
                    .add("expiryDate", c.u.data.get("pointsExpire", ""));
        });
        on("MsgTask", c -> {
            for (Xml m : cat.root.all("message")) {
                if (m.get("id").equals(c.query.get("taskid"))) {
                    c.out.child("rollMessage").add("id", m.get("id")).add("title", m.get("title"))
                            .add("content", m.text).add("times", m.get("times", "3"));
                }
            }
        });
        on("Inquiry", c -> {
            // the utility bill inquiry of the mashup servlet, from the data file's utility accounts
            String account = c.p("userName", "account");
            for (Xml a : cat.root.all("utility")) {
                if (a.get("account").equals(account)) {
                    c.out.add("retCode", "0").add("amountDue", a.get("amountDue"))
                            .add("Water", a.get("water")).add("Electricity", a.get("electricity"))
                            .add("Sewerage", a.get("sewerage")).add("AccountStatus", a.get("status", "Active"))
                            .add("ReplyDateTimeStamp", Catalog.time(System.currentTimeMillis(), false))
                            .add("TransactionID", server.newId());
                    return;
                }
            }
            c.out.add("retCode", "1").add("errorMessage", "account not found");
        });
    }
}
