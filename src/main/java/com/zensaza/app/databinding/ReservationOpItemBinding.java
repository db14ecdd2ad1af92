package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;
import com.zensaza.app.view.CircleUserLayout;

/**
 * Views of R.layout.item_reservations_ops: one reservation. The clickable row is the root; it holds
 * the avatar, the state and the date.
 */
public abstract class ReservationOpItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateOp;

  @NonNull
  public final TextView reservationStatus;

  @NonNull
  public final LinearLayout reservationsHistLayout;

  @NonNull
  public final CircleUserLayout userView;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected ReservationOpItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateOp, TextView reservationStatus, LinearLayout reservationsHistLayout,
      CircleUserLayout userView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateOp = dateOp;
    this.reservationStatus = reservationStatus;
    this.reservationsHistLayout = reservationsHistLayout;
    this.userView = userView;
  }

  @NonNull
  public static ReservationOpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReservationOpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<ReservationOpItemBinding>inflateInternal(inflater, R.layout.item_reservations_ops, root, attachToRoot, bindingComponent);
  }
}
