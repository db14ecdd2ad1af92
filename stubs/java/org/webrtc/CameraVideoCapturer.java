// Stand-in for org.webrtc.CameraVideoCapturer (WebRTC Android library).
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {

    /** Told when a camera switch is done (the call code passes none). */
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);
    }

    /** Told of camera events (the call code passes none). */
    interface CameraEventsHandler {
    }

    void switchCamera(CameraSwitchHandler switchHandler);
}
