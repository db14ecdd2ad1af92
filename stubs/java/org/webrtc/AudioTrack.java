// Stand-in for org.webrtc.AudioTrack (WebRTC Android library): a track that plays and sends no sound.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
