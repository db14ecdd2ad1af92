package com.zensaza.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zensaza.app.Config;
import com.zensaza.app.models.LoginRequest;
import com.zensaza.app.network.ApiInitResponse;
import com.zensaza.app.network.ApiResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ApiCallbackTest {

    private final BlockingQueue<ApiResult> results = new ArrayBlockingQueue<>(1);

    private static void reply(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean known = body.contains("\"mail\":\"ana@example.org\"") && body.contains("\"password\":\"secret\"");
        byte[] answer = (known ? "{\"ok\":true,\"user\":{\"id\":7,\"name\":\"Ana\"}}"
                : "{\"ok\":false,\"error\":\"wrong password\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(known ? 200 : 401, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private ApiResult login(String mail, String password) throws InterruptedException {
        GitHubServiceGenerator.createService(APIService.class).authLogin(new LoginRequest(mail, password))
                .enqueue(new ApiCallback<ApiInitResponse>() {
                    @Override
                    protected void handleResponse(ApiInitResponse response) {
                        results.add(response);
                    }

                    @Override
                    protected void handleError(ApiResult res) {
                        results.add(res);
                    }

                    @Override
                    protected void handleException(ApiResult res) {
                        results.add(res);
                    }
                });
        // answers are delivered on the main thread, as on Android
        long deadline = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.poll(0, TimeUnit.SECONDS);
    }

    @Test
    public void anAnswerIsReadAsOkOrAsItsError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v2.0/login", ApiCallbackTest::reply);
        server.start();
        Config.REST_SERVER_URL = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        try {
            ApiResult ok = login("ana@example.org", "secret");
            assertTrue(ok.isOk());
            assertEquals(7, ((ApiInitResponse) ok).getmLoggedUser().getUserId());

            ApiResult refused = login("ana@example.org", "guess");
            assertFalse(refused.isOk());
            assertEquals("wrong password", refused.getError());
        } finally {
            server.stop(0);
        }
    }
}
