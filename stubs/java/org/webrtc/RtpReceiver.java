// Stand-in for org.webrtc.RtpReceiver (WebRTC Android library): the stand-in PeerConnection reports streams, not
// receivers, so it is only a type.
package org.webrtc;

public class RtpReceiver {
    private RtpReceiver() {
    }
}
