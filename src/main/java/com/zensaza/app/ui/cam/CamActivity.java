package com.zensaza.app.ui.cam;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.zensaza.app.R;
import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivityCamBinding;
import com.zensaza.app.models.CamModel;
import com.zensaza.app.network.ApiModelsResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.CamUtil;
import com.zensaza.app.utils.PhotoUtil;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a selfie with the front camera, optionally beside a sponsor model chosen from the list the
 * server offers for the user's gender. On success it finishes with RESULT_OK and the extras
 * "model" (the model id, -1 for none), "m_url" (the model picture) and "p_url" (the file of the
 * shot).
 */
public class CamActivity extends AppCompatActivity {

    private static final int CAMERA_PERMISSION_CODE = 301;

    private ActivityCamBinding binding;
    private Camera camera;
    private boolean surfaceReady;
    private List<CamModel> models = new ArrayList<>();
    /**
     * The chosen model, or null for a selfie without model.
     */
    private CamModel selectedModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cam);

        binding.preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                surfaceReady = true;
                startPreview();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                surfaceReady = false;
            }
        });

        binding.modelsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Entry 0 stands for no model; entry i is model i - 1.
                selectedModel = position > 0 ? models.get(position - 1) : null;
                if (selectedModel != null) {
                    Glide.with(CamActivity.this).load(selectedModel.getUrl()).into(binding.modelImage);
                } else {
                    binding.modelImage.setImageDrawable(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedModel = null;
            }
        });

        binding.captureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });

        loadModels();
    }

    private void loadModels() {
        APIService apiService = GitHubServiceGenerator.createService(APIService.class);
        apiService.getCamModels(App.getInstance().getLoggedUser().getGender()).enqueue(new ApiCallback<ApiModelsResponse>() {
            @Override
            protected void handleResponse(ApiModelsResponse response) {
                if (response.getOk()) {
                    models.addAll(response.getModels());
                    showModels();
                } else {
                    Toast.makeText(CamActivity.this, response.getError(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void handleError(ApiResult res) {
                Toast.makeText(CamActivity.this, res.getError(), Toast.LENGTH_LONG).show();
            }

            @Override
            protected void handleException(ApiResult res) {
                Toast.makeText(CamActivity.this, res.getError(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showModels() {
        List<String> names = new ArrayList<>();
        names.add("-");
        for (CamModel model : models) {
            names.add(model.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.modelsSpinner.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (!isFinishing()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the camera there is nothing to do here; once granted, onResume opens it.
        if (requestCode == CAMERA_PERMISSION_CODE
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        try {
            camera = Camera.open(CamUtil.FrontFacingCameraId());
            camera.setDisplayOrientation(90);
            startPreview();
        } catch (RuntimeException e) {
            AlertDialogUtil.alertBox(getString(R.string.error), getString(R.string.error_frontal_cam), this);
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) return;
        try {
            camera.setPreviewDisplay(binding.preview.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            AlertDialogUtil.alertBox(getString(R.string.error), e.getMessage(), this);
        }
    }

    private void takePicture() {
        if (camera == null) return;
        binding.captureBtn.setEnabled(false);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // The shot is turned upright and written to a file off the main thread.
                PhotoUtil.PictureFromData(CamActivity.this, data, new CallbackListener() {
                    @Override
                    public void onSuccess(Object path) {
                        Intent intent = new Intent();
                        intent.putExtra("model", selectedModel != null ? selectedModel.getId() : -1);
                        intent.putExtra("m_url", selectedModel != null ? selectedModel.getUrl() : "");
                        intent.putExtra("p_url", (String) path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        binding.captureBtn.setEnabled(true);
                        startPreview();
                        AlertDialogUtil.alertBox(getString(R.string.error), error, CamActivity.this);
                    }
                });
            }
        });
    }
}
