/*
 * A ViewBinding holding a single LinearLayout root, which getRoot returns. The binding has no
 * other view fields.
 */
package com.calverex.smart.device.list.management.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeAdvCardLargedevSensorDpItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
