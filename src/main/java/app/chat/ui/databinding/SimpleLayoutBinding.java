/*
 * Wraps a root LinearLayout as a plain view binding. bind checks the view for null and casts it,
 * and getRoot returns that same view.
 */
package app.chat.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public SimpleLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootattribute_rootLayout) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SimpleLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the given root is not a LinearLayout.
    LinearLayout rootattribute_rootLayout = (LinearLayout) rootView;

    return new SimpleLayoutBinding((LinearLayout) rootView, rootattribute_rootLayout);
  }
}
