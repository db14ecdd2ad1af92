/*
 * Exposes a LinearLayout (prLayout1) and the contacts RecyclerView as final fields, filled once by
 * the concrete subclass through the constructor. It has no inflate helper and no variables.
 */
package app.chat.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContactsListBinding extends ViewDataBinding {
    public final LinearLayout prLayout1;
    public final RecyclerView contactsList;

    public ContactsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout prLayout1, RecyclerView contactsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.prLayout1 = prLayout1;
        this.contactsList = contactsList;
    }
}
