// Stand-in for org.webrtc.VideoRenderer (WebRTC Android library): ties a video track to the view that would
// draw its frames; no frame arrives.
package org.webrtc;

public class VideoRenderer {

    /** A view that draws a track's frames. */
    public interface Callbacks {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
