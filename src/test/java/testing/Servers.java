package testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.StubServers;

/** Starts the backends' stand-ins (once per JVM) and points the app and the chat SDK at them. */
public final class Servers {

    private Servers() {
    }

    public static StubServers.Ports start() {
        try {
            StubServers.Ports ports = StubServers.launch();
            com.zensaza.app.Config.REST_SERVER_URL = ports.base() + "/";
            com.lanmeza.mqttchat.Config.restServerUrl = ports.base() + "/chat";
            com.lanmeza.mqttchat.Config.mqttBroker = "127.0.0.1";
            com.lanmeza.mqttchat.Config.mqttPort = ports.mqtt;
            return ports;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final AtomicInteger SEQ = new AtomicInteger();

    /** An e-mail address no other test uses in this run. */
    public static String freshEmail() {
        return "user" + System.nanoTime() + "." + SEQ.incrementAndGet() + "@test.example";
    }

    /** Registers a member on the app server stand-in, as the register screen does; returns the logged user JSON. */
    public static JsonObject register(String name, String email, String password, int gender, int country) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("surname", "Test");
        body.addProperty("email", email);
        body.addProperty("password", password);
        body.addProperty("gender", gender);
        body.addProperty("country", country);
        return call("POST", "v2.0/users", body).getAsJsonObject("user");
    }

    /** A request to the app server stand-in; returns the answer's JSON (ok or not). */
    public static JsonObject call(String method, String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(start().base() + "/" + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
