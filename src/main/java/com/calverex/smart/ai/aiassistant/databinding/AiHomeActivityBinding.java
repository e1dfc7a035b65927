/*
 * Exposes a ConstraintLayout held in a private field as the binding root; getRoot returns whatever
 * that field holds.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AiHomeActivityBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
