package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hivemq.embedded.EmbeddedExtension;
import com.hivemq.embedded.EmbeddedHiveMQ;
import com.hivemq.extension.sdk.api.ExtensionMain;
import com.hivemq.extension.sdk.api.auth.SimpleAuthenticator;
import com.hivemq.extension.sdk.api.events.client.ClientLifecycleEventListener;
import com.hivemq.extension.sdk.api.events.client.parameters.AuthenticationSuccessfulInput;
import com.hivemq.extension.sdk.api.events.client.parameters.ConnectionStartInput;
import com.hivemq.extension.sdk.api.events.client.parameters.DisconnectEventInput;
import com.hivemq.extension.sdk.api.interceptor.publish.parameter.PublishInboundInput;
import com.hivemq.extension.sdk.api.interceptor.publish.parameter.PublishInboundOutput;
import com.hivemq.extension.sdk.api.packets.general.Qos;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartOutput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopOutput;
import com.hivemq.extension.sdk.api.services.Services;
import com.hivemq.extension.sdk.api.services.builder.Builders;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the chat backend's MQTT side: an embedded HiveMQ broker whose extension does the server's
 * work in the publish path. It checks each client against its REST login, gives messages their id and
 * time, stores them and acks the sender, rejects a locked-out sender, adds the time to read marks, turns
 * device status into presence (offline on disconnect), re-addresses call packets to the callee's devices
 * with a call id, and records a push when the receiver has no live connection.
 */
public class ChatBroker {

    private static final Pattern CLIENT = Pattern.compile("(\\d+)\\.(\\d+)@(.*)");
    private static final Pattern MESSAGE = Pattern.compile("(.*)/message/from/(\\d+)/to/(\\d+)");
    private static final Pattern DEVICE = Pattern.compile("(.*)/users/(\\d+)/device");
    private static final Pattern VISIO = Pattern.compile("(.*)/visio/from/(\\d+)/to/(\\d+)");
    private static final int CHUNK = 2000;

    private final Store store;
    private EmbeddedHiveMQ hivemq;

    public ChatBroker(Store store) {
        this.store = store;
    }

    public void start(int port) throws Exception {
        Path dir = Files.createTempDirectory("stub-broker");
        Path conf = Files.createDirectories(dir.resolve("conf"));
        Files.writeString(conf.resolve("config.xml"), "<hivemq><listeners><tcp-listener><port>" + port
                + "</port><bind-address>127.0.0.1</bind-address></tcp-listener></listeners>"
                + "<persistence><mode>in-memory</mode></persistence>"
                + "<anonymous-usage-statistics><enabled>false</enabled></anonymous-usage-statistics></hivemq>");
        EmbeddedExtension extension = EmbeddedExtension.builder().withId("chat-server").withName("chat-server")
                .withVersion("1").withPriority(0).withStartPriority(1000).withAuthor("stubs")
                .withExtensionMain(new ExtensionMain() {
                    @Override
                    public void extensionStart(ExtensionStartInput in, ExtensionStartOutput out) {
                        Services.securityRegistry().setAuthenticatorProvider(i -> (SimpleAuthenticator) (ci, co) -> {
                            String user = ci.getConnectPacket().getUserName().orElse("");
                            String pass = ci.getConnectPacket().getPassword().map(b -> StandardCharsets.UTF_8.decode(b).toString()).orElse("");
                            Store.Device d = device(ci.getClientInformation().getClientId());
                            if (d != null && user.equals(d.hash) && pass.equals(d.md5Hash)) co.authenticateSuccessfully();
                            else co.failAuthentication();
                        });
                        Services.initializerRegistry().setClientInitializer((i, client) ->
                                client.addPublishInboundInterceptor(ChatBroker.this::onPublish));
                        Services.eventRegistry().setClientLifecycleEventListener(i -> new ClientLifecycleEventListener() {
                            @Override
                            public void onMqttConnectionStart(ConnectionStartInput input) {
                            }

                            @Override
                            public void onAuthenticationSuccessful(AuthenticationSuccessfulInput input) {
                                setOnline(input.getClientInformation().getClientId(), true);
                            }

                            @Override
                            public void onDisconnect(DisconnectEventInput input) {
                                setOnline(input.getClientInformation().getClientId(), false);
                            }
                        });
                    }

                    @Override
                    public void extensionStop(ExtensionStopInput in, ExtensionStopOutput out) {
                    }
                }).build();
        hivemq = EmbeddedHiveMQ.builder().withConfigurationFolder(conf).withDataFolder(dir.resolve("data"))
                .withExtensionsFolder(dir.resolve("extensions")).withEmbeddedExtension(extension).build();
        hivemq.start().join();
    }

    private Store.Device device(String clientId) {
        Matcher m = CLIENT.matcher(clientId);
        if (!m.matches()) return null;
        synchronized (store) {
            Store.Device d = store.devices.get(Integer.parseInt(m.group(2)));
            return d != null && d.userId == Integer.parseInt(m.group(1)) ? d : null;
        }
    }

    private void setOnline(String clientId, boolean online) {
        Store.Device d = device(clientId);
        if (d == null) return;
        boolean anyLeft;
        synchronized (store) {
            d.online = online;
            anyLeft = store.online(d.userId);
        }
        if (!online && !anyLeft) presence(CLIENT.matcher(clientId).replaceAll("$3"), d.userId, "offline");
    }

    /** Publishes the user's presence (retained) on domain/users/id. */
    private void presence(String domain, int userId, String status) {
        JsonObject data = new JsonObject();
        boolean audio = false, video = false;
        synchronized (store) {
            store.status.put(userId, status);
            store.statusTime.put(userId, Store.now());
            for (Store.Device d : store.devicesOf(userId))
                if (d.online) {
                    audio |= d.audio;
                    video |= d.video;
                }
            data.addProperty("t", store.statusTime.get(userId));
        }
        data.addProperty("s", status);
        data.addProperty("ac", audio);
        data.addProperty("vc", video);
        publish(domain + "/users/" + userId, envelope("status", data), true);
    }

    public void publish(String topic, JsonObject payload, boolean retain) {
        Services.publishService().publish(Builders.publish().topic(topic).qos(Qos.AT_LEAST_ONCE).retain(retain)
                .payload(ByteBuffer.wrap(Http.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8))).build());
    }

    static JsonObject envelope(String action, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        o.add("data", data);
        return o;
    }

    private void onPublish(PublishInboundInput in, PublishInboundOutput out) {
        String topic = in.getPublishPacket().getTopic();
        Store.Device sender = device(in.getClientInformation().getClientId());
        JsonObject payload;
        try {
            ByteBuffer b = in.getPublishPacket().getPayload().orElse(ByteBuffer.allocate(0));
            payload = JsonParser.parseString(StandardCharsets.UTF_8.decode(b).toString()).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String action = payload.has("action") ? payload.get("action").getAsString() : "";
        JsonObject data = payload.has("data") && payload.get("data").isJsonObject() ? payload.getAsJsonObject("data") : new JsonObject();
        Matcher m;
        if ((m = DEVICE.matcher(topic)).matches()) {
            out.preventPublishDelivery();
            int userId = Integer.parseInt(m.group(2));
            if (sender == null || sender.userId != userId) return;
            if (data.has("us")) synchronized (store) {
                store.chosenStatus.put(userId, data.get("us").getAsString());
            }
            presence(m.group(1), userId, data.has("ss") ? data.get("ss").getAsString() : "online");
        } else if ((m = MESSAGE.matcher(topic)).matches()) {
            int from = Integer.parseInt(m.group(2)), to = Integer.parseInt(m.group(3));
            if (sender == null || sender.userId != from) {
                out.preventPublishDelivery();
                return;
            }
            if (action.equals("message")) message(m.group(1), from, to, data, out);
            else if (action.equals("read")) read(from, to, data, payload, out);
        } else if ((m = VISIO.matcher(topic)).matches()) {
            out.preventPublishDelivery();
            if (sender != null && sender.userId == Integer.parseInt(m.group(2)))
                visio(m.group(1), sender, Integer.parseInt(m.group(3)), action, data);
        }
    }

    private void message(String domain, int from, int to, JsonObject data, PublishInboundOutput out) {
        String back = domain + "/message/from/" + to + "/to/" + from;
        if (store.locked(to, from)) {
            out.preventPublishDelivery();
            JsonObject reject = new JsonObject();
            reject.addProperty("why", "blocked_user");
            reject.add("message", data);
            publish(back, envelope("reject", reject), false);
            return;
        }
        Store.Msg msg = new Store.Msg();
        msg.from = from;
        msg.to = to;
        msg.m = data.has("m") ? data.get("m").getAsString() : "";
        msg.type = data.has("type") ? data.get("type").getAsInt() : 0;
        msg.tag = data.has("tag") ? data.get("tag").getAsString() : "";
        for (int i = 0; i < 5; i++) if (data.has("p" + (i + 1))) msg.p[i] = data.get("p" + (i + 1)).getAsString();
        msg.delivered = store.online(to);
        store.addMessage(msg);
        JsonObject stored = ChatServer.message(msg);
        out.getPublishPacket().setPayload(ByteBuffer.wrap(Http.GSON.toJson(envelope("message", stored)).getBytes(StandardCharsets.UTF_8)));
        JsonObject ack = new JsonObject();
        ack.addProperty("tag", msg.tag);
        ack.addProperty("id", msg.id);
        ack.addProperty("d", msg.delivered ? 1 : 0);
        ack.addProperty("t", msg.t);
        ack.add("message", stored);
        publish(back, envelope("ack", ack), false);
        if (!msg.delivered) {
            JsonObject pushed = new JsonObject();
            pushed.addProperty("message_data", Http.GSON.toJson(envelope("message", stored)));
            pushed.addProperty("contact", Http.GSON.toJson(sender(from)));
            pushed.addProperty("fromUserid", from);
            pushed.addProperty("toUserid", to);
            Map<String, String> push = new HashMap<>();
            push.put("type", "message");
            push.put("data", Http.GSON.toJson(pushed));
            store.push(to, push);
        }
    }

    private JsonObject sender(int userId) {
        JsonObject o = new JsonObject();
        synchronized (store) {
            Store.Person p = store.person(userId);
            o.addProperty("name", p.name);
            o.addProperty("surname", p.surname);
            o.addProperty("avatar_link", p.avatar);
            o.addProperty("gender", p.gender);
        }
        return o;
    }

    /** "from" read the messages of "to" up to data.id: mark them, and tell "to" when. */
    private void read(int from, int to, JsonObject data, JsonObject payload, PublishInboundOutput out) {
        int upTo = data.has("id") ? data.get("id").getAsInt() : 0;
        String t = Store.now();
        synchronized (store) {
            for (Store.Msg msg : store.messages)
                if (msg.from == to && msg.to == from && msg.id <= upTo && !msg.read) {
                    msg.read = true;
                    msg.rd = t;
                }
        }
        data.addProperty("t", t);
        out.getPublishPacket().setPayload(ByteBuffer.wrap(Http.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8)));
    }

    private void visio(String domain, Store.Device sender, int callee, String action, JsonObject data) {
        int caller = sender.userId;
        String cmd = data.has("cmd") ? data.get("cmd").getAsString() : "";
        String toCaller = domain + "/visio/from/" + callee + "/to/" + caller + "/device/" + sender.id;
        if (cmd.equals("call") && (!data.has("id") || data.get("id").getAsInt() <= 0)) {
            if (store.locked(callee, caller)) {
                JsonObject reject = new JsonObject();
                reject.addProperty("id", 0);
                reject.addProperty("why", "blocked_user");
                reject.add("message", envelope(action, data));
                publish(toCaller, envelope("reject", reject), false);
                return;
            }
            data.addProperty("id", store.nextCallId());
            JsonObject ack = new JsonObject();
            ack.addProperty("action", action);
            ack.addProperty("tag", data.has("tag") ? data.get("tag").getAsString() : "");
            ack.addProperty("id", data.get("id").getAsInt());
            ack.addProperty("t", Store.now());
            publish(toCaller, envelope("ack", ack), false);
        }
        boolean reached = false;
        for (Store.Device d : store.devicesOf(callee)) {
            if (data.has("db") && !data.get("db").isJsonNull() && data.get("db").getAsInt() != d.id) continue;
            if (!d.online) continue;
            JsonObject copy = data.deepCopy();
            copy.addProperty("db", d.id);
            publish(domain + "/visio/from/" + caller + "/to/" + callee + "/device/" + d.id, envelope(action, copy), false);
            reached = true;
        }
        if (!reached && cmd.equals("call")) pushCall(caller, callee, envelope(action, data));
    }

    /** A call for a user with no live connection goes out as a push, cut in parts as the SDK joins them. */
    private void pushCall(int caller, int callee, JsonObject visio) {
        JsonObject whole = new JsonObject();
        whole.addProperty("visio_data", Http.GSON.toJson(visio));
        whole.addProperty("contact", Http.GSON.toJson(sender(caller)));
        whole.addProperty("fromUserid", caller);
        whole.addProperty("toUserid", callee);
        String text = Http.GSON.toJson(whole);
        int tag = (int) (System.nanoTime() & Integer.MAX_VALUE); // the SDK joins parts by an integer tag
        int total = (text.length() + CHUNK - 1) / CHUNK;
        for (int n = 0; n < total; n++) {
            JsonObject di = new JsonObject();
            di.addProperty("tag", tag);
            di.addProperty("mt", total);
            di.addProperty("mn", n);
            Map<String, String> push = new HashMap<>();
            push.put("type", "webrtc");
            push.put("di", Http.GSON.toJson(di));
            push.put("dd", text.substring(n * CHUNK, Math.min(text.length(), (n + 1) * CHUNK)));
            store.push(callee, push);
        }
    }

    /** A notification for a user: over MQTT when connected, else recorded as a push. */
    public void notify(String domain, int userId, JsonObject notification) {
        if (store.online(userId)) {
            publish(domain + "/users/" + userId + "/notifications", envelope("notification", notification), false);
        } else {
            JsonObject wrap = new JsonObject();
            JsonObject inner = notification.deepCopy();
            inner.addProperty("userid", userId);
            wrap.add("data", inner);
            Map<String, String> push = new HashMap<>();
            push.put("type", "notification");
            JsonObject pushed = new JsonObject();
            pushed.addProperty("notification", Http.GSON.toJson(wrap));
            push.put("data", Http.GSON.toJson(pushed));
            store.push(userId, push);
        }
    }

    public void stop() {
        if (hivemq != null) hivemq.stop().join();
    }
}
