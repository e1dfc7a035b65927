/*
 * Binds layout activity_home_roomtag_manage, whose FrameLayout root has no child views to look up.
 * The one-argument inflate creates it detached. The three-argument form inflates without
 * attaching, adds the root to parent itself when asked, then wraps it through bind.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.family.main.view.R;

public final class ActivityHomeRoomtagManageBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private ActivityHomeRoomtagManageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeRoomtagManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeRoomtagManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_roomtag_manage, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the one-argument inflate passes null with
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeRoomtagManageBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view is not a FrameLayout.
    return new ActivityHomeRoomtagManageBinding((FrameLayout) rootView);
  }
}
