/*
 * Binds a layout whose root view is a ThingTextView and exposes that single view both as getRoot
 * and as text, without searching for children.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.ThingTextView;

public final class RoomGroupItemBinding implements ViewBinding {
  @NonNull
  private final ThingTextView rootView;

  @NonNull
  public final ThingTextView text;

  private RoomGroupItemBinding(@NonNull ThingTextView rootView, @NonNull ThingTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ThingTextView getRoot() {
    return this.rootView;
  }

  @NonNull
  public static RoomGroupItemBinding bind(@NonNull View rootView) {
    // A null view is rejected here with a NullPointerException whose message is rootView, so the
    // cast below never sees null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ThingTextView view = (ThingTextView) rootView;
    // Both constructor arguments are the same cast view. A root that is not a ThingTextView throws
    // ClassCastException at the cast above.
    return new RoomGroupItemBinding(view, view);
  }

  @NonNull
  public static RoomGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    View root = inflater.inflate(R.layout.z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
