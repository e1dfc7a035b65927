/*
 * Maps a tag header row's layout to typed views: title, edit icon, empty-rooms text and divider.
 * inflate builds the tree and hands its root to bind. bind resolves all four children by id in
 * order, so a returned binding never holds a null view.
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
 * A tag's header row in the room list management.
 */
public final class RoomlistRoomtagViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTagTitle;

  @NonNull
  public final ImageView imvEdit;

  @NonNull
  public final TextView tvNoRooms;

  @NonNull
  public final View line;

  private RoomlistRoomtagViewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTagTitle, @NonNull ImageView imvEdit, @NonNull TextView tvNoRooms, @NonNull View line) {
    this.rootView = rootView;
    this.tvTagTitle = tvTagTitle;
    this.imvEdit = imvEdit;
    this.tvNoRooms = tvNoRooms;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomlistRoomtagViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomlistRoomtagViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false because inflating attached returns the parent rather than the row. The
    // parent still sets layout params, and the addView below needs it non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.roomlist_roomtag_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomlistRoomtagViewItemBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, so on a break it names the first missing child. With
    // tv_tag_title and imv_edit present but tv_no_rooms absent, the message names tv_no_rooms and
    // line is never looked up.
    missingId: {
      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.imv_edit;
      ImageView imvEdit = ViewBindings.findChildViewById(rootView, id);
      if (imvEdit == null) {
        break missingId;
      }

      id = R.id.tv_no_rooms;
      TextView tvNoRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRooms == null) {
        break missingId;
      }

      id = R.id.line;
      // line is bound as a plain View, so any view type with this id passes.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new RoomlistRoomtagViewItemBinding((RelativeLayout) rootView, tvTagTitle, imvEdit, tvNoRooms, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
