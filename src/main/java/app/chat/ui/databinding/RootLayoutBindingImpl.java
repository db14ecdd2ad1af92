/*
 * Binds a layout whose only mapped view is its root. mapBindings gets a one-slot array and no id
 * table, and the dirty flag cycles from set to cleared as in the other bindings.
 */
package app.chat.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class RootLayoutBindingImpl extends RootLayoutBinding {

    public long mDirtyFlags = -1L;

    public RootLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With a null id table, only the root is captured, in slot 0, so an array of 1 is enough.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    public RootLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass after the root field is set.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // Clearing to 0 ends the pending state until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
