/*
 * Connects the audio call screen's view tree to its holder. A static table maps the two included
 * layouts' IDs to slots 1 and 2 of the array that mapBindings fills from the root, with slot 0
 * holding the root CoordinatorLayout. The array constructor wraps each non-null slot in its nested
 * binding. No variables or observable fields are bound, so the dirty-flag cycle only marks the
 * binding as pending and then clears it.
 */
package com.lanmeza.mqttchat.modules.visio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanmeza.mqttchat.modules.visio.R;

@SuppressWarnings("unchecked")
public class MqttchatActivityAudioCallBindingImpl extends MqttchatActivityAudioCallBinding {
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1;
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  static {
    sViewsWithIds = new SparseIntArray();
    // The slot numbers must match the indexes read in the array constructor: 1 feeds mainLayout
    // and 2 feeds phoneBottons.
    sViewsWithIds.put(R.id.mainLayout, 1);
    sViewsWithIds.put(R.id.phoneBottons, 2);
  }

  public MqttchatActivityAudioCallBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array size is 3 because it holds the root at index 0 plus the two mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  public MqttchatActivityAudioCallBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , bindings[1] != null ? MqttchatAudioMainLayoutBinding.bind((android.view.View) bindings[1]) : null
        , bindings[2] != null ? MqttchatBottonsBottomSheetBinding.bind((android.view.View) bindings[2]) : null
        );
    // Index 0 is always the root view given to mapBindings, so this cast requires the layout's
    // root to be a CoordinatorLayout.
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting bit 0 marks work as pending, and hasPendingBindings reports true until
        // executeBindings resets the flags to 0.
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
