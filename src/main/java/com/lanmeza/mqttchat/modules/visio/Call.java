/*
 * Tracks one WebRTC call to a user. It is both the SdpObserver and the PeerConnection.Observer, so
 * the session descriptions and ICE candidates the peer connection produces are sent as signalling
 * messages through the visio module. status is an increasing integer mirrored into statusLiveData,
 * and each change notifies mCallListener. Failures and timeouts hand the call to
 * mCCListener.EndCall. Hangups reach the devices in dbDevices one at a time, each sent only after
 * the previous one succeeds. pc and mCCListener are public fields used without null checks, so
 * callers must set them before the callbacks that use them fire.
 */
package com.lanmeza.mqttchat.modules.visio;

import androidx.lifecycle.MutableLiveData;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.mqtt.RoutingData;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.listeners.CallClientListener;
import com.lanmeza.mqttchat.modules.visio.listeners.CallListener;
import com.lanmeza.mqttchat.modules.visio.listeners.TimerListener;
import com.lanmeza.mqttchat.modules.visio.util.CustomCountDownTimer;
import com.lanmeza.mqttchat.modules.visio.view.CallChronometer;
import com.lanmeza.mqttchat.modules.visioA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class Call implements SdpObserver, PeerConnection.Observer {

    public SessionDescription _sdp;
    public MediaStream remoteMediaStream;
    public visioA.Action callType;

    public PeerConnection pc;

    public CallListener mCallListener;
    public CallClientListener mCCListener;

    public boolean ok = false;

    /**
     * Holds the most recent countdown and stays null until startTimer runs; cancelTimer acts only
     * on this one.
     */
    public CustomCountDownTimer cTimer = null;
    /**
     * Device ids that hangups go to; it starts as an empty list.
     */
    public List<Integer> dbDevices;
    /**
     * Starts at 1 and only rises, through setStatus.
     */
    public int status;
    public int id = 0;
    public String tag="";
    public boolean dialed;
    public int toUserId  ;
    /**
     * Set when an offer is created, naming this device as deviceA; answers and candidates reuse
     * whatever value it holds.
     */
    public RoutingData rd;

    public MutableLiveData<Integer> statusLiveData;

    public MutableLiveData<MediaStream> remoteStreamLiveData;

    public CallChronometer chronometer;



    /**
     * Starts as a dialed call at status 1. postValue hands the 1 to observers later on the main
     * thread, so the field and statusLiveData can differ for a moment.
     */
    public Call(int toUserId, visioA.Action _callType) {


        this.toUserId = toUserId;
        this.dialed = true;
        this.callType = _callType;
        this.setOk(false);
        this.setDbDevices(new ArrayList<Integer>());
        this.statusLiveData = new MutableLiveData<Integer>();
        this.remoteStreamLiveData = new MutableLiveData<MediaStream>();
        status = 1;
        this.statusLiveData.postValue(1);
    }

    /**
     * Clears the timer's running flag, then cancels it; it does nothing if no timer has been
     * started.
     */
    public void cancelTimer() {
        if (cTimer != null) {
            cTimer.running = false;
            cTimer.cancel();
        }
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {

        String cmd = visioA.cmd_accept;
        // For an offer, fresh routing data is built and the description is kept in _sdp; no local
        // description is set on this path.
        if (sessionDescription.type.canonicalForm().equals("offer")) {
            cmd = visioA.cmd_call;
            this.rd = new RoutingData();
            this.rd.deviceA = MqttChatA.getInstance().getConParams().getDeviceId()+"";
            _sdp = sessionDescription;

        } else {
            // For an answer, the local description is applied, the progress timer stops and the
            // call moves to status 4.
            pc.setLocalDescription(this, sessionDescription);
            Visio.debug(true, "stop_progress_timer()");
            cancelTimer();
            setStatus(4);
        }

        JSONObject json = new JSONObject();
        try {
            json.put("sdp", sessionDescription.description);
            json.put("type", sessionDescription.type.canonicalForm());
        } catch (JSONException e) {
        }

        // cmd is reassigned above, so the anonymous callback needs this copy, because captured
        // locals must be effectively final.
        String finalCmd = cmd;
        transmitMessage(toUserId, cmd, json, rd, new CallbackListener() {
            @Override
            public void onError(String errMessage) {
                if (mCallListener != null)
                    mCallListener.onCallFail(Call.this,errMessage);
                mCCListener.EndCall(Call.this);
            }

            @Override
            public void onSuccess(Object json) {
                // Only a successfully sent call offer starts waiting. Status goes to 2 and a 32000
                // ms timer runs; if it expires, the call times out and ends.
                if (finalCmd.equals(visioA.cmd_call)) {
                    setStatus(2);
                    Visio.debug(true, "start_connecting_timer()");
                    startTimer(32000, new TimerListener() {
                        @Override
                        public void onTimeOut() {
                            Visio.debug(true, "on_connecting_timer_timeout()");
                            if (mCallListener != null)
                                mCallListener.onCallTimeout(Call.this);
                            mCCListener.EndCall(Call.this);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onSetSuccess() {

    }

    @Override
    public void onCreateFailure(String s) {
        Visio.debug(false, "create answser failure:" + s);
    }

    @Override
    public void onSetFailure(String s) {
        Visio.debug(false, "create setDescription failure:" + s);
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {

    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {

        if (iceConnectionState == PeerConnection.IceConnectionState.CHECKING) {

        } else if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED ||
                iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED ||
                iceConnectionState == PeerConnection.IceConnectionState.COMPLETED ) {

            setStatus(5);
        } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
            setStatus(6);
            mCCListener.EndCall(Call.this);
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {

    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
            msg.put("sdpMid", iceCandidate.sdpMid);
            msg.put("candidate", iceCandidate.sdp);

            transmitMessage(toUserId, visioA.cmd_candidate, msg, rd, new CallbackListener() {
                @Override
                public void onSuccess(Object o) {
                }
                @Override
                public void onError(String error) {
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
    }


    /**
     * Keeps the remote stream, publishes it through remoteStreamLiveData, then tells the listener
     * if one is set.
     */
    public void onAddStream(MediaStream mediaStream) {
        remoteMediaStream = mediaStream;
        remoteStreamLiveData.postValue(mediaStream);
        if (mCallListener != null) {
            Visio.debug(true, "state : [ onRemoteStream()]");
            mCallListener.onCallRemoteStream(this);
        }
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        remoteMediaStream = null;
        remoteStreamLiveData.postValue(null);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    /**
     * Builds its own routing data, from this device to deviceId, rather than using rd, and sends
     * the hangup packet.
     */
    public void sendHungUpToDb(int deviceId, CallbackListener clb) {
        Visio.debug(true, ">> hungup(" + id + ") to " + deviceId);
        RoutingData routingData = new RoutingData();
        routingData.deviceA = MqttChatA.getInstance().getConParams().getDeviceId()+"";
        routingData.deviceB = deviceId+"";
        transmitMessage(toUserId, visioA.cmd_hungup, visioA.generateHangupPacketJSON(), routingData, clb);
    }

    /**
     * Call with index 0. It recurses on each success: for dbDevices [7, 9] it sends to 7, then 9,
     * then reports onSuccess(2). The first error stops the chain, and an empty list succeeds at
     * once with the index.
     */
    public void sendHungUpToAllDb(int index, CallbackListener clb) {

        if (dbDevices.size() == 0 || dbDevices.size() == index) {
            clb.onSuccess((int) index);
        } else {
            sendHungUpToDb(dbDevices.get(index), new CallbackListener() {
                @Override
                public void onSuccess(Object o) {
                    sendHungUpToAllDb(index + 1, clb);
                }
                @Override
                public void onError(String errMessage) {
                    clb.onError(errMessage);
                }
            });
        }
    }

    /**
     * Like sendHungUpToAllDb, but it skips the device equal to db. For [7, 9] with db 7, only 9 is
     * sent to, and onSuccess gets 2.
     */
    public void sendHungUpToOthersDb(int index, int db, CallbackListener clb) {

        if (dbDevices.size() == 0 || dbDevices.size() == index) {
            clb.onSuccess((int) index);
        } else {
            if (dbDevices.get(index) != db) {
                sendHungUpToDb(dbDevices.get(index), new CallbackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        sendHungUpToOthersDb(index + 1, db, clb);
                    }

                    @Override
                    public void onError(String errMessage) {
                        clb.onError(errMessage);
                    }
                });
            } else {
                sendHungUpToOthersDb(index + 1, db, clb);
            }
        }
    }

    /**
     * Counts down from ts milliseconds in 1000 ms ticks and calls tListener when it finishes.
     * Ticks are reported as whole remaining seconds only when MqttChatA.DEBUG is set.
     */
    public void startTimer(int ts, TimerListener tListener) {
        cTimer = new CustomCountDownTimer(ts, 1000) {
            @Override
            public void onTimerTick(long millisUntilFinished) {
                //testing code
                if (MqttChatA.DEBUG) {
                    if (mCallListener != null)
                        mCallListener.onVisioTimer((int) (millisUntilFinished / 1000));
                }
                // end testing
            }

            @Override
            public void onTimerFinish() {
                tListener.onTimeOut();
            }
        };
        // The previous cTimer reference is replaced here without being cancelled.
        cTimer.start();
    }



    /**
     * Ignores any value not above the current status. For example, after 5 a later setStatus(4) or
     * setStatus(5) does nothing. Listener callbacks fire before status changes. Values with no
     * branch here, such as 7, are only stored and posted.
     */
    public synchronized void setStatus(int _status) {

        if (status >= _status) return;

        if (_status == 2) {
            if (mCallListener != null) {
                mCallListener.onCallConnecting(this);
            }
        } else if (_status == 3) {
            if (mCallListener != null) {
                mCallListener.onCallProgressing(this);
            }
        } else if (_status == 4) {
            if (mCallListener != null) {
                mCallListener.onCallLoading(this);
            }
        } else if (_status == 5) {
            if (mCallListener != null) {
                mCallListener.onCallEstablished(this);
            }
        } else if (_status == 6) {
            if (mCallListener != null) {
                mCallListener.onCallFail(this, "Network error.");
            }
        } else if (_status == 8) {
            // Status 8 closes the peer connection before the listener hears the call ended.
            pc.close();
            if (mCallListener != null) {
                mCallListener.onCallEnded(this);
            }
        }

        Visio.debug(true, "setStatus(" + _status + ")");
        status = _status;
        statusLiveData.postValue(status);
    }

    public void setDbDevices(List<Integer> dbDevices) {
        this.dbDevices = dbDevices;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * Sends through the module registered as VISIO, along with this call's callType, id and tag.
     * If no such module exists, nothing is sent and clb is never called.
     */
    public void transmitMessage(int toVvid, String packetType, Object message, RoutingData routingData, CallbackListener clb) {
        int id = this.id;
        visioA v = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        if(v!=null)
            v.sendVisioData(toVvid, callType, id, tag, packetType, message, routingData, clb);
    }
}
