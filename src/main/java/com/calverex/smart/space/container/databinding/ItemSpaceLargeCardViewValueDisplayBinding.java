/*
 * Exposes a ConstraintLayout through the ViewBinding contract: getRoot hands back whatever the
 * rootView field holds, and the class has no other members.
 */
package com.calverex.smart.space.container.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSpaceLargeCardViewValueDisplayBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
