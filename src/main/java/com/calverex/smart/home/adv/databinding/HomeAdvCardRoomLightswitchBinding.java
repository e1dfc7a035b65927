/*
 * Binds the light-switch room card layout, whose root is a RelativeLayout, to its single name text
 * view. The root is held twice: as the private rootView_ returned by getRoot, and as the public
 * rootView field. Both refer to the same object.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardRoomLightswitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView name;

  /**
   * Public handle for the root. It holds the same RelativeLayout as rootView_, so changes made
   * through either field affect one view.
   */
  @NonNull
  public final RelativeLayout rootView;

  private HomeAdvCardRoomLightswitchBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextView name, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.name = name;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static HomeAdvCardRoomLightswitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardRoomLightswitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here. Attaching is left to the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_adv_card_room_lightswitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardRoomLightswitchBinding bind(@NonNull View rootView) {
    // Leaves the block when the required view is missing.
    int id;
    missingId: {
      // The assignment inside the argument runs before the search, so a missing name view is
      // reported with R.id.name.
      TextView name = ViewBindings.findChildViewById(rootView, id = R.id.name);
      if (name == null) {
        break missingId;
      }

      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // The cast root and the local rootView_ are the same object, so the order in which they fill
      // the two root parameters makes no difference.
      return new HomeAdvCardRoomLightswitchBinding((RelativeLayout) rootView, name, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
