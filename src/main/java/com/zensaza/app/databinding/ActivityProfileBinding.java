/*
 * Gives typed access to the views of the activity_profile layout, so callers use fields instead of
 * looking views up by id. It also holds a nested binding for the included profile-info section.
 * The inflate overloads create the layout together with its binding, and the bind overloads attach
 * a binding to a view already inflated from that layout. The overloads without a binding component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. A subclass
 * resolves every view and passes it to the protected constructor, so each field is set once and
 * never reassigned.
 */
package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingActionButton floatingBtn;

  @NonNull
  public final TextView friendsHeader;

  @NonNull
  public final LinearLayout friendsLayout;

  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  public final RelativeLayout mytoolbar;

  @NonNull
  public final TextView photosHeader;

  @NonNull
  public final LinearLayout photosLayout;

  @NonNull
  public final RecyclerView photosList;

  /**
   * This field is a binding, not a view: it owns the views of the included profile-info layout.
   * The subclass registers it so that its pending bindings run together with this binding's.
   */
  @NonNull
  public final IncludeProfileInfosLayoutBinding profileInfos;

  @NonNull
  public final ImageView profileReserved;

  @NonNull
  public final ImageView profileVerified;

  @NonNull
  public final ImageView profileVip;

  @NonNull
  public final CircularImageView reservedIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final ImageButton showImagesBtn;

  @NonNull
  public final ImageButton showallFriendsBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final TextView userAgo;

  @NonNull
  public final TextView userDescription;

  @NonNull
  public final ImageView userStatus;

  /**
   * _localFieldCount sizes the parent's table of observed objects, and the profile subclass passes
   * 1 for the included binding. The view arguments arrive in the order the fields are declared and
   * are stored as given.
   */
  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      FloatingActionButton floatingBtn, TextView friendsHeader, LinearLayout friendsLayout,
      RecyclerView friendsList, RelativeLayout mytoolbar, TextView photosHeader,
      LinearLayout photosLayout, RecyclerView photosList, IncludeProfileInfosLayoutBinding profileInfos,
      ImageView profileReserved, ImageView profileVerified, ImageView profileVip,
      CircularImageView reservedIcon, ShimmerFrameLayout shimmerView, ImageButton showImagesBtn,
      ImageButton showallFriendsBtn, Toolbar toolbar, ImageView toolbarImage, TextView userAgo,
      TextView userDescription, ImageView userStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.floatingBtn = floatingBtn;
    this.friendsHeader = friendsHeader;
    this.friendsLayout = friendsLayout;
    this.friendsList = friendsList;
    this.mytoolbar = mytoolbar;
    this.photosHeader = photosHeader;
    this.photosLayout = photosLayout;
    this.photosList = photosList;
    this.profileInfos = profileInfos;
    this.profileReserved = profileReserved;
    this.profileVerified = profileVerified;
    this.profileVip = profileVip;
    this.reservedIcon = reservedIcon;
    this.shimmerView = shimmerView;
    this.showImagesBtn = showImagesBtn;
    this.showallFriendsBtn = showallFriendsBtn;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.userAgo = userAgo;
    this.userDescription = userDescription;
    this.userStatus = userStatus;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies the
   * layout parameters.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.activity_profile and returns the binding created for it,
    // typed by the explicit type argument.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given, so the caller must place the returned root itself, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and attachToRoot false, so the returned root view is not attached to
    // anything.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, bindingComponent);
  }

  /**
   * Looks up the binding for R.layout.activity_profile on the given view, using the default
   * component.
   */
  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The static ViewDataBinding.bind returns the base binding type, which is why the result is
    // cast to this class.
    return (ActivityProfileBinding)bind(bindingComponent, view, R.layout.activity_profile);
  }
}
