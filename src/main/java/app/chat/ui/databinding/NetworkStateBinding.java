/*
 * Exposes the error message text and the progress bar of the network-state item layout, and
 * inflates that layout through the library's default binding component.
 */
package app.chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmeza.mqttchat.mqttchat.gui.R;

public abstract class NetworkStateBinding extends ViewDataBinding {

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final ProgressBar progressBar;

  public NetworkStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorMsg, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMsg = errorMsg;
    this.progressBar = progressBar;
  }

  /**
   * Inflates mqttchat_item_network_state using the default component. When attachToRoot is true,
   * the inflated view is added to root. Otherwise root, which may be null, only supplies layout
   * parameters, and the caller adds the view itself.
   */
  @NonNull
  public static NetworkStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<NetworkStateBinding>inflateInternal(inflater, R.layout.mqttchat_item_network_state, root, attachToRoot, defaultComponent);
  }
}
