/*
 * A ViewBinding whose only member is a LinearLayout root, which getRoot hands back unchanged. It
 * has no child view fields.
 */
package com.calverex.smart.device.list.management.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DeviceListManagementLineItemAddBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
