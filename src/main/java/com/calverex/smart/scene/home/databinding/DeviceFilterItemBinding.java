/*
 * Holds typed references to a device filter row's icon, name and check mark. bind finds the three
 * views below the given root in the order device_icon, device_name, iv_check, and throws a
 * NullPointerException naming the first one that is absent. inflate inflates the row layout and
 * hands the new view to bind, so both paths yield the same fields.
 */
package com.calverex.smart.scene.home.databinding;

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

import com.calverex.smart.scene.home.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds R.layout.device_filter_item, a device row of the device filter: icon, name and check mark.
 */
public final class DeviceFilterItemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose ConstraintLayout return type narrows the View declared
   * by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView deviceIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView ivCheck;

  private DeviceFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView deviceIcon, @NonNull TextView deviceName,
      @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DeviceFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_icon;
      // findChildViewById is generic, so the cast to SimpleDraweeView happens at this assignment;
      // a view with this id but another type throws ClassCastException rather than the missing-id
      // error.
      SimpleDraweeView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The root is cast without a check, so it must be a ConstraintLayout.
      return new DeviceFilterItemBinding((ConstraintLayout) rootView, deviceIcon, deviceName,
          ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeviceFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
