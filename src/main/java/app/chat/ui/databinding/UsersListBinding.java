/*
 * Exposes the toolbar, the users RecyclerView and the progress layout of the users list screen as
 * fields fixed in the constructor. No data variables or observable fields are declared here.
 */
package app.chat.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UsersListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout prLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView usersList;

  public UsersListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout prLayout, ProgressBar progressBar, Toolbar toolbar, RecyclerView usersList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prLayout = prLayout;
    this.toolbar = toolbar;
    this.usersList = usersList;
  }
}
