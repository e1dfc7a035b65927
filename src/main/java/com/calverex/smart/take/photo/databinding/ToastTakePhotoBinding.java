/*
 * Implements ViewBinding by returning a FrameLayout root from getRoot; it holds no references to
 * child views.
 */
package com.calverex.smart.take.photo.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ToastTakePhotoBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
