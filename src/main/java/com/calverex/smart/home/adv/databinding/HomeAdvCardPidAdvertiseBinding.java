/*
 * Wraps the home_adv_card_pid_advertise layout, whose root is a NestedScrollableHost, with no
 * child views bound. bind only null-checks and casts the root, so a missing child view can never
 * make inflate throw.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.mix.view.NestedScrollableHost;

public final class HomeAdvCardPidAdvertiseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  private HomeAdvCardPidAdvertiseBinding(@NonNull NestedScrollableHost rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; the caller must add it to a container.
   */
  @NonNull
  public static HomeAdvCardPidAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardPidAdvertiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.home_adv_card_pid_advertise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardPidAdvertiseBinding bind(@NonNull View rootView) {
    // This is the only guard, because there are no id lookups; the message is just the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new HomeAdvCardPidAdvertiseBinding((NestedScrollableHost) rootView);
  }
}
