package com.zensaza.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_reaction: the feedback text and its send button.
 */
public abstract class FragmentReactionBinding extends ViewDataBinding {
  @NonNull
  public final EditText reactionsTxt;

  @NonNull
  public final Button sendReaction;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected FragmentReactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText reactionsTxt, Button sendReaction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reactionsTxt = reactionsTxt;
    this.sendReaction = sendReaction;
  }
}
