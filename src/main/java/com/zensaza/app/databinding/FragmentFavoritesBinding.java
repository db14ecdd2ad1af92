/*
 * Exposes the favorites fragment layout as a typed binding holding its list, the progress layout
 * and bar, and the swipe-to-refresh container. Inflate overloads with a parent and attach flag
 * place the tree under that parent's layout rules, while overloads without one return a detached
 * tree. bind wraps a view that was already inflated, and every path uses the fragment_favorites
 * layout with DataBindingUtil's default component unless one is given.
 */
package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensaza.app.R;

public abstract class FragmentFavoritesBinding extends ViewDataBinding {
  public final RecyclerView favoritesList;

  public final LinearLayout prLayout;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout swipeContainer;

  /**
   * The root view is not a field here; the subclass keeps it privately, so callers reach it
   * through getRoot.
   */
  protected FragmentFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView favoritesList, LinearLayout prLayout, ProgressBar progressBar,
      SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoritesList = favoritesList;
    this.prLayout = prLayout;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
  }

  public static FragmentFavoritesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoritesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id is repeated in each overload that does the work, so renaming the layout means
    // updating this one, the other deprecated inflate and bind.
    return ViewDataBinding.<FragmentFavoritesBinding>inflateInternal(inflater, R.layout.fragment_favorites, root, attachToRoot, component);
  }

  public static FragmentFavoritesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoritesBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentFavoritesBinding>inflateInternal(inflater, R.layout.fragment_favorites, null, false, component);
  }

  public static FragmentFavoritesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoritesBinding bind(View view, Object component) {
    return (FragmentFavoritesBinding)bind(component, view, R.layout.fragment_favorites);
  }
}
