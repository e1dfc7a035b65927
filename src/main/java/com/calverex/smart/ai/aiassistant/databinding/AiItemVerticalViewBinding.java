/*
 * Makes a LinearLayout available as a view binding's root: getRoot returns the stored rootView
 * field as is.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AiItemVerticalViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
