/*
 * Holds typed references to the views of the homepage_light_activity_device_adjust_single_room
 * layout, whose root is a ConstraintLayout. Either inflate overload inflates that layout and
 * passes the root to bind. bind looks up eight child views by id in a fixed order and hands them
 * all to the private constructor. Callers then read the public final fields and getRoot. A binding
 * is only ever created when every one of the eight views was found, so none of its fields is null.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView;

public final class HomepageLightActivityDeviceAdjustSingleRoomBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ConstraintLayout, because bind casts the bound
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final LightSwipeMenuRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSwitchRoom;

  @NonNull
  public final View vCenter;

  /**
   * Private so that instances come only from bind, which calls it only after every lookup has
   * returned a non-null view.
   */
  private HomepageLightActivityDeviceAdjustSingleRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout layoutAction, @NonNull LightSwipeMenuRecyclerView recyclerView,
      @NonNull RelativeLayout rlEmpty, @NonNull TextView tvDelete, @NonNull TextView tvSwitchRoom,
      @NonNull View vCenter) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivEmpty = ivEmpty;
    this.layoutAction = layoutAction;
    this.recyclerView = recyclerView;
    this.rlEmpty = rlEmpty;
    this.tvDelete = tvDelete;
    this.tvSwitchRoom = tvSwitchRoom;
    this.vCenter = vCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLightActivityDeviceAdjustSingleRoomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLightActivityDeviceAdjustSingleRoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated against it. Attaching is
    // always false here and done by hand below, so the inflater returns the layout's own root and
    // bind receives that root, not the parent.
    View root = inflater.inflate(R.layout.homepage_light_activity_device_adjust_single_room, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLightActivityDeviceAdjustSingleRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      // Each lookup searches rootView's children for the id. The order of these steps decides
      // which id is reported when several views are absent.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_action;
      LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      LightSwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_switch_room;
      TextView tvSwitchRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchRoom == null) {
        break missingId;
      }

      id = R.id.v_center;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException even after all eight views were found.
      return new HomepageLightActivityDeviceAdjustSingleRoomBinding((ConstraintLayout) rootView,
          actionBarLayout, ivEmpty, layoutAction, recyclerView, rlEmpty, tvDelete, tvSwitchRoom,
          vCenter);
    }
    // For example, if action_bar_layout is found but iv_empty is not, id still holds R.id.iv_empty
    // here. The message then carries that view's full resource name, and the lookups after it
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
