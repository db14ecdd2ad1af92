package com.lanmeza.mqttchat.modules.visio;

import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.await;
import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.history;
import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.gui.ui.messages.ChatScreen;
import com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.services.CallingService;
import com.lanmeza.mqttchat.modules.visio.services.ProgressingService;
import com.lanmeza.mqttchat.modules.visio.ui.AudioCallActivity;
import com.lanmeza.mqttchat.modules.visio.ui.VideoCallActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanmeza.mqttchat.core.fcm.MyFirebaseMessagingService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import testing.Servers;

/** Calls placed from the conversation screen and received over MQTT, against a callee on a plain MQTT client. */
@RunWith(RobolectricTestRunner.class)

public class CallJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        ChatScreen.forgetSingletons();
    }

    @After
    public void forget() throws Exception {
        if (peer != null) peer.close();
        ChatScreen.forgetSingletons();
    }

    private JsonObject me, other;
    private ChatScreen.Peer peer;
    private MessagesActivity screen;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Me logged in with the conversation open; the other member online on its own device, having said hello or not. */
    private Visio chat(boolean replied) throws Exception {
        me = ChatScreen.member("Ana");
        other = ChatScreen.member("Bob");
        ChatScreen.befriend(me, other);
        ChatScreen.login(me);
        peer = new ChatScreen.Peer(id(other));
        screen = ChatScreen.open(id(other));
        if (replied) {
            peer.say(id(me), "hello");
            await(() -> screen.getContact().getMessages().size() == 1, "the reply");
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        return (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
    }

    private void click(int id) {
        screen.getSupportActionBar().getCustomView().findViewById(id).performClick();
    }

    /** The callee side's answer to a call packet, routed back to the calling device. */
    private JsonObject reply(JsonObject call, String cmd, JsonObject packet) {
        JsonObject data = new JsonObject();
        data.addProperty("id", call.getAsJsonObject("data").get("id").getAsInt());
        data.addProperty("cmd", cmd);
        data.add("packet", packet);
        data.addProperty("da", peer.deviceId);
        data.addProperty("db", call.getAsJsonObject("data").get("da").getAsInt());
        return data;
    }

    @Test
    public void anAudioCallRingsTheCalleeIsAnsweredAndHungUpWithItsCallLog() throws Exception {
        Visio visio = chat(true);
        click(com.lanmeza.mqttchat.mqttchat.gui.R.id.audioCall);

        JsonObject call = peer.next("call");
        assertEquals("audio", call.get("action").getAsString());
        assertEquals("offer", call.getAsJsonObject("data").getAsJsonObject("packet").get("type").getAsString());
        assertEquals(peer.deviceId, call.getAsJsonObject("data").get("db").getAsInt());
        Intent screenIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioCallActivity.class.getName(), screenIntent.getComponent().getClassName());
        AudioCallActivity callScreen = Robolectric.buildActivity(AudioCallActivity.class, screenIntent).setup().get();
        Call placed = visio.getMyCallClient().call;
        await(() -> placed.id == call.getAsJsonObject("data").get("id").getAsInt(), "the server's ack");

        peer.send(id(me), "audio", reply(call, "progress", new JsonObject()));
        await(() -> placed.status == 3, "ringing");
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "answer");
        answer.addProperty("sdp", "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=msid:s1 a1\r\n");
        peer.send(id(me), "audio", reply(call, "accept", answer));
        await(() -> placed.status == 5, "the connection");
        assertTrue(placed.ok);
        assertEquals("candidate", peer.next("candidate").getAsJsonObject("data").get("cmd").getAsString());

        // Mute, loudspeaker, hang up from the call screen
        MediaProcessor media = visio.getMyCallClient().myMediaProcessor;
        callScreen.findViewById(R.id.micBtn).performClick();
        assertFalse(media.localAudioTrack.enabled());
        callScreen.findViewById(R.id.speakerBtn).performClick();
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        callScreen.findViewById(R.id.hanugupBtn).performClick();
        assertEquals(call.getAsJsonObject("data").get("id").getAsInt(), peer.next("hungup").getAsJsonObject("data").get("id").getAsInt());
        await(() -> visio.getMyCallClient().call == null, "the end of the call");
        await(() -> history(id(me), id(other)).size() == 2, "the call log");
        JsonObject log = history(id(me), id(other)).get(0).getAsJsonObject();
        assertEquals(MqttChatA.getInstance().getPluginByName(com.lanmeza.mqttchat.plugins.pluginA.visio_msg).getpIndex(), log.get("type").getAsInt());
        assertEquals("1", log.get("m").getAsString());
        assertEquals("audio", log.get("p1").getAsString());
    }

    @Test
    public void aVideoCallToABusyCalleeEndsWithAMissedCallLog() throws Exception {
        Visio visio = chat(true);
        click(com.lanmeza.mqttchat.mqttchat.gui.R.id.videoCall);
        JsonObject call = peer.next("call");
        assertEquals("video", call.get("action").getAsString());
        assertEquals(VideoCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        peer.send(id(me), "video", reply(call, "busy", new JsonObject()));
        await(() -> visio.getMyCallClient().call == null, "the end of the call");
        await(() -> history(id(me), id(other)).size() == 2, "the call log");
        JsonObject log = history(id(me), id(other)).get(0).getAsJsonObject();
        assertEquals("0", log.get("m").getAsString());
        assertEquals("video", log.get("p1").getAsString());

        // The call-log row in the conversation calls back with the same media
        await(() -> screen.getContact().getMessages().size() == 2, "the call log in the conversation");
        android.view.View row = screen.adapter.getView(1, null, screen.binding.messagesList);
        row.findViewById(com.lanmeza.mqttchat.plugins.visio_msg.R.id.btnLink).performClick();
        assertEquals("video", peer.next("call").get("action").getAsString());
        // the new call's screen starts from its own state, not the last call's "Call ended"
        await(() -> Integer.valueOf(2).equals(visio.getMyCallClient().call.statusLiveData.getValue()), "the server's ack");
        VideoCallActivity again = Robolectric.buildActivity(VideoCallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.mqttchat_establishing_call), ((TextView) again.findViewById(R.id.callProgressLabel)).getText().toString());
    }

    @Test
    public void noCallGoesOutBeforeAReplyNorToACalleeWhoTakesNone() throws Exception {
        Visio visio = chat(false);
        click(com.lanmeza.mqttchat.mqttchat.gui.R.id.audioCall);
        assertNull(visio.getMyCallClient().call);
        assertNotNull(ShadowDialog.getLatestDialog());

        peer.say(id(me), "hello");
        await(() -> screen.getContact().getMessages().size() == 1, "the reply");
        JsonObject none = new JsonObject();
        none.addProperty("userid", id(other));
        none.addProperty("field", "sc_video");
        none.addProperty("value", "4");
        Servers.call("POST", "v2.0/editsettings", none);
        click(com.lanmeza.mqttchat.mqttchat.gui.R.id.videoCall);
        await(() -> !ShadowDialog.getShownDialogs().isEmpty() && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog), "the refusal");
        assertNull(visio.getMyCallClient().call);
        assertTrue(peer.visio.isEmpty());
    }

    /** A call as the other member's SDK places it. */
    private JsonObject offer() {
        JsonObject packet = new JsonObject();
        packet.addProperty("type", "offer");
        packet.addProperty("sdp", "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=msid:s2 a2\r\n");
        JsonObject data = new JsonObject();
        data.addProperty("cmd", "call");
        data.addProperty("tag", "t" + System.nanoTime());
        data.add("packet", packet);
        data.addProperty("da", peer.deviceId);
        return data;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void anIncomingCallRingsInANotificationAndIsAcceptedFromIt() throws Exception {
        Visio visio = chat(false);
        peer.send(id(me), "audio", offer());
        JsonObject progress = peer.next("progress");
        assertEquals(peer.deviceId, progress.getAsJsonObject("data").get("db").getAsInt());
        Call ringing = visio.getMyCallClient().call;
        assertFalse(ringing.dialed);
        await(() -> ringing.status == 3, "ringing");
        await(() -> notifications().stream().anyMatch(n -> n.actions != null && n.actions.length == 2), "the incoming call notification");
        Notification incoming = notifications().stream().filter(n -> n.actions != null && n.actions.length == 2).findFirst().get();

        incoming.actions[0].actionIntent.send();
        await(() -> ChatScreen.SERVICES.stream().anyMatch(i -> i.getComponent().getClassName().endsWith("CallingService")), "the calling service");
        // a device lets a call's services into the foreground only with their type declared
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL, app.getPackageManager().getServiceInfo(
                new ComponentName(app, CallingService.class), 0).getForegroundServiceType());
        Intent screenIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioCallActivity.class.getName(), screenIntent.getComponent().getClassName());
        Robolectric.buildActivity(AudioCallActivity.class, screenIntent).setup();
        JsonObject accept = peer.next("accept");
        assertEquals("answer", accept.getAsJsonObject("data").getAsJsonObject("packet").get("type").getAsString());
        await(() -> ringing.status == 5, "the connection");
        // killed with the process, the call's services come back without their intent, and stop
        for (Class<? extends Service> service : List.of(ProgressingService.class, CallingService.class)) {
            Service restarted = Robolectric.buildService(service).create().get();
            assertEquals(Service.START_NOT_STICKY, restarted.onStartCommand(null, 0, 1));
            assertTrue(shadowOf(restarted).isStoppedBySelf());
        }
    }

    @Test
    public void aCallerWhoHangsUpWhileItRingsLeavesAMissedCallNotification() throws Exception {
        Visio visio = chat(false);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        peer.send(id(me), "audio", offer());
        JsonObject progress = peer.next("progress");
        JsonObject hangup = new JsonObject();
        hangup.addProperty("id", progress.getAsJsonObject("data").get("id").getAsInt());
        hangup.addProperty("cmd", "hungup");
        hangup.add("packet", new JsonObject());
        hangup.addProperty("da", peer.deviceId);
        hangup.addProperty("db", progress.getAsJsonObject("data").get("da").getAsInt());
        peer.send(id(me), "audio", hangup);
        await(() -> visio.getMyCallClient().call == null, "the end of the call");
        await(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id(other)) != null, "the missed call");
        assertEquals("mqttchat_Calling_Service", shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id(other)).getChannelId());
    }

    /** What the push stand-in holds for an FCM token, as FCM would hand it to the phone. */
    private static List<Map<String, String>> pushesFor(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Servers.start().base() + "/stub/pushes").openConnection();
        List<Map<String, String>> out = new ArrayList<>();
        try (InputStream in = c.getInputStream()) {
            for (JsonElement p : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (!p.getAsJsonObject().get("to").getAsString().equals(token)) continue;
                Map<String, String> data = new HashMap<>();
                p.getAsJsonObject().getAsJsonObject("data").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
                out.add(data);
            }
        }
        return out;
    }

    @Test
    public void aCallPushedWhileTheAppIsOfflineConnectsThroughTheWorkerAndRings() throws Exception {
        me = ChatScreen.member("Ana");
        other = ChatScreen.member("Bob");
        ChatScreen.befriend(me, other);
        // my phone registered for pushes on an earlier start; now the app runs again with no chat session
        String token = "fcm-" + id(me);
        JsonObject phone = new JsonObject();
        phone.addProperty("did", "phone-" + id(me));
        phone.addProperty("fcm_token", token);
        ChatScreen.chatRest("POST", "login/" + id(me), phone);
        ChatScreen.devices();
        MqttChatA.getInstance().logIn(app, id(me), new com.lanmeza.mqttchat.core.clbs.CallbackListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String e) {
            }
        });
        // WorkManager as work-testing would set it up: synchronous executors, in-memory database; the process
        // named as the default one (Robolectric leaves the manifest's process name empty)
        Configuration config = new Configuration.Builder().setDefaultProcessName(Application.getProcessName()).setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));

        peer = new ChatScreen.Peer(id(other));
        peer.send(id(me), "audio", offer());
        await(() -> {
            try {
                return !pushesFor(token).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, "the push");
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        for (Map<String, String> part : pushesFor(token))
            fcm.onMessageReceived(new RemoteMessage.Builder(token).setData(part).build());

        JsonObject progress = peer.next("progress");
        assertEquals(peer.deviceId, progress.getAsJsonObject("data").get("db").getAsInt());
        Visio visio = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        assertTrue(visio.getMyCallClient().MQTTStarted);
        await(() -> ChatScreen.SERVICES.stream().anyMatch(i -> i.getComponent().getClassName().endsWith("ProgressingService")), "the ringing service");
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL, app.getPackageManager().getServiceInfo(
                new ComponentName(app, ProgressingService.class), 0).getForegroundServiceType());

        // answered from the notification, the call screen resumes on the push's session and the caller's hang-up ends the call
        await(() -> notifications().stream().anyMatch(n -> n.actions != null && n.actions.length == 2), "the incoming call notification");
        notifications().stream().filter(n -> n.actions != null && n.actions.length == 2).findFirst().get().actions[0].actionIntent.send();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(AudioCallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("answer", peer.next("accept").getAsJsonObject("data").getAsJsonObject("packet").get("type").getAsString());
        peer.send(id(me), "audio", reply(progress, "hungup", new JsonObject()));
        await(() -> visio.getMyCallClient().call == null, "the end of the call");
        assertFalse(MqttChatA.getInstance().isStarted());
    }
}
