/*
 * Binds the nine children of the device_list_management_item layout, rooted at a ConstraintLayout,
 * to public final fields. The children are a CheckBox, six ThingTextView labels, a plain View
 * named guide and a ThingSimpleDraweeView. Either inflate overload inflates detached, adds the
 * root to parent only when attachToParent is true, and passes it to bind. bind resolves the nine
 * IDs one after another and throws at the first missing one with its resource name. Otherwise it
 * casts the root to ConstraintLayout and builds the binding.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.uispecs.component.CheckBox;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class DeviceListManagementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ThingTextView devActivatorIcon;

  @NonNull
  public final ThingTextView deviceName;

  @NonNull
  public final ThingTextView dividerView;

  @NonNull
  public final ThingTextView groupIcon;

  /**
   * Typed only as View, so any widget carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View guide;

  @NonNull
  public final ThingSimpleDraweeView iconView;

  @NonNull
  public final ThingTextView roomName;

  @NonNull
  public final ThingTextView statusView;

  /**
   * Argument order must match the call in bind. Six parameters share the type ThingTextView, so a
   * swapped pair would still compile but bind the wrong views to fields.
   */
  private DeviceListManagementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ThingTextView devActivatorIcon,
      @NonNull ThingTextView deviceName, @NonNull ThingTextView dividerView,
      @NonNull ThingTextView groupIcon, @NonNull View guide,
      @NonNull ThingSimpleDraweeView iconView, @NonNull ThingTextView roomName,
      @NonNull ThingTextView statusView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.devActivatorIcon = devActivatorIcon;
    this.deviceName = deviceName;
    this.dividerView = dividerView;
    this.groupIcon = groupIcon;
    this.guide = guide;
    this.iconView = iconView;
    this.roomName = roomName;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListManagementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.device_list_management_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListManagementItemBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // With nine sequential lookups, a layout lacking only roomName passes the first seven checks,
    // sets id to R.id.roomName and breaks. statusView is never searched, and the message names
    // roomName.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.devActivatorIcon;
      ThingTextView devActivatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (devActivatorIcon == null) {
        break missingId;
      }

      id = R.id.deviceName;
      ThingTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.dividerView;
      ThingTextView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.groupIcon;
      ThingTextView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.guide;
      View guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.iconView;
      ThingSimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.roomName;
      ThingTextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.statusView;
      ThingTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The ConstraintLayout cast matches getRoot's return type; any other root type throws
      // ClassCastException here.
      return new DeviceListManagementItemBinding((ConstraintLayout) rootView, checkBox,
          devActivatorIcon, deviceName, dividerView, groupIcon, guide, iconView, roomName,
          statusView);
    }
    // Reached only through a break, so id always holds the ID of the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
