/*
 * Binds the room-list activity's layout, exposing only its FrameLayout root; no child views are
 * looked up.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class ActivityHomeRoomlistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityHomeRoomlistBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeRoomlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeRoomlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root rather than parent; attaching
    // happens afterwards, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_home_roomlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeRoomlistBinding bind(@NonNull View rootView) {
    // Tested at runtime because @NonNull is not enforced; a root of another class makes the
    // FrameLayout cast below throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityHomeRoomlistBinding((FrameLayout) rootView);
  }
}
