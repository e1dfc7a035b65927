/*
 * Exposes a FragmentContainerView as the ViewBinding root through getRoot, with no child
 * references and no bind or inflate factory.
 */
package com.calverex.smart.scene.home.databinding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class OptimizeAutomationFragmentContentBinding implements ViewBinding {
  @NonNull
  private FragmentContainerView rootView;

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }
}
