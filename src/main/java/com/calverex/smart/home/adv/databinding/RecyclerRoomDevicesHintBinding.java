/*
 * Binds the room devices hint row, a LinearLayout with a ThingTextView for the hint and a
 * ThingImageView for the icon, to typed fields. inflate creates the row and delegates to bind,
 * which resolves hint, then icon, and returns a holder only when both exist.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class RecyclerRoomDevicesHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingTextView hint;

  @NonNull
  public final ThingImageView icon;

  private RecyclerRoomDevicesHintBinding(@NonNull LinearLayout rootView,
      @NonNull ThingTextView hint, @NonNull ThingImageView icon) {
    this.rootView = rootView;
    this.hint = hint;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRoomDevicesHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRoomDevicesHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left out of the inflater call, so it happens once, through addView, when
    // attachToParent is true; a null parent is then not allowed.
    View root = inflater.inflate(R.layout.recycler_room_devices_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRoomDevicesHintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so it always names the view that failed; a missing icon
    // with hint present gives a message ending in id/icon.
    missingId: {
      id = R.id.hint;
      ThingTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new RecyclerRoomDevicesHintBinding((LinearLayout) rootView, hint, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
