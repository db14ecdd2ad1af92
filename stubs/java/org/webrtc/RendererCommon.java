// Stand-in for org.webrtc.RendererCommon (WebRTC Android library).
package org.webrtc;

public class RendererCommon {

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL }

    /** Told of rendered frames (the call code passes none, and no frame arrives). */
    public interface RendererEvents {
    }
}
