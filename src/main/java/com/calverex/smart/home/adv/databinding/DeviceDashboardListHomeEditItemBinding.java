/*
 * Wraps the device_dashboard_list_home_edit_item layout. Its RelativeLayout root holds two
 * ImageViews, a nested RelativeLayout and two TextViews, all exposed as public final fields. Both
 * inflate overloads end in bind, which resolves the five IDs in order. It either builds the
 * binding or throws NullPointerException carrying the first missing ID's resource name. The only
 * state kept is these view references, set once in the private constructor.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class DeviceDashboardListHomeEditItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivTouch;

  /**
   * A nested container separate from the root, found by ID like the other children.
   */
  @NonNull
  public final RelativeLayout rlTouch;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvDisplay;

  private DeviceDashboardListHomeEditItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRemove, @NonNull ImageView ivTouch, @NonNull RelativeLayout rlTouch,
      @NonNull TextView tvDevName, @NonNull TextView tvDisplay) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.ivTouch = ivTouch;
    this.rlTouch = rlTouch;
    this.tvDevName = tvDevName;
    this.tvDisplay = tvDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDashboardListHomeEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDashboardListHomeEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.device_dashboard_list_home_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDashboardListHomeEditItemBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // Lookup order is iv_remove, iv_touch, rl_touch, tv_devName, tv_display, so field names differ
    // from the snake_case IDs. With only tv_devName missing, the first three lookups succeed and
    // id becomes R.id.tv_devName. tv_display is then never searched.
    missingId: {
      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_touch;
      ImageView ivTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivTouch == null) {
        break missingId;
      }

      id = R.id.rl_touch;
      RelativeLayout rlTouch = ViewBindings.findChildViewById(rootView, id);
      if (rlTouch == null) {
        break missingId;
      }

      id = R.id.tv_devName;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      id = R.id.tv_display;
      TextView tvDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplay == null) {
        break missingId;
      }

      return new DeviceDashboardListHomeEditItemBinding((RelativeLayout) rootView, ivRemove,
          ivTouch, rlTouch, tvDevName, tvDisplay);
    }
    // Runs only after a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
