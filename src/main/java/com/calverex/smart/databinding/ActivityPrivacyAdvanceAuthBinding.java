/*
 * Exposes a ConstraintLayout root view through the ViewBinding contract, returning the stored
 * rootView field as it is.
 */
package com.calverex.smart.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrivacyAdvanceAuthBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
