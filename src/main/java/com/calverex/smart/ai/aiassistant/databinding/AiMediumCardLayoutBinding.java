/*
 * Exposes a CardView as the root of this binding, returned directly from the rootView field by
 * getRoot.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class AiMediumCardLayoutBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
