// Stand-in for org.webrtc.VideoSource (WebRTC Android library): a source that carries no frames.
package org.webrtc;

public class VideoSource {
    VideoSource() {
    }
}
