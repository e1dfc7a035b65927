/*
 * Exposes a view binding whose root is a ConstraintLayout kept in rootView, which getRoot returns
 * without change.
 */
package com.calverex.netdiagnosis.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PanelActivityNetworkCheckBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
