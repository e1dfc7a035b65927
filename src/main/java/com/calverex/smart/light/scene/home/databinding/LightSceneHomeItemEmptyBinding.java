/*
 * View binding for the empty-state list item. inflate creates the layout and optionally adds it to
 * the parent; bind checks its two text views in order and wraps them with the FrameLayout root.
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
 * Typed view holder for layout light_scene_home_item_empty: emptyView, presetsView;
 * bind throws unless all exist.
 */
public final class LightSceneHomeItemEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView presetsView;

  private LightSceneHomeItemEmptyBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView, @NonNull TextView presetsView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.presetsView = presetsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneHomeItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached, so its layout parameters come from parent while bind
    // still gets the item root. Adding it to the parent is a separate step.
    View root = inflater.inflate(R.layout.light_scene_home_item_empty, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneHomeItemEmptyBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so if both views are missing the error names empty_view, the
    // first one checked.
    TextView emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
    if (emptyView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.empty_view));
    }
    TextView presetsView = ViewBindings.findChildViewById(rootView, R.id.presets_view);
    if (presetsView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.presets_view));
    }
    // A root other than a FrameLayout fails this cast with ClassCastException.
    return new LightSceneHomeItemEmptyBinding((FrameLayout) rootView, emptyView, presetsView);
  }
}
