/*
 * Declares the Retrofit interface for the app's REST API. Each method maps to one HTTP call and
 * returns an unexecuted Call, whose JSON body is converted to the named response type. All paths
 * but one start with a slash, so Retrofit resolves them from the host root of the base URL and
 * drops any path part the base URL has. getMyIp uses an absolute URL, which bypasses the base URL.
 * List endpoints page with start and count query values, and ApiCallback shown here is a Callback
 * base for these Calls.
 */
package com.zensaza.app.api;

import com.zensaza.app.models.AcceptFriendsRequest;
import com.zensaza.app.models.Activation;
import com.zensaza.app.models.Block;
import com.zensaza.app.models.Contact;
import com.zensaza.app.models.ContactsRequest;
import com.zensaza.app.models.EarnTokens;
import com.zensaza.app.models.EmailSetting;
import com.zensaza.app.models.FacebookUser;
import com.zensaza.app.models.FriendsRequest;
import com.zensaza.app.models.ItemSetting;
import com.zensaza.app.models.Likes;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.models.LoginRequest;
import com.zensaza.app.models.PasswdSetting;
import com.zensaza.app.models.Photo;
import com.zensaza.app.models.Reaction;
import com.zensaza.app.models.ReadNotification;
import com.zensaza.app.models.ReportPhoto;
import com.zensaza.app.models.ReportUser;
import com.zensaza.app.models.ReservationRequest;
import com.zensaza.app.models.RestoreAcc;
import com.zensaza.app.models.SharesRequest;
import com.zensaza.app.models.TokenFriends;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.models.TopBarRequest;
import com.zensaza.app.models.UserA;
import com.zensaza.app.network.ApiAdRequestsResponse;
import com.zensaza.app.network.ApiBalanceResponse;
import com.zensaza.app.network.ApiCitiesResponse;
import com.zensaza.app.network.ApiContactsResponse;
import com.zensaza.app.network.ApiFriendsResponse;
import com.zensaza.app.network.ApiInitResponse;
import com.zensaza.app.network.ApiLikesResponse;
import com.zensaza.app.network.ApiModelsResponse;
import com.zensaza.app.network.ApiNavBarCountResponse;
import com.zensaza.app.network.ApiNotificationsResponse;
import com.zensaza.app.network.ApiPhotoLikeResponse;
import com.zensaza.app.network.ApiPhotosResponse;
import com.zensaza.app.network.ApiProfileResponse;
import com.zensaza.app.network.ApiRegisterResponse;
import com.zensaza.app.network.ApiReservationsResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiSanctionResponse;
import com.zensaza.app.network.ApiSearchPhotosResponse;
import com.zensaza.app.network.ApiSearchUsersResponse;
import com.zensaza.app.network.ApiTokensOpsResponse;
import com.zensaza.app.network.ApiTopBarPacksResponse;
import com.zensaza.app.network.ApiTopbarUsersResponse;
import com.zensaza.app.network.ApiVipLikesResponse;
import com.zensaza.app.network.ApiVipPacksResponse;
import com.zensaza.app.network.ApiVisioResponse;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * One resource path often serves several actions by HTTP method: /v2.0/login takes POST for
 * sign-in and GET with mail for password reset, and /v2.0/profile takes GET for friends, DELETE
 * for deactivation and POST for restore. Query names are case-sensitive and differ between
 * endpoints, such as userId on searchUsers and userid on searchPhotos, so copy them exactly.
 * getReservationsRequestsCount calls /v2.0/reservations/ with a trailing slash, which is a
 * different URL from the DELETE and POST on /v2.0/reservations.
 */
public interface APIService {

    // Create User
    @POST("/v2.0/users")
    Call<ApiRegisterResponse> register(@Body LoggedUser user);

    // Login User
    @POST("/v2.0/login")
    Call<ApiInitResponse> authLogin(@Body LoginRequest user);

    // Forgot password
    @GET("/v2.0/login")
    Call<ApiResult> forgetPassword(@Query("mail") String email);

    // Update User
    @POST("/v2.0/users/{id}")
    Call<ApiResult> updateUser(@Path("id") int userId, @Body UserA user);

    // delete photo
    @DELETE("/v2.0/photos")
    Call<ApiResult> deletePhoto(@Query("id") int photoId, @Query("userId") int userId);

    // set Profile
    @POST("/v2.0/photos/{id}")
    Call<ApiResult> setProfile(@Path("id") int photoId, @Body Photo photo);

    // get all photos
    @GET("/v2.0/photos/{id}")
    Call<ApiPhotosResponse> getPhotos(@Path("id") int userId);

    // get profile
    @GET("/v2.0/profile/{id}")
    Call<ApiProfileResponse> getProfile(@Path("id") int userId, @Query("userId") int userId_A);

    // get Camera model
    @GET("/v2.0/models")
    Call<ApiModelsResponse> getCamModels(@Query("gender") int gender);

    // get visio calls
    @GET("/v2.0/tokenscalls/{id}")
    Call<ApiVisioResponse> getVisioSC(@Path("id") int userId);

    // Tokens transfer
    @POST("/v2.0/tokens/{id}")
    Call<ApiResult> TokensTransfer(@Path("id") int userId, @Body TokenOp tokenOp);

    // Accept Reservation
    @POST("/v2.0/reservations/{id}")
    Call<ApiResult> acceptReservation(@Path("id") int reservId);

    // **** Cancel  Reservaion
    @DELETE("/v2.0/reservations")
    Call<ApiResult> cancelReservation(@Query("id") int reservId, @Query("userId") int userId);

    // **** Send Reservaion request
    @POST("/v2.0/reservations")
    Call<ApiResult> sendReservationRequest(@Body ReservationRequest reservationRequest);

    // Like/Dislike user
    @POST("/v2.0/likes/{userId}")
    Call<ApiLikesResponse> likes(@Path("userId") int userId, @Body Likes likes);

    // get Reservations
    @GET("/v2.0/reservations/{id}")
    Call<ApiReservationsResponse> getAllReservations(@Path("id") int userId);

    // Init
    @GET("/v2.0/login/{userId}")
    Call<ApiInitResponse> init(@Path("userId") int userId);

    // Deactivate Account
    @DELETE("/v2.0/profile")
    Call<ApiResult> deleteProfile(@Query("userId") int userId);

    // Activation
    @POST("/v2.0/account")
    Call<ApiResult> sendActivationLink(@Body Activation activation);

    // get My IP
    @GET("https://iplist.cc/api")
    Call<JsonObject> getMyIp();

    // get sanction
    @GET("/v2.0/sanctions/{userId}")
    Call<ApiSanctionResponse> getSanction(@Path("userId") int userId);

    // Delete sanction
    @DELETE("/v2.0/sanctions")
    Call<ApiResult> deleteSanction(@Query("userId") int userId);

    // Like Photo
    @POST("/v2.0/likesphotos/{id}")
    Call<ApiPhotoLikeResponse> likePhoto(@Path("id") int photoId, @Body Likes likes);

    // get country id from country code
    @GET("/v2.0/country")
    Call<ApiResult> getCountryIdFromShortCode(@Query("short_name") String shortName);

    // Balance
    @GET("/v2.0/tokens")
    Call<ApiBalanceResponse> getBalance(@Query("userid") int userId);

    // search Users
    @GET("/v2.0/users")
    Call<ApiSearchUsersResponse> searchUsers(@Query("userId") int userId, @Query("men") int men, @Query("women") int women, @Query("online") int online, @Query("image") int image, @Query("country") int country, @Query("start") int start, @Query("count") int count);

    // search photos
    @GET("/v2.0/photos")
    Call<ApiSearchPhotosResponse> searchPhotos(@Query("userid") int userId, @Query("men") int men, @Query("women") int women, @Query("order") int order, @Query("country") int country, @Query("start") int start, @Query("likes") int likes, @Query("count") int count);

    // get Cities
    @GET("/v2.0/cities/{id}")
    Call<ApiCitiesResponse> getCities(@Path("id") String countryCode);

    // get Friends
    @GET("/v2.0/profile")
    Call<ApiFriendsResponse> getFriends(@Query("userId") int userId, @Query("toUserId") int toUserId, @Query("start") int start, @Query("count") int count);

    // add TokensFriends
    @POST("/v2.0/tokensfriends")
    Call<ApiResult> tokensFriends(@Body TokenFriends tokenFriends);

    // send Reaction
    @POST("/v2.0/reactions")
    Call<ApiResult> sendReaction(@Body Reaction reaction);

    // get Vip likes
    @GET("/v2.0/likes")
    Call<ApiVipLikesResponse> getVipLikes(@Query("userid") int userId, @Query("start") int start, @Query("count") int count);

    // get Favorites
    @GET("/v2.0/likes/{id}")
    Call<ApiVipLikesResponse> getAllFavorites(@Path("id") int userId, @Query("start") int start, @Query("count") int count);

    // get Photo likes
    @GET("/v2.0/likesphotos")
    Call<ApiVipLikesResponse> getPhotoLikes(@Query("photoid") int photoId, @Query("start") int start, @Query("count") int count);

    // get Tokens operations
    @GET("/v2.0/tokens/{id}")
    Call<ApiTokensOpsResponse> getAllTokensOps(@Path("id") int userId, @Query("start") int start, @Query("count") int count);

    // Edit Password
    @POST("/v2.0/editpassword/{id}")
    Call<ApiResult> editPassword(@Path("id") int userId, @Body PasswdSetting passwdSetting);

    // Edit Email
    @POST("/v2.0/editemail/{id}")
    Call<ApiResult> editEmail(@Path("id") int userId,@Body EmailSetting emailSetting);

    // update Regional Settings
    @POST("/v2.0/editregional")
    Call<ApiResult> updateRegionalSetting(@Body ItemSetting itemSetting);

    // update Privacy Settings
    @POST("/v2.0/editsettings")
    Call<ApiResult> updatePrivacySetting(@Body ItemSetting itemSetting);

    // Send share
    @POST("/v2.0/share/{id}")
    Call<ApiResult> sendShares(@Path("id") int userId, @Body SharesRequest shares);

    // Add friend request
    @POST("/v2.0/requests")
    Call<ApiResult> addFriendRequest(@Body FriendsRequest friendsRequest);

    // Delete friend request
    @DELETE("/v2.0/requests")
    Call<ApiResult> deleteFriendRequest(@Query("userA") int userA, @Query("userB") int userB);

    // get friend requests
    @GET("/v2.0/requests")
    Call<ApiAdRequestsResponse> getAllAdRequests(@Query("userId") int userId, @Query("start") int start, @Query("count") int count);

    // Accept friend request
    @POST("/v2.0/friends")
    Call<ApiResult> acceptFriendRequest(@Body AcceptFriendsRequest acceptFriendsRequest);

    // Block user
    @POST("/v2.0/blocks")
    Call<ApiResult> blockUser(@Body Block block);

    // Un Lock user
    @DELETE("/v2.0/blocks")
    Call<ApiResult> unLockUser(@Query("userA") int userA, @Query("userB") int userB);

    // Remove contact
    @DELETE("/v2.0/friends")
    Call<ApiResult> removeFriends(@Query("userA") int userA, @Query("userB") int userB);

    // get AdRequestsCount
    @GET("/v2.0/requests/{id}")
    Call<ApiNavBarCountResponse> getAdRequestsCount(@Path("id") int userId, @Query("l_n_ar_id") int l_n_ar_id);

    // get NotificationsCount
    @GET("/v2.0/notifications")
    Call<ApiNavBarCountResponse> getNotificationsCount(@Query("userB") int userId, @Query("l_n_id") int l_n_id);

    // get ReservationsCount
    @GET("/v2.0/reservations/")
    Call<ApiNavBarCountResponse> getReservationsRequestsCount(@Query("userid") int userId, @Query("l_n_rq_id") int l_n_rq_id);

    // check contacts
    @POST("/v2.0/contacts")
    Call<ApiContactsResponse> checkContactsList(@Body List<Contact> contacts);

    // Send Mail to contacts
    @POST("/v2.0/contacts/{id}")
    Call<ApiResult> sendMailToContacts(@Path("id") int userId, @Body ContactsRequest contactsRequest);

    // get all Notifications
    @GET("/v2.0/notifications/{id}")
    Call<ApiNotificationsResponse> getAllNotifications(@Path("id") int userId, @Query("start") int start, @Query("count") int count);

    // Read Notification
    @POST("/v2.0/notifications")
    Call<ApiResult> readNotification(@Body ReadNotification readNotification);

    // check if account is Verified
    @GET("/v2.0/account/{id}")
    Call<ApiResult> isAccountVerified(@Path("id") int userId);

    // get Top Bar users
    @GET("/v2.0/topbar/{userId}")
    Call<ApiTopbarUsersResponse> getTopbarUsers(@Path("userId") int userId);

    // get Top Bar Packs
    @GET("/v2.0/topbar")
    Call<ApiTopBarPacksResponse> getTopBarPacks();

    // Add to Top Bar
    @POST("/v2.0/topbar")
    Call<ApiResult> addToTopBar(@Body TopBarRequest topBarRequest);

    // get ViP Packs
    @GET("/v2.0/vips")
    Call<ApiVipPacksResponse> getAllVipPacks();

    // add To ViP Packs
    @POST("/v2.0/vips")
    Call<ApiResult> addToVIP(@Body TopBarRequest topBarRequest);

    // report user
    @POST("/v2.0/reports")
    Call<ApiResult> reportUser(@Body ReportUser reportUser);

    // report Photo
    @POST("/v2.0/reportphotos")
    Call<ApiResult> reportPhoto(@Body ReportPhoto reportPhoto);

    // Earn Tokens
    @POST("/v2.0/tokensphotos")
    Call<ApiResult> earnTokens(@Body EarnTokens earnTokens);

    // Restore Account
    @POST("/v2.0/profile")
    Call<ApiResult> restoreAccount(@Body RestoreAcc restoreAcc);


    // Auth Facebook
    @POST("/v2.0/facebook")
    Call<ApiInitResponse> authFacebook(@Body FacebookUser facebookUser);
}
