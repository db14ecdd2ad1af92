/*
 * Uploads a local image file as a multipart request, passing progress to ImageUploadCallback and
 * the outcome to CallbackListener. Both methods follow the same path. The file is wrapped in
 * ProgressRequestBody with the callback, the logged-in user's id is added as a form text part, and
 * the call is queued asynchronously. On success, error or exception, the local file is deleted
 * before the listener is told. The two methods differ only in the service endpoint and in the
 * extra form parts they send.
 */
package com.zensaza.app.tools.upload;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.FileUploadService;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiUploadPhotoResponse;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public class UploadPhoto {


   /**
    * Returns at once, and the result comes later through listener. A logged-in user is required
    * because the user id is read from App while the request is built.
    */
   public static void uploadFile(String filepath, CallbackListener listener, ImageUploadCallback callback) {
        FileUploadService service = GitHubServiceGenerator.createService(FileUploadService.class);

        File file = new File(filepath);

        // The progress callback is handed to this body wrapper, which is the only place in this
        // path that receives it.
        ProgressRequestBody requestFile = new ProgressRequestBody(file, "image", callback);

        // The file is sent under the form field "file", with its own name on disk as the filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // The user id goes as a plain form text part, ahead of the file part.
        Call<ApiUploadPhotoResponse> responseCall = service.uploadPhoto(
                RequestBody.create(MultipartBody.FORM, String.valueOf(App.getInstance().getLoggedUser().getUserId())), body);

        responseCall.enqueue(new ApiCallback<ApiUploadPhotoResponse>() {
            @Override
            protected void handleResponse(ApiUploadPhotoResponse response) {
                // The file is deleted before the listener runs on every outcome, so callers must
                // not use filepath again after calling this.
                file.delete();
                listener.onSuccess(response);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                file.delete();
                listener.onError(apiResult.getError());
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                // Exceptions take the same route as error responses, so the listener sees onError
                // in both cases.
                file.delete();
                listener.onError(apiResult.getError());
            }
        });

    }

    /**
     * Same flow as uploadFile but against the sponsor endpoint. Text parts go in this order: user
     * id, the fixed value "1", then sponsorId, followed by the file. The order must match the
     * parameters of uploadPhotoSponsor.
     */
    public static void uploadFileSponsor(int sponsorId, String filepath, CallbackListener listener, ImageUploadCallback callback) {
        FileUploadService service = GitHubServiceGenerator.createService(FileUploadService.class);

        File file = new File(filepath);

        ProgressRequestBody requestFile = new ProgressRequestBody(file, "image", callback);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Call<ApiUploadPhotoResponse> responseCall = service.uploadPhotoSponsor(
                RequestBody.create(MultipartBody.FORM, String.valueOf(App.getInstance().getLoggedUser().getUserId())),
                RequestBody.create(MultipartBody.FORM, "1"),
                RequestBody.create(MultipartBody.FORM, String.valueOf(sponsorId)), body);

        responseCall.enqueue(new ApiCallback<ApiUploadPhotoResponse>() {
            @Override
            protected void handleResponse(ApiUploadPhotoResponse response) {
                // As in uploadFile, the file is removed on every outcome before the listener is
                // called.
                file.delete();
                listener.onSuccess(response);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                file.delete();
                listener.onError(apiResult.getError());
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                file.delete();
                listener.onError(apiResult.getError());
            }
        });
    }
}
