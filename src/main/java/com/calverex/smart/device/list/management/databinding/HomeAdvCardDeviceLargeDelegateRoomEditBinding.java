/*
 * A ViewBinding exposing only a ConstraintLayout root through getRoot. It declares no fields for
 * child views.
 */
package com.calverex.smart.device.list.management.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HomeAdvCardDeviceLargeDelegateRoomEditBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
