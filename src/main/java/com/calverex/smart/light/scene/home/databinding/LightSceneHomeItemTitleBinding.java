/*
 * View binding for a section title item. inflate creates the layout and optionally adds it to the
 * parent. bind resolves the title, count and manage text views one by one and wraps them with the
 * LinearLayout root.
 */
package com.calverex.smart.light.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.light.scene.home.R;

/**
 * Typed view holder for layout light_scene_home_item_title: tvTitle, countView, manageView;
 * bind throws unless all exist.
 */
public final class LightSceneHomeItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView manageView;

  private LightSceneHomeItemTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView countView, @NonNull TextView manageView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.countView = countView;
    this.manageView = manageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneHomeItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach false so that bind gets the item itself. When parent is
    // non-null, the layout parameters still come from parent.
    View root = inflater.inflate(R.layout.light_scene_home_item_title, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneHomeItemTitleBinding bind(@NonNull View rootView) {
    // The lookup searches only below this root, so each item finds its own tv_title even though
    // the create item uses the same id name.
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
    }
    // Checks run in this order, so the error names only the first missing id.
    TextView countView = ViewBindings.findChildViewById(rootView, R.id.count_view);
    if (countView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.count_view));
    }
    TextView manageView = ViewBindings.findChildViewById(rootView, R.id.manage_view);
    if (manageView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.manage_view));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LightSceneHomeItemTitleBinding((LinearLayout) rootView, tvTitle, countView, manageView);
  }
}
