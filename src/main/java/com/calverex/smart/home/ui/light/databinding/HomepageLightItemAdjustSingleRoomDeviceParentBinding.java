/*
 * Binds the homepage_light_item_adjust_single_room_device_parent layout: a LinearLayout root with
 * a TextView under category_name and an ImageView under expand_button. The inflate overloads
 * inflate it and delegate to bind, which looks up both ids, category_name first, and constructs
 * the binding only if both exist. getRoot then returns the same LinearLayout that was bound.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class HomepageLightItemAdjustSingleRoomDeviceParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView expandButton;

  private HomepageLightItemAdjustSingleRoomDeviceParentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryName, @NonNull ImageView expandButton) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.expandButton = expandButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLightItemAdjustSingleRoomDeviceParentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLightItemAdjustSingleRoomDeviceParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind needs. A
    // true attachToParent with a null parent fails in addView below.
    View root = inflater.inflate(R.layout.homepage_light_item_adjust_single_room_device_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLightItemAdjustSingleRoomDeviceParentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // Reached only when category_name was found, so a missing expand_button is reported on its
      // own.
      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HomepageLightItemAdjustSingleRoomDeviceParentBinding((LinearLayout) rootView,
          categoryName, expandButton);
    }
    // Example: if both views are missing, id still holds R.id.category_name, because the block is
    // left before expand_button is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
