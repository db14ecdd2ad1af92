// Stand-in for org.webrtc.DataChannel (WebRTC Android library): the call code opens none, so it is only a type.
package org.webrtc;

public class DataChannel {
    private DataChannel() {
    }
}
