/*
 * Wraps the root of the homepage_light_item_room_devices_space layout, which binds no child views.
 * bind only checks the root for null and stores it, and getRoot returns it as a plain View with no
 * cast, so any root type is accepted.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.ui.light.R;

public final class HomepageLightItemRoomDevicesSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HomepageLightItemRoomDevicesSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLightItemRoomDevicesSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLightItemRoomDevicesSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_light_item_room_devices_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLightItemRoomDevicesSpaceBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check is what turns a null argument
    // into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomepageLightItemRoomDevicesSpaceBinding(rootView);
  }
}
