/*
 * Gives typed access to the views of the homepage_light_item_adjust_sub_content layout, whose root
 * is a LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds eight child views by id and hands them, with the root, to the private constructor, so a
 * returned binding has every field set. If any of those ids is absent, bind throws instead of
 * returning a partly filled binding.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class HomepageLightItemAdjustSubContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final FrameLayout flOpen;

  @NonNull
  public final ImageView itemIvDrag;

  @NonNull
  public final ImageView itemIvRemove;

  @NonNull
  public final SimpleDraweeView itemSdvIcon;

  @NonNull
  public final TextView itemTvTitle;

  @NonNull
  public final SimpleDraweeView ivDevIconRing;

  @NonNull
  public final LinearLayout llSwitch;

  /**
   * Arguments are matched by position, and several share a type (two FrameLayouts, two ImageViews,
   * two SimpleDraweeViews), so swapping two of them in the call from bind would still compile but
   * wire the wrong views to the fields.
   */
  private HomepageLightItemAdjustSubContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flClose, @NonNull FrameLayout flOpen, @NonNull ImageView itemIvDrag,
      @NonNull ImageView itemIvRemove, @NonNull SimpleDraweeView itemSdvIcon,
      @NonNull TextView itemTvTitle, @NonNull SimpleDraweeView ivDevIconRing,
      @NonNull LinearLayout llSwitch) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.flOpen = flOpen;
    this.itemIvDrag = itemIvDrag;
    this.itemIvRemove = itemIvRemove;
    this.itemSdvIcon = itemSdvIcon;
    this.itemTvTitle = itemTvTitle;
    this.ivDevIconRing = ivDevIconRing;
    this.llSwitch = llSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLightItemAdjustSubContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater with no parent to build layout params from, so layout_
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLightItemAdjustSubContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent; parent still supplies layout params, and attaching is done by hand below only when
    // asked.
    View root = inflater.inflate(R.layout.homepage_light_item_adjust_sub_content, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLightItemAdjustSubContentBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fl_close;
      // The generic lookup is cast to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException rather than the missing-view error.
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

      id = R.id.item_iv_remove;
      ImageView itemIvRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemIvRemove == null) {
        break missingId;
      }

      id = R.id.item_sdv_icon;
      SimpleDraweeView itemSdvIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSdvIcon == null) {
        break missingId;
      }

      id = R.id.item_tv_title;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      id = R.id.iv_dev_icon_ring;
      SimpleDraweeView ivDevIconRing = ViewBindings.findChildViewById(rootView, id);
      if (ivDevIconRing == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails this cast even after all
      // eight children were found.
      return new HomepageLightItemAdjustSubContentBinding((LinearLayout) rootView, flClose, flOpen,
          itemIvDrag, itemIvRemove, itemSdvIcon, itemTvTitle, ivDevIconRing, llSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
