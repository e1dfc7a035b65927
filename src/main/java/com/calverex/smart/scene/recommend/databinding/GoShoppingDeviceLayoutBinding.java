/*
 * Wraps the go_shopping_device_layout layout, whose root is a single TextView, as a view binding.
 * inflate inflates it detached, optionally adds it to the parent, and hands the root to bind,
 * which casts it to TextView.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

/**
 * Binds R.layout.go_shopping_device_layout: the entry that a recommended scene's missing device shows
 * in its cell, to buy the device.
 */
public final class GoShoppingDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private GoShoppingDeviceLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return this.rootView;
  }

  @NonNull
  public static GoShoppingDeviceLayoutBinding bind(@NonNull View view) {
    // There is no child to look up, so the only check is that the view itself is not null.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    return new GoShoppingDeviceLayoutBinding((TextView) view);
  }

  @NonNull
  public static GoShoppingDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.go_shopping_device_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }
}
