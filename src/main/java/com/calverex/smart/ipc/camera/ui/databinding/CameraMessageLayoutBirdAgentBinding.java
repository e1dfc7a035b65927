/*
 * Binds the bird agent message layout: bind finds the icon and message text children by id and
 * casts the root to ConstraintLayout. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageLayoutBirdAgentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView messageText;

  private CameraMessageLayoutBirdAgentBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView messageText) {
    this.root = root;
    this.iconImage = iconImage;
    this.containerLayout = containerLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Called directly, or by CameraIncludeVideoPanelNewBinding.bind with its nested child view. The
   * icon lookup runs before the root cast, so a missing icon is reported by name even when the
   * root has the wrong type.
   */
  @NonNull
  public static CameraMessageLayoutBirdAgentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.i4;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root doubles as containerLayout, so that field and getRoot return the same object.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.T9;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new CameraMessageLayoutBirdAgentBinding((ConstraintLayout) rootView, iconImage,
          containerLayout, messageText);
    }
    // id still holds whichever lookup failed, so the message names the icon id if both children
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
