/*
 * Binds the room list item: inflate loads its layout and passes the root to bind, which finds the
 * TextTagLayout and the two TextViews by id and keeps them with the LinearLayout root. Every field
 * is set once bind succeeds. A missing child ends bind with a NullPointerException naming its id.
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
import com.calverex.smart.home.adv.widget.TextTagLayout;

public final class RoomlistWithTagsUiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextTagLayout mRoomTagLayout;

  @NonNull
  public final TextView tvNoRooms;

  @NonNull
  public final TextView tvTagTitle;

  private RoomlistWithTagsUiItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextTagLayout mRoomTagLayout, @NonNull TextView tvNoRooms,
      @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.mRoomTagLayout = mRoomTagLayout;
    this.tvNoRooms = tvNoRooms;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomlistWithTagsUiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomlistWithTagsUiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The root is added to it below only when
    // attachToParent is true, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.roomlist_with_tags_ui_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomlistWithTagsUiItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves it at the first view not found. For
    // example, if tvNoRooms is absent, the message names it and tvTagTitle is never looked up.
    missingId: {
      id = R.id.mRoomTagLayout;
      TextTagLayout mRoomTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRoomTagLayout == null) {
        break missingId;
      }

      id = R.id.tvNoRooms;
      TextView tvNoRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRooms == null) {
        break missingId;
      }

      id = R.id.tvTagTitle;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new RoomlistWithTagsUiItemBinding((LinearLayout) rootView, mRoomTagLayout,
          tvNoRooms, tvTagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
