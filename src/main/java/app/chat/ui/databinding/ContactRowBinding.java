/*
 * Exposes the views of one contact row (a TableRow holding name, last message, photo, count,
 * spinner and two icons) as final fields. inflate turns the mqttchat_contact_row_layout resource
 * into a binding whose concrete subclass supplies those views.
 */
package app.chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmeza.mqttchat.gui.ui.view.CircleUserLayout;
import com.lanmeza.mqttchat.mqttchat.gui.R;

public abstract class ContactRowBinding extends ViewDataBinding {
    public final TextView count;
    public final TextView lastMessage;
    public final ImageView lockedIcon;
    public final TextView name;
    public final CircleUserLayout photo;
    public final ImageView popupIcon;
    public final TableRow row;
    public final ProgressBar spinner;

    /**
     * Each argument is stored in the field of the same name. The subclass decides which located
     * view goes to each argument, so its casts must line up with this parameter order.
     */
    public ContactRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView count, TextView lastMessage, ImageView lockedIcon, TextView name,
        CircleUserLayout photo, ImageView popupIcon, TableRow row, ProgressBar spinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.lastMessage = lastMessage;
        this.lockedIcon = lockedIcon;
        this.name = name;
        this.photo = photo;
        this.popupIcon = popupIcon;
        this.row = row;
        this.spinner = spinner;
    }

    public static ContactRowBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // With attachToRoot false, the row is inflated using root's layout params but left
        // unattached, as LayoutInflater does.
        return ViewDataBinding.<ContactRowBinding>inflateInternal(inflater, R.layout.mqttchat_contact_row_layout, root, attachToRoot, defaultComponent);
    }
}
