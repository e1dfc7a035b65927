/*
 * Binds the large room card layout, whose root is a ConstraintLayout, to typed fields for its
 * twelve child views. The inflate overloads create the layout detached, add it to parent only when
 * asked, and hand the root to bind. bind looks up each child by id, casts the root, and builds the
 * binding through the private constructor. A missing child ends binding with an exception that
 * names its resource id.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.IndicatorView;
import com.calverex.smart.home.adv.widget.LoadMoreViewPager;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardRoomLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View guideA;

  @NonNull
  public final View guideB;

  @NonNull
  public final View guideC;

  @NonNull
  public final View guideD;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ThingImageView ivPull;

  @NonNull
  public final ThingTextView name;

  @NonNull
  public final LoadMoreViewPager pager;

  @NonNull
  public final ThingTextView status;

  @NonNull
  public final ThingTextView tvAddDevice;

  @NonNull
  public final ThingImageView tvTips;

  @NonNull
  public final RelativeLayout viewmore;

  private HomeAdvCardRoomLargeBinding(@NonNull ConstraintLayout rootView, @NonNull View guideA,
      @NonNull View guideB, @NonNull View guideC, @NonNull View guideD,
      @NonNull IndicatorView indicator, @NonNull ThingImageView ivPull, @NonNull ThingTextView name,
      @NonNull LoadMoreViewPager pager, @NonNull ThingTextView status,
      @NonNull ThingTextView tvAddDevice, @NonNull ThingImageView tvTips,
      @NonNull RelativeLayout viewmore) {
    this.rootView = rootView;
    this.guideA = guideA;
    this.guideB = guideB;
    this.guideC = guideC;
    this.guideD = guideD;
    this.indicator = indicator;
    this.ivPull = ivPull;
    this.name = name;
    this.pager = pager;
    this.status = status;
    this.tvAddDevice = tvAddDevice;
    this.tvTips = tvTips;
    this.viewmore = viewmore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardRoomLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardRoomLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent generate layout parameters for the root while
    // leaving it unattached. The addView below then attaches it, so attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.home_adv_card_room_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardRoomLargeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is overwritten before every lookup, so after a break it still holds the id of the first
    // child not found. For example, with guide_a through guide_d present but indicator absent, the
    // exception names R.id.indicator.
    missingId: {
      id = R.id.guide_a;
      View guideA = ViewBindings.findChildViewById(rootView, id);
      if (guideA == null) {
        break missingId;
      }

      id = R.id.guide_b;
      View guideB = ViewBindings.findChildViewById(rootView, id);
      if (guideB == null) {
        break missingId;
      }

      id = R.id.guide_c;
      View guideC = ViewBindings.findChildViewById(rootView, id);
      if (guideC == null) {
        break missingId;
      }

      id = R.id.guide_d;
      View guideD = ViewBindings.findChildViewById(rootView, id);
      if (guideD == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ThingImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.name;
      ThingTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pager;
      LoadMoreViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.status;
      ThingTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      ThingTextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      ThingImageView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewmore;
      RelativeLayout viewmore = ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }

      // This cast is reached only after all twelve lookups succeed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, not the missing-view exception.
      return new HomeAdvCardRoomLargeBinding((ConstraintLayout) rootView, guideA, guideB, guideC,
          guideD, indicator, ivPull, name, pager, status, tvAddDevice, tvTips, viewmore);
    }
    // Converts the numeric id kept from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
