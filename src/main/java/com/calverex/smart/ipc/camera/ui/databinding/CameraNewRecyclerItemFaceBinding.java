/*
 * Meets the ViewBinding contract for a layout rooted in a FrameLayout, returning the root field
 * from getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CameraNewRecyclerItemFaceBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
