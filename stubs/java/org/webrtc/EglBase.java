// Stand-in for org.webrtc.EglBase (WebRTC Android library): the shared context the renderers are set up with;
// nothing is drawn with EGL here.
package org.webrtc;

public class EglBase {

    public static class Context {
        private Context() {
        }
    }

    private Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        if (context == null) throw new IllegalStateException("EglBase released");
        return context;
    }

    public void release() {
        context = null;
    }
}
