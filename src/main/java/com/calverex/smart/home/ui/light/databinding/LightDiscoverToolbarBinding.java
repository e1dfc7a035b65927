/*
 * Gives typed access to the fifteen required children of the light_discover_toolbar layout, whose
 * root is a LinearLayout. inflate builds the tree and passes its root to bind. bind looks up each
 * child by id in the order of the fields and stops at the first id it cannot find, throwing a
 * NullPointerException that names that id; otherwise it passes all fifteen views with the root to
 * the private constructor. Because the constructor is private and every field is final, a binding
 * can only come from bind and always has every field non-null after construction.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.uispecs.component.tab.PagerTab;

public final class LightDiscoverToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuElectionGateway;

  @NonNull
  public final ImageView ivMenuEnergy;

  @NonNull
  public final ImageView ivMenuFirst;

  @NonNull
  public final ImageView ivMenuIpc;

  @NonNull
  public final ImageView ivMenuLeft1;

  @NonNull
  public final ImageView ivMenuLeft2;

  @NonNull
  public final ImageView ivMenuPlaceholder;

  @NonNull
  public final ImageView ivMenuSecond;

  @NonNull
  public final ImageView ivMenuSecurity;

  @NonNull
  public final PagerTab toolbarPb;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRightColor;

  @NonNull
  public final View vTitleDownLine;

  /**
   * Parameters are matched by position, and nine are ImageViews and three are TextViews, so
   * reordering arguments in the call from bind would compile yet assign views to the wrong fields.
   */
  private LightDiscoverToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMenuElectionGateway, @NonNull ImageView ivMenuEnergy,
      @NonNull ImageView ivMenuFirst, @NonNull ImageView ivMenuIpc,
      @NonNull ImageView ivMenuLeft1, @NonNull ImageView ivMenuLeft2,
      @NonNull ImageView ivMenuPlaceholder, @NonNull ImageView ivMenuSecond,
      @NonNull ImageView ivMenuSecurity, @NonNull PagerTab toolbarPb,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel,
      @NonNull TextView tvRightColor, @NonNull View vTitleDownLine) {
    this.rootView = rootView;
    this.ivMenuElectionGateway = ivMenuElectionGateway;
    this.ivMenuEnergy = ivMenuEnergy;
    this.ivMenuFirst = ivMenuFirst;
    this.ivMenuIpc = ivMenuIpc;
    this.ivMenuLeft1 = ivMenuLeft1;
    this.ivMenuLeft2 = ivMenuLeft2;
    this.ivMenuPlaceholder = ivMenuPlaceholder;
    this.ivMenuSecond = ivMenuSecond;
    this.ivMenuSecurity = ivMenuSecurity;
    this.toolbarPb = toolbarPb;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRightColor = tvRightColor;
    this.vTitleDownLine = vTitleDownLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightDiscoverToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the XML root are dropped and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightDiscoverToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, which bind needs, instead of
    // parent; parent is used here only to build layout params.
    View root = inflater.inflate(R.layout.light_discover_toolbar, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightDiscoverToolbarBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // With iv_menu_ipc and tv_cancel both absent, the checks stop at iv_menu_ipc and the later ids
    // are never looked up, so the message names only iv_menu_ipc.
    missingId: {
      id = R.id.iv_menu_election_gateway;
      // The generic lookup is cast at this assignment, so a view with this id that is not an
      // ImageView throws ClassCastException instead of reaching the missing-view error.
      ImageView ivMenuElectionGateway = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuElectionGateway == null) {
        break missingId;
      }

      id = R.id.iv_menu_energy;
      ImageView ivMenuEnergy = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuEnergy == null) {
        break missingId;
      }

      id = R.id.iv_menu_first;
      ImageView ivMenuFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuFirst == null) {
        break missingId;
      }

      id = R.id.iv_menu_ipc;
      ImageView ivMenuIpc = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIpc == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_1;
      ImageView ivMenuLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_2;
      ImageView ivMenuLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft2 == null) {
        break missingId;
      }

      id = R.id.iv_menu_placeholder;
      ImageView ivMenuPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_menu_second;
      ImageView ivMenuSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSecond == null) {
        break missingId;
      }

      id = R.id.iv_menu_security;
      ImageView ivMenuSecurity = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSecurity == null) {
        break missingId;
      }

      id = R.id.toolbar_pb;
      PagerTab toolbarPb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPb == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      // The view must be the AndroidX appcompat Toolbar or a subclass of it; a platform
      // android.widget.Toolbar with this id fails the cast.
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_right_color;
      TextView tvRightColor = ViewBindings.findChildViewById(rootView, id);
      if (tvRightColor == null) {
        break missingId;
      }

      id = R.id.v_title_down_line;
      // Declared as plain View, so any widget class with this id is accepted.
      View vTitleDownLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDownLine == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException after all
      // fifteen lookups succeeded.
      return new LightDiscoverToolbarBinding((LinearLayout) rootView, ivMenuElectionGateway,
          ivMenuEnergy, ivMenuFirst, ivMenuIpc, ivMenuLeft1, ivMenuLeft2, ivMenuPlaceholder,
          ivMenuSecond, ivMenuSecurity, toolbarPb, toolbarTitle, toolbarTopView, tvCancel,
          tvRightColor, vTitleDownLine);
    }
    // Only reached through a break; getResourceName gives the package:type/entry form of the id,
    // which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
