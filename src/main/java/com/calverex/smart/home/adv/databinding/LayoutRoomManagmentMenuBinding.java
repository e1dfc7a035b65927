/*
 * Binds the layout_room_managment_menu layout. bind looks up device_manager, layout_manager and
 * roomlistview in that order and builds the binding only when all three exist; otherwise it throws
 * a NullPointerException naming the first missing id. getRoot returns the LinearLayout root that
 * bind received.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.rooms.widget.CustomRecyclerView;

public final class LayoutRoomManagmentMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deviceManager;

  /**
   * layoutManager is the RelativeLayout found under the id layout_manager, not a RecyclerView
   * layout manager.
   */
  @NonNull
  public final RelativeLayout layoutManager;

  /**
   * Declared as CustomRecyclerView, so the view under roomlistview must be of that class, or
   * bind's assignment throws ClassCastException.
   */
  @NonNull
  public final CustomRecyclerView roomlistview;

  private LayoutRoomManagmentMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deviceManager, @NonNull RelativeLayout layoutManager,
      @NonNull CustomRecyclerView roomlistview) {
    this.rootView = rootView;
    this.deviceManager = deviceManager;
    this.layoutManager = layoutManager;
    this.roomlistview = roomlistview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomManagmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomManagmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is done below, and a null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.layout_room_managment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomManagmentMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // A missing device_manager ends the block at once, so layout_manager and roomlistview are not
    // checked.
    missingId: {
      id = R.id.device_manager;
      RelativeLayout deviceManager = ViewBindings.findChildViewById(rootView, id);
      if (deviceManager == null) {
        break missingId;
      }

      id = R.id.layout_manager;
      RelativeLayout layoutManager = ViewBindings.findChildViewById(rootView, id);
      if (layoutManager == null) {
        break missingId;
      }

      id = R.id.roomlistview;
      CustomRecyclerView roomlistview = ViewBindings.findChildViewById(rootView, id);
      if (roomlistview == null) {
        break missingId;
      }

      // Reached only with all three views found; casting the root throws ClassCastException if it
      // is not a LinearLayout.
      return new LayoutRoomManagmentMenuBinding((LinearLayout) rootView, deviceManager,
          layoutManager, roomlistview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
