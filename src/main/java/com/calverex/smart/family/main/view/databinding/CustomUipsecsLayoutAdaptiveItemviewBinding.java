/*
 * Exposes a RelativeLayout root through ViewBinding's getRoot, which returns the rootView field;
 * no child views are bound.
 */
package com.calverex.smart.family.main.view.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomUipsecsLayoutAdaptiveItemviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
