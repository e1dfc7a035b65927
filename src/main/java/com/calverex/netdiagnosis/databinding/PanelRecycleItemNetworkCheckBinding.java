/*
 * Exposes a view binding whose root is a RelativeLayout kept in rootView, which getRoot returns as
 * is.
 */
package com.calverex.netdiagnosis.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PanelRecycleItemNetworkCheckBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
