/*
 * Wraps a layout whose root is a SwipeMenuLayout; getRoot returns the stored rootView field as the
 * ViewBinding root.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yanzhenjie.recyclerview.SwipeMenuLayout;

public final class AiRecyclerSwipeViewItemBinding implements ViewBinding {
  @NonNull
  private SwipeMenuLayout rootView;

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }
}
