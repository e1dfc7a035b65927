/*
 * Implements ViewBinding by exposing its one RelativeLayout field through getRoot; no child views
 * are bound by this class.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConfigItemFreeDeviceBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
