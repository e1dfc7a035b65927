/*
 * Provides the ViewBinding root contract for a ConstraintLayout, with getRoot handing back the
 * rootView field unchanged.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AiItemWithArrowBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
