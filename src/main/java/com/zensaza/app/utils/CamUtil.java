package com.zensaza.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CamUtil {

    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * The id of the first front camera, or -1 when there is none.
     */
    public static int FrontFacingCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return id;
        }
        return -1;
    }
}
