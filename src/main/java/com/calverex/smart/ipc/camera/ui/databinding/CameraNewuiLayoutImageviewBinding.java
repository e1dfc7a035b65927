/*
 * Meets the ViewBinding contract for a layout that is a lone ImageView, returning that root from
 * getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CameraNewuiLayoutImageviewBinding implements ViewBinding {
  @NonNull
  private ImageView root;

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }
}
