package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the chat backend's REST API (/v1.0 under the chat base path): logins and devices, friends
 * and contacts, the users search, channels, message history and read marks, locks, link previews, photo and
 * voice uploads (served back under /files), TURN credentials. Answers are computed from the shared {@link Store}.
 */
public class ChatServer {

    private static final String TURN_SECRET = "stub-turn-secret";
    private final Store store;
    private final String filesBase;

    public ChatServer(Store store, String filesBase) {
        this.store = store;
        this.filesBase = filesBase;
    }

    static class Fail extends Exception {
        final int status;

        Fail(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    /** Handles a request whose path has the chat base removed (it starts with /v1.0). */
    public void handle(Http.Req req, String path) throws IOException {
        try {
            String auth = req.header("Authorization");
            if (auth == null || !auth.startsWith("Basic ") || !credentials(auth.substring(6)).matches("[^:]+:.+"))
                throw new Fail(401, "unauthorized");
            JsonElement answer = route(req, path);
            if (answer != null) Http.json(req.ex, 200, answer);
        } catch (Fail f) {
            JsonObject error = new JsonObject();
            error.addProperty("code", f.status);
            error.addProperty("error", f.getMessage());
            JsonObject body = new JsonObject();
            body.addProperty("ok", false);
            body.add("response", error);
            Http.json(req.ex, f.status, body);
        }
    }

    /** Basic credentials in either base64 alphabet, with any line break the client left in. */
    static String credentials(String b64) {
        String s = b64.trim().replace('-', '+').replace('_', '/');
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private JsonElement route(Http.Req req, String path) throws Fail, IOException {
        String m = req.method;
        Matcher x;
        if (m.equals("POST") && (x = match("/v1.0/login/(\\d+)", path)) != null) return Http.ok(login(Integer.parseInt(x.group(1)), req.json()));
        if (m.equals("GET") && path.equals("/v1.0/friends")) return Http.ok(contacts(req, true));
        if (m.equals("GET") && path.equals("/v1.0/contacts")) return Http.ok(contacts(req, false));
        if (m.equals("GET") && (x = match("/v1.0/friend/(\\d+)", path)) != null) {
            int me = Integer.parseInt(x.group(1)), other = req.qi("friendid", 0);
            if (!store.areFriends(me, other)) throw new Fail(404, "not_friends");
            return Http.ok(contact(me, other));
        }
        if (m.equals("POST") && (x = match("/v1.0/contacts/(\\d+)", path)) != null) {
            int other = Integer.parseInt(x.group(1)), me = userId(req.json());
            store.channel(me, other, true);
            return Http.ok(contact(me, other));
        }
        if (m.equals("GET") && (x = match("/v1.0/messages/(\\d+)", path)) != null) return Http.ok(history(req, Integer.parseInt(x.group(1))));
        if (m.equals("GET") && path.equals("/v1.0/messages")) return Http.ok(lastRead(req.qi("userid", 0), req.qi("contactid", 0)));
        if (m.equals("POST") && (x = match("/v1.0/actions/lock/(\\d+)", path)) != null) {
            synchronized (store) {
                store.locks.computeIfAbsent(userId(req.json()), k -> new java.util.HashSet<>()).add(Integer.parseInt(x.group(1)));
            }
            return Http.ok(true);
        }
        if (m.equals("DELETE") && (x = match("/v1.0/actions/unlock/(\\d+)", path)) != null) {
            synchronized (store) {
                store.locks.getOrDefault(req.qi("userid", 0), new java.util.HashSet<>()).remove(Integer.parseInt(x.group(1)));
            }
            return Http.ok(true);
        }
        if (m.equals("DELETE") && (x = match("/v1.0/actions/delete/(\\d+)", path)) != null) {
            int me = req.qi("userid", 0), channel = Integer.parseInt(x.group(1)), other = 0;
            synchronized (store) {
                for (Map.Entry<Long, Integer> e : store.channels.entrySet())
                    if (e.getValue() == channel) other = (int) (e.getKey() >>> 32) == me ? (int) (long) e.getKey() : (int) (e.getKey() >>> 32);
                List<Store.Msg> conversation = store.conversation(me, other);
                if (!conversation.isEmpty()) store.deletedUpTo.put(Store.owned(me, other), conversation.get(conversation.size() - 1).id);
            }
            return Http.ok(true);
        }
        // Friendships are the app server's: the app mirrors an unfriend there (DELETE /v2.0/friends), which ends it; here it is only looked up.
        if (m.equals("DELETE") && (x = match("/v1.0/friends/(\\d+)", path)) != null) {
            if (!store.areFriends(Integer.parseInt(x.group(1)), req.qi("friendid", 0))) throw new Fail(404, "not_friends");
            return Http.ok(true);
        }
        if (m.equals("GET") && path.equals("/v1.0/users")) return Http.ok(users(req));
        if (m.equals("GET") && path.equals("/v1.0/url")) return Http.ok(preview(req.q("url")));
        if (m.equals("POST") && path.equals("/v1.0/upload/photos")) return uploadPhoto(req);
        if (m.equals("POST") && path.equals("/v1.0/upload/records")) return uploadRecord(req);
        if (m.equals("GET") && path.equals("/v1.0/turn")) return Http.ok(turn(req.qi("userid", 0)));
        throw new Fail(404, "not_found");
    }

    static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    static int userId(JsonObject body) throws Fail {
        if (!body.has("userid") || body.get("userid").isJsonNull()) throw new Fail(400, "userid_required");
        return body.get("userid").getAsInt();
    }

    private JsonObject login(int userId, JsonObject body) {
        Store.Device d = store.login(userId, str(body, "did"), str(body, "name"), str(body, "fcm_token"),
                bool(body, "voiceCAP"), bool(body, "videoCAP"));
        JsonObject out = new JsonObject();
        out.addProperty("device_id", d.id);
        synchronized (store) {
            out.addProperty("user_status", store.chosenStatus.getOrDefault(userId, "online"));
        }
        out.add("user_data", user(userId));
        JsonObject con = new JsonObject();
        con.addProperty("hash", d.hash);
        con.addProperty("md5_hash", d.md5Hash);
        con.addProperty("connection_id", d.connectionId);
        out.add("connection_data", con);
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    JsonObject user(int id) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            Store.Person p = store.person(id);
            o.addProperty("id", p.id);
            o.addProperty("userid", p.id);
            o.addProperty("name", p.name);
            o.addProperty("surname", p.surname);
            o.addProperty("avatar_link", p.avatar);
            o.addProperty("profile_link", p.profile);
            o.addProperty("gender", p.gender);
            o.addProperty("status", store.status.getOrDefault(id, "offline"));
            o.addProperty("timestamp", store.statusTime.getOrDefault(id, "0"));
        }
        return o;
    }

    JsonObject contact(int me, int other) {
        JsonObject o = user(other);
        synchronized (store) {
            o.addProperty("channel_id", store.channel(me, other, false));
            int unread = 0;
            List<Store.Msg> conversation = store.conversation(me, other);
            for (Store.Msg msg : conversation) if (msg.from == other && !msg.read) unread++;
            o.addProperty("n_r_m_c", unread);
            o.addProperty("locked", store.locked(me, other) ? 1 : 0);
            boolean audio = false, video = false;
            for (Store.Device d : store.devicesOf(other))
                if (d.online) {
                    audio |= d.audio;
                    video |= d.video;
                }
            o.addProperty("ac", audio ? 1 : 0);
            o.addProperty("vc", video ? 1 : 0);
            o.add("last_message", conversation.isEmpty() ? JsonNull.INSTANCE : message(conversation.get(conversation.size() - 1)));
        }
        return o;
    }

    static JsonObject message(Store.Msg msg) {
        JsonObject o = new JsonObject();
        o.addProperty("id", msg.id);
        o.addProperty("from_id", msg.from);
        o.addProperty("to_id", msg.to);
        o.addProperty("m", msg.m);
        o.addProperty("type", msg.type);
        o.addProperty("tag", msg.tag);
        o.addProperty("t", msg.t);
        o.addProperty("d", msg.delivered ? 1 : 0);
        o.addProperty("r", msg.read ? 1 : 0);
        if (msg.rd != null) o.addProperty("rd", msg.rd);
        for (int i = 0; i < 5; i++) if (msg.p[i] != null) o.addProperty("p" + (i + 1), msg.p[i]);
        return o;
    }

    /** Friends (or the users one has a channel with), most recent conversation first, one page. */
    private JsonArray contacts(Http.Req req, boolean friendsOnly) {
        int me = req.qi("userid", 0), start = req.qi("startIndex", 0), count = req.qi("offset", 20);
        List<Integer> others = new ArrayList<>();
        synchronized (store) {
            for (Store.Person p : store.people.values())
                if (p.id != me && (friendsOnly ? store.areFriends(me, p.id) : store.channel(me, p.id, false) > 0 && !store.conversation(me, p.id).isEmpty()))
                    others.add(p.id);
            others.sort((a, b) -> lastId(me, b) != lastId(me, a) ? Integer.compare(lastId(me, b), lastId(me, a)) : Integer.compare(a, b));
        }
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(others.size(), start + count); i++) out.add(contact(me, others.get(i)));
        return out;
    }

    /** Members other than the caller whose name or surname holds term (any case), filtered, by id: the page after userIdKey. */
    private JsonArray users(Http.Req req) {
        int me = req.qi("userid", 0), after = req.qi("userIdKey", 0), count = req.qi("offset", 20);
        boolean online = req.qi("online", 0) == 1, male = req.qi("male", 0) == 1, female = req.qi("female", 0) == 1;
        String term = req.q("term") == null ? "" : req.q("term").toLowerCase();
        List<Integer> ids = new ArrayList<>();
        synchronized (store) {
            for (int id : store.members.keySet()) {
                Store.Person p = store.person(id);
                if (id != me && id > after && (p.name.toLowerCase().contains(term) || p.surname.toLowerCase().contains(term))
                        && (!online || !store.status.getOrDefault(id, "offline").equals("offline"))
                        && (!male && !female || male && p.gender == 0 || female && p.gender == 1)) ids.add(id);
            }
        }
        Collections.sort(ids);
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(ids.size(), count); i++) out.add(user(ids.get(i)));
        return out;
    }

    private int lastId(int me, int other) {
        List<Store.Msg> c = store.conversation(me, other);
        return c.isEmpty() ? 0 : c.get(c.size() - 1).id;
    }

    /** op last: the newest page; inf: older than mid; sup: newer than mid; newest first. */
    private JsonArray history(Http.Req req, int other) {
        int me = req.qi("userid", 0), start = req.qi("startIndex", 0), count = req.qi("offset", 20), mid = req.qi("mid", 0);
        String op = req.q("op") == null ? "last" : req.q("op");
        List<Store.Msg> picked = new ArrayList<>();
        for (Store.Msg msg : store.conversation(me, other))
            if (op.equals("inf") ? msg.id < mid : op.equals("sup") ? msg.id > mid : true) picked.add(msg);
        Collections.reverse(picked);
        int from = op.equals("inf") ? 0 : start;
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (int i = from; i < Math.min(picked.size(), from + count); i++) out.add(message(picked.get(i)));
        }
        return out;
    }

    /** The last of my messages that the contact has read: {id, rd}, or null. */
    private JsonElement lastRead(int me, int other) {
        Store.Msg last = null;
        synchronized (store) {
            for (Store.Msg msg : store.conversation(me, other)) if (msg.from == me && msg.read) last = msg;
            if (last == null) return JsonNull.INSTANCE;
            JsonObject o = new JsonObject();
            o.addProperty("id", last.id);
            o.addProperty("rd", last.rd);
            return o;
        }
    }

    /** Title, image and address of a page, read from its HTML. */
    private JsonObject preview(String url) throws Fail {
        if (url == null) throw new Fail(400, "url_required");
        String html;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                html = new String(Http.readAll(in), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new Fail(404, "unreachable_url");
        }
        JsonObject o = new JsonObject();
        Matcher title = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
        Matcher image = Pattern.compile("(?is)<meta[^>]+property=\"og:image\"[^>]+content=\"([^\"]*)\"").matcher(html);
        o.addProperty("title", title.find() ? title.group(1).trim() : url);
        o.addProperty("image", image.find() ? image.group(1) : "");
        o.addProperty("url", url);
        return o;
    }

    private String keep(Http.Part part, String fallbackName) {
        String name = System.nanoTime() + "_" + (part.filename != null ? part.filename : fallbackName);
        synchronized (store) {
            store.files.put("/files/" + name, part.data);
        }
        return filesBase + "/files/" + name;
    }

    private JsonObject uploadPhoto(Http.Req req) throws IOException {
        Map<String, Http.Part> parts = Http.multipart(req);
        Http.Part file = parts.get("file");
        JsonObject body = new JsonObject();
        if (file == null || !parts.containsKey("userid")) {
            body.addProperty("ok", false);
            JsonObject error = new JsonObject();
            error.addProperty("error", "no_file");
            body.add("response", error);
            return body;
        }
        JsonObject result = new JsonObject();
        java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.data));
        if (image == null) {
            result.addProperty("ok", false);
            result.addProperty("error", "not_an_image");
        } else {
            String url = keep(file, "photo.jpg");
            JsonObject data = new JsonObject();
            data.addProperty("url_min", url);
            data.addProperty("url_max", url);
            data.addProperty("width", image.getWidth());
            data.addProperty("height", image.getHeight());
            data.addProperty("nudity", AppServer.nude(image) ? 1 : 0);
            result.addProperty("ok", true);
            result.add("data", data);
        }
        JsonObject response = new JsonObject();
        response.add(file.filename != null ? file.filename : "file", result);
        return Http.ok(response);
    }

    private JsonObject uploadRecord(Http.Req req) {
        Map<String, Http.Part> parts = Http.multipart(req);
        Http.Part audio = parts.get("audio");
        JsonObject response = new JsonObject();
        JsonObject body = new JsonObject();
        if (audio == null || audio.data.length == 0) {
            response.addProperty("error", "no_file");
            body.addProperty("ok", false);
            body.add("response", response);
            return body;
        }
        response.addProperty("url", keep(audio, "record.3gp"));
        return Http.ok(response);
    }

    /** Time-limited TURN credentials: username "expiry:userid", password base64(HMAC-SHA1(secret, username)). */
    private JsonObject turn(int userId) {
        String username = (System.currentTimeMillis() / 1000 + 24 * 3600) + ":" + userId;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(TURN_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            JsonObject o = new JsonObject();
            o.addProperty("username", username);
            o.addProperty("password", Base64.getEncoder().encodeToString(mac.doFinal(username.getBytes(StandardCharsets.UTF_8))));
            return o;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
