/*
 * Binds the layout_popview_room_managment_room_item layout. bind looks up tv_device_counts and
 * then tv_option, and only when both are found passes them with the ConstraintLayout root to the
 * private constructor; a missing one raises a NullPointerException naming its id.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class LayoutPopviewRoomManagmentRoomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeviceCounts;

  @NonNull
  public final TextView tvOption;

  /**
   * Private, so instances come only from bind, with both text views present.
   */
  private LayoutPopviewRoomManagmentRoomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDeviceCounts, @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.tvDeviceCounts = tvDeviceCounts;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopviewRoomManagmentRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopviewRoomManagmentRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the root is added to parent by hand; a null parent with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.layout_popview_room_managment_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopviewRoomManagmentRoomItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // If tv_device_counts is absent, the block ends with id still set to it, so tv_option is never
    // looked up.
    missingId: {
      id = R.id.tv_device_counts;
      TextView tvDeviceCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCounts == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      return new LayoutPopviewRoomManagmentRoomItemBinding((ConstraintLayout) rootView,
          tvDeviceCounts, tvOption);
    }
    // The numeric id of the first missing view becomes its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
