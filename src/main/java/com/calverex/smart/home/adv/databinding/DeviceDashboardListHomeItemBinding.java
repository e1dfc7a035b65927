/*
 * Holds typed references to the four children of the device_dashboard_list_home_item layout under
 * its RelativeLayout root. Callers either inflate, optionally attaching to a parent, or bind an
 * existing view. bind searches arr, imvIcon, tv_devName and tv_display in that order and fills the
 * fields through the private constructor. If a child is absent, it throws with the first missing
 * child's resource name.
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
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class DeviceDashboardListHomeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arr;

  @NonNull
  public final ThingSimpleDraweeView imvIcon;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvDisplay;

  private DeviceDashboardListHomeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arr, @NonNull ThingSimpleDraweeView imvIcon, @NonNull TextView tvDevName,
      @NonNull TextView tvDisplay) {
    this.rootView = rootView;
    this.arr = arr;
    this.imvIcon = imvIcon;
    this.tvDevName = tvDevName;
    this.tvDisplay = tvDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDashboardListHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDashboardListHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off, so the optional addView below is the only way the root joins
    // parent.
    View root = inflater.inflate(R.layout.device_dashboard_list_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDashboardListHomeItemBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // If arr is found but imvIcon is not, id is R.id.imvIcon at the break and tvDevName and
    // tvDisplay are skipped. The exception message then reads "Missing required view with ID: "
    // followed by that resource name.
    missingId: {
      id = R.id.arr;
      ImageView arr = ViewBindings.findChildViewById(rootView, id);
      if (arr == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      ThingSimpleDraweeView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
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

      // Built only after all four lookups pass; a non-RelativeLayout root fails the cast with
      // ClassCastException.
      return new DeviceDashboardListHomeItemBinding((RelativeLayout) rootView, arr, imvIcon,
          tvDevName, tvDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
