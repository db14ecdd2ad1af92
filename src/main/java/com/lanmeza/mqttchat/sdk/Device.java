/*
 * Describes this handset for the backend: it gathers the Android ID, the SDK level and release, a
 * display name, camera and microphone capability, and a Firebase messaging token. build fills the
 * identity fields at once and then waits for the token, so toArray and toString carry a token only
 * after build's callback succeeds. The token comes from shared preferences under "fcmToken" when
 * present, and from Firebase otherwise. updateFcmTokenRemote posts a token to the devices endpoint
 * for this Android ID through Oauth2.
 */
package com.lanmeza.mqttchat.sdk;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.store.SharedPreferencesClass;
import com.android.volley.Request;

import java.util.HashMap;

public class Device {

    public static final String ANDROID = "android";

    private String did;
    private String Name;
    private String version;
    private boolean VoiceCAP = false;
    private boolean videoCAP = false;
    private String fcmToken;

    // Upper-cases the first letter of each whitespace-separated word.
    public static String capitalize(String s) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : chars) {
            // A non-letter doesn't clear the flag, so "2x foo" becomes "2X Foo", and "acme z9"
            // becomes "Acme Z9".
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String getDeviceAndroidVersion() {
        StringBuilder builder = new StringBuilder();
        // SDK_INT 29 with RELEASE "10" gives "29 (10)".
        builder.append(Build.VERSION.SDK_INT).append(" (").append(Build.VERSION.RELEASE + ")");
        return builder.toString();
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Case-sensitive prefix test: manufacturer "acme" with model "acme x1" gives "Acme X1",
        // and with model "Z9" gives "Acme Z9", but manufacturer "Acme" with model "acme x1" gives
        // "Acme acme x1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    public static String getDeviceSerialNumber() {
        return Settings.Secure.getString(MqttChatA.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private void initFCM(final CallbackListener clb)
    {

               final String fcmToken = SharedPreferencesClass.getDataString(sdk.getInstance().getContext(), "fcmToken");

               // A cached token is handed back synchronously; only a missing one triggers the
               // asynchronous Firebase request.
               if (fcmToken == null) {

                   try {
                       FirebaseInstanceId.getInstance().getInstanceId()
                               .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                                   @Override
                                   public void onComplete(Task<InstanceIdResult> task) {
                                       // A failed task reports its exception's message; a
                                       // successful one hands back the token without writing it to
                                       // preferences.
                                       if (!task.isSuccessful()) {
                                           clb.onError(task.getException().getMessage());
                                           return;
                                       } else {
                                           String token = task.getResult().getToken();
                                           clb.onSuccess(token);
                                       }
                                   }
                               });
                   } catch (Exception e) {
                       // Exceptions thrown while starting the request are reported through the
                       // same onError path.
                       clb.onError(e.getMessage());
                   }
               } else {
                   clb.onSuccess(fcmToken);
               }
    }

    public void build(final CallbackListener clb)
    {
        // Identity and capability fields are set before the token request, so the string passed to
        // clb on success includes them.
        setDid(getDeviceSerialNumber());
        setVersion(getDeviceAndroidVersion());
        setName(getDeviceName());
        // Video capability is true only when CameraUtils reports at least one device.
        setVideoCAP(CameraUtils.getDeviceCount() > 0);
        setVoiceCAP(sdk.getInstance().getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE));

        initFCM(new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                // The token is stored on the instance before clb runs, so the comma-joined string
                // ends with it.
                setFcmToken(response.toString());
                sdk.getInstance().debug(true, "Stored FCM_TOKEN:" + response.toString());
                clb.onSuccess(Device.this.toString());
            }

            @Override
            public void onError(String message) {
                clb.onError(message);
            }
        });
    }

    public String getDid() {
        return did;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getName() {
        return Name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isVideoCAP() {
        return videoCAP;
    }

    public boolean isVoiceCAP() {
        return VoiceCAP;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoCAP(boolean videoCAP) {
        this.videoCAP = videoCAP;
    }

    public void setVoiceCAP(boolean voiceCAP) {
        VoiceCAP = voiceCAP;
    }

    /**
     * Keys sent to the REST API; type is always "android", and fcm_token is null until build
     * succeeds.
     */
    public HashMap<String, Object> toArray() {
        HashMap<String, Object> ret = new HashMap<>();
        ret.put("did", getDid());
        ret.put("name", getName());
        ret.put("version", getVersion());
        ret.put("voiceCAP", isVoiceCAP());
        ret.put("videoCAP", isVideoCAP());
        ret.put("type", ANDROID);
        ret.put("fcm_token", getFcmToken());
        return ret;
    }

    @Override
    public String toString() {

        StringBuilder b = new StringBuilder();
        // Six comma-separated fields in a fixed order, e.g. "id,Acme Z9,29 (10),true,false,token".
        b.append(getDid()).append(",");
        b.append(getName()).append(",");
        b.append(getVersion()).append(",");
        b.append(isVoiceCAP()).append(",");
        b.append(isVideoCAP()).append(",");
        b.append(getFcmToken());

        return b.toString();

    }

    public void updateFcmTokenRemote(String fcmToken, final sdkCallback callback) {

        try {

            HashMap<String, Object> data = new HashMap<>();

            data.put("fcm_token", fcmToken);

            // The URL is base + "/v1.0/devices" + '/' + Android ID; any exception while building
            // or queueing the request becomes KO with HTTP code 0.
            Oauth2.getInstance().AuthenticatedRequest(Request.Method.POST, sdk.getInstance().getRestServerUrl()
                    + Config.URL_REST_DEVICES + '/' + getDeviceSerialNumber(), data, callback);

        } catch (Exception e) {
            e.printStackTrace();
            callback.KO(new RestResponse(0, e.getMessage()));
        }
    }

}
