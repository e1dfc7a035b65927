/*
 * A ViewBinding whose getRoot hands back the ConstraintLayout kept in rootView, with no lookup or
 * check of its own.
 */
package com.calverex.smart.control.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ControlDevAddItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
