/*
 * Holds typed references to the views of the device_list_ui_item layout, whose root is a
 * FrameLayout. Either inflate overload creates the layout and passes its root to bind. bind can
 * also be called on a root that is already inflated. It looks up twelve descendant views by id in
 * a fixed order and hands them to the private constructor. If any of those ids is absent, bind
 * throws a NullPointerException naming the first one, so every field of a returned instance is
 * non-null.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class DeviceListUiItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to FrameLayout
   * so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBoxWithAnim checkBox;

  @NonNull
  public final ThingTextView devActivatorIcon;

  @NonNull
  public final ThingTextView deviceName;

  @NonNull
  public final ThingTextView dividerView;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final FrameLayout flStatus;

  @NonNull
  public final ThingTextView groupIcon;

  @NonNull
  public final View guide;

  @NonNull
  public final ThingSimpleDraweeView iconView;

  @NonNull
  public final ThingTextView roomName;

  @NonNull
  public final ThingTextView statusView;

  @NonNull
  public final ThingTextView tvBleOffline;

  private DeviceListUiItemBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBoxWithAnim checkBox, @NonNull ThingTextView devActivatorIcon,
      @NonNull ThingTextView deviceName, @NonNull ThingTextView dividerView,
      @NonNull FrameLayout flCheck, @NonNull FrameLayout flStatus,
      @NonNull ThingTextView groupIcon, @NonNull View guide,
      @NonNull ThingSimpleDraweeView iconView, @NonNull ThingTextView roomName,
      @NonNull ThingTextView statusView, @NonNull ThingTextView tvBleOffline) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.devActivatorIcon = devActivatorIcon;
    this.deviceName = deviceName;
    this.dividerView = dividerView;
    this.flCheck = flCheck;
    this.flStatus = flStatus;
    this.groupIcon = groupIcon;
    this.guide = guide;
    this.iconView = iconView;
    this.roomName = roomName;
    this.statusView = statusView;
    this.tvBleOffline = tvBleOffline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListUiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListUiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can turn the root's layout attributes into layout
    // params. attachToRoot stays false so that inflate returns the inflated root rather than the
    // parent, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.device_list_ui_item, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListUiItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before testing the result. Breaking out of this labelled block
    // therefore leaves id holding the first id that was not found. For example, if checkBox is
    // found but devActivatorIcon is not, id is R.id.devActivatorIcon and deviceName is never
    // looked up.
    missingId: {
      id = R.id.checkBox;
      // findChildViewById searches the views beneath rootView, not rootView itself, so each of
      // these ids must sit on a descendant of the root.
      CheckBoxWithAnim checkBox = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.flCheck;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.flStatus;
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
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

      id = R.id.tvBleOffline;
      ThingTextView tvBleOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvBleOffline == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type fails here
      // with ClassCastException, even when all twelve children were found.
      return new DeviceListUiItemBinding((FrameLayout) rootView, checkBox, devActivatorIcon,
          deviceName, dividerView, flCheck, flStatus, groupIcon, guide, iconView, roomName,
          statusView, tvBleOffline);
    }
    // getResourceName yields the full package:id/name form. If only the last lookup failed, the
    // message ends in id/tvBleOffline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
