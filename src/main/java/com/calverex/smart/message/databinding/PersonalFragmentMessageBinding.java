/*
 * Implements ViewBinding with a CoordinatorLayout root; getRoot returns that narrower type, so
 * callers use it without a cast.
 */
package com.calverex.smart.message.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class PersonalFragmentMessageBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
