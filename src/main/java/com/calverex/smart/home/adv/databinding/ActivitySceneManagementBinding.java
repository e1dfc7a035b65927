/*
 * Wraps the scene-management activity's layout and exposes only its root view, with no child views
 * bound.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class ActivitySceneManagementBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivitySceneManagementBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout's root; when
    // attachToParent is true it is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_scene_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneManagementBinding bind(@NonNull View rootView) {
    // Needed because @NonNull does not reject null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Kept as a plain View, so the layout's root may be of any type.
    return new ActivitySceneManagementBinding((View) rootView);
  }
}
