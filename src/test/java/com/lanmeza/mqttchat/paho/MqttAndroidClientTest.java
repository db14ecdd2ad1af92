package com.lanmeza.mqttchat.paho;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Presence, contacts and messages create Handlers and touch views inside MQTT callbacks, so the
 * client must deliver them on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttAndroidClientTest {

    @Test
    public void aFailedConnectIsReportedOnTheMainThreadOnly() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, loopback)) {
            port = closed.getLocalPort();
        }
        MqttAndroidClient client = new MqttAndroidClient(RuntimeEnvironment.getApplication(),
                "tcp://" + loopback.getHostAddress() + ":" + port, "7.1@test");
        final Thread[] reportedOn = new Thread[1];
        client.connect(new MqttConnectOptions(), null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                reportedOn[0] = Thread.currentThread();
            }
        });

        Thread.sleep(1000);
        assertNull("nothing runs before the main looper does", reportedOn[0]);
        for (int i = 0; i < 100 && reportedOn[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertSame(Looper.getMainLooper().getThread(), reportedOn[0]);
    }
}
