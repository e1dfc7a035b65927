/*
 * Implements ViewBinding around a ConstraintLayout root; getRoot returns that field directly, and
 * the class holds no further views.
 */
package com.calverex.smart.activator.panel.search.databinding;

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
