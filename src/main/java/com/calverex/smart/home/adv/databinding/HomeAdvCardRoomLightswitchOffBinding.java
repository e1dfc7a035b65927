/*
 * Binds the switched-off light-switch room card layout, whose root is a RelativeLayout, to its
 * name text view. As with the lightswitch binding, the root is stored both in the private
 * rootView_, which getRoot returns, and in the public rootView field. Both point to one object.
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

public final class HomeAdvCardRoomLightswitchOffBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView name;

  /**
   * Same RelativeLayout as rootView_. It is exposed so callers can reach the root as a typed field
   * as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  private HomeAdvCardRoomLightswitchOffBinding(@NonNull RelativeLayout rootView_,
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
  public static HomeAdvCardRoomLightswitchOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardRoomLightswitchOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent contributes only layout parameters. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.home_adv_card_room_lightswitch_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardRoomLightswitchOffBinding bind(@NonNull View rootView) {
    // Leaves the block when the required view is missing.
    int id;
    missingId: {
      // id is set before findChildViewById runs, so if the layout lacks a view with that id, the
      // exception below names R.id.name.
      TextView name = ViewBindings.findChildViewById(rootView, id = R.id.name);
      if (name == null) {
        break missingId;
      }

      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // Both root arguments are the same cast object, so swapping them would not change the
      // binding.
      return new HomeAdvCardRoomLightswitchOffBinding((RelativeLayout) rootView, name, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
