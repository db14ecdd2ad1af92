/*
 * Builds a contact row binding from an inflated view. mapBindings walks the tree into eight slots
 * using the id table, and the constructor casts each slot to its field type. There are no
 * variables or observed fields, so the dirty flag only tracks whether the requested rebind has
 * run, and executeBindings just clears it.
 */
package app.chat.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.lanmeza.mqttchat.mqttchat.gui.R;

public class ContactRowBindingImpl extends ContactRowBinding {

    /**
     * Maps view ids to binding slots. Slot 0 is not listed and holds the TableRow root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo, 1);
        sViewsWithIds.put(R.id.name, 2);
        // R.id.l_m lands in slot 3, which the constructor casts to TextView and passes as
        // lastMessage.
        sViewsWithIds.put(R.id.l_m, 3);
        sViewsWithIds.put(R.id.popup, 4);
        sViewsWithIds.put(R.id.count, 5);
        sViewsWithIds.put(R.id.locked, 6);
        sViewsWithIds.put(R.id.spinner, 7);
    }

    public ContactRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 8 covers slot 0 for the root plus the seven ids above. A smaller count would
        // leave ids without a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    public ContactRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.lanmeza.mqttchat.gui.ui.view.CircleUserLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TableRow) bindings[0]
            , (android.widget.ProgressBar) bindings[7]
            );
        // Clears the row's plain tag before setRootTag stores this binding on the root view.
        this.row.setTag(null);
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
