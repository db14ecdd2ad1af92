/*
 * Builds the favorites fragment binding by mapping the inflated tree into a five-slot array,
 * passing the list, progress views and refresh container up and keeping the root LinearLayout in a
 * private field. There are no variables or observed fields, so the rebind cycle only toggles one
 * dirty bit.
 */
package com.zensaza.app.databinding;

import android.view.View;

public class FragmentFavoritesBindingImpl extends FragmentFavoritesBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 hold the progress layout, progress bar, refresh container and list; the root
     * takes slot 0 without an id entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zensaza.app.R.id.prLayout, 1);
        sViewsWithIds.put(com.zensaza.app.R.id.progressBar, 2);
        sViewsWithIds.put(com.zensaza.app.R.id.swipe_container, 3);
        sViewsWithIds.put(com.zensaza.app.R.id.favorites_list, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Only clears the flag, since no expressions are bound. After this, hasPendingBindings
        // reports false until invalidateAll sets the bit again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
