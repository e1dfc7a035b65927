/*
 * Exposes a FrameLayout root through the ViewBinding contract; getRoot returns the stored rootView
 * field without any lookup.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHistoryChatNoMoreBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
