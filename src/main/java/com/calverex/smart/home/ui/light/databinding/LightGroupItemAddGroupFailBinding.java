/*
 * Inflates the light_group_item_add_group_fail layout and exposes its ConstraintLayout root with
 * an ImageView, a SimpleDraweeView and two TextViews found under it by id. Each inflate path ends
 * in bind, which tries the four ids in a fixed order. A binding is constructed only when every
 * lookup succeeds; otherwise a NullPointerException names the first id not found.
 */
package com.calverex.smart.home.ui.light.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;

public final class LightGroupItemAddGroupFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAlarmIcon;

  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTip;

  /**
   * Private and called only from bind after every lookup is checked, so all four view fields are
   * non-null. tvDevice and tvTip share a type, so their order here must match the call in bind.
   */
  private LightGroupItemAddGroupFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAlarmIcon, @NonNull SimpleDraweeView ivDeviceIcon,
      @NonNull TextView tvDevice, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.imgAlarmIcon = imgAlarmIcon;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDevice = tvDevice;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightGroupItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightGroupItemAddGroupFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_group_item_add_group_fail, parent, false);
    // The root is added before bind runs, so if bind throws, the view stays attached to parent. A
    // null parent with attachToParent true fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightGroupItemAddGroupFailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.img_alarm_icon;
      ImageView imgAlarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAlarmIcon == null) {
        break missingId;
      }

      // The generic lookup result is assigned to a SimpleDraweeView, so a view of another class
      // under this id would throw ClassCastException here rather than reach the null check.
      id = R.id.iv_device_icon;
      SimpleDraweeView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new LightGroupItemAddGroupFailBinding((ConstraintLayout) rootView, imgAlarmIcon,
          ivDeviceIcon, tvDevice, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
