/*
 * View binding with a single ConstraintLayout root field, returned unchanged by getRoot as the
 * root of this layout.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConfigLightningDeviceShowLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
