/*
 * Gives typed access to the pop-up menu layout, whose FrameLayout root holds one
 * ThingCommonListPopover. bind looks for that view by R.id.list_popover below the root and throws
 * a NullPointerException naming the id if it is missing. inflate builds the layout and passes the
 * new view, not parent, to bind.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.popover.ThingCommonListPopover;

/**
 * Binds R.layout.dropdown_menu_layout, the scene card's pop-up menu: a list popover.
 */
public final class DropdownMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonListPopover listPopover;

  private DropdownMenuLayoutBinding(@NonNull FrameLayout rootView, @NonNull ThingCommonListPopover listPopover) {
    this.rootView = rootView;
    this.listPopover = listPopover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DropdownMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_popover;
      // The assignment casts to ThingCommonListPopover, so a view of another type under this id
      // throws ClassCastException.
      ThingCommonListPopover listPopover = ViewBindings.findChildViewById(rootView, id);
      if (listPopover == null) {
        break missingId;
      }

      return new DropdownMenuLayoutBinding((FrameLayout) rootView, listPopover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DropdownMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new view, which bind needs; the
    // view is added to parent separately below.
    View root = inflater.inflate(R.layout.dropdown_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
