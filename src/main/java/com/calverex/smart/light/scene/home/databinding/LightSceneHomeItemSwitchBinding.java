/*
 * View binding for the on/off switch item. bind looks up six child views by id in one loop and
 * stops at the first missing one. It then casts each result to its field's type, in the same order
 * as the id array.
 */
package com.calverex.smart.light.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.light.scene.home.R;

/**
 * Typed view holder for layout light_scene_home_item_switch: leftBackground, rightBackground,
 * offText, onText, flDimming, lineView; bind throws unless all exist.
 */
public final class LightSceneHomeItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftBackground;

  @NonNull
  public final FrameLayout rightBackground;

  @NonNull
  public final TextView offText;

  @NonNull
  public final TextView onText;

  @NonNull
  public final FrameLayout flDimming;

  @NonNull
  public final View lineView;

  private LightSceneHomeItemSwitchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout leftBackground,
      @NonNull FrameLayout rightBackground, @NonNull TextView offText, @NonNull TextView onText,
      @NonNull FrameLayout flDimming, @NonNull View lineView) {
    this.rootView = rootView;
    this.leftBackground = leftBackground;
    this.rightBackground = rightBackground;
    this.offText = offText;
    this.onText = onText;
    this.flDimming = flDimming;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneHomeItemSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here, so the returned view is the item root that bind expects. Adding to a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.light_scene_home_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneHomeItemSwitchBinding bind(@NonNull View rootView) {
    // The order of ids must match the order of the constructor's casts: 0 left_background, 1
    // right_background, 2 off_text, 3 on_text, 4 fl_dimming, 5 line_view.
    int[] ids = {R.id.left_background, R.id.right_background, R.id.off_text, R.id.on_text, R.id.fl_dimming, R.id.line_view};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The first null lookup throws with that id's name, and later ids are never checked.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // For example, swapping off_text and fl_dimming in ids would cast a FrameLayout to TextView
    // and throw ClassCastException. lineView stays a plain View and needs no cast.
    return new LightSceneHomeItemSwitchBinding((LinearLayout) rootView, (FrameLayout) views[0], (FrameLayout) views[1],
        (TextView) views[2], (TextView) views[3], (FrameLayout) views[4], views[5]);
  }
}
