/*
 * Concrete binding for the profile screen. A static table maps layout ids to slots of a 26-entry
 * array that mapBindings fills from the inflated tree, and the constructor passes those slots to
 * the parent's fields. The only observed object is the included profile-info binding, and its
 * changes set bits in mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings read or
 * reset those bits and forward the same call to the include. executeBindings sets no view
 * properties itself; a rebind only clears the flags and runs the include's pending bindings.
 */
package com.zensaza.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;

public class ActivityProfileBindingImpl extends ActivityProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 26 slots cover every view the binding keeps: 0 to 2 for the root, the inner layout
        // and the shimmer view, 3 for the include, and 4 to 25 for the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // The view in slot 1 holds one include of include_profile_infos_layout, and that include's
        // binding is stored in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"include_profile_infos_layout"},
            new int[] {3},
            new int[] {com.zensaza.app.R.layout.include_profile_infos_layout});
        // Each entry pairs a view id with the slot its view lands in. For example, R.id.adView
        // goes to slot 23, which the constructor casts to AdView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 4);
        sViewsWithIds.put(R.id.collapsingToolbar, 5);
        sViewsWithIds.put(R.id.toolbarImage, 6);
        sViewsWithIds.put(R.id.user_description, 7);
        sViewsWithIds.put(R.id.user_status, 8);
        sViewsWithIds.put(R.id.profile_reserved, 9);
        sViewsWithIds.put(R.id.profile_verified, 10);
        sViewsWithIds.put(R.id.profile_vip, 11);
        sViewsWithIds.put(R.id.user_ago, 12);
        sViewsWithIds.put(R.id.mytoolbar, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.photos_layout, 15);
        sViewsWithIds.put(R.id.photos_header, 16);
        sViewsWithIds.put(R.id.showImagesBtn, 17);
        sViewsWithIds.put(R.id.photos_list, 18);
        sViewsWithIds.put(R.id.friends_layout, 19);
        sViewsWithIds.put(R.id.friends_header, 20);
        sViewsWithIds.put(R.id.showallFriendsBtn, 21);
        sViewsWithIds.put(R.id.friends_list, 22);
        sViewsWithIds.put(R.id.adView, 23);
        sViewsWithIds.put(R.id.floating_btn, 24);
        sViewsWithIds.put(R.id.reserved_icon, 25);
    }
    /**
     * All bits start set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value. Bit 0x1 records a change of the included binding and bit
     * 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout innerLayout;

    public ActivityProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns the 26-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single local field id 0 handled in
        // onFieldChange. The slot indices must agree with sViewsWithIds and the include table, or
        // the casts would pick the wrong views.
        super(bindingComponent, root, 1
            , (com.google.android.gms.ads.AdView) bindings[23]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.zensaza.app.databinding.IncludeProfileInfosLayoutBinding) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[25]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Slots 0 to 2 have no entry in sViewsWithIds, and their tags are reset to null once the
        // views are captured.
        this.rootLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        // Makes this binding the container of the include, so rebinds of the include go through
        // this binding.
        setContainedBinding(this.profileInfos);
        this.shimmerView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, replacing any earlier bits. The include is invalidated separately because
     * its flags live in that binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        profileInfos.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if either this binding's flags or the include's are non-zero. For example,
     * right after construction the flags are 0x2, so this returns true until the first
     * executeBindings resets them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileInfos.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores both variableId and the value, stores nothing and always returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Forwards the owner to the include so both bindings observe under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        profileInfos.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included binding, is handled; any other id returns false, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileInfos((com.zensaza.app.databinding.IncludeProfileInfosLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true for field id 0 tells the caller a rebind is needed. Other field ids leave the
     * flags unchanged and return false.
     */
    private boolean onChangeProfileInfos(com.zensaza.app.databinding.IncludeProfileInfosLayoutBinding ProfileInfos, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            // The OR is a read-modify-write, so it runs under the same lock that executeBindings
            // and invalidateAll use to overwrite the flags.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared before propagating, so a change reported while the include executes
     * sets a fresh bit and still counts as pending.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Binding Propagation
        executeBindingsOn(profileInfos);
    }
}
