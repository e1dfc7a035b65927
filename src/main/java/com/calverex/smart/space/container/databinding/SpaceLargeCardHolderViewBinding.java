/*
 * Exposes a ConstraintLayout as a ViewBinding root; getRoot returns the rootView field and is the
 * only member.
 */
package com.calverex.smart.space.container.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SpaceLargeCardHolderViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
