/*
 * Binds layout ext_construct_condition_item to a typed field. inflate builds the layout
 * unattached, adds it to the parent when asked, and passes it to bind. bind searches the root's
 * children for the condition cell and wraps the two together.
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
 * Typed view holder for layout ext_construct_condition_item: one cell in a frame; bind throws unless the cell exists.
 */
public final class ExtConstructConditionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonCell conditionCell;

  private ExtConstructConditionItemBinding(@NonNull FrameLayout rootView, @NonNull ThingCommonCell conditionCell) {
    this.rootView = rootView;
    this.conditionCell = conditionCell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind always works on the layout's own root. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.ext_construct_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtConstructConditionItemBinding bind(@NonNull View rootView) {
    int id = R.id.condition_cell;
    ThingCommonCell conditionCell = ViewBindings.findChildViewById(rootView, id);
    if (conditionCell == null) {
      // The missing view is reported by the resource name of its id rather than the raw number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, otherwise this cast throws.
    return new ExtConstructConditionItemBinding((FrameLayout) rootView, conditionCell);
  }
}
