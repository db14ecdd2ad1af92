/*
 * Builds the main tabs binding and keeps two included layouts in step with it. The static tables
 * tell mapBindings where each included layout and id-bearing view goes among 13 slots, and the
 * constructor registers both included bindings as children. invalidateAll, executeBindings and
 * setLifecycleOwner are forwarded to both children, and hasPendingBindings also asks them. Changes
 * reported by either child arrive through onFieldChange, which sets that child's dirty bit.
 */
package app.chat.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lanmeza.mqttchat.mqttchat.gui.R;

public class MainTabsBindingImpl extends MainTabsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 13 slots: slot 0 for the root LinearLayout, slots 1 and 2 for the includes, and slots 3
        // to 12 for the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Both includes sit inside the view at slot 0. mqttchat_not_logged_user goes to slot 1 and
        // mqttchat_connect_error_layout to slot 2, matching the constructor's casts to
        // RootLayoutBinding and ErrorDescriptionBinding.
        sIncludes.setIncludes(0, 
            new String[] {"mqttchat_not_logged_user", "mqttchat_connect_error_layout"},
            new int[] {1, 2},
            new int[] {R.layout.mqttchat_not_logged_user,
                R.layout.mqttchat_connect_error_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prLayout, 3);
        sViewsWithIds.put(R.id.connectionStatusOff, 4);
        sViewsWithIds.put(R.id.connectionStatusOn, 5);
        sViewsWithIds.put(R.id.ftabs, 6);
        sViewsWithIds.put(R.id.ftabItemContacts, 7);
        sViewsWithIds.put(R.id.ftabItemUsers, 8);
        sViewsWithIds.put(R.id.searchWidget, 9);
        sViewsWithIds.put(R.id.settingsIcon, 10);
        sViewsWithIds.put(R.id.settingsBtn, 11);
        sViewsWithIds.put(R.id.fViewPager, 12);
    }
    /**
     * Root LinearLayout from slot 0; the parent class has no field for it.
     */
    public final android.widget.LinearLayout mboundView0;

    public MainTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public MainTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer ids 0 and 1, which onFieldChange maps to
        // notLoggedUser and connectError.
        super(bindingComponent, root, 2
            , (ErrorDescriptionBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (com.google.android.material.tabs.TabItem) bindings[7]
            , (com.google.android.material.tabs.TabItem) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (RootLayoutBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Makes this binding the container of the included one, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.connectError);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.notLoggedUser);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so the next pass refreshes all three bindings.
        notLoggedUser.invalidateAll();
        connectError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, even when this binding's own flags
        // are clear.
        if (notLoggedUser.hasPendingBindings()) {
            return true;
        }
        if (connectError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included bindings observe with the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        notLoggedUser.setLifecycleOwner(lifecycleOwner);
        connectError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 and 1 exist; any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNotLoggedUser((RootLayoutBinding) object, fieldId);
            case 1 :
                return onChangeConnectError((ErrorDescriptionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConnectError(ErrorDescriptionBinding ConnectError, int fieldId) {
        // Only fieldId 0 marks the binding dirty, by setting bit 0x2. For example, fieldId 5
        // returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotLoggedUser(RootLayoutBinding NotLoggedUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run. A change that arrives
            // meanwhile sets a fresh bit and stays pending.
            mDirtyFlags = 0;
        }
        // The children run after this binding's own flags are cleared, notLoggedUser first.
        executeBindingsOn(notLoggedUser);
        executeBindingsOn(connectError);
    }

    // dirty flags: 0x1 notLoggedUser, 0x2 connectError, 0x4 set by invalidateAll
    public long mDirtyFlags = 0xffffffffffffffffL;
}
