/*
 * Implements ViewBinding for a FrameLayout-rooted toolbar; getRoot returns the rootView field
 * exactly as it is held.
 */
package com.calverex.smart.control.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PanelSyncControlToolbarBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
