/*
 * Binds layout detail_action_item to a typed field. inflate builds the layout unattached, adds it
 * to the parent when asked, and passes it to bind. bind finds the action cell and wraps it
 * together with the root.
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
 * Typed view holder for layout detail_action_item: one cell in a frame; bind throws unless the cell exists.
 */
public final class DetailActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonCell actionCell;

  private DetailActionItemBinding(@NonNull FrameLayout rootView, @NonNull ThingCommonCell actionCell) {
    this.rootView = rootView;
    this.actionCell = actionCell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind always receives the layout's own root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.detail_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActionItemBinding bind(@NonNull View rootView) {
    int id = R.id.action_cell;
    ThingCommonCell actionCell = ViewBindings.findChildViewById(rootView, id);
    if (actionCell == null) {
      // The error text names the absent cell by the resource name of its id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout or this cast throws.
    return new DetailActionItemBinding((FrameLayout) rootView, actionCell);
  }
}
