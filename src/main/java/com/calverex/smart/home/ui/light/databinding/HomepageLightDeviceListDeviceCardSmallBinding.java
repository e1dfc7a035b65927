/*
 * Wraps the homepage_light_device_list_device_card_small layout, whose root must be a
 * SmallCardShellLayout holding a USmallDeviceCard child with id device_card. The inflate overloads
 * inflate the layout and delegate to bind, which finds that child and then builds the binding
 * through the private constructor.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.uibizcomponents.home.devicecard.SmallCardShellLayout;
import com.calverex.smart.uibizcomponents.home.devicecard.USmallDeviceCard;

public final class HomepageLightDeviceListDeviceCardSmallBinding implements ViewBinding {
  @NonNull
  private final SmallCardShellLayout rootView;

  @NonNull
  public final USmallDeviceCard deviceCard;

  private HomepageLightDeviceListDeviceCardSmallBinding(@NonNull SmallCardShellLayout rootView,
      @NonNull USmallDeviceCard deviceCard) {
    this.rootView = rootView;
    this.deviceCard = deviceCard;
  }

  @Override
  @NonNull
  public SmallCardShellLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLightDeviceListDeviceCardSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLightDeviceListDeviceCardSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind receives the inflated root itself, not the
    // parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_light_device_list_device_card_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLightDeviceListDeviceCardSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.device_card;
      // This is the only lookup, so device_card is the only id that the exception below can ever
      // name.
      USmallDeviceCard deviceCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceCard == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is any view type other than
      // SmallCardShellLayout.
      return new HomepageLightDeviceListDeviceCardSmallBinding((SmallCardShellLayout) rootView,
          deviceCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
