package com.zensaza.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed holder for the views of R.layout.fragment_profile: the profile summary, the photo grid,
 * its progress layout and the edit button. profileInfos holds the binding of the included
 * layout, not a View.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingBtn;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final LinearLayout prLayout;

  @NonNull
  public final IncludeProfileInfosLayoutBinding profileInfos;

  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton floatingBtn, RecyclerView gridView, LinearLayout prLayout,
      IncludeProfileInfosLayoutBinding profileInfos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingBtn = floatingBtn;
    this.gridView = gridView;
    this.prLayout = prLayout;
    this.profileInfos = profileInfos;
  }
}
