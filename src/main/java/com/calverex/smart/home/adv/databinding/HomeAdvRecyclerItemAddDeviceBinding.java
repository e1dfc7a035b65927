/*
 * Binds the add-device list item layout to typed view fields. The inflate overloads load the
 * layout, optionally add it to a parent, and hand the root to bind. bind looks up each required
 * child by id in a fixed order and either builds the binding or throws, naming the missing id.
 * After that the binding only holds the found views, and getRoot returns the ConstraintLayout
 * root.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

/**
 * Provides static access to retrieve and inflate a view bound to {@link R.layout.home_adv_recycler_item_add_device}.
 */
public final class HomeAdvRecyclerItemAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView group;

  /**
   * guide is typed as a plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View guide;

  @NonNull
  public final ThingSimpleDraweeView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView room;

  @NonNull
  public final ImageView status;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private HomeAdvRecyclerItemAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView group, @NonNull View guide, @NonNull ThingSimpleDraweeView icon,
      @NonNull TextView name, @NonNull TextView room, @NonNull ImageView status) {
    this.rootView = rootView;
    this.group = group;
    this.guide = guide;
    this.icon = icon;
    this.name = name;
    this.room = room;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link HomeAdvRecyclerItemAddDeviceBinding} by the layoutInflater.
   *
   */
  @NonNull
  public static HomeAdvRecyclerItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root layout params have no parent to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link HomeAdvRecyclerItemAddDeviceBinding} by the layoutInflater.
   * @param attachToRoot true to attach the inflated view to its parent layout, false otherwise.
   *
   */
  @NonNull
  public static HomeAdvRecyclerItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Always inflates with attachToRoot false so the returned view is the layout root, not the
    // parent. When attachToRoot is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.home_adv_recycler_item_add_device, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView view with {@code home_adv_recycler_item_add_device} layout
   *
   * @return bind {@link HomeAdvRecyclerItemAddDeviceBinding} by inflated view.
   */
  @NonNull
  public static HomeAdvRecyclerItemAddDeviceBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was looked up last.
    int id;
    // Each break skips the return and falls through to the throw below.
    missingId: {
      id = R.id.group;
      ImageView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // Lookup order decides which id the error names. For example, if name and room are both
      // missing, the message names name, because it is checked first.
      id = R.id.guide;
      View guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.icon;
      ThingSimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.room;
      TextView room = ViewBindings.findChildViewById(rootView, id);
      if (room == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new HomeAdvRecyclerItemAddDeviceBinding((ConstraintLayout) rootView, group, guide, icon,
          name, room, status);
    }
    // getResourceName yields the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
