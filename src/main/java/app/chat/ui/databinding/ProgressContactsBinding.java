/*
 * Exposes the contacts RecyclerView and two LinearLayouts (prLayout and prLayout1) as final
 * fields. They are filled once by the concrete subclass's constructor call, with no variables or
 * inflate helper.
 */
package app.chat.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressContactsBinding extends ViewDataBinding {
    public final RecyclerView contactsList;
    public final LinearLayout prLayout;
    public final LinearLayout prLayout1;

    /**
     * Argument order differs from field order: prLayout1 comes first, matching the subclass's slot
     * 0 root.
     */
    public ProgressContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout prLayout1, RecyclerView contactsList, LinearLayout prLayout,
        ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactsList = contactsList;
        this.prLayout = prLayout;
        this.prLayout1 = prLayout1;
    }
}
