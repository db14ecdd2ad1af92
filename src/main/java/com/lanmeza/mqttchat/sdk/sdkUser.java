/*
 * Holds one chat user's profile fields and turns each account action into an authenticated REST
 * call on the sdk's server URL, passing the caller's callback straight to
 * Oauth2.AuthenticatedRequest. Depending on the endpoint, ids go into the path, a body map or the
 * query string. The stored userId is read at call time, so setUserId must run before any request.
 * No method returns a result; the outcome arrives only through the callback.
 */
package com.lanmeza.mqttchat.sdk;

import android.net.Uri;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.android.volley.Request;

import java.util.HashMap;

public class sdkUser {

    /**
     * String values for the op parameter of the six-argument getMessages; the shorter overload
     * passes the literal "last", which equals LAST.
     */
    public static final String LAST = "last";
    public static final String SUP = "sup";
    public static final String INF = "inf";
    
    public static int GENDER_MALE = 0;
    public static int GENDER_FEMALE = 1;

    private int userId;
    private String name;
    private String surname;
    /**
     * -1 matches neither GENDER_MALE (0) nor GENDER_FEMALE (1), so it marks a gender that was
     * never set.
     */
    private int gender = -1;
    private String profile_link;
    private String avatar_link;

    /**
     * Builds the device description first, then posts it to this user's login endpoint. The POST
     * is sent from both the success and the error callback, so a failed device build still logs in
     * with whatever d.toArray() holds at that point.
     */
    public void Connect(final sdkCallback callback) {

        final Device d = new Device();
        d.build(new CallbackListener() {
            @Override
            public void onSuccess(Object jsonArray) {
                Oauth2.getInstance().AuthenticatedRequest(Request.Method.POST, sdk.getInstance().getRestServerUrl() + "/v1.0/login/" + sdkUser.this.getUserId(), d.toArray(), callback);
            }

            @Override
            public void onError(String msg) {
                Oauth2.getInstance().AuthenticatedRequest(Request.Method.POST, sdk.getInstance().getRestServerUrl() + "/v1.0/login/" + sdkUser.this.getUserId(), d.toArray(), callback);
            }
        });


    }

    /**
     * The caller's id travels in the POST body and the blocked user's id in the path. unblock_User
     * and deleteConversation are DELETE calls with no body, so they move the caller's id into the
     * query string instead.
     */
    public void block_User(int other_userId, sdkCallback callback) {
        HashMap<String, Object> postParams = new HashMap();
        postParams.put("userid", getUserId());

        Oauth2.getInstance().AuthenticatedRequest(Request.Method.POST, sdk.getInstance().getRestServerUrl() + "/v1.0/actions/lock/" + other_userId, postParams, callback);
    }

    public void unblock_User(int other_userId, sdkCallback callback) {
        Oauth2.getInstance().AuthenticatedRequest(Request.Method.DELETE, sdk.getInstance().getRestServerUrl() + "/v1.0/actions/unlock/" + other_userId + "?userid=" + getUserId(), null, callback);
    }

    public void deleteConversation(int other_userId, sdkCallback callback) {
        Oauth2.getInstance().AuthenticatedRequest(Request.Method.DELETE, sdk.getInstance().getRestServerUrl() + "/v1.0/actions/delete/" + other_userId + "?userid=" + getUserId(), null, callback);
    }

    /**
     * The roles are swapped compared with block_User and newChannel: this user's id goes in the
     * path and the other user's id in the body.
     */
    public void friendWith(int other_userId, sdkCallback callback) {

        HashMap<String, Object> postParams = new HashMap();
        postParams.put("userid", other_userId);

        Oauth2.getInstance().AuthenticatedRequest(Request.Method.POST, sdk.getInstance().getRestServerUrl() + "/v1.0/friends/" + getUserId(), postParams, callback);
    }

    public void notFriendWith(int other_userId, sdkCallback callback) {
        Oauth2.getInstance().AuthenticatedRequest(Request.Method.DELETE, sdk.getInstance().getRestServerUrl() + "/v1.0/friends/" + getUserId() + "?friendid=" + other_userId, null, callback);
    }

    public void newChannel(int other_userId, sdkCallback callback) {
        HashMap<String, Object> postParams = new HashMap();
        postParams.put("userid", getUserId());
        Oauth2.getInstance().AuthenticatedRequest(Request.Method.POST, sdk.getInstance().getRestServerUrl() + "/v1.0/contacts/" + other_userId, postParams, callback);
    }

    public void newFriend(int other_userId, sdkCallback callback) {
        // Sent as a GET to the singular /friend/ path, with both ids in the URL and no body.
        Oauth2.getInstance().AuthenticatedRequest(Request.Method.GET, sdk.getInstance().getRestServerUrl() + "/v1.0/friend/" + getUserId() + "?friendid=" + other_userId, null, callback);
    }

    public void Get(sdkCallback callback) {
        Oauth2.getInstance().AuthenticatedRequest(Request.Method.GET, sdk.getInstance().getRestServerUrl() + "/v1.0/users/" + getUserId(), null, callback);
    }

    /**
     * Builds the query with Uri.Builder, which percent-encodes each value, so a search term
     * containing spaces or & stays one parameter. Booleans become "1" or "0": online=true,
     * male=false, female=true gives online=1, male=0, female=1.
     */
    public void getAllUsers(String term, boolean online, boolean male, boolean female, int userKey, int offset, sdkCallback callback) {
        Uri builtUri = Uri.parse(sdk.getInstance().getRestServerUrl() + "/v1.0/users?")
                .buildUpon()
                .appendQueryParameter("userid", "" + getUserId())
                .appendQueryParameter("userIdKey", "" + userKey)
                .appendQueryParameter("offset", "" + offset)
                .appendQueryParameter("term", term)
                .appendQueryParameter("online", online ? "1" : "0")
                .appendQueryParameter("male", male ? "1" : "0")
                .appendQueryParameter("female", female ? "1" : "0")
                .build();

        Oauth2.getInstance().AuthenticatedRequest(Request.Method.GET, builtUri.toString(), null, callback);
    }

    public String getAvatar_link() {
        return avatar_link;
    }

    /**
     * The timestamp argument is sent as startIndex, not under a time-named key; getFriends has the
     * same shape on /friends.
     */
    public void getContacts(int timestamp, int offset, sdkCallback callback) {
        Uri builtUri = Uri.parse(sdk.getInstance().getRestServerUrl() + "/v1.0/contacts?")
                .buildUpon()
                .appendQueryParameter("userid", "" + getUserId())
                .appendQueryParameter("startIndex", "" + timestamp)
                .appendQueryParameter("offset", "" + offset)
                .build();

        Oauth2.getInstance().AuthenticatedRequest(Request.Method.GET, builtUri.toString(), null, callback);
    }

    public void getFriends(int timestamp, int offset, sdkCallback callback) {
        Uri builtUri = Uri.parse(sdk.getInstance().getRestServerUrl() + "/v1.0/friends?")
                .buildUpon()
                .appendQueryParameter("userid", "" + getUserId())
                .appendQueryParameter("startIndex", "" + timestamp)
                .appendQueryParameter("offset", "" + offset)
                .build();

        Oauth2.getInstance().AuthenticatedRequest(Request.Method.GET, builtUri.toString(), null, callback);
    }

    public int getGender() {
        return gender;
    }

    /**
     * Uses the userId argument, not this object's stored id, so it can query any pair of users.
     */
    public void getLastReadMessageId(int userId, int other_userId, sdkCallback callback) {
        Uri builtUri = Uri.parse(sdk.getInstance().getRestServerUrl() + "/v1.0/messages?")
                .buildUpon()
                .appendQueryParameter("userid", "" + userId)
                .appendQueryParameter("contactid", "" + other_userId)
                .build();

        Oauth2.getInstance().AuthenticatedRequest(Request.Method.GET, builtUri.toString(), null, callback);
    }

    /**
     * Delegates with op "last" and mid 0, forwarding this timestamp as startIndex.
     */
    public void getMessages(int other_userId, int timestamp, int offset, sdkCallback callback) {
        getMessages("last", 0, other_userId, timestamp, offset, callback);
    }

    /**
     * The first int, named timestamp, is sent as mid, and the second, timestamp1, is sent as
     * startIndex; passing them in the wrong order swaps the two query values.
     */
    public void getMessages(String op, int timestamp, int other_userId, int timestamp1, int offset, sdkCallback callback) {
        Uri builtUri = Uri.parse(sdk.getInstance().getRestServerUrl() + "/v1.0/messages/" + other_userId + "?")
                .buildUpon()
                .appendQueryParameter("userid", "" + getUserId())
                .appendQueryParameter("startIndex", "" + timestamp1)
                .appendQueryParameter("offset", "" + offset)
                .appendQueryParameter("op", op)
                .appendQueryParameter("mid", "" + timestamp)
                .build();

        Oauth2.getInstance().AuthenticatedRequest(Request.Method.GET, builtUri.toString(), null, callback);
    }

    public String getName() {
        return name;
    }

    public String getProfile_link() {
        return profile_link;
    }

    public String getSurname() {
        return surname;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatar_link(String avatar_link) {
        this.avatar_link = avatar_link;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_link(String profile_link) {
        this.profile_link = profile_link;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
