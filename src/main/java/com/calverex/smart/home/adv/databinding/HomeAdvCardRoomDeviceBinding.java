/*
 * Binds the home_adv_card_room_device layout, a RelativeLayout root holding a device image, a name
 * text and a status image. Callers inflate it, optionally attaching it to a parent, or bind an
 * existing view. bind finds the three children in the order device, devname, status and throws
 * NullPointerException naming the first one absent.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;

public final class HomeAdvCardRoomDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingImageView device;

  @NonNull
  public final TextView devname;

  @NonNull
  public final ImageView status;

  /**
   * Private: reached only from bind once all three children are non-null.
   */
  private HomeAdvCardRoomDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingImageView device, @NonNull TextView devname, @NonNull ImageView status) {
    this.rootView = rootView;
    this.device = device;
    this.devname = devname;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); the root stays detached and its layout_ attributes get
   * no parent to apply to.
   */
  @NonNull
  public static HomeAdvCardRoomDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardRoomDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, so the parent only provides layout params here.
    View root = inflater.inflate(R.layout.home_adv_card_room_device, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardRoomDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      id = R.id.device;
      // Checked first. For example, with device and status both absent, the message names device.
      ThingImageView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.devname;
      TextView devname = ViewBindings.findChildViewById(rootView, id);
      if (devname == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after the lookups, so a missing child is reported before a
      // wrong root type.
      return new HomeAdvCardRoomDeviceBinding((RelativeLayout) rootView, device, devname, status);
    }
    // id is the id assigned just before the failed search, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
