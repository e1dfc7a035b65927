/*
 * Gives typed access to the views of room_sort_with_no_tag_item. inflate inflates the layout and
 * returns bind on its root. bind finds tv_no_tag and then the list m_rcv_list; a missing one ends
 * it with a NullPointerException naming the id, so both fields of a binding are set. The root is
 * cast to LinearLayout and returned by getRoot.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.family.main.view.R;

/**
 * The rooms without a tag on the room sort screen.
 */
public final class RoomSortWithNoTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoTag;

  @NonNull
  public final RecyclerView mRcvList;

  private RoomSortWithNoTagItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoTag, @NonNull RecyclerView mRcvList) {
    this.rootView = rootView;
    this.tvNoTag = tvNoTag;
    this.mRcvList = mRcvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSortWithNoTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSortWithNoTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the result is the layout root itself; it is attached to the parent
    // below only on request.
    View root = inflater.inflate(R.layout.room_sort_with_no_tag_item, parent, false);
    // A null parent here throws a NullPointerException when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSortWithNoTagItemBinding bind(@NonNull View rootView) {
    // Records the id under search so the throw can name a missing view.
    int id;
    // Any failed lookup breaks to the throw; the return needs both views found.
    missingId: {
      id = R.id.tv_no_tag;
      TextView tvNoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTag == null) {
        break missingId;
      }

      id = R.id.m_rcv_list;
      RecyclerView mRcvList = ViewBindings.findChildViewById(rootView, id);
      if (mRcvList == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, or this cast throws ClassCastException.
      return new RoomSortWithNoTagItemBinding((LinearLayout) rootView, tvNoTag, mRcvList);
    }
    // The message names the missing view by its "package:type/entry" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
