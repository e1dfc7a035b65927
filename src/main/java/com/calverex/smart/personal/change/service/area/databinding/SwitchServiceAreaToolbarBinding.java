/*
 * Implements ViewBinding for a FrameLayout root: getRoot returns the rootView field, and no child
 * views are bound.
 */
package com.calverex.smart.personal.change.service.area.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SwitchServiceAreaToolbarBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
