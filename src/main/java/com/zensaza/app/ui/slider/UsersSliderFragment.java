/*
 * Shows one user's profile card inside a slider: name, description, badges, avatar, and buttons
 * for the full profile, liking, and messaging or friendship. A SliderViewModel keyed by the user
 * id holds the user, and its saved-user LiveData fills the view. Further LiveData streams carry
 * server replies for likes, token-paid friend adds, friend requests, request removal and
 * acceptance. Each successful reply edits the shared user's relation, writes the user back to the
 * app's search manager and redraws the affected buttons. The user field is shared by the observers
 * and the click handlers, and it is replaced whenever the saved-user stream or the profile screen
 * returns a newer copy.
 */
package com.zensaza.app.ui.slider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.FragmentItemSliderBinding;
import com.zensaza.app.lib.GlideApp;
import com.zensaza.app.models.AcceptFriendsRequest;
import com.zensaza.app.models.FriendsRequest;
import com.zensaza.app.models.Likes;
import com.zensaza.app.models.Relation;
import com.zensaza.app.models.Settings;
import com.zensaza.app.models.TokenFriends;
import com.zensaza.app.models.User;
import com.zensaza.app.network.ApiLikesResponse;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.dialogs.AddRequestDialog;
import com.zensaza.app.ui.dialogs.AddTokensDialog;
import com.zensaza.app.ui.dialogs.ApproveFrDialog;
import com.zensaza.app.ui.dialogs.ChooseAddFriendDialog;
import com.zensaza.app.ui.dialogs.PayTokenDialog;
import com.zensaza.app.ui.dialogs.SwitchToVipDialog;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.Util;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.gui.MqttChat;

public class UsersSliderFragment extends BaseFragment {

    private FragmentItemSliderBinding binding;
    private ActivityResultLauncher<Intent> ProfileLauncher;
    /**
     * The profile shown. The constructor sets it on first creation; later it is replaced by each
     * saved-user emission and by the copy reread after the profile screen returns.
     */
    private User user;
    private ProgressDialog mProgressDialog;
    private SliderViewModel mSliderViewModel;
    /**
     * True when the shown user is the logged-in user. It is recomputed on each saved-user emission
     * and read by btnLike and btnMessageAction to stop liking or messaging oneself.
     */
    private boolean self_profile;

    /**
     * Keys the ViewModel and names the avatar transition. It comes from the saved state on
     * recreation, otherwise from the user passed to the constructor.
     */
    private int userId;

    /**
     * Used when the system recreates the fragment. The user field stays null then, so
     * onViewCreated reads the id from the saved bundle instead.
     */
    public UsersSliderFragment() {
    }

    public UsersSliderFragment(User user) {
        this.user = user;
    }

    /**
     * The user is passed through the constructor, not a Bundle. After recreation only the saved id
     * and whatever the ViewModel already holds are available.
     */
    public static UsersSliderFragment newInstance(User user) {
        return new UsersSliderFragment(user);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_slider, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation the user field is null, so the id must come from the bundle written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {

            userId = savedInstanceState.getInt("userId");

        } else {

            userId = user.getUserId();
        }

        // The transition name is the user id, e.g. "42", so a shared-element transition can match
        // this avatar. View.setTransitionName exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            binding.userAvatarPhoto.setTransitionName(String.valueOf(userId));
        }

        // The ViewModel is fetched under the id string as its key, e.g. "42" for user 42, so the
        // same instance is found again after a configuration change.
        mSliderViewModel = new ViewModelProvider(this)
                .get(String.valueOf(userId), SliderViewModel.class);

        // Only a freshly created fragment has a user here. After recreation nothing is saved, and
        // the ViewModel keeps the user it already holds.
        if (user != null) {
            mSliderViewModel.saveUser(user);
        }

        // Every non-null emission refreshes the whole card: the static text and avatar first, then
        // the buttons, which depend on self_profile set just before.
        mSliderViewModel.savedUserLiveData().observe(getViewLifecycleOwner(), user -> {

            if (user != null) {

                this.user = user;
                this.self_profile = this.user.getUserId() == App.getInstance().getLoggedUser().getUserId();

                initProfileData(this.user);

                initProfileUi(this.user);
            }
        });

        // Whatever the result code, the user is reread by id from the search manager, since the
        // profile screen may have changed the copy stored there. Only the buttons are rebuilt, not
        // the name or avatar.
        ProfileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    user = App.getInstance().getSearchManager().getUserByUserId(user.getUserId());

                    initProfileUi(user);
                });

        progressObserver();

        LikesObserver();

        TokenFriendsObserver();

        FriendRequestObserver();

        RemoveFriendRequestObserver();

        AcceptFriendRequestObserver();
    }

    private void progressObserver() {

        // A true value shows a blocking indeterminate dialog. A false value dismisses the last
        // dialog shown, if any was created.
        mSliderViewModel.progressDialogLiveData().observe(this, show -> {

            if (show) {

                mProgressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.wait_please), true);

            } else {

                if (mProgressDialog != null) mProgressDialog.dismiss();
            }
        });
    }

    private void LikesObserver() {

        mSliderViewModel.likesLiveData().observe(this, apiLikesResponse -> {

            // On success the stored like flag is toggled, e.g. false becomes true after a like.
            // The user is then written back to the search manager so other screens read the new
            // flag.
            if (apiLikesResponse.getOk()) {

                user.getRelation().setLikes(!user.getRelation().getLikes());
                App.getInstance().getSearchManager().updateUser(user);

                Toast.makeText(getmActivity(), user.getRelation().getLikes() ? R.string.like : R.string.not_like, Toast.LENGTH_LONG).show();

            } else if (apiLikesResponse.getError().equals(ApiLikesResponse.REACHED_LIMIT)) {

                // The tap already flipped the button before the reply arrived, so on failure it is
                // reset to the stored flag. A reached-limit error offers the VIP upgrade instead
                // of a toast.
                binding.likeIcon.setLiked(user.getRelation().getLikes());
                new SwitchToVipDialog(getActivity()).show(getString(R.string.max_users_like));

            } else {

                binding.likeIcon.setLiked(user.getRelation().getLikes());
                Toast.makeText(getmActivity(), apiLikesResponse.getError(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void TokenFriendsObserver() {

        mSliderViewModel.TokensFriendsLiveData().observe(this, apiResult -> {

            if (apiResult.isOk()) {

                // A paid add makes the users friends at once. The chat contact list is refreshed
                // so the new friend can be messaged, and all buttons are rebuilt because message
                // visibility depends on the relation.
                user.getRelation().setRelation(Relation.RELATION.F);
                App.getInstance().getSearchManager().updateUser(user);

                MqttChat.getInstance().refreshContactsList();

                initProfileUi(user);

                Toast.makeText(getmActivity(), getString(R.string.add_request_accepted, user.getName() + " " + user.getSurName()), Toast.LENGTH_LONG).show();

            } else {

                AlertDialogUtil.alertBox(getResources().getString(R.string.error), apiResult.getError(), getmActivity());
            }
        });
    }

    private void FriendRequestObserver() {

        mSliderViewModel.FriendRequestsLiveData().observe(this, apiResult -> {

            if (apiResult.isOk()) {

                // A sent request moves the relation to FR, and only the message icon is redrawn,
                // switching to the waiting image.
                user.getRelation().setRelation(Relation.RELATION.FR);
                App.getInstance().getSearchManager().updateUser(user);

                btnMessageIcon(user);

                Toast.makeText(getmActivity(), getString(R.string.friends_request_add), Toast.LENGTH_LONG).show();

            } else if (apiResult.getError().equals(FriendsRequest.REACHED_LIMIT)) {

                // Hitting the friend limit offers the VIP upgrade rather than showing the raw
                // error text.
                new SwitchToVipDialog(getmActivity()).show(getString(R.string.max_friends_Reached));

            } else {

                AlertDialogUtil.alertBox(getResources().getString(R.string.error), apiResult.getError(), getmActivity());
            }
        });
    }

    private void RemoveFriendRequestObserver() {

        mSliderViewModel.RemoveFriendRequestsLiveData().observe(this, apiResult -> {

            if (apiResult.isOk()) {

                // A removed request resets the relation to I, and the icon is redrawn for that
                // state from the user's settings.
                user.getRelation().setRelation(Relation.RELATION.I);
                App.getInstance().getSearchManager().updateUser(user);

                btnMessageIcon(user);

                Toast.makeText(getmActivity(), getString(R.string.friends_request_remove), Toast.LENGTH_LONG).show();

            } else {

                AlertDialogUtil.alertBox(getResources().getString(R.string.error), apiResult.getError(), getmActivity());
            }
        });
    }

    private void AcceptFriendRequestObserver() {

        mSliderViewModel.AcceptFriendRequestsLiveData().observe(this, apiResult -> {

            if (apiResult.isOk()) {

                // Acceptance follows the same steps as a paid add: the relation becomes F,
                // contacts refresh, and every button is rebuilt.
                user.getRelation().setRelation(Relation.RELATION.F);
                App.getInstance().getSearchManager().updateUser(user);

                MqttChat.getInstance().refreshContactsList();

                initProfileUi(user);

                Toast.makeText(getmActivity(), getString(R.string.add_request_accepted, user.getName() + " " + user.getSurName()), Toast.LENGTH_LONG).show();

            } else {

                AlertDialogUtil.alertBox(getResources().getString(R.string.error), apiResult.getError(), getmActivity());
            }
        });
    }

    private void initProfileData(User user) {

        // The avatar loader reads the user field, not the parameter; both refer to the same object
        // here because the observer assigns the field first.
        loadUserMaxUrlImage();

        // For example, name "Ann", surname "Lee" and age 30 give "Ann Lee, 30". An age of zero or
        // less drops the suffix.
        binding.userName.setText(user.getName() + " " + user.getSurName() + (user.getAge() > 0 ? ", " + user.getAge() : ""));

        // Gender 0 selects the men label and any other value the women label. The country is
        // appended only for a positive code, and the city only when it is non-null and non-empty.
        binding.userDesc.setText((user.getGender() == 0 ? getmActivity().getString(R.string.f_men) : getmActivity().getString(R.string.f_women))
                + (user.getCountry() > 0 ? ", " + Util.CountryName(getmActivity(), user.getCountry()) : "")
                + (user.getCity() != null && !user.getCity().equals("") ? ", " + user.getCity() : ""));

        user.buildProfileStatus(getmActivity(), binding.userStatus);

        binding.profileVerified.setVisibility(user.getAccount().isVerified() ? View.VISIBLE : View.GONE);

        binding.profileVip.setVisibility(user.getAccount().isVip() ? View.VISIBLE : View.GONE);

        binding.profileReserved.setVisibility(user.isReserved() ? View.VISIBLE : View.GONE);

        binding.userAvatarPhoto.setOnClickListener(view -> showProfileActivity());
    }

    private void initProfileUi(User user) {

        // Each of these reads the user's current relation, so the set is rerun after a relation
        // change that can alter visibility.
        btnProfile(user);
        btnLike(user);
        btnMessage(user);
        btnMessageIcon(user);
    }

    private void btnProfile(User user) {

        binding.profileIcon.setVisibility(View.VISIBLE);
        binding.profileIcon.setOnClickListener(view -> showProfileActivity());
    }

    private void btnLike(User user) {

        // The like button is visible only for an active account whose relation is not B; btn is
        // true when it must be hidden.
        boolean btn = !(user.getAccount().isActive() && !user.getRelation().getRelation().equals(Relation.RELATION.B));

        binding.likeIcon.setVisibility(btn ? View.GONE : View.VISIBLE);

        // On one's own profile the button keeps its visibility but is disabled and gets no
        // listener.
        if (self_profile) {

            binding.likeIcon.setEnabled(false);

        } else {

            // The button starts at the stored flag. A tap toggles it at once and sends 1 for a
            // like or 0 for an unlike; the observer confirms or reverts it.
            binding.likeIcon.setLiked(user.getRelation().getLikes());
            binding.likeIcon.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    // The stored flag changes only when the response is ok.
                    mSliderViewModel.likesUser(new Likes(user.getUserId(), 1));
                }

                @Override
                public void unLiked(LikeButton likeButton) {

                    mSliderViewModel.likesUser(new Likes(user.getUserId(), 0));
                }
            });
        }
    }

    private void btnMessage(User user) {

        // Hidden for inactive or blocked users, for strangers who accept no friend requests,
        // and for reserved users who are strangers or friends
        boolean btn = !((user.getAccount().isActive() && !user.getRelation().getRelation().equals(Relation.RELATION.B))
                && (!user.getRelation().getRelation().equals(Relation.RELATION.I) || !user.getSettings().getSc_add_friends_r().equals(Settings.NONE))
                && (!user.getRelation().getRelation().equals(Relation.RELATION.I) && !user.getRelation().getRelation().equals(Relation.RELATION.F) || !user.isReserved()));

        binding.messageIcon.setVisibility(btn ? View.GONE : View.VISIBLE);
        // The handler branches on the relation at click time. The relation object is edited in
        // place by the observers, so a later tap sees the updated state.
        binding.messageIcon.setOnClickListener(view -> btnMessageAction(user));
    }

    /**
     * Only the icon is chosen here, by relation. For a stranger (I) whose add-friends setting is
     * ALL, it is the add-friend image when messages are limited to contacts, else the chat image.
     * F, FA and FR each get their own image. Any other case, including a stranger with another
     * setting, leaves the icon unchanged.
     */
    private void btnMessageIcon(User user) {

        if (user.getRelation().getRelation().equals(Relation.RELATION.I)) {

            if (user.getSettings().getSc_add_friends_r().equals(Settings.ALL)) {

                if (user.getSettings().getSc_messages().equals(Settings.CONTACTS)) {

                    binding.messageIcon.setImageResource(R.drawable.ic_profile_short_friends_add);

                } else {

                    binding.messageIcon.setImageResource(R.drawable.ic_profile_short_chat);
                }
            }

        } else if (user.getRelation().getRelation().equals(Relation.RELATION.F)) {

            binding.messageIcon.setImageResource(R.drawable.ic_profile_short_chat_open);

        } else if (user.getRelation().getRelation().equals(Relation.RELATION.FA)) {

            binding.messageIcon.setImageResource(R.drawable.ic_profile_short_friends_validate);

        } else if (user.getRelation().getRelation().equals(Relation.RELATION.FR)) {

            binding.messageIcon.setImageResource(R.drawable.ic_profile_short_friends_wait);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Only the id is stored. On recreation onViewCreated uses it as the ViewModel key.
        outState.putInt("userId", user.getUserId());

        super.onSaveInstanceState(outState);
    }

    private void loadUserMaxUrlImage() {

        // A null or empty large-avatar link skips the network and shows the default avatar for the
        // gender, the same image used as Glide's error fallback.
        if (user.getAvatar_link_max() != null && !user.getAvatar_link_max().equals("")) {

            binding.progressBar.setVisibility(View.VISIBLE);
            // Loading with the application context ties the request to the application's lifecycle
            // rather than the activity's.
            GlideApp.with(getmActivity().getApplicationContext())
                    .load(user.getAvatar_link_max())
                    .error(user.getGender() == 0 ? R.drawable.avatar_men : R.drawable.avatar_girl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            binding.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still place the error drawable on the
                            // view. The listener only hides the spinner.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            binding.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded image itself; here too
                            // only the spinner is hidden.
                            return false;
                        }
                    }).into(binding.userAvatarPhoto);

        } else {

            if (user.getGender() == 0) {
                binding.userAvatarPhoto.setImageResource(R.drawable.avatar_men);
            } else {
                binding.userAvatarPhoto.setImageResource(R.drawable.avatar_girl);
            }
        }
    }

    private void showProfileActivity() {

        // The launcher's callback in onViewCreated handles the return, rereading the user and
        // rebuilding the buttons.
        Util.StartProfileActivity(ProfileLauncher, getmActivity(), user.getUserId(), user.getLongName(), user.getGender(), user.getAvatar_link());
    }

    private void btnMessageAction(User user) {

        // Nothing happens on one's own profile. Otherwise the relation picks the action: chat for
        // F, a friend flow for I, withdrawal for FR, and the approve dialog for FA.
        if (!self_profile) {

            if (user.getRelation().getRelation().equals(Relation.RELATION.F)) {

                MqttChat.getInstance().startChatWithUser(getmActivity(), user.getUserId(), new CallbackListener() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String s) {

                        // Only a failure to open the chat is reported; success needs no extra step
                        // in this fragment.
                        AlertDialogUtil.alertBox(getResources().getString(R.string.error), s, getmActivity());
                    }
                });

            } else if (user.getRelation().getRelation().equals(Relation.RELATION.I)) {

                // A reserved logged-in user cannot send friend requests, so only an information
                // box is shown.
                if (App.getInstance().getLoggedUser().isReserved()) {

                    AlertDialogUtil.infoBox(getString(R.string.information), getString(R.string.reservation_can_not_fr), getmActivity());

                } else if (!user.getSettings().getSc_add_friends_r().equals(Settings.NONE)) {

                    // When messages are limited to contacts, only a free request with a message is
                    // offered. Otherwise the user chooses between paying tokens and sending a
                    // request.
                    if (user.getSettings().getSc_messages().equals(Settings.CONTACTS)) {

                        new AddRequestDialog(getmActivity(), user) {

                            @Override
                            public void onSendFriendRequest(String message) {

                                mSliderViewModel.friendsRequest(new FriendsRequest(App.getInstance().getLoggedUser().getUserId(), user.getUserId(), message));
                            }
                        }.show();

                    } else {

                        new ChooseAddFriendDialog(getmActivity(), user.getLongName()) {
                            @Override
                            public void onChooseAdRequestModeClick(int mode) {

                                // Mode 0 pays with tokens, and any other mode sends a free request
                                // with a message.
                                if (mode == 0) {

                                    // A balance of zero or less opens the top-up dialog instead of
                                    // the payment dialog.
                                    if (App.getInstance().getLoggedUser().getBalance() > 0) {

                                        new PayTokenDialog(mActivity, user.getLongName()) {
                                            @Override
                                            public void onTokensTransferClick() {

                                                mSliderViewModel.tokensFriends(new TokenFriends(App.getInstance().getLoggedUser().getUserId(), user.getUserId()));
                                            }
                                        }.show();

                                    } else {

                                        new AddTokensDialog(getmActivity()).show();
                                    }

                                } else {

                                    new AddRequestDialog(getmActivity(), user) {

                                        @Override
                                        public void onSendFriendRequest(String message) {

                                            mSliderViewModel.friendsRequest(new FriendsRequest(App.getInstance().getLoggedUser().getUserId(), user.getUserId(), message));
                                        }
                                    }.show();

                                }
                            }
                        }.show();

                    }
                }

            } else if (user.getRelation().getRelation().equals(Relation.RELATION.FR)) {

                // The logged user is the sender and the shown user the receiver, so the tap
                // withdraws the pending request sent earlier.
                mSliderViewModel.removeFriendsRequest(App.getInstance().getLoggedUser().getUserId(), user.getUserId());

            } else if (user.getRelation().getRelation().equals(Relation.RELATION.FA)) {

                new ApproveFrDialog(getmActivity(), user) {
                    @Override
                    public void onAcceptFriendRequest(int position) {

                        // The logged user's id goes first, then the shown user's, with 0 as the
                        // last field. The position argument is not used.
                        mSliderViewModel.acceptFriendsRequest(new AcceptFriendsRequest(App.getInstance().getLoggedUser().getUserId(), user.getUserId(), 0));
                    }

                    @Override
                    public void onRefuseFriendRequest(int userId) {

                        // The ids are in the reverse order from a withdrawal: the requester id
                        // from the dialog first, then the logged user as receiver.
                        mSliderViewModel.removeFriendsRequest(userId, App.getInstance().getLoggedUser().getUserId());
                    }
                }.show();
            }
        }
    }
}
