package com.calverex.smart.family.main.view.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The permission list's empty view, included in the permission management layout; no child view
 * of it is bound.
 */
public final class FamilyPmsEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FamilyPmsEmptyLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPmsEmptyLayoutBinding bind(@NonNull View rootView) {
    return new FamilyPmsEmptyLayoutBinding(rootView);
  }
}
