// Stand-in for org.webrtc.MediaStreamTrack (WebRTC Android library): a track id and its enabled flag.
package org.webrtc;

public abstract class MediaStreamTrack {
    final String id;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public boolean enabled() {
        return enabled;
    }
}
