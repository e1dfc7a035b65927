/*
 * Wraps the room devices loading layout, an EmptyViewContainer with no children bound by id, so
 * the binding exposes only its root; inflate builds it and passes it to bind, which checks for
 * null and casts.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.EmptyViewContainer;

public final class RecyclerRoomDevicesLoadingBinding implements ViewBinding {
  @NonNull
  private final EmptyViewContainer rootView;

  private RecyclerRoomDevicesLoadingBinding(@NonNull EmptyViewContainer rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EmptyViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRoomDevicesLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRoomDevicesLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so attachToParent alone decides it; setting it with a null
    // parent is not allowed.
    View root = inflater.inflate(R.layout.recycler_room_devices_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRoomDevicesLoadingBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView; a root of another type passes this check
    // and fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecyclerRoomDevicesLoadingBinding((EmptyViewContainer) rootView);
  }
}
