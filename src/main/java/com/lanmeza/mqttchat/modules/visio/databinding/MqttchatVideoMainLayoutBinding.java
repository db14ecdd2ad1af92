/*
 * Holds direct references to the video call's main layout. It covers the chronometer, the nested
 * contact block, the card holding the local preview, and the two WebRTC SurfaceViewRenderer views
 * for local and remote video. bind searches the root for each required view in a fixed order and
 * returns the holder once all are found. The first missing ID stops the search and becomes the
 * message of a NullPointerException. The root must be a FrameLayout. The holder's fields reference
 * the same view objects found in the tree, so it takes no ownership of those views.
 */
package com.lanmeza.mqttchat.modules.visio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanmeza.mqttchat.modules.visio.R;
import com.lanmeza.mqttchat.modules.visio.view.CallChronometer;

import org.webrtc.SurfaceViewRenderer;

@SuppressWarnings("unused")
public final class MqttchatVideoMainLayoutBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CallChronometer chronometer;

  @NonNull
  public final MqttchatContactLayoutBinding contactLayout;

  @NonNull
  public final CardView localViewLayout;

  @NonNull
  public final SurfaceViewRenderer localvideoView;

  @NonNull
  public final SurfaceViewRenderer remoteVideoView;

  @NonNull
  public final RelativeLayout visioLayout;

  /**
   * chronometerContainer is accepted as a parameter but no field stores it. The other six
   * arguments become the public fields below.
   */
  public MqttchatVideoMainLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CallChronometer chronometer, @NonNull LinearLayout chronometerContainer,
      @NonNull MqttchatContactLayoutBinding contactLayout, @NonNull CardView localViewLayout,
      @NonNull SurfaceViewRenderer localvideoView, @NonNull SurfaceViewRenderer remoteVideoView,
      @NonNull RelativeLayout visioLayout) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.contactLayout = contactLayout;
    this.localViewLayout = localViewLayout;
    this.localvideoView = localvideoView;
    this.remoteVideoView = remoteVideoView;
    this.visioLayout = visioLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static MqttchatVideoMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere in this block jumps past the return to the exception code, with id
    // naming the view that was not found.
    missingId: {
      id = R.id.chronometer;
      CallChronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      // chronometerContainer must be present for bind to succeed. If it is absent, id names it and
      // bind throws, even when every later view exists.
      id = R.id.chronometerContainer;
      LinearLayout chronometerContainer = rootView.findViewById(id);
      if (chronometerContainer == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      View contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }
      // The contact block is bound through MqttchatContactLayoutBinding.bind, so a missing label,
      // name or photo inside it throws from that call, before localViewLayout is checked.
      MqttchatContactLayoutBinding binding_contactLayout = MqttchatContactLayoutBinding.bind(contactLayout);

      id = R.id.localViewLayout;
      CardView localViewLayout = rootView.findViewById(id);
      if (localViewLayout == null) {
        break missingId;
      }

      id = R.id.localvideoView;
      // localvideoView and remoteVideoView are separate SurfaceViewRenderer lookups. A layout
      // lacking either one makes bind throw with that ID.
      SurfaceViewRenderer localvideoView = rootView.findViewById(id);
      if (localvideoView == null) {
        break missingId;
      }

      id = R.id.remoteVideoView;
      SurfaceViewRenderer remoteVideoView = rootView.findViewById(id);
      if (remoteVideoView == null) {
        break missingId;
      }

      id = R.id.visioLayout;
      RelativeLayout visioLayout = rootView.findViewById(id);
      if (visioLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters: chronometerContainer sits third
      // and is passed on although the holder keeps no field for it.
      return new MqttchatVideoMainLayoutBinding((FrameLayout) rootView, chronometer,
          chronometerContainer, binding_contactLayout, localViewLayout, localvideoView,
          remoteVideoView, visioLayout);
    }
    // Runs only after a break. For example, if only visioLayout is missing, every earlier check
    // passes and the message names R.id.visioLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
