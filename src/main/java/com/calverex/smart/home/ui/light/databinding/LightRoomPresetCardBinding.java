/*
 * Wraps the preset card layout, a CardView holding a RecyclerView and three TextViews, and exposes
 * those children as final fields. An instance comes from inflate, which inflates the layout and
 * passes its root to bind, or from calling bind on a root the caller already has. bind looks up
 * every child by id and throws before building anything if one is absent, so a returned binding
 * never holds a null field.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightRoomPresetCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvPreset;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnbind;

  private LightRoomPresetCardBinding(@NonNull CardView rootView, @NonNull RecyclerView rvPreset,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.rvPreset = rvPreset;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomPresetCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightRoomPresetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it
    // while still returning the layout's own root, which bind needs; attaching is then done by
    // hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.light_room_preset_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomPresetCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; a missing
    // tvTip, for example, ends the message with the resource name for tvTip.
    missingId: {
      id = R.id.rvPreset;
      RecyclerView rvPreset = ViewBindings.findChildViewById(rootView, id);
      if (rvPreset == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a CardView.
      return new LightRoomPresetCardBinding((CardView) rootView, rvPreset, tvTip, tvTitle,
          tvUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
