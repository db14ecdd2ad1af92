/*
 * Binds the mqttchat_item_ad_layout resource and exposes its RelativeLayout root as a field.
 * inflate creates the binding through ViewDataBinding, and a concrete subclass supplies the view
 * and tracks rebinds.
 */
package app.chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmeza.mqttchat.mqttchat.gui.R;

public abstract class AdItemBinding extends ViewDataBinding {
  public final RelativeLayout root;

  public AdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public static AdItemBinding inflate(LayoutInflater inflater,
                                      ViewGroup root, boolean attachToRoot) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    // inflateInternal inflates the layout into root and returns the binding tied to the inflated
    // views. The layout is attached to root only when attachToRoot is true.
    return ViewDataBinding.<AdItemBinding>inflateInternal(inflater, R.layout.mqttchat_item_ad_layout, root, attachToRoot, defaultComponent);
  }
}
