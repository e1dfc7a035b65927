/*
 * Implements ViewBinding by returning its single LinearLayout field as the root view; it keeps no
 * child view references.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConfigActivityDeviceConfigHelpBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
