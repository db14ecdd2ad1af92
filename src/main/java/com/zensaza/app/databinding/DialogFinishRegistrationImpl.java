/*
 * Builds the registration dialog binding by mapping the inflated tree into an eleven-slot array
 * and casting each slot into the parent's constructor, with the root LinearLayout at slot 0. The
 * layout has no variables or observed fields, so the rebind cycle only sets and clears a single
 * dirty bit.
 */
package com.zensaza.app.databinding;

import android.view.View;

public class DialogFinishRegistrationImpl extends DialogFinishRegistration {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten ids fill slots 1 to 10, and the count of 11 passed to mapBindings covers them plus the
     * root at 0. A new id needs a new slot and a larger count.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zensaza.app.R.id.loginForm, 1);
        sViewsWithIds.put(com.zensaza.app.R.id.email_layout, 2);
        sViewsWithIds.put(com.zensaza.app.R.id.mail, 3);
        sViewsWithIds.put(com.zensaza.app.R.id.gender_layout_separator, 4);
        sViewsWithIds.put(com.zensaza.app.R.id.gender_layout, 5);
        sViewsWithIds.put(com.zensaza.app.R.id.gender_spinner, 6);
        sViewsWithIds.put(com.zensaza.app.R.id.country_layout_separator, 7);
        sViewsWithIds.put(com.zensaza.app.R.id.country_layout, 8);
        sViewsWithIds.put(com.zensaza.app.R.id.country_spinner, 9);
        sViewsWithIds.put(com.zensaza.app.R.id.registerBtn, 10);
    }

    public DialogFinishRegistrationImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogFinishRegistrationImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order:
        // countryLayout comes first but reads slot 8, and main comes tenth but reads slot 0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[7]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[10]
            );
        this.main.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, replacing the all-ones starting value of
        // mDirtyFlags before any binding pass.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
