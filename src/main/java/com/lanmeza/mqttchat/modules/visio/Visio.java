/*
 * Connects the chat UI, MQTT events and push messages to a WebRTC call client, and keeps all call
 * state in the single CallClient held by myCallClient. init fetches TURN credentials and puts a
 * TURN server first in the shared signaling parameters, which every later peer connection reads.
 * An outgoing call checks connectivity, the contact's lock state and permissions in turn. When a
 * permission is missing, the click is replayed from onRequestPermissionsResult using lastUserId.
 * Incoming MQTT data is filtered, may start a foreground service, and is then handed to
 * CallClient; offline push calls are queued as WorkManager jobs.
 */
package com.lanmeza.mqttchat.modules.visio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;
import com.lanmeza.mqttchat.core.util.Util;
import com.lanmeza.mqttchat.modules.visio.models.FSData;
import com.lanmeza.mqttchat.modules.visio.util.TurnRest;
import com.lanmeza.mqttchat.modules.visio.work.FCMCallWorker;
import com.lanmeza.mqttchat.modules.visioA;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.visio_msg.visioMsg;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

public class Visio extends visioA {
    /**
     * Request code for the combined camera and microphone request; handleRequestPermissionsResult
     * matches it to send the result down the video path.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 120;
    /**
     * Holds the current Call in its call field, where null means no call is in progress, plus the
     * peer connection factory, signaling params and local media used by every call path here.
     */
    private CallClient myCallClient;
    /**
     * Peer of the last call button click, kept so the click can be replayed once the user answers
     * the permission dialog.
     */
    private int lastUserId;
    /**
     * Request code for the microphone-only request made on the audio path.
     */
    public static int micRequestCode = 122;

    /**
     * WebRTC globals are initialised before CallClient is constructed; the three flags enable
     * audio, video and video hardware acceleration in that WebRTC API.
     */
    public Visio(Context context) {
        super(context);
        // Initialize WebRTC globals.
        PeerConnectionFactory.initializeAndroidGlobals(context, true, true, true);
        // Initialize Call Client
        myCallClient = new CallClient(context);
    }

    /**
     * Logs only when the MqttChatA instance is in debug mode; info selects Log.i, otherwise Log.e,
     * both under the same tag.
     */
    public static void debug(boolean info, String msg) {
        if (!MqttChatA.getInstance().isDebugMode())
            return;
        if (info)
            Log.i("mqttchat.modules.visio", msg);
        else
            Log.e("mqttchat.modules.visio", msg);
    }

    @Override
    public void init() {
        debug(true, "Use Coturn Server :" + 1);
        // Make Rest request to Get Password and username from Server
        CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onSuccess(Object res) {
                try {
                    JSONObject jsonObject = (JSONObject) res;
                    if (jsonObject.has("username") && jsonObject.has("password")) {
                        PeerConnection.IceServer turnServer = new PeerConnection.IceServer("turn:coturn.example:80",
                                jsonObject.getString("username"), jsonObject.getString("password"));
                        // add turn server to PnSignaling params
                        PnSignalingParams signalingParams = getMyCallClient().signalingParams;
                        if (signalingParams.iceServers == null)
                            signalingParams.iceServers = new ArrayList<PeerConnection.IceServer>();
                        // The list is created lazily, and the new server is inserted at index 0 so
                        // it comes before any servers already present; each successful response
                        // adds one more entry.
                        signalingParams.iceServers.add(0, turnServer);
                    }
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errMsg) {
                // Visio.this is needed because a bare onError here would call this callback's own
                // method; it reaches the module's onError, which passes it to the superclass.
                Visio.this.onError(errMsg);
            }
        };
        // The object is created only to issue the request, and the TURN entry is added only when
        // callbackListener.onSuccess runs.
        new TurnRest(callbackListener);
        // The cast assumes the plugin registered as pluginA.visio_msg is a visioMsg;
        // sendVisioMessage checks the field for null before using it.
        getMyCallClient().myVisioMSg = (visioMsg) MqttChatA.getInstance().getPluginByName(pluginA.visio_msg);
    }

    @Override
    public void onError(String error) {
        super.onError(error);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onMqttConnect() {
    }

    @Override
    public void onMqttReconnect() {

    }

    @Override
    public void onMqttLost() {
        // Only calls whose status is 3 or higher are failed. Status 3 also has a running timer,
        // which is cancelled first. For example, status 3 cancels the timer, reports "Connection
        // Lost" and ends the call; status 5 does the same without cancelling; status 2 is left
        // alone.
        if (getMyCallClient().call != null) {
            Call call = getMyCallClient().call;
            if (call.status >= 3) {
                if (call.status == 3)
                    call.cancelTimer();
                if (call.mCallListener != null)
                    call.mCallListener.onCallFail(call, "Connection Lost");
                getMyCallClient().endCall();
            }
        }
    }

    /**
     * Returns true both for locked contacts and for user ids missing from the logged user's
     * contacts, so every caller treats an unknown peer like a locked one.
     */
    private boolean checkLockedUser(int userId) {
        //check if [userId] is locked by auth User
        int idx = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(userId);
        if (idx < 0)
            return true; /* expel not exist peers */
        else
            return MqttChatA.getInstance().getLoggedUser().getContacts()
                    .get(idx).isLocked();
    }


    @Override
    public void onVideoCallBtnClick(int toUserId) {
        // Checks run in a fixed order: connectivity, then the lock state, then lastUserId is
        // stored, then permissions. Storing lastUserId before the permission check is what lets a
        // replay after the dialog reach the same peer.
        if (!MqttChatA.getInstance().isInternetConnected()) {
            AlertDialog.YesOnly(getMessageActivity(), getContext().getResources().getString(R.string.mqttchat_no_internet), getContext().getString(R.string.mqttchat_no_internet_long));
            return;
        }
        if (checkLockedUser(toUserId)) {
            alertBox(getContext().getResources().getString(R.string.mqttchat_locked_user),
                    getContext().getResources().getString(R.string.mqttchat_error_call_locked_user), getMessageActivity());
            return;
        }
        lastUserId =toUserId;
        if (!checkCameraPermission(getMessageActivity())) return;

        // The host app's event callback decides whether the call may start. OK builds the call,
        // and Cancel shows an alert only when a reason is given, so a null reason cancels
        // silently.
        MqttChatA.getInstance().getEventsCallbacks().onVideoCallClick(toUserId, new AuthorisationCallback() {
        @Override
        public void OK() {
            // An existing call is never replaced; in that case only the video activity is
            // reopened.
            if (myCallClient.call == null) {
                myCallClient.call = new Call(toUserId, Action.video);
                // The random tag identifies the outgoing call until the server acknowledges it;
                // onVisioCallAck matches on this tag.
                myCallClient.call.tag = UUID.randomUUID().toString();
                debug(true, "--------> Out videoCall(Tag:" + myCallClient.call.tag + ")");
                // The camera is started before the peer connection is created and given
                // localMediaStream.
                myCallClient.startCamera();
                myCallClient.call.mCallListener = myCallClient.mOutVideoCallHandler;
                myCallClient.call.mCCListener = myCallClient.mCClistener;
                // Uses the shared ICE server list, which holds the TURN server if init succeeded,
                // with video constraints, and passes the Call itself as the connection observer.
                myCallClient.call.pc = myCallClient.pcFactory.createPeerConnection(myCallClient.signalingParams.iceServers,
                        myCallClient.signalingParams.videoConstraints, myCallClient.call);
                myCallClient.call.pc.addStream(myCallClient.localMediaStream);
                try {
                    // The "init" action begins signaling for the new call; a JSONException is only
                    // printed and the activity still opens.
                    myCallClient.actionMap.get("init").execute(new JSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            myCallClient.startVideoCallActivity();
        }
        @Override
        public void Cancel(String reason) {
            if(reason != null)
                alertBox(getContext().getResources().getString(R.string.mqttchat_information), reason, getMessageActivity());
        }
    });
    }

    @Override
    public void onAudioCallBtnClick(int toUserId) {
        if (!MqttChatA.getInstance().isInternetConnected()) {
            AlertDialog.YesOnly(getMessageActivity(), getContext().getResources().getString(R.string.mqttchat_no_internet), getContext().getString(R.string.mqttchat_no_internet_long));
            return;
        }
        if (checkLockedUser(toUserId)) {
            alertBox(getContext().getResources().getString(R.string.mqttchat_locked_user),
                    getContext().getResources().getString(R.string.mqttchat_error_call_locked_user), getMessageActivity());
            return;
        }
        lastUserId =toUserId;
        // Audio mirrors the video path but asks only for the microphone, and uses the audio
        // handler, startMicro, audio constraints and the audio activity.
        if (!checkMicPermission(getMessageActivity())) return;

        MqttChatA.getInstance().getEventsCallbacks().onAudioCallClick(toUserId, new AuthorisationCallback() {
            @Override
            public void OK() {
                // As on the video path, a call already in progress is kept and only its activity
                // is reopened.
                if (myCallClient.call == null) {
                    myCallClient.call = new Call(toUserId, Action.audio);
                    myCallClient.call.tag = UUID.randomUUID().toString();
                    debug(true, "--------> Out audioCall(Tag:" + myCallClient.call.tag + ")");
                    myCallClient.call.mCallListener = myCallClient.mOutAudioCallHandler;
                    myCallClient.call.mCCListener = myCallClient.mCClistener;
                    myCallClient.startMicro();
                    myCallClient.call.pc = myCallClient.pcFactory.createPeerConnection(myCallClient.signalingParams.iceServers,
                            myCallClient.signalingParams.audioConstraints, myCallClient.call);
                    myCallClient.call.pc.addStream(myCallClient.localMediaStream);
                    try {
                        myCallClient.actionMap.get("init").execute(new JSONObject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                myCallClient.startAudioActivity();
            }

            @Override
            public void Cancel(String reason) {
                if(reason != null)
                    alertBox(getContext().getResources().getString(R.string.mqttchat_information), reason, getMessageActivity());
            }
        });
        }

    @Override
    public void moduleMenuItemCLicked() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Requests camera and microphone permissions that are not yet granted.
     */
    public boolean checkCameraPermission(PresenceActivityA activity) {
        // Requests only the permissions not yet granted and returns false while that request is
        // pending. For example, with the camera granted and the microphone denied, the request
        // array is just RECORD_AUDIO; the answer comes back with REQUEST_ID_MULTIPLE_PERMISSIONS.
        int cameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        int audioPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        if (audioPermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Requests the microphone permission if it is denied.
     */
    public boolean checkMicPermission(PresenceActivityA activity) {
        // Only PERMISSION_DENIED triggers a request; the answer returns with micRequestCode, and
        // false tells the caller to stop for now.
        int micPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        boolean granted = true;
        if (micPermission == PackageManager.PERMISSION_DENIED) {
            granted = false;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, micRequestCode);
        }
        return granted;
    }

    /**
     * Reports the outcome of a camera or microphone permission request to the listener.
     */
    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, CallbackListener listener) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Both entries are seeded as granted, so a permission missing from the result arrays
            // counts as granted. For example, if only CAMERA was requested because the microphone
            // was already allowed, RECORD_AUDIO keeps its seeded value.
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // The Action passed to onSuccess tells the listener which call button to
                    // replay.
                    listener.onSuccess(Action.video);
                } else {
                    listener.onError(this.getContext().getString(R.string.mqttchat_CAMERA_REQUEST_FAILED));
                }
            }
        }
        // This is a separate if rather than an else; with the codes 120 and 122, at most one of
        // the two branches runs.
        if (requestCode == micRequestCode) {
            if (grantResults.length > 0) {
                // Only the first result is checked, because the microphone is the only permission
                // in this request.
                if (grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    listener.onSuccess(Action.audio);
                } else {
                    listener.onError(this.getContext().getString(R.string.mqttchat_MIC_REQUEST_FAILED));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Replaying the click runs every check again, including permissions, before the call
        // starts; a denial ends in a toast instead.
        handleRequestPermissionsResult(requestCode, permissions, grantResults, new CallbackListener() {
            @Override
            public void onSuccess(Object object) {
                Action action = (Action) object;
                if (action.equals(Action.video)) {
                    onVideoCallBtnClick(lastUserId);
                } else {
                    onAudioCallBtnClick(lastUserId);
                }
            }

            @Override
            public void onError(String errMsg) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onVisioCallAck(int toUserId, Action callType, String tag, int id, String ackData ) {
        // An acknowledgement applies only to the current call whose tag matches. The server id is
        // stored and the tag cleared, and acks with no call or another tag are ignored.
        if (getMyCallClient().call != null) {
            Call call = getMyCallClient().call;
            if (!call.tag.equals(tag))
                return;
            call.id =id;
            call.tag ="";
            debug(true, ">> call(" + id + ")");
        }
    }

    @Override
    public void onRejectVisioData(int fromUserId, Action callType, int id, String cmd, JSONObject jsonData) {
        // A reject counts only when it comes from the peer of the current call. The connecting
        // timer is cancelled, the listener is told, and the call ends.
        if (getMyCallClient().call != null) {
            if (getMyCallClient().call.toUserId != fromUserId)
                return;

            Call call = getMyCallClient().call;

            debug(true, "stop_connecting_timer()");
            call.cancelTimer();

            if (call.mCallListener != null)
                call.mCallListener.onUserReject(call);
            getMyCallClient().endCall();
        }
    }

    @Override
    public void onFcmOfflineVideoArrive(int fromUserId, int toUserId, String contactName, String contactSurname, String contactAvatar, int contactGender, int id, String cmd, int da, int db, JSONObject packet) {
        debug(true, "onFcmVideoCallArrive: fromUserId:" + fromUserId + ",cmd:" + cmd + ",packet:" + packet.toString());

        // Only cmd_call packets are queued; other commands from offline push are dropped. The
        // arguments are copied under fixed keys for FCMCallWorker, with action video and the work
        // tag "video_call".
        if (cmd.equals(cmd_call)) {

            // Data.Builder.build() throws if the serialised data exceeds WorkManager's
            // MAX_DATA_BYTES, which limits how large packet can be.
            Data data = new Data.Builder()
                    .putInt("fromUserId", fromUserId)
                    .putInt("toUserId", toUserId)
                    .putString("contactName", contactName)
                    .putString("contactSurname", contactSurname)
                    .putString("avatar_link", contactAvatar)
                    .putInt("gender", contactGender)
                    .putString("action", Action.video.toString())
                    .putInt("id", id)
                    .putString("cmd", cmd)
                    .putInt("da",da)
                    .putInt("db",db)
                    .putString("packet", packet.toString()).build();

            OneTimeWorkRequest req = new OneTimeWorkRequest
                    .Builder(FCMCallWorker.class)
                    .setInputData(data)
                    .addTag("video_call")
                    .build();

            WorkManager.getInstance(getContext()).enqueue(req);

        }
    }

    @Override
    public void onFcmOfflineAudioArrive(int fromUserId, int toUserId, String contactName, String contactSurname, String contactAvatar, int contactGender, int id, String cmd, int da, int db, JSONObject packet) {
        debug(true, "onFcmAudioCallArrive: fromUserId:" + fromUserId + ",cmd:" + cmd + ",packet:" + packet.toString());
        // Same as the video case, but with action audio and the work tag "audio_call".
        if (cmd.equals(cmd_call)) {
            Data data = new Data.Builder()
                    .putInt("fromUserId", fromUserId)
                    .putInt("toUserId", toUserId)
                    .putString("contactName", contactName)
                    .putString("contactSurname", contactSurname)
                    .putString("avatar_link", contactAvatar)
                    .putInt("gender", contactGender)
                    .putString("action", Action.audio.toString())
                    .putInt("id", id)
                    .putString("cmd", cmd)
                    .putInt("da",da)
                    .putInt("db",db)
                    .putString("packet", packet.toString()).build();
            OneTimeWorkRequest req = new OneTimeWorkRequest
                    .Builder(FCMCallWorker.class)
                    .setInputData(data)
                    .addTag("audio_call")
                    .build();

           WorkManager.getInstance(getContext()).enqueue(req);
        }
    }


    @Override
    public void onReceiveVisioData(int fromUserId, Action callType, int id, String cmd, int routingdeviceA, int routingdeviceB, JSONObject packet) {
        // A call from a locked or unknown user is dropped first. This also guarantees that cIdx
        // below is not negative, because checkLockedUser returns true for users missing from the
        // contacts.
        debug(true, "onVisioCallArrive: fromUserId:" + fromUserId + ",cmd:" + cmd + ",packet:" + packet.toString());
            // calls from locked or unknown users are ignored
            if (cmd.equals(cmd_call) && checkLockedUser(fromUserId))
                return;
            // incoming call while idle: start the foreground progressing service
            if (cmd.equals(cmd_call) && getMyCallClient().call == null) {
                // When idle, an incoming call builds FSData from the packet and the caller's
                // contact details and starts the foreground service. A cmd_call that arrives
                // during another call skips this step.
                int toUserId = MqttChatA.getInstance().getLoggedUser().getUserId();
                FSData dataFS = new FSData(callType.toString(), fromUserId, toUserId, id, cmd, routingdeviceA, routingdeviceB, packet.toString());
                int cIdx = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(fromUserId);
                Contact contact = MqttChatA.getInstance().getLoggedUser().getContacts().get(cIdx);
                dataFS.contactName = Util.capitalizeString(contact.getUser().getName()) + " " + Util.capitalizeString(contact.getUser().getSurName());
                dataFS.contactAvatar = contact.getUser().getAvatarLink();
                getMyCallClient().startFS1(dataFS);
            }
        // Every packet that passes the lock check is forwarded, including calls arriving while
        // busy, so CallClient handles the rest of the signaling.
        getMyCallClient().onReceiveVisioData(fromUserId, callType, id, cmd, routingdeviceA, routingdeviceB,packet);
    }
    public void sendVisioMessage(final AppCompatActivity  activity, final Action type, final String end, final String time) {
        // Runs on the activity's UI thread; if the visio_msg plugin was not found in init, nothing
        // is sent, and type, end and time are passed on unchanged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getMyCallClient().myVisioMSg != null)
                    getMyCallClient().myVisioMSg.sendVisioMessage(type, end, time);
            }
        });
    }

    /**
     * Used by the anonymous callbacks as well, so they always reach the one CallClient created in
     * the constructor.
     */
    public CallClient getMyCallClient() {
        return myCallClient;
    }


}
