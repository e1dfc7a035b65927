/*
 * Binds the no-room item of the conditions group list: inflate loads its layout, and bind finds
 * the single TextView tvNoroom inside the LinearLayout root. If that view is missing, bind throws
 * a NullPointerException whose message ends with its resource name.
 */
package com.calverex.smart.home.adv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.ui.R;

public final class HomeadvConditionsGroupNoRoomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoroom;

  private HomeadvConditionsGroupNoRoomItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNoroom) {
    this.rootView = rootView;
    this.tvNoroom = tvNoroom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeadvConditionsGroupNoRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeadvConditionsGroupNoRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching happens next and only when
    // requested, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.homeadv_conditions_group_no_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeadvConditionsGroupNoRoomItemBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break always leaves id at tvNoroom, so that is the only name the
    // exception can carry.
    missingId: {
      id = R.id.tvNoroom;
      TextView tvNoroom = ViewBindings.findChildViewById(rootView, id);
      if (tvNoroom == null) {
        break missingId;
      }

      return new HomeadvConditionsGroupNoRoomItemBinding((LinearLayout) rootView, tvNoroom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
