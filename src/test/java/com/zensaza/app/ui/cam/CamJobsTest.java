package com.zensaza.app.ui.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.zensaza.app.R;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;

import testing.MineJobs;
import testing.Servers;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CamJobsTest.ShotCamera.class)
public class CamJobsTest extends MineJobs {

    /** Robolectric's camera, giving a real picture when a test has one (the stock shadow hands over no bytes). */
    @Implements(Camera.class)
    public static class ShotCamera extends ShadowCamera {
        static byte[] shot;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shot == null) super.takePicture(shutter, raw, jpeg);
            else jpeg.onPictureTaken(shot, null);
        }
    }

    static void frontCamera() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    /** The profile tab's add tile, then "camera" in the sheet. */
    static MainActivity tapCamera() throws Exception {
        MainActivity main = openProfileTab();
        addTile(main).getView().findViewById(R.id.camBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The camera screen, started as the profile tab starts it, with the camera allowed and the preview ready. */
    static CamActivity camera(Intent intent) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CamActivity> c = Robolectric.buildActivity(CamActivity.class, intent).setup();
        CamActivity cam = c.get();
        SurfaceView preview = cam.findViewById(R.id.preview);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(preview.getHolder());
        return cam;
    }

    @Test
    public void aSelfieBesideAModelIsUploadedAsSponsored() throws Exception {
        LoggedUser me = login("Ana", 1);
        frontCamera();
        MainActivity main = tapCamera();
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(CamActivity.class.getName(), started.getComponent().getClassName());

        CamActivity cam = camera(started);
        Spinner models = cam.findViewById(R.id.modelsSpinner);
        await(() -> models.getAdapter() != null && models.getAdapter().getCount() == 3); // "-" and the 2 models for women
        models.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ShotCamera.shot = png(Color.BLUE);
        cam.findViewById(R.id.captureBtn).performClick();
        await(cam::isFinishing);
        Intent result = shadowOf(cam).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        assertEquals(3, result.getIntExtra("model", -1));

        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        await(() -> me.getPhotos().size() == 1);
        JsonObject photo = Servers.call("GET", "v2.0/photos/" + me.getUserId(), null).getAsJsonArray("photos").get(0).getAsJsonObject();
        assertEquals(1, photo.get("sponsor").getAsInt());
        assertEquals(3, photo.get("model").getAsInt());
        assertEquals(result.getStringExtra("m_url"), me.getPhotos().get(0).getModel_url());
    }

    @Test
    public void withoutAFrontCameraOrAPictureNothingIsUploaded() throws Exception {
        login("Ana", 0);
        MainActivity main = tapCamera();
        assertTrue(dialogText().contains(main.getString(R.string.error_frontal_cam)));
        assertNull(shadowOf(main).getNextStartedActivity());

        // a shot that can't be read: the error is shown and the button given back
        frontCamera();
        ShotCamera.shot = null;
        CamActivity cam = camera(new Intent());
        cam.findViewById(R.id.captureBtn).performClick();
        await(() -> cam.findViewById(R.id.captureBtn).isEnabled());
        assertTrue(!cam.isFinishing() && dialogText().contains(cam.getString(R.string.error)));
    }
}
