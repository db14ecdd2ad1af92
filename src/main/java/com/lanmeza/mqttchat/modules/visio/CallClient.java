/*
 * Drives one WebRTC audio or video call at a time over MQTT signalling, holding the current Call,
 * the peer connection factory, the local stream and the LiveData that the call screens observe.
 * Packets enter through onReceiveVisioData. It creates the incoming call, answers "busy" to other
 * callers, and passes offer, answer and candidate payloads through actionMap to the PnAction inner
 * classes, which feed the call's peer connection. Both sides finish through hangupCall and
 * endCall: hangupCall sets status 7 and notifies the peer, and its callbacks then run endCall,
 * which stops the foreground services, may show a missed call and clears call. startCamera or
 * startMicro must deliver a stream into localMediaStream before AcceptCall adds it to the peer
 * connection.
 */
package com.lanmeza.mqttchat.modules.visio;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.mqtt.RoutingData;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.listeners.CallClientListener;
import com.lanmeza.mqttchat.modules.visio.listeners.IncomingAudioCallHandler;
import com.lanmeza.mqttchat.modules.visio.listeners.IncomingVideoCallHandler;
import com.lanmeza.mqttchat.modules.visio.listeners.OutAudioCallHandler;
import com.lanmeza.mqttchat.modules.visio.listeners.OutVideoCallHandler;
import com.lanmeza.mqttchat.modules.visio.listeners.VisioListener;
import com.lanmeza.mqttchat.modules.visio.models.FSData;
import com.lanmeza.mqttchat.modules.visio.models.MissedCallNotification;
import com.lanmeza.mqttchat.modules.visio.models.VideoResolution;
import com.lanmeza.mqttchat.modules.visio.services.CallingService;
import com.lanmeza.mqttchat.modules.visio.services.ProgressingService;
import com.lanmeza.mqttchat.modules.visio.ui.AudioCallActivity;
import com.lanmeza.mqttchat.modules.visio.ui.VideoCallActivity;
import com.lanmeza.mqttchat.modules.visio.util.Connectivity;
import com.lanmeza.mqttchat.modules.visioA;
import com.lanmeza.mqttchat.plugins.visio_msg.visioMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

public class CallClient implements VisioListener {

    /**
     * Used for every Intent, service start and broadcast here; the activity starts add
     * FLAG_ACTIVITY_NEW_TASK, so it need not be an Activity.
     */
    public Context mContext;

    /**
     * Handed to all four call handlers in the constructor, so each of them posts through the same
     * LiveData.
     */
    public MutableLiveData<String> MessagesLiveData;
    /**
     * Posted from camera and micro with postValue, so any thread may deliver a stream.
     */
    public MutableLiveData<MediaStream> localStreamLiveData;

    /**
     * IncomingCallLiveData goes true when an incoming call screen opens; endCall resets both of
     * these to false.
     */
    public MutableLiveData<Boolean> IncomingCallLiveData, AcceptCallLiveData;

    public MediaProcessor myMediaProcessor;
    /**
     * The single current call, or null when idle; onReceiveVisioData treats null as free to take a
     * new "call" packet, and endCall sets it back to null.
     */
    public Call call;
    public PnSignalingParams signalingParams;
    /**
     * The latest stream from camera or micro; each replaces the previous one, and AcceptCall adds
     * whichever is current to the peer connection.
     */
    public MediaStream localMediaStream;

    public PeerConnectionFactory pcFactory;

    /**
     * Filled by iniActionMap; onReceiveVisioData looks up "offer", "answer" and "candidate" by
     * these exact keys.
     */
    public Map<String, PnAction> actionMap;

    /**
     * Set by startFS1 and cleared by stopProgressingService; while it is true, onIncomingCall
     * opens no call screen.
     */
    public boolean FS1Statred;
    public boolean FS2Started;
    /**
     * Set once ConnectContactCallback has connected MQTT for a pushed call; endCall then
     * disconnects it and clears the flag.
     */
    public boolean MQTTStarted;


    public visioMsg myVisioMSg;

    /**
     * A pending missed call: set when the caller gives up, when a busy reply reaches a second
     * caller, or when the callee's ringing timer expires. The callback inside endCall shows it and
     * clears it.
     */
    public MissedCallNotification mMCNotification;
    public boolean notifClicked = false;

    public IncomingAudioCallHandler mIncomingAudioCallHandler;
    public IncomingVideoCallHandler mIncomingVideoCallHandler;

    public OutAudioCallHandler mOutAudioCallHandler;
    public OutVideoCallHandler mOutVideoCallHandler;

    /**
     * Given to every incoming call as mCCListener; its EndCall ignores the call argument and ends
     * whatever call is current.
     */
    public CallClientListener mCClistener;

    /**
     * iniActionMap runs here, so actionMap is ready before any packet can reach
     * onReceiveVisioData.
     */
    public CallClient(Context context) {
        mContext = context;

        MessagesLiveData = new MutableLiveData<>();
        localStreamLiveData = new MutableLiveData<>();

        IncomingCallLiveData = new MutableLiveData<>();
        AcceptCallLiveData = new MutableLiveData<>();


        /** Processor Inisialisation */
        myMediaProcessor = new MediaProcessor(context, this);

        /** Signaling Params Inisialisation */
        signalingParams = PnSignalingParams.defaultInstance();

        /** Peer Connection Factory Inisialisation! */
        pcFactory = new PeerConnectionFactory();

        new MediaConstraints();

        iniActionMap();

        mIncomingAudioCallHandler = new IncomingAudioCallHandler(getmContext(), MessagesLiveData, myMediaProcessor);
        mIncomingVideoCallHandler = new IncomingVideoCallHandler(getmContext(), MessagesLiveData, myMediaProcessor);

        mOutAudioCallHandler = new OutAudioCallHandler(getmContext(), MessagesLiveData, myMediaProcessor);
        mOutVideoCallHandler = new OutVideoCallHandler(getmContext(), MessagesLiveData, myMediaProcessor);

        mCClistener = new CallClientListener() {
            @Override
            public void EndCall(Call call) {
                CallClient.this.endCall();
            }
        };
    }

    /**
     * Callee side: call._sdp holds the offer that the "offer" action stored. The local stream is
     * added, that offer is set as remote description, and the answer is created with call as the
     * observer. With no current call this does nothing.
     */
    public void AcceptCall() {
        if (call != null) {
            call.pc.addStream(localMediaStream);

            call.pc.setRemoteDescription(call, call._sdp);
            call.pc.createAnswer(call, signalingParams.pcConstraints);
        }
    }

    /**
     * Both media callbacks behave the same: they keep the stream for AcceptCall and publish it for
     * the preview.
     */
    @Override
    public void camera(MediaStream stream) {
        Visio.debug(true,"Camera_localStream()");
        localMediaStream = stream;
        localStreamLiveData.postValue(stream);
    }

    @Override
    public void micro(MediaStream stream) {
        Visio.debug(true,"MIC_localStream()");
        localMediaStream = stream;
        localStreamLiveData.postValue(stream);
    }

    @Override
    public void unable() {

    }

    @Override
    public void onStopCamera() {

    }

    @Override
    public void onStopMicro() {

    }


    public void endCall() {

        // Both results get the same cleanup, so a failed MQTT disconnect still stops the services
        // and shows a pending missed call.
        CallbackListener MQTTCallback = new CallbackListener() {
            @Override
            public void onError(String msg) {

                stopProgressingService();
                stopCallingService();

                if (mMCNotification != null) {
                    Connectivity.showMissedCallNotification(mContext, mMCNotification.fromUserId, mMCNotification.timestamp);
                    mMCNotification = null;
                }
            }

            @Override
            public void onSuccess(Object obj) {

                stopProgressingService();
                stopCallingService();

                if (mMCNotification != null) {
                    Connectivity.showMissedCallNotification(mContext, mMCNotification.fromUserId, mMCNotification.timestamp);
                    mMCNotification = null;
                }
            }
        };

        Visio.debug(true,"endCall()");

        // If MQTT was brought up for a pushed call, the cleanup waits for the disconnect result.
        // Otherwise it runs at once, before the call is reset below.
        if (MQTTStarted) {
            MQTTStarted = false;
            MqttChatA.getInstance().FCMDisconnect(MQTTCallback);
        } else
            MQTTCallback.onSuccess("");

        // The call reset is separate from the service cleanup above. Once call is null, later
        // packets fail the filter in onReceiveVisioData and are ignored.
        if (call != null) {

            notifClicked = false;

            IncomingCallLiveData.postValue(false);
            AcceptCallLiveData.postValue(false);

            call.cancelTimer();
            call.setStatus(8);
            call.chronometer = null;
            call = null;
        }
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Any status below 7 can be hung up; setting 7 makes a second hangupCall do nothing.
     */
    public void hangupCall() {

        if (call != null) {

            if(call.status < 7) {


                // Status 2 or 3 means a connecting or ringing timer is running, and it must not
                // fire after the hangup.
                if ((call.status == 2) || (call.status == 3)) {
                    Visio.debug(true,"stop_connecting_or_progressing_timer() on hungup");
                    call.cancelTimer();
                }

                call.setStatus(7);

                // A caller whose callee devices reported ringing hangs up each recorded device.
                // Every other case sends a single hangup to toUserId over call.rd. Either path
                // ends the call whether the send succeeds or fails.
                if((call.dialed) && (call.dbDevices.size() > 0)){
                    call.sendHungUpToAllDb(0, new CallbackListener() {
                        @Override
                        public void onError(String msg) {
                            endCall();
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            endCall();
                        }
                    });
                }
                else {

                    CallbackListener MQTTCallback = new CallbackListener() {
                        @Override
                        public void onError(String msg) {
                            endCall();
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            endCall();
                        }
                    };

                    Visio.debug(true, ">> hungup(" + call.id + ") ");
                    call.transmitMessage(call.toUserId, visioA.cmd_hungup, visioA.generateHangupPacketJSON(),
                            call.rd, MQTTCallback);
                }
            }
        }
    }


    /**
     * Routes an incoming call to its handler and shows the call screen.
     */
    @Override
    public void onIncomingCall(Call call) {

        // Any type other than audio, including video, gets the video handler.
        if (call.callType.equals(visioA.Action.audio)) {
            call.mCallListener = mIncomingAudioCallHandler;
        } else {
            call.mCallListener = mIncomingVideoCallHandler;
        }

        call.mCCListener = mCClistener;

       // A running progressing service already shows the incoming call as a notification, so no
       // call screen is opened here.
       if(!FS1Statred) {
            // Display Incoming call activity to myUser
            IncomingCallLiveData.postValue(true);

            if (call.callType.equals(visioA.Action.audio)) {
                startAudioActivity();
            } else {
                startVideoCallActivity();
            }
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because mContext may be an application or service context.
     */
    public void startAudioActivity() {
        Intent incomingCallIntent = new Intent(mContext, AudioCallActivity.class);
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(incomingCallIntent);
    }

    public void startVideoCallActivity() {
        Intent incomingCallIntent = new Intent(mContext, VideoCallActivity.class);
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(incomingCallIntent);
    }

    /**
     * Shows the incoming call notification through the progressing service. While FS1Statred is
     * set, onIncomingCall leaves the call screen to that notification.
     */
    public void startFS1(FSData fsData) {

        Intent progressingService = new Intent(mContext, ProgressingService.class);
        progressingService.putExtra("fcmData", fsData);

        ContextCompat.startForegroundService(mContext, progressingService);
        FS1Statred = true;
    }

    /**
     * A call pushed while the app had no connection: the caller's channel is fetched, then
     * ConnectContactCallback connects MQTT and replays the call packet into the visio module.
     */
    public void startFcmLog(FSData fsData, CallbackListener clb) {
        // clb hears of the outcome only after the whole chain in ConnectContactCallback has
        // finished. Every failure on the way also ends the call.
        MqttChatA.getInstance().getLoggedUser()._newChannel(fsData.fromUserId, new ConnectContactCallback(this, fsData, clb));
    }

    /**
     * Signalling from the other side. da is the sending device and db this one. A "call" while
     * idle becomes the incoming call; while busy with another call it is answered "busy". Other
     * packets act only on the current call with the same peer and call id.
     */
    public void onReceiveVisioData(int from, visioA.Action type, int id, String cmd, int da, int db, JSONObject packet) {
        try {
            if (cmd.equals(visioA.cmd_call)) {
                // An idle device takes the call as callee (dialed false), routing from this device
                // id to the sending device da. The offer is stored through "offer" before the
                // screen opens, so AcceptCall can find it in call._sdp.
                if (call == null) {
                    call = new Call(from, type);
                    call.dialed = false;
                    call.id = id;
                    call.rd = new RoutingData();
                    call.rd.deviceA = MqttChatA.getInstance().getConParams().getDeviceId() + "";
                    call.rd.deviceB = da + "";
                    call.pc = pcFactory.createPeerConnection(signalingParams.iceServers, signalingParams.pcConstraints, call);
                    actionMap.get("offer").execute(packet);
                    onIncomingCall(call);
                    // Ringing starts once the caller knows this device rings.
                    call.transmitMessage(from, visioA.cmd_progress, visioA.generateProgressPacketJSON(), call.rd, new ProgressingCallback(this, from));
                } else if (call.toUserId != from || call.id != id) {
                    // A fresh RoutingData is used, so the current call's routing is untouched. A
                    // repeated "call" from the same peer with the same id fails the test above and
                    // is silently ignored.
                    RoutingData rd = new RoutingData();
                    rd.deviceA = MqttChatA.getInstance().getConParams().getDeviceId() + "";
                    rd.deviceB = da + "";
                    visioA visio = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
                    visio.sendVisioData(from, type, id, "", visioA.cmd_busy, visioA.generateBusyPacketJSON(), rd, new MissedCallCallback(this, from));
                }
                // A "call" packet never reaches the checks below, whatever branch it took.
                return;
            }

            // A packet from another peer is dropped. Example: with toUserId 5 and call.id 0,
            // packets from user 5 with any id pass; with call.id 12, only id 12 passes.
            if (call == null || call.toUserId != from || (call.id > 0 && call.id != id)) {
                return;
            }

            if (cmd.equals(visioA.cmd_progress)) {
                // Each ringing device of the callee answers; all of them are hung up if the call
                // ends before one accepts.
                if (call.dialed && call.status < 4) {
                    // The same device ringing twice is recorded once, so the later hangup reaches
                    // it only once.
                    if (!call.dbDevices.contains(da)) {
                        call.dbDevices.add(da);
                    }
                    // Only the first ringing report moves the caller to status 3 and swaps the
                    // connecting timer for a 32000 ms one; later reports only add devices.
                    if (call.status < 3) {
                        Visio.debug(true, "stop_connecting_timer()");
                        call.cancelTimer();
                        call.setStatus(3);
                        Visio.debug(true, "start_progressing_timer()");
                        call.startTimer(32000, new CallTimeoutListener(this));
                    }
                }
            } else if (cmd.equals(visioA.cmd_accept)) {
                // Caller side, before any accept: deviceB now points at the accepting device, so
                // later packets go only there. Status 4 closes every status below 4 branch for
                // this call.
                if (call.dialed && call.status < 4) {
                    Visio.debug(true, "stop_progressing_timer()");
                    call.cancelTimer();
                    call.rd.deviceB = da + "";
                    actionMap.get("answer").execute(packet);
                    call.setStatus(4);
                    // The callee's other devices stop ringing.
                    call.sendHungUpToOthersDb(0, da, new DbClearCallback(this));
                }
            } else if (cmd.equals(visioA.cmd_candidate)) {
                // Candidates are applied at any status, as long as the packet matches the current
                // call.
                actionMap.get("candidate").execute(packet);
            } else if (cmd.equals(visioA.cmd_busy)) {
                // The caller stops its timer, tells the listener, hangs up every recorded device,
                // and DbHangupCallback then ends the call.
                if (call.dialed && call.status < 4) {
                    call.cancelTimer();
                    if (call.mCallListener != null)
                        call.mCallListener.onUserBusy(call);
                    call.sendHungUpToAllDb(0, new DbHangupCallback(this));
                }
            } else if (cmd.equals(visioA.cmd_hungup)) {
                // The timer is stopped whichever side sent the hangup.
                call.cancelTimer();
                if (call.dialed && call.status < 4) {
                    // The callee declined on one device: the others stop ringing too.
                    call.dbDevices.remove(Integer.valueOf(da));
                    if (call.mCallListener != null)
                        call.mCallListener.onUserReject(call);
                    call.sendHungUpToAllDb(0, new DbHangupCallback(this));
                } else {
                    // The caller gave up before this side answered.
                    if (!call.dialed && call.status < 4)
                        mMCNotification = new MissedCallNotification(from, System.currentTimeMillis());
                    endCall();
                }
            }
        } catch (JSONException e) {
            Visio.debug(false, "bad " + cmd + " packet: " + e.getMessage());
        }
    }

    /**
     * FS2Started lets stopCallingService act only when this service was started.
     */
    public void startCallingService(FSData fcmData) {

        Intent callingService = new Intent(mContext, CallingService.class);
        callingService.putExtra("fcmData", fcmData);

        ContextCompat.startForegroundService(mContext, callingService);
        FS2Started = true;
    }

    /**
     * Clearing the flag turns repeat calls into no-ops; stopProgressingService uses the same
     * pattern for the other service.
     */
    public void stopCallingService() {

        if(FS2Started) {

            Intent closeNotification = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mContext.sendBroadcast(closeNotification);

            Intent callingService = new Intent(mContext, CallingService.class);
            mContext.stopService(callingService);
            FS2Started = false;
            notifClicked = false;
        }
    }

    public void stopProgressingService() {

        if(FS1Statred){
            // to remove notification bar
            Intent closeNotification = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mContext.sendBroadcast(closeNotification);

            Intent progrsServ = new Intent(mContext, ProgressingService.class);
            mContext.stopService(progrsServ);
            FS1Statred = false;
            notifClicked = false;
        }
    }


    /** User to start Camera For LOcal Preview of the Self Video
     *And a Microphone to send Audio*/
    public void startCamera() {
        MediaProcessor processor = myMediaProcessor;
        MediaConstraints constraints = signalingParams.audioConstraints;
        // The camStarted guard stops a second startCamera from opening another capturer while one
        // is running.
        if (!processor.camStarted) {
            PeerConnectionFactory factory = pcFactory;
            Camera1Enumerator enumerator = new Camera1Enumerator(false);
            String[] deviceNames = enumerator.getDeviceNames();
            CameraVideoCapturer capturer = null;

            // Prefer a front-facing camera, otherwise take the first other one that opens
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    capturer = enumerator.createCapturer(deviceName, null);
                    if (capturer != null) {
                        break;
                    }
                }
            }
            if (capturer == null) {
                for (String deviceName : deviceNames) {
                    if (!enumerator.isFrontFacing(deviceName)) {
                        capturer = enumerator.createCapturer(deviceName, null);
                        if (capturer != null) {
                            break;
                        }
                    }
                }
            }

            // The video and audio tracks are bundled into one local stream; startMicro reuses the
            // same audio track and stream labels.
            processor.capturer = capturer;
            processor.localVideoSource = factory.createVideoSource(capturer);
            VideoTrack videoTrack = factory.createVideoTrack("100", processor.localVideoSource);
            processor.localAudioTrack = factory.createAudioTrack("101", factory.createAudioSource(constraints));
            VideoResolution resolution = processor.mVideoResolution;
            // Width, height and sfp come from the processor's mVideoResolution and are passed in
            // that order to startCapture.
            processor.capturer.startCapture(resolution.width, resolution.height, resolution.sfp);
            MediaStream stream = factory.createLocalMediaStream("102");
            stream.addTrack(videoTrack);
            stream.addTrack(processor.localAudioTrack);
            processor.camStarted = true;
            // The stream reaches its users through the processor's listener, not as a return
            // value.
            processor.listener.camera(stream);
        }
    }

    /**
     * Audio only and unguarded: each call builds a new audio track and stream and hands them to
     * the listener's micro.
     */
    public void startMicro() {
        MediaProcessor processor = myMediaProcessor;
        MediaConstraints constraints = signalingParams.audioConstraints;
        PeerConnectionFactory factory = pcFactory;
        processor.localAudioTrack = factory.createAudioTrack("101", factory.createAudioSource(constraints));
        MediaStream stream = factory.createLocalMediaStream("102");
        stream.addTrack(processor.localAudioTrack);
        processor.listener.micro(stream);
    }

    /**
     * "init" marks the call as dialed and creates an offer, and "hangup" does nothing. Hangups are
     * handled directly in the cmd_hungup branch of onReceiveVisioData.
     */
    public final void iniActionMap() {
        actionMap = new HashMap<>();
        actionMap.put("init", new CreateOfferAction());
        actionMap.put("offer", new CreateAnswerAction());
        actionMap.put("answer", new SetRemoteSDPAction());
        actionMap.put("candidate", new AddIceCandidateAction());
        actionMap.put("hangup", new PnUserHangupAction());
    }

    /** Handles one kind of signaling message */
    public interface PnAction{
        void execute(JSONObject payload) throws JSONException;
    }

    /**
     * Caller side: the payload is ignored, and the offer is created with call as the SDP observer.
     */
    public class CreateOfferAction  implements PnAction{

        @Override
        public void execute(JSONObject payload) throws JSONException {
            call.dialed=true;
            call.pc.createOffer(call,signalingParams.pcConstraints);
        }
    }

    /**
     * Only parses the peer's description and keeps it in call._sdp; AcceptCall later applies it
     * and creates the answer. The type comes from the payload's "type" field, for example "offer".
     */
    public class CreateAnswerAction implements PnAction{

        @Override
        public void execute(JSONObject payload) throws JSONException {
            SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(payload.getString("type"));
            SessionDescription sdp = new SessionDescription(
                    type,
                    payload.getString("sdp")
            );

            call._sdp = sdp;
        }
    }

    /**
     * Caller side: the type is always "answer", whatever the payload says. call._sdp becomes the
     * local description before the received answer is set as remote.
     */
    public class SetRemoteSDPAction implements PnAction {

        @Override
        public void execute(JSONObject payload) throws JSONException {
            SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm("answer");
            SessionDescription sdp = new SessionDescription(
                    type,
                    payload.getString("sdp")
            );

            call.pc.setLocalDescription(call,call._sdp);
            call.pc.setRemoteDescription(call,sdp);
        }
    }

    /**
     * sdpMLineIndex is read with getInt, so a missing or non-numeric field throws JSONException,
     * which the catch in onReceiveVisioData logs.
     */
    public class AddIceCandidateAction implements PnAction {

        @Override
        public void execute(JSONObject payload) throws JSONException {
            // Candidates arriving before the remote description are dropped
            if (call.pc.getRemoteDescription() != null) {
                IceCandidate candidate = new IceCandidate(
                        payload.getString("sdpMid"),
                        payload.getInt("sdpMLineIndex"),
                        payload.getString("candidate")
                );
                call.pc.addIceCandidate(candidate);
            }
        }
    }


    public class PnUserHangupAction implements PnAction {

        @Override
        public void execute(JSONObject payload) throws JSONException {
        }
    }

}
