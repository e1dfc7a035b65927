package com.calverex.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.R;

/**
 * View binding for one device row, with an icon and a name under a LinearLayout root.
 */
public final class PersonalParentAuthorizeDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  private PersonalParentAuthorizeDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks device_icon and then device_name. The first missing one is reported by resource name in
   * a NullPointerException.
   */
  @NonNull
  public static PersonalParentAuthorizeDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      return new PersonalParentAuthorizeDeviceItemBinding((LinearLayout) rootView, deviceIcon, deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates {@link PersonalParentAuthorizeDeviceItemBinding} by the the layout resource id with or without attach to root.
   *
   * @param inflater to use
   * @param  root to be the parent, which will determine the LayoutParams of rootView if attachToRoot is set to true
   * @return A rootView of inflated binding
   */
  @NonNull
  public static PersonalParentAuthorizeDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates unattached and adds the view to root only on request. With attachToRoot true, root
    // must not be null.
    View rootView = inflater.inflate(R.layout.personal_parent_authorize_device_item, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }

    return bind(rootView);
  }
}
