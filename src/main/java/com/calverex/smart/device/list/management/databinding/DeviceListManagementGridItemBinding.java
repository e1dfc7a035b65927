/*
 * Implements ViewBinding with a single ConstraintLayout root, returned by getRoot. The binding
 * exposes no other views.
 */
package com.calverex.smart.device.list.management.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DeviceListManagementGridItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
