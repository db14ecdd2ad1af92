/*
 * Holds the slider screen's state and forwards friend, like and chat-token requests to a
 * ProfileDataSource. Callers start an action through a request method and observe its outcome
 * through the matching LiveData getter, which hands back the data source's own event object,
 * fetched once and then cached in a field. The current user lives in the SavedStateHandle under
 * the key "user", written by saveUser and read by savedUserLiveData.
 */
package com.zensaza.app.ui.slider;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.AcceptFriendsRequest;
import com.zensaza.app.models.FriendsRequest;
import com.zensaza.app.models.Likes;
import com.zensaza.app.models.TokenFriends;
import com.zensaza.app.models.User;
import com.zensaza.app.network.ApiLikesResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.profile.view.ProfileDataSource;

public class SliderViewModel extends ViewModel {
    private SavedStateHandle savedStateHandle;
    private LiveData<User> userLiveData;

    private ProfileDataSource mProfileDataSource;      //Pattern model
    private SingleLiveEvent<ApiLikesResponse> likesLiveData;    //ProfileView likes
    private SingleLiveEvent<ApiResult> tokensFriendsLiveData;    //tokens for chat
    private SingleLiveEvent<ApiResult> frLiveData;    //Friendrequest
    private SingleLiveEvent<ApiResult> acceptFrLiveData;    //AcceptFriendrequest
    private SingleLiveEvent<ApiResult> removeFrLiveData;    //RemoveFriendrequest
    private SingleLiveEvent<Boolean> progressDialog;   //ProgressDialog

    /**
     * The SavedStateHandle is supplied by the ViewModel factory; a fresh ProfileDataSource is
     * created per ViewModel instance, so every LiveData below belongs to this instance alone.
     */
    public SliderViewModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        //set model
        mProfileDataSource = new ProfileDataSource();
    }

    /**
     * Returns a LiveData bound to the "user" key, created on first call and reused afterwards; it
     * emits whatever saveUser stores, and the value survives process recreation through
     * SavedStateHandle.
     */
    public LiveData<User> savedUserLiveData() {
        if (userLiveData == null) {
            userLiveData = savedStateHandle.getLiveData("user");
        }
        return userLiveData;
    }

    public void saveUser(User user) {
        savedStateHandle.set("user", user);
    }

    /**
     * The request methods return nothing and only forward their argument; outcomes are read from
     * the getter of the same kind below.
     */
    public void acceptFriendsRequest(AcceptFriendsRequest body) {
        mProfileDataSource.acceptFriendRequest(body);
    }

    public void likesUser(Likes body) {
        mProfileDataSource.likesUser(body);
    }

    public void tokensFriends(TokenFriends body) {
        mProfileDataSource.tokensFriends(body);
    }

    public void friendsRequest(FriendsRequest friendsRequest) {
        mProfileDataSource.addFriendRequest(friendsRequest);
    }

    public void removeFriendsRequest(int id, int id_to) {
        mProfileDataSource.removeFriendRequest(id, id_to);
    }

    /**
     * Each getter caches the data source's object on first call, so repeated calls return the same
     * instance and all observers share it.
     */
    public SingleLiveEvent<ApiLikesResponse> likesLiveData() {
        if (likesLiveData == null) {
            likesLiveData = mProfileDataSource.getLikesLiveData();
        }
        return likesLiveData;
    }

    public SingleLiveEvent<ApiResult> TokensFriendsLiveData() {
        if (tokensFriendsLiveData == null) {
            tokensFriendsLiveData = mProfileDataSource.getTokensFriendsLiveData();
        }
        return tokensFriendsLiveData;
    }

    public SingleLiveEvent<ApiResult> FriendRequestsLiveData() {
        if (frLiveData == null) {
            frLiveData = mProfileDataSource.getFriendRequestLiveData();
        }
        return frLiveData;
    }

    public SingleLiveEvent<ApiResult> RemoveFriendRequestsLiveData() {
        if (removeFrLiveData == null) {
            removeFrLiveData = mProfileDataSource.getRemoveFriendRequestLiveData();
        }
        return removeFrLiveData;
    }

    public SingleLiveEvent<Boolean> progressDialogLiveData() {
        if (progressDialog == null) {
            progressDialog = mProfileDataSource.getProgressDialog();
        }
        return progressDialog;
    }

    public SingleLiveEvent<ApiResult> AcceptFriendRequestsLiveData() {
        if (acceptFrLiveData == null) {
            acceptFrLiveData = mProfileDataSource.getAcceptFrLiveData();
        }
        return acceptFrLiveData;
    }
}
