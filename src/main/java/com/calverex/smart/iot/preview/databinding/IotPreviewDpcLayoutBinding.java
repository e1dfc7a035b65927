/*
 * View binding that exposes only a LinearLayout root through getRoot, with no child views bound.
 */
package com.calverex.smart.iot.preview.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IotPreviewDpcLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
