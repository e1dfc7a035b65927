/*
 * Wraps an ImageView as a view binding root, which getRoot returns straight from the rootView
 * field.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AiNewBottomOpAiPhoneBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
