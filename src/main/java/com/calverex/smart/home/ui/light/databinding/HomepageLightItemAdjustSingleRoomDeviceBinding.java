/*
 * Holds the eleven child views of the homepage_light_item_adjust_single_room_device layout under a
 * LinearLayout root: three FrameLayouts, three ImageViews, two SimpleDraweeViews, a nested
 * LinearLayout, a Button and a TextView. inflate creates the tree without attaching it, optionally
 * adds it to the parent, and passes the root to bind. bind resolves the ids one by one in a fixed
 * order and builds the binding through the private constructor only when all eleven were found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;

public final class HomepageLightItemAdjustSingleRoomDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCheckState;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final FrameLayout flOpen;

  @NonNull
  public final ImageView itemIvDrag;

  @NonNull
  public final ImageView ivCheckState;

  @NonNull
  public final ImageView ivDeviceWarn;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final SimpleDraweeView ivIconRing;

  @NonNull
  public final LinearLayout llSwitch;

  /**
   * bind assigns the lookup result for tv_dev_find to a Button variable, so a view of any other
   * type under that id fails with ClassCastException.
   */
  @NonNull
  public final Button tvDevFind;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so the only caller is bind, which reaches it only after every lookup succeeded. Each
   * argument is therefore non-null.
   */
  private HomepageLightItemAdjustSingleRoomDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCheckState, @NonNull FrameLayout flClose, @NonNull FrameLayout flOpen,
      @NonNull ImageView itemIvDrag, @NonNull ImageView ivCheckState,
      @NonNull ImageView ivDeviceWarn, @NonNull SimpleDraweeView ivIcon,
      @NonNull SimpleDraweeView ivIconRing, @NonNull LinearLayout llSwitch,
      @NonNull Button tvDevFind, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flCheckState = flCheckState;
    this.flClose = flClose;
    this.flOpen = flOpen;
    this.itemIvDrag = itemIvDrag;
    this.ivCheckState = ivCheckState;
    this.ivDeviceWarn = ivDeviceWarn;
    this.ivIcon = ivIcon;
    this.ivIconRing = ivIconRing;
    this.llSwitch = llSwitch;
    this.tvDevFind = tvDevFind;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLightItemAdjustSingleRoomDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLightItemAdjustSingleRoomDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Attaching is done below, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_light_item_adjust_single_room_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLightItemAdjustSingleRoomDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup order, fl_check_state first and tv_name last, decides which id the error
      // reports when several views are absent.
      id = R.id.fl_check_state;
      FrameLayout flCheckState = ViewBindings.findChildViewById(rootView, id);
      if (flCheckState == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.fl_open;
      FrameLayout flOpen = ViewBindings.findChildViewById(rootView, id);
      if (flOpen == null) {
        break missingId;
      }

      id = R.id.item_iv_drag;
      ImageView itemIvDrag = ViewBindings.findChildViewById(rootView, id);
      if (itemIvDrag == null) {
        break missingId;
      }

      id = R.id.iv_check_state;
      ImageView ivCheckState = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckState == null) {
        break missingId;
      }

      id = R.id.ivDeviceWarn;
      ImageView ivDeviceWarn = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceWarn == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_ring;
      SimpleDraweeView ivIconRing = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRing == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.tv_dev_find;
      Button tvDevFind = ViewBindings.findChildViewById(rootView, id);
      if (tvDevFind == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new HomepageLightItemAdjustSingleRoomDeviceBinding((LinearLayout) rootView,
          flCheckState, flClose, flOpen, itemIvDrag, ivCheckState, ivDeviceWarn, ivIcon, ivIconRing,
          llSwitch, tvDevFind, tvName);
    }
    // For instance, if only iv_icon_ring and tv_name are missing, iv_icon_ring is checked first.
    // id then holds R.id.iv_icon_ring, and the tv_name lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
