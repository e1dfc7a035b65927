/*
 * Maps a room row's layout to typed views for the room name and device count. inflate builds the
 * tree and passes its root to bind, which resolves each child by id or throws.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.family.main.view.R;

/**
 * A room's row in the room list management.
 */
public final class RoomlistRoomViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvDevNum;

  private RoomlistRoomViewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvRoomName, @NonNull TextView tvDevNum) {
    this.rootView = rootView;
    this.tvRoomName = tvRoomName;
    this.tvDevNum = tvDevNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomlistRoomViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomlistRoomViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. With attach true the inflater would return the
    // parent instead of this row's root, so attaching happens below, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.roomlist_room_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomlistRoomViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in order, and id is left at the one that failed. A row that has
    // tv_room_name but lacks tv_dev_num reports tv_dev_num.
    missingId: {
      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_dev_num;
      TextView tvDevNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNum == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new RoomlistRoomViewItemBinding((RelativeLayout) rootView, tvRoomName, tvDevNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
