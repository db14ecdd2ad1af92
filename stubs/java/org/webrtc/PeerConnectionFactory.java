// Stand-in for org.webrtc.PeerConnectionFactory of the WebRTC Android library (not served in the API the
// call code uses). Signalling runs as data on one "signalling" thread; no media is captured or sent.
package org.webrtc;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnectionFactory {

    /** Every observer callback runs on this thread, as WebRTC runs them on its signalling thread. */
    static final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signaling");
        t.setDaemon(true);
        return t;
    });

    private static boolean initialized;

    public static class Options {
    }

    public static void initializeAndroidGlobals(Context context, boolean initializeAudio, boolean initializeVideo,
                                                boolean videoHwAcceleration) {
        initialized = true;
    }

    public PeerConnectionFactory() {
        this(new Options());
    }

    public PeerConnectionFactory(Options options) {
        if (!initialized)
            throw new IllegalStateException("PeerConnectionFactory.initializeAndroidGlobals was not called");
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        return new VideoSource();
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }
}
