/*
 * Gives typed access to the views of room_tag_managment_out_room_item. inflate builds the layout
 * and returns bind on its root, which finds the imv_add image, the tv_room text and the tv_dev_num
 * text in that order. The first one missing ends bind with a NullPointerException naming its id,
 * so a built binding has all three. Unlike the other bindings here, the root is cast to
 * RelativeLayout, which getRoot returns.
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
 * A room outside the shown tag: add, name, its tag and device count.
 */
public final class RoomTagManagmentOutRoomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvAdd;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvDevNum;

  private RoomTagManagmentOutRoomItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvAdd, @NonNull TextView tvRoom, @NonNull TextView tvDevNum) {
    this.rootView = rootView;
    this.imvAdd = imvAdd;
    this.tvRoom = tvRoom;
    this.tvDevNum = tvDevNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTagManagmentOutRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagManagmentOutRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so inflate returns the layout root itself for bind; it is added to the
    // parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.room_tag_managment_out_room_item, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagManagmentOutRoomItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed one it is the id to report.
    int id;
    // A failed lookup breaks to the throw; the return is reached only with all three views found.
    missingId: {
      id = R.id.imv_add;
      ImageView imvAdd = ViewBindings.findChildViewById(rootView, id);
      if (imvAdd == null) {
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

      // The root must be a RelativeLayout here, or this cast throws ClassCastException.
      return new RoomTagManagmentOutRoomItemBinding((RelativeLayout) rootView, imvAdd, tvRoom, tvDevNum);
    }
    // Converts the missing id to its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
