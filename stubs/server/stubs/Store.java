package stubs;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the backends' database: the state that the app server and the chat server share, kept in
 * memory for one run. All access goes through the store's monitor.
 */
public class Store {

    /** A person as both servers know them (the chat's user row id is the app's user id). */
    public static class Person {
        public int id;
        public String name = "";
        public String surname = "";
        public int gender;
        public String avatar = "";
        public String profile = "";
    }

    /** A chat message, with the fields the SDK reads back. */
    public static class Msg {
        public int id, from, to, type;
        public String m = "", tag = "", t;
        public String[] p = new String[5];
        public boolean delivered, read;
        public String rd;
    }

    /** One device of a user: what its login said, and its current connection. */
    public static class Device {
        public int id, userId, connectionId;
        public String did, name, fcmToken, hash, md5Hash;
        public boolean audio, video, online;
    }

    /** A push that the chat server would hand to Firebase: the token and the data map. */
    public static class Push {
        public final String token;
        public final Map<String, String> data;

        Push(String token, Map<String, String> data) {
            this.token = token;
            this.data = data;
        }
    }

    public final Map<Integer, Person> people = new HashMap<>();
    public final Set<Long> friends = new HashSet<>();
    /** owner -> the users whom the owner locked out of their chat */
    public final Map<Integer, Set<Integer>> locks = new HashMap<>();
    public final Map<Long, Integer> channels = new HashMap<>();
    /** (owner, other) -> the last message id the owner deleted from that conversation */
    public final Map<Long, Integer> deletedUpTo = new HashMap<>();
    public final List<Msg> messages = new ArrayList<>();
    public final Map<Integer, Device> devices = new HashMap<>();
    /** user -> [status, chosen status] */
    public final Map<Integer, String> status = new HashMap<>();
    public final Map<Integer, String> chosenStatus = new HashMap<>();
    public final Map<Integer, String> statusTime = new HashMap<>();
    public final List<Push> pushes = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    int nextMessage = 1, nextDevice = 1, nextChannel = 1, nextConnection = 1, nextCall = 1;

    /** What the app server keeps of a user besides the Person: account, settings, tokens, subscriptions. */
    public static class Member {
        public int id, country, balance, profilePhoto, lockDays, sanctionCause, sanctionId;
        public String email, password = "", fbId, city = "", birthday, language = "en", activation, avatarMax = "";
        public boolean verified, active = true;
        public long vipUntil, topBarUntil, topBarSince, lockUntil, lastReportsSeen;
        public final JsonObject settings = new JsonObject();
    }

    /** A photo of the app: the owner, its two sizes (files under /files), sponsoring and cam model. */
    public static class Photo {
        public int id, owner, sponsor, model;
        public long date;
        public String min, max;
    }

    /** A dated row from one user to a user or a photo: likes, friend requests, reports, visits, shares. */
    public static class Link {
        public int id, from, to, value;
        public long date;
        public String text;
    }

    /** One side of a token operation; type 0 debits the owner, 1 credits. other 0 = the system. */
    public static class TokenOp {
        public int id, owner, other, count, code, type;
        public String label;
        public long date;
    }

    /** A reservation request of userB by userA; id > 0 once accepted, until end. */
    public static class Reservation {
        public int reqid, id, userA, userB, tokens;
        public long added, begin, end;
    }

    /** A notification of the app to a user. */
    public static class Note {
        public int id, to, from;
        public String type, data;
        public long date;
        public boolean read;
    }

    /** A mail the app server would send. */
    public static class Mail {
        public String to, subject, body;
        public long date;
    }

    public final Map<Integer, Member> members = new HashMap<>();
    public final List<Photo> photos = new ArrayList<>();
    public final List<Link> likes = new ArrayList<>(), photoLikes = new ArrayList<>(), requests = new ArrayList<>(),
            reports = new ArrayList<>(), photoReports = new ArrayList<>(), visits = new ArrayList<>(),
            shares = new ArrayList<>(), reactions = new ArrayList<>();
    /** owned(blocker, blocked) */
    public final Set<Long> blocks = new HashSet<>();
    /** "payer:target:label" of the accesses bought with tokens */
    public final Set<String> grants = new HashSet<>();
    /** the addresses already invited by mail */
    public final Set<String> invited = new HashSet<>();
    public final List<TokenOp> ops = new ArrayList<>();
    public final List<Reservation> reservations = new ArrayList<>();
    public final List<Note> notes = new ArrayList<>();
    public final List<Mail> mails = new ArrayList<>();
    /** seconds added to the app server's clock (tests move time on through /stub/clock) */
    public long clockOffset;
    int nextRow = 1;

    public synchronized int nextRow() {
        return nextRow++;
    }

    public synchronized long clock() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    public static long pair(int a, int b) {
        return ((long) Math.min(a, b) << 32) | Math.max(a, b);
    }

    public static long owned(int owner, int other) {
        return ((long) owner << 32) | other;
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public synchronized Person person(int id) {
        return people.computeIfAbsent(id, k -> {
            Person p = new Person();
            p.id = k;
            return p;
        });
    }

    public synchronized boolean areFriends(int a, int b) {
        return friends.contains(pair(a, b));
    }

    public synchronized void setFriends(int a, int b, boolean on) {
        if (on) friends.add(pair(a, b));
        else friends.remove(pair(a, b));
    }

    public synchronized boolean locked(int owner, int other) {
        return locks.getOrDefault(owner, Set.of()).contains(other);
    }

    public synchronized int channel(int a, int b, boolean create) {
        Integer c = channels.get(pair(a, b));
        if (c == null && create) {
            c = nextChannel++;
            channels.put(pair(a, b), c);
        }
        return c == null ? 0 : c;
    }

    public synchronized int nextCallId() {
        return nextCall++;
    }

    public synchronized Msg addMessage(Msg msg) {
        msg.id = nextMessage++;
        msg.t = now();
        messages.add(msg);
        channel(msg.from, msg.to, true);
        return msg;
    }

    /** The messages between owner and other that the owner has not deleted, oldest first. */
    public synchronized List<Msg> conversation(int owner, int other) {
        int deleted = deletedUpTo.getOrDefault(owned(owner, other), 0);
        List<Msg> out = new ArrayList<>();
        for (Msg m : messages)
            if (m.id > deleted && ((m.from == owner && m.to == other) || (m.from == other && m.to == owner)))
                out.add(m);
        return out;
    }

    public synchronized List<Device> devicesOf(int userId) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices.values()) if (d.userId == userId) out.add(d);
        return out;
    }

    public synchronized boolean online(int userId) {
        for (Device d : devicesOf(userId)) if (d.online) return true;
        return false;
    }

    public synchronized Device login(int userId, String did, String name, String fcmToken, boolean audio, boolean video) {
        Device device = null;
        for (Device d : devicesOf(userId)) if (did != null && did.equals(d.did)) device = d;
        if (device == null) {
            device = new Device();
            device.id = nextDevice++;
            device.userId = userId;
            device.did = did;
            devices.put(device.id, device);
        }
        device.name = name;
        device.fcmToken = fcmToken;
        device.audio = audio;
        device.video = video;
        device.connectionId = nextConnection++;
        device.hash = java.util.UUID.randomUUID().toString().replace("-", "");
        device.md5Hash = Http.md5(device.hash);
        return device;
    }

    /** Records a push for every device of the user that has a token; false when none has. */
    public synchronized boolean push(int userId, Map<String, String> data) {
        boolean any = false;
        for (Device d : devicesOf(userId))
            if (d.fcmToken != null && !d.fcmToken.isEmpty()) {
                pushes.add(new Push(d.fcmToken, data));
                any = true;
            }
        return any;
    }
}
