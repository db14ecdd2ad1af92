/*
 * Wraps an inflated progress-and-contacts view. mapBindings fills four slots and the constructor
 * passes them to the parent. The dirty flag starts with every bit set, is reset to 0x1 by
 * invalidateAll, and is cleared by executeBindings, which has no views to update.
 */
package app.chat.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.lanmeza.mqttchat.mqttchat.gui.R;

public class ProgressContactsBindingImpl extends ProgressContactsBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 come from ids. Slot 0 is the root LinearLayout, exposed as prLayout1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prLayout, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.contacts_list, 3);
    }

    public ProgressContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 4 is the root slot plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public ProgressContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        // Clears the root's plain tag before setRootTag attaches this binding to the root view.
        this.prLayout1.setTag(null);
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
        // Returns true from construction until the first executeBindings, since both the initial
        // value and invalidateAll leave a bit set.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
