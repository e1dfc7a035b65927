/*
 * Wraps a layout whose root is a plain View; getRoot returns the stored rootView field unchanged.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AiRecyclerSwipeViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
