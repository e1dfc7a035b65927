/*
 * Gives typed access to the views of fragment_roomlist_managent. The inflate overloads build the
 * layout and pass its root to bind, which finds the toolbar, the btn_add TextView and the
 * rv_room_list list by id, in that order. The first lookup that fails stops the search and ends in
 * a NullPointerException carrying that id's resource name, so a returned binding always has all
 * three views. getRoot returns the root cast to LinearLayout.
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
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * The room list management screen: its toolbar, the edit (sort) button and the rooms by tag.
 */
public final class FragmentRoomlistManagentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final RecyclerView rvRoomList;

  private FragmentRoomlistManagentBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonToolbar toolbar, @NonNull TextView btnAdd, @NonNull RecyclerView rvRoomList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnAdd = btnAdd;
    this.rvRoomList = rvRoomList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomlistManagentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomlistManagentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate's result the layout root rather than the parent; the root
    // is added to the parent afterwards only if asked.
    View root = inflater.inflate(R.layout.fragment_roomlist_managent, parent, false);
    // Calling this with true and a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomlistManagentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so once a lookup fails it still holds the id that was not found.
    int id;
    // Any missing view breaks out to the throw; falling through to the return needs all three
    // lookups to succeed.
    missingId: {
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentRoomlistManagentBinding((LinearLayout) rootView, toolbar, btnAdd, rvRoomList);
    }
    // The resource name, such as "package:id/entry", makes the message name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
