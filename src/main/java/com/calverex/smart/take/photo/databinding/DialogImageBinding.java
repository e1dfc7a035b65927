/*
 * Implements ViewBinding by returning a LinearLayout root from getRoot; it holds no references to
 * child views.
 */
package com.calverex.smart.take.photo.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogImageBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
