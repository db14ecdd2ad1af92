/*
 * Gives the profile screen one lifecycle-scoped object that forwards user actions to
 * ProfileDataSource and TokensUtil and exposes their results as event holders. The action methods
 * only delegate and return at once, and results arrive later through the holders. Most getters
 * lazily cache the data source's holders, while token transfer results have their own holders,
 * filled by the TokensResultInterface callbacks. Token transfer progress and data source requests
 * drive the same progress holder.
 */
package com.zensaza.app.ui.profile.view;

import android.view.View;

import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.AcceptFriendsRequest;
import com.zensaza.app.models.Block;
import com.zensaza.app.models.FriendsRequest;
import com.zensaza.app.models.Likes;
import com.zensaza.app.models.ReportUser;
import com.zensaza.app.models.TokenFriends;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.modules.tokens.TokensResultInterface;
import com.zensaza.app.modules.tokens.TokensUtil;
import com.zensaza.app.network.ApiLikesResponse;
import com.zensaza.app.network.ApiProfileResponse;
import com.zensaza.app.network.ApiResult;

public class ProfileViewModel extends ViewModel implements TokensResultInterface {
    /**
     * One data source per ViewModel, so its holders live as long as this ViewModel does.
     */
    private ProfileDataSource mProfileDataSource;

    /**
     * These start null and are filled on first access by the getters below.
     */
    private SingleLiveEvent<ApiLikesResponse> likesLiveData;
    private SingleLiveEvent<ApiResult> tokensFriendsLiveData;
    private SingleLiveEvent<ApiResult> frLiveData;
    private SingleLiveEvent<ApiResult> removeFrLiveData;
    private SingleLiveEvent<Boolean> progressDialog;
    private SingleLiveEvent<ApiResult> acceptFrLiveData;
    private SingleLiveEvent<Boolean> shimmerProgress;
    private SingleLiveEvent<ApiProfileResponse> profileLiveData;
    private SingleLiveEvent<ApiResult> reportLiveData;
    private SingleLiveEvent<ApiResult> blockLiveData;
    private SingleLiveEvent<ApiResult> unlockLiveData;

    private TokensUtil mTokensUtil;
    /**
     * Token transfer outcomes are held here rather than in the data source, and only the callbacks
     * below post to them.
     */
    private SingleLiveEvent<TokenOp> TokensTransferLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<String> TokensTransferErrorLiveData = new SingleLiveEvent<>();


    public ProfileViewModel() {
        mProfileDataSource = new ProfileDataSource();
        // Passing this as the TokensResultInterface makes TokensUtil report back through progress,
        // TokensTransferSuccess and TokensTransferError.
        mTokensUtil = new TokensUtil(this);
    }

    public void acceptFriendsRequest(AcceptFriendsRequest fr) {
        mProfileDataSource.acceptFriendRequest(fr);
    }

    public void likesUser(Likes likes) {
        mProfileDataSource.likesUser(likes);
    }

    public void tokensFriends(TokenFriends tokenFriends) {
        mProfileDataSource.tokensFriends(tokenFriends);
    }

    public void friendsRequest(FriendsRequest fr) {
        mProfileDataSource.addFriendRequest(fr);
    }

    public void removeFriendsRequest(int userId, int friendsId) {
        mProfileDataSource.removeFriendRequest(userId, friendsId);
    }

    public void loadProfile(int userId) {
        mProfileDataSource.loadProfile(userId);
    }

    public void reportUser(ReportUser reportUser) {
        mProfileDataSource.reportUser(reportUser);
    }

    public void blockUser(Block block) {
        mProfileDataSource.blockUser(block);
    }

    public void unlockUser(Block block) {
        mProfileDataSource.unlockUser(block);
    }


    /**
     * Copies the data source's reference on first call and returns the cached field afterwards.
     * Because the data source's holders are fixed when it is built, every call yields the same
     * object.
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

    /**
     * Also used by progress(), so token transfers and profile requests share this one indicator.
     */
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

    public SingleLiveEvent<Boolean> getShimmerProgress() {
        if(shimmerProgress == null){
            shimmerProgress = mProfileDataSource.getShimmerProgress();
        }
        return shimmerProgress;
    }

    public SingleLiveEvent<ApiProfileResponse> getProfileLiveData() {
        if(profileLiveData == null){
            profileLiveData = mProfileDataSource.getProfileLiveData();
        }
        return profileLiveData;
    }

    public SingleLiveEvent<ApiResult> getReportLiveData() {
        if(reportLiveData == null){
            reportLiveData = mProfileDataSource.getReportLiveData();
        }
        return reportLiveData;
    }

    public SingleLiveEvent<ApiResult> getBlockLiveData() {
        if(blockLiveData == null){
            blockLiveData = mProfileDataSource.getBlockLiveData();
        }
        return blockLiveData;
    }

    public SingleLiveEvent<ApiResult> getUnlockLiveData() {
        if(unlockLiveData == null){
            unlockLiveData = mProfileDataSource.getUnlockLiveData();
        }
        return unlockLiveData;
    }






    //------------ tokens
    public void transferAccessMedias(int mediaId,View transitionView, int ownerId){
        mTokensUtil.transferAccessMedias(mediaId,transitionView,ownerId);
    }

    /**
     * Both transfer overload pairs forward straight to TokensUtil, and their outcomes arrive
     * asynchronously through the callbacks below.
     */
    public void transferAccessMedias(int ownerId){
        mTokensUtil.transferAccessMedias(ownerId);
    }

    public void transferAccessContacts(int toUserId, int fromUserId){
        mTokensUtil.transferAccessContacts(toUserId,fromUserId);
    }

    public void transferAccessContacts(int toUserId){
        mTokensUtil.transferAccessContacts(toUserId);
    }

    /**
     * Goes through progressDialogLiveData() rather than the field, so the holder is resolved even
     * if the UI has not asked for it yet.
     */
    @Override
    public void progress(Boolean show) {
        progressDialogLiveData().postValue(show);
    }

    @Override
    public void TokensTransferSuccess(TokenOp tokenOp) {
        TokensTransferLiveData.postValue(tokenOp);
    }

    @Override
    public void TokensTransferError(TokenOp tokenOp, String error) {
        // Only the error string is posted and tokenOp is dropped, so observers of this holder
        // cannot tell which operation failed.
        TokensTransferErrorLiveData.postValue(error);
    }



    /**
     * Not lazy, because this holder is created at field declaration.
     */
    public SingleLiveEvent<TokenOp> getTokensTransferLiveData() {
        return TokensTransferLiveData;
    }

    public SingleLiveEvent<String> getTokensTransferErrorLiveData() {
        return TokensTransferErrorLiveData;
    }
}
