/*
 * Meets the ViewBinding contract for a layout whose root is a LinearLayout; getRoot returns the
 * root field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CameraNewuiItemCenterTabViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
