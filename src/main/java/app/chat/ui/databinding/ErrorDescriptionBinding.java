/*
 * Holds the two views of the error description layout, the description text and its enclosing
 * linear layout, which subclasses pass up after mapping. No data variables are declared.
 */
package app.chat.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ErrorDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final LinearLayout rootLayout;

  public ErrorDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorDescription, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorDescription = errorDescription;
    this.rootLayout = rootLayout;
  }
}
