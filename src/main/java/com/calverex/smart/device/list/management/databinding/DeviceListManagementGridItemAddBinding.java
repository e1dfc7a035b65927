/*
 * Implements ViewBinding by returning its stored LinearLayout from getRoot. It declares no child
 * view fields.
 */
package com.calverex.smart.device.list.management.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DeviceListManagementGridItemAddBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
