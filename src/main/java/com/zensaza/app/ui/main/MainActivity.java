/*
 * Hosts the main screen: a navigation drawer whose selection decides which fragment fills
 * R.id.frame, plus toolbar badges and drawer counters for messages, notifications, add requests,
 * reservations and token balance. Navigation state lives in the static fields navItemIndex,
 * navSubItemIndex and CURRENT_TAG. Each navigation path calls resetNavMenu while the old index is
 * still set, then writes the new index and tag, then calls loadFragmentByIndex, which marks the
 * new menu item, sets the title and swaps in a cached fragment. navVip records whether the
 * become-VIP item occupies menu position 0, which shifts every other position by one. A
 * ChatiListenerA registered with App in onCreate and removed in onDestroy refreshes the header and
 * the balance counter, and the NotificationsView callbacks refresh the other counters.
 */
package com.zensaza.app.ui.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.app.listeners.ChatiListenerA;
import com.zensaza.app.databinding.ActivityMainBinding;
import com.zensaza.app.databinding.NavHeaderMainBinding;
import com.zensaza.app.models.Photo;
import com.zensaza.app.models.notifications.NotificationsClickListener;
import com.zensaza.app.modules.mqttchat.NotificationsController;
import com.zensaza.app.modules.mqttchat.NotificationsView;
import com.zensaza.app.ui.bevip.BevipActivity;
import com.zensaza.app.ui.main.fragments.adrequests.AddRequetsFragment;
import com.zensaza.app.ui.main.fragments.favorites.FavoritesFragment;
import com.zensaza.app.ui.main.fragments.main.MainFragment;
import com.zensaza.app.ui.main.fragments.notifications.NotificationsFragment;
import com.zensaza.app.ui.main.fragments.photos.PhotosFragment;
import com.zensaza.app.ui.main.fragments.profile.ProfileFragment;
import com.zensaza.app.ui.main.fragments.reactions.ReactionsFragment;
import com.zensaza.app.ui.main.fragments.reservations.ReservationsFragment;
import com.zensaza.app.ui.main.fragments.tokens.TokensFragment;
import com.zensaza.app.ui.settings.SettingsActivity;
import com.zensaza.app.utils.Util;
import com.google.android.material.navigation.NavigationView;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;
import com.lanmeza.mqttchat.gui.ui.fragments.mqttchat.MqttChatFragment;

public class MainActivity extends PresenceActivityA implements NotificationsView {

    /**
     * Static, so the selection is shared by all instances and outlives a single activity instance;
     * onCreate overwrites all three fields from the saved bundle or resets them to home. It is
     * also the fragment manager tag that loadFragmentByIndex checks to tell whether the requested
     * screen is already shown.
     */
    public static String CURRENT_TAG = "home";
    /**
     * Position of the selected drawer item before the +1 shift applied when navVip is true. Values
     * 0 to 7 are top-level items; 8 is the group whose submenu holds tokens (sub index 0) and
     * reactions (sub index 2).
     */
    public static int navItemIndex = 0;
    /**
     * Read only when navItemIndex is 8; navigation paths for the other screens leave it unchanged.
     */
    public static int navSubItemIndex = 0;
    private static final String TAG_HOME = "home";
    private static final String TAG_PHOTOS = "photos";
    private static final String TAG_SETTINGS = "settings";
    private static final String TAG_NOTIFICATIONS = "notifications";
    private static final String TAG_PROFILE = "profile";
    private static final String TAG_FRIENDS = "contacts";
    private static final String TAG_FAVORITES = "favorites";
    private static final String TAG_ADD_REQUESTS = "add_requests";
    private static final String TAG_BALANCE = "balance";
    private static final String TAG_REACTIONS = "reactions";
    private static final String TAG_RESERVATIONS = "reservations";
    /**
     * True while the become-VIP item sits at menu position 0, so the screen with navItemIndex n is
     * menu item n + 1. For example, with navVip true the profile screen (5) is menu item 6.
     * onVipStatusChanged sets it to false when that item is removed.
     */
    private boolean navVip = true;

    /**
     * Indexed by navItemIndex, with navSubItemIndex added from index 8 upward. See
     * loadFragmentByIndex.
     */
    private String[] activityTitles;

    ActivityMainBinding binding;

    private View navHeader;
    private TextView textMessagesCount;
    private TextView textNotificationsCount;
    /**
     * Created in onCreate on the main thread, so posted fragment transactions run on a later pass
     * of the main looper.
     */
    private Handler mHandler;
    NavHeaderMainBinding navHeaderBinding;
    /**
     * Each fragment is created on first request by its getter and cached for this activity
     * instance, so returning to a screen reuses the same object.
     */
    private MainFragment mMainFragment;
    private ProfileFragment mProfileFragment;
    private PhotosFragment mPhotoFragment;
    private AddRequetsFragment mAddRequetsFragment;
    private TokensFragment mTokensFragment;
    private FavoritesFragment mFavoriteFragment;
    private ReactionsFragment mReactionsFragment;
    private NotificationsFragment mNotificationsFragment;
    private MqttChatFragment mqttchatFragment;
    private ReservationsFragment mReservationsFragment;
    private NotificationsController controller;
    /**
     * Kept so that onDestroy can unregister the same instance from App.
     */
    private ChatiListenerA chatiListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ActivityMainBinding) DataBindingUtil.setContentView(this, R.layout.activity_main);

        setSupportActionBar(binding.toolbar);

        mHandler = new Handler();

        // Loaded before any call to loadFragmentByIndex, which indexes this array to set the
        // toolbar title.
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        navHeader = binding.navView.getHeaderView(0);
        navHeaderBinding = DataBindingUtil.bind(navHeader);
        // Tapping the profile area in the drawer header opens the profile screen (index 5) through
        // the same reset, set, load sequence the menu uses.
        navHeaderBinding.opnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetNavMenu();
                navItemIndex = 5;
                CURRENT_TAG = TAG_PROFILE;
                loadFragmentByIndex();
            }
        });
        // A restored state brings back the screen shown before recreation; a fresh start shows
        // home and opens the drawer.
        if (savedInstanceState != null) {
            CURRENT_TAG = savedInstanceState.getString("frTag");
            navItemIndex = savedInstanceState.getInt("navItemIndex");
            navSubItemIndex = savedInstanceState.getInt("navSubItemIndex");
        } else {
            CURRENT_TAG = TAG_HOME;
            navItemIndex = 0;
            navSubItemIndex = 0;
            //Show Nav Bar
            binding.drawerLayout.openDrawer(Gravity.LEFT);
        }
        // A null tint list draws each icon in its own colours, so the plain and selected drawables
        // swapped by resetNavMenu and selectNavMenu keep their look.
        binding.navView.setItemIconTintList(null);
        // The activity passes itself as the NotificationsView; the count callbacks it implements
        // are near the end of this class.
        controller = new NotificationsController(this, this);
        App.getInstance().getNotificationsManager().updateTokensCount();


        // Registered with App here and removed in onDestroy; the callbacks re-read the logged user
        // to refresh the drawer header and the token counter.
        App.getInstance().addChatiListener(chatiListener = new ChatiListenerA() {

            @Override
            public void onRegionalSettingsChanged(String str) {
                _loadUserInfos();
            }

            @Override
            public void onProfilePhotoChanged(Photo photo) {
                _loadUserAvatar();
            }

            @Override
            public void onVipStatusChanged(boolean vipStatus) {
                loadNavViewHeader();
                // a VIP user no longer needs the "become VIP" menu item
                if (vipStatus) {
                    binding.navView.getMenu().removeItem(R.id.nav_vip);
                }
                // Removing the item moves every remaining item up one position, so navVip must
                // become false for later getItem positions to land on the intended entry.
                navVip = !vipStatus;
            }

            public void onUpdateTokensCount(final int count) {
                _updateTokensBalanceCounter();
            }

            public void onUserReserved() {
                loadNavViewHeader();
            }


        });
        // Runs with the logged user's current VIP flag before the first loadFragmentByIndex, whose
        // selectNavMenu call computes menu positions from navVip.
        App.getInstance().onVipStatusChanged(App.getInstance().getLoggedUser().getAccount().isVip());
        setUpNavigationView();
        loadFragmentByIndex();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Each badge reads its count when the menu is inflated; the activity calls
        // invalidateOptionsMenu when counts change, so this method runs again with fresh values.
        final MenuItem menuItemMessage = menu.findItem(R.id.action_messages_count);
        View actionView = menuItemMessage.getActionView();
        int messagesCount = App.getInstance().getNotificationsManager().getMessagesCount().getValue();
        textMessagesCount = actionView
                .findViewById(R.id.cart_badge);
        textMessagesCount.setVisibility(messagesCount > 0 ? View.VISIBLE : View.GONE);
        // The badge is hidden at 0 and otherwise shows counts up to 9, capping larger ones: 3
        // shows "3" and 12 shows "9+".
        textMessagesCount.setText(messagesCount < 10 ? String.valueOf(messagesCount) : "9+");
        // Clicks land on the custom action view, so its listener forwards to onOptionsItemSelected
        // itself and then opens the contacts screen (index 6).
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItemMessage);
                resetNavMenu();
                navItemIndex = 6;
                CURRENT_TAG = TAG_FRIENDS;
                loadFragmentByIndex();

            }
        });

        final MenuItem menuItemNotification = menu.findItem(R.id.action_notifications);
        actionView = menuItemNotification.getActionView();
        int notificationCount = App.getInstance().getNotificationsManager().getNotificationsCount().getValue();
        textNotificationsCount = actionView
                .findViewById(R.id.cart_badge);
        textNotificationsCount.setVisibility(notificationCount > 0 ? View.VISIBLE : View.GONE);
        textNotificationsCount.setText(notificationCount < 10 ? String.valueOf(notificationCount) : "9+");
        // Same pattern for the notifications badge, which opens the notifications screen (index
        // 4).
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItemNotification);
                resetNavMenu();
                navItemIndex = 4;
                CURRENT_TAG = TAG_NOTIFICATIONS;
                loadFragmentByIndex();
            }
        });

        // MenuBuilder is the support library's concrete menu class; enabling optional icons also
        // shows icons for items placed in the overflow menu.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }


    /**
     * Adds no handling of its own, so every item click goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);

    }

    /**
     * Fills the header with the full name and a location line from Util.CountryName and the city.
     * The city is appended after a comma only when it is non-null and non-empty, giving either
     * "Country" or "Country, City".
     */
    private void _loadUserInfos() {
        String name = App.getInstance().getLoggedUser().getName();
        String surName = App.getInstance().getLoggedUser().getSurName();
        navHeaderBinding.name.setText(name + " " + surName);

        String country = Util.CountryName(getApplicationContext(), App.getInstance().getLoggedUser().getCountry());
        String city = App.getInstance().getLoggedUser().getCity();
        navHeaderBinding.description.setText(country + (city != null && !city.equals("") ? ", " + city : ""));
    }

    /**
     * Shows or hides the VIP and reserved badges from the logged user's state, then loads the
     * user's own photo into imgProfile. When the user is reserved, the reserved user's photo is
     * drawn into the reserved badge.
     */
    private void _loadUserAvatar() {
        if (App.getInstance().getLoggedUser().getAccount().isVip())
            navHeaderBinding.badgeVip.setVisibility(View.VISIBLE);
        else
            navHeaderBinding.badgeVip.setVisibility(View.GONE);


        if (App.getInstance().getLoggedUser().isReserved()) {
            navHeaderBinding.badgeReserved.setVisibility(View.VISIBLE);
            App.getInstance().getLoggedUser().getReservedUser().buildProfilePhoto(getApplicationContext(), navHeaderBinding.badgeReserved);
        } else {
            navHeaderBinding.badgeReserved.setVisibility(View.GONE);
        }
        App.getInstance().getLoggedUser().buildProfilePhoto(getApplicationContext(), navHeaderBinding.imgProfile);
    }

    /**
     * Refreshes both header parts; it is called on VIP and reservation changes because the badges
     * depend on both.
     */
    private void loadNavViewHeader() {

        _loadUserInfos();
        _loadUserAvatar();

        navHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * The drawer item's action view must be a TextView, or this cast fails. The badge is hidden at
     * 0 and otherwise shows the count up to 9 and "9+" above.
     */
    public void _updateAddRequestCounter() {
        TextView addRequestCounter = (TextView) MenuItemCompat.getActionView(binding.navView.getMenu().findItem(R.id.nav_add_requests));
        addRequestCounter.setGravity(Gravity.CENTER_VERTICAL);
        addRequestCounter.setTypeface(null, Typeface.BOLD);
        addRequestCounter.setTextColor(getResources().getColor(R.color.mqttchat_tabtextActiveColor));
        if (App.getInstance().getNotificationsManager().getAdRequestsCount().getValue() == 0)
            addRequestCounter.setVisibility(View.GONE);
        else {
            addRequestCounter.setVisibility(View.VISIBLE);
            addRequestCounter.setText(App.getInstance().getNotificationsManager().getAdRequestsCount().getValue() < 10 ? String.valueOf(App.getInstance().getNotificationsManager().getAdRequestsCount().getValue()) : "9+");
        }
    }

    /**
     * Same badge rule as the add-requests counter, applied to the reservations item.
     */
    public void _updateReservationsRequestCounter() {
        TextView reservationsCounter = (TextView) MenuItemCompat.getActionView(binding.navView.getMenu().findItem(R.id.nav_reservations));
        reservationsCounter.setGravity(Gravity.CENTER_VERTICAL);
        reservationsCounter.setTypeface(null, Typeface.BOLD);
        reservationsCounter.setTextColor(getResources().getColor(R.color.mqttchat_tabtextActiveColor));
        if (App.getInstance().getNotificationsManager().getReservationsCount().getValue() == 0)
            reservationsCounter.setVisibility(View.GONE);
        else {
            reservationsCounter.setVisibility(View.VISIBLE);
            reservationsCounter.setText(App.getInstance().getNotificationsManager().getReservationsCount().getValue() < 10 ? String.valueOf(App.getInstance().getNotificationsManager().getReservationsCount().getValue()) : "9+");
        }
    }

    /**
     * Same badge rule, applied to the notifications item; the toolbar badge for notifications is
     * refreshed separately by rebuilding the options menu.
     */
    public void _updateNotificationsCounter() {
        TextView notificationCounter = (TextView) MenuItemCompat.getActionView(binding.navView.getMenu().findItem(R.id.nav_notifications));
        notificationCounter.setGravity(Gravity.CENTER_VERTICAL);
        notificationCounter.setTypeface(null, Typeface.BOLD);
        notificationCounter.setTextColor(getResources().getColor(R.color.mqttchat_tabtextActiveColor));
        if (App.getInstance().getNotificationsManager().getNotificationsCount().getValue() == 0)
            notificationCounter.setVisibility(View.GONE);
        else {
            notificationCounter.setVisibility(View.VISIBLE);
            notificationCounter.setText(App.getInstance().getNotificationsManager().getNotificationsCount().getValue() < 10 ? String.valueOf(App.getInstance().getNotificationsManager().getNotificationsCount().getValue()) : "9+");
        }
    }

    /**
     * Same idea with a plus sign and a higher cap, drawn in the gold token colour: 0 hides the
     * badge, 42 shows "+42" and 150 shows "+99".
     */
    private void _updateTokensBalanceCounter() {
        TextView balanceCounter = (TextView) MenuItemCompat.getActionView(binding.navView.getMenu().findItem(R.id.nav_balance));

        balanceCounter.setGravity(Gravity.CENTER_VERTICAL);
        balanceCounter.setTypeface(null, Typeface.BOLD);
        balanceCounter.setTextColor(getResources().getColor(R.color.gold_token));
        if (App.getInstance().getNotificationsManager().getBalanceCount().getValue() == 0)
            balanceCounter.setVisibility(View.GONE);
        else {
            balanceCounter.setVisibility(View.VISIBLE);
            balanceCounter.setText(App.getInstance().getNotificationsManager().getBalanceCount().getValue() < 100 ? "+" + String.valueOf(App.getInstance().getNotificationsManager().getBalanceCount().getValue()) : "+99");
        }
    }

    /**
     * Maps each drawer item to a navigation index and tag, then a shared tail checks the item and
     * loads its fragment.
     */
    private void setUpNavigationView() {
        binding.navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each case calls resetNavMenu before overwriting navItemIndex, because
                // resetNavMenu un-highlights the item at the old index.
                switch (menuItem.getItemId()) {
                    case R.id.nav_home: {
                        resetNavMenu();
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        break;
                    }
                    case R.id.nav_reservations: {
                        resetNavMenu();
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_RESERVATIONS;
                        break;
                    }
                    case R.id.nav_photos: {
                        resetNavMenu();
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_PHOTOS;
                        break;
                    }
                    case R.id.nav_favorites: {
                        resetNavMenu();
                        navItemIndex = 7;
                        CURRENT_TAG = TAG_FAVORITES;
                        break;
                    }
                    case R.id.nav_add_requests: {
                        resetNavMenu();
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_ADD_REQUESTS;
                        break;
                    }
                    case R.id.nav_notifications: {
                        resetNavMenu();
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_NOTIFICATIONS;
                        break;
                    }
                    // Tokens and reactions live in the submenu of group 8, so both the group index
                    // and the sub index are set.
                    case R.id.nav_balance: {
                        resetNavMenu();
                        navItemIndex = 8;
                        navSubItemIndex = 0;
                        CURRENT_TAG = TAG_BALANCE;
                        break;
                    }
                    case R.id.nav_profile: {
                        resetNavMenu();
                        navItemIndex = 5;
                        CURRENT_TAG = TAG_PROFILE;
                        break;
                    }
                    case R.id.nav_contacts: {
                        resetNavMenu();
                        navItemIndex = 6;
                        CURRENT_TAG = TAG_FRIENDS;
                        break;
                    }
                    // VIP and settings open separate activities instead of fragments, so the
                    // navigation state is left unchanged.
                    case R.id.nav_vip: {
                        binding.drawerLayout.closeDrawers();
                        runVipActivity();
                        break;
                    }

                    case R.id.nav_reactions: {
                        resetNavMenu();
                        navItemIndex = 8;
                        navSubItemIndex = 2;
                        CURRENT_TAG = TAG_REACTIONS;
                        break;
                    }
                    case R.id.nav_settings: {
                        binding.drawerLayout.closeDrawers();
                        runSettingsActivity();
                        break;
                    }
                    // An unknown item sets index 0 without resetting the menu or changing
                    // CURRENT_TAG.
                    default: {
                        navItemIndex = 0;
                        break;
                    }

                }
                // Returning false leaves the two launcher items unselected in the drawer; every
                // other item is checked and its fragment loaded.
                if (menuItem.getItemId() == R.id.nav_vip || menuItem.getItemId() == R.id.nav_settings) {
                    menuItem.setChecked(false);
                    return false;
                } else {
                    menuItem.setChecked(true);
                    loadFragmentByIndex();
                    return true;
                }
            }

        });

        // The toggle links the toolbar's drawer button to the drawer layout; syncState below sets
        // the button to match whether the drawer is currently open.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        binding.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Undoes selectNavMenu for the current indices by unchecking the item and restoring its plain
     * icon, so it must run while navItemIndex and navSubItemIndex still name the screen being
     * left. For example, leaving reactions with navVip true unchecks sub item 2 of menu item 9 and
     * sets ic_nav_reactions.
     */
    private void resetNavMenu() {
        // Whenever the become-VIP item is present at position 0, it is unchecked and given its
        // plain icon.
        if (navVip) {
            binding.navView.getMenu().getItem(0).setChecked(false);
            binding.navView.getMenu().getItem(0).setIcon(R.mipmap.ic_vip_black);
        }

        // Indices below 8 address top-level items; 8 addresses the group, and the sub index picks
        // its child.
        if (navItemIndex < 8)
            binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex)
                    .setChecked(false);
        else
            binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).getSubMenu().getItem(navSubItemIndex)
                    .setChecked(false);

        switch (navItemIndex) {
            case 0:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_home);
                break;
            case 1:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_photos);
                break;
            case 2:
               binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_reservations);
                break;
            case 3:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_friends_request);
                break;
            case 4:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_notifications);
                break;
            case 5:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_profile);
                break;
            case 6:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_contacts);
                break;
            case 7:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_favorites);
                break;
            case 8:

                // Only sub indices 0 and 2 get icons here, matching the only two submenu entries
                // the navigation code selects.
                switch (navSubItemIndex) {
                    case 0:
                        binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex)
                                .getSubMenu().getItem(0).setIcon(R.mipmap.ic_token_gold);
                        break;
                    case 2:
                        binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex)
                                .getSubMenu().getItem(2).setIcon(R.drawable.ic_nav_reactions);
                        break;
                }
                break;


        }
    }

    /**
     * Mirror of resetNavMenu: it checks the item for the current indices and gives it the selected
     * icon. The token item uses the same gold icon in both states.
     */
    private void selectNavMenu() {
        if (navItemIndex < 8)
            binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setChecked(true);
        else
            binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).getSubMenu().getItem(navSubItemIndex).setChecked(true);

        switch (navItemIndex) {
            case 0:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_home_selected);
                break;
            case 1:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_photos_selected);
                break;
            case 2:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_reservations_selected);
                break;
            case 3:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_friends_request_selected);
                break;
            case 4:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_notifications_selected);
                break;
            case 5:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_profile_selected);
                break;
            case 6:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_contacts_selected);
                break;
            case 7:
                binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex).setIcon(R.drawable.ic_nav_favorites_selected);
                break;
            case 8:
                switch (navSubItemIndex) {
                    case 0:
                        binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex)
                                .getSubMenu().getItem(0).setIcon(R.mipmap.ic_token_gold);
                        break;
                    case 2:
                        binding.navView.getMenu().getItem(navVip ? navItemIndex + 1 : navItemIndex)
                                .getSubMenu().getItem(2).setIcon(R.drawable.ic_nav_reactions_selected);
                        break;
                }
                break;
        }


    }

    /**
     * Shows the screen named by the current static state. The menu highlight and toolbar title are
     * updated first, even when the fragment stays the same. Title index examples: reactions is 8 +
     * 2 = 10, balance is 8 + 0 = 8, and profile is 5.
     */
    private void loadFragmentByIndex() {


        // selecting appropriate nav menu item
        selectNavMenu();

        // set toolbar title
        getSupportActionBar().setTitle(activityTitles[navItemIndex >= 8 ? (navItemIndex + navSubItemIndex) : navItemIndex]);

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            // A fragment already attached under CURRENT_TAG means the screen is showing, so no
            // transaction is made and the options menu is not rebuilt.
            binding.drawerLayout.closeDrawers();
            return;
        }

        // The Runnable reads navItemIndex, navSubItemIndex and CURRENT_TAG when it runs, not when
        // it is posted, so a change made before it executes decides which fragment is added.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {

                Fragment fragment = getRequestedFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // Replacing under CURRENT_TAG is what lets the tag check above find this fragment
                // on the next call.
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // has been saved, accepting that the change may be missing on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        // add to the message queue
        mHandler.post(mPendingRunnable);
        // closing Navigation drawer on selecting action item
        binding.drawerLayout.closeDrawers();

        // Rebuilding the options menu makes the toolbar badges re-read their counts.
        invalidateOptionsMenu();
    }

    /**
     * Turns navItemIndex and navSubItemIndex into the cached fragment for that screen. Any other
     * combination, including index 8 with a sub index other than 0 or 2, falls back to the main
     * fragment.
     */
    private Fragment getRequestedFragment() {

        switch (navItemIndex) {
            case 0:
                return getMainFragment();
            case 1:
                return getPhotoFragment();
            case 2:
                return getmReservationsFragment();
            case 3:
                return getAddRequetsFragment();
            case 4:
                return getNotificationsFragment();
            case 5:
                return getProfileFragment();
            case 6:
                return getMqttchatFragment();
            case 7:
                return getmFavoriteFragment();
            case 8:
                switch (navSubItemIndex) {
                    case 0:
                        return getTokensFragment();

                    case 2:
                        return getReactionsFragment();
                }
        }
        return getMainFragment();
    }

    /**
     * The listener passed in lets the main fragment's top bar open the profile screen through the
     * usual reset, set, load sequence.
     */
    public MainFragment getMainFragment() {
        if (mMainFragment == null)
            mMainFragment = MainFragment.newInstance(new MainFragment.TopBarClickListener() {
                @Override
                public void topBarClickOnLoggedUser() {
                    resetNavMenu();
                    navItemIndex = 5;
                    CURRENT_TAG = TAG_PROFILE;
                    loadFragmentByIndex();
                }
            });
        return mMainFragment;
    }

    public ProfileFragment getProfileFragment() {
        if (mProfileFragment == null)
            mProfileFragment = ProfileFragment.newInstance();
        return mProfileFragment;
    }

    public AddRequetsFragment getAddRequetsFragment() {
        if (mAddRequetsFragment == null)
            mAddRequetsFragment = AddRequetsFragment.newInstance();
        return mAddRequetsFragment;
    }

    public TokensFragment getTokensFragment() {
        if (mTokensFragment == null)
            mTokensFragment = TokensFragment.newInstance();
        return mTokensFragment;
    }

    public FavoritesFragment getmFavoriteFragment() {
        if (mFavoriteFragment == null)
            mFavoriteFragment = FavoritesFragment.newInstance();
        return mFavoriteFragment;
    }

    public ReactionsFragment getReactionsFragment() {
        if (mReactionsFragment == null)
            mReactionsFragment = ReactionsFragment.newInstance();
        return mReactionsFragment;
    }

    /**
     * This fragment is the one shown for the contacts screen, index 6.
     */
    public MqttChatFragment getMqttchatFragment() {
        if (mqttchatFragment == null)
            mqttchatFragment = new MqttChatFragment();
        return mqttchatFragment;
    }

    public ReservationsFragment getmReservationsFragment() {
        if (mReservationsFragment == null)
            mReservationsFragment = new ReservationsFragment();
        return mReservationsFragment;
    }

    public PhotosFragment getPhotoFragment() {
        if (mPhotoFragment == null)
            mPhotoFragment = PhotosFragment.newInstance();
        return mPhotoFragment;
    }

    /**
     * The click listener routes tokens notifications to balance (8, sub 0), friends notifications
     * to contacts (6) and reservation notifications to reservations (2).
     */
    public NotificationsFragment getNotificationsFragment() {
        if (mNotificationsFragment == null)
            mNotificationsFragment = NotificationsFragment.newInstance(new NotificationsClickListener() {
                @Override
                public void onTokensNotificationClick() {
                    resetNavMenu();
                    navItemIndex = 8;
                    navSubItemIndex = 0;
                    CURRENT_TAG = TAG_BALANCE;
                    loadFragmentByIndex();
                }

                @Override
                public void onFriendsNotificationClick() {
                    resetNavMenu();
                    navItemIndex = 6;
                    CURRENT_TAG = TAG_FRIENDS;
                    loadFragmentByIndex();
                }

                @Override
                public void onReservationNotificationClick() {
                    resetNavMenu();
                    navItemIndex = 2;
                    CURRENT_TAG = TAG_RESERVATIONS;
                    loadFragmentByIndex();
                }
            });
        return mNotificationsFragment;
    }

    /**
     * Back first closes an open drawer, then returns any other screen to home, and leaves the
     * activity through the superclass only when home is already shown.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers();
            return;
        }

        if (navItemIndex != 0) {
            resetNavMenu();
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadFragmentByIndex();
            return;
        } else {
            super.onBackPressed();

        }
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target activity in the
     * task, finishing the activities above it, instead of stacking a new one.
     */
    private void runVipActivity() {
        Intent mainIntent = new Intent(this, BevipActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);

    }

    private void runSettingsActivity() {
        Intent mainIntent = new Intent(this, SettingsActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);

    }


    /**
     * Passes the reentry code and data to the fragment matched by each code (10 main, 11 profile,
     * 22 photos), skipping any fragment that has not been created yet.
     */
    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);
        if (requestCode == 10) {
            if (mMainFragment != null)
                mMainFragment.onActivityReenter(requestCode, data);
        }
        if (requestCode == 11) {
            if (mProfileFragment != null)
                mProfileFragment.onActivityReenter(requestCode, data);
        }
        if (requestCode == 22) {
            if (mPhotoFragment != null)
                mPhotoFragment.onActivityReenter(requestCode, data);
        }
    }

    /**
     * Notifications appear both in a toolbar badge, refreshed by rebuilding the menu, and in a
     * drawer counter, so both are updated.
     */
    @Override
    public void onNotificationsCountUpdate() {
        invalidateOptionsMenu();
        _updateNotificationsCounter();
    }

    @Override
    public void onAdRequestsCountUpdate() {
        _updateAddRequestCounter();
    }

    /**
     * Messages have only a toolbar badge, so rebuilding the options menu is enough.
     */
    @Override
    public void onMessagesCountUpdate() {
        invalidateOptionsMenu();
    }

    @Override
    public void onBalanceCountUpdate() {
        _updateTokensBalanceCounter();
    }

    @Override
    public void onReservationsCountUpdate() {
        _updateReservationsRequestCounter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putString("frTag", CURRENT_TAG);
        outState.putInt("navItemIndex", navItemIndex);
        outState.putInt("navSubItemIndex", navSubItemIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate, tying its registration to this activity's
        // lifetime.
        App.getInstance().removeChatiListener(chatiListener);
        super.onDestroy();
    }

}
