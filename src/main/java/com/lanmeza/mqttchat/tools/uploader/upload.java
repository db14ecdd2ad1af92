/*
 * Uploads a single photo or audio recording to the chat server as a multipart POST and reports the
 * outcome through a mediaFile.uploadListener. Each upload method builds a Basic Authorization
 * header from the app id and secret, adds the file plus appid, userid and domain parts, records
 * the body length in totalSize, and executes the request. It then parses the response with
 * HttpresponseToJson and maps it to onUploadComplete or onUploadError. The progress callback reads
 * totalSize, so that field is state shared with the callback and must be set before execute. The
 * STATE and VALUE constants are the Bundle keys and state values callers use to relay these
 * events.
 */
package com.lanmeza.mqttchat.tools.uploader;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Base64;

import com.lanmeza.mqttchat.R;
import com.lanmeza.mqttchat.core.MqttChatA;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class upload {
    /**
     * STATE takes one of the four STATE_ values below, and VALUE holds the payload that goes with
     * it.
     */
    public static final String STATE = "state";
    public static final String STATE_BEGIN = "begin";
    public static final String STATE_PROGRESS = "progress";
    public static final String STATE_END = "end";
    public static final String STATE_ERROR = "error";
    public static final String VALUE = "value";

    private Context mContext;
    /**
     * For uploadImage this is the source photo handed to PhotoUtil for compression; for
     * uploadRecord it is the path of the audio file that is sent as is.
     */
    private String Url;

    /**
     * This is the byte length of the multipart body. Progress is num / totalSize * 100, so 512 of
     * 2048 bytes reports 25.
     */
    private long totalSize;

    public upload(Context context, String url) {
        mContext = context;
        Url = url;
    }

    /**
     * Reads the whole entity line by line, rejoining the lines with newlines, and parses the
     * result as a JSON object. It returns null when there is no entity or when reading or parsing
     * throws. A missing or non-JSON body therefore makes the caller's later getBoolean throw, and
     * that is reported through the caller's catch block.
     */
    private JSONObject HttpresponseToJson(HttpResponse response) {
        JSONObject json = null;
        try {
            HttpEntity entity = response.getEntity();
            StringBuilder responseString = new StringBuilder();
            if (entity != null) {
                InputStream instream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    responseString.append(line).append("\n");
                }
                json = new JSONObject(responseString.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns the file's METADATA_KEY_DURATION value, which is in milliseconds. If that key is
     * absent, extractMetadata gives null and Long.parseLong throws NumberFormatException to the
     * caller. The retriever is released in either case.
     */
    private long getDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses the photo at Url and uploads it to the photos endpoint. It completes with a
     * Bundle of urlMin, urlMax, width, height and nudity. The request blocks the calling thread. A
     * non-200 status, an ok of false and any thrown exception all end in onUploadError.
     */
    public void uploadImage(final mediaFile.uploadListener mUploadListener) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(MqttChatA.getInstance().getPhotosUploadUrl());
        File file = null;
        try {
            // Basic credentials are the base64 of appId:appSecret. NO_WRAP keeps the encoded value
            // free of line breaks, which a header value cannot contain.
            httppost.addHeader("Authorization", "Basic "+ Base64.encodeToString(String.format("%s:%s",MqttChatA.getInstance().getAppId(), MqttChatA.getInstance().getAppSecret()).getBytes(), Base64.NO_WRAP));
            mUploadListener.onUploadStart();
            // The percentage is computed against the totalSize field, which is assigned only after
            // all parts are added, just before execute starts sending.
            MultipartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                    if (mUploadListener != null)
                        mUploadListener.onUploadProgress((int) ((num / (float) totalSize) * 100));
                }
            });

            // The name is IMG_ plus the current epoch milliseconds plus .jpg. The same string is
            // later used as the key of this photo's entry in the response.
            String filename = "IMG_".concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
            file = PhotoUtil.getCompressedPhoto(mContext, filename, Url);
            // A null compressed file is reported as an error and the method returns early; the
            // finally block still shuts the client down.
            if (file == null) {
                mUploadListener.onUploadError("Compressed Image can not be null!");
                return;
            }
            entity.addPart("file", new FileBody(file));
            entity.addPart("appid", new StringBody(MqttChatA.getInstance().getAppId()));
            entity.addPart("userid", new StringBody(String.valueOf(MqttChatA.getInstance().getLoggedUser().getUserId())));
            entity.addPart("domain", new StringBody(MqttChatA.getInstance().getDomain()));
            // This must follow every addPart call so the length covers the full body, and precede
            // execute because the progress callback divides by it.
            totalSize = entity.getContentLength();
            httppost.setEntity(entity);

            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();
            JSONObject jsonObject = HttpresponseToJson(response);

            // On success the body is shaped as ok plus response, where response maps the generated
            // filename to its own ok and data (url_min, url_max, width, height, nudity). A
            // top-level ok of false takes its message from response.error, and a per-file ok of
            // false takes it from that file entry's error.
            if (statusCode == 200) {
                if (jsonObject.getBoolean("ok")) {
                    jsonObject = jsonObject.getJSONObject("response").getJSONObject(filename);
                    if(jsonObject.getBoolean("ok")) {
                        String urlMin = jsonObject.getJSONObject("data").getString("url_min");
                        String urlMax = jsonObject.getJSONObject("data").getString("url_max");
                        int width = jsonObject.getJSONObject("data").getInt("width");
                        int height = jsonObject.getJSONObject("data").getInt("height");
                        int nudity = jsonObject.getJSONObject("data").getInt("nudity");
                        Bundle bundle = new Bundle();
                        bundle.putString("urlMin",urlMin);
                        bundle.putString("urlMax",urlMax);
                        bundle.putInt("width",width);
                        bundle.putInt("height",height);
                        bundle.putInt("nudity",nudity);
                        mUploadListener.onUploadComplete(bundle);
                    }
                    else
                        mUploadListener.onUploadError(jsonObject.getString("error"));
                }
                else
                    mUploadListener.onUploadError(jsonObject.getJSONObject("response").getString("error"));
            }
            else {
                // Any non-200 status gives the same localized message, whatever the body says.
                mUploadListener.onUploadError(mContext.getResources().getString(R.string.mqttchat_error_upload_file_status_code));
            }
            file.delete();
        }
        catch (Exception e) {
            e.printStackTrace();
            mUploadListener.onUploadError(e.getMessage());
        }
        finally {
            // Deleting in finally removes the compressed copy even when an exception skipped the
            // delete above.
            if (file != null)
                file.delete();
            // Shutting down the connection manager releases the connections held by this per-call
            // client.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Uploads the audio file at Url without converting it, and completes with a Bundle of its
     * duration and the url the server returns.
     */
    public void uploadRecord(final mediaFile.uploadListener mUploadListener) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(MqttChatA.getInstance().getRecordsUploadUrl());
        try {
            httppost.addHeader("Authorization", "Basic "+ Base64.encodeToString(String.format("%s:%s",MqttChatA.getInstance().getAppId(), MqttChatA.getInstance().getAppSecret()).getBytes(), Base64.NO_WRAP));
            mUploadListener.onUploadStart();
            MultipartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                    if (mUploadListener != null)
                        mUploadListener.onUploadProgress((int) ((num / (float) totalSize) * 100));
                }
            });
            File file = new File(Url);
            entity.addPart("audio", new FileBody(file));
            entity.addPart("appid", new StringBody(MqttChatA.getInstance().getAppId()));
            entity.addPart("userid", new StringBody(String.valueOf(MqttChatA.getInstance().getLoggedUser().getUserId())));
            entity.addPart("domain", new StringBody(MqttChatA.getInstance().getDomain()));
            totalSize = entity.getContentLength();
            httppost.setEntity(entity);

            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();
            JSONObject jsonObject = HttpresponseToJson(response);

            if (statusCode == 200) {
                if (jsonObject.getBoolean("ok")) {
                    // For records, the response object carries the url directly rather than
                    // per-file entries.
                    jsonObject = jsonObject.getJSONObject("response");
                    Bundle bundle = new Bundle();
                    // getDuration reads the local file, so it has to run before the file is
                    // deleted below.
                    bundle.putLong("duration", getDuration(file));
                    bundle.putString("url", jsonObject.getString("url"));
                    mUploadListener.onUploadComplete(bundle);
                }
                else
                    mUploadListener.onUploadError(jsonObject.getJSONObject("response").getString("error"));
            }
            else
                mUploadListener.onUploadError(mContext.getResources().getString(R.string.mqttchat_error_upload_file_status_code));
            // The recording is deleted only when no exception was thrown; this method has no
            // delete in finally.
            file.delete();
        }
        catch (Exception e) {
            e.printStackTrace();
            mUploadListener.onUploadError(e.getMessage());
        }
        finally {
            httpclient.getConnectionManager().shutdown();
        }
    }
}
