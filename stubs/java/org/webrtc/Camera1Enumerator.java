// Stand-in for org.webrtc.Camera1Enumerator (WebRTC Android library): lists the device's cameras through
// android.hardware.Camera; its capturers keep the capture state and the chosen camera but open no camera
// (no media).
package org.webrtc;

import android.hardware.Camera;

import java.util.Arrays;

public class Camera1Enumerator {

    public Camera1Enumerator(boolean captureToTexture) {
    }

    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++)
            names[i] = "Camera " + i + ", Facing " + (isFront(i) ? "front" : "back");
        return names;
    }

    public boolean isFrontFacing(String deviceName) {
        return isFront(index(deviceName));
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        int index = index(deviceName);
        return index < 0 ? null : new Capturer(index);
    }

    private int index(String deviceName) {
        return Arrays.asList(getDeviceNames()).indexOf(deviceName);
    }

    private static boolean isFront(int index) {
        if (index < 0) return false;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private static class Capturer implements CameraVideoCapturer {
        private int cameraIndex;
        private boolean capturing;
        private boolean disposed;

        Capturer(int cameraIndex) {
            this.cameraIndex = cameraIndex;
        }

        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            if (disposed) throw new IllegalStateException("capturer disposed");
            capturing = true;
        }

        @Override
        public synchronized void stopCapture() throws InterruptedException {
            capturing = false;
        }

        @Override
        public synchronized void dispose() {
            capturing = false;
            disposed = true;
        }

        /** Moves to the next camera while capturing, as the library does; the handler hears the new facing. */
        @Override
        public void switchCamera(CameraSwitchHandler switchHandler) {
            boolean front;
            synchronized (this) {
                if (!capturing || Camera.getNumberOfCameras() < 2) return;
                cameraIndex = (cameraIndex + 1) % Camera.getNumberOfCameras();
                front = isFront(cameraIndex);
            }
            if (switchHandler != null) switchHandler.onCameraSwitchDone(front);
        }
    }
}
