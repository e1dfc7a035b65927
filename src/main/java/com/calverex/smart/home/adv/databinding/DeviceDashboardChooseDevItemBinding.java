/*
 * Gives typed access to the arr ImageView, the imvIcon drawee view and the tvDevName text of the
 * device_dashboard_choose_dev_item layout. Instances come only from bind, reached directly or
 * through either inflate overload. bind checks arr, imvIcon and tvDevName in that order and stops
 * at the first absent one, reporting its resource name. Otherwise it wraps the root cast to
 * RelativeLayout.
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

public final class DeviceDashboardChooseDevItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arr;

  @NonNull
  public final ThingSimpleDraweeView imvIcon;

  @NonNull
  public final TextView tvDevName;

  private DeviceDashboardChooseDevItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arr, @NonNull ThingSimpleDraweeView imvIcon, @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.arr = arr;
    this.imvIcon = imvIcon;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDashboardChooseDevItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDashboardChooseDevItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching happens at most once, through addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.device_dashboard_choose_dev_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDashboardChooseDevItemBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // ViewBindings.findChildViewById searches the root's children and their descendants, not the
    // root itself. An ID placed on the root view would therefore be reported as missing.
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

      id = R.id.tvDevName;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      // The cast runs after all three lookups pass; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new DeviceDashboardChooseDevItemBinding((RelativeLayout) rootView, arr, imvIcon,
          tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
