// Stand-in for org.webrtc.SurfaceViewRenderer (WebRTC Android library): a plain View where a video track would
// be drawn. It shows a black area (no frames arrive), mirrors itself on request and, like a media overlay
// surface, draws above its siblings.
package org.webrtc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class SurfaceViewRenderer extends View implements VideoRenderer.Callbacks {

    private EglBase.Context eglContext;

    public SurfaceViewRenderer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (eglContext != null) throw new IllegalStateException("SurfaceViewRenderer already initialized");
        eglContext = sharedContext;
    }

    public void release() {
        eglContext = null;
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        setZ(isMediaOverlay ? 1f : 0f);
    }

    /** No frames arrive, so there is nothing to scale. */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    /** No frames arrive, so there is nothing to scale. */
    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }
}
