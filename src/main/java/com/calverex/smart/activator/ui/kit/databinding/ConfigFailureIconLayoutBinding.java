/*
 * View binding holding just a LinearLayout root, which getRoot returns as is as the root view.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConfigFailureIconLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
