/*
 * Inflates the light_group_activity_create layout and gathers twenty-one views found under its
 * RelativeLayout root into public final fields, so callers reach them without their own id
 * lookups. Both inflate overloads end in bind, the only caller of the private constructor. bind
 * checks every lookup for null before constructing, so each returned instance has all fields set.
 * A missing view instead stops with a NullPointerException naming that view's resource id.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.uispecs.component.button.ShadowButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class LightGroupActivityCreateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which meets the ViewBinding contract with the
   * narrower RelativeLayout return type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from a lookup that bind has
   * already checked for null, so callers can use it without null checks.
   */
  @NonNull
  public final ShadowButton btnNext;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final FrameLayout flAddGroupIcon;

  @NonNull
  public final FrameLayout flBtnNext;

  @NonNull
  public final ImageView ivAddStepIcon;

  @NonNull
  public final SimpleDraweeView ivGroupIcon;

  @NonNull
  public final LinearLayout llAddGroupNameIcon;

  @NonNull
  public final LinearLayout llEditName;

  @NonNull
  public final LinearLayout llSteps;

  @NonNull
  public final RecyclerView rcvDevices;

  @NonNull
  public final RecyclerView rcvRooms;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvAddStepTip;

  @NonNull
  public final TextView tvAddStepTipDesc;

  @NonNull
  public final TextView tvOneStep;

  @NonNull
  public final TextView tvSetSceneName;

  @NonNull
  public final TextView tvThreeStep;

  @NonNull
  public final TextView tvTwoStep;

  @NonNull
  public final View vStepOne;

  @NonNull
  public final View vStepTwo;

  /**
   * Private, so instances come only from bind. Several neighbouring parameters share a type, such
   * as the six TextView ones, so reordering this list without changing the call in bind would
   * still compile but wire fields to the wrong views.
   */
  private LightGroupActivityCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowButton btnNext, @NonNull EditText etGroupName,
      @NonNull FrameLayout flAddGroupIcon, @NonNull FrameLayout flBtnNext,
      @NonNull ImageView ivAddStepIcon, @NonNull SimpleDraweeView ivGroupIcon,
      @NonNull LinearLayout llAddGroupNameIcon, @NonNull LinearLayout llEditName,
      @NonNull LinearLayout llSteps, @NonNull RecyclerView rcvDevices,
      @NonNull RecyclerView rcvRooms, @NonNull NestedScrollView scroll,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvAddStepTip,
      @NonNull TextView tvAddStepTipDesc, @NonNull TextView tvOneStep,
      @NonNull TextView tvSetSceneName, @NonNull TextView tvThreeStep, @NonNull TextView tvTwoStep,
      @NonNull View vStepOne, @NonNull View vStepTwo) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etGroupName = etGroupName;
    this.flAddGroupIcon = flAddGroupIcon;
    this.flBtnNext = flBtnNext;
    this.ivAddStepIcon = ivAddStepIcon;
    this.ivGroupIcon = ivGroupIcon;
    this.llAddGroupNameIcon = llAddGroupNameIcon;
    this.llEditName = llEditName;
    this.llSteps = llSteps;
    this.rcvDevices = rcvDevices;
    this.rcvRooms = rcvRooms;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.tvAddStepTip = tvAddStepTip;
    this.tvAddStepTipDesc = tvAddStepTipDesc;
    this.tvOneStep = tvOneStep;
    this.tvSetSceneName = tvSetSceneName;
    this.tvThreeStep = tvThreeStep;
    this.tvTwoStep = tvTwoStep;
    this.vStepOne = vStepOne;
    this.vStepTwo = vStepTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and its layout parameters are
   * not built from any parent.
   */
  @NonNull
  public static LightGroupActivityCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches. A given parent is used only so the inflater can build the
   * root's layout parameters, and the root is added to it by hand afterwards. With attachToParent
   * true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static LightGroupActivityCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_group_activity_create, parent, false);
    // The root is added before bind runs, so if bind then throws, the root stays attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by id, in a fixed order, and returns a binding only
   * when all twenty-one are found. rootView must be this layout's RelativeLayout root, since it is
   * cast to that type when constructing.
   */
  @NonNull
  public static LightGroupActivityCreateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so when several views are missing only the first in this
      // order is reported. For example, with both et_group_name and toolbar absent, the break
      // fires at et_group_name and the message names it.
      id = R.id.btn_next;
      ShadowButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.fl_add_group_icon;
      FrameLayout flAddGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (flAddGroupIcon == null) {
        break missingId;
      }

      id = R.id.fl_btn_next;
      FrameLayout flBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (flBtnNext == null) {
        break missingId;
      }

      id = R.id.iv_add_step_icon;
      ImageView ivAddStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddStepIcon == null) {
        break missingId;
      }

      id = R.id.iv_groupIcon;
      SimpleDraweeView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_group_name_icon;
      LinearLayout llAddGroupNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (llAddGroupNameIcon == null) {
        break missingId;
      }

      id = R.id.ll_edit_name;
      LinearLayout llEditName = ViewBindings.findChildViewById(rootView, id);
      if (llEditName == null) {
        break missingId;
      }

      id = R.id.ll_steps;
      LinearLayout llSteps = ViewBindings.findChildViewById(rootView, id);
      if (llSteps == null) {
        break missingId;
      }

      id = R.id.rcv_devices;
      RecyclerView rcvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rcvDevices == null) {
        break missingId;
      }

      id = R.id.rcv_rooms;
      RecyclerView rcvRooms = ViewBindings.findChildViewById(rootView, id);
      if (rcvRooms == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_step_tip;
      TextView tvAddStepTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStepTip == null) {
        break missingId;
      }

      id = R.id.tv_add_step_tip_desc;
      TextView tvAddStepTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStepTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_one_step;
      TextView tvOneStep = ViewBindings.findChildViewById(rootView, id);
      if (tvOneStep == null) {
        break missingId;
      }

      id = R.id.tv_set_scene_name;
      TextView tvSetSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSetSceneName == null) {
        break missingId;
      }

      id = R.id.tv_three_step;
      TextView tvThreeStep = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeStep == null) {
        break missingId;
      }

      id = R.id.tv_two_step;
      TextView tvTwoStep = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoStep == null) {
        break missingId;
      }

      id = R.id.v_step_one;
      View vStepOne = ViewBindings.findChildViewById(rootView, id);
      if (vStepOne == null) {
        break missingId;
      }

      id = R.id.v_step_two;
      View vStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (vStepTwo == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have succeeded. A root of another type
      // therefore surfaces as a ClassCastException only when every child was found.
      return new LightGroupActivityCreateBinding((RelativeLayout) rootView, btnNext, etGroupName,
          flAddGroupIcon, flBtnNext, ivAddStepIcon, ivGroupIcon, llAddGroupNameIcon, llEditName,
          llSteps, rcvDevices, rcvRooms, scroll, toolbar, tvAddStepTip, tvAddStepTipDesc, tvOneStep,
          tvSetSceneName, tvThreeStep, tvTwoStep, vStepOne, vStepTwo);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
