/*
 * Inflates or wraps a layout whose FrameLayout root has no id-bearing children to bind, so the
 * holder keeps only the root. bind does no lookups: it rejects a null view and casts the rest.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.ui.light.R;

public final class HomepageItemLightEmptyFakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HomepageItemLightEmptyFakeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageItemLightEmptyFakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageItemLightEmptyFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_item_light_empty_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageItemLightEmptyFakeBinding bind(@NonNull View rootView) {
    // The annotation does not stop null at run time, so this explicit check throws
    // NullPointerException with the message rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts without checking; a root that is not a FrameLayout throws ClassCastException.
    return new HomepageItemLightEmptyFakeBinding((FrameLayout) rootView);
  }
}
