/*
 * Exposes a MyConstraintLayout held in a private field as the binding root, returned unchanged by
 * getRoot, with no inflate or bind factory.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ai.aiassistant.ui.MyConstraintLayout;

public final class AiHomeFragmentBinding implements ViewBinding {
  @NonNull
  private MyConstraintLayout rootLayout;

  @Override
  @NonNull
  public MyConstraintLayout getRoot() {
    return rootLayout;
  }
}
