/*
 * Binds the medium room-device card layout to typed fields. inflate adds the layout's views
 * straight into a caller-supplied parent, then hands that parent to bind. bind looks up thirteen
 * child views by id and passes them to the private constructor. The parent itself becomes the
 * binding's root, so getRoot returns the caller's container rather than a view made from the
 * layout. The first child that cannot be found ends binding with an exception naming its resource
 * id.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.ParallelTextView;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardRoomDeviceMediumBinding implements ViewBinding {
  @NonNull
  public final ThingTextView arrowView;

  @NonNull
  public final ThingTextView deviceName;

  @NonNull
  public final ParallelTextView dividerView;

  @NonNull
  public final ThingTextView dividerViewfirst;

  @NonNull
  public final ThingTextView groupIcon;

  @NonNull
  public final View guide;

  @NonNull
  public final ThingImageView iconView;

  @NonNull
  public final ThingImageView imvIsHide;

  @NonNull
  public final ThingTextView offlineView;

  @NonNull
  public final ThingTextView roomName;

  @NonNull
  public final ThingTextView statusView;

  @NonNull
  public final ThingTextView switchButton;

  @NonNull
  public final ThingImageView switchCompat;

  /**
   * Holds the view passed to bind. After inflate, this is the caller's parent, which contains the
   * other bound views; it is not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  private HomeAdvCardRoomDeviceMediumBinding(@NonNull View rootView,
      @NonNull ThingTextView arrowView, @NonNull ThingTextView deviceName,
      @NonNull ParallelTextView dividerView, @NonNull ThingTextView dividerViewfirst,
      @NonNull ThingTextView groupIcon, @NonNull View guide, @NonNull ThingImageView iconView,
      @NonNull ThingImageView imvIsHide, @NonNull ThingTextView offlineView,
      @NonNull ThingTextView roomName, @NonNull ThingTextView statusView,
      @NonNull ThingTextView switchButton, @NonNull ThingImageView switchCompat) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.deviceName = deviceName;
    this.dividerView = dividerView;
    this.dividerViewfirst = dividerViewfirst;
    this.groupIcon = groupIcon;
    this.guide = guide;
    this.iconView = iconView;
    this.imvIsHide = imvIsHide;
    this.offlineView = offlineView;
    this.roomName = roomName;
    this.statusView = statusView;
    this.switchButton = switchButton;
    this.switchCompat = switchCompat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardRoomDeviceMediumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument LayoutInflater.inflate attaches the new views only when given a non-null
    // root, and bind then searches that same parent, so a null parent would leave nothing to find;
    // the check fails at once with the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because the inflated views are now children of parent and are
    // found again through parent in bind.
    inflater.inflate(R.layout.home_adv_card_room_device_medium, parent);
    return HomeAdvCardRoomDeviceMediumBinding.bind(parent);
  }

  @NonNull
  public static HomeAdvCardRoomDeviceMediumBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the missing
    // view. For example, if arrowView and deviceName are found but dividerView is not, id holds
    // R.id.dividerView and the exception names that resource.
    missingId: {
      id = R.id.arrowView;
      ThingTextView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.deviceName;
      ThingTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.dividerView;
      ParallelTextView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.dividerViewfirst;
      ThingTextView dividerViewfirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewfirst == null) {
        break missingId;
      }

      id = R.id.groupIcon;
      ThingTextView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      // Java evaluates the assignment inside the argument before the call runs, so id is set ahead
      // of the search just as in the separate assignments.
      View guide = ViewBindings.findChildViewById(rootView, id = R.id.guide);
      if (guide == null) {
        break missingId;
      }

      id = R.id.iconView;
      ThingImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.imvIsHide;
      ThingImageView imvIsHide = ViewBindings.findChildViewById(rootView, id);
      if (imvIsHide == null) {
        break missingId;
      }

      id = R.id.offlineView;
      ThingTextView offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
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

      id = R.id.switchButton;
      ThingTextView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      ThingImageView switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so the constructor never receives a null
      // child.
      return new HomeAdvCardRoomDeviceMediumBinding(rootView, arrowView, deviceName, dividerView, dividerViewfirst, groupIcon, guide, iconView, imvIsHide, offlineView, roomName, statusView, switchButton, switchCompat);
    }
    // getResourceName turns the stored numeric id into its readable resource name, so the message
    // identifies which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
