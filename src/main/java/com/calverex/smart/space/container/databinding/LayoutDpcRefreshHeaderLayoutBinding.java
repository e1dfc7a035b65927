/*
 * Exposes a CustomRefreshHeadLayout through the ViewBinding contract; getRoot returns the rootView
 * field as it stands.
 */
package com.calverex.smart.space.container.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.uispecs.component.CustomRefreshHeadLayout;

public final class LayoutDpcRefreshHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private CustomRefreshHeadLayout rootView;

  @Override
  @NonNull
  public CustomRefreshHeadLayout getRoot() {
    return rootView;
  }
}
