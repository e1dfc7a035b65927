/*
 * Wraps the root of the light_album_item_camera layout, which binds no child views; bind checks
 * the root for null and casts it to ConstraintLayout, which getRoot then returns.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.ui.light.R;

public final class LightAlbumItemCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LightAlbumItemCameraBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightAlbumItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightAlbumItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_album_item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightAlbumItemCameraBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so this check gives a null argument a
    // NullPointerException with the message rootView before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new LightAlbumItemCameraBinding((ConstraintLayout) rootView);
  }
}
