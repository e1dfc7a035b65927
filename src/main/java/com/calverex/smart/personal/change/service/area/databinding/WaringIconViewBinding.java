/*
 * Implements ViewBinding for a LinearLayout root: getRoot returns the rootView field, and no child
 * views are bound.
 */
package com.calverex.smart.personal.change.service.area.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WaringIconViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
