/*
 * View binding whose only member is a RelativeLayout root, which getRoot returns unchanged as the
 * binding's root view.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityScanConfigFindDeviceBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
