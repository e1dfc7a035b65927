/*
 * Binds one entry of the presets list, a RelativeLayout root containing a nested RelativeLayout
 * and two TextViews. inflate creates the view tree and delegates to bind, which resolves the three
 * children by id in order. A binding is created only when all three are found; otherwise bind
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightRoomPresetsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemAdd;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemStatus;

  private LightRoomPresetsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemAdd, @NonNull TextView itemName, @NonNull TextView itemStatus) {
    this.rootView = rootView;
    this.itemAdd = itemAdd;
    this.itemName = itemName;
    this.itemStatus = itemStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomPresetsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightRoomPresetsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the returned view is the layout root that bind expects;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.light_room_presets_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomPresetsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so the throw after the block reports whichever of item_add,
    // item_name or item_status was not found.
    missingId: {
      id = R.id.item_add;
      RelativeLayout itemAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemAdd == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_status;
      TextView itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException is
      // thrown here rather than the missing-view error.
      return new LightRoomPresetsItemBinding((RelativeLayout) rootView, itemAdd, itemName,
          itemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
