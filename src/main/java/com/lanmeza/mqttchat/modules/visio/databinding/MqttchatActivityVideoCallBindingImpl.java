/*
 * Connects the video call screen's inflated views to their holder. mapBindings walks the root and
 * fills a three-slot array, using the static ID table to place the main video layout at 1 and the
 * button sheet at 2. The array constructor then binds each found slot through that layout's own
 * bind method. No variables or observables are bound, so the flags only track whether a rebind is
 * pending.
 */
package com.lanmeza.mqttchat.modules.visio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanmeza.mqttchat.modules.visio.R;

@SuppressWarnings("unchecked")
public class MqttchatActivityVideoCallBindingImpl extends MqttchatActivityVideoCallBinding {
  public static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1, so every bit is set and a rebind counts as pending before the constructor calls
   * invalidateAll.
   */
  public long mDirtyFlags = -1;
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainLayout, 1);
    sViewsWithIds.put(R.id.phoneBottons, 2);
  }

  public MqttchatActivityVideoCallBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 slots: the root plus the two IDs registered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  public MqttchatActivityVideoCallBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , bindings[1] != null ? MqttchatVideoMainLayoutBinding.bind((android.view.View) bindings[1]) : null
        , bindings[2] != null ? MqttchatBottonsBottomSheetBinding.bind((android.view.View) bindings[2]) : null
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll sets the flags to 1 and requests a rebind. hasPendingBindings stays true until
    // executeBindings clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
