/*
 * Sends the profile screen's network requests and hands each outcome to the UI through event
 * holders. Every public action except likesUser raises a loading flag, enqueues an asynchronous
 * call on the shared service, then clears the flag and posts the result in all three callback
 * branches: success, server error and exception. Each operation has its own result holder, and the
 * getters at the end expose them, so observers can subscribe before any request is made.
 * loadProfile, likesUser and tokensFriends read the logged user from App when they run, so a
 * logged user must be set by then.
 */
package com.zensaza.app.ui.profile.view;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.AcceptFriendsRequest;
import com.zensaza.app.models.Block;
import com.zensaza.app.models.FriendsRequest;
import com.zensaza.app.models.Likes;
import com.zensaza.app.models.ReportUser;
import com.zensaza.app.models.TokenFriends;
import com.zensaza.app.network.ApiLikesResponse;
import com.zensaza.app.network.ApiProfileResponse;
import com.zensaza.app.network.ApiResult;

public class ProfileDataSource {

    /**
     * A single service proxy is created per instance and shared by every request method below.
     */
    private APIService apiService = GitHubServiceGenerator.createService(APIService.class);

    /**
     * Each operation posts to its own holder, so an observer of one result never receives another
     * operation's result.
     */
    private SingleLiveEvent<ApiLikesResponse> likesLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiResult> tokensFriendsLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiResult> frLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiResult> removeFrLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiResult> acceptFrLiveData = new SingleLiveEvent<>();
    /**
     * One loading flag serves every request except loadProfile and likesUser. Each of those
     * requests posts true before enqueueing and false in each callback branch, whatever other
     * requests are still running.
     */
    private SingleLiveEvent<Boolean> progressDialog = new SingleLiveEvent<>();
    /**
     * The loading flag used only by loadProfile.
     */
    private SingleLiveEvent<Boolean> shimmerProgress = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiProfileResponse> profileLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiResult> reportLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiResult> blockLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiResult> unlockLiveData = new SingleLiveEvent<>();


    public ProfileDataSource() {

    }

    /**
     * Sends both the viewed user's id and the logged user's id. Shimmer is switched off in every
     * branch, so a failed load cannot leave it running.
     */
    public void loadProfile(int frUserId) {
        shimmerProgress.postValue(true);

        apiService.getProfile(frUserId, App.getInstance().getLoggedUser().getUserId()).enqueue(new ApiCallback<ApiProfileResponse>() {
            @Override
            protected void handleResponse(ApiProfileResponse response) {
                shimmerProgress.postValue(false);
                getProfileLiveData().postValue(response);
            }

            @Override
            protected void handleError(ApiResult result) {
                shimmerProgress.postValue(false);
                // The error is wrapped in an ApiProfileResponse, so observers receive one type for
                // success and failure and must check that object for an error.
                getProfileLiveData().postValue(new ApiProfileResponse(result.getError()));
            }

            @Override
            protected void handleException(ApiResult result) {
                shimmerProgress.postValue(false);
                // An exception is handled the same way as a server error, so the UI cannot tell
                // the two apart here.
                getProfileLiveData().postValue(new ApiProfileResponse(result.getError()));
            }
        });

    }

    /**
     * Shows no loading signal. Errors are wrapped in ApiLikesResponse, the same way loadProfile
     * wraps them.
     */
    public void likesUser(Likes likes) {
        apiService.likes(App.getInstance().getLoggedUser().getUserId(), likes).enqueue(new ApiCallback<ApiLikesResponse>() {
            @Override
            protected void handleResponse(ApiLikesResponse response) {
                likesLiveData.postValue(response);
            }

            @Override
            protected void handleError(ApiResult result) {
                likesLiveData.postValue(new ApiLikesResponse(result.getError()));
            }

            @Override
            protected void handleException(ApiResult result) {
                likesLiveData.postValue(new ApiLikesResponse(result.getError()));
            }
        });
    }

    /**
     * Passes the result through unchanged in all branches, but it may also change the logged
     * user's local balance.
     */
    public void tokensFriends(TokenFriends tokenFriends) {
        getProgressDialog().postValue(true);

        apiService.tokensFriends(tokenFriends).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult result) {
                // One unit is taken off the local balance only when the server reports isOk, and
                // this happens before the result is posted, so an observer that reads the balance
                // on the result already sees it reduced. The error and exception branches leave
                // the balance untouched.
                if (result.isOk()) {
                    App.getInstance().getLoggedUser().minus_balance(1);
                }
                getProgressDialog().postValue(false);
                tokensFriendsLiveData.postValue(result);
            }

            @Override
            protected void handleError(ApiResult result) {
                getProgressDialog().postValue(false);
                tokensFriendsLiveData.postValue(result);
            }

            @Override
            protected void handleException(ApiResult result) {
                getProgressDialog().postValue(false);
                tokensFriendsLiveData.postValue(result);
            }
        });
    }




    /**
     * The ApiResult is posted as received in every branch, so observers must check isOk or the
     * error themselves.
     */
    public void addFriendRequest(FriendsRequest fr) {
        getProgressDialog().postValue(true);

        apiService.addFriendRequest(fr).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult result) {
                getProgressDialog().postValue(false);
                frLiveData.postValue(result);
            }

            @Override
            protected void handleError(ApiResult result) {
                getProgressDialog().postValue(false);
                frLiveData.postValue(result);
            }

            @Override
            protected void handleException(ApiResult result) {
                getProgressDialog().postValue(false);
                frLiveData.postValue(result);
            }
        });
    }

    /**
     * Both ids go to the service as given. No check is made here that either one matches the
     * logged user.
     */
    public void removeFriendRequest(int userId, int friendsId) {
        getProgressDialog().postValue(true);

        apiService.deleteFriendRequest(userId, friendsId).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult result) {
                getProgressDialog().postValue(false);
                removeFrLiveData.postValue(result);
            }

            @Override
            protected void handleError(ApiResult result) {
                getProgressDialog().postValue(false);
                removeFrLiveData.postValue(result);
            }

            @Override
            protected void handleException(ApiResult result) {
                getProgressDialog().postValue(false);
                removeFrLiveData.postValue(result);
            }
        });
    }

    /**
     * Posts through getAcceptFrLiveData(), which returns the same holder as the field.
     */
    public void acceptFriendRequest(AcceptFriendsRequest acceptFriendsRequest) {
        getProgressDialog().postValue(true);

        apiService.acceptFriendRequest(acceptFriendsRequest).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult result) {
                getProgressDialog().postValue(false);
                getAcceptFrLiveData().postValue(result);
            }

            @Override
            protected void handleError(ApiResult result) {
                getProgressDialog().postValue(false);
                getAcceptFrLiveData().postValue(result);
            }

            @Override
            protected void handleException(ApiResult result) {
                getProgressDialog().postValue(false);
                getAcceptFrLiveData().postValue(result);
            }
        });
    }

    /**
     * Uses the progressDialog field directly, which is the same holder that getProgressDialog
     * returns.
     */
    public void reportUser(ReportUser reportUser) {
        progressDialog.postValue(true);
        apiService.reportUser(reportUser).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult result) {
                progressDialog.postValue(false);
                reportLiveData.postValue(result);
            }

            @Override
            protected void handleError(ApiResult result) {
                progressDialog.postValue(false);
                reportLiveData.postValue(result);
            }

            @Override
            protected void handleException(ApiResult result) {
                progressDialog.postValue(false);
                reportLiveData.postValue(result);
            }
        });
    }

    public void blockUser(Block block) {
        progressDialog.postValue(true);
        apiService.blockUser(block).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult result) {
                progressDialog.postValue(false);
                blockLiveData.postValue(result);
            }

            @Override
            protected void handleError(ApiResult result) {
                progressDialog.postValue(false);
                blockLiveData.postValue(result);
            }

            @Override
            protected void handleException(ApiResult result) {
                progressDialog.postValue(false);
                blockLiveData.postValue(result);
            }
        });
    }

    /**
     * Only getUserA and getUserB of the Block are passed to the service, unlike blockUser, which
     * sends the whole object.
     */
    public void unlockUser(Block block) {
        progressDialog.postValue(true);
        apiService.unLockUser(block.getUserA(), block.getUserB()).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult result) {
                progressDialog.postValue(false);
                unlockLiveData.postValue(result);
            }

            @Override
            protected void handleError(ApiResult result) {
                progressDialog.postValue(false);
                unlockLiveData.postValue(result);
            }

            @Override
            protected void handleException(ApiResult result) {
                progressDialog.postValue(false);
                unlockLiveData.postValue(result);
            }
        });
    }


    /**
     * Each getter returns the same instance on every call, because the holders are created once
     * when the object is built. An observer registered once keeps receiving later results.
     */
    public SingleLiveEvent<ApiLikesResponse> getLikesLiveData() {
        return likesLiveData;
    }

    public SingleLiveEvent<ApiResult> getTokensFriendsLiveData() {
        return tokensFriendsLiveData;
    }

    public SingleLiveEvent<ApiResult> getFriendRequestLiveData() {
        return frLiveData;
    }

    public SingleLiveEvent<ApiResult> getRemoveFriendRequestLiveData() {
        return removeFrLiveData;
    }

    public SingleLiveEvent<Boolean> getProgressDialog() {
        return progressDialog;
    }

    public SingleLiveEvent<ApiResult> getAcceptFrLiveData() {
        return acceptFrLiveData;
    }

    public SingleLiveEvent<Boolean> getShimmerProgress() {
        return shimmerProgress;
    }

    public SingleLiveEvent<ApiProfileResponse> getProfileLiveData() {
        return profileLiveData;
    }

    public SingleLiveEvent<ApiResult> getReportLiveData() {
        return reportLiveData;
    }

    public SingleLiveEvent<ApiResult> getBlockLiveData() {
        return blockLiveData;
    }

    public SingleLiveEvent<ApiResult> getUnlockLiveData() {
        return unlockLiveData;
    }
}
