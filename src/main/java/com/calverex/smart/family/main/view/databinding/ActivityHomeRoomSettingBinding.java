/*
 * Exposes a FrameLayout root through ViewBinding's getRoot, which returns the rootView field; no
 * child views are bound.
 */
package com.calverex.smart.family.main.view.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityHomeRoomSettingBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
