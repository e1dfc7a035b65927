/*
 * Wraps the empty-space card layout, which references no child views, so the holder carries only
 * the root. inflate builds the view from the layout resource, optionally adds it to a parent, and
 * passes it to bind, which rejects a null root and otherwise accepts any View type.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardEmptySpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HomeAdvCardEmptySpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardEmptySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardEmptySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_adv_card_empty_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardEmptySpaceBinding bind(@NonNull View rootView) {
    // The null check is explicit because, with no child lookups, nothing else would fail on a null
    // root before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomeAdvCardEmptySpaceBinding(rootView);
  }
}
