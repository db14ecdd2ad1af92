/*
 * Declares two Retrofit multipart uploads to POST /v2.0/photos. Both send a text part p1 and a
 * file part, and uploadPhotoSponsor also sends sponsor and model text parts.
 */
package com.zensaza.app.api;

import com.zensaza.app.network.ApiUploadPhotoResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadService {

    /**
     * The file parameter has no part name because a MultipartBody.Part carries its own.
     */
    @Multipart
    @POST("/v2.0/photos")
    Call<ApiUploadPhotoResponse> uploadPhoto(@Part("p1") RequestBody p, @Part MultipartBody.Part photo);

    @Multipart
    @POST("/v2.0/photos")
    Call<ApiUploadPhotoResponse> uploadPhotoSponsor(@Part("p1") RequestBody p, @Part("sponsor") RequestBody sponsor, @Part("model") RequestBody model, @Part MultipartBody.Part photo);
}
