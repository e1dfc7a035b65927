/*
 * Gives typed access to the views of fragment_roomtag_room_managent. The inflate overloads inflate
 * the layout and hand the root to bind, which finds the toolbar and the swipe menu list
 * m_rcv_room_setting by id. If either is absent it throws a NullPointerException naming that id,
 * so both fields of a returned binding are set. The root is cast to LinearLayout for getRoot.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * One room tag's screen: its toolbar and the tag's rooms above the other rooms.
 */
public final class FragmentRoomtagRoomManagentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final SwipeMenuRecyclerView mRcvRoomSetting;

  private FragmentRoomtagRoomManagentBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonToolbar toolbar, @NonNull SwipeMenuRecyclerView mRcvRoomSetting) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.mRcvRoomSetting = mRcvRoomSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomtagRoomManagentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomtagRoomManagentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root for bind; the parent receives it
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_roomtag_room_managent, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomtagRoomManagentBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being searched so a failed search can be reported by name.
    int id;
    // Leaving this block by break means a view was missing; the return is reached only with both
    // views found.
    missingId: {
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.m_rcv_room_setting;
      // The found view is cast to SwipeMenuRecyclerView on assignment, so a view of another type
      // under this id throws ClassCastException.
      SwipeMenuRecyclerView mRcvRoomSetting = ViewBindings.findChildViewById(rootView, id);
      if (mRcvRoomSetting == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentRoomtagRoomManagentBinding((LinearLayout) rootView, toolbar, mRcvRoomSetting);
    }
    // The id's "package:type/entry" resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
