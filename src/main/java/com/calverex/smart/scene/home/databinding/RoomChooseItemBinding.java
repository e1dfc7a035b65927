/*
 * Binds a layout whose root is itself a ThingTextView, so the root and the text field are the same
 * view and no child lookup takes place.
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

public final class RoomChooseItemBinding implements ViewBinding {
  @NonNull
  private final ThingTextView rootView;

  @NonNull
  public final ThingTextView text;

  private RoomChooseItemBinding(@NonNull ThingTextView rootView, @NonNull ThingTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ThingTextView getRoot() {
    return this.rootView;
  }

  @NonNull
  public static RoomChooseItemBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with a NullPointerException whose message is
    // rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ThingTextView view = (ThingTextView) rootView;
    // Passing the one view twice makes getRoot and text return the same object. A root of any
    // other type fails at the cast above with ClassCastException.
    return new RoomChooseItemBinding(view, view);
  }

  @NonNull
  public static RoomChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, so a null parent is acceptable only when the
    // flag is false.
    View root = inflater.inflate(R.layout.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
