/*
 * Binds the empty state for a room with no devices, an EmptyViewContainer holding two TextViews,
 * to typed fields. inflate creates it and calls bind. bind finds tv_add_device, then
 * tv_no_devices, and returns the holder, or throws naming the first id it could not find.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.EmptyViewContainer;

public final class RecyclerRoomDevicesEmptyBinding implements ViewBinding {
  @NonNull
  private final EmptyViewContainer rootView;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvNoDevices;

  private RecyclerRoomDevicesEmptyBinding(@NonNull EmptyViewContainer rootView,
      @NonNull TextView tvAddDevice, @NonNull TextView tvNoDevices) {
    this.rootView = rootView;
    this.tvAddDevice = tvAddDevice;
    this.tvNoDevices = tvNoDevices;
  }

  @Override
  @NonNull
  public EmptyViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRoomDevicesEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRoomDevicesEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attachment is done below, only when
    // attachToParent is true, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_room_devices_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRoomDevicesEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Both lookups must succeed before the root is cast; with tv_add_device present and
    // tv_no_devices missing, the message ends in id/tv_no_devices.
    missingId: {
      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_no_devices;
      TextView tvNoDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevices == null) {
        break missingId;
      }

      // The root must be an EmptyViewContainer, or this cast throws ClassCastException.
      return new RecyclerRoomDevicesEmptyBinding((EmptyViewContainer) rootView, tvAddDevice,
          tvNoDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
