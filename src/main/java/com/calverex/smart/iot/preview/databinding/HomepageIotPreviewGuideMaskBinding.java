/*
 * View binding that exposes a ConstraintLayout root through getRoot, with no child views bound.
 */
package com.calverex.smart.iot.preview.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HomepageIotPreviewGuideMaskBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
