/*
 * View binding for one list item. inflate inflates the layout unattached and optionally adds it to
 * the parent; bind then finds the title by id and wraps it together with the root.
 */
package com.calverex.smart.light.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.light.scene.home.R;

/**
 * Typed view holder for layout light_scene_home_item_create_on_off: tvTitle; bind throws unless it
 * exists.
 */
public final class LightSceneHomeItemCreateOnOffBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private LightSceneHomeItemCreateOnOffBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneHomeItemCreateOnOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the view by hand makes bind receive the item's own
    // root. If inflate attached the view itself, it would return the parent instead.
    View root = inflater.inflate(R.layout.light_scene_home_item_create_on_off, parent, false);
    if (attachToParent) {
      // parent is nullable, so attachToParent true with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneHomeItemCreateOnOffBinding bind(@NonNull View rootView) {
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
    }
    // The cast expects the layout's root to be a FrameLayout; any other root throws
    // ClassCastException.
    return new LightSceneHomeItemCreateOnOffBinding((FrameLayout) rootView, tvTitle);
  }
}
