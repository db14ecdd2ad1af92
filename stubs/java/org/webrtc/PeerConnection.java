// Stand-in for org.webrtc.PeerConnection (WebRTC Android library). Offers, answers and ICE candidates are
// made and taken as data, so the call code runs its whole signalling; no media flows. The SDP lists one
// m-line per local track; the remote stream is rebuilt from the remote SDP's m-lines. Once both
// descriptions are set, one host candidate is gathered and ICE reports CHECKING then CONNECTED.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceConnectionState { CHECKING, CONNECTED, COMPLETED, DISCONNECTED, FAILED }

    public enum IceGatheringState { GATHERING, COMPLETE }

    public interface Observer {
        void onSignalingChange(SignalingState signalingState);

        void onIceConnectionChange(IceConnectionState iceConnectionState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState iceGatheringState);

        void onIceCandidate(IceCandidate iceCandidate);

        void onIceCandidatesRemoved(IceCandidate[] iceCandidates);

        void onAddStream(MediaStream mediaStream);

        void onRemoveStream(MediaStream mediaStream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams);
    }

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private SessionDescription remoteDescription;
    private boolean closed;
    // Set on the signalling thread once each description is applied there.
    private boolean localApplied, remoteApplied, connected;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public synchronized boolean addStream(MediaStream stream) {
        return !closed && localStreams.add(stream);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String sdp = describe();
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SessionDescription remote = getRemoteDescription();
        String sdp = describe();
        if (remote == null || remote.type != SessionDescription.Type.OFFER)
            post(() -> sdpObserver.onCreateFailure("CreateAnswer needs a remote offer"));
        else
            post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp)));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (this) {
            if (closed || sdp == null) {
                post(() -> sdpObserver.onSetFailure("SetLocalDescription: no description or connection closed"));
                return;
            }
        }
        post(() -> {
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            localApplied = true;
            connectWhenReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (this) {
            if (closed || sdp == null) {
                post(() -> sdpObserver.onSetFailure("SetRemoteDescription: no description or connection closed"));
                return;
            }
            remoteDescription = sdp;
        }
        MediaStream remoteStream = remoteStream(sdp.description);
        post(() -> {
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            if (remoteStream.audioTracks.size() + remoteStream.videoTracks.size() > 0)
                observer.onAddStream(remoteStream);
            sdpObserver.onSetSuccess();
            remoteApplied = true;
            connectWhenReady();
        });
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /** A candidate is taken once a remote description is set and while the connection is open. */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        return !closed && remoteDescription != null && candidate != null && candidate.sdp != null;
    }

    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }
        post(() -> observer.onSignalingChange(SignalingState.CLOSED));
    }

    private void connectWhenReady() {
        synchronized (this) {
            if (closed || connected || !localApplied || !remoteApplied) return;
        }
        connected = true;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    private synchronized String describe() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.identityHashCode(this))
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (MediaStream stream : localStreams) {
            for (AudioTrack track : stream.audioTracks)
                sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=msid:").append(stream.label).append(' ')
                        .append(track.id).append("\r\n");
            for (VideoTrack track : stream.videoTracks)
                sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=msid:").append(stream.label).append(' ')
                        .append(track.id).append("\r\n");
        }
        return sdp.toString();
    }

    /** The stream the peer sends, as its SDP lists it: one track per m-line, ids from the a=msid lines. */
    private static MediaStream remoteStream(String sdp) {
        MediaStream stream = null;
        String kind = null;
        List<String[]> tracks = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2, line.indexOf(' ') > 2 ? line.indexOf(' ') : line.length());
            } else if (line.startsWith("a=msid:") && kind != null) {
                String[] ids = line.substring(7).split(" ");
                if (stream == null) stream = new MediaStream(ids[0]);
                tracks.add(new String[]{kind, ids.length > 1 ? ids[1] : ids[0]});
                kind = null;
            }
        }
        if (stream == null) stream = new MediaStream("remote");
        for (String[] track : tracks) {
            if ("audio".equals(track[0])) stream.addTrack(new AudioTrack(track[1]));
            else if ("video".equals(track[0])) stream.addTrack(new VideoTrack(track[1]));
        }
        return stream;
    }

    private static void post(Runnable callback) {
        PeerConnectionFactory.signalingThread.execute(callback);
    }
}
