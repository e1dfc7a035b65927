/*
 * Implements ViewBinding whose only state is a RelativeLayout root, returned as is by getRoot to
 * callers of the interface.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConfigActivitySubDeviceConfigSearchBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
