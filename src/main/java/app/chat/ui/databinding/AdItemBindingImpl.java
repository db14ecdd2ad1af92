/*
 * Concrete binding for mqttchat_item_ad_layout. mapBindings collects the one view, and the
 * constructor stores it as root and tags the root view with this binding. mDirtyFlags records
 * whether the rebind requested by invalidateAll is still pending; executeBindings has no view
 * updates and only clears it.
 */
package app.chat.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;

public class AdItemBindingImpl extends AdItemBinding {

  public AdItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // One slot, with no includes or id table, so slot 0 is the tagged root RelativeLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  public AdItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
    );
    // this.root is the RelativeLayout field from slot 0, not the View parameter. Its plain tag is
    // cleared before setRootTag stores the binding.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
