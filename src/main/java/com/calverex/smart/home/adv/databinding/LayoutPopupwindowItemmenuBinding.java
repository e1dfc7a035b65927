/*
 * Binds the layout_popupwindow_itemmenu layout. The inflate methods build the tree, and bind looks
 * up six required views in order. It builds the binding only when all six exist; otherwise it
 * throws a NullPointerException naming the first missing id. getRoot returns the LinearLayout root
 * that bind received.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;

public final class LayoutPopupwindowItemmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * anchorBgDown and anchorBgTop are declared as plain View, so bind accepts any view class under
   * those ids.
   */
  @NonNull
  public final View anchorBgDown;

  @NonNull
  public final View anchorBgTop;

  @NonNull
  public final ThingImageView ivArrow;

  @NonNull
  public final ThingImageView ivArrowDown;

  @NonNull
  public final RecyclerView rcv;

  /**
   * rootLayout is a RelativeLayout found under the root with the id rootLayout. It is a separate
   * view from rootView, the LinearLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private LayoutPopupwindowItemmenuBinding(@NonNull LinearLayout rootView,
      @NonNull View anchorBgDown, @NonNull View anchorBgTop, @NonNull ThingImageView ivArrow,
      @NonNull ThingImageView ivArrowDown, @NonNull RecyclerView rcv,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.anchorBgDown = anchorBgDown;
    this.anchorBgTop = anchorBgTop;
    this.ivArrow = ivArrow;
    this.ivArrowDown = ivArrowDown;
    this.rcv = rcv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupwindowItemmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupwindowItemmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is done below, and with attachToParent true a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_popupwindow_itemmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupwindowItemmenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    missingId: {
      // Checked in this order, so a missing anchorBg_down is the one reported even when later ids
      // are missing too.
      id = R.id.anchorBg_down;
      View anchorBgDown = ViewBindings.findChildViewById(rootView, id);
      if (anchorBgDown == null) {
        break missingId;
      }

      id = R.id.anchorBg_top;
      View anchorBgTop = ViewBindings.findChildViewById(rootView, id);
      if (anchorBgTop == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ThingImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ThingImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the root is not a LinearLayout, and only
      // after all six children were found.
      return new LayoutPopupwindowItemmenuBinding((LinearLayout) rootView, anchorBgDown,
          anchorBgTop, ivArrow, ivArrowDown, rcv, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
