/*
 * Shows one member's profile, or the logged user's own, built from an id, name, gender and avatar
 * taken from the launch intent or the saved state. It asks the view model to load the full profile
 * and reacts through LiveData observers registered in onCreate. Each successful action (like,
 * friend request, accept, block, unlock, paid access) updates the local user's relation, pushes
 * that user to the search manager and redraws the affected widgets. Drawing the menu-dependent UI
 * needs both the menu items from onCreateOptionsMenu and a loaded profile, so either path can
 * trigger initProfileUi. Paid photo or friend access goes through a token dialog, and its result
 * returns to the same navigation methods used for free access.
 */
package com.zensaza.app.ui.profile.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.Config;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.app.TmpData;
import com.zensaza.app.databinding.ActivityProfileBinding;
import com.zensaza.app.models.AcceptFriendsRequest;
import com.zensaza.app.models.Block;
import com.zensaza.app.models.Friend;
import com.zensaza.app.models.FriendsRequest;
import com.zensaza.app.models.Likes;
import com.zensaza.app.models.Relation;
import com.zensaza.app.models.ReportUser;
import com.zensaza.app.models.Settings;
import com.zensaza.app.models.Token;
import com.zensaza.app.models.TokenFriends;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.models.User;
import com.zensaza.app.network.ApiLikesResponse;
import com.zensaza.app.network.ApiProfileResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.dialogs.AddRequestDialog;
import com.zensaza.app.ui.dialogs.AddTokensDialog;
import com.zensaza.app.ui.dialogs.ApproveFrDialog;
import com.zensaza.app.ui.dialogs.BlockUserDialog;
import com.zensaza.app.ui.dialogs.ChooseAddFriendDialog;
import com.zensaza.app.ui.dialogs.PayTokenDialog;
import com.zensaza.app.ui.dialogs.ReportUserDialog;
import com.zensaza.app.ui.dialogs.SuccessDialog;
import com.zensaza.app.ui.dialogs.SwitchToVipDialog;
import com.zensaza.app.ui.dialogs.UnlockUserDialog;
import com.zensaza.app.ui.photos.view.PhotosViewActivity;
import com.zensaza.app.ui.profile.friends.FriendsActivity;
import com.zensaza.app.ui.profile.photos.PhotosActivity;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.Util;
import com.google.android.gms.ads.AdRequest;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.tools.common.DateMessageUtils;

import java.util.List;
import java.util.Map;

public class ProfileActivity extends PresenceActivityA {
    private ActivityProfileBinding binding;
    private ProfileViewModel viewModel;
    /**
     * The single progress dialog currently on screen, or null; progressObserver and onDestroy both
     * dismiss it before clearing it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Starts as a stub made from the launch values and is replaced by the loaded profile; the
     * action observers then change its relation and like flag in place, so it always holds what
     * the screen shows.
     */
    private User user;
    /**
     * True when the loaded profile's id equals the logged user's id. It stays false until the
     * first successful load, so before that the action handlers treat the profile as someone
     * else's.
     */
    private boolean self_profile;
    /**
     * These four launch values are the only state written to the saved-instance bundle; the full
     * profile is fetched again after recreation.
     */
    private int userId;
    private String avatarUrl, userName;
    private int gender;
    /**
     * Null until onCreateOptionsMenu runs. initProfileUi, menu_lock, menu_unlock and likeIcon
     * dereference them, so their callers must wait for the menu.
     */
    private MenuItem profile_like_item, profile_report_item, profile_block_item, profile_unlock_item;

    /**
     * Sets up the toolbar and optional ad, builds a stub user so the avatar and title appear at
     * once, starts the profile load, registers every observer, and wires the two horizontal lists
     * and their "show all" buttons.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the values come from the bundle written by onSaveInstanceState; on a
        // first start they come from the intent.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getInt("userId");
            avatarUrl = savedInstanceState.getString("avatar_url");
            gender = savedInstanceState.getInt("gender");
            userName = savedInstanceState.getString("user_name");
        } else {
            // Absent extras fall back to id 0, gender 0 and empty strings, so later code never
            // sees a null name or avatar from this path.
            userId = getIntent().getIntExtra("userId", 0);
            avatarUrl = getIntent().hasExtra("avatar_url") ? getIntent().getStringExtra("avatar_url") : "";
            gender = getIntent().hasExtra("gender") ? getIntent().getIntExtra("gender", 0) : 0;
            userName = getIntent().hasExtra("user_name") ? getIntent().getStringExtra("user_name") : "";
        }
        setTitle(userName);
        // Ads are shown only when the logged-in account is not VIP; for VIPs the ad view keeps its
        // layout visibility.
        if (!App.getInstance().getLoggedUser().getAccount().isVip()) {
            binding.adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
        }

        // The stub lacks relation and settings, so nothing that reads those may run on it;
        // initProfileUi is deferred until real data arrives.
        user = new User(userId, userName, gender, avatarUrl);

        // Naming the toolbar image after the user id lets a shared-element transition keyed by
        // that string attach to this view; transition names exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.toolbarImage.setTransitionName(String.valueOf(user.getUserId()));
        }
        user.buildProfilePhoto(getApplicationContext(), binding.toolbarImage);

        // The ViewModelProvider keeps the same view model across recreation, and the profile load
        // is requested before the observers below are registered.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        viewModel.loadProfile(user.getUserId());

        // Every observer is tied to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        LoadProfileObserver();
        shimmerObserver();
        progressObserver();
        LikesObserver();
        TokenFriendsObserver();
        FriendRequestObserver();
        RemoveFriendRequestObserver();
        AcceptFriendRequestObserver();
        ReportObserver();
        LockUserObserver();
        UnLockUserObserver();
        TokensTransferOkObserver();
        TokensTransferErrorObserver();

        // Both strips scroll horizontally and get their adapters only after the profile loads, in
        // showPhotos and showFriends.
        binding.photosList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.showImagesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_photos_BtnAction(user);
            }
        });

        binding.friendsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.showallFriendsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_friends_BtnAction(user);
            }
        });
    }

    /**
     * Shows and animates the shimmer placeholder while the view model reports loading, then hides
     * it and stops the animation.
     */
    private void shimmerObserver() {
        viewModel.getShimmerProgress().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean progress) {
                binding.shimmerView.setVisibility(progress ? View.VISIBLE : View.GONE);
                if (progress) {
                    binding.shimmerView.startShimmer();
                } else {
                    binding.shimmerView.stopShimmer();
                }
            }
        });
    }

    /**
     * Applies a loaded profile: it replaces the stub user, updates self_profile and fills the text
     * fields right away.
     */
    private void LoadProfileObserver() {
        viewModel.getProfileLiveData().observe(this, new Observer<ApiProfileResponse>() {
            @Override
            public void onChanged(ApiProfileResponse apiProfileResponse) {
                // A response that is not ok leaves the stub and the shimmer state as they are;
                // nothing is shown to the user.
                if (apiProfileResponse.isOk()) {
                    // Keeps the search manager's copy of this user in step with the freshly loaded
                    // profile.
                    App.getInstance().getSearchManager().updateUser(apiProfileResponse.getUser());
                    user = apiProfileResponse.getUser();
                    // Must be set before initProfileUi, because the menu and like-button logic
                    // read it.
                    self_profile = user.getUserId() == App.getInstance().getLoggedUser().getUserId();
                    initProfileData(user);
                    // initProfileUi uses the menu item fields, which are assigned only in
                    // onCreateOptionsMenu; a profile that comes first is drawn from there.
                    if (profile_like_item != null) initProfileUi(user);
                }
            }
        });
    }

    /**
     * Each true replaces any dialog still showing with a new one. A false dismisses the current
     * dialog; a true and false posted together arrive as the false alone.
     */
    private void progressObserver() {
        viewModel.progressDialogLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (enable) {
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                    mProgressDialog = ProgressDialog.show(ProfileActivity.this, "", getResources().getString(R.string.wait_please), true);
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    /**
     * Handles the server answer to a like or unlike tap. The LikeButton has already changed its
     * own look when tapped, so on failure it is reset to the stored flag.
     */
    private void LikesObserver() {
        viewModel.likesLiveData().observe(this, new Observer<ApiLikesResponse>() {
            @Override
            public void onChanged(ApiLikesResponse response) {
                // On success the local flag is flipped, not read from the response. For example,
                // likes false, the user taps, liked() sends Likes(id, 1), the answer is ok, the
                // flag becomes true and the "like" toast shows.
                if (response.getOk()) {
                    user.getRelation().setLikes(!user.getRelation().getLikes());
                    App.getInstance().getSearchManager().updateUser(user);
                    Toast.makeText(ProfileActivity.this, user.getRelation().getLikes() ? R.string.like : R.string.not_like, Toast.LENGTH_LONG).show();
                } else if (response.getError().equals(ApiLikesResponse.REACHED_LIMIT)) {
                    {
                        // Resets the button to the unchanged flag, so the visual state that the
                        // tap toggled is undone before the VIP upsell appears.
                        if (binding.toolbar.getMenu() != null) {
                            FrameLayout layoutLike = (FrameLayout) binding.toolbar.getMenu().findItem(R.id.profile_like).getActionView();
                            LikeButton likeButton = layoutLike.findViewById(R.id.like_icon);
                            likeButton.setLiked(user.getRelation().getLikes());
                        }
                        new SwitchToVipDialog(ProfileActivity.this).show(getString(R.string.max_users_like));
                    }
                } else {
                    // On any other error the same reset runs, and the raw error text is shown in a
                    // toast.
                    if (binding.toolbar.getMenu() != null) {
                        FrameLayout layoutLike = (FrameLayout) binding.toolbar.getMenu().findItem(R.id.profile_like).getActionView();
                        LikeButton likeButton = layoutLike.findViewById(R.id.like_icon);
                        likeButton.setLiked(user.getRelation().getLikes());
                    }
                    Toast.makeText(ProfileActivity.this, response.getError(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Result of paying tokens to add a friend. Success makes the relation F at once, with no
     * pending-request step.
     */
    private void TokenFriendsObserver() {
        viewModel.TokensFriendsLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult response) {
                // A full redraw is needed, not just the icon, because photo and friend visibility
                // under CONTACTS settings depends on the relation being F.
                if (response.isOk()) {
                    user.getRelation().setRelation(Relation.RELATION.F);
                    App.getInstance().getSearchManager().updateUser(user);
                    // The chat contact list is refreshed so the new friend appears there.
                    MqttChat.getInstance().refreshContactsList();
                    initProfileUi(user);
                    Toast.makeText(ProfileActivity.this, getString(R.string.add_request_accepted, user.getName() + " " + user.getSurName()), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ProfileActivity.this, response.getError(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Result of sending a friend request. Success moves the relation to FR (pending), and only the
     * floating icon changes, to the waiting image.
     */
    private void FriendRequestObserver() {
        viewModel.FriendRequestsLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult response) {
                if (response.isOk()) {
                    user.getRelation().setRelation(Relation.RELATION.FR);
                    App.getInstance().getSearchManager().updateUser(user);
                    btn_floating_icon(user);
                    Toast.makeText(ProfileActivity.this, getString(R.string.friends_request_add), Toast.LENGTH_LONG).show();
                } else if (response.getError().equals(FriendsRequest.REACHED_LIMIT)) {
                    // When the server reports the friend limit, a VIP upsell dialog replaces the
                    // error box.
                    new SwitchToVipDialog(ProfileActivity.this).show(getString(R.string.max_friends_Reached));
                } else {
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), response.getError(), ProfileActivity.this);
                }
            }
        });
    }

    /**
     * Result of removing a request. This one observer serves both cancelling one's own FR request
     * and refusing an incoming FA request, and either way the relation returns to I.
     */
    private void RemoveFriendRequestObserver() {
        viewModel.RemoveFriendRequestsLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult response) {
                if (response.isOk()) {
                    user.getRelation().setRelation(Relation.RELATION.I);
                    App.getInstance().getSearchManager().updateUser(user);
                    btn_floating_icon(user);
                    Toast.makeText(ProfileActivity.this, getString(R.string.friends_request_remove), Toast.LENGTH_LONG).show();
                } else {
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), response.getError(), ProfileActivity.this);
                }
            }
        });
    }

    /**
     * Result of accepting an incoming request. The relation becomes F, contacts are refreshed, and
     * the whole UI is redrawn because friendship unlocks CONTACTS-gated sections.
     */
    private void AcceptFriendRequestObserver() {
        viewModel.AcceptFriendRequestsLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult response) {
                if (response.isOk()) {
                    user.getRelation().setRelation(Relation.RELATION.F);
                    App.getInstance().getSearchManager().updateUser(user);
                    MqttChat.getInstance().refreshContactsList();
                    initProfileUi(user);
                    Toast.makeText(ProfileActivity.this, getString(R.string.add_request_accepted, user.getName() + " " + user.getSurName()), Toast.LENGTH_LONG).show();
                } else {
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), response.getError(), ProfileActivity.this);
                }
            }
        });
    }

    /**
     * A successful report shows a confirmation dialog and changes no local state.
     */
    private void ReportObserver() {
        viewModel.getReportLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult response) {
                if (response.isOk()) {
                    new SuccessDialog(ProfileActivity.this).show(getString(R.string.succes),
                            getString(R.string.report_description));
                } else {
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), response.getError(), ProfileActivity.this);
                }
            }
        });
    }

    /**
     * After a block the relation becomes B and the like is cleared.
     */
    private void LockUserObserver() {
        viewModel.getBlockLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult response) {
                if (response.isOk()) {
                    // initProfileUi then hides the like item, block item, floating button, photos
                    // and friends, and shows the unlock item.
                    user.getRelation().setRelation(Relation.RELATION.B);
                    user.getRelation().setLikes(false);
                    App.getInstance().getSearchManager().updateUser(user);
                    initProfileUi(user);
                    MqttChat.getInstance().refreshContactsList();
                } else {
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), response.getError(), ProfileActivity.this);
                }
            }
        });
    }

    /**
     * After an unblock the relation falls back to I, not to whatever it was before the block, and
     * the UI is redrawn from that.
     */
    private void UnLockUserObserver() {
        viewModel.getUnlockLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult response) {
                if (response.isOk()) {
                    user.getRelation().setRelation(Relation.RELATION.I);
                    App.getInstance().getSearchManager().updateUser(user);
                    initProfileUi(user);
                } else {
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), response.getError(), ProfileActivity.this);
                }
            }
        });
    }

    /**
     * Called after a token transfer succeeds; it resumes the action that required payment.
     */
    private void TokensTransferOkObserver() {
        viewModel.getTokensTransferLiveData().observe(this, new Observer<TokenOp>() {
            @Override
            public void onChanged(TokenOp tokenOp) {
                // The operation label says what was bought. For media, a non-null view means a
                // single photo was tapped (opens the viewer with a transition); a null view means
                // the "show all" button (opens the gallery).
                if (tokenOp.getLabel().equals(Token.OpType.access_medias.toString())) {
                    if (tokenOp.getView() != null) {
                        showProfilePhotoInViewer(tokenOp.getView(), tokenOp.getPosition());
                    } else {
                        showProfilePhotosActivity();
                    }
                } else if (tokenOp.getLabel().equals(Token.OpType.access_friends.toString())) {
                    // For friends, a non-negative position opens that friend's profile; a negative
                    // position opens the full friends list.
                    if (tokenOp.getPosition() >= 0) {
                        showFriendProfile(tokenOp.getPosition());
                    } else {
                        showProfileFriendsActivity();
                    }
                }
            }
        });
    }

    /**
     * Transfer failures show in an info box, not an alert box.
     */
    private void TokensTransferErrorObserver() {
        viewModel.getTokensTransferErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                AlertDialogUtil.infoBox(getResources().getString(R.string.error), error, ProfileActivity.this);
            }
        });
    }

    /**
     * Fills the text-only parts of the header and info card; it uses no menu items, so it can run
     * as soon as the profile loads.
     */
    private void initProfileData(final User user) {
        showProfileTitle(user);
        showProfileInfos(user);
    }

    /**
     * Builds the header: a location line, a "last seen" text, the presence icon, and the verified,
     * VIP and reserved badges.
     */
    private void showProfileTitle(final User user) {
        // Country code 0 means no country; a null or empty city adds nothing, otherwise ", <city>"
        // is appended after the country name.
        binding.userDescription.setText((new StringBuilder())
                .append(user.getCountry() > 0 ? Util.CountryName(this, user.getCountry()) : "")
                .append(user.getCity() != null && !user.getCity().equals("") ? ", " + user.getCity() : "")
                .toString());

        // "Last seen" appears only for users who are not online and have a positive timestamp;
        // otherwise the field is cleared, so a reused view shows no stale text.
        if (!user.getStatus().equals(Presence.ONLINE) && user.getTimestamp() > 0) {
            binding.userAgo.setText(DateMessageUtils.ContactAgo(this, String.valueOf(user.getTimestamp())));
        } else {
            binding.userAgo.setText("");
        }

        // Offline hides the status icon entirely.
        if (user.getStatus().equals(Presence.OFFLINE)) {
            binding.userStatus.setVisibility(View.GONE);
        } else {
            binding.userStatus.setVisibility(View.VISIBLE);
            if (user.getStatus().equals(Presence.ONLINE)) {
                binding.userStatus.setImageResource(R.drawable.ic_profile_status_online);
            } else if (user.getStatus().equals(Presence.BUSY)) {
                binding.userStatus.setImageResource(R.drawable.ic_profile_status_busy);
            } else {
                // Any status other than online, busy or offline gets the away icon.
                binding.userStatus.setImageResource(R.drawable.ic_profile_status_away);
            }
        }

        // Each badge is set both ways, so a redraw after a change hides a badge that no longer
        // applies.
        binding.profileVerified.setVisibility(user.getAccount().isVerified() ? View.VISIBLE : View.GONE);
        binding.profileVip.setVisibility(user.getAccount().isVip() ? View.VISIBLE : View.GONE);
        binding.profileReserved.setVisibility(user.isReserved() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the info card, using "-" as the placeholder for a missing age or country.
     */
    private void showProfileInfos(final User user) {
        binding.profileInfos.getRoot().setVisibility(View.VISIBLE);
        binding.profileInfos.userNameSurname.setText(user.getName() + " " + user.getSurName());

        // Gender 0 maps to the men label; any other value maps to the women label.
        binding.profileInfos.userGender.setText(user.getGender() == 0 ? R.string.f_men : R.string.f_women);
        // An age of 0 or below displays as "-".
        binding.profileInfos.userAge.setText(user.getAge() > 0 ? user.getAge() + "" : "-");
        binding.profileInfos.userCountry.setText((new StringBuilder())
                .append(user.getCountry() > 0 ? Util.CountryName(this, user.getCountry()) : "-")
                .append(user.getCity() != null && !user.getCity().equals("") ? ", " + user.getCity() : "")
                .toString());
    }

    /**
     * Redraws everything that depends on relation, settings or the menu. It needs non-null menu
     * items and a user with settings and relation, so it runs only from the profile observer after
     * the menu exists, from onCreateOptionsMenu after a load, or from later action observers.
     */
    private void initProfileUi(final User user) {
        menu_lock(user);
        menu_unlock(user);
        reserved_layout(user);
        btn_floating(user);
        btn_floating_icon(user);
        likeIcon(user);
        layout_photos(user);
        layout_friends(user);
    }

    /**
     * The block item shows only for an active account that is not one's own and not already
     * blocked.
     */
    private void menu_lock(final User user) {
        boolean visible;
        visible = user.getAccount().isActive() && !self_profile &&
                !user.getRelation().getRelation().equals(Relation.RELATION.B);

        profile_block_item.setVisible(visible);
    }

    /**
     * The unlock item shows exactly when the relation is B, whatever the account state.
     */
    private void menu_unlock(final User user) {
        boolean visible;
        visible = user.getRelation().getRelation().equals(Relation.RELATION.B);
        profile_unlock_item.setVisible(visible);
    }

    private void reserved_layout(final User user) {
        if ((user.getRelation().getRelation().equals(Relation.RELATION.I) ||
                user.getRelation().getRelation().equals(Relation.RELATION.F)) && user.isReserved()) {
            binding.reservedIcon.setVisibility(View.VISIBLE);
            // Loads the reserving user's avatar into the icon.
            user.getReservedUser().buildProfilePhoto(this, binding.reservedIcon);
            // Tapping the icon opens the reserving user's profile in a new instance of this
            // screen.
            binding.reservedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.StartProfileActivity(null, ProfileActivity.this,
                            user.getReservedUser().getUserId(),
                            user.getReservedUser().getName() + " " + user.getReservedUser().getSurname(),
                            user.getReservedUser().getGender(),
                            user.getReservedUser().getAvatar_link());
                }
            });
        }
    }

    /**
     * Sets the floating button's visibility, and its click handler acts on the current relation.
     */
    private void btn_floating(final User user) {
        boolean visible;
        visible = user.getAccount().isActive() &&
                !(user.getRelation().getRelation().equals(Relation.RELATION.B)) &&
                !(user.getRelation().getRelation().equals(Relation.RELATION.I) &&
                        user.getSettings().getSc_add_friends_r().equals(Settings.NONE)) &&
                !((user.getRelation().getRelation().equals(Relation.RELATION.I) ||
                        user.getRelation().getRelation().equals(Relation.RELATION.F)) &&
                        user.isReserved());
        // The click listener is replaced on every redraw, so it always holds the latest user
        // object.
        binding.floatingBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.floatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_floatingAction(user);
            }
        });
    }

    /**
     * Picks the floating icon for the relation. It is called alone after request changes, so it
     * must not depend on anything else redrawn by initProfileUi.
     */
    private void btn_floating_icon(final User user) {
        if (user.getRelation().getRelation().equals(Relation.RELATION.I)) {
            // For a stranger, the icon is set only when requests are ALL: CONTACTS-only messaging
            // gives the add-friend icon, any other messaging setting gives the chat icon. Other
            // request settings leave the previous icon.
            if (user.getSettings().getSc_add_friends_r().equals(Settings.ALL)) {
                if (user.getSettings().getSc_messages().equals(Settings.CONTACTS)) {
                    binding.floatingBtn.setImageResource(R.drawable.ic_profile_short_friends_add);
                } else {
                    binding.floatingBtn.setImageResource(R.drawable.ic_profile_short_chat);
                }
            }
        } else if (user.getRelation().getRelation().equals(Relation.RELATION.F)) {
            binding.floatingBtn.setImageResource(R.drawable.ic_profile_short_chat_open);
        } else if (user.getRelation().getRelation().equals(Relation.RELATION.FA)) {
            binding.floatingBtn.setImageResource(R.drawable.ic_profile_short_friends_validate);
        } else if (user.getRelation().getRelation().equals(Relation.RELATION.FR)) {
            binding.floatingBtn.setImageResource(R.drawable.ic_profile_short_friends_wait);
        }
    }

    /**
     * Decides whether the photo strip shows.
     */
    private void layout_photos(final User user) {
        boolean hide = (user.getPhotos() == null || user.getPhotos().size() == 0
                || user.getSettings().getSc_medias().equals(Settings.NONE)
                || ((user.getSettings().getSc_medias().equals(Settings.CONTACTS)
                || user.getSettings().getSc_medias().equals(Settings.CONTACTS_TOKENS))
                && !user.getRelation().getRelation().equals(Relation.RELATION.F))
                || user.getRelation().getRelation().equals(Relation.RELATION.B) ||
                !user.getAccount().isActive());

        binding.photosLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        // The adapter is rebuilt only when visible, so a hidden strip keeps its previous adapter.
        if (!hide) {
            showPhotos(user);
        }
    }

    /**
     * Fills the strip. The header counts every photo, while the list gets at most
     * Config.maxPhotosProfile of them.
     */
    private void showPhotos(final User user) {
        binding.photosLayout.setVisibility(View.VISIBLE);
        // Example with a limit of 6: for 10 photos the header reads 10 and the strip shows the
        // first 6 through subList, a view on the same list.
        binding.photosHeader.setText(getResources().getString(R.string.pictures, "" + user.getPhotos().size()));

        // Token-gated settings make the adapter mark items as paid content.
        boolean view_tokens = user.getSettings().getSc_medias().equals(Settings.CONTACTS_TOKENS)
                || user.getSettings().getSc_medias().equals(Settings.ALL_TOKENS);
        //load adapter
        UserMediasAdapter photosAdapter = new UserMediasAdapter(user.getPhotos().size() >= Config.maxPhotosProfile ?
                user.getPhotos().subList(0, Config.maxPhotosProfile) : user.getPhotos(),
                view_tokens, getApplicationContext());
        // The tap position is an index into the truncated list, which begins at the same index as
        // the full photo list.
        photosAdapter.setmClickListener(new UserMediasAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                layout_photos_itemAction(user, view, position);
            }
        });
        // Setting a new adapter discards the old one, so redraws after relation changes replace
        // the strip completely.
        binding.photosList.setAdapter(photosAdapter);
    }

    /**
     * Same visibility rules as photos, applied to the contacts setting and the friends list.
     */
    private void layout_friends(final User user) {
        boolean hide = (user.getFriends() == null || user.getFriends().size() == 0
                || user.getSettings().getSc_contacts().equals(Settings.NONE)
                || ((user.getSettings().getSc_contacts().equals(Settings.CONTACTS)
                || user.getSettings().getSc_contacts().equals(Settings.CONTACTS_TOKENS))
                && !user.getRelation().getRelation().equals(Relation.RELATION.F))
                || user.getRelation().getRelation().equals(Relation.RELATION.B) ||
                !user.getAccount().isActive());

        binding.friendsLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (!hide) {
            showFriends(user);
        }
    }

    /**
     * Fills the friends strip with the user's friend list as given, with no truncation.
     */
    private void showFriends(final User user) {
        binding.friendsLayout.setVisibility(View.VISIBLE);
        // The header uses the server's friend count, which can differ from the size of the list
        // being shown.
        binding.friendsHeader.setText(getResources().getString(R.string.friends, "" + user.getFriendsCount()));
        // Token-gated contact settings mark items as paid in the adapter.
        boolean view_tokens = user.getSettings().getSc_contacts().equals(Settings.CONTACTS_TOKENS)
                || user.getSettings().getSc_contacts().equals(Settings.ALL_TOKENS);
        //load adapter
        UserContactsAdapter friendsAdapter = new UserContactsAdapter(user.getFriends(),
                view_tokens, getApplicationContext());
        friendsAdapter.setmClickListener(new UserContactsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                layout_friends_itemAction(user, view, position);
            }
        });
        binding.friendsList.setAdapter(friendsAdapter);
    }

    /**
     * Shows the like heart for active, non-blocked users. On one's own profile the button is shown
     * but disabled, and no listener is attached.
     */
    private void likeIcon(final User user) {
        // Blocked or inactive users get no like item at all.
        final boolean visible = user.getAccount().isActive() && !user.getRelation().getRelation().equals(Relation.RELATION.B);
        profile_like_item.setVisible(visible);

        if (visible) {
            FrameLayout layoutLike = (FrameLayout) profile_like_item.getActionView();
            LikeButton likeButton = layoutLike.findViewById(R.id.like_icon);
            // Liking oneself is prevented by disabling the button, not by hiding it.
            if (self_profile) {
                likeButton.setEnabled(false);
            } else {
                likeButton.setLiked(user.getRelation().getLikes());
                likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // Liked sends 1 and unliked sends 0; the result comes back through
                        // LikesObserver.
                        viewModel.likesUser(new Likes(user.getUserId(), 1));
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        viewModel.likesUser(new Likes(user.getUserId(), 0));
                    }
                });
            }
        }
    }

    /**
     * Inflates the menu and keeps references to its items. All items except report start hidden,
     * and the full redraw runs here only if the profile already loaded, detected by non-null
     * settings.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu, menu);

        profile_like_item = menu.findItem(R.id.profile_like);
        profile_report_item = menu.findItem(R.id.profile_report);
        profile_block_item = menu.findItem(R.id.profile_block);
        profile_unlock_item = menu.findItem(R.id.profile_unlock);

        // Hiding first means no action is offered until relation and settings are known.
        profile_like_item.setVisible(false);
        profile_report_item.setVisible(true);
        profile_block_item.setVisible(false);
        profile_unlock_item.setVisible(false);
        // Settings are null on the stub user, so this skips the redraw until the profile observer
        // calls it.
        if (user.getSettings() != null) initProfileUi(user);

        return true;
    }

    /**
     * Handles toolbar actions. Report, block and unlock open confirmation dialogs only when this
     * is not one's own profile.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Like taps are handled by the LikeButton in the item's action view, so the menu click
            // does nothing here.
            case R.id.profile_like:
                break;
            // Report breaks out to the final return true.
            case R.id.profile_report:
                if (!self_profile) {
                    new ReportUserDialog(this, user) {
                        @Override
                        public void onReportUserClick(int reason) {
                            viewModel.reportUser(new ReportUser(App.getInstance().getLoggedUser().getUserId(), user.getUserId(), reason));
                        }
                    }.show();
                }
                break;
            case R.id.profile_block:
                if (!self_profile) {
                    new BlockUserDialog(this, user) {
                        @Override
                        public void onBlockUserClick() {
                            viewModel.blockUser(new Block(App.getInstance().getLoggedUser().getUserId(), user.getUserId()));
                        }
                    }.show();
                }
                // Block and unblock return true directly, whether or not a dialog was shown.
                return true;
            case R.id.profile_unlock:
                if (!self_profile) {
                    new UnlockUserDialog(this, user) {
                        @Override
                        public void onUnLockUserClick() {
                            viewModel.unlockUser(new Block(App.getInstance().getLoggedUser().getUserId(), user.getUserId()));
                        }
                    }.show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only by the like and report cases, after their break.
        return true;
    }

    /**
     * Dismisses any open progress dialog before the window goes away, so it is not left attached
     * to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Saves only the launch values that onCreate restores; relation and settings are reloaded from
     * the server.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("userId", userId);
        outState.putString("avatar_url", avatarUrl);
        outState.putInt("gender", gender);
        outState.putString("user_name", userName);

        super.onSaveInstanceState(outState);
    }

    /**
     * Runs the floating-button action chosen by the relation. Nothing happens on one's own profile
     * or for B.
     */
    private void btn_floatingAction(final User user) {
        if (!self_profile) {
            // A friend (F) opens chat directly; chat errors show in an alert and success needs no
            // handling.
            if (user.getRelation().getRelation().equals(Relation.RELATION.F)) {
                MqttChat.getInstance().startChatWithUser(this, user.getUserId(), new CallbackListener() {
                    @Override
                    public void onError(String error) {
                        AlertDialogUtil.alertBox(getResources().getString(R.string.error), error, ProfileActivity.this);
                    }

                    @Override
                    public void onSuccess(Object message) {

                    }
                });
            } else if (user.getRelation().getRelation().equals(Relation.RELATION.I)) {
                // A reserved logged user may not send requests and gets an info box instead.
                if (App.getInstance().getLoggedUser().isReserved()) {
                    AlertDialogUtil.infoBox(getString(R.string.information), getString(R.string.reservation_can_not_fr), this);
                } else if (!user.getSettings().getSc_add_friends_r().equals(Settings.NONE)) {
                    // When the target accepts messages only from contacts, the request dialog
                    // opens directly; otherwise the user first chooses how to connect.
                    if (user.getSettings().getSc_messages().equals(Settings.CONTACTS)) {
                        new AddRequestDialog(this, user) {
                            @Override
                            public void onSendFriendRequest(String message) {
                                viewModel.friendsRequest(new FriendsRequest(App.getInstance().getLoggedUser().getUserId(), user.getUserId(), message));
                            }
                        }.show();
                    } else {
                        // Mode 0 means paying tokens to become friends immediately; any other mode
                        // sends a normal request.
                        new ChooseAddFriendDialog(this, user.getLongName()) {
                            @Override
                            public void onChooseAdRequestModeClick(int request_mode) {
                                if (request_mode == 0) {
                                    // Any positive balance opens the payment dialog; with zero or
                                    // less, the buy-tokens dialog shows instead.
                                    if (App.getInstance().getLoggedUser().getBalance() > 0) {
                                        new PayTokenDialog(mActivity, user.getLongName()) {
                                            @Override
                                            public void onTokensTransferClick() {
                                                viewModel.tokensFriends(new TokenFriends(App.getInstance().getLoggedUser().getUserId(), user.getUserId()));
                                            }
                                        }.show();
                                    } else {
                                        new AddTokensDialog(ProfileActivity.this).show();
                                    }
                                } else {
                                    new AddRequestDialog(ProfileActivity.this, user) {
                                        @Override
                                        public void onSendFriendRequest(String message) {
                                            viewModel.friendsRequest(new FriendsRequest(App.getInstance().getLoggedUser().getUserId(), user.getUserId(), message));
                                        }
                                    }.show();
                                }
                            }
                        }.show();
                    }
                }
            } else if (user.getRelation().getRelation().equals(Relation.RELATION.FR)) {
                // Tapping while pending (FR) withdraws one's own request, with the logged user as
                // sender and the profile user as receiver.
                viewModel.removeFriendsRequest(App.getInstance().getLoggedUser().getUserId(),
                        user.getUserId());
            } else if (user.getRelation().getRelation().equals(Relation.RELATION.FA)) {
                // An incoming request (FA) can be accepted or refused.
                new ApproveFrDialog(this, user) {
                    @Override
                    public void onAcceptFriendRequest(int peer_id) {
                        viewModel.acceptFriendsRequest(new AcceptFriendsRequest(App.getInstance().getLoggedUser().getUserId(),
                                user.getUserId(), 0));
                    }

                    @Override
                    public void onRefuseFriendRequest(int peer_id) {
                        // Refusing removes the peer's request, so the argument order is reversed
                        // from the FR case: the peer is the sender and the logged user is the
                        // receiver.
                        viewModel.removeFriendsRequest(peer_id, App.getInstance().getLoggedUser().getUserId());
                    }
                }.show();
            }
        }
    }

    /**
     * Handles a tap on one photo. Under ALL_TOKENS or CONTACTS_TOKENS another user's photo costs
     * tokens per view; otherwise the viewer opens directly.
     */
    private void layout_photos_itemAction(final User user, View view, int position) {
        if (!self_profile && (user.getSettings().getSc_medias().equals(Settings.ALL_TOKENS)
                || user.getSettings().getSc_medias().equals(Settings.CONTACTS_TOKENS))) {
            // The view and position are handed to the transfer so TokensTransferOkObserver can
            // open the viewer on the same photo with its transition.
            if (App.getInstance().getLoggedUser().getBalance() > 0) {
                new PayTokenDialog(this, user.getLongName()) {
                    @Override
                    public void onTokensTransferClick() {
                        viewModel.transferAccessMedias(user.getUserId(), view, position);
                    }
                }.show();
            } else {
                new AddTokensDialog(this).show();
            }
        } else {
            showProfilePhotoInViewer(view, position);
        }
    }

    /**
     * Same token gate for the "show all photos" button. The transfer carries no view, so success
     * opens the gallery activity.
     */
    private void layout_photos_BtnAction(final User user) {
        if (!self_profile && (user.getSettings().getSc_medias().equals(Settings.ALL_TOKENS)
                || user.getSettings().getSc_medias().equals(Settings.CONTACTS_TOKENS))) {
            if (App.getInstance().getLoggedUser().getBalance() > 0) {
                new PayTokenDialog(this, user.getLongName()) {
                    @Override
                    public void onTokensTransferClick() {
                        viewModel.transferAccessMedias(user.getUserId());
                    }
                }.show();
            } else {
                new AddTokensDialog(this).show();
            }
        } else {
            showProfilePhotosActivity();
        }
    }

    /**
     * Same token gate for a tapped friend. The position travels with the transfer so success opens
     * that friend's profile.
     */
    private void layout_friends_itemAction(final User user, View view, int position) {
        if (!self_profile && (user.getSettings().getSc_contacts().equals(Settings.ALL_TOKENS)
                || user.getSettings().getSc_contacts().equals(Settings.CONTACTS_TOKENS))) {
            if (App.getInstance().getLoggedUser().getBalance() > 0) {
                new PayTokenDialog(this, user.getLongName()) {
                    @Override
                    public void onTokensTransferClick() {
                        viewModel.transferAccessContacts(user.getUserId(), position);
                    }
                }.show();
            } else {
                new AddTokensDialog(this).show();
            }
        } else {
            showFriendProfile(position);
        }
    }

    /**
     * Same gate for the "show all friends" button. Success opens the full friends list.
     */
    private void layout_friends_BtnAction(final User user) {
        if (!self_profile && (user.getSettings().getSc_contacts().equals(Settings.ALL_TOKENS)
                || user.getSettings().getSc_contacts().equals(Settings.CONTACTS_TOKENS))) {
            if (App.getInstance().getLoggedUser().getBalance() > 0) {
                new PayTokenDialog(this, user.getLongName()) {
                    @Override
                    public void onTokensTransferClick() {
                        viewModel.transferAccessContacts(user.getUserId());
                    }
                }.show();
            } else {
                new AddTokensDialog(this).show();
            }
        } else {
            showProfileFriendsActivity();
        }
    }

    /**
     * Opens the full-screen viewer at a position and, where possible, uses a shared-element
     * transition from the tapped thumbnail.
     */
    public void showProfilePhotoInViewer(View sharedView, int position) {

        // The position is kept in a static on TmpData so onActivityReenter can find the thumbnail
        // of whichever photo the viewer ends on.
        TmpData.currentPosition = position;
        // The photos are handed over through the app's shared TmpData, not the intent, and the
        // viewer reads them from there.
        App.getInstance().getTmpData().setPhotos(user.getPhotosView());

        Intent intent = new Intent(this, PhotosViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("start_item_position", position);

        // With no view, as after some paths, or on old platforms, the activity starts without an
        // animation.
        if (sharedView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this, sharedView, String.valueOf(App.getInstance().getTmpData().getPhotos().get(position).getId()));

            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens the gallery screen, again passing the photos through TmpData and only the display name
     * in the intent.
     */
    public void showProfilePhotosActivity() {
        App.getInstance().getTmpData().setPhotos(user.getPhotosView());
        Intent intent = new Intent(this, PhotosActivity.class);
        intent.putExtra("user_name", user.getLongName());
        startActivity(intent);
    }

    /**
     * The position indexes the user's friend list, the same list given to the friends adapter, and
     * opens that friend in a new profile screen.
     */
    public void showFriendProfile(int position) {
        final Friend friend = user.getFriends().get(position);
        Util.StartProfileActivity(null, ProfileActivity.this, friend.getUserId(),
                friend.getLongName(),
                friend.getGender(),
                friend.getAvatar_link());
    }

    /**
     * The friends screen receives only the id and name and loads the list itself.
     */
    public void showProfileFriendsActivity() {
        Intent intent = new Intent(this, FriendsActivity.class);
        intent.putExtra("userId", user.getUserId());
        intent.putExtra("userName", user.getLongName());
        startActivity(intent);
    }

    /**
     * On return from the photo viewer, the viewer may have moved to another photo. This scrolls
     * the strip to TmpData.currentPosition and remaps the return transition to that thumbnail.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {

        // Scrolling first gives the matching view holder a chance to be laid out before the
        // mapping callback runs.
        binding.photosList.scrollToPosition(TmpData.currentPosition);
        // Replaces the default mapping with the image of the holder at the current position, keyed
        // by its transition name.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                RecyclerView.ViewHolder selectedViewHolder = binding.photosList
                        .findViewHolderForAdapterPosition(TmpData.currentPosition);
                // If that holder is not laid out, the mapping is left unchanged.
                if (selectedViewHolder == null) {
                    return;
                }

                ImageView imageView = selectedViewHolder.itemView.findViewById(R.id.image);
                sharedElements.put(imageView.getTransitionName(), imageView);

            }
        });

        // The re-enter transition is postponed until the strip's next pre-draw, when the scrolled
        // thumbnail exists; the listener removes itself so it fires only once.
        supportPostponeEnterTransition();
        binding.photosList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.photosList.getViewTreeObserver().removeOnPreDrawListener(this);
                supportStartPostponedEnterTransition();
                return true;
            }
        });
    }

}
