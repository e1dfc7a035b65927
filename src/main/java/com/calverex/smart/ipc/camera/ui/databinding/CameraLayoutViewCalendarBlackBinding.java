/*
 * Meets the ViewBinding contract for a layout whose root is a ConstraintLayout; getRoot returns
 * that one root field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CameraLayoutViewCalendarBlackBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
