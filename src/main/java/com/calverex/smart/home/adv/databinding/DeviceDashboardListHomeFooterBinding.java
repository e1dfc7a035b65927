/*
 * Binds the device_dashboard_list_home_footer layout, whose root is itself a TextView with no
 * children to look up. bind therefore only null-checks and casts the root, and getRoot returns
 * that TextView.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class DeviceDashboardListHomeFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DeviceDashboardListHomeFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDashboardListHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDashboardListHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_dashboard_list_home_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDashboardListHomeFooterBinding bind(@NonNull View rootView) {
    // With no child IDs to report, a null root is caught explicitly and reported under the name
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    return new DeviceDashboardListHomeFooterBinding((TextView) rootView);
  }
}
