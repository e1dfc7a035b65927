/*
 * Exposes a FrameLayout as a ViewBinding root by returning its rootView field from getRoot.
 */
package com.calverex.smart.space.container.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpaceCommonLoadingBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
