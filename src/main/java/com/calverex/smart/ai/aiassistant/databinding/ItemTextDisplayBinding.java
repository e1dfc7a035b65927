/*
 * Exposes a LinearLayout root through the ViewBinding contract; getRoot simply returns the stored
 * rootView field.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTextDisplayBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
