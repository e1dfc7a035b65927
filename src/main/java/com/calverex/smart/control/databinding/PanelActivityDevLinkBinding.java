/*
 * A ViewBinding whose getRoot hands back the RelativeLayout kept in rootView, with no lookup or
 * check of its own.
 */
package com.calverex.smart.control.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PanelActivityDevLinkBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
