/*
 * Maps this module's Android layout resource ids and root-view tags to their generated
 * data-binding classes, and names three other mappers as dependencies. A static SparseIntArray
 * turns each R.layout id into a dense local number from 1 to 55. getDataBinder switches on that
 * number, checks that the root view's tag equals the expected "layout/<name>_0" string, and
 * constructs the matching binding; numbers 51 to 55 go to a second private switch. getLayoutId
 * runs the other way, turning a tag string back into an R.layout id through a map that is built
 * the first time it is used. convertBrIdToString answers from a one-entry table. Every table is
 * static, filled once during class initialization and then only read by the methods shown.
 */
package com.zensaza.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.databinding.ActivityActivateBindingImpl;
import com.zensaza.app.databinding.ActivityActiveBindingImpl;
import com.zensaza.app.databinding.ActivityBevipBindingImpl;
import com.zensaza.app.databinding.ActivityCamBindingImpl;
import com.zensaza.app.databinding.ActivityContactsPickupBindingImpl;
import com.zensaza.app.databinding.ActivityEditProfileBindingImpl;
import com.zensaza.app.databinding.ActivityFilterBindingImpl;
import com.zensaza.app.databinding.ActivityForgetPasswordBindingImpl;
import com.zensaza.app.databinding.ActivityFriendsBindingImpl;
import com.zensaza.app.databinding.ActivityLikesBindingImpl;
import com.zensaza.app.databinding.ActivityLoginBindingImpl;
import com.zensaza.app.databinding.ActivityMainBindingImpl;
import com.zensaza.app.databinding.ActivityPayBindingImpl;
import com.zensaza.app.databinding.ActivityPhotosBindingImpl;
import com.zensaza.app.databinding.ActivityProfileBindingImpl;
import com.zensaza.app.databinding.ActivityRegisterBindingImpl;
import com.zensaza.app.databinding.ActivitySettingsBindingImpl;
import com.zensaza.app.databinding.ActivityShareBindingImpl;
import com.zensaza.app.databinding.ActivitySplashBindingImpl;
import com.zensaza.app.databinding.ActivityTopBarBindingImpl;
import com.zensaza.app.databinding.ActivityUsersSliderBindingImpl;
import com.zensaza.app.databinding.ActivityViewerBindingImpl;
import com.zensaza.app.databinding.BannerAdsItemBindingImpl;
import com.zensaza.app.databinding.DialogEditEmailSettingImpl;
import com.zensaza.app.databinding.DialogEditPasswordSettingImpl;
import com.zensaza.app.databinding.DialogFinishRegistrationImpl;
import com.zensaza.app.databinding.FragmentFavoritesBindingImpl;
import com.zensaza.app.databinding.FragmentItemPhotoImpl;
import com.zensaza.app.databinding.FragmentItemSliderBindingImpl;
import com.zensaza.app.databinding.FragmentMainBindingImpl;
import com.zensaza.app.databinding.FragmentMqttchatBindingImpl;
import com.zensaza.app.databinding.FragmentNotificationBindingImpl;
import com.zensaza.app.databinding.FragmentPhotosBindingImpl;
import com.zensaza.app.databinding.FragmentProfileBindingImpl;
import com.zensaza.app.databinding.FragmentReactionBindingImpl;
import com.zensaza.app.databinding.FragmentReservationsBindingImpl;
import com.zensaza.app.databinding.FragmentTokensBindingImpl;
import com.zensaza.app.databinding.FragmentTopPhotosBindingImpl;
import com.zensaza.app.databinding.FriendItemBindingImpl;
import com.zensaza.app.databinding.IncludeProfileInfosLayoutBindingImpl;
import com.zensaza.app.databinding.IncludeTopListLayoutBindingImpl;
import com.zensaza.app.databinding.NativeAdsItemBindingImpl;
import com.zensaza.app.databinding.NavHeaderMainBindingImpl;
import com.zensaza.app.databinding.NetworkItemBindingImpl;
import com.zensaza.app.databinding.NotificationItemBindingImpl;
import com.zensaza.app.databinding.PhotosItemBindingImpl;
import com.zensaza.app.databinding.ProfilePhotoItemBindingImpl;
import com.zensaza.app.databinding.ReservationOpItemBindingImpl;
import com.zensaza.app.databinding.TokensOpItemBindingImpl;
import com.zensaza.app.databinding.TopBarButtonBindingImpl;
import com.zensaza.app.databinding.TopBarPackItemBindingImpl;
import com.zensaza.app.databinding.TopBarRecycleViewItemBindingImpl;
import com.zensaza.app.databinding.TopBarUserItemBindingImpl;
import com.zensaza.app.databinding.UserLikeItemBindingImpl;
import com.zensaza.app.databinding.UsersItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method overrides the library's DataBinderMapper. No method keeps per-instance state,
 * so every instance behaves the same way: they all read the same static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 55 with no gaps, and none is 0. Both getDataBinder
   * overloads treat a lookup result of 0 as "layout not handled here", so a new constant must
   * never be 0. A new layout needs four things: a constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a
   * switch case and an InnerLayoutIdLookup entry.
   */
  private static final int LAYOUT_ACTIVITYACTIVATE = 1;

  private static final int LAYOUT_ACTIVITYACTIVE = 2;

  private static final int LAYOUT_ACTIVITYBEVIP = 3;

  private static final int LAYOUT_ACTIVITYCAM = 4;

  private static final int LAYOUT_ACTIVITYCONTACTSPICKUP = 5;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 6;

  private static final int LAYOUT_ACTIVITYFILTER = 7;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 8;

  private static final int LAYOUT_ACTIVITYFRIENDS = 9;

  private static final int LAYOUT_ACTIVITYLIKES = 10;

  private static final int LAYOUT_ACTIVITYLOGIN = 11;

  private static final int LAYOUT_ACTIVITYMAIN = 12;

  private static final int LAYOUT_ACTIVITYPAY = 13;

  private static final int LAYOUT_ACTIVITYPHOTOS = 14;

  private static final int LAYOUT_ACTIVITYPROFILE = 15;

  private static final int LAYOUT_ACTIVITYREGISTER = 16;

  private static final int LAYOUT_ACTIVITYSETTINGS = 17;

  private static final int LAYOUT_ACTIVITYSHARE = 18;

  private static final int LAYOUT_ACTIVITYSPLASH = 19;

  private static final int LAYOUT_ACTIVITYTOPBAR = 20;

  private static final int LAYOUT_ACTIVITYUSERSSLIDER = 21;

  private static final int LAYOUT_ACTIVITYVIEWER = 22;

  /**
   * The three dialog constants name dialog_footer_* layouts. Their binding classes are
   * DialogEditEmailSettingImpl, DialogEditPasswordSettingImpl and DialogFinishRegistrationImpl, so
   * the class name cannot be derived from the layout name when tracing a binding.
   */
  private static final int LAYOUT_DIALOGFOOTEREDITEMAILSETTING = 23;

  private static final int LAYOUT_DIALOGFOOTEREDITPASSWORDSETTINGS = 24;

  private static final int LAYOUT_DIALOGFOOTERFBSUBSCRIBE = 25;

  private static final int LAYOUT_FRAGMENTFAVORITES = 26;

  /**
   * fragment_item_photo binds to FragmentItemPhotoImpl, whose name lacks the Binding part that
   * most other classes here carry.
   */
  private static final int LAYOUT_FRAGMENTITEMPHOTO = 27;

  private static final int LAYOUT_FRAGMENTITEMSLIDER = 28;

  private static final int LAYOUT_FRAGMENTMAIN = 29;

  private static final int LAYOUT_FRAGMENTMQTTCHAT = 30;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 31;

  private static final int LAYOUT_FRAGMENTPHOTOS = 32;

  private static final int LAYOUT_FRAGMENTPROFILE = 33;

  private static final int LAYOUT_FRAGMENTREACTION = 34;

  private static final int LAYOUT_FRAGMENTRESERVATIONS = 35;

  private static final int LAYOUT_FRAGMENTTOKENS = 36;

  private static final int LAYOUT_FRAGMENTTOPPHOTOS = 37;

  private static final int LAYOUT_INCLUDEPROFILEINFOSLAYOUT = 38;

  private static final int LAYOUT_INCLUDETOPLISTLAYOUT = 39;

  /**
   * From here through 54 the constants use item_* layout names. Their binding classes put Item
   * after the subject instead: item_friend binds FriendItemBindingImpl and item_network_state
   * binds NetworkItemBindingImpl.
   */
  private static final int LAYOUT_ITEMBANNERADSLAYOUT = 40;

  private static final int LAYOUT_ITEMFRIEND = 41;

  private static final int LAYOUT_ITEMNATIVEADSLAYOUT = 42;

  private static final int LAYOUT_ITEMNETWORKSTATE = 43;

  private static final int LAYOUT_ITEMNOTIFICATION = 44;

  /**
   * item_photo_search binds PhotosItemBindingImpl, and item_user_search at 54 binds
   * UsersItemBindingImpl; the word "search" does not appear in either class name.
   */
  private static final int LAYOUT_ITEMPHOTOSEARCH = 45;

  private static final int LAYOUT_ITEMPROFILEPHOTOSPHOTO = 46;

  private static final int LAYOUT_ITEMRESERVATIONSOPS = 47;

  private static final int LAYOUT_ITEMTOKENSOPS = 48;

  private static final int LAYOUT_ITEMTOPBARPACKITEM = 49;

  /**
   * The main switch in getDataBinder stops at this constant. Numbers 51 to 55 below have their
   * cases in internalGetViewDataBinding0. A layout numbered 56 would also need a case there, or
   * that method would return null for it.
   */
  private static final int LAYOUT_ITEMTOPBARBUTTON = 50;

  private static final int LAYOUT_ITEMTOPBARRECYCLEVIEW = 51;

  private static final int LAYOUT_ITEMTOPBARUSER = 52;

  private static final int LAYOUT_ITEMUSERLIKE = 53;

  private static final int LAYOUT_ITEMUSERSEARCH = 54;

  /**
   * 55 is both the highest local number and the count of layouts, which is why both lookup tables
   * are created with an initial capacity of 55.
   */
  private static final int LAYOUT_NAVHEADERMAIN = 55;

  /**
   * Keyed by R.layout resource id and valued by the local constant. SparseIntArray.get returns 0
   * for an absent key, and that 0 is the "not ours" signal in both getDataBinder overloads. The
   * capacity is only a sizing hint: the array grows if more entries are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // Runs once when the class is initialized, so the table is full before any getDataBinder call
    // can read it. Example: R.layout.activity_main is stored with value 12, so getDataBinder
    // reaches case LAYOUT_ACTIVITYMAIN for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activate, LAYOUT_ACTIVITYACTIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_active, LAYOUT_ACTIVITYACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bevip, LAYOUT_ACTIVITYBEVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cam, LAYOUT_ACTIVITYCAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts_pickup, LAYOUT_ACTIVITYCONTACTSPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friends, LAYOUT_ACTIVITYFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_likes, LAYOUT_ACTIVITYLIKES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photos, LAYOUT_ACTIVITYPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top_bar, LAYOUT_ACTIVITYTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_users_slider, LAYOUT_ACTIVITYUSERSSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_viewer, LAYOUT_ACTIVITYVIEWER);
    // The order of the put calls does not affect lookups, because SparseIntArray keeps its keys
    // sorted internally. Only each pairing of resource id and local number matters.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_footer_editemail_setting, LAYOUT_DIALOGFOOTEREDITEMAILSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_footer_editpassword_settings, LAYOUT_DIALOGFOOTEREDITPASSWORDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_footer_fb_subscribe, LAYOUT_DIALOGFOOTERFBSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorites, LAYOUT_FRAGMENTFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_photo, LAYOUT_FRAGMENTITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_slider, LAYOUT_FRAGMENTITEMSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mqttchat, LAYOUT_FRAGMENTMQTTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photos, LAYOUT_FRAGMENTPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reaction, LAYOUT_FRAGMENTREACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservations, LAYOUT_FRAGMENTRESERVATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tokens, LAYOUT_FRAGMENTTOKENS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top_photos, LAYOUT_FRAGMENTTOPPHOTOS);
    // The include_* layouts are bound through this same table as top-level layouts. A view
    // inflated from them needs the tag "layout/<name>_0" just like any activity layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_profile_infos_layout, LAYOUT_INCLUDEPROFILEINFOSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_list_layout, LAYOUT_INCLUDETOPLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_ads_layout, LAYOUT_ITEMBANNERADSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend, LAYOUT_ITEMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ads_layout, LAYOUT_ITEMNATIVEADSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_network_state, LAYOUT_ITEMNETWORKSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_search, LAYOUT_ITEMPHOTOSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_photos_photo, LAYOUT_ITEMPROFILEPHOTOSPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reservations_ops, LAYOUT_ITEMRESERVATIONSOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tokens_ops, LAYOUT_ITEMTOKENSOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_bar_pack_item, LAYOUT_ITEMTOPBARPACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_topbar_button, LAYOUT_ITEMTOPBARBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_topbar_recycleview, LAYOUT_ITEMTOPBARRECYCLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_topbar_user, LAYOUT_ITEMTOPBARUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_like, LAYOUT_ITEMUSERLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_search, LAYOUT_ITEMUSERSEARCH);
    // Each constant from 1 to 55 appears exactly once as a value in this block. A constant without
    // an entry could never be selected by getDataBinder, because the switch only ever sees numbers
    // that came out of this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
  }

  /**
   * Resolves the binding for a single inflated root view. The layout id is first narrowed to a
   * local number. A result of 0 means the layout is not listed here, and null is returned without
   * reading the view, so a view with no tag only fails for layouts this mapper knows. For a known
   * layout the root's tag must exactly equal the string that layout expects; otherwise an
   * exception is thrown instead of returning a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id that was never put into INTERNAL_LAYOUT_ID_LOOKUP yields 0, skips the whole
    // block and ends at the return null below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and then compared in every case by calling equals on the string
      // literal. A tag that is not a String therefore never matches, and it ends in the
      // IllegalArgumentException of its case instead of a cast error.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException before any case runs. This keeps
      // it separate from the IllegalArgumentException used for a tag that is present but does not
      // match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case has the same shape. It compares the tag with "layout/<layout name>_0". On a
        // match it constructs the binding from the given component and view; on any other value it
        // throws, quoting the received tag. No case falls through, because each path returns or
        // throws. Example: R.layout.activity_activate gives 1, and a root tagged
        // layout/activity_activate_0 yields a new ActivityActivateBindingImpl.
        case  LAYOUT_ACTIVITYACTIVATE: {
          if ("layout/activity_activate_0".equals(tag)) {
            return new ActivityActivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_activate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACTIVE: {
          if ("layout/activity_active_0".equals(tag)) {
            return new ActivityActiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_active is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBEVIP: {
          if ("layout/activity_bevip_0".equals(tag)) {
            return new ActivityBevipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bevip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAM: {
          if ("layout/activity_cam_0".equals(tag)) {
            return new ActivityCamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cam is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTSPICKUP: {
          if ("layout/activity_contacts_pickup_0".equals(tag)) {
            return new ActivityContactsPickupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contacts_pickup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTER: {
          if ("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRIENDS: {
          if ("layout/activity_friends_0".equals(tag)) {
            return new ActivityFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIKES: {
          if ("layout/activity_likes_0".equals(tag)) {
            return new ActivityLikesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_likes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOS: {
          if ("layout/activity_photos_0".equals(tag)) {
            return new ActivityPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPBAR: {
          if ("layout/activity_top_bar_0".equals(tag)) {
            return new ActivityTopBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_top_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERSSLIDER: {
          if ("layout/activity_users_slider_0".equals(tag)) {
            return new ActivityUsersSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_users_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWER: {
          if ("layout/activity_viewer_0".equals(tag)) {
            return new ActivityViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_viewer is invalid. Received: " + tag);
        }
        // The tag and the error message use the layout name dialog_footer_editemail_setting, while
        // the class constructed is DialogEditEmailSettingImpl. The message therefore names the
        // layout, not the binding class.
        case  LAYOUT_DIALOGFOOTEREDITEMAILSETTING: {
          if ("layout/dialog_footer_editemail_setting_0".equals(tag)) {
            return new DialogEditEmailSettingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_footer_editemail_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFOOTEREDITPASSWORDSETTINGS: {
          if ("layout/dialog_footer_editpassword_settings_0".equals(tag)) {
            return new DialogEditPasswordSettingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_footer_editpassword_settings is invalid. Received: " + tag);
        }
        // The layout name dialog_footer_fb_subscribe and the class DialogFinishRegistrationImpl
        // share no stem. Within this mapper, this case is the only place the two are linked.
        case  LAYOUT_DIALOGFOOTERFBSUBSCRIBE: {
          if ("layout/dialog_footer_fb_subscribe_0".equals(tag)) {
            return new DialogFinishRegistrationImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_footer_fb_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITES: {
          if ("layout/fragment_favorites_0".equals(tag)) {
            return new FragmentFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
        }
        // The matching tag is layout/fragment_item_photo_0, and the class created is
        // FragmentItemPhotoImpl. Searching for a FragmentItemPhotoBinding implementation will not
        // find it.
        case  LAYOUT_FRAGMENTITEMPHOTO: {
          if ("layout/fragment_item_photo_0".equals(tag)) {
            return new FragmentItemPhotoImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMSLIDER: {
          if ("layout/fragment_item_slider_0".equals(tag)) {
            return new FragmentItemSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMQTTCHAT: {
          if ("layout/fragment_mqttchat_0".equals(tag)) {
            return new FragmentMqttchatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mqttchat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOS: {
          if ("layout/fragment_photos_0".equals(tag)) {
            return new FragmentPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREACTION: {
          if ("layout/fragment_reaction_0".equals(tag)) {
            return new FragmentReactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reaction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONS: {
          if ("layout/fragment_reservations_0".equals(tag)) {
            return new FragmentReservationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOKENS: {
          if ("layout/fragment_tokens_0".equals(tag)) {
            return new FragmentTokensBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tokens is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPPHOTOS: {
          if ("layout/fragment_top_photos_0".equals(tag)) {
            return new FragmentTopPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPROFILEINFOSLAYOUT: {
          if ("layout/include_profile_infos_layout_0".equals(tag)) {
            return new IncludeProfileInfosLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_profile_infos_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOPLISTLAYOUT: {
          if ("layout/include_top_list_layout_0".equals(tag)) {
            return new IncludeTopListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_top_list_layout is invalid. Received: " + tag);
        }
        // From this case on, the binding class reorders the layout name. For example,
        // item_banner_ads_layout constructs BannerAdsItemBindingImpl, and the error text still
        // quotes the layout name.
        case  LAYOUT_ITEMBANNERADSLAYOUT: {
          if ("layout/item_banner_ads_layout_0".equals(tag)) {
            return new BannerAdsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_ads_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIEND: {
          if ("layout/item_friend_0".equals(tag)) {
            return new FriendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEADSLAYOUT: {
          if ("layout/item_native_ads_layout_0".equals(tag)) {
            return new NativeAdsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_ads_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNETWORKSTATE: {
          if ("layout/item_network_state_0".equals(tag)) {
            return new NetworkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATION: {
          if ("layout/item_notification_0".equals(tag)) {
            return new NotificationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        // item_photo_search constructs PhotosItemBindingImpl. The plural "Photos" in the class
        // does not follow the singular "photo" in the layout name.
        case  LAYOUT_ITEMPHOTOSEARCH: {
          if ("layout/item_photo_search_0".equals(tag)) {
            return new PhotosItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEPHOTOSPHOTO: {
          if ("layout/item_profile_photos_photo_0".equals(tag)) {
            return new ProfilePhotoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_photos_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESERVATIONSOPS: {
          if ("layout/item_reservations_ops_0".equals(tag)) {
            return new ReservationOpItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_reservations_ops is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOKENSOPS: {
          if ("layout/item_tokens_ops_0".equals(tag)) {
            return new TokensOpItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tokens_ops is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPBARPACKITEM: {
          if ("layout/item_top_bar_pack_item_0".equals(tag)) {
            return new TopBarPackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_top_bar_pack_item is invalid. Received: " + tag);
        }
        // Local number 50 is the last case handled in this switch. Any larger number taken from
        // the table goes to the default branch below.
        case  LAYOUT_ITEMTOPBARBUTTON: {
          if ("layout/item_topbar_button_0".equals(tag)) {
            return new TopBarButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_topbar_button is invalid. Received: " + tag);
        }
        // The default branch passes on the tag it has already read and null-checked. The helper
        // therefore neither reads it again nor checks it for null.
        default:
          // layouts past the first 50 are handled separately
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP. Every known local
    // number either returns or throws, above or inside the helper.
    return null;
  }

  /**
   * Second half of the dispatch, for local numbers 51 to 55. It relies on getDataBinder having
   * already rejected a null tag. Any number without a case returns null, and getDataBinder hands
   * that null straight to its caller.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Example: R.layout.item_topbar_recycleview maps to 51 and misses every case of the main
      // switch. It lands here, where the tag layout/item_topbar_recycleview_0 yields a
      // TopBarRecycleViewItemBindingImpl.
      case  LAYOUT_ITEMTOPBARRECYCLEVIEW: {
        if ("layout/item_topbar_recycleview_0".equals(tag)) {
          return new TopBarRecycleViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topbar_recycleview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPBARUSER: {
        if ("layout/item_topbar_user_0".equals(tag)) {
          return new TopBarUserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topbar_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERLIKE: {
        if ("layout/item_user_like_0".equals(tag)) {
          return new UserLikeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_like is invalid. Received: " + tag);
      }
      // item_user_search constructs UsersItemBindingImpl. As with the other item layouts, the
      // class name does not follow the layout name.
      case  LAYOUT_ITEMUSERSEARCH: {
        if ("layout/item_user_search_0".equals(tag)) {
          return new UsersItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_search is invalid. Received: " + tag);
      }
      // nav_header_main, number 55, is the highest local number in use. A layout added after it
      // would need its case in this switch, since the main switch sends everything above 50 here.
      case  LAYOUT_NAVHEADERMAIN: {
        if ("layout/nav_header_main_0".equals(tag)) {
          return new NavHeaderMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
      }
    }
    // When called from getDataBinder, only numbers 51 to 55 arrive here, and each of them has a
    // case above. This return is therefore reached only for a number that has no case.
    return null;
  }

  /**
   * Overload for bindings whose root is made of several views. A null or empty array returns null
   * at once. For a known layout, only the first view's tag is checked for null. The switch that
   * follows has no cases, so after that check every layout ends in return null. The null-tag
   * exception is the only outcome that differs between known and unknown layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is indexed, which would otherwise throw for a zero-length array or a
    // null reference.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root tag string into the R.layout id it
   * came from. Null and unknown tags give 0, the same "no layout" value the forward lookup uses.
   * Example: "layout/fragment_main_0" returns R.layout.fragment_main, but "layout/fragment_main_1"
   * returns 0, because only the _0 suffix is registered.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered without touching InnerLayoutIdLookup, so that holder class is not
    // initialized on this path.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key. Unboxing that null into an int would throw
    // NullPointerException, so it is mapped to 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a local binding-variable id. The table holds only id 0. Any other id,
   * including a negative one, returns null, because SparseArray.get yields null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list, with new mapper instances, on every call. The library's base-adapters
   * mapper comes first, followed by mappers from two other packages, in the order they are added.
   * The initial capacity of 3 matches the number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanmeza.mqttchat.modules.visio.DataBinderMapperImpl());
    result.add(new com.lanmeza.mqttchat.mqttchat.gui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder. The JVM initializes it, and so fills sKeys, only when
   * convertBrIdToString first reads the field, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map, built on first use from getLayoutId. Each key is the tag
   * string that getDataBinder compares against, paired with the same R.layout id registered in
   * INTERNAL_LAYOUT_ID_LOOKUP. The two tables must therefore list the same 55 layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(55);

    static {
      // Each key appears once. HashMap.put keeps only the later value for a repeated key, so a
      // copied line with a changed id would silently replace the earlier mapping.
      sKeys.put("layout/activity_activate_0", R.layout.activity_activate);
      sKeys.put("layout/activity_active_0", R.layout.activity_active);
      sKeys.put("layout/activity_bevip_0", R.layout.activity_bevip);
      sKeys.put("layout/activity_cam_0", R.layout.activity_cam);
      sKeys.put("layout/activity_contacts_pickup_0", R.layout.activity_contacts_pickup);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_filter_0", R.layout.activity_filter);
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      sKeys.put("layout/activity_friends_0", R.layout.activity_friends);
      sKeys.put("layout/activity_likes_0", R.layout.activity_likes);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_photos_0", R.layout.activity_photos);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_top_bar_0", R.layout.activity_top_bar);
      sKeys.put("layout/activity_users_slider_0", R.layout.activity_users_slider);
      sKeys.put("layout/activity_viewer_0", R.layout.activity_viewer);
      sKeys.put("layout/dialog_footer_editemail_setting_0", R.layout.dialog_footer_editemail_setting);
      sKeys.put("layout/dialog_footer_editpassword_settings_0", R.layout.dialog_footer_editpassword_settings);
      sKeys.put("layout/dialog_footer_fb_subscribe_0", R.layout.dialog_footer_fb_subscribe);
      sKeys.put("layout/fragment_favorites_0", R.layout.fragment_favorites);
      sKeys.put("layout/fragment_item_photo_0", R.layout.fragment_item_photo);
      sKeys.put("layout/fragment_item_slider_0", R.layout.fragment_item_slider);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_mqttchat_0", R.layout.fragment_mqttchat);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_photos_0", R.layout.fragment_photos);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_reaction_0", R.layout.fragment_reaction);
      sKeys.put("layout/fragment_reservations_0", R.layout.fragment_reservations);
      sKeys.put("layout/fragment_tokens_0", R.layout.fragment_tokens);
      sKeys.put("layout/fragment_top_photos_0", R.layout.fragment_top_photos);
      sKeys.put("layout/include_profile_infos_layout_0", R.layout.include_profile_infos_layout);
      sKeys.put("layout/include_top_list_layout_0", R.layout.include_top_list_layout);
      sKeys.put("layout/item_banner_ads_layout_0", R.layout.item_banner_ads_layout);
      sKeys.put("layout/item_friend_0", R.layout.item_friend);
      sKeys.put("layout/item_native_ads_layout_0", R.layout.item_native_ads_layout);
      sKeys.put("layout/item_network_state_0", R.layout.item_network_state);
      sKeys.put("layout/item_notification_0", R.layout.item_notification);
      sKeys.put("layout/item_photo_search_0", R.layout.item_photo_search);
      sKeys.put("layout/item_profile_photos_photo_0", R.layout.item_profile_photos_photo);
      sKeys.put("layout/item_reservations_ops_0", R.layout.item_reservations_ops);
      sKeys.put("layout/item_tokens_ops_0", R.layout.item_tokens_ops);
      sKeys.put("layout/item_top_bar_pack_item_0", R.layout.item_top_bar_pack_item);
      sKeys.put("layout/item_topbar_button_0", R.layout.item_topbar_button);
      sKeys.put("layout/item_topbar_recycleview_0", R.layout.item_topbar_recycleview);
      sKeys.put("layout/item_topbar_user_0", R.layout.item_topbar_user);
      sKeys.put("layout/item_user_like_0", R.layout.item_user_like);
      sKeys.put("layout/item_user_search_0", R.layout.item_user_search);
      // Last of the 55 entries, one per local constant. A layout added to
      // INTERNAL_LAYOUT_ID_LOOKUP and to the switch, but not here, would still bind, yet
      // getLayoutId would report 0 for its tag.
      sKeys.put("layout/nav_header_main_0", R.layout.nav_header_main);
    }
  }
}
