/*
 * Holds typed references to the views of the home_adv_card_miniprogram_medium layout, whose root
 * is a ConstraintLayout. Callers either use an inflate overload, which always ends in bind, or
 * call bind on a view they already have. bind looks up sixteen required child views by id in a
 * fixed order. It builds the immutable holder only if all sixteen are found, and otherwise throws
 * with the resource name of the first id that is missing. clRoot is not looked up: it is the root
 * itself.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.IndicatorView;
import com.calverex.smart.home.adv.widget.LoadMoreViewPager;
import com.calverex.smart.widget.ThingImageView;

public final class HomeAdvCardMiniprogramMediumBinding implements ViewBinding {
  /**
   * The inflated root view; getRoot returns it, and clRoot refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root rather than by an id lookup, so it is always the same view as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ThingImageView emptyIcon;

  @NonNull
  public final ThingImageView energyIcon;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutEnery;

  @NonNull
  public final FrameLayout layoutOther;

  @NonNull
  public final ConstraintLayout layoutSpace;

  @NonNull
  public final ThingImageView otherIcon;

  @NonNull
  public final LoadMoreViewPager pager;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOtherDes;

  @NonNull
  public final TextView tvOtherName;

  @NonNull
  public final TextView tvTodayPower;

  @NonNull
  public final TextView tvTodayPowerUnit;

  @NonNull
  public final TextView tvTodayPowerUnit2;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so the NonNull marks hold
   * for every instance.
   */
  private HomeAdvCardMiniprogramMediumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ThingImageView emptyIcon,
      @NonNull ThingImageView energyIcon, @NonNull IndicatorView indicator,
      @NonNull LinearLayout layoutEmpty, @NonNull ConstraintLayout layoutEnery,
      @NonNull FrameLayout layoutOther, @NonNull ConstraintLayout layoutSpace,
      @NonNull ThingImageView otherIcon, @NonNull LoadMoreViewPager pager,
      @NonNull TextView tvEmpty, @NonNull TextView tvName, @NonNull TextView tvOtherDes,
      @NonNull TextView tvOtherName, @NonNull TextView tvTodayPower,
      @NonNull TextView tvTodayPowerUnit, @NonNull TextView tvTodayPowerUnit2) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.emptyIcon = emptyIcon;
    this.energyIcon = energyIcon;
    this.indicator = indicator;
    this.layoutEmpty = layoutEmpty;
    this.layoutEnery = layoutEnery;
    this.layoutOther = layoutOther;
    this.layoutSpace = layoutSpace;
    this.otherIcon = otherIcon;
    this.pager = pager;
    this.tvEmpty = tvEmpty;
    this.tvName = tvName;
    this.tvOtherDes = tvOtherDes;
    this.tvOtherName = tvOtherName;
    this.tvTodayPower = tvTodayPower;
    this.tvTodayPowerUnit = tvTodayPowerUnit;
    this.tvTodayPowerUnit2 = tvTodayPowerUnit2;
  }

  /**
   * Declared as ConstraintLayout, narrower than the View return type of ViewBinding, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached, and with no parent its
   * layout_ attributes are not turned into layout params.
   */
  @NonNull
  public static HomeAdvCardMiniprogramMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardMiniprogramMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false, so the parent only supplies layout params; attaching, when wanted,
    // is done by addView below.
    View root = inflater.inflate(R.layout.home_adv_card_miniprogram_medium, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; any other type fails the cast below with
   * ClassCastException.
   */
  @NonNull
  public static HomeAdvCardMiniprogramMediumBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails before any id is
      // checked.
      ConstraintLayout cl_root = (ConstraintLayout) rootView;

      // Lookups run in this fixed order. For example, if both energy_icon and pager are absent,
      // only energy_icon is reported.
      id = R.id.empty_icon;
      ThingImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.energy_icon;
      ThingImageView energyIcon = ViewBindings.findChildViewById(rootView, id);
      if (energyIcon == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_enery;
      ConstraintLayout layoutEnery = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnery == null) {
        break missingId;
      }

      id = R.id.layout_other;
      FrameLayout layoutOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.layout_space;
      ConstraintLayout layoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpace == null) {
        break missingId;
      }

      id = R.id.other_icon;
      ThingImageView otherIcon = ViewBindings.findChildViewById(rootView, id);
      if (otherIcon == null) {
        break missingId;
      }

      id = R.id.pager;
      LoadMoreViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_other_des;
      TextView tvOtherDes = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDes == null) {
        break missingId;
      }

      id = R.id.tv_other_name;
      TextView tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = R.id.tv_today_power;
      TextView tvTodayPower = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPower == null) {
        break missingId;
      }

      id = R.id.tv_today_power_unit;
      TextView tvTodayPowerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPowerUnit == null) {
        break missingId;
      }

      id = R.id.tv_today_power_unit2;
      TextView tvTodayPowerUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPowerUnit2 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root is cast again and passed as both
      // rootView and clRoot.
      return new HomeAdvCardMiniprogramMediumBinding((ConstraintLayout) rootView, cl_root,
          emptyIcon, energyIcon, indicator, layoutEmpty, layoutEnery, layoutOther, layoutSpace,
          otherIcon, pager, tvEmpty, tvName, tvOtherDes, tvOtherName, tvTodayPower,
          tvTodayPowerUnit, tvTodayPowerUnit2);
    }
    // Each step sets id before it searches, so id still holds the failed lookup; getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
