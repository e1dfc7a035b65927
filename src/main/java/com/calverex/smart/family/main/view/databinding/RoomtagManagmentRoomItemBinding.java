/*
 * Maps a room row of the room sort screen to typed views. Either inflate the layout, which then
 * goes through bind, or bind a row already inflated. bind checks the four children in order and
 * returns a binding only when every one exists, otherwise it throws naming the first absent id.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.family.main.view.R;

/**
 * A room on the room sort screen: delete, name, device count and the drag handle.
 */
public final class RoomtagManagmentRoomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvremove;

  @NonNull
  public final RelativeLayout rlTouch;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvDevNum;

  private RoomtagManagmentRoomItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvremove, @NonNull RelativeLayout rlTouch, @NonNull TextView tvRoom, @NonNull TextView tvDevNum) {
    this.rootView = rootView;
    this.imvremove = imvremove;
    this.rlTouch = rlTouch;
    this.tvRoom = tvRoom;
    this.tvDevNum = tvDevNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomtagManagmentRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomtagManagmentRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the row its layout params while returning the row
    // itself. Attaching is done below instead, which fails on a null parent if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.roomtag_managment_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomtagManagmentRoomItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the child being sought, so after a break it names the missing one. A row that has
    // all but tv_dev_num reports tv_dev_num, the last id tried.
    missingId: {
      id = R.id.imvremove;
      ImageView imvremove = ViewBindings.findChildViewById(rootView, id);
      if (imvremove == null) {
        break missingId;
      }

      id = R.id.rl_touch;
      // A view with rl_touch that is not a RelativeLayout makes this assignment throw
      // ClassCastException instead of reaching the missing-view path.
      RelativeLayout rlTouch = ViewBindings.findChildViewById(rootView, id);
      if (rlTouch == null) {
        break missingId;
      }

      id = R.id.tv_room;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tv_dev_num;
      TextView tvDevNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNum == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new RoomtagManagmentRoomItemBinding((RelativeLayout) rootView, imvremove, rlTouch, tvRoom, tvDevNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
