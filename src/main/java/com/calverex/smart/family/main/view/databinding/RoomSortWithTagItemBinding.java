/*
 * Gives typed access to the views of room_sort_with_tag_item. The inflate overloads inflate the
 * layout and call bind on its root, which finds the rl_touch RelativeLayout, the tv_room_tag text
 * and the m_rcv_list list in that order. The first absent view stops bind with a
 * NullPointerException naming its id, so a built binding has all three fields set. getRoot returns
 * the root cast to LinearLayout.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.family.main.view.R;

/**
 * A tag of the room sort screen: its name, its move-to-top control and its rooms.
 */
public final class RoomSortWithTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTouch;

  @NonNull
  public final TextView tvRoomTag;

  @NonNull
  public final RecyclerView mRcvList;

  private RoomSortWithTagItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlTouch, @NonNull TextView tvRoomTag, @NonNull RecyclerView mRcvList) {
    this.rootView = rootView;
    this.rlTouch = rlTouch;
    this.tvRoomTag = tvRoomTag;
    this.mRcvList = mRcvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSortWithTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSortWithTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root for bind; the parent gets the root
    // afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.room_sort_with_tag_item, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSortWithTagItemBinding bind(@NonNull View rootView) {
    // The id of the current lookup, kept so a failure can be reported by name.
    int id;
    // A break from this block means a view is missing and leads to the throw; the return runs only
    // after all three lookups succeed.
    missingId: {
      id = R.id.rl_touch;
      // The found view is cast to RelativeLayout on assignment, so a view of another type under
      // rl_touch throws ClassCastException.
      RelativeLayout rlTouch = ViewBindings.findChildViewById(rootView, id);
      if (rlTouch == null) {
        break missingId;
      }

      id = R.id.tv_room_tag;
      TextView tvRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTag == null) {
        break missingId;
      }

      id = R.id.m_rcv_list;
      RecyclerView mRcvList = ViewBindings.findChildViewById(rootView, id);
      if (mRcvList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RoomSortWithTagItemBinding((LinearLayout) rootView, rlTouch, tvRoomTag, mRcvList);
    }
    // The missing id is shown as its "package:type/entry" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
