package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST server (paths under /v2.0; the app's Config.REST_SERVER_URL is the HTTP base
 * with a trailing slash): accounts and sessions, profiles and search, likes, friend requests and friendships,
 * blocks, reports and sanctions, photos (kept and served under /files), tokens and the accesses they buy, top
 * bar and VIP packs, reservations, notifications (sent live through the chat broker, or as pushes) and the
 * mails it would send (read at /stub/mails). State lives in the shared {@link Store}. Success is 200 with
 * "ok":true; every failure is a 4xx with {"ok":false,"error":...}.
 */
public class AppServer {

    static final int INIT_TOKENS = 30, LIKES_PER_DAY = 20, REQUESTS_PER_DAY = 10, RESERVATION_TOKENS = 25,
            RESERVATION_DAYS = 7, SANCTION_REPORTS = 3, SANCTION_DAYS = 7, PHOTO_REPORTS = 3, MAX_PHOTOS = 9,
            MAX_PHOTOS_VIP = 11, LIKES_TO_TOKENS = 50, SHARE_TO_TOKENS = 5, CONTACTS_TO_TOKENS = 5, DAY = 86400;
    /** token operation labels; code = index + 1 */
    static final List<String> OPS = List.of("access_friends", "access_audio_call", "access_video_call", "access_medias",
            "access_friends_list", "access_vip", "tokens_transfer", "tokens_buy", "tokens_init", "tokens_earn");
    static final Map<String, String> DEFAULTS = Map.of("sc_messages", "1", "sc_audio", "2", "sc_video", "2",
            "sc_contacts", "0", "sc_medias", "0", "sc_add_friends_r", "0");
    static final List<String> SNE = List.of("sne_add_friends_a", "sne_add_friends_r", "sne_messages", "sne_visitors", "sne_likes", "sne_others");
    static final Map<String, String> PHRASES = Map.of("N_LIKES", "likes your profile.", "N_VISITORS", "visited your profile.",
            "N_AD_REQUEST", "sent you a friend request.", "N_AD_ACCEPT", "accepted your friend request.",
            "N_RESERVATION_REQUEST", "wants to reserve you.", "N_RESERVATION_ACCEPT", "accepted your reservation.",
            "N_TOKENS", "paid you tokens:");
    /** ISO codes in the order of the app's R.array.country_arrays: a country id is the position + 1 */
    static final String COUNTRIES = ""
            + "AFAXALDZASADAOAIAQAGARAMAWAUATAZBSBHBDBBBYBEBZBJBMBTBOBQBABWBVBRIOBNBGBFBICVKHCMCAKYCFTDCLCNCXCCCOKM"
            + "CGCDCKCRCIHRCUCWCYCZDKDJDMDOECEGSVGQEREESZETFKFOFJFIFRGFPFTFGAGMGEDEGHGIGRGLGDGPGUGTGGGNGWGYHTHMVAHN"
            + "HKHUISINIDIRIQIEIMILITJMJPJEJOKZKEKIKWKGLALVLBLSLRLYLILTLUMOMGMWMYMVMLMTMHMQMRMUYTMXFMMDMCMNMEMSMAMZ"
            + "MMNANRNPNLNCNZNINENGNUNFKPMKMPNOOMPKPWPSPAPGPYPEPHPNPLPTPRQARERORURWBLSHKNLCMFPMVCWSSMSTSASNRSSCSLSG"
            + "SXSKSISBSOZAGSKRSSESLKSDSRSJSECHSYTWTJTZTHTLTGTKTOTTTNTRTMTCTVUGUAAEGBUSUMUYUZVUVEVNVGVIWFEHYEZMZW";
    static final String CITIES = "FR:Paris,Marseille,Lyon,Toulouse,Nice;US:New York,Los Angeles,Chicago,Houston;"
            + "GB:London,Manchester,Birmingham,Glasgow;DE:Berlin,Hamburg,Munich,Cologne;ES:Madrid,Barcelona,Valencia,Seville;"
            + "IT:Rome,Milan,Naples,Turin;CA:Toronto,Montreal,Vancouver;MA:Casablanca,Rabat,Marrakesh,Fes;"
            + "DZ:Algiers,Oran,Constantine;TN:Tunis,Sfax,Sousse;EG:Cairo,Alexandria,Giza;BR:São Paulo,Rio de Janeiro,Brasília;"
            + "IN:Mumbai,Delhi,Bangalore";
    /** packs: id, days, tokens */
    static final int[][] TOP_BAR_PACKS = {{1, 1, 5}, {2, 7, 25}, {3, 30, 80}}, VIP_PACKS = {{1, 7, 20}, {2, 30, 50}, {3, 90, 120}};
    /** cam models: id, gender */
    static final int[][] MODELS = {{1, 0}, {2, 0}, {3, 1}, {4, 1}};

    private final Store store;
    private final ChatBroker broker;
    private final String base, domain;
    private final Map<Integer, List<String>> cities = new HashMap<>();
    /** what to do once the request's state change is done: live notifications */
    private final List<Runnable> after = new ArrayList<>();

    public AppServer(Store store, ChatBroker broker, String base, String domain) throws IOException {
        this.store = store;
        this.broker = broker;
        this.base = base;
        this.domain = domain;
        for (String c : CITIES.split(";")) cities.put(country(c.substring(0, 2)), List.of(c.substring(3).split(",")));
        for (int[] m : MODELS) {
            BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(m[1] == 0 ? new java.awt.Color(0x3060c0) : new java.awt.Color(0xc03080));
            g.fillRect(0, 0, 120, 160);
            g.dispose();
            store.files.put("/files/models/" + m[0] + ".png", encode(img, "png"));
        }
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    static void check(boolean ok, int status, String error) {
        if (!ok) throw new Fail(status, error);
    }

    public void handle(HttpExchange ex) throws IOException {
        Http.Req req = new Http.Req(ex);
        JsonElement answer;
        int status = 200;
        List<Runnable> todo = new ArrayList<>();
        synchronized (store) {
            after.clear();
            try {
                answer = route(req, req.path.substring(5));
                todo.addAll(after);
            } catch (Fail f) {
                status = f.status;
                answer = error(f.getMessage());
            } catch (RuntimeException | IOException e) {
                status = 400;
                answer = error("Bad request: " + e.getMessage());
            }
        }
        for (Runnable r : todo) r.run();
        if (answer.isJsonPrimitive()) Http.send(ex, status, "text/plain; charset=utf-8", answer.getAsString().getBytes(StandardCharsets.UTF_8));
        else Http.json(ex, status, answer);
    }

    /** The mails sent so far, oldest first. */
    public JsonArray mails() {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (Store.Mail m : store.mails) out.add(obj("to", m.to, "subject", m.subject, "body", m.body, "date", m.date));
        }
        return out;
    }

    /** Moves the app server's clock on (sanctions, reservations, VIP and top bar run out by it); returns the time. */
    public long advance(long seconds) {
        synchronized (store) {
            store.clockOffset += seconds;
            return store.clock();
        }
    }

    private JsonElement route(Http.Req r, String p) throws IOException {
        boolean get = r.method.equals("GET"), post = r.method.equals("POST"), del = r.method.equals("DELETE");
        JsonObject j = post && !p.equals("/photos") ? r.json() : new JsonObject();
        int n;
        if (post && p.equals("/users")) return register(j);
        if (post && p.equals("/login")) return login(j);
        if (get && p.equals("/login")) return forgotPassword(r.q("mail"));
        if (get && (n = id("/login/", p)) >= 0) return ok("user", logged(member(n)));
        if (post && p.equals("/facebook")) return facebook(j);
        if (get && p.equals("/country")) {
            int c = country(r.q("short_name"));
            check(c > 0, 404, "Unknown country.");
            return ok("response", String.valueOf(c));
        }
        if (post && p.equals("/account")) return sendActivation(member(i(j, "userid")), s(j, "mail"), s(j, "language"));
        if (get && (n = id("/account/", p)) >= 0) return ok("response", member(n).verified ? "1" : "0");
        if (get && p.equals("/activate")) return activate(r.q("token"));
        if (del && p.equals("/profile")) {
            member(r.qi("userId", 0)).active = false;
            return ok();
        }
        if (post && p.equals("/profile")) {
            Store.Member m = member(i(j, "userid"));
            check(m.sanctionId == 0, 403, "Your account is suspended.");
            m.active = true;
            return ok();
        }
        if (get && (n = id("/sanctions/", p)) >= 0) return sanction(member(n));
        if (del && p.equals("/sanctions")) return liftSanction(member(r.qi("userId", 0)));
        if (post && (n = id("/users/", p)) >= 0) return updateUser(member(n), j);
        if (post && (n = id("/editpassword/", p)) >= 0) {
            Store.Member m = member(n);
            check(m.password.equals(s(j, "password")), 403, "Wrong password.");
            check(s(j, "new_password") != null && s(j, "new_password").length() >= 4, 400, "The new password is too short.");
            m.password = s(j, "new_password");
            return ok();
        }
        if (post && (n = id("/editemail/", p)) >= 0) {
            Store.Member m = member(n);
            freeEmail(s(j, "new_email"), m);
            m.email = s(j, "new_email");
            return ok();
        }
        if (post && p.equals("/editregional")) return editRegional(member(i(j, "userid")), s(j, "field"), s(j, "value"));
        if (post && p.equals("/editsettings")) return editSetting(member(i(j, "userid")), s(j, "field"), s(j, "value"));
        if (get && (n = id("/cities/", p)) >= 0) {
            check(cities.containsKey(n), 404, "No cities for this country.");
            return ok("cities", cities.get(n));
        }
        if (get && p.equals("/users")) return searchUsers(r);
        if (get && (n = id("/topbar/", p)) >= 0) return topBarUsers(n);
        if (get && (n = id("/profile/", p)) >= 0) return profile(member(n), r.qi("userId", 0));
        if (get && p.equals("/profile")) return friendsList(r.qi("userId", 0), member(r.qi("toUserId", 0)), r);
        if (post && (n = id("/likes/", p)) >= 0) return like(member(n), j);
        if (get && p.equals("/likes")) {
            Store.Member m = member(r.qi("userid", 0));
            check(vip(m), 403, "Only VIP members see who likes them.");
            return likeRows(store.likes, l -> l.to == m.id, true, m.id, r);
        }
        if (get && (n = id("/likes/", p)) >= 0) {
            int me = member(n).id;
            return likeRows(store.likes, l -> l.from == me, false, me, r);
        }
        if (get && p.equals("/likesphotos")) {
            Store.Photo ph = photo(r.qi("photoid", 0));
            return likeRows(store.photoLikes, l -> l.to == ph.id, true, ph.owner, r);
        }
        if (post && (n = id("/likesphotos/", p)) >= 0) return likePhoto(member(n), j);
        if (post && p.equals("/requests")) return friendRequest(member(i(j, "userA")), member(i(j, "userB")), s(j, "message"));
        if (del && p.equals("/requests")) {
            Store.Link l = pending(r.qi("userA", 0), r.qi("userB", 0));
            check(l != null, 404, "No such friend request.");
            l.value = -1;
            return ok();
        }
        if (get && p.equals("/requests")) return requests(member(r.qi("userId", 0)).id, r);
        if (get && (n = id("/requests/", p)) >= 0) {
            int me = n, last = r.qi("l_n_ar_id", 0);
            return ok("c", store.requests.stream().filter(l -> l.to == me && l.value == 0 && l.id > last).count());
        }
        if (post && p.equals("/friends")) return acceptFriend(member(i(j, "userA")), member(i(j, "userB")));
        if (del && p.equals("/friends")) {
            int a = r.qi("userA", 0), b = r.qi("userB", 0);
            check(store.areFriends(a, b), 404, "You are not friends.");
            store.setFriends(a, b, false);
            return ok();
        }
        if (post && p.equals("/tokensfriends")) return tokensFriends(member(i(j, "userA")), member(i(j, "userB")));
        if (post && p.equals("/blocks")) return block(member(i(j, "userA")), member(i(j, "userB")));
        if (del && p.equals("/blocks")) {
            int a = r.qi("userA", 0), b = r.qi("userB", 0);
            check(store.blocks.remove(Store.owned(a, b)), 404, "This member is not blocked.");
            store.locks.getOrDefault(a, new HashSet<>()).remove(b);
            return ok();
        }
        if (post && p.equals("/reports")) return report(member(i(j, "userA")), member(i(j, "userB")), i(j, "r_index"));
        if (post && p.equals("/reportphotos")) return reportPhoto(member(i(j, "userA")), photo(i(j, "photo_id")), i(j, "r_index"));
        if (post && p.equals("/photos")) return upload(Http.multipart(r));
        if (get && (n = id("/photos/", p)) >= 0) return ok("photos", photos(member(n).id, n));
        if (get && p.equals("/photos")) return searchPhotos(r);
        if (del && p.equals("/photos")) {
            Store.Photo ph = photo(r.qi("id", 0));
            check(ph.owner == r.qi("userId", 0), 403, "This photo is not yours.");
            deletePhoto(ph);
            return ok();
        }
        if (post && (n = id("/photos/", p)) >= 0) {
            Store.Photo ph = photo(i(j, "id"));
            check(ph.owner == n, 403, "This photo is not yours.");
            setAvatar(member(n), ph);
            return ok();
        }
        if (post && p.equals("/tokensphotos")) return earnPhoto(member(i(j, "userid")), photo(i(j, "photo_id")), i(j, "count"));
        if (get && p.equals("/models")) {
            JsonArray out = new JsonArray();
            for (int[] m : MODELS)
                if (m[1] == r.qi("gender", m[1])) out.add(obj("id", m[0], "name", "Model " + m[0], "url", modelUrl(m[0])));
            return ok("models", out);
        }
        if (get && p.equals("/tokens")) return ok("balance", member(r.qi("userid", 0)).balance);
        if (get && (n = id("/tokens/", p)) >= 0) return tokenOps(member(n).id, r);
        if (post && (n = id("/tokens/", p)) >= 0) return transfer(member(n), j);
        if (get && (n = id("/tokenscalls/", p)) >= 0) {
            JsonObject set = member(n).settings;
            return ok("visio_sc", obj("sc_audio", s(set, "sc_audio"), "sc_video", s(set, "sc_video")));
        }
        if (get && p.equals("/topbar")) return ok("packs", packs(TOP_BAR_PACKS));
        if (post && p.equals("/topbar")) return buyPack(member(i(j, "userid")), i(j, "packid"), false);
        if (get && p.equals("/vips")) return ok("packs", packs(VIP_PACKS));
        if (post && p.equals("/vips")) return buyPack(member(i(j, "userid")), i(j, "packid"), true);
        if (post && (n = id("/share/", p)) >= 0) return share(member(n), j);
        if (post && p.equals("/contacts")) return ok("contacts", invitable(JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray()));
        if (post && (n = id("/contacts/", p)) >= 0) return invite(member(n), j);
        if (post && p.equals("/reservations")) return reserve(member(i(j, "userA")), member(i(j, "userB")));
        if (post && (n = id("/reservations/", p)) >= 0) return acceptReservation(reservation(n));
        if (del && p.equals("/reservations")) return cancelReservation(reservation(r.qi("id", 0)), r.qi("userId", 0));
        if (get && p.equals("/reservations/")) {
            int me = r.qi("userid", 0), last = r.qi("l_n_rq_id", 0);
            return ok("c", store.reservations.stream().filter(x -> x.userB == me && x.id == 0 && x.reqid > last).count());
        }
        if (get && (n = id("/reservations/", p)) >= 0) return reservations(member(n).id);
        if (get && (n = id("/notifications/", p)) >= 0) return notifications(member(n).id, r);
        if (get && p.equals("/notifications")) {
            int me = r.qi("userB", 0), last = r.qi("l_n_id", 0);
            return ok("c", store.notes.stream().filter(x -> x.to == me && x.id > last).count());
        }
        if (post && p.equals("/notifications")) {
            Store.Note note = null;
            for (Store.Note x : store.notes) if (x.id == i(j, "n_id") && x.to == i(j, "userid")) note = x;
            check(note != null, 404, "No such notification.");
            note.read = true;
            return ok();
        }
        if (post && p.equals("/reactions")) {
            check(s(j, "text") != null && !s(j, "text").trim().isEmpty(), 400, "Your message is empty.");
            link(store.reactions, member(i(j, "userid")).id, 0, 0, s(j, "text"));
            return ok();
        }
        throw new Fail(404, "Not found: " + r.method + " /v2.0" + p);
    }

    // ---- JSON

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : Http.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("ok", true);
        return o;
    }

    static JsonObject error(String error) {
        return obj("ok", false, "error", error);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    /** The number after prefix when p is prefix + digits, else -1. */
    static int id(String prefix, String p) {
        return p.startsWith(prefix) && p.length() > prefix.length() && p.substring(prefix.length()).matches("\\d{1,9}")
                ? Integer.parseInt(p.substring(prefix.length())) : -1;
    }

    /** Keyset paging: the items after the one whose key is start (from the first when start is 0), count of them. */
    static <T> List<T> page(List<T> sorted, ToIntFunction<T> key, Http.Req r) {
        int start = r.qi("start", 0), from = start == 0 ? 0 : sorted.size();
        for (int i = 0; start != 0 && i < sorted.size(); i++) if (key.applyAsInt(sorted.get(i)) == start) from = i + 1;
        return sorted.subList(from, Math.min(sorted.size(), from + Math.max(0, r.qi("count", 20))));
    }

    static <T> List<T> newest(List<T> rows, Predicate<T> which) {
        List<T> out = new ArrayList<>();
        for (int k = rows.size() - 1; k >= 0; k--) if (which.test(rows.get(k))) out.add(rows.get(k));
        return out;
    }

    private JsonObject account(Store.Member m) {
        return obj("verified", m.verified, "active", m.active, "lock_days", m.lockDays, "vip", vip(m), "language", m.language);
    }

    /** The fields every user shape shares. */
    private JsonObject base(int id) {
        Store.Member m = member(id);
        Store.Person p = store.person(id);
        return obj("id", id, "name", p.name, "surname", p.surname, "gender", p.gender, "country", m.country, "city", m.city,
                "birthday", m.birthday, "avatar_link", p.avatar, "avatar_link_max", m.avatarMax, "status", status(id),
                "timestamp", Integer.parseInt(store.statusTime.getOrDefault(id, "0")), "reserved", reservedBy(id) != null,
                "account", account(m));
    }

    /** A user as another one (the viewer) sees them in lists. */
    private JsonObject user(int id, int viewer) {
        JsonObject o = base(id);
        String rel = store.blocks.contains(Store.owned(viewer, id)) ? "B" : store.areFriends(viewer, id) ? "F"
                : pending(viewer, id) != null ? "FR" : pending(id, viewer) != null ? "FA" : "I";
        o.add("relation", obj("relation", rel, "likes", find(store.likes, viewer, id) != null,
                "message", rel.equals("FA") ? pending(id, viewer).text : null));
        o.add("settings", member(id).settings.deepCopy());
        addReserver(o, id);
        o.addProperty("friends_count", friends(id).size());
        return o;
    }

    private void addReserver(JsonObject o, int id) {
        Store.Reservation res = reservedBy(id);
        if (res == null) return;
        Store.Person a = store.person(res.userA);
        o.add("reservedUser", obj("id", a.id, "name", a.name, "surname", a.surname, "gender", a.gender, "avatar_link", a.avatar));
    }

    /** The logged user: everything the app keeps of itself. */
    private JsonObject logged(Store.Member m) {
        JsonObject o = base(m.id);
        o.addProperty("email", m.email);
        o.add("settings", m.settings.deepCopy());
        o.addProperty("balance", m.balance);
        o.addProperty("top_bar", m.topBarUntil > now());
        addReserver(o, m.id);
        o.add("photos", photos(m.id, m.id));
        return o;
    }

    private JsonObject photo(Store.Photo ph, int viewer) {
        Store.Member m = member(ph.owner);
        Store.Person p = store.person(ph.owner);
        Store.Link mine = find(store.photoLikes, viewer, ph.id);
        return obj("id", ph.id, "url_min", ph.min, "url_max", ph.max, "model_url", ph.model > 0 ? modelUrl(ph.model) : "",
                "date_add", String.valueOf(ph.date), "sponsor", ph.sponsor, "model", ph.model, "likes", likesOf(ph),
                "profile_photo_id", m.profilePhoto, "likes_id", mine == null ? 0 : mine.id, "profile", m.profilePhoto == ph.id,
                "user_id", ph.owner, "user_name", (p.name + " " + p.surname).trim(), "gender", p.gender, "avatar_url", p.avatar,
                "status", status(ph.owner));
    }

    private JsonArray photos(int owner, int viewer) {
        JsonArray out = new JsonArray();
        for (Store.Photo ph : store.photos) if (ph.owner == owner) out.add(photo(ph, viewer));
        return out;
    }

    private String modelUrl(int model) {
        return base + "/files/models/" + model + ".png";
    }

    static JsonArray packs(int[][] packs) {
        JsonArray out = new JsonArray();
        for (int[] p : packs) out.add(obj("id", p[0], "days_c", p[1], "tokens_c", p[2]));
        return out;
    }

    // ---- state helpers

    private long now() {
        return store.clock();
    }

    private Store.Member member(int id) {
        Store.Member m = store.members.get(id);
        if (m == null) throw new Fail(404, "No such member.");
        return m;
    }

    private Store.Photo photo(int id) {
        for (Store.Photo ph : store.photos) if (ph.id == id) return ph;
        throw new Fail(404, "No such photo.");
    }

    private Store.Reservation reservation(int reqid) {
        for (Store.Reservation x : store.reservations) if (x.reqid == reqid && (x.id == 0 || x.end > now())) return x;
        throw new Fail(404, "No such reservation.");
    }

    private boolean vip(Store.Member m) {
        return m.vipUntil > now();
    }

    private String status(int id) {
        return store.status.getOrDefault(id, "offline");
    }

    /** The accepted, running reservation of this user, if any. */
    private Store.Reservation reservedBy(int id) {
        for (Store.Reservation x : store.reservations) if (x.userB == id && x.id > 0 && x.end > now()) return x;
        return null;
    }

    private boolean blocked(int a, int b) {
        return store.blocks.contains(Store.owned(a, b)) || store.blocks.contains(Store.owned(b, a));
    }

    static Store.Link find(List<Store.Link> rows, int from, int to) {
        for (Store.Link l : rows) if (l.from == from && l.to == to) return l;
        return null;
    }

    private Store.Link pending(int from, int to) {
        for (Store.Link l : store.requests) if (l.from == from && l.to == to && l.value == 0) return l;
        return null;
    }

    private Store.Link link(List<Store.Link> rows, int from, int to, int value, String text) {
        Store.Link l = new Store.Link();
        l.id = store.nextRow();
        l.from = from;
        l.to = to;
        l.value = value;
        l.text = text;
        l.date = now();
        rows.add(l);
        return l;
    }

    private long since(List<Store.Link> rows, int from, long seconds) {
        return rows.stream().filter(l -> l.from == from && l.date > now() - seconds).count();
    }

    private int likesOf(Store.Photo ph) {
        return (int) store.photoLikes.stream().filter(l -> l.to == ph.id).count();
    }

    /** Friends of a user, by id. */
    private List<Integer> friends(int id) {
        List<Integer> out = new ArrayList<>();
        for (long k : store.friends) {
            int a = (int) (k >>> 32), b = (int) k;
            if ((a == id || b == id) && store.members.containsKey(a == id ? b : a)) out.add(a == id ? b : a);
        }
        out.sort(null);
        return out;
    }

    private Store.Member byEmail(String email) {
        for (Store.Member m : store.members.values()) if (m.email != null && m.email.equalsIgnoreCase(email)) return m;
        return null;
    }

    static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private void freeEmail(String email, Store.Member owner) {
        check(validEmail(email), 400, "This email address is not valid.");
        Store.Member other = byEmail(email);
        check(other == null || other == owner, 409, "This email is already registered.");
    }

    static int country(String code) {
        int i = code == null || code.length() != 2 ? -1 : COUNTRIES.indexOf(code.toUpperCase(Locale.ROOT));
        while (i % 2 == 1) i = COUNTRIES.indexOf(code.toUpperCase(Locale.ROOT), i + 1);
        return i >= 0 ? i / 2 + 1 : 0;
    }

    static int countryByName(String name) {
        for (int i = 0; name != null && i < COUNTRIES.length(); i += 2)
            if (new Locale("", COUNTRIES.substring(i, i + 2)).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(name.trim())) return i / 2 + 1;
        return 0;
    }

    private void mail(String to, String subject, String body) {
        Store.Mail m = new Store.Mail();
        m.to = to;
        m.subject = subject;
        m.body = body;
        m.date = now();
        store.mails.add(m);
    }

    private void op(int owner, int other, int count, String label, int type) {
        Store.TokenOp o = new Store.TokenOp();
        o.id = store.nextRow();
        o.owner = owner;
        o.other = other;
        o.count = count;
        o.code = OPS.indexOf(label) + 1;
        o.label = label;
        o.type = type;
        o.date = now();
        store.ops.add(o);
    }

    private void earn(Store.Member m, int tokens, String label) {
        if (tokens <= 0) return;
        m.balance += tokens;
        op(m.id, 0, tokens, label, 1);
    }

    /** A notification to a user: kept for the list, sent live (or as a push), and mailed when the user wants mails of it. */
    private void note(int to, int from, String type, String data) {
        Store.Note n = new Store.Note();
        n.id = store.nextRow();
        n.to = to;
        n.from = from;
        n.type = type;
        n.data = data;
        n.date = now();
        store.notes.add(n);
        Store.Person p = store.person(from);
        String title = (p.name + " " + p.surname).trim(), what = PHRASES.get(type) + (type.equals("N_TOKENS") ? " " + data : "");
        JsonObject live = obj("id", n.id, "title", title, "content", what, "icon", p.avatar, "data",
                Http.GSON.toJson(obj("type", type, "data", data, "id", n.id, "userA", from, "gender", p.gender)));
        if (broker != null) after.add(() -> broker.notify(domain, to, live));
        String sne = switch (type) {
            case "N_LIKES" -> "sne_likes";
            case "N_VISITORS" -> "sne_visitors";
            case "N_AD_REQUEST" -> "sne_add_friends_r";
            case "N_AD_ACCEPT" -> "sne_add_friends_a";
            default -> "sne_others";
        };
        Store.Member m = member(to);
        if (m.settings.has(sne) && m.settings.get(sne).getAsBoolean()) mail(m.email, title + " " + what, title + " " + what);
    }

    /** Tells both users' chat that their friends changed. */
    private void friendsAdded(int a, int b) {
        if (broker == null) return;
        JsonObject add = ChatBroker.envelope("friend", obj("fa", "ADD"));
        after.add(() -> {
            broker.publish(domain + "/friends/from/" + a + "/to/" + b, add, false);
            broker.publish(domain + "/friends/from/" + b + "/to/" + a, add, false);
        });
    }

    // ---- accounts

    private Store.Member create(String name, String surname, int gender, int country, JsonObject j) {
        check(name != null && !name.trim().isEmpty(), 400, "Your name is missing.");
        int id = 1;
        while (store.people.containsKey(id) || store.members.containsKey(id)) id++;
        Store.Member m = new Store.Member();
        m.id = id;
        store.members.put(id, m);
        Store.Person p = store.person(id);
        p.name = name.trim();
        p.surname = surname == null ? "" : surname.trim();
        p.gender = gender == 1 ? 1 : 0;
        m.country = country > 0 && country <= COUNTRIES.length() / 2 ? country : 0;
        JsonObject acc = j.has("account") && j.get("account").isJsonObject() ? j.getAsJsonObject("account") : new JsonObject();
        if (s(acc, "language") != null) m.language = s(acc, "language");
        DEFAULTS.forEach(m.settings::addProperty);
        for (String k : SNE) m.settings.addProperty(k, k.startsWith("sne_add_friends"));
        earn(m, INIT_TOKENS, "tokens_init");
        return m;
    }

    private JsonObject register(JsonObject j) {
        String password = s(j, "password");
        freeEmail(s(j, "email"), null);
        check(password != null && password.length() >= 4, 400, "The password is too short.");
        Store.Member m = create(s(j, "name"), s(j, "surname"), i(j, "gender"), i(j, "country"), j);
        m.email = s(j, "email");
        m.password = password;
        sendActivation(m, null, null);
        return ok("user", logged(m));
    }

    private JsonObject login(JsonObject j) {
        Store.Member m = byEmail(s(j, "mail"));
        check(m != null && m.password.equals(s(j, "password")), 401, "Wrong email or password.");
        return ok("user", logged(m));
    }

    private JsonObject forgotPassword(String email) {
        Store.Member m = byEmail(email);
        check(m != null, 404, "No account uses this email.");
        m.password = UUID.randomUUID().toString().substring(0, 8);
        mail(m.email, "Your new password", "Your new password: " + m.password);
        return ok();
    }

    private JsonObject facebook(JsonObject j) {
        String fb = s(j, "fb_id"), email = s(j, "email");
        check(fb != null && !fb.isEmpty(), 400, "No Facebook account.");
        Store.Member m = null;
        for (Store.Member x : store.members.values()) if (fb.equals(x.fbId)) m = x;
        if (m == null && validEmail(email) && (m = byEmail(email)) != null) m.fbId = fb;
        if (m == null) {
            int country = i(j, "country") > 0 ? i(j, "country") : countryByName(s(j, "fb_country")), gender = i(j, "gender");
            check(validEmail(email) && (gender == 0 || gender == 1) && country > 0, 400, "INCOMPLETE_INFO");
            m = create(s(j, "name"), s(j, "surname"), gender, country, j);
            m.email = email;
            m.fbId = fb;
            m.verified = true;
            m.password = UUID.randomUUID().toString();
            if (s(j, "avatar_link") != null) store.person(m.id).avatar = m.avatarMax = s(j, "avatar_link");
        }
        return ok("user", logged(m));
    }

    private JsonObject sendActivation(Store.Member m, String email, String language) {
        if (email != null && !email.equalsIgnoreCase(m.email)) {
            freeEmail(email, m);
            m.email = email;
        }
        if (language != null) m.language = language;
        m.activation = UUID.randomUUID().toString().replace("-", "");
        mail(m.email, "Activate your account", "Hello " + store.person(m.id).name + ", open this link to activate your account: "
                + base + "/v2.0/activate?token=" + m.activation);
        return ok();
    }

    private JsonElement activate(String token) {
        for (Store.Member m : store.members.values())
            if (token != null && token.equals(m.activation)) {
                m.verified = true;
                m.activation = null;
                return new JsonPrimitive("Your account is activated.");
            }
        throw new Fail(404, "Unknown or used activation link.");
    }

    private JsonObject sanction(Store.Member m) {
        check(m.sanctionId != 0, 404, "No sanction.");
        long rd = Math.max(0, (m.lockUntil - now() + DAY - 1) / DAY);
        return ok("sanction", obj("ci", m.sanctionCause, "id", m.sanctionId, "rd", rd));
    }

    private JsonObject liftSanction(Store.Member m) {
        check(m.sanctionId != 0, 404, "No sanction.");
        check(m.lockUntil <= now(), 403, "The sanction is still running.");
        m.sanctionId = m.lockDays = 0;
        m.lockUntil = 0;
        m.active = true;
        return ok();
    }

    private JsonObject updateUser(Store.Member m, JsonObject j) {
        String name = s(j, "name"), birthday = s(j, "birthday");
        check(name != null && !name.trim().isEmpty(), 400, "Your name is missing.");
        if (birthday != null && !birthday.isEmpty())
            try {
                check(LocalDate.parse(birthday).isBefore(LocalDate.now()), 400, "Wrong birthday.");
            } catch (java.time.format.DateTimeParseException e) {
                throw new Fail(400, "Wrong birthday.");
            }
        Store.Person p = store.person(m.id);
        p.name = name.trim();
        p.surname = s(j, "surname") == null ? "" : s(j, "surname").trim();
        p.gender = i(j, "gender") == 1 ? 1 : 0;
        m.birthday = birthday;
        return ok();
    }

    private JsonObject editRegional(Store.Member m, String field, String value) {
        if ("country".equals(field)) {
            int c = value == null ? 0 : Integer.parseInt(value.trim());
            check(c > 0 && c <= COUNTRIES.length() / 2, 400, "Unknown country.");
            m.country = c;
            m.city = "";
        } else {
            check("city".equals(field) && value != null, 400, "Unknown setting.");
            check(!cities.containsKey(m.country) || cities.get(m.country).contains(value) || value.isEmpty(), 400, "Unknown city.");
            m.city = value;
        }
        return ok();
    }

    private JsonObject editSetting(Store.Member m, String field, String value) {
        if (DEFAULTS.containsKey(field)) {
            check(value != null && value.matches("[0-4]"), 400, "Wrong value.");
            m.settings.addProperty(field, value);
        } else {
            check(SNE.contains(field) && ("true".equals(value) || "false".equals(value)), 400, "Unknown setting.");
            m.settings.addProperty(field, Boolean.parseBoolean(value));
        }
        return ok();
    }

    // ---- users, likes, friends

    /** Whether a search shows the member to the viewer: men, women 0/1 (both 0 = all), country 0 = all. */
    private boolean matches(Store.Member m, int viewer, Http.Req r) {
        int g = store.person(m.id).gender, country = r.qi("country", 0);
        boolean men = r.qi("men", 0) == 1, women = r.qi("women", 0) == 1;
        return m.id != viewer && m.active && !store.blocks.contains(Store.owned(m.id, viewer))
                && (!men && !women || men && g == 0 || women && g == 1) && (country == 0 || m.country == country);
    }

    private JsonObject searchUsers(Http.Req r) {
        int me = r.qi("userId", 0);
        List<Integer> ids = new ArrayList<>();
        for (Store.Member m : store.members.values())
            if (matches(m, me, r) && (r.qi("online", 0) == 0 || !status(m.id).equals("offline"))
                    && (r.qi("image", 0) == 0 || !store.person(m.id).avatar.isEmpty())) ids.add(m.id);
        ids.sort(Comparator.reverseOrder());
        JsonArray out = new JsonArray();
        for (int id : page(ids, x -> x, r)) out.add(user(id, me));
        return ok("users", out);
    }

    private JsonObject topBarUsers(int viewer) {
        List<Store.Member> on = new ArrayList<>();
        for (Store.Member m : store.members.values())
            if (m.topBarUntil > now() && m.active && !store.blocks.contains(Store.owned(m.id, viewer))) on.add(m);
        on.sort(Comparator.comparingLong((Store.Member m) -> -m.topBarSince).thenComparingInt(m -> m.id));
        JsonArray out = new JsonArray();
        for (Store.Member m : on) out.add(user(m.id, viewer));
        return ok("users", out);
    }

    private JsonObject profile(Store.Member m, int viewer) {
        check(!store.blocks.contains(Store.owned(m.id, viewer)), 403, "This member is not available.");
        JsonObject o = user(m.id, viewer);
        o.add("photos", photos(m.id, viewer));
        JsonArray friends = new JsonArray();
        for (int f : friends(m.id)) if (friends.size() < 20) friends.add(base(f));
        o.add("friends", friends);
        Store.Link last = null;
        for (Store.Link l : store.visits) if (l.from == viewer && l.to == m.id) last = l;
        if (viewer != m.id && store.members.containsKey(viewer) && (last == null || last.date <= now() - DAY)) {
            link(store.visits, viewer, m.id, 0, null);
            note(m.id, viewer, "N_VISITORS", "");
        }
        return ok("user", o);
    }

    /** Whether the viewer may use what the owner's setting guards (the settings' codes; tokens = a bought access). */
    private boolean allowed(int viewer, Store.Member owner, String setting, String... accesses) {
        String sc = s(owner.settings, setting);
        boolean paid = false;
        for (String a : accesses) paid |= store.grants.contains(viewer + ":" + owner.id + ":" + a);
        return viewer == owner.id || !blocked(viewer, owner.id) && !"4".equals(sc)
                && (store.areFriends(viewer, owner.id) || !"2".equals(sc) && !"3".equals(sc))
                && (paid || !"1".equals(sc) && !"3".equals(sc));
    }

    private JsonObject friendsList(int viewer, Store.Member owner, Http.Req r) {
        check(allowed(viewer, owner, "sc_contacts", "access_friends", "access_friends_list"), 403, "This friends list is private.");
        JsonArray out = new JsonArray();
        for (int f : page(friends(owner.id), x -> x, r)) out.add(base(f));
        return ok("friends", out);
    }

    private JsonObject like(Store.Member me, JsonObject j) {
        Store.Member target = member(i(j, "id"));
        Store.Link l = find(store.likes, me.id, target.id);
        if (i(j, "value") == 0) {
            store.likes.remove(l);
            return ok();
        }
        if (l != null) return ok();
        check(target.id != me.id && !blocked(me.id, target.id), 403, "This member is not available.");
        check(vip(me) || since(store.likes, me.id, DAY) < LIKES_PER_DAY, 403, "REACHED_LIMIT");
        link(store.likes, me.id, target.id, 0, null);
        note(target.id, me.id, "N_LIKES", "");
        return ok();
    }

    /** Like rows, newest first, each with the other user (the liker when byLiker). */
    private JsonObject likeRows(List<Store.Link> rows, Predicate<Store.Link> which, boolean byLiker, int viewer, Http.Req r) {
        JsonArray out = new JsonArray();
        for (Store.Link l : page(newest(rows, which), x -> x.id, r))
            out.add(obj("id", l.id, "date_add", l.date, "user", user(byLiker ? l.from : l.to, viewer)));
        return ok("users", out);
    }

    private JsonObject likePhoto(Store.Member me, JsonObject j) {
        Store.Photo ph = photo(i(j, "id"));
        Store.Link l = find(store.photoLikes, me.id, ph.id);
        if (i(j, "value") == 0) {
            store.photoLikes.remove(l);
            l = null;
        } else if (l == null) l = link(store.photoLikes, me.id, ph.id, 0, null);
        return ok("likes_response", obj("likes_id", l == null ? 0 : l.id, "likes", likesOf(ph)));
    }

    private void mayBefriend(Store.Member a, Store.Member b) {
        check(a.id != b.id && b.active && !blocked(a.id, b.id), 403, "This member is not available.");
        check(!store.areFriends(a.id, b.id), 409, "You are already friends.");
        check(!"4".equals(s(b.settings, "sc_add_friends_r")), 403, "This member accepts no friend requests.");
        check(reservedBy(a.id) == null && reservedBy(b.id) == null, 403, "A reserved member makes no new friends.");
    }

    private JsonObject friendRequest(Store.Member a, Store.Member b, String message) {
        mayBefriend(a, b);
        check(pending(a.id, b.id) == null, 409, "Your friend request is already sent.");
        check(pending(b.id, a.id) == null, 409, "This member already sent you a friend request.");
        check(vip(a) || since(store.requests, a.id, DAY) < REQUESTS_PER_DAY, 403, "REACHED_LIMIT");
        link(store.requests, a.id, b.id, 0, message == null ? "" : message);
        note(b.id, a.id, "N_AD_REQUEST", message == null ? "" : message);
        return ok();
    }

    private JsonObject requests(int me, Http.Req r) {
        JsonArray out = new JsonArray();
        for (Store.Link l : page(newest(store.requests, x -> x.to == me && x.value == 0), x -> x.id, r))
            out.add(obj("id", l.id, "userR", user(l.from, me), "message", l.text, "dateReq", l.date));
        return ok("requests", out);
    }

    private JsonObject acceptFriend(Store.Member me, Store.Member requester) {
        Store.Link l = pending(requester.id, me.id);
        check(l != null, 404, "No such friend request.");
        l.value = 1;
        store.setFriends(me.id, requester.id, true);
        note(requester.id, me.id, "N_AD_ACCEPT", "");
        friendsAdded(me.id, requester.id);
        return ok();
    }

    private JsonObject tokensFriends(Store.Member a, Store.Member b) {
        mayBefriend(a, b);
        pay(a, b, 1, "access_friends");
        for (Store.Link l : store.requests) if (l.value == 0 && (l.from == a.id && l.to == b.id || l.from == b.id && l.to == a.id)) l.value = 1;
        store.setFriends(a.id, b.id, true);
        friendsAdded(a.id, b.id);
        return ok();
    }

    private JsonObject block(Store.Member a, Store.Member b) {
        check(a.id != b.id, 400, "You cannot block yourself.");
        store.blocks.add(Store.owned(a.id, b.id));
        store.locks.computeIfAbsent(a.id, k -> new HashSet<>()).add(b.id);
        store.setFriends(a.id, b.id, false);
        store.likes.remove(find(store.likes, a.id, b.id));
        for (Store.Link l : store.requests) if (l.value == 0 && (l.from == a.id && l.to == b.id || l.from == b.id && l.to == a.id)) l.value = -1;
        return ok();
    }

    /** Reports from enough distinct members since the last sanction suspend the account, for the most reported cause. */
    private JsonObject report(Store.Member a, Store.Member b, int reason) {
        check(a.id != b.id, 400, "You cannot report yourself.");
        link(store.reports, a.id, b.id, reason, null);
        Set<Integer> reporters = new HashSet<>();
        int[] causes = new int[32];
        for (Store.Link l : store.reports)
            if (l.to == b.id && l.id > b.lastReportsSeen && reporters.add(l.from)) causes[Math.floorMod(l.value, 32)]++;
        if (reporters.size() >= SANCTION_REPORTS && b.sanctionId == 0) {
            int cause = 0;
            for (int c = 0; c < causes.length; c++) if (causes[c] > causes[cause]) cause = c;
            b.sanctionId = store.nextRow();
            b.lastReportsSeen = b.sanctionId;
            b.sanctionCause = cause;
            b.lockDays = SANCTION_DAYS;
            b.lockUntil = now() + SANCTION_DAYS * DAY;
            b.active = false;
        }
        return ok();
    }

    private JsonObject reportPhoto(Store.Member a, Store.Photo ph, int reason) {
        link(store.photoReports, a.id, ph.id, reason, null);
        if (store.photoReports.stream().filter(l -> l.to == ph.id).map(l -> l.from).distinct().count() >= PHOTO_REPORTS) deletePhoto(ph);
        return ok();
    }

    // ---- photos

    private JsonObject upload(Map<String, Http.Part> parts) throws IOException {
        Http.Part p1 = parts.get("p1"), file = parts.get("file");
        check(p1 != null && file != null, 400, "No photo.");
        Store.Member m = member(Integer.parseInt(p1.text().trim()));
        long count = store.photos.stream().filter(ph -> ph.owner == m.id).count();
        check(count < (vip(m) ? MAX_PHOTOS_VIP : MAX_PHOTOS), 403, "You have reached the maximum number of photos.");
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(file.data));
        check(img != null, 400, "This file is not a photo.");
        check(!nude(img), 400, "Nudity_Error");
        Store.Photo ph = new Store.Photo();
        ph.id = store.nextRow();
        ph.owner = m.id;
        ph.date = now();
        if (parts.containsKey("sponsor") && parts.get("sponsor").text().trim().equals("1")) {
            ph.sponsor = 1;
            ph.model = parts.containsKey("model") ? Integer.parseInt(parts.get("model").text().trim()) : 0;
        }
        String name = "/files/app/" + ph.id + "_" + (file.filename == null ? "photo.jpg" : file.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        store.files.put(name, file.data);
        store.files.put("/files/app/" + ph.id + "_min.jpg", thumbnail(img));
        ph.max = base + name;
        ph.min = base + "/files/app/" + ph.id + "_min.jpg";
        store.photos.add(ph);
        if (m.profilePhoto == 0) setAvatar(m, ph);
        return ok("photo", photo(ph, m.id));
    }

    /** Nudity as this stand-in tells it: more than half of the image in skin colours (Kovac's RGB rule). */
    static boolean nude(BufferedImage img) {
        int skin = 0, all = 0, dx = Math.max(1, img.getWidth() / 100), dy = Math.max(1, img.getHeight() / 100);
        for (int y = 0; y < img.getHeight(); y += dy)
            for (int x = 0; x < img.getWidth(); x += dx) {
                int c = img.getRGB(x, y), r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
                all++;
                if (r > 95 && g > 40 && b > 20 && r - Math.min(g, b) > 15 && r - g > 15 && r > b) skin++;
            }
        return skin * 2 > all;
    }

    static byte[] thumbnail(BufferedImage img) throws IOException {
        double k = Math.min(1, 240.0 / Math.max(img.getWidth(), img.getHeight()));
        int w = Math.max(1, (int) (img.getWidth() * k)), h = Math.max(1, (int) (img.getHeight() * k));
        BufferedImage t = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = t.createGraphics();
        g.drawImage(img, 0, 0, w, h, null);
        g.dispose();
        return encode(t, "jpg");
    }

    static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** Makes the photo (or none) the profile photo: the avatar both servers show. */
    private void setAvatar(Store.Member m, Store.Photo ph) {
        m.profilePhoto = ph == null ? 0 : ph.id;
        store.person(m.id).avatar = ph == null ? "" : ph.min;
        m.avatarMax = ph == null ? "" : ph.max;
    }

    private void deletePhoto(Store.Photo ph) {
        store.photos.remove(ph);
        store.photoLikes.removeIf(l -> l.to == ph.id);
        store.files.keySet().removeIf(k -> k.startsWith("/files/app/" + ph.id + "_"));
        Store.Member m = member(ph.owner);
        if (m.profilePhoto == ph.id) setAvatar(m, store.photos.stream().filter(x -> x.owner == m.id).findFirst().orElse(null));
    }

    private JsonObject searchPhotos(Http.Req r) {
        int me = r.qi("userid", 0);
        List<Store.Photo> picked = new ArrayList<>();
        for (Store.Photo ph : store.photos) if (matches(member(ph.owner), me, r)) picked.add(ph);
        Comparator<Store.Photo> newest = Comparator.comparingInt(ph -> -ph.id);
        picked.sort(r.qi("order", 0) == 1 ? Comparator.comparingInt((Store.Photo ph) -> -likesOf(ph)).thenComparing(newest) : newest);
        JsonArray out = new JsonArray();
        for (Store.Photo ph : page(picked, x -> x.id, r)) out.add(photo(ph, me));
        return ok("photos", out);
    }

    private JsonObject earnPhoto(Store.Member m, Store.Photo ph, int count) {
        check(ph.owner == m.id, 403, "This photo is not yours.");
        check(ph.sponsor == 1, 403, "This photo earns no tokens.");
        check(count > 0 && count <= likesOf(ph) / LIKES_TO_TOKENS, 400, "This photo has not enough likes.");
        ph.sponsor = 0;
        earn(m, count, "tokens_earn");
        return ok();
    }

    // ---- tokens, packs, shares

    /** Moves tokens from payer to target for an access (or a gift), records both sides and the access. */
    private void pay(Store.Member payer, Store.Member target, int count, String label) {
        check(count > 0, 400, "Wrong token count.");
        check(payer.balance >= count, 403, "You don't have enough tokens.");
        payer.balance -= count;
        target.balance += count;
        op(payer.id, target.id, count, label, 0);
        op(target.id, payer.id, count, label, 1);
        store.grants.add(payer.id + ":" + target.id + ":" + label);
        note(target.id, payer.id, "N_TOKENS", label);
    }

    private JsonObject transfer(Store.Member me, JsonObject j) {
        String label = s(j, "label");
        Store.Member target = member(i(j, "userB"));
        int k = OPS.indexOf(label);
        check(k >= 0 && k + 1 == i(j, "code") && (k < 5 || label.equals("tokens_transfer")), 400, "Wrong operation.");
        check(target.id != me.id && !blocked(me.id, target.id), 403, "This member is not available.");
        String setting = switch (label) {
            case "access_audio_call" -> "sc_audio";
            case "access_video_call" -> "sc_video";
            case "access_medias" -> "sc_medias";
            case "access_friends", "access_friends_list" -> "sc_contacts";
            default -> null;
        };
        String sc = setting == null ? null : s(target.settings, setting);
        check(!"4".equals(sc) && (store.areFriends(me.id, target.id) || !"2".equals(sc) && !"3".equals(sc)), 403, "This member does not allow it.");
        pay(me, target, i(j, "count"), label);
        return ok();
    }

    private JsonObject tokenOps(int me, Http.Req r) {
        JsonArray out = new JsonArray();
        for (Store.TokenOp o : page(newest(store.ops, x -> x.owner == me), x -> x.id, r))
            out.add(obj("id", o.id, "count", o.count, "code", o.code, "label", o.label, "date_op", o.date, "userB", o.other,
                    "type", o.type, "user", o.other == 0 ? obj("id", 0) : base(o.other)));
        return ok("ops", out);
    }

    private JsonObject buyPack(Store.Member m, int packId, boolean vip) {
        int[] pack = null;
        for (int[] p : vip ? VIP_PACKS : TOP_BAR_PACKS) if (p[0] == packId) pack = p;
        check(pack != null, 404, "No such pack.");
        check(m.balance >= pack[2], 403, "You don't have enough tokens.");
        m.balance -= pack[2];
        if (vip) {
            m.vipUntil = Math.max(now(), m.vipUntil) + pack[1] * (long) DAY;
            op(m.id, 0, pack[2], "access_vip", 0);
        } else {
            if (m.topBarUntil <= now()) m.topBarSince = now();
            m.topBarUntil = Math.max(now(), m.topBarUntil) + pack[1] * (long) DAY;
        }
        return ok();
    }

    private JsonObject share(Store.Member m, JsonObject j) {
        JsonArray apps = j.has("applications") && j.get("applications").isJsonArray() ? j.getAsJsonArray("applications") : new JsonArray();
        int tokens = i(j, "tokens");
        check(tokens >= 0 && tokens <= apps.size() / SHARE_TO_TOKENS, 400, "Wrong token count.");
        for (JsonElement app : apps) link(store.shares, m.id, 0, 0, app.getAsString());
        earn(m, tokens, "tokens_earn");
        return ok();
    }

    /** The contacts that may be invited: a valid address, not a member's, not invited before. */
    private JsonArray invitable(JsonArray contacts) {
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : contacts) {
            String email = e.isJsonObject() ? s(e.getAsJsonObject(), "email") : null;
            if (validEmail(email) && byEmail(email) == null && !store.invited.contains(email.toLowerCase(Locale.ROOT))
                    && seen.add(email.toLowerCase(Locale.ROOT))) out.add(e);
        }
        return out;
    }

    private JsonObject invite(Store.Member m, JsonObject j) {
        JsonArray to = invitable(j.has("contacts") && j.get("contacts").isJsonArray() ? j.getAsJsonArray("contacts") : new JsonArray());
        int tokens = i(j, "tokens");
        check(to.size() > 0, 400, "No contact to invite.");
        check(tokens >= 0 && tokens <= to.size() / CONTACTS_TO_TOKENS, 400, "Wrong token count.");
        for (JsonElement e : to) {
            String email = s(e.getAsJsonObject(), "email");
            mail(email, s(j, "subject"), s(j, "html"));
            store.invited.add(email.toLowerCase(Locale.ROOT));
        }
        earn(m, tokens, "tokens_earn");
        return ok();
    }

    // ---- reservations

    private JsonObject reserve(Store.Member a, Store.Member b) {
        check(a.id != b.id && b.active && !blocked(a.id, b.id), 403, "This member is not available.");
        check(store.person(a.id).gender != store.person(b.id).gender, 403, "You cannot reserve a member of the same gender.");
        check(reservedBy(b.id) == null, 409, "This member is already reserved.");
        for (Store.Reservation x : store.reservations)
            check(x.userA != a.id || x.userB != b.id || x.id > 0 && x.end <= now(), 409, "Your reservation request is already sent.");
        check(a.balance >= RESERVATION_TOKENS, 403, "You don't have enough tokens.");
        a.balance -= RESERVATION_TOKENS;
        Store.Reservation x = new Store.Reservation();
        x.reqid = store.nextRow();
        x.userA = a.id;
        x.userB = b.id;
        x.tokens = RESERVATION_TOKENS;
        x.added = now();
        store.reservations.add(x);
        note(b.id, a.id, "N_RESERVATION_REQUEST", "");
        return ok();
    }

    private JsonObject acceptReservation(Store.Reservation x) {
        check(x.id == 0, 409, "This reservation is already accepted.");
        check(reservedBy(x.userB) == null, 409, "You are already reserved.");
        x.id = x.reqid;
        x.begin = now();
        x.end = x.begin + RESERVATION_DAYS * (long) DAY;
        note(x.userA, x.userB, "N_RESERVATION_ACCEPT", "");
        return ok();
    }

    /** Cancelled by the requester or declined by the other: the tokens go back to the requester. */
    private JsonObject cancelReservation(Store.Reservation x, int me) {
        check(me == x.userA || me == x.userB, 403, "This reservation is not yours.");
        store.reservations.remove(x);
        member(x.userA).balance += x.tokens;
        return ok();
    }

    private JsonObject reservations(int me) {
        JsonArray out = new JsonArray();
        for (Store.Reservation x : newest(store.reservations, x -> (x.userA == me || x.userB == me) && (x.id == 0 || x.end > now())))
            out.add(obj("reqid", x.reqid, "date_begin", x.begin, "date_end", x.end, "id", x.id, "userA_id", x.userA,
                    "userB_id", x.userB, "user", user(x.userA == me ? x.userB : x.userA, me), "date_add", x.added));
        return ok("reservations", out);
    }

    // ---- notifications

    private JsonObject notifications(int me, Http.Req r) {
        JsonArray out = new JsonArray();
        for (Store.Note n : page(newest(store.notes, x -> x.to == me), x -> x.id, r))
            out.add(obj("id", n.id, "n_type", n.type, "n_dataJson", n.data, "n_date", n.date, "n_read", n.read ? 1 : 0,
                    "n_userA", store.members.containsKey(n.from) ? user(n.from, me) : null));
        return ok("notifications", out);
    }
}
