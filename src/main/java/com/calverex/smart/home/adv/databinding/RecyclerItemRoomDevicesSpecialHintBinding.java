/*
 * Binds the special hint row, a LinearLayout with two TextViews for prefix and suffix text, to
 * typed fields. inflate creates the row and delegates to bind. bind resolves prefixView, then
 * suffixView, and either returns a holder with both or throws naming the first absent id.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class RecyclerItemRoomDevicesSpecialHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prefixView;

  @NonNull
  public final TextView suffixView;

  private RecyclerItemRoomDevicesSpecialHintBinding(@NonNull LinearLayout rootView,
      @NonNull TextView prefixView, @NonNull TextView suffixView) {
    this.rootView = rootView;
    this.prefixView = prefixView;
    this.suffixView = suffixView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRoomDevicesSpecialHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRoomDevicesSpecialHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached separately below, so
    // attachToParent alone decides attachment and, when true, requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_room_devices_special_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRoomDevicesSpecialHintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order matters for the error: if both children are missing, id is still R.id.prefixView
    // at the break, so only that one is reported.
    missingId: {
      id = R.id.prefixView;
      TextView prefixView = ViewBindings.findChildViewById(rootView, id);
      if (prefixView == null) {
        break missingId;
      }

      id = R.id.suffixView;
      TextView suffixView = ViewBindings.findChildViewById(rootView, id);
      if (suffixView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after both
      // lookups have succeeded.
      return new RecyclerItemRoomDevicesSpecialHintBinding((LinearLayout) rootView, prefixView,
          suffixView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
