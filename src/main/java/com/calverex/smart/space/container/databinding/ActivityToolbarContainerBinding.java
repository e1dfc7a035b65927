/*
 * Holds a FrameLayout root and hands it out through getRoot, the one method this ViewBinding
 * implementation provides.
 */
package com.calverex.smart.space.container.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityToolbarContainerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
