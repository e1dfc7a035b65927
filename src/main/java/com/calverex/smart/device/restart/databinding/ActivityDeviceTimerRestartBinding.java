/*
 * ViewBinding for a LinearLayout root, and getRoot returns the rootView field, the only view held.
 */
package com.calverex.smart.device.restart.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDeviceTimerRestartBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
