/*
 * Binds the two children of the device_dashboard_choose_dev_dp_item layout, a CheckBoxWithAnim and
 * a TextView, to typed fields under a RelativeLayout root. inflate always inflates without
 * attaching, adds the root to parent only on request, then hands it to bind. bind looks up
 * checkBox before tvDisplay and throws on the first one that is absent.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class DeviceDashboardChooseDevDpItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxWithAnim checkBox;

  @NonNull
  public final TextView tvDisplay;

  private DeviceDashboardChooseDevDpItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxWithAnim checkBox, @NonNull TextView tvDisplay) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvDisplay = tvDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDashboardChooseDevDpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDashboardChooseDevDpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the addView below is the only attach.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_dashboard_choose_dev_dp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDashboardChooseDevDpItemBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // If checkBox is absent, the error names R.id.checkBox and tvDisplay is never searched. If
    // only tvDisplay is absent, id has already been overwritten, so the message names tvDisplay
    // instead.
    missingId: {
      id = R.id.checkBox;
      CheckBoxWithAnim checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvDisplay;
      TextView tvDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplay == null) {
        break missingId;
      }

      return new DeviceDashboardChooseDevDpItemBinding((RelativeLayout) rootView, checkBox,
          tvDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
