package com.zensaza.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Typed holder for the views of R.layout.activity_bevip: the features card with its list and
 * button, and the packs card with its shimmer, pack grid and policy text.
 */
public abstract class ActivityBevipBinding extends ViewDataBinding {
  @NonNull
  public final Button button3;

  @NonNull
  public final CardView cardVipDo;

  @NonNull
  public final CardView cardVipPlus;

  @NonNull
  public final TextView policyTxt;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView vipPacksList;

  protected ActivityBevipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button3, CardView cardVipDo, CardView cardVipPlus, TextView policyTxt,
      RecyclerView recycleView, ShimmerFrameLayout shimmerView, Toolbar toolbar,
      RecyclerView vipPacksList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button3 = button3;
    this.cardVipDo = cardVipDo;
    this.cardVipPlus = cardVipPlus;
    this.policyTxt = policyTxt;
    this.recycleView = recycleView;
    this.shimmerView = shimmerView;
    this.toolbar = toolbar;
    this.vipPacksList = vipPacksList;
  }
}
