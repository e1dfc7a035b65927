/*
 * Binds a toolbar layout whose root is a FrameLayout. bind first casts the root, then requires a
 * title TextView and a Toolbar among its descendants. If either is absent it fails with the
 * missing id's resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiPanelMoreToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Same FrameLayout instance as root; bind passes rootView for both.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private CameraNewuiPanelMoreToolbarTopViewBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout contentLayout, @NonNull TextView titleText,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CameraNewuiPanelMoreToolbarTopViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.O9;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.P9;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CameraNewuiPanelMoreToolbarTopViewBinding((FrameLayout) rootView, contentLayout,
          titleText, toolbar);
    }
    // id still holds whichever of the two lookups failed; the title is checked first, so if both
    // are absent only the title's id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
