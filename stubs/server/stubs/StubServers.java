package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Starts the stand-ins for the backends on loopback ports chosen at start: one HTTP server (the app's REST
 * server under /v2.0, chat REST under /chat, uploaded files under /files, the recorded pushes under /stub/pushes,
 * the app's mails under /stub/mails, POST /stub/clock?advance=seconds to move the app server's clock on) and the
 * MQTT broker. The app's Config.REST_SERVER_URL is {@link Ports#base()} + "/".
 * Run as its own JVM: {@code java -cp <test class path> stubs.StubServers <ports file>}; it writes
 * "http=<port> mqtt=<port>" to the ports file once both listen. {@link #launch()} does that from a test or
 * the start command and returns the ports.
 */
public class StubServers {

    public static void main(String[] args) throws Exception {
        Store store = new Store();
        int mqtt;
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            mqtt = s.getLocalPort();
        }
        ChatBroker broker = new ChatBroker(store);
        broker.start(mqtt);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        ChatServer chat = new ChatServer(store, base);
        http.createContext("/chat/", ex -> chat.handle(new Http.Req(ex), ex.getRequestURI().getPath().substring(5)));
        AppServer app = new AppServer(store, broker, base, System.getProperty("stubs.domain", "app-host.example"));
        http.createContext("/v2.0/", app::handle);
        http.createContext("/stub/mails", ex -> Http.json(ex, 200, app.mails()));
        http.createContext("/stub/clock", ex -> Http.json(ex, 200, Http.ok(app.advance(new Http.Req(ex).qi("advance", 0)))));
        http.createContext("/files/", ex -> {
            byte[] file;
            synchronized (store) {
                file = store.files.get(ex.getRequestURI().getPath());
            }
            if (file == null) Http.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else Http.send(ex, 200, "application/octet-stream", file);
        });
        http.createContext("/stub/pushes", ex -> {
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (Store.Push p : store.pushes) {
                    JsonObject o = new JsonObject();
                    o.addProperty("to", p.token);
                    JsonObject data = new JsonObject();
                    for (Map.Entry<String, String> e : p.data.entrySet()) data.addProperty(e.getKey(), e.getValue());
                    o.add("data", data);
                    out.add(o);
                }
            }
            Http.json(ex, 200, out);
        });
        http.start();
        Path ports = Path.of(args[0]);
        Path tmp = Files.createTempFile(ports.toAbsolutePath().getParent(), "ports", ".tmp");
        Files.writeString(tmp, "http=" + http.getAddress().getPort() + " mqtt=" + mqtt + "\n");
        Files.move(tmp, ports, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        System.out.println("stub servers ready: " + base + " mqtt=" + mqtt);
    }

    /** Ports of a running set of stub servers. */
    public static class Ports {
        public final int http, mqtt;

        Ports(int http, int mqtt) {
            this.http = http;
            this.mqtt = mqtt;
        }

        public String base() {
            return "http://127.0.0.1:" + http;
        }
    }

    /**
     * Starts the servers in a child JVM on this JVM's class path and waits until they listen. Once per JVM:
     * the ports are kept in a system property, which every Robolectric sandbox of the JVM sees.
     */
    public static synchronized Ports launch() throws IOException, InterruptedException {
        String known = System.getProperty("stubs.ports");
        if (known != null) return parse(known);
        File dir = Files.createTempDirectory("stub-servers").toFile();
        File ports = new File(dir, "ports");
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), StubServers.class.getName(), ports.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (int i = 0; i < 600 && !ports.exists(); i++) {
            if (!p.isAlive()) throw new IOException("stub servers ended: see " + new File(dir, "log"));
            Thread.sleep(100);
        }
        String found = Files.readString(ports.toPath()).trim();
        System.setProperty("stubs.ports", found);
        return parse(found);
    }

    private static Ports parse(String ports) {
        String[] kv = ports.split(" ");
        return new Ports(Integer.parseInt(kv[0].substring(5)), Integer.parseInt(kv[1].substring(5)));
    }
}
