/*
 * Connects the views of the layout_mixhome_room_tab_guide_dialog layout to typed fields, so
 * callers can reach them without their own id lookups. Both inflate methods build the view tree
 * and hand it to bind. bind looks up 28 required views by id in a fixed order and, only if every
 * one is found, passes them with the root to the private constructor. The first id that finds
 * nothing ends the lookup and is named in a NullPointerException, so no partly filled binding is
 * ever returned. After construction the fields never change, and getRoot gives back the same root
 * view that bind received.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class LayoutMixhomeRoomTabGuideDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very View passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view found under the id with the matching snake_case name, e.g.
   * btKnow under bt_know and rlTab1 under rl_tab1; appBarLayout and menus2 match their ids
   * exactly.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btKnow;

  @NonNull
  public final TextView changeServerTip;

  @NonNull
  public final ConstraintLayout clGuideText1;

  @NonNull
  public final ConstraintLayout clGuideText2;

  @NonNull
  public final ConstraintLayout clGuideText3;

  /**
   * guideLineIcon, guideLineIcon2 and guideLineIcon3 are three separate views, the unsuffixed name
   * going with the id that has no digit; guideTextStar and ivPopViewTriangle follow the same
   * pattern, while clGuideText and tvText start at 1.
   */
  @NonNull
  public final ThingImageView guideLineIcon;

  @NonNull
  public final ThingImageView guideLineIcon2;

  @NonNull
  public final ThingImageView guideLineIcon3;

  @NonNull
  public final ThingImageView guideTextStar;

  @NonNull
  public final ThingImageView guideTextStar2;

  @NonNull
  public final ThingImageView guideTextStar3;

  @NonNull
  public final ThingImageView ivPopViewTriangle;

  @NonNull
  public final ThingImageView ivPopViewTriangle2;

  @NonNull
  public final ThingImageView ivPopViewTriangle3;

  @NonNull
  public final ThingImageView menus2;

  @NonNull
  public final ThingImageView menusBg;

  @NonNull
  public final TextView networkTip;

  @NonNull
  public final RelativeLayout rlTab1;

  @NonNull
  public final TextView tabTipFirst;

  @NonNull
  public final FrameLayout toolbarTopView;

  @NonNull
  public final TextView touristTip;

  /**
   * tvNormalTab and tvNormalTip are declared as ThingTextView, unlike the TextView fields around
   * them, so bind's lookups for their ids must find views of that class.
   */
  @NonNull
  public final ThingTextView tvNormalTab;

  @NonNull
  public final ThingTextView tvNormalTip;

  @NonNull
  public final TextView tvRoomTabTip;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  /**
   * Only bind calls this, after every lookup succeeded. The parameter order must stay in step with
   * the argument list in bind, because many parameters share a type and a swap would still compile
   * yet wire the wrong view to a field.
   */
  private LayoutMixhomeRoomTabGuideDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btKnow,
      @NonNull TextView changeServerTip, @NonNull ConstraintLayout clGuideText1,
      @NonNull ConstraintLayout clGuideText2, @NonNull ConstraintLayout clGuideText3,
      @NonNull ThingImageView guideLineIcon, @NonNull ThingImageView guideLineIcon2,
      @NonNull ThingImageView guideLineIcon3, @NonNull ThingImageView guideTextStar,
      @NonNull ThingImageView guideTextStar2, @NonNull ThingImageView guideTextStar3,
      @NonNull ThingImageView ivPopViewTriangle, @NonNull ThingImageView ivPopViewTriangle2,
      @NonNull ThingImageView ivPopViewTriangle3, @NonNull ThingImageView menus2,
      @NonNull ThingImageView menusBg, @NonNull TextView networkTip,
      @NonNull RelativeLayout rlTab1, @NonNull TextView tabTipFirst,
      @NonNull FrameLayout toolbarTopView, @NonNull TextView touristTip,
      @NonNull ThingTextView tvNormalTab, @NonNull ThingTextView tvNormalTip,
      @NonNull TextView tvRoomTabTip, @NonNull TextView tvText1, @NonNull TextView tvText2,
      @NonNull TextView tvText3) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btKnow = btKnow;
    this.changeServerTip = changeServerTip;
    this.clGuideText1 = clGuideText1;
    this.clGuideText2 = clGuideText2;
    this.clGuideText3 = clGuideText3;
    this.guideLineIcon = guideLineIcon;
    this.guideLineIcon2 = guideLineIcon2;
    this.guideLineIcon3 = guideLineIcon3;
    this.guideTextStar = guideTextStar;
    this.guideTextStar2 = guideTextStar2;
    this.guideTextStar3 = guideTextStar3;
    this.ivPopViewTriangle = ivPopViewTriangle;
    this.ivPopViewTriangle2 = ivPopViewTriangle2;
    this.ivPopViewTriangle3 = ivPopViewTriangle3;
    this.menus2 = menus2;
    this.menusBg = menusBg;
    this.networkTip = networkTip;
    this.rlTab1 = rlTab1;
    this.tabTipFirst = tabTipFirst;
    this.toolbarTopView = toolbarTopView;
    this.touristTip = touristTip;
    this.tvNormalTab = tvNormalTab;
    this.tvNormalTip = tvNormalTip;
    this.tvRoomTabTip = tvRoomTabTip;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
  }

  /**
   * Narrows the View that ViewBinding declares to ConstraintLayout, so callers get the root's own
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place getRoot() in a view hierarchy itself.
   */
  @NonNull
  public static LayoutMixhomeRoomTabGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMixhomeRoomTabGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given, so the parent only supplies
    // layout params. With true, inflate would return the parent instead of the new root, and bind
    // needs the new root.
    View root = inflater.inflate(R.layout.layout_mixhome_room_tab_guide_dialog, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException before
    // any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root was added, so if a required view is missing, the exception leaves
    // the root already inside parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, as long as it is a ConstraintLayout and its tree holds all
   * 28 ids; nothing is inflated here.
   */
  @NonNull
  public static LayoutMixhomeRoomTabGuideDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // A break on the first failed lookup leaves this labeled block, which skips the return and
    // falls through to the exception code after it. A full pass reaches the return and never runs
    // that code.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. If both bt_know and
      // tv_text3 were absent, id would still hold bt_know when the block ends, so only that name
      // is reported and tv_text3 is never checked.
      id = R.id.appBarLayout;
      // findChildViewById is generic, so the result is cast to the variable's declared type on
      // assignment; a view of another class under this id throws ClassCastException here instead
      // of breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bt_know;
      TextView btKnow = ViewBindings.findChildViewById(rootView, id);
      if (btKnow == null) {
        break missingId;
      }

      id = R.id.change_server_tip;
      TextView changeServerTip = ViewBindings.findChildViewById(rootView, id);
      if (changeServerTip == null) {
        break missingId;
      }

      id = R.id.cl_guide_text1;
      ConstraintLayout clGuideText1 = ViewBindings.findChildViewById(rootView, id);
      if (clGuideText1 == null) {
        break missingId;
      }

      id = R.id.cl_guide_text2;
      ConstraintLayout clGuideText2 = ViewBindings.findChildViewById(rootView, id);
      if (clGuideText2 == null) {
        break missingId;
      }

      id = R.id.cl_guide_text3;
      ConstraintLayout clGuideText3 = ViewBindings.findChildViewById(rootView, id);
      if (clGuideText3 == null) {
        break missingId;
      }

      id = R.id.guide_line_icon;
      ThingImageView guideLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (guideLineIcon == null) {
        break missingId;
      }

      id = R.id.guide_line_icon2;
      ThingImageView guideLineIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineIcon2 == null) {
        break missingId;
      }

      id = R.id.guide_line_icon3;
      ThingImageView guideLineIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineIcon3 == null) {
        break missingId;
      }

      id = R.id.guide_text_star;
      ThingImageView guideTextStar = ViewBindings.findChildViewById(rootView, id);
      if (guideTextStar == null) {
        break missingId;
      }

      id = R.id.guide_text_star2;
      ThingImageView guideTextStar2 = ViewBindings.findChildViewById(rootView, id);
      if (guideTextStar2 == null) {
        break missingId;
      }

      id = R.id.guide_text_star3;
      ThingImageView guideTextStar3 = ViewBindings.findChildViewById(rootView, id);
      if (guideTextStar3 == null) {
        break missingId;
      }

      id = R.id.iv_pop_view_triangle;
      ThingImageView ivPopViewTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivPopViewTriangle == null) {
        break missingId;
      }

      id = R.id.iv_pop_view_triangle2;
      ThingImageView ivPopViewTriangle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPopViewTriangle2 == null) {
        break missingId;
      }

      id = R.id.iv_pop_view_triangle3;
      ThingImageView ivPopViewTriangle3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPopViewTriangle3 == null) {
        break missingId;
      }

      id = R.id.menus2;
      ThingImageView menus2 = ViewBindings.findChildViewById(rootView, id);
      if (menus2 == null) {
        break missingId;
      }

      id = R.id.menus_bg;
      ThingImageView menusBg = ViewBindings.findChildViewById(rootView, id);
      if (menusBg == null) {
        break missingId;
      }

      id = R.id.network_tip;
      TextView networkTip = ViewBindings.findChildViewById(rootView, id);
      if (networkTip == null) {
        break missingId;
      }

      id = R.id.rl_tab1;
      RelativeLayout rlTab1 = ViewBindings.findChildViewById(rootView, id);
      if (rlTab1 == null) {
        break missingId;
      }

      id = R.id.tab_tip_first;
      TextView tabTipFirst = ViewBindings.findChildViewById(rootView, id);
      if (tabTipFirst == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      FrameLayout toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tourist_tip;
      TextView touristTip = ViewBindings.findChildViewById(rootView, id);
      if (touristTip == null) {
        break missingId;
      }

      id = R.id.tv_normal_tab;
      ThingTextView tvNormalTab = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalTab == null) {
        break missingId;
      }

      id = R.id.tv_normal_tip;
      ThingTextView tvNormalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalTip == null) {
        break missingId;
      }

      id = R.id.tv_room_tab_tip;
      TextView tvRoomTabTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTabTip == null) {
        break missingId;
      }

      id = R.id.tv_text1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tv_text3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned views. Casting rootView throws
      // ClassCastException if the root is not a ConstraintLayout, so a wrong root type is only
      // noticed after the children were found.
      return new LayoutMixhomeRoomTabGuideDialogBinding((ConstraintLayout) rootView, appBarLayout,
          btKnow, changeServerTip, clGuideText1, clGuideText2, clGuideText3, guideLineIcon,
          guideLineIcon2, guideLineIcon3, guideTextStar, guideTextStar2, guideTextStar3,
          ivPopViewTriangle, ivPopViewTriangle2, ivPopViewTriangle3, menus2, menusBg, networkTip,
          rlTab1, tabTipFirst, toolbarTopView, touristTip, tvNormalTab, tvNormalTip, tvRoomTabTip,
          tvText1, tvText2, tvText3);
    }
    // getResourceName turns the numeric id into its full resource name, ending in id/bt_know for
    // the earlier example, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that want to handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
