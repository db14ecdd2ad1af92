/*
 * Builds the users-screen binding from an inflated view. mapBindings fills 15 slots, and the
 * constructor casts them for the parent, binds the included layout in slot 2 when present, and
 * tags the root. The dirty flag follows the same set, invalidated and cleared cycle, with no
 * expressions to run.
 */
package app.chat.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.lanmeza.mqttchat.mqttchat.gui.R;

public class UsersBindingImpl extends UsersBinding {

    /**
     * Ids cover slots 3 to 14. Slots 0 to 2 hold the root BottomPanel, the LinearLayout kept in
     * mboundView0 and the included layout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prLayout, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.listViewContainer, 5);
        sViewsWithIds.put(R.id.swipe_container, 6);
        sViewsWithIds.put(R.id.users_list, 7);
        sViewsWithIds.put(R.id.filterButton, 8);
        sViewsWithIds.put(R.id.filterButtonIcon, 9);
        sViewsWithIds.put(R.id.filterForm, 10);
        sViewsWithIds.put(R.id.mainLayoutScrollView, 11);
        sViewsWithIds.put(R.id.switch_online, 12);
        sViewsWithIds.put(R.id.switch_men, 13);
        sViewsWithIds.put(R.id.switch_women, 14);
    }
    /**
     * LinearLayout taken from slot 1; the parent class has no field for it.
     */
    public final android.widget.LinearLayout mboundView0;

    public UsersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 15 is three tagged slots plus twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    public UsersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (R.id.prLayout) reaches the parent as its root argument and becomes udLayout.
        // Slot 0, the BottomPanel, becomes bottomPanel.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.Switch) bindings[13]
            , (android.widget.Switch) bindings[12]
            , (android.widget.Switch) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.lanmeza.mqttchat.gui.ui.view.BottomPanel) bindings[0]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        // the included layout is bound only when present
        if (bindings[2] != null) {
            SimpleLayoutBinding.bind((View) bindings[2]);
        }
        // bottomPanel is the root view in slot 0, so its tag is cleared before setRootTag stores
        // this binding.
        this.bottomPanel.setTag(null);
        setRootTag(root);
        // Last step: schedules the first executeBindings, which here only clears mDirtyFlags.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any variable id is accepted and its value ignored.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never reports a change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
