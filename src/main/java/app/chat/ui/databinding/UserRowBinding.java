/*
 * Holds the photo, name and description views of a user row together with the row's root layout,
 * and inflates the row layout with the library's default component.
 */
package app.chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmeza.mqttchat.gui.ui.view.CircleUserLayout;
import com.lanmeza.mqttchat.mqttchat.gui.R;

public abstract class UserRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleUserLayout photo;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Arguments arrive in the order description, name, photo, rootLayout, and subclasses must cast
   * their mapped views in that same order.
   */
  public UserRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView name, CircleUserLayout photo, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.name = name;
    this.photo = photo;
    this.rootLayout = rootLayout;
  }

  /**
   * Inflates mqttchat_user_row_layout. When attachToRoot is true, the row is added to root.
   * Otherwise root, which may be null, only supplies layout parameters.
   */
  @NonNull
  public static UserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<UserRowBinding>inflateInternal(inflater, R.layout.mqttchat_user_row_layout, root, attachToRoot, defaultComponent);
  }
}
