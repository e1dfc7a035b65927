/*
 * Exposes a ConstraintLayout root through ViewBinding's getRoot, which returns the rootView field;
 * no child views are bound.
 */
package com.calverex.smart.family.main.view.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FamilyActivityCreationGuideBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
