/*
 * Wraps an inflated scene_detail_item view in a typed holder. inflate creates the view without
 * attaching it, adds it to the parent only when asked, and then hands it to bind. bind looks up
 * the single cell and builds the holder around the root frame.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

/**
 * Typed view holder for layout scene_detail_item: one cell in a frame; bind throws unless the cell exists.
 */
public final class SceneDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonCell cellSceneDetail;

  private SceneDetailItemBinding(@NonNull FrameLayout rootView, @NonNull ThingCommonCell cellSceneDetail) {
    this.rootView = rootView;
    this.cellSceneDetail = cellSceneDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so both cases share one path.
    // With attachToParent true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.scene_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailItemBinding bind(@NonNull View rootView) {
    int id = R.id.cell_scene_detail;
    ThingCommonCell cellSceneDetail = ViewBindings.findChildViewById(rootView, id);
    if (cellSceneDetail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast expects the layout's root to be a FrameLayout; binding a view with any other root
    // type throws ClassCastException.
    return new SceneDetailItemBinding((FrameLayout) rootView, cellSceneDetail);
  }
}
