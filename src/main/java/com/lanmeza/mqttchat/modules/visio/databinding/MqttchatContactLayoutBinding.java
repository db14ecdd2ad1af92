/*
 * Holds references to the contact block shown during a call: a progress label, the contact's name
 * and a rounded photo view. bind searches the given root for each child by ID and either returns
 * the holder or throws a NullPointerException naming the first missing ID. The root must be a
 * LinearLayout, and it fills both rootView and contactLayout. Both the audio and the video main
 * layout bindings build their contactLayout field through this bind.
 */
package com.lanmeza.mqttchat.modules.visio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanmeza.mqttchat.modules.visio.R;
import com.lanmeza.mqttchat.modules.visio.view.RoundedImageView;

@SuppressWarnings("unused")
public final class MqttchatContactLayoutBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView callProgressLabel;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final RoundedImageView contactPhoto;

  public MqttchatContactLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callProgressLabel, @NonNull LinearLayout contactLayout,
      @NonNull TextView contactName, @NonNull RoundedImageView contactPhoto) {
    this.rootView = rootView;
    this.callProgressLabel = callProgressLabel;
    this.contactLayout = contactLayout;
    this.contactName = contactName;
    this.contactPhoto = contactPhoto;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static MqttchatContactLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out with id set to the view it was looking for,
    // and a full pass returns from inside the block.
    missingId: {
      id = R.id.callProgressLabel;
      TextView callProgressLabel = rootView.findViewById(id);
      if (callProgressLabel == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so no lookup is made and no failure is possible
      // here. The same view object ends up in rootView and contactLayout.
      LinearLayout contactLayout = (LinearLayout) rootView;

      id = R.id.contactName;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactPhoto;
      // RoundedImageView is this module's own view class, so the layout must declare that exact
      // type under this ID.
      RoundedImageView contactPhoto = rootView.findViewById(id);
      if (contactPhoto == null) {
        break missingId;
      }

      return new MqttchatContactLayoutBinding((LinearLayout) rootView, callProgressLabel,
          contactLayout, contactName, contactPhoto);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, which is then
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
