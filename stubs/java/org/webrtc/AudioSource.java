// Stand-in for org.webrtc.AudioSource (WebRTC Android library): a source that carries no sound.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }
}
