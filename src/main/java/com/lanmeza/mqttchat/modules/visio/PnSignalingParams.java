package com.lanmeza.mqttchat.modules.visio;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * ICE servers and media constraints of the calls. Visio puts the TURN server with its credentials
 * in front of the list once the REST server gives them.
 */
public class PnSignalingParams {

    public List<PeerConnection.IceServer> iceServers;
    public MediaConstraints pcConstraints;
    public MediaConstraints videoConstraints;
    public MediaConstraints audioConstraints;

    /**
     * STUN on the call server that Visio also uses for TURN; offers ask for the peer's audio and
     * video, with DTLS-SRTP keys.
     */
    public static PnSignalingParams defaultInstance() {
        PnSignalingParams params = new PnSignalingParams();
        params.iceServers = new ArrayList<PeerConnection.IceServer>();
        params.iceServers.add(new PeerConnection.IceServer("stun:coturn.example:80", "", ""));
        params.pcConstraints = new MediaConstraints();
        params.pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        params.pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        params.pcConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        params.videoConstraints = new MediaConstraints();
        params.audioConstraints = new MediaConstraints();
        return params;
    }
}
