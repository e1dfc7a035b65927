/*
 * Gives typed access to the views of room_add_with_tag_info_dialog_view. inflate builds the layout
 * and calls bind on its root, which finds the name field et_room_name, the tag_title text and the
 * tag_layout TextTagLayout in that order. The first one missing ends bind with a
 * NullPointerException naming its id, so a built binding holds all three. getRoot returns the root
 * cast to LinearLayout.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.home.adv.widget.TextTagLayout;

/**
 * The add room dialog's body: the name and the tag to put the room under.
 */
public final class RoomAddWithTagInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRoomName;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final TextTagLayout tagLayout;

  private RoomAddWithTagInfoDialogViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etRoomName, @NonNull TextView tagTitle, @NonNull TextTagLayout tagLayout) {
    this.rootView = rootView;
    this.etRoomName = etRoomName;
    this.tagTitle = tagTitle;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomAddWithTagInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomAddWithTagInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root for bind; the root is added to
    // the parent by hand only when asked.
    View root = inflater.inflate(R.layout.room_add_with_tag_info_dialog_view, parent, false);
    // If attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomAddWithTagInfoDialogViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it is the id of the missing view.
    int id;
    // Each failed lookup breaks to the throw; all three must be found to reach the return.
    missingId: {
      id = R.id.et_room_name;
      EditText etRoomName = ViewBindings.findChildViewById(rootView, id);
      if (etRoomName == null) {
        break missingId;
      }

      id = R.id.tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      // The found view is cast to TextTagLayout on assignment, so a view of another type here
      // throws ClassCastException.
      TextTagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new RoomAddWithTagInfoDialogViewBinding((LinearLayout) rootView, etRoomName, tagTitle, tagLayout);
    }
    // Converts the id to its "package:type/entry" name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
