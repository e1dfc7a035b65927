/*
 * Wraps the room devices space layout, whose only part is its root view, in a binding with no
 * child fields; inflate builds the view and hands it to bind, which only checks for null.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class RecyclerItemRoomDevicesSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RecyclerItemRoomDevicesSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRoomDevicesSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRoomDevicesSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so attachment happens once, in addView, and only
    // when attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_room_devices_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRoomDevicesSpaceBinding bind(@NonNull View rootView) {
    // The root is kept as a plain View, so any view type is accepted; only null is rejected, with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecyclerItemRoomDevicesSpaceBinding(rootView);
  }
}
