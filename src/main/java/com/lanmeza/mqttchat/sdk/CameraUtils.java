package com.lanmeza.mqttchat.sdk;

import android.hardware.Camera;

/**
 * Camera facts sent with the device description.
 */
public class CameraUtils {

    /**
     * Number of cameras on the device; above 0 means video calls are possible.
     */
    public static int getDeviceCount() {
        return Camera.getNumberOfCameras();
    }
}
