/*
 * View binding for a list item whose layout exposes no child views. inflate creates the layout and
 * optionally attaches it, and bind only wraps its root.
 */
package com.calverex.smart.light.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.light.scene.home.R;

/**
 * Typed view holder for layout light_scene_home_item_experience, which binds only its root.
 */
public final class LightSceneHomeItemExperienceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LightSceneHomeItemExperienceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneHomeItemExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent here only supplies layout parameters. The view is added below when requested, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.light_scene_home_item_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneHomeItemExperienceBinding bind(@NonNull View rootView) {
    // No id lookups happen, so bind cannot fail on a missing child; only a root that is not a
    // FrameLayout throws ClassCastException.
    return new LightSceneHomeItemExperienceBinding((FrameLayout) rootView);
  }
}
