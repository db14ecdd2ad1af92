/*
 * Builds the password dialog binding by mapping the inflated tree into a seven-slot array once and
 * casting each slot into the parent's constructor. No variables or observed fields exist, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty bit.
 */
package com.zensaza.app.databinding;

import android.view.View;

public class DialogEditPasswordSettingImpl extends DialogEditPasswordSetting {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run old password 1, its separator 2, new password 3, separator 4, repeat password 5
     * and send button 6, with the root at 0 and no id entry, hence the count of 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zensaza.app.R.id.oldPassword, 1);
        sViewsWithIds.put(com.zensaza.app.R.id.np_layout_separator, 2);
        sViewsWithIds.put(com.zensaza.app.R.id.newPassword, 3);
        sViewsWithIds.put(com.zensaza.app.R.id.rpp_layout_separator, 4);
        sViewsWithIds.put(com.zensaza.app.R.id.repeatPassword, 5);
        sViewsWithIds.put(com.zensaza.app.R.id.sendBtn, 6);
    }

    public DialogEditPasswordSettingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogEditPasswordSettingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot and parameter order differ: newPassword takes bindings[3] while oldPassword, listed
        // later, takes bindings[1]. The id table and this list must therefore change together.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[6]
            );
        this.main.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no expressions are bound, so nothing in the views changes here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
