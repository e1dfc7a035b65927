/*
 * Implements ViewBinding for a layout whose root is a ConstraintLayout; getRoot returns the
 * private rootView field as stored.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogMiniappMoreItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
