/*
 * Exposes a NestedScrollView as the ViewBinding root through getRoot; it holds no child references
 * and offers no bind or inflate factory.
 */
package com.calverex.smart.scene.home.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ManualFragmentContentBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
