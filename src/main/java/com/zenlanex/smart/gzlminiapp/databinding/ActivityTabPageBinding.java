/*
 * Provides a LoftView as the root of a view binding, returning the private rootView field from
 * getRoot.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.uibizcomponents.pull.ui.LoftView;

public final class ActivityTabPageBinding implements ViewBinding {
  @NonNull
  private LoftView rootView;

  @Override
  @NonNull
  public LoftView getRoot() {
    return rootView;
  }
}
