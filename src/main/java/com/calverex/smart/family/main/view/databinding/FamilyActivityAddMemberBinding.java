/*
 * Exposes a LinearLayout root through ViewBinding's getRoot, which returns the rootView field; no
 * child views are bound.
 */
package com.calverex.smart.family.main.view.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FamilyActivityAddMemberBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
